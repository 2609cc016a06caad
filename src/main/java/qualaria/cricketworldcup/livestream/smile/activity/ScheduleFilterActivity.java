/*
 * Lists matches for one schedule category, split into pages by filter. setupViews reads the
 * category id, the title and the filter list from the intent before it creates the adapter,
 * because the adapter reads the filters field for its page count, its tab labels and each page's
 * arguments. The screen opens on the second tab. The navigation button closes it with RESULT_OK
 * and no data.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;

import unnamed.MatchScheduleFragment;
import unnamed.ScheduleData;

/**
 * Shows one MatchScheduleFragment tab per entry in the "filter" extra, all for the category in "id".
 */
public class ScheduleFilterActivity extends AppCompatActivity {

    String categoryId;
    String title;
    ArrayList<ScheduleData.FilterObject> filters;
    Toolbar toolbar;
    FilterTabAdapter pagerAdapter;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_smileapp);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setupViews();
    }

    public void setupViews() {
        categoryId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // The caller must put an ArrayList of ScheduleData.FilterObject under "filter". Its order
        // sets the order of both the tabs and the pages.
        filters = (ArrayList<ScheduleData.FilterObject>) getIntent().getSerializableExtra("filter");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface face = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                // Only the toolbar TextView still showing the default activity title gets the
                // regular font and 16sp size, before setTitle replaces its text.
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(face);
                    tv.setTextSize(16);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        viewPager = findViewById(R.id.viewpager);
        // The limit counts pages on each side of the current one, so using the list size keeps
        // every filter page alive at once.
        viewPager.setOffscreenPageLimit(filters.size());
        pagerAdapter = new FilterTabAdapter(getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        tabLayout = findViewById(R.id.tabs);
        // Fixed mode shares the bar's width evenly among the filter tabs.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(pagerAdapter.createTabView(i));
                }
            }
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        }
        // Opens on the second filter, index 1, after the first tab's custom view was marked
        // selected.
        tabLayout.getTabAt(1).select();
    }

    class FilterTabAdapter extends FragmentStatePagerAdapter {
        public FilterTabAdapter(FragmentManager fm) {
            super(fm);
        }

        public View createTabView(final int position) {
            View tabView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView tv = tabView.findViewById(R.id.tvTitle);
            // The label is the filter's value, which is its display title. The key goes to the
            // page instead.
            tv.setText(filters.get(position).getFilterValue());
            return tabView;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putString("id", categoryId);
            // Example: at position 2 the page gets the category id, the third filter's key as
            // "filter_id", 2 as "pos" and that filter's value as "filter_name".
            args.putString("filter_id", filters.get(position).getFilterKey());
            args.putInt("pos", position);
            args.putString("filter_name", filters.get(position).getFilterValue());
            MatchScheduleFragment fragment = new MatchScheduleFragment();
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the list, so createTabView and getItem only index positions
            // that exist in it.
            return filters.size();
        }
    }
}
