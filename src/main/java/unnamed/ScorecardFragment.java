/*
 * Shows one match's scorecard in a fragment. onCreate reads the match id, series id and data path
 * from the arguments. onCreateView inflates the layout, and initViews checks connectivity once,
 * then either shows the no-data message or starts ScorecardLoadTask. The task downloads the
 * scorecard JSON on a background thread. On the main thread it then parses the header, the player
 * list and up to two innings into MatchScorecard models, keeps them in the shared innings list,
 * and hands them to an InningsAdapter on the RecyclerView. A body that is not a JSON object, or a
 * match with no scorecard, swaps the main layout for the no-match message, and onDestroy cancels a
 * task that is still running.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qualaria.cricketworldcup.livestream.smile.R;

/**
 * Views and parse results are fields so the inner task can reach them directly; innings, matchType
 * and the adapter are written by the task and read through the RecyclerView.
 */
public class ScorecardFragment extends Fragment {

    /**
     * Taken from the "datapath" argument and placed between the fixed base path and
     * "scorecard.json" with no separator added, so a value "x/" gives a URL ending in
     * x/scorecard.json.
     */
    private String dataPath;
    String matchId;
    /**
     * Passed unchanged to every InningsAdapter this fragment builds.
     */
    String seriesId;
    RecyclerView recyclerView;
    RelativeLayout refreshLayout;
    TextView noDataText,statusText,appNameText;
    LinearLayout mainLayout,noDataLayout;
    Toolbar toolbar;
    ProgressBar progressBar;

    /**
     * Replaced at the start of each load on the background thread and then filled on the main
     * thread in onPostExecute; it gets one entry per parsed innings, so at most two.
     */
    ArrayList<MatchScorecard> innings;
    InningsAdapter scorecardAdapter;
    /**
     * Kept so onDestroy can cancel a load still in progress; null until the first load starts.
     */
    ScorecardLoadTask loadTask = null;
    NetworkChecker connectionChecker;
    /**
     * Sampled once in initViews and never rechecked, so a view created while offline stays on the
     * no-data message.
     */
    Boolean isConnected = false;
    LinearLayoutManager layoutManager;
    /**
     * Stays at its last value unless the header carries a non-empty "type"; sent to the adapter
     * together with seriesId.
     */
    String matchType="";

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // rootView must be assigned before initViews looks up views in it.
        rootView = inflater.inflate(R.layout.fragment_scorecard, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so dataPath is already set by the time initViews
        // starts the request.
        if (getArguments() != null) {
            matchId = getArguments().getString("id");
            seriesId = getArguments().getString("seriesid");
            dataPath = getArguments().getString("datapath");
            Log.d("TAG", "onCreate:series " + dataPath);
        }
    }

