/*
 * Shows a player profile as five swipeable tabs. The intent supplies seriesId, playerId and
 * seriesName, and initViews styles the toolbar, attaches a PlayerPagerAdapter to the ViewPager and
 * links the TabLayout. Each tab's default view is replaced by a label from createTabView. The
 * adapter's getItem creates the fragment for each position and passes it only the ids it needs as
 * arguments. tabTitles drives both the labels and the page count, so its order must match the
 * position branches in getItem.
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

import unnamed.NewsFragment;
import unnamed.CareerFragment;
import unnamed.PlayerInfoFragment;
import unnamed.PlayerStatsFragment;

public class Playerinfo_Activity_SmileApp extends AppCompatActivity {

    String playerId;
    String seriesId;
    Toolbar toolbar;
    private ViewPager viewPager;
    /**
     * Index order must match getItem: 0 info, 1 and 2 statistics (batting, then bowling), 3
     * career, 4 news.
     */
    public static String[] tabTitles = {"INFO", "BATTING", "BOWLING", "CAREER", "NEWS"};
    PlayerPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    String seriesName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_smileapp);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
    }

    public void initViews() {

        seriesId = getIntent().getStringExtra("seriesId");
        playerId = getIntent().getStringExtra("playerId");
        seriesName = getIntent().getStringExtra("seriesName");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        for (int j = 0; j < toolbar.getChildCount(); j++) {
            View view = toolbar.getChildAt(j);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(myTypeface);
                    tv.setTextSize(16.0f);
                    break;
                }
            }
        }

        // The action bar title is set after the font loop, which matched the title TextView by the
        // activity title text.
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK to the caller with a "refresh" extra of "0", then finishes.
                Intent i = new Intent();
                i.putExtra("refresh", "0");
                setResult(RESULT_OK, i);
                finish();
            }
        });

        viewPager = findViewById(R.id.viewpager);
        // With an offscreen limit equal to the tab count (5), every page stays alive once built,
        // so switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new PlayerPagerAdapter(getSupportFragmentManager());

        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        if (tabLayout != null) {

            // Tabs are created from the adapter's pages, so this must follow setAdapter; the
            // adapter does not override getPageTitle, so the tabs get their visible text from the
            // custom views set next.
            tabLayout.setupWithViewPager(viewPager);

            for (int j = 0; j < tabLayout.getTabCount(); j++) {
                TabLayout.Tab tab = tabLayout.getTabAt(j);
                if (tab != null) {
                    tab.setCustomView(pagerAdapter.createTabView(j));
                }
            }

            // Marks the first tab's custom view as selected so its selected styling shows before
            // the user changes tabs.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        }

    }

    class PlayerPagerAdapter extends FragmentPagerAdapter {

        public PlayerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Inflated with no parent; the label is tabTitles at this position, so position must be
         * below tabTitles.length.
         */
        public View createTabView(int position) {

            View tabView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView tvTitle = tabView.findViewById(R.id.tvTitle);
            tvTitle.setText(tabTitles[position]);

            return tabView;
        }

        @Override
        public Fragment getItem(int position) {

            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("playerId", playerId);
                PlayerInfoFragment tab = new PlayerInfoFragment();
                tab.setArguments(bundle);
                return tab;
            } else if (position == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("seriesId", seriesId);
                bundle.putString("playerId", playerId);
                bundle.putString("seriesName", seriesName);
                bundle.putString("type", "bat");
                PlayerStatsFragment tab = new PlayerStatsFragment();
                tab.setArguments(bundle);
                return tab;
            } else if (position == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("seriesId", seriesId);
                bundle.putString("playerId", playerId);
                bundle.putString("seriesName", seriesName);
                bundle.putString("type", "bow");
                PlayerStatsFragment tab = new PlayerStatsFragment();
                tab.setArguments(bundle);
                return tab;
            } else if (position == 3) {
                Bundle bundle = new Bundle();
                bundle.putString("playerId", playerId);
                CareerFragment tab = new CareerFragment();
                tab.setArguments(bundle);
                return tab;
            } else if (position == 4) {
                Bundle bundle = new Bundle();
                bundle.putString("id", playerId);
                bundle.putString("type", "player");
                NewsFragment tab = new NewsFragment();
                tab.setArguments(bundle);
                return tab;
            }

            return null;
        }

        @Override
        public int getCount() {
            // Page count comes from tabTitles, so adding a title without a matching branch in
            // getItem would make the pager receive null.
            return tabTitles.length;
        }
    }
}
