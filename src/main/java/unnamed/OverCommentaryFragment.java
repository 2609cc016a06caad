/*
 * Shows one match's live score card and its over-by-over commentary, loaded as JSON over HTTP and
 * rebuilt as table rows. onCreate reads the match from the fragment arguments, and initViews calls
 * loadCommentary(0) when a connection exists. loadCommentary builds a URL and starts an
 * OverFetchTask, which reads the response in the background, waits one second on the main thread
 * and then parses it. Mode 0 expects a summary object that rebuilds the batsman and bowler table
 * and appends overs. Other modes expect a plain array of older overs, requested when the scroll
 * view reaches its bottom. The over lists, overCounter, inningsId, currentOver and commentaryPage
 * carry state from one load to the next, and an "OverData" broadcast received between onResume and
 * onStop reloads the latest data.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.OverInfoActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.Playerinfo_Activity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.utils.CircularTextView;
import qualaria.cricketworldcup.livestream.smile.utils.ScrollViewExt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for batsman and bowler rows and as the scroll listener that
 * triggers paging. Over rows get their own anonymous listeners.
 */
public class OverCommentaryFragment extends PlaceholderFragment implements View.OnClickListener, ScrollViewListener {

    /**
     * The score-card views are all found under rootView in initViews. Everything except
     * appNameText, which setToolbarTitle finds in the host activity.
     */
    TextView team1TitleText, team1RunsText, team2TitleText, team2RunsText, statusText, partnershipText, crrText, team1InningText, team2InningText, noDataText, appNameText;
    /**
     * The first ten strings come from the fragment arguments. Each parsed over overwrites
     * inningsId, currentOverNo and currentInningId, so after a load they hold the values of the
     * last over in the response.
     */
    String team1Name, team2Name, score1, score2, matchId, team1Id, team2Id, matchStatus, seriesId, currentInningId, matchState, inningsId, currentOverNo;
    /**
     * Used once, in initViews, to fill hasConnection.
     */
    NetworkChecker connectionDetector;
    View rootView;
    Toolbar toolbar;
    LinearLayout mainLayout, noDataLayout, bottomProgressLayout, team2Layout;
    RelativeLayout refreshLayout;
    ScrollViewExt scrollView;
    ProgressBar progressBar, bottomProgressBar;
    /**
     * overCounter is the index the next new over row will take, and it stays equal to the sizes of
     * overNumbers and inningIds. currentOver is the last over number parsed, and commentaryPage is
     * the last block requested. Both start at 0, so the first paging request asks for the upper
     * block of its range.
     */
    int overCounter = 0, currentOver, commentaryPage;
    /**
     * Holds only the most recent fetch, so onPause can cancel it. Earlier tasks that are still
     * running are no longer referenced.
     */
    OverFetchTask task = null;
    /**
     * inningIds and overNumbers are parallel lists indexed by an over row's view id. overKeys
     * holds "inningsId/overNo" strings that keep an over from being added twice. playerIds and
     * playerNames grow with every batsman and bowler row built.
     */
    ArrayList<String> inningIds = new ArrayList<>(), overNumbers = new ArrayList<>(), playerIds = new ArrayList<>(), playerNames = new ArrayList<>(), overKeys = new ArrayList<>();
    TableLayout inningsTable, oversTable, bowlerTable;
    /**
     * Set once in initViews. The broadcast receiver reuses this value rather than checking again.
     */
    Boolean hasConnection = false;
    /**
     * Reacts to "OverData" broadcasts while registered, from onResume until onStop. For the
     * Upcoming, Preview and Toss states it shows the no-match message. Otherwise it reloads the
     * latest commentary, or shows no-data when initViews found no connection.
     */
    private BroadcastReceiver overDataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // matchState comes only from the arguments. When it is null the broadcast changes
            // nothing.
            if (matchState != null) {
                if (matchState.equalsIgnoreCase("Upcoming")) {
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText(getActivity().getResources().getString(R.string.no_match));
                } else if (matchState.equalsIgnoreCase("Preview") || matchState.equalsIgnoreCase("Toss")) {
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText(getActivity().getResources().getString(R.string.no_match));
                } else {
                    if (hasConnection) {
                        // Reloads the summary, which clears and rebuilds the batsman and bowler
                        // table. Overs already shown are skipped through overKeys.
                        loadCommentary(0);
                    } else {
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataText.setText(getActivity().getResources().getString(R.string.no_data));
                    }
                }
            }
        }
    };

    /**
     * Copies the match details out of the arguments bundle. Without arguments every field stays
     * null, and string concatenation later writes "null" into the request URL.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            matchId = getArguments().getString("id");
            team1Id = getArguments().getString("team1Id");
            team2Id = getArguments().getString("team2Id");
            team1Name = getArguments().getString("team1");
            team2Name = getArguments().getString("team2");
            score1 = getArguments().getString("score1");
            score2 = getArguments().getString("score2");
            matchStatus = getArguments().getString("status");
            seriesId = getArguments().getString("seriesid");
            matchState = getArguments().getString("state");
        }
    }


    /**
     * rootView must be assigned before initViews runs, because every view lookup there goes
     * through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_over, container, false);

        // Starts the first load, so the fetch is already running when the view is returned.
        initViews();
        return rootView;
    }

    /**
     * The host must be an AppCompatActivity, or the cast throws ClassCastException. The title and
     * refresh views are found in the activity, not in this fragment's layout.
     */
    public void setToolbarTitle(String title) {
        AppCompatActivity baseActivity = (AppCompatActivity) getActivity();
        if (baseActivity.getSupportActionBar() != null) {
            toolbar = (Toolbar) baseActivity.getSupportActionBar().getCustomView();
            appNameText = getActivity().findViewById(R.id.tvappName);
            appNameText.setText(title);
            refreshLayout = getActivity().findViewById(R.id.lout_refresh);
            // Hides the activity's refresh control whenever this fragment sets the title.
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds all views, shows the team names from the arguments and then either starts the first
     * load or shows the no-data message. The fetch result writes into these fields, so the lookups
     * have to finish before loadCommentary is called.
     */
    public void initViews() {

        connectionDetector = new NetworkChecker(getActivity());
        // Connectivity is checked only here. Later loads and broadcasts rely on this one answer.
        hasConnection = connectionDetector.isOnline();
        progressBar = rootView.findViewById(R.id.progressBar);
        bottomProgressBar = rootView.findViewById(R.id.progressBar1);
        inningsTable = rootView.findViewById(R.id.tabInfo);
        scrollView = rootView.findViewById(R.id.scrollOver);
        // Registers this fragment so that reaching the bottom of the list asks for older overs.
        scrollView.setScrollViewListener(this);
        team1TitleText = rootView.findViewById(R.id.tvTitle);
        team1RunsText = rootView.findViewById(R.id.tvruns);
        team2TitleText = rootView.findViewById(R.id.tvTitle1);
        team2RunsText = rootView.findViewById(R.id.tvruns1);
        statusText = rootView.findViewById(R.id.tvday);
        crrText = rootView.findViewById(R.id.tvCRR);
        partnershipText = rootView.findViewById(R.id.tvFirstTitle);
        team1InningText = rootView.findViewById(R.id.tvteam1ining);
        team2InningText = rootView.findViewById(R.id.tvteam2ining);
        noDataText = rootView.findViewById(R.id.tvNoData);
        mainLayout = rootView.findViewById(R.id.lout_main);
        noDataLayout = rootView.findViewById(R.id.loutNoData);
        bottomProgressLayout = rootView.findViewById(R.id.lout_bottom_progress);
        team2Layout = rootView.findViewById(R.id.lout_team2);
        // These are the names from the arguments. A summary load replaces them with the batting
        // and bowling team names.
        team1TitleText.setText(team1Name);
        team2TitleText.setText(team2Name);
        bowlerTable = rootView.findViewById(R.id.tvBowler);
        // Stays hidden. Bowler rows are added to inningsTable below the batsmen instead.
        bowlerTable.setVisibility(View.GONE);
        oversTable = rootView.findViewById(R.id.tabOvers);
        if (hasConnection) {
            loadCommentary(0);
        } else {
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(getActivity().getResources().getString(R.string.no_data));
        }

    }

    /**
     * The bottom counts as reached when the last child's bottom edge equals the visible bottom
     * edge. Example: child bottom 2400, view height 800 and scrollY 1600 give diff 0 and start a
     * paging load. Each scroll event that lands exactly at the bottom starts another load.
     */
    @Override
    public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy) {
        // We take the last child in the scrollview
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
        // if diff is zero, then the bottom has been reached
        if (diff == 0) {
            loadCommentary(1);
        }
    }

    // mode 0 loads the latest commentary; any other mode pages back through older overs of the innings
    private void loadCommentary(int mode) {
        // Mode 0 sends no innings id and no block number, so it does not depend on earlier loads.
        // Paging needs inningsId and currentOver from an earlier parse.
        String commentaryUrl;
        if (mode == 0) {
            progressBar.setVisibility(View.VISIBLE);
            commentaryUrl = "http://mapps.cricbuzz.com/cbzios/match/" + matchId + "/mini-commentary/";
        } else {
            // Only the bar at the bottom of the list shows during paging, so the content above
            // stays in place.
            bottomProgressLayout.setVisibility(View.VISIBLE);
            bottomProgressBar.setVisibility(View.VISIBLE);
            Log.e("next", "" + currentOver);
            // Older overs are requested in blocks of 20, chosen from the last over number seen.
            // Example: currentOver 85 with commentaryPage 0 requests /100 and sets the page to
            // 100. The next bottom reach with the over still above 80 requests /80. A block holds
            // the 20 overs up to its number, so over 40 asks for /40. Over numbers up to 20, and
            // any above 100, fall to the last branch.
            if (currentOver > 80 && currentOver <= 100) {
                // Inside the 81 to 100 range, a page already at 100 steps down to block 80. Any
                // other page value, including the starting 0, asks for block 100.
                if (commentaryPage == 100) {
                    commentaryUrl = "http://mapps.cricbuzz.com/cbzios/match/" + matchId + "/mini-commentary/" + inningsId + "/80";
                    commentaryPage = 80;
                } else {
                    commentaryUrl = "http://mapps.cricbuzz.com/cbzios/match/" + matchId + "/mini-commentary/" + inningsId + "/100";
                    commentaryPage = 100;
                }
            } else if (currentOver > 60 && currentOver <= 80) {
                // The same two-step choice as above, applied one block lower: a page at 80 moves
                // to 60, and anything else asks for 80.
                if (commentaryPage == 80) {
                    commentaryUrl = "http://mapps.cricbuzz.com/cbzios/match/" + matchId + "/mini-commentary/" + inningsId + "/60";
                    commentaryPage = 60;
                } else {
                    commentaryUrl = "http://mapps.cricbuzz.com/cbzios/match/" + matchId + "/mini-commentary/" + inningsId + "/80";
                    commentaryPage = 80;
                }
            } else if (currentOver > 40 && currentOver <= 60) {
                // A page at 60 moves to 40, and any other page value asks for block 60.
                if (commentaryPage == 60) {
                    commentaryUrl = "http://mapps.cricbuzz.com/cbzios/match/" + matchId + "/mini-commentary/" + inningsId + "/40";
                    commentaryPage = 40;
                } else {
                    commentaryUrl = "http://mapps.cricbuzz.com/cbzios/match/" + matchId + "/mini-commentary/" + inningsId + "/60";
                    commentaryPage = 60;
                }
            } else if (currentOver > 20 && currentOver <= 40) {
                // A page at 40 moves to 20, and any other page value asks for block 40.
                if (commentaryPage == 40) {
                    commentaryUrl = "http://mapps.cricbuzz.com/cbzios/match/" + matchId + "/mini-commentary/" + inningsId + "/20";
                    commentaryPage = 20;
                } else {
                    commentaryUrl = "http://mapps.cricbuzz.com/cbzios/match/" + matchId + "/mini-commentary/" + inningsId + "/40";
                    commentaryPage = 40;
                }
            } else {
                // Both branches request block 20, and commentaryPage keeps whatever value it had.
                if (commentaryPage == 20) {
                    commentaryUrl = "http://mapps.cricbuzz.com/cbzios/match/" + matchId + "/mini-commentary/" + inningsId + "/20";
                } else {
                    commentaryUrl = "http://mapps.cricbuzz.com/cbzios/match/" + matchId + "/mini-commentary/" + inningsId + "/20";
                }
            }
            Log.e("url", "" + commentaryUrl);
        }
        // Each call creates a new task. The task field then points at this one, the one onPause
        // cancels.
        task = new OverFetchTask(mode);
        task.execute(commentaryUrl);
    }

    /**
     * Handles clicks on batsman and bowler rows, whose view id was set to the numeric player id.
     * That id is passed on as a string, together with the series id and the fixed series name
     * "name".
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Log.e("clicked", "" + id);
        Intent intent = new Intent(getActivity(), Playerinfo_Activity_SmileApp.class);
        intent.putExtra("seriesId", "" + seriesId);
        intent.putExtra("playerId", "" + id);
        intent.putExtra("seriesName", "name");
        startActivity(intent);

    }

    /**
     * The mode passed from loadCommentary decides which progress indicator shows and which parse
     * path runs. Only doInBackground runs off the main thread; the pre and post steps run on the
     * main thread.
     */
    class OverFetchTask extends AsyncTask<String, Void, String> {
        int mode;

        public OverFetchTask(int mode) {
            this.mode = mode;
        }

        @Override
        public void onPreExecute() {

            // Repeats the visibility change loadCommentary has already made for the same mode.
            if (mode == 0) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                bottomProgressLayout.setVisibility(View.VISIBLE);
                bottomProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public String doInBackground(String... urls) {
            StringBuilder sb = new StringBuilder();
            try {
                String url = urls[0];
                Log.e("TAG", "doInBackground:>>>overurl " + url);
                // HttpHelper is used through static calls. openConnection therefore has to come
                // before readLines, and disconnect comes last.
                HttpHelper.openConnection(url);
                String[] lines;
                try {
                    lines = HttpHelper.readLines();
                    for (String str : lines) {
                        sb.append(str);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after a failed open or read as well, because both catches fall through to it.
            HttpHelper.disconnect();
            return sb.toString();
        }

        @Override
        public void onPostExecute(final String result) {

            if (mode == 0) {
                progressBar.setVisibility(View.GONE);
            } else {
                bottomProgressLayout.setVisibility(View.VISIBLE);
                bottomProgressBar.setVisibility(View.GONE);
            }

            // Created here on the main thread, so the delayed Runnable also runs on the main
            // thread and can change views.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The user may have left the screen within that second; nothing is built then.
                    if (getActivity() == null) return;
                    Log.e("TAG", "onPostExecute:overres==> " + result);

                    try {

                        // Empty text means the read failed or returned nothing. In that case only
                        // mode 0 shows the no-match message.
                        if (result.length() > 0) {
                            // the first load returns a match summary object; older pages return a plain array of overs
                            if (mode == 0) {
                                // The batsman and bowler table is rebuilt from scratch on each
                                // summary load. The overs table is never cleared; repeats are kept
                                // out by overKeys.
                                inningsTable.removeAllViews();
                                // The header row is built only while the fragment is attached to
                                // an activity.
                                if (getActivity() != null) {
                                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                                    View batsmanHeader = inflater.inflate(R.layout.list_item_bowler_over_table, null);
                                    TextView headerTv = batsmanHeader.findViewById(R.id.tvHeader);
                                    headerTv.setText("Batsman");
                                    TextView rTv = batsmanHeader.findViewById(R.id.tvR);
                                    rTv.setText("R");
                                    TextView bTv = batsmanHeader.findViewById(R.id.tvB);
                                    bTv.setText("B");
                                    TextView s4Tv = batsmanHeader.findViewById(R.id.tv4S);
                                    s4Tv.setText("4s");
                                    TextView s6Tv = batsmanHeader.findViewById(R.id.tv6S);
                                    s6Tv.setText("6s");
                                    TextView srTv = batsmanHeader.findViewById(R.id.tvSR);
                                    srTv.setText("SR");
                                    inningsTable.addView(batsmanHeader);
                                }
                                // Text that is not a JSON object throws here, before the inner
                                // try, and the outer catch ends the Runnable. A JSONException
                                // inside the inner try falls through to the array parse below,
                                // which is tried on the same text.
                                final JSONObject json = new JSONObject(result);

                                try {
                                    if (json.has("header")) {
                                        final JSONObject summaryObject = json.getJSONObject("header");
                                        if (summaryObject.length() > 0) {
                                            statusText.setText(summaryObject.getString("status"));
                                        }
                                    }


                                    // Both keys are read with getString, which throws when a key
                                    // is absent. That skips everything after it in the summary.
                                    partnershipText.setText("P'SHIP " + json.getString("prtshp"));
                                    crrText.setText(json.getString("crr"));
                                    // The batting side fills the first team row and the bowling
                                    // side fills the second, whatever order the arguments gave.
                                    if (json.has("bat_team")) {
                                        final JSONObject batTeamObject = json.getJSONObject("bat_team");
                                        team1TitleText.setText(batTeamObject.getString("name"));
                                        if (batTeamObject.has("innings")) {
                                            final JSONArray inningsArray = batTeamObject.getJSONArray("innings");
                                            String scoreStr = "";
                                            if (inningsArray.length() > 0) {
                                                // Joins every innings as score/wickets. Example:
                                                // [{score 250, wkts 10}, {score 120, wkts 3}] gives
                                                // "250/10 & 120/3". An empty array leaves the
                                                // previous text in place.
                                                for (int i = 0; i < inningsArray.length(); i++) {
                                                    JSONObject inningObject = inningsArray.getJSONObject(i);
                                                    if (scoreStr.equals(""))
                                                        scoreStr = inningObject.getString("score") + "/" + inningObject.getString("wkts");
                                                    else
                                                        scoreStr = scoreStr + " & " + inningObject.getString("score") + "/" + inningObject.getString("wkts");
                                                }
                                                team1RunsText.setText(scoreStr);
                                            }
                                        }
                                    }
                                    // Built the same way as the batting side, but written to the
                                    // second team row.
                                    if (json.has("bow_team")) {
                                        final JSONObject bowlTeamObject = json.getJSONObject("bow_team");
                                        team2TitleText.setText(bowlTeamObject.getString("name"));
                                        if (bowlTeamObject.has("innings")) {
                                            final JSONArray inningsArray = bowlTeamObject.getJSONArray("innings");
                                            String scoreStr = "";
                                            if (inningsArray.length() > 0) {
                                                for (int i = 0; i < inningsArray.length(); i++) {
                                                    JSONObject inningObject = inningsArray.getJSONObject(i);
                                                    if (scoreStr.equals(""))
                                                        scoreStr = inningObject.getString("score") + "/" + inningObject.getString("wkts");
                                                    else
                                                        scoreStr = scoreStr + " & " + inningObject.getString("score") + "/" + inningObject.getString("wkts");
                                                }
                                                team2RunsText.setText(scoreStr);
                                            }
                                        }
                                    }

                                    if (json.has("batsman")) {

                                        JSONArray playerArray = json.getJSONArray("batsman");

                                        if (playerArray.length() > 0) {
                                            for (int i = 0; i < playerArray.length(); i++) {
                                                JSONObject playerObject = playerArray.getJSONObject(i);
                                                // Each batsman row reuses the header layout, so the
                                                // values line up under the R, B, 4s, 6s and SR
                                                // columns.
                                                TableRow playerRow = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_bowler_over_table, null);

                                                TextView nameTv = playerRow.findViewById(R.id.tvHeader);
                                                nameTv.setText(playerObject.getString("name"));
                                                nameTv.setTextColor(getActivity().getResources().getColor(R.color.recent_status_color));
                                                TextView rTv = playerRow.findViewById(R.id.tvR);
                                                rTv.setText(playerObject.getString("r"));
                                                TextView bTv = playerRow.findViewById(R.id.tvB);
                                                bTv.setText(playerObject.getString("b"));
                                                TextView s4Tv = playerRow.findViewById(R.id.tv4S);
                                                s4Tv.setText(playerObject.getString("4s"));
                                                TextView s6Tv = playerRow.findViewById(R.id.tv6S);
                                                s6Tv.setText(playerObject.getString("6s"));
                                                TextView srTv = playerRow.findViewById(R.id.tvSR);
                                                srTv.setText(playerObject.getString("strike"));
                                                // The row id carries the player id that onClick
                                                // forwards. The id must be a numeric string for
                                                // parseInt.
                                                playerRow.setId(Integer.parseInt(playerObject.getString("id")));
                                                playerIds.add(playerObject.getString("id"));
                                                playerNames.add(playerObject.getString("name"));
                                                // Sends taps on this row to the fragment's onClick.
                                                playerRow.setOnClickListener(OverCommentaryFragment.this);
                                                inningsTable.addView(playerRow);
                                            }
                                        }
                                    }
                                    //bowler
                                    TableRow headerRow = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_bowler_over_table, null);
                                    // The bowler header reuses the same five columns with new
                                    // labels: R becomes O, B becomes M, 4s becomes R, 6s becomes W
                                    // and SR becomes ER.
                                    TextView nameHeaderTv = headerRow.findViewById(R.id.tvHeader);
                                    nameHeaderTv.setText("Bowler");
                                    TextView oTv = headerRow.findViewById(R.id.tvR);
                                    oTv.setText("O");
                                    TextView mTv = headerRow.findViewById(R.id.tvB);
                                    mTv.setText("M");
                                    TextView runsHeaderTv = headerRow.findViewById(R.id.tv4S);
                                    runsHeaderTv.setText("R");
                                    TextView wTv = headerRow.findViewById(R.id.tv6S);
                                    wTv.setText("W");
                                    TextView erTv = headerRow.findViewById(R.id.tvSR);
                                    erTv.setText("ER");
                                    inningsTable.addView(headerRow);

                                    // Bowler rows are added after the bowler header in the same
                                    // table as the batsmen.
                                    if (json.has("bowler")) {
                                    JSONArray playerArray = json.getJSONArray("bowler");

                                    if (playerArray.length() > 0) {
                                        for (int i = 0; i < playerArray.length(); i++) {
                                            JSONObject playerObject = playerArray.getJSONObject(i);
                                            TableRow playerRow = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_bowler_over_table, null);

                                            TextView nameTv = playerRow.findViewById(R.id.tvHeader);
                                            nameTv.setText(playerObject.getString("name"));
                                            nameTv.setTextColor(getActivity().getResources().getColor(R.color.recent_status_color));

                                            TextView oversTv = playerRow.findViewById(R.id.tvR);
                                            oversTv.setText(playerObject.getString("o"));
                                            TextView maidensTv = playerRow.findViewById(R.id.tvB);
                                            maidensTv.setText(playerObject.getString("m"));
                                            TextView bowlerRunsTv = playerRow.findViewById(R.id.tv4S);
                                            bowlerRunsTv.setText(playerObject.getString("r"));
                                            TextView wicketsTv = playerRow.findViewById(R.id.tv6S);
                                            wicketsTv.setText(playerObject.getString("w"));

                                            // overs are written as completed overs plus balls after the point, e.g. 3.2.
                                            // The formats below write a point whatever the device's locale, so
                                            // Float.valueOf can read their text back.
                                            float overs = Float.valueOf(playerObject.getString("o"));
                                            // The int cast drops the balls, so "3.2" gives 3.
                                            // Formatting and parsing the result back yields the
                                            // float 3.0.
                                            float wholeOvers = Float.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format((int) (overs)));

                                            // Balls bowled are the digit after the point times 10,
                                            // plus 6 for each whole over. For "3.2" that is 2 + 18
                                            // = 20 balls, and 25 runs give 25 / 20 × 6 = 7.5 per
                                            // over, shown as "7.5".
                                            TextView economyTv = playerRow.findViewById(R.id.tvSR);
                                            // "#.##" rounds to at most two decimals before the
                                            // value is shown. The float subtraction of whole overs
                                            // can leave a tiny remainder, which this rounding
                                            // hides. A bowler yet to bowl a legal ball (overs "0",
                                            // runs from a wide) shows 0.0.
                                            economyTv.setText(overs == 0 ? "0.0" : "" + Float.valueOf(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(Float.parseFloat(playerObject.getString("r")) / ((overs - wholeOvers) * 10 + 6 * wholeOvers) * 6)));
                                            // The same player id scheme as for batsman rows, so a
                                            // tap on a bowler also opens that player.
                                            playerRow.setId(Integer.parseInt(playerObject.getString("id")));
                                            playerIds.add(playerObject.getString("id"));
                                            playerNames.add(playerObject.getString("name"));
                                            playerRow.setOnClickListener(OverCommentaryFragment.this);
                                            inningsTable.addView(playerRow);
                                        }
                                    }
                                }

                                    // getJSONArray throws when comm_lines is absent. The inner
                                    // catch then takes over, and the array parse below runs.
                                    JSONArray array = json.getJSONArray("comm_lines");
                                    if (array != null && array.length() > 0) {
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            // Each over overwrites these three fields, so after
                                            // the loop they hold the last listed over. The next
                                            // paging call picks its block from these values; for
                                            // example, a last over of 47 selects the 41 to 60
                                            // range.
                                            currentOverNo = object.getString("o_no");
                                            inningsId = object.getString("i_id");
                                            currentOver = Integer.parseInt(object.getString("o_no"));

                                            // Deduplication is by innings and over number, so an
                                            // over with the same number from another innings is
                                            // still shown.
                                            if (!overKeys.contains(inningsId + "/" + currentOverNo)) {
                                                // The key, the over number and the innings id are
                                                // recorded together, so the new row's id
                                                // (overCounter) is its index in overNumbers and
                                                // inningIds.
                                                overKeys.add(inningsId + "/" + currentOverNo);
                                                overNumbers.add(currentOverNo);
                                                currentInningId = object.getString("i_id");
                                                inningIds.add(currentInningId);
                                                // One row per new over, holding the over number, its
                                                // runs, a bowler-and-batsmen line and a strip of
                                                // ball chips.
                                                TableRow overRow = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_overs, null);

                                                TextView overNoTv = overRow.findViewById(R.id.tvOver);
                                                overNoTv.setText("Ov " + object.getString("o_no"));
                                                TextView runsTv = overRow.findViewById(R.id.tvruns);
                                                runsTv.setText(object.getString("runs") + " runs");
                                                String desc = "";
                                                Log.e("player", "" + LiveCommentaryFragment.players.size());
                                                // Player names come from the shared
                                                // LiveCommentaryFragment.players list. Ids with no entry there
                                                // are left out of the description.
                                                JSONArray bowlerArray = object.getJSONArray("bowler");
                                                // desc is replaced rather than appended, so with
                                                // several known bowler ids only the last match
                                                // appears. Example: a known bowler gives "Name to ".
                                                if (bowlerArray.length() > 0) {
                                                    for (int b = 0; b < bowlerArray.length(); b++) {
                                                        Player player = new Player();
                                                        player.setId(bowlerArray.get(b).toString());
                                                        // contains and indexOf compare a Player that carries
                                                        // only an id, so a match depends on what Player's
                                                        // equals compares.
                                                        if (LiveCommentaryFragment.players.contains(player) && LiveCommentaryFragment.players.indexOf(player) != -1) {
                                                            int bowlerPos = LiveCommentaryFragment.players.indexOf(player);
                                                            desc = LiveCommentaryFragment.players.get(bowlerPos).getName() + " to ";
                                                        }
                                                    }
                                                }
                                                JSONArray batsmenArray = object.getJSONArray("batsman");
                                                // Batsman names are appended after the bowler part.
                                                // The name at index 0 is added bare, and later ones
                                                // are added with " & ".
                                                if (batsmenArray.length() > 0) {
                                                    for (int k = 0; k < batsmenArray.length(); k++) {
                                                        Player player = new Player();
                                                        player.setId(batsmenArray.get(k).toString());
                                                        if (LiveCommentaryFragment.players.contains(player) && LiveCommentaryFragment.players.indexOf(player) != -1) {

                                                            int batsmanPos = LiveCommentaryFragment.players.indexOf(player);
                                                            if (k == 0)
                                                                desc = desc + LiveCommentaryFragment.players.get(batsmanPos).getName();
                                                            else
                                                                desc = desc + " & " + LiveCommentaryFragment.players.get(batsmanPos).getName();
                                                        }
                                                    }
                                                }
                                                TextView descTv = overRow.findViewById(R.id.tvdesc);
                                                descTv.setText(desc);
                                                // The ball chips sit side by side in this layout,
                                                // one per entry of o_summary.
                                                LinearLayout ballsLayout = overRow.findViewById(R.id.lout_over);
                                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                // setMargins takes pixels, so this spacing does not
                                                // scale with screen density.
                                                linearParams.setMargins(12, 12, 12, 12);
                                                ballsLayout.setOrientation(LinearLayout.HORIZONTAL);
                                                JSONArray ballsArray = object.getJSONArray("o_summary");
                                                // Each summary entry becomes one round chip whose
                                                // text is the entry as sent.
                                                for (int j = 0; j < ballsArray.length(); j++) {
                                                    CircularTextView ballView = new CircularTextView(getActivity());
                                                    ballView.setText(ballsArray.get(j).toString());
                                                    ballView.setTextColor(getActivity().getResources().getColor(R.color.white));
                                                    ballView.setGravity(Gravity.CENTER);
                                                    ballView.setPadding(6, 6, 6, 6);
                                                    ballView.setStrokeWidth(1);
                                                    ballView.setTextSize(12);

                                                    // The chip color depends on an exact, case-sensitive
                                                    // string match. "4", "6", "0" and "W" each have
                                                    // their own color, while "L1", "L4" and "Wd" share
                                                    // one. Anything else, such as "1" or "wd", gets the
                                                    // default color.
                                                    if (ballsArray.get(j).toString().equals("4")) {
                                                        ballView.setStrokeColor("#4285F4");
                                                        ballView.setSolidColor("#4285F4");
                                                    } else if (ballsArray.get(j).toString().equals("6")) {
                                                        ballView.setStrokeColor("#34A853");
                                                        ballView.setSolidColor("#34A853");
                                                    } else if (ballsArray.get(j).toString().equals("0")) {
                                                        ballView.setStrokeColor("#909090");
                                                        ballView.setSolidColor("#909090");
                                                    } else if (ballsArray.get(j).toString().equals("W")) {
                                                        ballView.setStrokeColor("#EA4335");
                                                        ballView.setSolidColor("#EA4335");
                                                    } else if (ballsArray.get(j).toString().equals("L1") || ballsArray.get(j).toString().equals("L4") || ballsArray.get(j).toString().equals("Wd")) {
                                                        ballView.setStrokeColor("#FBBC05");
                                                        ballView.setSolidColor("#FBBC05");
                                                    } else {
                                                        ballView.setStrokeColor("#00AF86");
                                                        ballView.setSolidColor("#00AF86");
                                                    }
                                                    // The chip id is its position within the over, so
                                                    // the same ids repeat in every row.
                                                    ballView.setId(j);
                                                    ballView.setLayoutParams(linearParams);
                                                    ballsLayout.addView(ballView);
                                                }

                                                // Example: the third over added since the fragment
                                                // was created gets id 2. A click then reads
                                                // inningIds.get(2) and overNumbers.get(2).
                                                overRow.setId(overCounter);
                                                overRow.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Opens the over detail screen for this match,
                                                        // passing the innings id and over number looked up
                                                        // by the row id.
                                                        final Intent intent = new Intent(getActivity(), OverInfoActivity_SmileApp.class);
                                                        intent.putExtra("id", matchId);
                                                        intent.putExtra("inid", inningIds.get(v.getId()));
                                                        intent.putExtra("over_no", "" + overNumbers.get(v.getId()));
                                                        startActivity(intent);
                                                    }
                                                });
                                                // New overs are always appended at the end of the
                                                // table, whatever their number, and overCounter then
                                                // moves on to the next index.
                                                oversTable.addView(overRow);
                                                overCounter++;
                                            }
                                        }
                                    }
                                    // Leaves the Runnable after a successful summary parse, so the
                                    // array parse below is skipped.
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Paging responses are parsed here. Text that is not a JSON array
                            // throws, and the outer catch ends the Runnable with nothing added.
                            final JSONArray array = new JSONArray(result);
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // Like the summary path, this leaves the last listed over in
                                    // inningsId and currentOver, ready for the next paging
                                    // request.
                                    currentOverNo = object.getString("o_no");
                                    inningsId = object.getString("i_id");
                                    currentOver = Integer.parseInt(object.getString("o_no"));

                                    // Same rules as the summary's comm_lines loop: dedupe by
                                    // innings and over number, append both lists, and use
                                    // overCounter as the row id.
                                    if (!overKeys.contains(inningsId + "/" + currentOverNo)) {
                                        overKeys.add(inningsId + "/" + currentOverNo);
                                        overNumbers.add(currentOverNo);
                                        currentInningId = object.getString("i_id");
                                        inningIds.add(currentInningId);
                                        // Row contents are built exactly as in the summary path
                                        // above.
                                        TableRow overRow = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_overs, null);

                                        TextView overNoTv = overRow.findViewById(R.id.tvOver);
                                        overNoTv.setText("Ov " + object.getString("o_no"));
                                        TextView runsTv = overRow.findViewById(R.id.tvruns);
                                        runsTv.setText(object.getString("runs") + " runs");
                                        String desc = "";
                                        Log.e("player", "" + LiveCommentaryFragment.players.size());
                                        JSONArray bowlerArray = object.getJSONArray("bowler");
                                        if (bowlerArray.length() > 0) {
                                            for (int b = 0; b < bowlerArray.length(); b++) {
                                                Player player = new Player();
                                                player.setId(bowlerArray.get(b).toString());
                                                // Looked up in the same shared player list as the
                                                // summary path. Ids with no entry there add nothing.
                                                if (LiveCommentaryFragment.players.contains(player) && LiveCommentaryFragment.players.indexOf(player) != -1) {
                                                    int bowlerPos = LiveCommentaryFragment.players.indexOf(player);
                                                    desc = LiveCommentaryFragment.players.get(bowlerPos).getName() + " to ";
                                                }
                                            }
                                        }
                                        JSONArray batsmenArray = object.getJSONArray("batsman");
                                        if (batsmenArray.length() > 0) {
                                            for (int k = 0; k < batsmenArray.length(); k++) {
                                                Player player = new Player();
                                                player.setId(batsmenArray.get(k).toString());
                                                // Batsman names are joined with " & " after any
                                                // bowler prefix.
                                                if (LiveCommentaryFragment.players.contains(player) && LiveCommentaryFragment.players.indexOf(player) != -1) {
                                                    int batsmanPos = LiveCommentaryFragment.players.indexOf(player);
                                                    if (k == 0)
                                                        desc = desc + LiveCommentaryFragment.players.get(batsmanPos).getName();
                                                    else
                                                        desc = desc + " & " + LiveCommentaryFragment.players.get(batsmanPos).getName();
                                                }
                                            }
                                        }
                                        TextView descTv = overRow.findViewById(R.id.tvdesc);
                                        descTv.setText(desc);
                                        LinearLayout ballsLayout = overRow.findViewById(R.id.lout_over);
                                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        linearParams.setMargins(12, 12, 12, 12);
                                        ballsLayout.setOrientation(LinearLayout.HORIZONTAL);
                                        JSONArray ballsArray = object.getJSONArray("o_summary");
                                        // One chip per o_summary entry, with the same color rules
                                        // as above.
                                        for (int j = 0; j < ballsArray.length(); j++) {
                                            CircularTextView ballView = new CircularTextView(getActivity());
                                            ballView.setText(ballsArray.get(j).toString());
                                            ballView.setTextColor(getActivity().getResources().getColor(R.color.white));
                                            ballView.setGravity(Gravity.CENTER);
                                            ballView.setPadding(6, 6, 6, 6);
                                            ballView.setStrokeWidth(1);
                                            ballView.setTextSize(12);

                                            // The exact-string color rules match the summary path.
                                            if (ballsArray.get(j).toString().equals("4")) {
                                                ballView.setStrokeColor("#4285F4");
                                                ballView.setSolidColor("#4285F4");
                                            } else if (ballsArray.get(j).toString().equals("6")) {
                                                ballView.setStrokeColor("#34A853");
                                                ballView.setSolidColor("#34A853");
                                            } else if (ballsArray.get(j).toString().equals("0")) {
                                                ballView.setStrokeColor("#909090");
                                                ballView.setSolidColor("#909090");
                                            } else if (ballsArray.get(j).toString().equals("W")) {
                                                ballView.setStrokeColor("#EA4335");
                                                ballView.setSolidColor("#EA4335");
                                            } else if (ballsArray.get(j).toString().equals("L1") || ballsArray.get(j).toString().equals("L4") || ballsArray.get(j).toString().equals("Wd")) {
                                                ballView.setStrokeColor("#FBBC05");
                                                ballView.setSolidColor("#FBBC05");
                                            } else {
                                                ballView.setStrokeColor("#00AF86");
                                                ballView.setSolidColor("#00AF86");
                                            }
                                            ballView.setId(j);
                                            ballView.setLayoutParams(linearParams);
                                            ballsLayout.addView(ballView);
                                        }

                                        // The row id is the index into inningIds and overNumbers
                                        // that the click handler below reads.
                                        overRow.setId(overCounter);
                                        overRow.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                final Intent intent = new Intent(getActivity(), OverInfoActivity_SmileApp.class);
                                                intent.putExtra("id", matchId);
                                                intent.putExtra("inid", inningIds.get(v.getId()));
                                                intent.putExtra("over_no", "" + overNumbers.get(v.getId()));
                                                startActivity(intent);
                                            }
                                        });
                                        // The row is appended, and the counter advances only for
                                        // overs that were new.
                                        oversTable.addView(overRow);
                                        overCounter++;
                                    }
                                }
                            }

                        } else {
                            // An empty paging response adds no rows and changes no message, and
                            // the bottom layout stays visible.
                            if (mode == 0) {
                                mainLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                noDataText.setText(getActivity().getResources().getString(R.string.no_match));
                            }
                        }
                    } catch (JSONException e) {
                        // JSON errors here only stop this parse. Views already added stay on
                        // screen.
                        e.printStackTrace();
                    }


                }
            }, 1000);

        }
    }

    /**
     * cancel(true) interrupts the background read. AsyncTask then skips onPostExecute for a
     * cancelled task. A Runnable that was already posted still runs, which is why the Runnable
     * checks getActivity() first.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (task != null)
            if (task.getStatus() != AsyncTask.Status.FINISHED)
                task.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver stays registered until onStop, so broadcasts can reload data while the
        // fragment is visible.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(overDataReceiver,
                new IntentFilter("OverData"));

    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onResume. After this, "OverData" broadcasts no longer
        // reach this fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(overDataReceiver);
    }
}
