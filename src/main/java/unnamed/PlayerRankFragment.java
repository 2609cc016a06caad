/*
 * Shows a player ranking list for one of three categories, chosen by tabs, and loads each
 * category's JSON from the network. onCreate reads a base URL and a type from the arguments.
 * onCreateView inflates the layout, and initViews finds the views and calls setTabListeners, which
 * attaches the tab clicks and starts the first load for the default batting category. Each load
 * goes through loadRanks, which starts a RankLoadTask: its background download returns the raw
 * text, and its showRanks parses that text on the main thread into the list or the no-data panel.
 * The task field holds the current load so that a later tab click or onDestroy can cancel it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qualaria.cricketworldcup.livestream.smile.R;

public class PlayerRankFragment extends Fragment
{

    View rootView;
    TextView battingTab, bowlingTab, allrounderTab;
    LinearLayout mainLayout, noDataLayout;
    /**
     * The load most recently started, or null before the first loadRanks call; loadRanks and
     * onDestroy check its status before cancelling it.
     */
    RankLoadTask task = null;
    ProgressBar progressBar;
    TextView noDataText;
    /**
     * url is the base that each category name is appended to, and type names the second JSON level
     * that showRanks descends into. Both stay null when the fragment is created without arguments.
     */
    String type, url;

    RecyclerView rankList;
    LinearLayoutManager layoutManager;
    ArrayList<PlayerRank> players;
    PlayerRankAdapter adapter;


    NetworkChecker connectionDetector;
    /**
     * Sampled once in initViews. The tab listeners reuse this value and never check connectivity
     * again.
     */
    Boolean connected = false;
    /**
     * Category of the selected tab. It starts as "batting", so the first load made in
     * setTabListeners fetches batting ranks.
     */
    String selectedType = "batting";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            url = getArguments().getString("url");
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // rootView must be set before initViews runs, because every view lookup there goes through
        // it.
        rootView = inflater.inflate(R.layout.fragment_rank, container, false);
        initViews();
        return rootView;
    }

    public void initViews()
    {
        connectionDetector = new NetworkChecker(getActivity());
        // Connectivity is read once here, while the view is being built. A device that goes
        // offline later still tries each load and ends up on showRanks' empty-result path.
        connected = connectionDetector.isOnline();

        battingTab = rootView.findViewById(R.id.tvTest);
        bowlingTab = rootView.findViewById(R.id.tvODI);
        allrounderTab = rootView.findViewById(R.id.tvT20);
        noDataText = rootView.findViewById(R.id.tvNoData);
        mainLayout = rootView.findViewById(R.id.lout_main);
        noDataLayout = rootView.findViewById(R.id.loutNoData);
        progressBar = rootView.findViewById(R.id.progressBar);


        rankList = rootView.findViewById(R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getActivity());
        rankList.setLayoutManager(layoutManager);



        // This call must come after the view lookups, because it also starts the first load, which
        // uses progressBar, rankList and the two layouts.
        setTabListeners();


    }

    /**
     * Each listener follows the same steps: it records its category, gives its own tab the
     * selected background and white text and the other two tabs the plain background and primary
     * colour, then loads that category or shows a toast when offline. An offline click leaves the
     * list and the no-data panel as they were.
     */
    public void setTabListeners() {

        battingTab.setOnClickListener(new View.OnClickListener() {
            // getDrawable(int) and getColor(int) without a theme are deprecated calls, and
            // setBackground is newer than the oldest supported API, which is what these two
            // suppressions cover.
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {

                selectedType = "batting";

                battingTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
                bowlingTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                allrounderTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                battingTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                bowlingTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                allrounderTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));

                // Uses the connectivity value captured when the view was built, not the current
                // state.
                if (connected)
                {
                    loadRanks(selectedType);
                }
                else
                {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                }

            }

        });

        bowlingTab.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {

                selectedType = "bowling";
                bowlingTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
                battingTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                allrounderTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                bowlingTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                battingTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                allrounderTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                if (connected)
                {
                    loadRanks(selectedType);
                }
                else
                {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                }

            }
        });

        allrounderTab.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {

                selectedType = "allrounder";
                allrounderTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
                bowlingTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                battingTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                allrounderTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                bowlingTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                battingTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));

                if (connected)
                {
                    loadRanks(selectedType);
                }
                else
                {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Initial load for the default category. When offline, the list is hidden and the panel
        // shows the no_data string, while showRanks uses no_data_available for an empty or
        // unusable response.
        if (connected)
        {
            loadRanks(selectedType);
        } else {
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(getActivity().getResources().getString(R.string.no_data));
        }

    }

    /**
     * No separator is added: url "X" with category "bowling" requests "Xbowling". Each call
     * cancels a load still running and replaces task, so onDestroy cancels the only load left.
     */
    private void loadRanks(String category) {

        progressBar.setVisibility(View.VISIBLE);
        // cancel(true) interrupts the background thread, and AsyncTask then calls onCancelled
        // instead of onPostExecute. A slow load for an earlier category therefore cannot overwrite
        // the category just chosen.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(true);
        String categoryUrl = url + category;
        task = new RankLoadTask(type, category);
        // With the raw AsyncTask, execute takes this String[] as its varargs array, so
        // doInBackground receives a String[] at runtime and the cast there succeeds, with the URL
        // at index 0.
        task.execute(new String[]{categoryUrl});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling also stops onPostExecute, which would otherwise call showRanks, and showRanks
        // touches the views and getActivity() of a fragment that is being destroyed.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(true);
    }

    /**
     * A raw AsyncTask, so parameters and result are typed Object and are cast to String[] and
     * String. type and category are copied when the task is created, so showRanks parses with the
     * values the load started with, even if selectedType changes meanwhile.
     */
    class RankLoadTask extends AsyncTask
    {
        String type, category;

        public RankLoadTask(String type, String category) {
            this.type = type;
            this.category = category;
        }

        @Override
        public void onPreExecute() {
            // Repeats what loadRanks already set. AsyncTask runs this on the main thread before
            // the download starts.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object... params) {
            return download((String[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            showRanks((String) result);
        }

        /**
         * Runs on the background thread. If opening or reading fails, the builder stays empty and
         * "" is returned, which showRanks treats as no data. Lines are joined with no separator.
         */
        public String download(String... params) {
            StringBuilder builder = new StringBuilder();
            try {
                HttpHelper.openConnection(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            String[] lines = null;
            try {
                lines = HttpHelper.readLines();
                for (String line : lines) {
                    builder.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached whether or not the open or the read failed, because both try blocks only log
            // the IOException and carry on.
            HttpHelper.disconnect();
            return builder.toString();
        }

        /**
         * Runs on the main thread. The expected shape is Player → <type> → <category> →
         * playerCurrentRanks. A missing nested key throws JSONException, which is caught after the
         * progress bar is already hidden. The shared players list is replaced here, on the main
         * thread, so a later load cannot swap it while this one fills it.
         */
        public void showRanks(String result) {
            progressBar.setVisibility(View.GONE);
            players = new ArrayList<>();
            try
            {
                if(result.length() > 0)
                {
                    JSONObject rankingsObject = new JSONObject(result);
                    if (rankingsObject.has("Player"))
                    {
                        JSONObject playerObject = rankingsObject.getJSONObject("Player");
                        JSONObject typeObject = playerObject.getJSONObject(type);
                        JSONObject categoryObject = typeObject.getJSONObject(category);
                        JSONArray rankArray = categoryObject.getJSONArray("playerCurrentRanks");

                        // A present but empty rank array shows no_data_available rather than an
                        // empty list.
                        if(rankArray.length() > 0)
                        {
                            // Every key is read with getString, so an entry missing any one of the
                            // ten keys throws JSONException and drops the whole list. getString
                            // also gives numbers as text, so a rank of 1 becomes "1".
                            for (int i = 0; i < rankArray.length() ; i++) {
                                PlayerRank player = new PlayerRank();
                                JSONObject rankObject = rankArray.getJSONObject(i);
                                player.setId(rankObject.getString("id"));
                                player.setName(rankObject.getString("name"));
                                player.setCountry(rankObject.getString("country"));
                                player.setCurrentRank(rankObject.getString("currentRank"));
                                player.setCurrentRating(rankObject.getString("currentRating"));
                                player.setMatchTypeId(rankObject.getString("matchTypeId"));
                                player.setAverage(rankObject.getString("avg"));
                                player.setDifference(rankObject.getString("difference"));
                                player.setTrend(rankObject.getString("trend"));
                                player.setHighestRank(rankObject.getString("highestRank"));

                                players.add(player);
                            }

                            // A new adapter is set on every successful load, so the previous
                            // category's rows are replaced rather than appended; the list comes
                            // back if an earlier category showed the no-data panel.
                            adapter = new PlayerRankAdapter(getActivity(), players);
                            rankList.setAdapter(adapter);
                            mainLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);

                        }
                        else
                        {
                            mainLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
                        }
                    }
                    else
                    {
                        // Valid JSON that has no top-level Player object.
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
                    }
                }
                else
                {
                    // Empty text, which download returns after a failed open or read, or when the
                    // body is empty.
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
