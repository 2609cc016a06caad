package qualaria.cricketworldcup.livestream.smile.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;

import unnamed.MatchScheduleFragment;
import unnamed.ScheduleData;
import unnamed.gu;
import unnamed.gz;
import unnamed.hf;
import unnamed.nd;

/**
 * Shows one MatchScheduleFragment tab per entry in the "filter" extra, all for the item in "id".
 */
public class ScheduleFilterActivity extends nd {

    String itemId;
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
        itemId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // The "filter" extra is required and must be an ArrayList of FilterObject, because size()
        // is called on it directly below.
        filters = (ArrayList<ScheduleData.FilterObject>) getIntent().getSerializableExtra("filter");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        h().a(true);
        h().b(true);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface face = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(face);
                    tv.setTextSize(16);
                    break;
                }
            }
        }
        h().a(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The limit equals the filter count, so every filter page stays loaded once created.
        viewPager.setOffscreenPageLimit(filters.size());
        pagerAdapter = new FilterTabAdapter(f());
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // In fixed mode all filter tabs share the bar's width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.f tab = tabLayout.a(i);
                if (tab != null) {
                    tab.a(pagerAdapter.createTabView(i));
                }
            }
            tabLayout.a(0).a().setSelected(true);
        }
        // This acts on tab 1 unconditionally, so the filter list is expected to hold at least two
        // entries.
        tabLayout.a(1).e();
    }

    class FilterTabAdapter extends hf {
        public FilterTabAdapter(gz fm) {
            super(fm);
        }

        public View createTabView(final int position) {
            View tabView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) tabView.findViewById(R.id.tvTitle);
            // The tab label is the filter's display value, and the key is passed separately to the
            // fragment.
            tv.setText(filters.get(position).getFilterValue());
            return tabView;
        }

        @Override
        public gu a(int position) {
            Bundle b = new Bundle();
            b.putString("id", itemId);
            // "pos" and "filter_name" travel with the key, so the fragment knows which tab it
            // fills.
            b.putString("filter_id", filters.get(position).getFilterKey());
            b.putInt("pos", position);
            b.putString("filter_name", filters.get(position).getFilterValue());
            MatchScheduleFragment fragment = new MatchScheduleFragment();
            fragment.g(b);

            return fragment;
        }

        @Override
        public int b() {
            // The page count follows the list, and createTabView indexes the same list.
            return filters.size();
        }
    }
}
