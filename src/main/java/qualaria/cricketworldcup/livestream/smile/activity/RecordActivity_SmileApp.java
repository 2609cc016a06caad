/*
 * Shows top records in two tabs, BATTING and BOWLING, using the same layout, full-screen setup and
 * toolbar handling as the ranking screen. initViews styles the toolbar title, sets its back arrow
 * to return a result, attaches a RecordTabAdapter to the ViewPager and then binds the TabLayout to
 * it with custom tab views. The adapter creates a TopStatsFragment per page. Each fragment is told
 * apart only by a "type" argument, and tabTitles sets both the number of pages and the labels.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import qualaria.cricketworldcup.livestream.smile.R;

import unnamed.TopStatsFragment;

public class RecordActivity_SmileApp extends AppCompatActivity {

    private ViewPager viewPager;
    /**
     * Index 0 is batting and index 1 is bowling. Its length is the page count, so a new title also
     * needs a matching branch in getItem.
     */
    public static String[] tabTitles = new String[]{
            "BATTING",
            "BOWLING"
    };

    RecordTabAdapter pagerAdapter;
    private TabLayout tabLayout;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_smileapp);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
    }

    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Styles the toolbar TextView whose text equals the current activity title, before
        // setTitle changes it to "Records". It uses the font asset named by font_regular at size
        // 16 and stops at the first match.
        for (int j = 0; j < toolbar.getChildCount(); ++j) {
            View nextChild = toolbar.getChildAt(j);

            if (nextChild instanceof TextView) {
                TextView txt = (TextView) nextChild;
                Typeface myTypeface = Typeface.createFromAsset(getAssets(),getResources().getString(R.string.font_regular));

                if (txt.getText().equals(getTitle())) {
                    txt.setTypeface(myTypeface);
                    txt.setTextSize(16);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Records");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Closing by the back arrow sends RESULT_OK to the caller with "refresh" set
                    // to "0".
                    Intent intent = new Intent();

                    intent.putExtra("refresh", "0");

                    setResult(RESULT_OK, intent);

                    finish();
            }
        });

        viewPager = findViewById(R.id.viewpager);
        // A limit of 2 with two pages keeps both fragments alive after they are first created.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new RecordTabAdapter(getSupportFragmentManager());

        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }

        tabLayout = findViewById(R.id.tabs);
        // Fixed mode lets the two tabs share the bar width rather than scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (tabLayout != null) {

            // This builds the tabs from the adapter. The loop after it then swaps each tab's label
            // for a view from getTabView.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(pagerAdapter.getTabView(i));
                }
            }
            final TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            // Starts the first tab's custom view in its selected state.
            firstTab.getCustomView().setSelected(true);
        }
    }

    class RecordTabAdapter extends FragmentPagerAdapter {

        public RecordTabAdapter(FragmentManager fm) {
            super(fm);
        }

        public View getTabView(int position) {
            // The view is inflated with no parent, and its label comes from tabTitles[position].
            View tabView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView tv = tabView.findViewById(R.id.tvTitle);

            tv.setText(tabTitles[position]);
            return tabView;
        }

        @Override
        public Fragment getItem(int position) {

            Bundle args = new Bundle();
            // Page 0 passes type "0" and page 1 passes a single space. Any other position would
            // leave the arguments empty, but getCount limits positions to 0 and 1.
            if (position == 0) {
                args.putString("type", "0");
            } else if (position == 1) {
                args.putString("type", " ");
            }

            // Called by FragmentPagerAdapter only when no fragment for the position is in the
            // manager yet.
            Fragment topStatsFragment = new TopStatsFragment();
            topStatsFragment.setArguments(args);
            return topStatsFragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;

        }
    }

}
