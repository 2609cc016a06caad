/*
 * Shows live cricket matches as swipeable pages. When the device is online at view creation, a
 * background task downloads the home-screen JSON and turns each entry of its liveMatches array
 * into a Match. The list goes to a MatchPagerAdapter on the ViewPager, and the page indicator is
 * bound afterwards. When offline, or when the response cannot be parsed, the main layout is hidden
 * and a no-data panel is shown. The matches list is shared: the task fills it, and the page
 * listener compares the selected page with its last index.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.MainActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.newcode.ExtensiblePageIndicator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchesFragment extends Fragment {

    View rootView;
    ViewPager viewPager;
    MatchPagerAdapter adapter;
    ExtensiblePageIndicator pageIndicator;
    LinearLayoutManager layoutManager;
    ProgressBar progressBar;
    /**
     * Created only inside fetchMatchesData on the worker thread, then read on the UI thread by
     * parseMatches and the page listener; it stays null if no fetch has started.
     */
    ArrayList<Match> matches;
    /**
     * Kept so onDestroy can cancel a fetch that is still running.
     */
    MatchesTask fetchTask = null;
    Context context;
    FragmentManager fragmentManager;
    /**
     * Set once by the connectivity check in initViews and not refreshed afterwards.
     */
    Boolean isConnected = false;
    TextView noDataText;
    MainActivity_SmileApp activity;
    NetworkChecker networkHelper;
    LinearLayout mainLayout, noDataLayout;
    /**
     * Takes no arguments, so the fragment carries no Bundle and behaves the same as one built with
     * the public constructor.
     */
    public static MatchesFragment newInstance() {
        MatchesFragment fragment = new MatchesFragment();
        return fragment;
    }

    /**
     * A public no-argument constructor is needed because the fragment manager re-creates fragments
     * through it after a configuration change or process restart.
     */
    public MatchesFragment() {
    }

    /**
     * Stores the inflated layout in rootView and the host activity in context before initViews
     * runs, because initViews and the task's parsing find their views through rootView and build
     * the adapter with context.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // lift all StrictMode restrictions on this thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
        context = getActivity();
        initViews();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast has no check, so this fragment can only be attached to a MainActivity_SmileApp;
        // any other host throws ClassCastException here.
        activity = (MainActivity_SmileApp) context;
    }

    /**
     * Every view is looked up before the fetch is started, so the task's callbacks find the
     * progress bar, pager, indicator and panels already assigned.
     */
    public void initViews() {
        networkHelper=new NetworkChecker(getActivity());
        isConnected=networkHelper.isOnline();

        viewPager = rootView.findViewById(R.id.pager);
        pageIndicator = rootView.findViewById(R.id.flexibleIndicator);
        progressBar = rootView.findViewById(R.id.progressBar);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The child fragment manager ties the pages created by MatchPagerAdapter to this fragment
        // rather than to the activity.
        fragmentManager = getChildFragmentManager();

        noDataText=rootView.findViewById(R.id.tvNoData);
        mainLayout=rootView.findViewById(R.id.lout_main);
        noDataLayout=rootView.findViewById(R.id.loutNoData);

        if (isConnected)
        {
            loadMatches();
        }
        else
        {
            // Offline branch: no task is started, so matches stays null and the pager never gets
            // an adapter; the text is no_data, unlike no_data_available used for a bad response.
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(getActivity().getResources().getString(R.string.no_data));
        }


        // Registered in both branches; it only acts once an adapter exists and pages can be
        // selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reaching the last page creates a new AdPresenter and shows it; with 5 matches
                // this fires at position 4, and again each time the user swipes back to it.
                if(position==matches.size()-1){
                    new AdPresenter(getActivity()).show();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

    }

    /**
     * Passes the home-screen URL as the only execute parameter, which fetchMatchesData reads as
     * params[0].
     */
    private void loadMatches() {
        progressBar.setVisibility(View.VISIBLE);
        String url = ApiUrls.HOME_SCREEN_URL;
        fetchTask = new MatchesTask();
        fetchTask.execute(new String[]{url});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so cancelling here
        // keeps parseMatches from touching views after the fragment is destroyed; true also
        // interrupts the worker thread.
        if ((fetchTask != null) && (fetchTask.getStatus() != AsyncTask.Status.FINISHED))
            fetchTask.cancel(true);
    }

    /* Async Task */
    class MatchesTask extends AsyncTask {

        /**
         * Runs on the UI thread before doInBackground and repeats the spinner already shown by
         * loadMatches.
         */
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on a worker thread. execute received a String[] directly as its varargs array, so
         * params is that same array and the cast succeeds.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchMatchesData((String[]) params);
        }

        /**
         * Back on the UI thread, the text returned by doInBackground is parsed and bound to the
         * pager.
         */
        @Override
        protected void onPostExecute(Object result) {
            parseMatches((String) result);
        }


        /**
         * Resets matches to an empty list, opens params[0] through HttpHelper's static connection,
         * joins every line and disconnects. Both I/O failures are only printed, so a failed
         * request returns an empty or partial string instead of throwing, and parseMatches decides
         * what to show.
         */
        public String fetchMatchesData(String... params) {
            matches = new ArrayList<>();
            StringBuilder buffer = new StringBuilder();
            try {
                HttpHelper.openConnection(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // Lines are appended with no separator. This does not alter valid JSON, because a
                // raw line break in JSON can only be whitespace between tokens.
                for (String line : HttpHelper.readLines())
                    buffer.append(line);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached whether or not opening or reading failed, so the shared HttpHelper
            // connection is released in both cases.
            HttpHelper.disconnect();

            return buffer.toString();
        }

        /**
         * An empty or non-JSON response throws in the JSONObject constructor, which hides the
         * spinner and shows the no-data panel instead of the pager.
         */
        public void parseMatches(String result) {
            // Hidden first so the spinner disappears on every outcome below, including a parse
            // failure.
            progressBar.setVisibility(View.GONE);
            Match match;
            Log.e("responce", "" + result);

            try {
                final JSONObject json = new JSONObject(result);
                if (json != null) {
                    try {
                        // A missing liveMatches key throws into the inner catch, which only logs.
                        // The spinner is then hidden, the main layout stays visible, and the pager
                        // has no adapter.
                        JSONArray jsonArray = json.getJSONArray("liveMatches");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject matchJson = jsonArray.getJSONObject(i);

                            match = new Match();
                            match.setType(1);
                            // matchId, srsid, srs and datapath are required. If one is missing,
                            // getString throws to the inner catch, the loop stops, and no adapter
                            // is set, even for matches already parsed.
                            match.setMatchId(matchJson.getString("matchId"));
                            match.setSeriesId(matchJson.getString("srsid"));
                            match.setSeriesName(matchJson.getString("srs"));
                            match.setDataPath(matchJson.getString("datapath"));

                            // The header, miniscore, team1 and team2 blocks are each optional.
                            // When a block is present, its create call allocates the sub-object
                            // before the setters fill it.
                            if (matchJson.has("header")) {
                                JSONObject header = matchJson.getJSONObject("header");
                                match.createHeader();

                                // Within the header only start_time, end_time, timeDiff and vzone
                                // may be absent; every other key read here must exist or the whole
                                // parse stops.
                                if (header.has("start_time"))
                                    match.header.setStartTime(header.getString("start_time"));
                                if (header.has("end_time"))
                                    match.header.setEndTime(header.getString("end_time"));
                                if (header.has("timeDiff"))
                                    match.header.setTimeDiff(header.getString("timeDiff"));

                                match.header.setStartDate(header.getString("startdt"));
                                match.header.setStartTimeLocal(header.getString("stTme"));
                                match.header.setStartTimeGmt(header.getString("stTmeGMT"));
                                match.header.setMatchNumber(header.getString("mnum"));
                                match.header.setMatchType(header.getString("type"));
                                match.header.setMatchDescription(header.getString("mchDesc"));
                                match.header.setMatchState(header.getString("mchState"));
                                match.header.setTossWinner(header.getString("TW"));
                                match.header.setDecision(header.getString("decisn"));
                                match.header.setGround(header.getString("grnd"));

                                if (header.has("vzone"))
                                    match.header.setVenueZone(header.getString("vzone"));

                                match.header.setVenueCity(header.getString("vcity"));
                                match.header.setVenueCountry(header.getString("vcountry"));
                                match.header.setStatus(header.getString("status"));
                                match.header.setAdditionalStatus(header.getString("addnStatus"));
                                match.header.setManOfMatch(header.getString("MOM"));
                                match.header.setNumberOfInnings(header.getString("NoOfIngs"));

                                match.setHeader(match.header);

                            }

                            // If miniscore is present, all twelve keys read from it are required.
                            if (matchJson.has("miniscore")) {
                                JSONObject miniscore = matchJson.getJSONObject("miniscore");
                                match.createMiniscore();

                                match.miniscore.setBattingTeamId(miniscore.getString("batteamid"));
                                match.miniscore.setBattingTeamScore(miniscore.getString("batteamscore"));
                                match.miniscore.setBowlingTeamId(miniscore.getString("bowlteamid"));
                                match.miniscore.setBowlingTeamScore(miniscore.getString("bowlteamscore"));
                                match.miniscore.setOvers(miniscore.getString("overs"));
                                match.miniscore.setBowlingTeamOvers(miniscore.getString("bowlteamovers"));
                                match.miniscore.setRequiredRunRate(miniscore.getString("rrr"));
                                match.miniscore.setCurrentRunRate(miniscore.getString("crr"));
                                match.miniscore.setCurrentPartnership(miniscore.getString("cprtshp"));
                                match.miniscore.setPreviousOvers(miniscore.getString("prevOvers"));
                                match.miniscore.setLastWicket(miniscore.getString("lWkt"));
                                match.miniscore.setOversLeft(miniscore.getString("oversleft"));

                                match.setMiniscore(match.miniscore);

                            }

                            // If a team object is present, it must hold id, name, fName, sName and
                            // flag; team2 follows the same rule.
                            if (matchJson.has("team1")) {
                                JSONObject team1 = matchJson.getJSONObject("team1");
                                match.createTeam1();
                                match.team1.setId(team1.getString("id"));
                                match.team1.setName(team1.getString("name"));
                                match.team1.setFullName(team1.getString("fName"));
                                match.team1.setShortName(team1.getString("sName"));
                                match.team1.setFlag(team1.getString("flag"));

                                match.setTeam1(match.team1);
                            }

                            if (matchJson.has("team2")) {
                                JSONObject team2 = matchJson.getJSONObject("team2");
                                match.createTeam2();
                                match.team2.setId(team2.getString("id"));
                                match.team2.setName(team2.getString("name"));
                                match.team2.setFullName(team2.getString("fName"));
                                match.team2.setShortName(team2.getString("sName"));
                                match.team2.setFlag(team2.getString("flag"));

                                match.setTeam2(match.team2);
                            }

                            matches.add(match);
                        }

                        // The adapter is built only after the loop completes, so it receives the
                        // full list.
                        adapter = new MatchPagerAdapter(fragmentManager, context, matches);
                        viewPager.setAdapter(adapter);

                        // With more than three matches the pager opens on the second page, and
                        // with three or fewer it stays on the first. For example, 5 matches start
                        // at position 1, while 3 start at position 0.
                        if(matches.size()>3){
                            viewPager.setCurrentItem(1);
                        }
                        // The indicator is attached only after the pager has its adapter and
                        // starting page.
                        pageIndicator.setViewPager(viewPager);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
            }
        }
    }

}
