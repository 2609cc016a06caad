/*
 * Shows ICC rankings in three tabs (TEST, ODI, T20I) on a full-screen screen whose toolbar back
 * arrow closes it with a result. onCreate sets the layout and calls initViews, which styles the
 * toolbar, gives the ViewPager a RankingTabAdapter and then links the TabLayout to it, giving each
 * tab a custom view. The adapter builds one PlayerRankFragment per page and passes a source URL
 * and a type string in its arguments. tabTitles drives both the page count and the tab labels.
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

import unnamed.PlayerRankFragment;

public class RankingActivity_SmileApp extends AppCompatActivity {
    private ViewPager viewPager;
    /**
     * The order sets page positions: index 0 is TEST, 1 is ODI, 2 is T20I. The length is the page
     * count, so getItem needs a branch for each index.
     */
    public static String[] tabTitles = new String[]{
            "TEST",
            "ODI",
            "T20I"
    };
    private TabLayout tabLayout;
    RankingTabAdapter pagerAdapter;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_smileapp);
        // Applied after the layout is set, this hides the status bar for the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
    }

    public void initViews()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Looks for the toolbar TextView whose text equals the activity's current title, loads the
        // font at the asset path held in font_regular, sets size 16 and stops at the first match.
        // This runs before setTitle below, so it matches the title as it is at this point.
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
        getSupportActionBar().setTitle("ICC Ranking");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The back arrow returns RESULT_OK to the caller with the extra "refresh" set
                    // to "0", then closes this screen.
                    Intent intent = new Intent();

                    intent.putExtra("refresh", "0");

                    setResult(RESULT_OK, intent);

                    finish();
            }
        });

        viewPager = findViewById(R.id.viewpager);
        // With a limit of 3 and only 3 pages, every page stays alive once created, so swiping
        // between tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new RankingTabAdapter(getSupportFragmentManager());

        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        if (tabLayout != null) {

            // setupWithViewPager makes one tab per adapter page. The custom views set in the loop
            // replace the default labels, so this call must come first.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(pagerAdapter.getTabView(i));
                }
            }
            final TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            // Marks the first tab's custom view as selected so its selected-state styling shows at
            // start.
            firstTab.getCustomView().setSelected(true);
        }
    }

    class RankingTabAdapter extends FragmentPagerAdapter {

        public RankingTabAdapter(FragmentManager fm) {
            super(fm);
        }

        public View getTabView(int position) {
            // The view is inflated without a parent. Its text is taken from tabTitles, so position
            // must lie between 0 and length minus 1.
            View tabView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView tv = tabView.findViewById(R.id.tvTitle);

            tv.setText(tabTitles[position]);
            return tabView;
        }

        @Override
        public Fragment getItem(int position) {

            Bundle args = new Bundle();
            // All three pages share one URL, and only type tells them apart. Page 2 passes "T20",
            // not the tab label "T20I". Any other position would give the fragment empty
            // arguments, but getCount keeps positions in the range 0 to 2.
            if (position == 0) {
                args.putString("url", "http://webclient.cricbuzz.com/statistics/android/rankings/json");
                args.putString("type", "TEST");
            } else if (position == 1) {
                args.putString("url", "http://webclient.cricbuzz.com/statistics/android/rankings/json");
                args.putString("type", "ODI");
            } else if (position == 2) {
                args.putString("url", "http://webclient.cricbuzz.com/statistics/android/rankings/json");
                args.putString("type", "T20");
            }

            // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment
            // for that position yet, so the arguments are set once per page.
            Fragment playerRankFragment = new PlayerRankFragment();
            playerRankFragment.setArguments(args);
            return playerRankFragment;
        }
        @Override
        public int getCount() {
            return tabTitles.length;

        }
    }
}
