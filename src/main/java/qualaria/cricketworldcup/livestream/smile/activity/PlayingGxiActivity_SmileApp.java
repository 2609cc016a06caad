/*
 * Shows the playing squads of two teams, one per tab. The intent carries both team ids and names,
 * the match and series ids, a toolbar title, the tab to open on, and three bundles holding the
 * serialized player list and each team's list of strings. initViews unpacks these and writes the
 * team names into the static tabTitles so the tab views show them. It then wires a
 * MatchPagerAdapter to the ViewPager and TabLayout. Each page is a SquadFragment that receives the
 * shared players list together with one team's id and list.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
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

import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.Player;
import unnamed.SquadFragment;

public class PlayingGxiActivity_SmileApp extends AppCompatActivity {

    String team1Id, team2Id;
    String team1Name, team2Name;
    String seriesId;
    String matchId;
    /**
     * These empty lists are replaced by the lists carried in the intent bundles during initViews.
     */
    ArrayList<Player> players = new ArrayList<Player>();
    ArrayList<String> team1List = new ArrayList<String>();
    ArrayList<String> team2List = new ArrayList<String>();

    Toolbar toolbar;
    String toolbarName;
    int selectedTab;
    private ViewPager viewPager;
    /**
     * Static and overwritten with the two team names in initViews before any tab view is built, so
     * the literals shown here are never displayed as tab labels.
     */
    public static String[] tabTitles = {"INDIA", "SRI LANKA"};
    MatchPagerAdapter pagerAdapter;
    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_smileapp);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initViews();
    }

    public void initViews() {

        team1Id = getIntent().getStringExtra("team1Id");
        team2Id = getIntent().getStringExtra("team2Id");
        matchId = getIntent().getStringExtra("matchId");
        seriesId = getIntent().getStringExtra("seriesId");
        toolbarName = getIntent().getStringExtra("toolbarName");
        team1Name = getIntent().getStringExtra("toolbarName1");
        team2Name = getIntent().getStringExtra("toolbarName2");
        // Tab to open on; it defaults to 0 and must be 0 or 1, because getTabAt returns null for
        // other positions and the select call at the end would then throw.
        selectedTab = getIntent().getIntExtra("pos", 0);
        Bundle bundle = getIntent().getBundleExtra("array");
        // All three bundle extras are required: getBundleExtra returns null when one is absent and
        // the following getSerializable call would throw. The casts are unchecked.
        players = (ArrayList<Player>) bundle.getSerializable("player");

        bundle = getIntent().getBundleExtra("array1");
        team1List = (ArrayList<String>) bundle.getSerializable("team1");

        bundle = getIntent().getBundleExtra("array2");
        team2List = (ArrayList<String>) bundle.getSerializable("team2");

        // Written before createTabView runs, because each tab label is read from this array.
        tabTitles[0] = team1Name;
        tabTitles[1] = team2Name;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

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

        getSupportActionBar().setTitle(toolbarName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("refresh", "0");
                setResult(RESULT_OK, i);
                finish();
            }
        });

        viewPager = findViewById(R.id.viewpager);
        // Limit 2 equals the page count, so neither squad page is destroyed when the user swipes.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new MatchPagerAdapter(getSupportFragmentManager());

        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }

        tabLayout = findViewById(R.id.tabs);
        // Fixed mode makes the two tabs share the bar's width instead of scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        if (tabLayout != null) {

            tabLayout.setupWithViewPager(viewPager);

            for (int j = 0; j < tabLayout.getTabCount(); j++) {
                TabLayout.Tab tab = tabLayout.getTabAt(j);
                if (tab != null) {
                    tab.setCustomView(pagerAdapter.createTabView(j));
                }
            }

            // The first custom view is marked selected for its styling, and only then is the
            // intent's tab selected, so opening on tab 1 still ends with tab 1 selected.
            tabLayout.getTabAt(0).getCustomView().setSelected(true);
        }

        tabLayout.getTabAt(selectedTab).select();
    }


    class MatchPagerAdapter extends FragmentPagerAdapter {

        public MatchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public View createTabView(int position) {

            View tabView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView tvTitle = tabView.findViewById(R.id.tvTitle);
            tvTitle.setText(tabTitles[position]);
            return tabView;
        }

        @Override
        public Fragment getItem(int position) {

            // Both pages use the same keys, "team1Id" and "team1", so SquadFragment reads them the
            // same way for either side; position 1 simply stores team 2's id and list under those
            // keys.
            Bundle bundle = new Bundle();

            if (position == 0) {
                bundle.putString("matchId", matchId);
                bundle.putString("team1Id", team1Id);
                bundle.putString("seriesId", seriesId);
                bundle.putSerializable("team1", team1List);
                bundle.putSerializable("play", players);
                SquadFragment tab = new SquadFragment();
                tab.setArguments(bundle);
                return tab;

            } else if (position == 1) {
                bundle.putString("matchId", matchId);
                bundle.putString("team1Id", team2Id);
                bundle.putString("seriesId", seriesId);
                bundle.putSerializable("team1", team2List);
                // Every page receives the full players list, not a per-team subset.
                bundle.putSerializable("play", players);
                SquadFragment tab = new SquadFragment();
                tab.setArguments(bundle);
                return tab;
            }

            return null;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