    /**
     * Expects the host activity to be an AppCompatActivity. The refresh bar is hidden and the title
     * is set only when the activity has a support action bar.
     */
    public void setTitle(String title) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            toolbar = (Toolbar) activity.getSupportActionBar().getCustomView();
            // These two views are looked up in the activity's view tree, not in rootView, because
            // they belong to the host's layout.
            refreshLayout = getActivity().findViewById(R.id.lout_refresh);
            refreshLayout.setVisibility(View.GONE);
            appNameText = getActivity().findViewById(R.id.tvappName);
            appNameText.setText(title);
        }
    }

    /**
     * Looks up every view through rootView, so it must run after rootView is inflated. When
     * offline, it hides the main layout and shows the no_data string; when online, it starts the
     * download right away.
     */
    public void initViews(){
        progressBar = rootView.findViewById(R.id.progressBar);
        noDataText = rootView.findViewById(R.id.tvNoData);
        mainLayout = rootView.findViewById(R.id.lout_main);
        noDataLayout = rootView.findViewById(R.id.loutNoData);
        statusText = rootView.findViewById(R.id.tvStatus);
        connectionChecker = new NetworkChecker(getActivity());
        isConnected = connectionChecker.isOnline();
        recyclerView = rootView.findViewById(R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        if(!isConnected){
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(getActivity().getResources().getString(R.string.no_data));
        }
        else {
            // Nothing is loaded on the offline path, so the scorecard only appears when the view
            // is created while online.
            loadScorecard();
        }
    }
    /**
     * Shows the progress bar and creates a fresh task on every call, because an AsyncTask can be
     * executed only once.
     */
    private void loadScorecard(){
        progressBar.setVisibility(View.VISIBLE);
        loadTask = new ScorecardLoadTask();
        // The single URL passed here is the one doInBackground reads as urls[0].
        loadTask.execute(new String[]{"http://mapps.cricbuzz.com/cbzandroid/3.0/match/"+this.dataPath+"scorecard.json"});
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only an unfinished task is cancelled. A cancelled AsyncTask skips onPostExecute, so the
        // parser never touches the views of a destroyed fragment.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED){
            loadTask.cancel(true);
        }
    }
    /**
     * Non-static inner class, so it reads and writes the fragment's views and fields directly; the
     * private constructor means only the fragment can create one.
     */
    class ScorecardLoadTask extends AsyncTask<String, Void, String> {

        private ScorecardLoadTask(){}

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground, so the bar shows even when the task
            // is started outside loadScorecard.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... urls) {

            // The list is replaced before the download, so a second load never adds to the innings
            // of an earlier one; onPostExecute appends to this fresh list.
            innings = new ArrayList<>();
            StringBuilder result = new StringBuilder();

            try {
                String url = urls[0];
                Log.e("TAG", "doInBackground: >>>> "+url );
                // A failed connect is only logged. The read below still runs, and disconnect is
                // called after both steps.
                HttpHelper.openConnection(url);
            }
            catch (IOException e){
                e.printStackTrace();
            }
            try {
                // The lines are joined with no separator, so {"a": and 1} become {"a":1}. That is
                // still valid JSON, because the format does not depend on line breaks.
                String lines[] = HttpHelper.readLines();
                for (String line : lines) {
                    result.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached even when the connect or the read failed, since both of those IOExceptions
            // are caught above.
            HttpHelper.disconnect();
            // Empty when both the connect and the read fail. The JSONObject constructor then
            // throws in onPostExecute(), which shows the no-match message.
            return result.toString();
        }

        @Override
        public void onPostExecute(String response) {
            // Hidden first, so the bar goes away on every outcome, parse failures included.
            progressBar.setVisibility(View.GONE);
            JSONObject json;
            try
            {
                // The body must be a JSON object, or the empty array "[]" sent for a match without
                // a scorecard, which reaches the no-match branch below. Anything else throws, and
                // the outer catch shows the no-match message.
                json = response.equalsIgnoreCase("[]") ? new JSONObject() : new JSONObject(response);
                // Inner try: a JSONException here, for example a missing key in the header, the
                // players or the first innings, is only logged. Whatever layout state and adapter
                // were set before the failing key stay as they were.
                try{
                    // For "[]" the empty JSONObject built above goes unread; only the layouts
                    // change.
                    if(response.equalsIgnoreCase("[]")){
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataText.setText(getActivity().getResources().getString(R.string.no_match));
                    }
                    else if(response.length()>0) {
                        // getJSONObject throws when "header" is missing, so a body without it goes
                        // to the inner catch and shows neither status nor scores.
                        JSONObject headerJson = json.getJSONObject("header");

                        statusText.setText(headerJson.getString("status"));
                        int i;

                        if(json.has("header")) {
                            JSONObject header = json.getJSONObject("header");
                            // header.length()>0 guards an empty header object; without "type",
                            // matchType keeps whatever it held before.
                            if(header.length()>0&&header.has("type")) {
                                matchType = header.getString("type");
                            }
                        }

                        // The player table is built first because batting, bowling and
                        // fall-of-wicket rows carry only ids. Each row looks up its name here by a
                        // case-insensitive id match and takes the first hit, so a row whose id
                        // matches no player never has its name setter called.
                        ArrayList<Player> players = new ArrayList<>();
                        JSONArray playersArray = json.getJSONArray("players");
                        for(i =0;i<playersArray.length();i++){
                            JSONObject jsonObject = playersArray.getJSONObject(i);
                            Player player = new Player();
                            player.setName(jsonObject.getString("name"));
                            player.setFullName(jsonObject.getString("fName"));
                            player.setId(jsonObject.getString("id"));
                            player.setRole(jsonObject.getString("role"));
                            players.add(player);
                        }

                        // Without an "Innings" key only the status text appears; an Innings object
                        // with no keys shows the no_match message instead.
                        if (json.has("Innings"))
                        {
                            JSONObject inningsJson = json.getJSONObject("Innings");
                            if ((inningsJson != null) && (inningsJson.length() > 0))
                            {
                                // Innings are keyed by the strings "1" and "2", not held in an
                                // array, so each one is fetched by name.
                                JSONObject firstInnings = inningsJson.getJSONObject("1");

                                MatchScorecard model = new MatchScorecard();
                                model.setTitle(firstInnings.getString("battingteam"));
                                model.setBattingTeamId(firstInnings.getString("battingteamid"));
                                // Joins the three strings, so runs "245", wickets "6" and overs
                                // "50" give "245-6 (50)".
                                model.setResult(firstInnings.getString("runs") + "-" + firstInnings.getString("wickets") + " (" + firstInnings.getString("overs") + ")");

                                JSONObject firstExtras = firstInnings.getJSONObject("extras");
                                // The six extras reach PlayerSummary in this order: total, byes,
                                // leg byes, wides, no balls, penalty.
                                model.setExtras(new MatchScorecard.PlayerSummary(firstExtras.getString("total"), firstExtras.getString("byes"), firstExtras.getString("legByes"), firstExtras.getString("wideBalls"), firstExtras.getString("noBalls"), firstExtras.getString("penalty")));

                                // Each MatchScorecard gets its own single-element innings list
                                // (inningsSections).
                                ArrayList<MatchScorecard.BattingEntry> battingEntries = new ArrayList();
                                ArrayList<MatchScorecard.ScorecardSections> inningsSections = new ArrayList();
                                // createInnings is called before the first use of model.innings
                                // below.
                                model.createInnings();
                                JSONArray batsmenArray = firstInnings.getJSONArray("batsmen");
                                // Same loop variable i as the player loop; each section resets it
                                // to 0, so reuse across sections is harmless.
                                for(i =0;i<batsmenArray.length();i++){
                                    JSONObject jsonObject = batsmenArray.getJSONObject(i);
                                    // createBatting runs once per row, before that row's setters
                                    // and before the object then in model.innings.batting is
                                    // appended.
                                    model.innings.createBatting();
                                    model.innings.batting.setBatterId(jsonObject.getString("batsmanId"));

                                    for(int j =0;j<players.size();j++){
                                        if(players.get(j).getId().equalsIgnoreCase(jsonObject.getString("batsmanId"))){
                                            model.innings.batting.setBatterName(players.get(j).getFullName());
                                            break;
                                        }
                                    }
                                    model.innings.batting.setRuns(jsonObject.getString("run"));
                                    model.innings.batting.setBalls(jsonObject.getString("ball"));
                                    model.innings.batting.setFours(jsonObject.getString("four"));
                                    model.innings.batting.setSixes(jsonObject.getString("six"));
                                    model.innings.batting.setStrikeRate(jsonObject.getString("sr"));
                                    model.innings.batting.setDismissal(jsonObject.getString("outdescription"));
                                    // Batters whose dismissal text is empty are left out of the
                                    // batting list, even though their fields were set above.
                                    if(!jsonObject.getString("outdescription").equals("")){
                                        battingEntries.add(model.innings.batting);
                                    }
                                }
                                model.innings.setBattingList(battingEntries);

                                ArrayList<MatchScorecard.BowlingEntry> bowlingEntries = new ArrayList();
                                JSONArray bowlersArray = firstInnings.getJSONArray("bowlers");
                                for(i =0;i<bowlersArray.length();i++){
                                    // Every bowler row is appended, unlike the batting rows, which
                                    // are filtered on dismissal text.
                                    model.innings.createBowling();
                                    JSONObject jsonObject = bowlersArray.getJSONObject(i);
                                    model.innings.bowling.setBowlerId(jsonObject.getString("bowlerId"));
                                    for(int j =0;j<players.size();j++){
                                        if(players.get(j).getId().equalsIgnoreCase(jsonObject.getString("bowlerId"))){
                                            model.innings.bowling.setBowlerName(players.get(j).getFullName());
                                            break;
                                        }
                                    }
                                    model.innings.bowling.setOvers(jsonObject.getString("over"));
                                    model.innings.bowling.setMaidens(jsonObject.getString("maiden"));
                                    model.innings.bowling.setRuns(jsonObject.getString("run"));
                                    model.innings.bowling.setWickets(jsonObject.getString("wicket"));
                                    model.innings.bowling.setEconomy(jsonObject.getString("sr"));

                                    bowlingEntries.add(model.innings.bowling);
                                }
                                model.innings.setBowlingList(bowlingEntries);

                                ArrayList<MatchScorecard.PartnershipEntry> partnershipEntries = new ArrayList();
                                // Fall-of-wicket rows become partnership entries that hold the out
                                // batter, the wicket number, the over number and the score at that
                                // wicket.
                                JSONArray fowArray = firstInnings.getJSONArray("fow");

                                for(i =0;i<fowArray.length();i++){
                                    model.innings.createPartnership();
                                    JSONObject jsonObject = fowArray.getJSONObject(i);
                                    model.innings.partnership.setOutBatterId(jsonObject.getString("outBatsmanId"));
                                    for(int j =0;j<players.size();j++){
                                        if(players.get(j).getId().equalsIgnoreCase(jsonObject.getString("outBatsmanId"))){
                                            model.innings.partnership.setOutBatterName(players.get(j).getFullName());
                                            break;
                                        }
                                    }
                                    model.innings.partnership.setWicketNumber(jsonObject.getString("wicketnbr"));
                                    model.innings.partnership.setOverNumber(jsonObject.getString("overnbr"));
                                    model.innings.partnership.setScore(jsonObject.getString("run"));
                                    partnershipEntries.add(model.innings.partnership);
                                }
                                model.innings.setPartnershipList(partnershipEntries);

                                ArrayList<MatchScorecard.FieldingEntry> fieldingEntries = new ArrayList();
                                // Each power-play row fills one fielding entry with its over range
                                // and type; its "Runs" value goes to both setPowerplayRuns and
                                // setRuns.
                                JSONArray powerPlaysArray = firstInnings.getJSONArray("powerPlays");
                                for(i =0;i<powerPlaysArray.length();i++){
                                    model.innings.createFielding();
                                    JSONObject jsonObject = powerPlaysArray.getJSONObject(i);
                                    model.innings.fielding.setPowerplayRuns(jsonObject.getString("Runs"));
                                    model.innings.fielding.setOverFrom(jsonObject.getString("OverFrom"));
                                    model.innings.fielding.setOverTo(jsonObject.getString("OverTo"));
                                    model.innings.fielding.setType(jsonObject.getString("type"));
                                    model.innings.fielding.setRuns(jsonObject.getString("Runs"));
                                    fieldingEntries.add(model.innings.fielding);
                                }
                                model.innings.setFieldingList(fieldingEntries);

                                // The first innings is added to the list and shown before the
                                // second is read, so a match still in its first innings shows it.
                                inningsSections.add(model.innings);
                                model.setInningsList(inningsSections);
                                innings.add(model);
                                // The adapter gets the shared innings list together with seriesId
                                // and matchType.
                                scorecardAdapter = new InningsAdapter(getActivity(), innings, seriesId,matchType);
                                recyclerView.setAdapter(scorecardAdapter);

                                // A missing "2" key throws JSONException, which ends the parse
                                // with the first innings on screen.
                                JSONObject secondInnings = inningsJson.getJSONObject("2");

                                // The second innings repeats the first innings' steps on the "2"
                                // object, using new lists so the first model's lists are left
                                // untouched.
                                model = new MatchScorecard();
                                model.setTitle(secondInnings.getString("battingteam"));
                                model.setBattingTeamId(secondInnings.getString("battingteamid"));
                                model.setResult(secondInnings.getString("runs")+"-"+secondInnings.getString("wickets")+" ("+secondInnings.getString("overs")+")");
                                battingEntries = new ArrayList();
                                inningsSections = new ArrayList();
                                model.createInnings();
                                JSONObject secondExtras = secondInnings.getJSONObject("extras");
                                model.setExtras(new MatchScorecard.PlayerSummary(secondExtras.getString("total"), secondExtras.getString("byes"), secondExtras.getString("legByes"), secondExtras.getString("wideBalls"), secondExtras.getString("noBalls"), secondExtras.getString("penalty")));

                                // Rows here follow the same rule as in the first innings: batters
                                // with an empty dismissal are dropped, and every bowler, wicket
                                // and power-play row is kept.
                                batsmenArray = secondInnings.getJSONArray("batsmen");
                                for(i =0;i<batsmenArray.length();i++){
                                    JSONObject jsonObject = batsmenArray.getJSONObject(i);
                                    model.innings.createBatting();
                                    model.innings.batting.setBatterId(jsonObject.getString("batsmanId"));

                                    for(int j =0;j<players.size();j++){
                                        if(players.get(j).getId().equalsIgnoreCase(jsonObject.getString("batsmanId"))){
                                            model.innings.batting.setBatterName(players.get(j).getFullName());
                                            break;
                                        }
                                    }
                                    model.innings.batting.setRuns(jsonObject.getString("run"));
                                    model.innings.batting.setBalls(jsonObject.getString("ball"));
                                    model.innings.batting.setFours(jsonObject.getString("four"));
                                    model.innings.batting.setSixes(jsonObject.getString("six"));
                                    model.innings.batting.setStrikeRate(jsonObject.getString("sr"));
                                    model.innings.batting.setDismissal(jsonObject.getString("outdescription"));
                                    if(!jsonObject.getString("outdescription").equals("")){
                                        battingEntries.add(model.innings.batting);
                                    }
                                }
                                model.innings.setBattingList(battingEntries);

                                bowlingEntries = new ArrayList();
                                bowlersArray = secondInnings.getJSONArray("bowlers");
                                for(i =0;i<bowlersArray.length();i++){
                                    model.innings.createBowling();
                                    JSONObject jsonObject = bowlersArray.getJSONObject(i);
                                    model.innings.bowling.setBowlerId(jsonObject.getString("bowlerId"));
                                    for(int j =0;j<players.size();j++){
                                        if(players.get(j).getId().equalsIgnoreCase(jsonObject.getString("bowlerId"))){
                                            model.innings.bowling.setBowlerName(players.get(j).getFullName());
                                            break;
                                        }
                                    }
                                    model.innings.bowling.setOvers(jsonObject.getString("over"));
                                    model.innings.bowling.setMaidens(jsonObject.getString("maiden"));
                                    model.innings.bowling.setRuns(jsonObject.getString("run"));
                                    model.innings.bowling.setWickets(jsonObject.getString("wicket"));
                                    model.innings.bowling.setEconomy(jsonObject.getString("sr"));
                                    bowlingEntries.add(model.innings.bowling);
                                }
                                model.innings.setBowlingList(bowlingEntries);

                                partnershipEntries = new ArrayList();
                                fowArray = secondInnings.getJSONArray("fow");
                                for(i =0;i<fowArray.length();i++){
                                    model.innings.createPartnership();
                                    JSONObject jsonObject = fowArray.getJSONObject(i);
                                    model.innings.partnership.setOutBatterId(jsonObject.getString("outBatsmanId"));
                                    for(int j =0;j<players.size();j++){
                                        if(players.get(j).getId().equalsIgnoreCase(jsonObject.getString("outBatsmanId"))){
                                            model.innings.partnership.setOutBatterName(players.get(j).getFullName());
                                            break;
                                        }
                                    }
                                    model.innings.partnership.setWicketNumber(jsonObject.getString("wicketnbr"));
                                    model.innings.partnership.setOverNumber(jsonObject.getString("overnbr"));
                                    model.innings.partnership.setScore(jsonObject.getString("run"));
                                    partnershipEntries.add(model.innings.partnership);
                                }
                                model.innings.setPartnershipList(partnershipEntries);

                                fieldingEntries = new ArrayList();
                                powerPlaysArray = secondInnings.getJSONArray("powerPlays");
                                for(i =0;i<powerPlaysArray.length();i++){
                                    model.innings.createFielding();
                                    JSONObject jsonObject = powerPlaysArray.getJSONObject(i);
                                    model.innings.fielding.setPowerplayRuns(jsonObject.getString("Runs"));
                                    model.innings.fielding.setOverFrom(jsonObject.getString("OverFrom"));
                                    model.innings.fielding.setOverTo(jsonObject.getString("OverTo"));
                                    model.innings.fielding.setType(jsonObject.getString("type"));
                                    model.innings.fielding.setRuns(jsonObject.getString("Runs"));
                                    fieldingEntries.add(model.innings.fielding);
                                }
                                model.innings.setFieldingList(fieldingEntries);
                                inningsSections.add(model.innings);
                                model.setInningsList(inningsSections);
                                // innings now holds two models, with the first innings at index 0
                                // and the second at index 1.
                                innings.add(model);

                                // A new adapter shows both innings once the second parses.
                                scorecardAdapter = new InningsAdapter(getActivity(), innings, seriesId,matchType);
                                recyclerView.setAdapter(scorecardAdapter);
                            }
                            else{
                                // Innings is present but has no keys, so the main layout is
                                // swapped for the no_match message.
                                mainLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                noDataText.setText(getActivity().getResources().getString(R.string.no_match));
                            }
                        }
                    }
                    else{
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataText.setText(getActivity().getResources().getString(R.string.no_match));
                    }

                }
                catch (JSONException e)
                {
                    // Only logged: any status text, adapter or layout change made before the
                    // failing key stays on screen.
                    e.printStackTrace();
                }
            }
            catch (JSONException e)
            {
                // Outer catch: reached when the body is neither "[]" nor a JSON object, an empty
                // body included. The main layout is then swapped for the no_match message.
                e.printStackTrace();
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(getActivity().getResources().getString(R.string.no_match));
            }
        }
    }
}
