/*
 * Shows one live match as five swipeable tabs: info, live commentary, scorecard, overs and
 * highlights. setupViews copies the match details from the launching Intent into fields, and
 * TabPagerAdapter hands those fields to each tab's fragment as a Bundle. When the user changes
 * page, a listener pushes a "team1 v team2" title, or a toolbar setup, into the fragment now
 * shown. Static team id and name lists, set through the two static setters, reach only the
 * highlights tab. The up arrow finishes the activity with RESULT_OK and a "refresh" extra of "0".
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;

import unnamed.HighlightsFragment;
import unnamed.LiveCommentaryFragment;
import unnamed.LiveInfoFragment;
import unnamed.OverCommentaryFragment;
import unnamed.ScorecardFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;

public class LiveMatchActivity_SmileApp extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The index of each title is the pager position, so this order must match the branches in
     * getItem and onPageSelected, which cast by position; its length is also the page count.
     */
    public static String[] tabTitles = {"INFO","LIVE","SCORECARD", "OVERS", "HIGHLIGHTS"};
    String matchId,seriesId,status,state,time,team1,team2,score1,score2,datapath,team1Id,team2Id;
    Toolbar toolbar;
    TextView appNameView;
    TabPagerAdapter adapter;
    /**
     * Static, so the lists are shared by every instance and outlive any one activity. Once filled,
     * later launches keep the same lists, because setupViews only builds one when the field is
     * null.
     */
    public  static ArrayList<String> teamIds;
    /**
     * Never given a fallback here, so the highlights tab gets null when setTeamNames was not
     * called.
     */
    public  static ArrayList<String> teamNames;

    public static void setTeamIds(ArrayList<String> ids){
        teamIds = ids;
    }

    public static void setTeamNames(ArrayList<String> names){
        teamNames = names;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_smileapp);
        // Hides the status bar for this window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupViews();
    }

    /**
     * Must run after setContentView, because it looks up the toolbar, pager and tabs in that
     * layout.
     */
    public void setupViews(){

        // Every extra is read as a String; a missing key leaves the field null, and that null is
        // passed on in the fragment Bundles.
        datapath = getIntent().getStringExtra("datapath");
        team1Id = getIntent().getStringExtra("team1Id");
        team2Id = getIntent().getStringExtra("team2Id");
        team1 = getIntent().getStringExtra("team1");
        team2 = getIntent().getStringExtra("team2");
        matchId = getIntent().getStringExtra("id");
        score1 = getIntent().getStringExtra("score1");
        score2 = getIntent().getStringExtra("score2");
        status = getIntent().getStringExtra("status");
        time = getIntent().getStringExtra("time");
        seriesId = getIntent().getStringExtra("seriesid");
        state = getIntent().getStringExtra("state");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Apply the regular font to the toolbar's title view
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                Typeface myTypeFace = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if(tv.getText().equals(getTitle())) {
                    tv.setTypeface(myTypeFace);
                    tv.setTextSize(16);
                    break;
                }
            }
        }

        appNameView = findViewById(R.id.tvappName);
        // Concatenating "" turns a missing "name" extra into the text "null" rather than passing
        // null to setText.
        appNameView.setText(getIntent().getStringExtra("name")+"");

        // Replaces the default up behaviour: the caller gets RESULT_OK with "refresh" set to "0",
        // then the activity finishes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("refresh","0");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        viewPager = findViewById(R.id.viewpager);
        // A limit equal to the tab count keeps all five pages alive once created, so swiping back
        // does not rebuild a page.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        if (tabLayout != null) {
            // setupWithViewPager creates one tab per adapter page. The adapter has no page titles,
            // so the custom views set below supply the visible text.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if(tab != null) {
                    tab.setCustomView(adapter.getTabView(i));
                }
            }
            // Marks the first tab's custom view as selected so it shows the selected look before
            // the tab at position 1 is chosen.
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            tab.getCustomView().setSelected(true);
        }

        // Opens on the LIVE tab. The page listener is added only after this call, so this first
        // switch to position 1 does not reach it, and initToolbar is not called for the first page
        // shown.
        tabLayout.getTabAt(1).select();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is used both here and in the cast, so each branch must match the
                // fragment class getItem builds for that position. instantiateItem returns the
                // fragment already held for the page. For example, with team1 "A" and team2 "B",
                // the title is "A v B".
                if (position == 0){
                    LiveInfoFragment infoFragment = (LiveInfoFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                    infoFragment.setAppName(team1+" v "+team2);
                }
                else if (position==1){
                    LiveCommentaryFragment commentaryFragment = (LiveCommentaryFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                    commentaryFragment.initToolbar();
                }
                else if (position == 2){
                    ScorecardFragment scorecardFragment = (ScorecardFragment)viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                    scorecardFragment.setTitle(team1 + " v "+team2);
                }
                else if (position == 3){
                    OverCommentaryFragment overCommentaryFragment = (OverCommentaryFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                    overCommentaryFragment.setToolbarTitle(team1+" v "+team2);
                }

                else if (position == 4){
                    HighlightsFragment highlightsFragment = (HighlightsFragment)viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                    highlightsFragment.setTitle(team1+" v "+team2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A list stored through setTeamIds, as each match card does, is kept. Without one, it holds
        // the two team ids from the intent, in team1, team2 order.
        if (teamIds == null) {
            teamIds = new ArrayList<>();
            teamIds.add(team1Id);
            teamIds.add(team2Id);
        }
        // After the fallback above the size is 2; a list stored earlier keeps its own size.
        Log.e("TAG", "init:array "+teamIds.size() );
    }

    /**
     * An inner class, so it reads the activity's current field values each time it builds a page;
     * a fragment built after a field changes gets the new value.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * position must lie in 0..4, or the tabTitles lookup throws. The view is inflated with no
         * parent because TabLayout attaches it.
         */
        public View getTabView(int position) {
            // Inflating custom tab view:
            View tabView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView textView = tabView.findViewById(R.id.tvTitle);
            textView.setText(tabTitles[position]);
            return tabView;
        }

        @Override
        public Fragment getItem(int position) {
            // Each tab gets a fresh Bundle holding only the keys its fragment reads. The keys
            // differ per tab; for example, only the overs tab gets team1Id and team2Id.
            Bundle args = new Bundle();
            Fragment fragment = null;
            if (position == 0){
                args.putString("id",matchId);
                args.putString("datapath",datapath);
                fragment = new LiveInfoFragment();
                fragment.setArguments(args);
            }

            else if (position == 1){
                args.putString("id",matchId);
                args.putString("score1",score1);
                args.putString("score2",score2);
                args.putString("status",status);
                args.putString("team1",team1);
                args.putString("team2",team2);
                args.putString("seriesid", seriesId);
                args.putString("time",time);
                args.putString("state",state);
                args.putString("datapath",datapath);
                // timeDiff is read straight from the intent here rather than kept in a field like
                // the other values.
                args.putString("timeDiff",getIntent().getStringExtra("timeDiff"));
                fragment = new LiveCommentaryFragment();
                fragment.setArguments(args);
            }
            else if (position == 2){
                args.putString("id",matchId);
                args.putString("seriesid", seriesId);
                args.putString("datapath",datapath);
                fragment = new ScorecardFragment();
                fragment.setArguments(args);
            }
            else if (position == 3){
                args.putString("id",matchId);
                args.putString("score1",score1);
                args.putString("score2",score2);
                args.putString("status",status);
                args.putString("seriesid", seriesId);
                args.putString("state",state);
                args.putString("team1Id",team1Id);
                args.putString("team2Id",team2Id);
                args.putString("team1", team1);
                args.putString("team2", team2);
                fragment = new OverCommentaryFragment();
                fragment.setArguments(args);
            }
            else if (position==4) {
                Log.d("TAG", "getItem:live match " +teamIds.size());
                // Passes the shared static lists themselves, so the highlights tab sees the ids
                // from setTeamIds or the two-id fallback from setupViews.
                args.putStringArrayList("teamId",teamIds);
                args.putStringArrayList("teamName",teamNames);
                args.putString("datapath",datapath);
                args.putString("team1",team1);
                args.putString("team2",team2);
                args.putString("id",matchId);
                fragment = new HighlightsFragment();
                fragment.setArguments(args);
            }
            // Stays null for any position outside 0..4; getCount() limits the count to the number of
            // titles.
            return fragment;
        }

        /**
         * The same five titles drive the tab count, so adding a title without a matching getItem
         * branch leaves that page null.
         */
        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
