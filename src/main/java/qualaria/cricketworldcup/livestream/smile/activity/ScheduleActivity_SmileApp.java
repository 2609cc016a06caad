/*
 * Shows a series in three swipeable tabs (news, stats and points table), each a fragment built
 * from the series id and other values read from the launching intent. setupViews reads those
 * extras before it creates the adapter, because getItem reads the same fields when it builds each
 * page. It then styles the toolbar, links the pager and tab bar to the adapter, gives each tab a
 * custom title view and may jump to the last tab. The toolbar's navigation button ends the screen
 * with RESULT_OK and a "refresh" extra of "0".
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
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

import qualaria.cricketworldcup.livestream.smile.R;

import unnamed.ApiUrls;
import unnamed.NewsFragment;
import unnamed.PointsTableFragment;
import unnamed.SeriesStatsFragment;

public class ScheduleActivity_SmileApp extends AppCompatActivity {

    /**
     * The order must match the cases in ScheduleTabAdapter.getItem: 0 is news, 1 is stats and 2 is the
     * points table. The length sets both the page count and the offscreen limit.
     */
    public static String[] tabTitles = {"NEWS", "STATS", "POINTS TABLE"};
    /**
     * Passed to every page as its "id" argument.
     */
    String seriesId;
    /**
     * An extra of "0" opens the screen on the points table tab; any other value leaves the first
     * tab showing.
     */
    String type;
    String seriesName;
    /**
     * Forwarded only to the stats page.
     */
    String matchType;
    Toolbar toolbar;
    ScheduleTabAdapter pagerAdapter;
    /**
     * Forwarded only to the points table page, under the key "isTournament".
     */
    String tournament;


    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_smileapp);

        // Hides the status bar for this screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setupViews();
    }

    public void setupViews() {

        type = getIntent().getStringExtra("type");
        seriesId = getIntent().getStringExtra("seriesId");
        tournament = getIntent().getStringExtra("tournament");
        seriesName = getIntent().getStringExtra("seriesName");
        matchType = getIntent().getStringExtra("matchType");

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // This runs before setTitle(seriesName), so the match is against the activity's default
        // title. Only that TextView gets the font from the asset named by R.string.font_regular
        // and a 16sp size, and the loop stops at it.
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
        getSupportActionBar().setTitle(seriesName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The caller reads "refresh" from the result, and this exit always sends "0".
                Intent intent = new Intent();
                intent.putExtra("refresh", "0");
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        viewPager = findViewById(R.id.viewpager);
        // The limit counts pages on each side of the current one, so with three tabs the state
        // adapter never tears down and rebuilds a page while the user swipes.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new ScheduleTabAdapter(getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        if (tabLayout != null) {
            // setupWithViewPager creates one tab per adapter page. It would name them from
            // getPageTitle, which this adapter does not override, so the custom views set next
            // supply the visible titles.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(pagerAdapter.createTabView(i));
                }
            }
            // Marks the first tab's custom view selected, so its selected styling matches the page
            // shown at start.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        }

        if (type.equals("0")) {
            // tabTitles.length - 1 is 2, the points table.
            tabLayout.getTabAt(tabTitles.length - 1).select();
        }

    }

    class ScheduleTabAdapter extends FragmentStatePagerAdapter {
        public ScheduleTabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Inflates the view for the tab at this position, titled from tabTitles at the same index,
         * so the labels stay in step with getItem's cases.
         */
        public View createTabView(final int position) {
            View tabView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView tv = tabView.findViewById(R.id.tvTitle);
            tv.setText(tabTitles[position]);
            return tabView;
        }

        /**
         * Creates a new fragment for each call and carries its inputs as arguments. Any position
         * outside 0 to 2 returns null.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            Fragment fragment = null;
            switch (position) {

                case 0:
                    args.putString("id", seriesId);
                    // The news page is given the fixed type "schedule", not this activity's type
                    // extra.
                    args.putString("type", "schedule");

                    fragment = new NewsFragment();
                    fragment.setArguments(args);
                    break;
                case 1:
                    args.putString("id", seriesId);
                    args.putString("matchType", matchType);
                    args.putString("url", ApiUrls.SERIES_STATS_LIST_URL);
                    fragment = new SeriesStatsFragment();
                    fragment.setArguments(args);
                    break;
                case 2:
                    args.putString("id", seriesId);
                    args.putString("isTournament", tournament);
                    fragment = new PointsTableFragment();
                    fragment.setArguments(args);
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The count must stay equal to the number of cases in getItem(position).
            return tabTitles.length;
        }
    }
}
