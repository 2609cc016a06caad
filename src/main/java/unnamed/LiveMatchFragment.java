/*
 * Fetches a JSON list of live matches over the network and shows it in a RecyclerView, or shows a
 * no-data message when the device is offline or nothing usable comes back. Control runs from
 * onCreateView through initViews, which checks connectivity and either starts loadMatches or shows
 * the no-data layout at once. loadMatches starts a LoadMatchesTask, which downloads the body on a
 * background thread and parses it on the UI thread. The parse writes straight into the fragment's
 * matches list and view fields, builds the adapter and attaches it. onDestroy cancels any task
 * still running.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.MainActivity_SmileApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchFragment extends Fragment {
    /**
     * Set in onAttach, so it is only available once the fragment is attached; it is handed to the
     * adapter as its context.
     */
    MainActivity_SmileApp activity;
    NewsFeedAdapter adapter;
    Boolean isConnected = false;
    LoadMatchesTask loadTask = null;
    LinearLayoutManager layoutManager;
    LinearLayout noDataLayout;
    /**
     * Replaced by a new list at the start of each download, then filled in parseMatches with one
     * row per match plus one extra row.
     */
    ArrayList<MatchWithInnings> matches;
    LinearLayout mainLayout;
    Type matchListType = new TypeToken<List<MatchSummary>>() {}.getType();
    NetworkChecker networkChecker;
    TextView noDataText;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    View rootView;
    TextView matchesText;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = layoutInflater.inflate(R.layout.fragment_live_match, container, false);
        // Must run after rootView is set, because initViews looks up every child view through it.
        initViews();
        return this.rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is any other type, so this
        // fragment can only be hosted by MainActivity_SmileApp.
        this.activity = (MainActivity_SmileApp)context;
    }

    /**
     * Binds the views and gives the list a vertical LinearLayoutManager before anything loads.
     * Connectivity is checked once, here: when online the download starts; when offline the list
     * area is hidden and the no-match string is shown instead.
     */
    public void initViews() {
        this.networkChecker = new NetworkChecker(getContext());
        this.isConnected = this.networkChecker.isOnline();
        this.progressBar = this.rootView.findViewById(R.id.progressBar);
        this.recyclerView = this.rootView.findViewById(R.id.listLiveMatch);
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.noDataText = this.rootView.findViewById(R.id.tvNoData);
        this.matchesText = this.rootView.findViewById(R.id.textmatches);
        this.mainLayout = this.rootView.findViewById(R.id.lout_main);
        this.noDataLayout = this.rootView.findViewById(R.id.loutNoData);
        if (this.isConnected) {
            loadMatches();
            return;
        }
        // Only the offline branch sets this heading text; the online branch leaves it as the
        // layout defines it.
        matchesText.setText("Live Matches");
        this.mainLayout.setVisibility(View.GONE);
        this.noDataLayout.setVisibility(View.VISIBLE);
        this.noDataText.setText(getContext().getResources().getString(R.string.no_match));
    }

    private void loadMatches() {
        this.progressBar.setVisibility(View.VISIBLE);
        // AsyncTask takes varargs, so the URL goes in a one-element array; downloadData reads only
        // index 0.
        String[] urls = new String[1];
        urls[0] = ApiUrls.LIVE_MATCHES_URL;
        this.loadTask = new LoadMatchesTask();
        this.loadTask.execute(urls);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending or running task so its UI-thread callback does not run against a
        // destroyed fragment; a finished task is left alone.
        if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancel(true);
        }
    }

    /**
     * Non-static inner class, so it reads and writes the enclosing fragment's fields through
     * LiveMatchFragment.this. Parameters are URL strings and the result is the raw response body.
     */
    class LoadMatchesTask extends AsyncTask<String, String, String> {
        private LoadMatchesTask() {}

        @Override
        public String doInBackground(String... params) {
            // Runs on the background thread; the returned string is passed to onPostExecute on the
            // UI thread.
            return downloadData(params);
        }

        @Override
        public void onPreExecute() {
            LiveMatchFragment.this.progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Opens the connection, joins every line read from HttpHelper into one string without
         * separators, then disconnects. An IOException in either step is printed, not rethrown, so
         * the method always returns a string, possibly an empty one.
         */
        public String downloadData(String... urls) {
            // Resets the shared list here, on the background thread, before parseMatches fills it
            // on the UI thread.
            LiveMatchFragment.this.matches = new ArrayList<>();
            StringBuilder buffer = new StringBuilder();
            try {
                HttpHelper.openConnection(urls[0]);

            }catch (IOException e){
                e.printStackTrace();
            }try {

                for (String line: HttpHelper.readLines())
                    buffer.append(line);

            } catch (IOException e) {
                e.printStackTrace();

            }HttpHelper.disconnect();

            return buffer.toString();
        }

        @Override
        public void onPostExecute(String result) {parseMatches(result);

        }

        /**
         * Hides the progress bar first, on every path. A body that is not a JSON object throws in
         * the JSONObject constructor and is caught by the outer handler, so neither the list nor
         * the no-data layout changes.
         */
        public void parseMatches(String result){LiveMatchFragment.this.progressBar.setVisibility(View.GONE);Log.e("live",result+"");
            try {
                // An empty body, as when the server cannot be reached, shows the no-data layout,
                // as does an empty "matches" array.
                if (result.length() > 0){
                    JSONObject json = new JSONObject(result);

                    // Any missing required key throws JSONException, which this inner handler
                    // catches. Parsing then stops partway, leaving matches partly filled and the
                    // adapter unset.
                    try {
                        JSONArray matchArray = json.getJSONArray("matches");
                        if(matchArray.length() > 0){

                            MatchWithInnings match ;
                            JSONObject section;
                            JSONObject matchJson;

                            for (int i= 0;i < matchArray.length(); i++)
                            { matchJson = matchArray.getJSONObject(i); match = new MatchWithInnings();
                                // Ordinary match rows get view type 1; the extra row added after
                                // the loop gets view type 2.
                                match.setViewType(1);
                                match.setMatchId(matchJson.getString("match_id"));
                                match.setSeriesId(matchJson.getString("series_id"));
                                match.setSeriesName(matchJson.getString("series_name"));
                                match.setDataPath(matchJson.getString("data_path"));
                                // The header, both team sections and the team1/team2 sections are
                                // each optional and checked with has(). Inside them, only
                                // start_time, end_time and dn are optional; the other getString
                                // calls throw if their key is absent.
                                if (matchJson.has("header"))
                                {section = matchJson.getJSONObject("header");
                                    match.initHeader();
                                    if (section.has("start_time"))
                                        match.header.setStartTime(section.getString("start_time"));
                                    if (section.has("end_time"))
                                        match.header.setEndTime(section.getString("end_time"));
                                    match.header.setState(section.getString("state"));
                                    if (section.has("dn"))
                                        match.header.setDayNight(section.getString("dn"));
                                    match.header.setMatchDesc(section.getString("match_desc"));
                                    match.header.setStateTitle(section.getString("state_title"));
                                    match.header.setState(section.getString("state"));
                                    match.header.setMatchType(section.getString("type"));
                                    match.header.setToss(section.getString("toss"));
                                    match.header.setStatus(section.getString("status"));
                                    match.setHeader(match.header);
                                }
                                if (matchJson.has("bat_team"))
                                {section = matchJson.getJSONObject("bat_team");
                                    match.initBatTeam();
                                    match.batTeam.setId(section.getString("id"));
                                    // The innings array is required once bat_team exists. An empty
                                    // array skips the loop and stores an empty list.
                                    JSONArray inningsArray = section.getJSONArray("innings");
                                    ArrayList<MatchWithInnings.PlayerScore> batInnings = new ArrayList<>();
                                    if (inningsArray.length() > 0)
                                        for (int j = 0; j < inningsArray.length(); j++)
                                        {JSONObject inningsJson = inningsArray.getJSONObject(j);
                                            // createInnings is called before each entry is filled,
                                            // and the object then held in batTeam.innings is what
                                            // gets added to batInnings.
                                            match.batTeam.createInnings();
                                            match.batTeam.innings.setId(inningsJson.getString("id"));
                                            match.batTeam.innings.setScore(inningsJson.getString("score"));
                                            match.batTeam.innings.setWickets(inningsJson.getString("wkts"));
                                            match.batTeam.innings.setOvers(inningsJson.getString("overs"));
                                            batInnings.add(match.batTeam.innings);
                                        }
                                    match.batTeam.setInningsList(batInnings);
                                    match.setBatTeam(match.batTeam);
                                }
                                else
                                { match.setBatTeam(null);
                                }
                                // Mirrors the bat_team block for the bowling side, keyed
                                // "bow_team", with the same required innings array and the same
                                // optional-team fallback to null.
                                if (matchJson.has("bow_team"))
                                {section = matchJson.getJSONObject("bow_team");
                                    match.initBowlTeam();
                                    match.bowlTeam.setId(section.getString("id"));
                                    JSONArray inningsArray = section.getJSONArray("innings");
                                    ArrayList<MatchWithInnings.PlayerScore> bowlInnings = new ArrayList<>();
                                    if (inningsArray.length() > 0)
                                        for (int k = 0; k < inningsArray.length(); k++)
                                        {JSONObject inningsJson = inningsArray.getJSONObject(k);
                                            match.bowlTeam.createInnings();
                                            match.bowlTeam.innings.setId(inningsJson.getString("id"));
                                            match.bowlTeam.innings.setScore(inningsJson.getString("score"));
                                            match.bowlTeam.innings.setWickets(inningsJson.getString("wkts"));
                                            match.bowlTeam.innings.setOvers(inningsJson.getString("overs"));
                                            bowlInnings.add(match.bowlTeam.innings);
                                        }
                                    match.bowlTeam.setInningsList(bowlInnings);
                                    match.setBowlTeam(match.bowlTeam);
                                }
                                else
                                { match.setBowlTeam(null);
                                }
                                // Unlike bat_team and bow_team, a missing team1 or team2 leaves
                                // that field untouched instead of setting it to null.
                                if (matchJson.has("team1"))
                                {section = matchJson.getJSONObject("team1");
                                    match.initTeam1();
                                    match.team1.setId(section.getString("id"));
                                    match.team1.setName(section.getString("name"));
                                    match.team1.setShortName(section.getString("s_name"));
                                    match.team1.setFlag(section.getString("flag"));
                                    match.setTeam1(match.team1);
                                }
                                if (matchJson.has("team2"))
                                {section = matchJson.getJSONObject("team2");
                                    match.initTeam2();
                                    match.team2.setId(section.getString("id"));
                                    match.team2.setName(section.getString("name"));
                                    match.team2.setShortName(section.getString("s_name"));
                                    match.team2.setFlag(section.getString("flag"));
                                    match.setTeam2(match.team2);
                                }
                                LiveMatchFragment.this.matches.add(match);
                            }
                            // extra row of view type 2, placed after the first match
                            {MatchWithInnings adRow = new MatchWithInnings();
                                adRow.setViewType(2);
                                // This only runs when the array held at least one match, so index
                                // 1 is always valid. With one match it lands at the end; with
                                // three matches the list becomes match0, extra row, match1,
                                // match2.
                                LiveMatchFragment.this.matches.add(1, adRow);
                                // A new adapter is built and set on each successful parse rather
                                // than updating an existing one.
                                LiveMatchFragment.this.adapter = new NewsFeedAdapter(LiveMatchFragment.this.activity, LiveMatchFragment.this.matches);
                                LiveMatchFragment.this.recyclerView.setAdapter(LiveMatchFragment.this.adapter);
                            }
                        }
                        else {  LiveMatchFragment.this.mainLayout.setVisibility(View.GONE);
                            LiveMatchFragment.this.noDataLayout.setVisibility(View.VISIBLE);
                            LiveMatchFragment.this.noDataText.setText(LiveMatchFragment.this.getContext().getResources().getString(R.string.no_match));

                        }
                    }catch (JSONException e){e.printStackTrace();}

                }
                else {  LiveMatchFragment.this.mainLayout.setVisibility(View.GONE);
                    LiveMatchFragment.this.noDataLayout.setVisibility(View.VISIBLE);
                    LiveMatchFragment.this.noDataText.setText(LiveMatchFragment.this.getContext().getResources().getString(R.string.no_match));
                }
            }catch (JSONException e){}

        }

    }
}
