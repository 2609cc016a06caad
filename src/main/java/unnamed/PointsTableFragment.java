/*
 * Fetches a series' standings by its id and draws them as rows in a table. onCreate reads "id" and
 * "isTournament" from the arguments. setupViews checks connectivity once, then either starts a
 * PointsLoadTask or shows the no-data panel. doInBackground downloads the reply as one string.
 * onPostExecute parses it into a SeriesStandings with one group per key of the "group" object and
 * one team standing per array entry, then adds a header row and the team rows to the TableLayout
 * for each group. An empty or unparseable reply ends in the no-data panel, while a missing field
 * inside a valid object is only logged.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qualaria.cricketworldcup.livestream.smile.R;

public class PointsTableFragment extends Fragment {

    TableLayout tableLayout;
    ProgressBar progressBar;
    /**
     * Taken from the "id" argument and appended to the request address; without arguments it stays
     * null and string concatenation appends the text "null".
     */
    String seriesId;
    NetworkChecker networkChecker;
    TextView noDataText;
    LinearLayout noDataLayout,mainLayout;
    View rootView;
    /**
     * Kept so onDestroy can cancel a download still in progress.
     */
    PointsTableFragment.PointsLoadTask loadTask = null;
    /**
     * Recreated at the start of each download on the worker thread, then filled and read on the UI
     * thread in onPostExecute.
     */
    ArrayList<SeriesStandings> seriesList;
    Boolean connected = false;
    String isTournament;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            seriesId = getArguments().getString("id");
            isTournament = getArguments().getString("isTournament");
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.fragment_venue_stats, container, false);
        setupViews();
        return rootView;
    }

    public void setupViews(){
        networkChecker = new NetworkChecker(getActivity());
        // Checked only once; this fragment has no retry path after showing the no-data panel.
        connected = networkChecker.isOnline();

        progressBar = rootView.findViewById(R.id.progressBar);
        tableLayout = rootView.findViewById(R.id.tabInfo);
        noDataText = rootView.findViewById(R.id.tvNoData);
        mainLayout = rootView.findViewById(R.id.lout_main);
        noDataLayout = rootView.findViewById(R.id.loutNoData);
        if(connected == true){
            loadPointsTable();
        }else{
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(getActivity().getResources().getString(R.string.no_data));
        }
    }

    private void loadPointsTable() {
        // onPreExecute sets the same visibility again, so the spinner shows from the moment the
        // request is made.
        progressBar.setVisibility(View.VISIBLE);
        String pointsUrl = "http://m.cricbuzz.com/cricbuzz-android/pointstable/series/"+seriesId;
        loadTask = new PointsTableFragment.PointsLoadTask();
        loadTask.execute(pointsUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadTask != null){
            // cancel(true) may interrupt the download, and onPostExecute is not run for a
            // cancelled task, so the table is not touched after destruction.
            if(loadTask.getStatus() != AsyncTask.Status.FINISHED) loadTask.cancel(true);
        }
    }

    class PointsLoadTask extends AsyncTask<String, Void, String> {

        private PointsLoadTask() {}

        @Override
        public void onPreExecute(){
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        public String doInBackground(String... params) {
            StringBuilder sb = new StringBuilder();
            // Reset per download, so one reply's standings are never mixed with another's.
            seriesList = new ArrayList<>();
            try {
                // A failed open is only logged and reading is still tried, its failure also
                // logged; the builder may then stay empty, which onPostExecute treats as no data.
                HttpHelper.openConnection(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                for (String line : HttpHelper.readLines()) {
                    sb.append(line);
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            // after we've finished, we clean up our connection

            HttpHelper.disconnect();
            // and return all of the data we downloaded as a string
            return sb.toString();
        }

        @Override
        public void onPostExecute(String result) {
            // The spinner is hidden before any outcome, including the parse-error paths; of those,
            // only a reply that is not JSON shows the no-data message.
            progressBar.setVisibility(View.GONE);
            try {
                // An empty string (nothing downloaded) and a literal empty JSON array both lead to
                // the no-data message. Anything else must be a JSON object, or the outer catch
                // shows the same message.
                if(result.length()>0){
                    if(result.equals("[]")){
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataText.setText(getActivity().getResources().getString(R.string.no_point_data));
                    }else{
                        // Anything that is neither empty nor "[]" must parse as an object here, or
                        // the outer catch takes over.
                        JSONObject parentJson = new JSONObject(result);
                        try {

                            SeriesStandings standings = new SeriesStandings();
                            // seriesId and seriesName are required: if either is missing, the
                            // inner catch only logs, leaving the table empty, the spinner hidden
                            // and no message shown.
                            standings.setSeriesId(parentJson.getString("seriesId"));
                            standings.setSeriesName(parentJson.getString("seriesName"));
                            ArrayList<SeriesStandings.StandingsGroup> groupList = new ArrayList<SeriesStandings.StandingsGroup>();
                            ArrayList<String > groupNames = null;
                            // Without a "group" key no groups are set and groupNames stays null.
                            if(parentJson.has("group"))
                            {
                                JSONObject groupObject = parentJson.getJSONObject("group");
                                // groupNames records the keys in iteration order, and groups are
                                // built in that same order below, so groupNames.get(t) is the name
                                // of group t when the header rows are drawn.
                                Iterator<String> iter = groupObject.keys();
                                groupNames = new ArrayList<>();
                                while (iter.hasNext()) {
                                    try {
                                        String key = iter.next();
                                        groupNames.add(key);
                                    } catch (Exception e) {
                                        Log.d("TAG", "onPostExecute: "+e);
                                    }
                                }
                                // each group gets its own teams
                                for (int t=0;t<groupNames.size();t++) {
                                    // Each pass calls createGroup and then takes standings.group
                                    // as this pass's group object; team standings below follow the
                                    // same create-then-read pattern.
                                    standings.createGroup();
                                    SeriesStandings.StandingsGroup group = standings.group;
                                    ArrayList<SeriesStandings.TeamStanding> teamStandingList = new ArrayList<SeriesStandings.TeamStanding>();
                                    JSONArray teamArray = groupObject.getJSONArray(groupNames.get(t));
                                    // An empty team array still yields a group with an empty list,
                                    // so that group is drawn as a header row alone.
                                    if(teamArray.length()>0){
                                        for (int j=0;j<teamArray.length();j++)
                                        {
                                            JSONObject teamObject = teamArray.getJSONObject(j);
                                            group.createTeamStanding();
                                            SeriesStandings.TeamStanding teamStanding = group.teamStanding;
                                            Log.d("TAG", "onPostExecute: point table  "+teamObject.getString("teamName"));
                                            teamStanding.setTeamName(teamObject.getString("teamName"));
                                            teamStanding.setTeamId(teamObject.getString("teamId"));
                                            teamStanding.setPlayed(teamObject.getString("played"));
                                            teamStanding.setWon(teamObject.getString("won"));
                                            teamStanding.setLost(teamObject.getString("lost"));
                                            teamStanding.setTie(teamObject.getString("tie"));
                                            // The JSON keys are lowercase for some fields
                                            // ("noresults", "pointsscored", "runrate") but camel
                                            // case for others ("teamName", "forValue"), and each
                                            // must match exactly.
                                            teamStanding.setNoResults(teamObject.getString("noresults"));
                                            teamStanding.setPointsScored(teamObject.getString("pointsscored"));
                                            teamStanding.setRunRate(teamObject.getString("runrate"));
                                            teamStanding.setDraw(teamObject.getString("draw"));
                                            teamStanding.setQuotient(teamObject.getString("quotient"));
                                            teamStanding.setForValue(teamObject.getString("forValue"));
                                            teamStanding.setAgainstValue(teamObject.getString("againstValue"));
                                            teamStandingList.add(teamStanding);
                                        }
                                    }
                                    // The list is set after the loop, so a group holds all its
                                    // teams in array order.
                                    group.setTeamStandings(teamStandingList);
                                    groupList.add(group);
                                }
                                standings.setGroups(groupList);
                            }
                            // Only one SeriesStandings is built per reply, so seriesList holds a
                            // single entry and the outer drawing loop runs once.
                            seriesList.add(standings);
                            if(seriesList.size()>0){
                                for(int m=0;m<seriesList.size();m++){
                                    // One header row, named after its group key, is drawn per
                                    // group, then one row per team of that group.
                                    for(int t=0;t<seriesList.get(m).getGroups().size();t++){
                                        // Header rows and team rows are inflated from the same row
                                        // layout; the header fills its columns with fixed labels
                                        // and the group name, on a separate background colour.
                                        TableRow row = (TableRow)LayoutInflater.from(getActivity()).inflate(R.layout.list_item_point_table,null);
                                        row.setBackgroundColor(getActivity().getResources().getColor(R.color.live_match_header));
                                        ((TextView)row.findViewById(R.id.tvHeader)).setText(groupNames.get(t));
                                        ((TextView)row.findViewById(R.id.tvP)).setText("P");
                                        ((TextView)row.findViewById(R.id.tvW)).setText("W");
                                        ((TextView)row.findViewById(R.id.tvL)).setText("L");
                                        ((TextView)row.findViewById(R.id.tvNR)).setText("NR");
                                        ((TextView)row.findViewById(R.id.tvPts)).setText("Pts");
                                        ((TextView)row.findViewById(R.id.tvNrr)).setText("NRR");
                                        // Example: a "group" object with keys A and B, each
                                        // holding 5 teams, adds 2 header rows and 10 team rows, 12
                                        // rows in all, each header directly above its teams.
                                        tableLayout.addView(row);
                                        // One row per team, in the order the teams appeared in the
                                        // group's JSON array.
                                        for(int i=0;i<seriesList.get(m).getGroups().get(t).getTeamStandings().size();i++){
                                            row = (TableRow)LayoutInflater.from(getActivity()).inflate(R.layout.list_item_point_table,null);
                                            ((TextView)row.findViewById(R.id.tvHeader)).setText(seriesList.get(m).getGroups().get(t).getTeamStandings().get(i).getTeamName());
                                            ((TextView)row.findViewById(R.id.tvP)).setText(seriesList.get(m).getGroups().get(t).getTeamStandings().get(i).getPlayed());
                                            ((TextView)row.findViewById(R.id.tvW)).setText(seriesList.get(m).getGroups().get(t).getTeamStandings().get(i).getWon());
                                            ((TextView)row.findViewById(R.id.tvL)).setText(seriesList.get(m).getGroups().get(t).getTeamStandings().get(i).getLost());
                                            ((TextView)row.findViewById(R.id.tvNR)).setText(seriesList.get(m).getGroups().get(t).getTeamStandings().get(i).getNoResults());
                                            ((TextView)row.findViewById(R.id.tvPts)).setText(seriesList.get(m).getGroups().get(t).getTeamStandings().get(i).getPoints());
                                            ((TextView)row.findViewById(R.id.tvNrr)).setText(seriesList.get(m).getGroups().get(t).getTeamStandings().get(i).getNetRunRate());
                                            // Every team row gets the series index as its id,
                                            // which is 0 here since seriesList has one entry.
                                            row.setId(m);
                                            tableLayout.addView(row);
                                        }
                                    }
                                }
                            }else{
                                mainLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                noDataText.setText(getActivity().getResources().getString(R.string.no_point_data));
                            }

                        } catch (JSONException e) {
                            // Rows already added before the error stay in the table, and no
                            // no-data message is shown.
                            Log.d("TAG", "onPostExecute: "+e);
                        }
                    }
                }else{
                    // Reached when the download produced nothing, for example when the connection
                    // could not be opened.
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText(getActivity().getResources().getString(R.string.no_point_data));
                }
            } catch (JSONException e) {

                // Reached when the result is neither empty, an empty array nor a JSON object.
                Log.d("TAG", "onPostExecute: "+e);
                // The main layout is hidden, so any rows already in the table are no longer
                // visible.
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(getActivity().getResources().getString(R.string.no_point_data));
            }

        }

    }
}
