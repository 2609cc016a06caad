/*
 * Shows a list of recent matches fetched once from a fixed archive URL. initViews finds the views
 * and, if the device is online, calls loadMatches to start a RecentMatchesTask; if not, it shows
 * the no-data panel. The task downloads the body in the background. Its showMatches then parses
 * the body on the main thread into MatchInfo items with optional header, miniscore and team parts,
 * inserts one extra item of view type 2, and hands the list to a MatchAdapter. onDestroy cancels a
 * task still running, so its result never reaches a destroyed view.
 */
package unnamed;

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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qualaria.cricketworldcup.livestream.smile.R;

public class RecentMatchesFragment extends Fragment
{

    View rootView;

    LinearLayout mainLayout, noDataLayout;
    /**
     * The single load started from initViews, or null when the fragment was offline at view
     * creation.
     */
    RecentMatchesTask task = null;
    ProgressBar progressBar;
    TextView noMatchText, titleText;

    RecyclerView matchList;
    LinearLayoutManager layoutManager;

    /**
     * Items given to MatchAdapter: one per match, plus the inserted item of view type 2.
     */
    ArrayList<MatchInfo> matches;
    MatchAdapter adapter;


    NetworkChecker connectionDetector;
    /**
     * Sampled once in initViews. Nothing retries a load when the connection returns later.
     */
    Boolean connected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_live_match, container, false);
        initViews();
        return rootView;
    }

    public void initViews()
    {

        connectionDetector = new NetworkChecker(getActivity());
        connected = connectionDetector.isOnline();

        matchList = rootView.findViewById(R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getActivity());
        matchList.setLayoutManager(layoutManager);


        progressBar = rootView.findViewById(R.id.progressBar);
        noMatchText = rootView.findViewById(R.id.tvNoData);
        titleText = rootView.findViewById(R.id.textmatches);
        mainLayout = rootView.findViewById(R.id.lout_main);
        noDataLayout = rootView.findViewById(R.id.loutNoData);

        if (connected)
        {
            loadMatches();
        }
        else
        {
            // The title is set only on this offline path. Otherwise it keeps whatever the layout
            // gives it.
            titleText.setText("Recent Matches");
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noMatchText.setText(getActivity().getResources().getString(R.string.no_data));

        }

    }

    /**
     * Called only from initViews, so at most one task is started per view creation and none needs
     * cancelling first.
     */
    private void loadMatches() {
        progressBar.setVisibility(View.VISIBLE);
        String url = ApiUrls.ARCHIVE_MATCHES_URL;
        task = new RecentMatchesTask();
        // With the raw AsyncTask, this String[] becomes the varargs array itself, so
        // doInBackground receives a String[] at runtime and the cast there holds.
        task.execute(new String[]{url});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling skips onPostExecute, which would otherwise run showMatches against views of a
        // destroyed fragment.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(true);
    }

    /**
     * A raw AsyncTask, so its Object parameters and result are cast to String[] and String. It has
     * no fields of its own and reads and writes the fragment's views and list directly.
     */
    class RecentMatchesTask extends AsyncTask
    {

        private RecentMatchesTask() {}

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object... params) {
            return download((String[]) params);
        }

        @Override
        public void onPostExecute(Object o) {
            showMatches((String) o);
        }

        public String download(String... params) {
            // The shared list is recreated here, on the background thread, before showMatches
            // fills it on the main thread.
            matches = new ArrayList<MatchInfo>();
            StringBuilder buffer = new StringBuilder();
            try {
                // The open, read and disconnect calls are static and take no connection argument,
                // so they have to be made in this order. A failed step only logs, and the result
                // stays empty.
                HttpHelper.openConnection(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String[] lines = null;
            try {
                lines = HttpHelper.readLines();
                for (String line : lines) {
                    buffer.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpHelper.disconnect();
            return buffer.toString();
        }

        /**
         * Expects a top-level JSON array with one object per match, each shown as view type 1. Any
         * required key missing anywhere throws JSONException, and the no-data panel is shown
         * instead of the list.
         */
        public void showMatches(String result)
        {
            progressBar.setVisibility(View.GONE);

            // Logs the whole body at error level under the tag "recent". The ""+ turns a null into
            // "null" instead of throwing.
            Log.e("recent", ""+result);

            try
            {

                // Empty text, as download returns after a failure, goes straight to the no-match
                // panel.
                if (result.length() > 0)
                {
                    JSONArray matchArray = new JSONArray(result);

                    if (matchArray.length() > 0)
                    {

                        for (int i = 0; i < matchArray.length(); i++) {

                            JSONObject jData = matchArray.getJSONObject(i);
                            MatchInfo matchInfo = new MatchInfo();
                            // Every parsed match is view type 1. Only the extra item added after
                            // the loop uses view type 2.
                            matchInfo.setViewType(1);
                            matchInfo.setMatchId(jData.getString("matchId"));
                            matchInfo.setSeriesId(jData.getString("srsid"));
                            matchInfo.setSeriesName(jData.getString("srs"));
                            matchInfo.setDataPath(jData.getString("datapath"));

                            // The header is optional. Inside it, only start_time, end_time and
                            // vzone may be absent; each of the other keys is required, and a
                            // missing one throws and ends the whole parse.
                            if (jData.has("header")) {

                                JSONObject jHead = jData.getJSONObject("header");

                                // The header object is read from the field only after
                                // createHeader, then filled in place and stored back through
                                // setHeader.
                                matchInfo.createHeader();
                                MatchDetails matchDetails = matchInfo.header;

                                if (jHead.has("start_time"))
                                {
                                    matchDetails.setStartTime(jHead.getString("start_time"));
                                }
                                if (jHead.has("end_time")) {
                                    matchDetails.setEndTime(jHead.getString("end_time"));
                                }

                                matchDetails.setStartDate(jHead.getString("startdt"));
                                matchDetails.setStartTimeLocal(jHead.getString("stTme"));
                                matchDetails.setStartTimeGmt(jHead.getString("stTmeGMT"));
                                matchDetails.setMatchNumber(jHead.getString("mnum"));
                                matchDetails.setType(jHead.getString("type"));
                                matchDetails.setMatchDescription(jHead.getString("mchDesc"));

                                matchDetails.setMatchState(jHead.getString("mchState"));
                                matchDetails.setTossWinner(jHead.getString("TW"));
                                matchDetails.setDecision(jHead.getString("decisn"));
                                matchDetails.setGround(jHead.getString("grnd"));
                                if (jHead.has("vzone")) {
                                    matchDetails.setVenueZone(jHead.getString("vzone"));
                                }
                                matchDetails.setVenueCity(jHead.getString("vcity"));
                                matchDetails.setVenueCountry(jHead.getString("vcountry"));
                                matchDetails.setStatus(jHead.getString("status"));
                                matchDetails.setAdditionalStatus(jHead.getString("addnStatus"));
                                matchDetails.setManOfTheMatch(jHead.getString("MOM"));
                                matchDetails.setInningsCount(jHead.getString("NoOfIngs"));
                                matchInfo.setHeader(matchDetails);

                            }


                            // Once miniscore is present, all twelve of its keys are required.
                            if (jData.has("miniscore")) {
                                JSONObject jScore = jData.getJSONObject("miniscore");

                                matchInfo.createMiniscore();
                                MatchTitle miniScore = matchInfo.miniscore;

                                miniScore.setBatTeamId(jScore.getString("batteamid"));
                                miniScore.setBatTeamScore(jScore.getString("batteamscore"));
                                miniScore.setBowlTeamId(jScore.getString("bowlteamid"));
                                miniScore.setBowlTeamScore(jScore.getString("bowlteamscore"));
                                miniScore.setOvers(jScore.getString("overs"));
                                miniScore.setBowlTeamOvers(jScore.getString("bowlteamovers"));
                                miniScore.setRequiredRunRate(jScore.getString("rrr"));
                                miniScore.setCurrentRunRate(jScore.getString("crr"));
                                miniScore.setPartnership(jScore.getString("cprtshp"));
                                miniScore.setPreviousOvers(jScore.getString("prevOvers"));
                                miniScore.setLastWicket(jScore.getString("lWkt"));
                                miniScore.setOversLeft(jScore.getString("oversleft"));

                                matchInfo.setMiniscore(miniScore);

                            }
                            else
                            {
                                // Without a miniscore, each match still gets one, holding just the
                                // bat team id "n" as a marker for the adapter to test.
                                matchInfo.createMiniscore();
                                MatchTitle miniScore = matchInfo.miniscore;
                                miniScore.setBatTeamId("n");
                                matchInfo.setMiniscore(miniScore);
                            }

                            // Both teams are optional. When present, each team needs id, name,
                            // fName, sName and flag.
                            if (jData.has("team1")) {

                                JSONObject jTeam = jData.getJSONObject("team1");
                                matchInfo.createTeamOne();
                                SeriesInfo teamInfo = matchInfo.teamOne;
                                teamInfo.setId(jTeam.getString("id"));
                                teamInfo.setName(jTeam.getString("name"));
                                teamInfo.setFullName(jTeam.getString("fName"));
                                teamInfo.setShortName(jTeam.getString("sName"));
                                teamInfo.setFlag(jTeam.getString("flag"));
                                matchInfo.setTeamOne(teamInfo);
                            }

                            if (jData.has("team2")) {

                                JSONObject jTeam = jData.getJSONObject("team2");
                                matchInfo.createTeamTwo();
                                TeamInfo teamInfo = matchInfo.teamTwo;
                                teamInfo.setId(jTeam.getString("id"));
                                teamInfo.setName(jTeam.getString("name"));
                                teamInfo.setFullName(jTeam.getString("fName"));
                                teamInfo.setShortName(jTeam.getString("sName"));
                                teamInfo.setFlag(jTeam.getString("flag"));
                                matchInfo.setTeamTwo(teamInfo);
                            }

                            matches.add(matchInfo);
                        }

                        // extra item of view type 2 at the second position
                        MatchInfo adItem = new MatchInfo();
                        adItem.setViewType(2);
                        // The array holds at least one match here, so index 1 is always valid.
                        // With one match the extra item goes last; with three, the list becomes
                        // match 0, extra item, match 1, match 2.
                        matches.add(1, adItem);
                        // A fresh adapter replaces whatever the list showed before.
                        adapter = new MatchAdapter(getActivity(), matches);
                        matchList.setAdapter(adapter);

                    }
                    else
                    {
                        // A valid but empty array means there are no recent matches to show.
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noMatchText.setText(getActivity().getResources().getString(R.string.no_match));
                    }

                }
                else
                {
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noMatchText.setText(getActivity().getResources().getString(R.string.no_match));
                }
            }
            catch (JSONException e)
            {
                // Also reached when the body is not a JSON array at all. Items parsed before the
                // failure are dropped and the no-match panel is shown.
                e.printStackTrace();
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noMatchText.setText(getActivity().getResources().getString(R.string.no_match));
            }
        }
    }
}
