/*
 * Shows one list of top-statistics categories, batting or bowling, chosen by the "type" argument.
 * When online, setupViews wires the views and calls loadStats once. The StatsLoadTask reads the
 * response through HttpHelper off the UI thread, then parseStats turns the chosen array into
 * StateInfo rows for a StatsAdapter. onDestroy cancels the task if it is still running.
 */
package unnamed;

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

public class TopStatsFragment extends Fragment{
    View rootView;
    RecyclerView statsList;
    StatsLoadTask loadTask=null;
    ProgressBar progressBar;
    LinearLayout mainLayout;
    StatsAdapter statsAdapter;
    LinearLayoutManager layoutManager;
    NetworkChecker networkChecker;
    /**
     * Checked once in setupViews; no load starts while offline, only a toast.
     */
    Boolean isOnline = false;
    /**
     * "0" selects batting stats; any other value selects bowling stats.
     */
    String statsType;
    /**
     * Replaced by a new list at the start of each fetch on the background thread, then filled by
     * parseStats on the UI thread.
     */
    ArrayList<StateInfo> statItems;
    LinearLayout noDataLayout;
    TextView noDataText ;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
        {
            statsType = getArguments().getString("type");
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate( qualaria.cricketworldcup.livestream.smile.R.layout.fragment_news, viewGroup, false);
        setupViews();
        return rootView;
    }
    public void setupViews()
    {
        networkChecker = new NetworkChecker( getActivity() );
        isOnline = networkChecker.isOnline();
        progressBar = rootView.findViewById( qualaria.cricketworldcup.livestream.smile.R.id.progressBar);
        noDataText = rootView.findViewById( qualaria.cricketworldcup.livestream.smile.R.id.tvNoData);
        mainLayout = rootView.findViewById( qualaria.cricketworldcup.livestream.smile.R.id.lout_main);
        noDataLayout = rootView.findViewById( qualaria.cricketworldcup.livestream.smile.R.id.loutNoData);
        statsList = rootView.findViewById( qualaria.cricketworldcup.livestream.smile.R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getActivity());
        // The decoration adds spacing between rows; it is registered before the layout manager is
        // set.
        statsList.addItemDecoration(new ItemSpacingDecoration(getActivity()));
        statsList.setLayoutManager(layoutManager);
        if(isOnline) {
            loadStats();
        }
        else{
            Toast.makeText(getActivity(),
                    getActivity().getResources().getString( qualaria.cricketworldcup.livestream.smile.R.string.no_data) ,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the schedule screen, this cancels no earlier task, because setupViews is its only
     * caller.
     */
    private void loadStats(){

        progressBar.setVisibility(View.VISIBLE);
        String textUrl = ApiUrls.TOP_STATS_URL;
        loadTask = new StatsLoadTask();
        loadTask.execute(new String[]{textUrl});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {

                loadTask.cancel (true);
            }
        }
    }

    class StatsLoadTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchStats((String[])params);
        }

        /**
         * Opening and reading sit in separate try blocks, so a failed open still leads to
         * readLines and disconnect. Any failure returns only the text read so far, often "".
         */
        public String fetchStats(String... urls) {
            statItems = new ArrayList<StateInfo>();
            StringBuilder jsonData = new StringBuilder();
            try {
                HttpHelper.openConnection(urls[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] lines = HttpHelper.readLines();
                for (String line : lines) {
                    jsonData.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpHelper.disconnect();

            return jsonData.toString();
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread, so parseStats can change views directly.
            parseStats((String)result);
        }

        public void parseStats(String response)
        {
            progressBar.setVisibility(View.GONE);
            try {
                // A non-empty body that does not parse ends in the outer catch, which shows the
                // no-data view as an empty body does.
                if(response.length()>0) {
                    JSONObject jsonObject = new JSONObject(response);
                    try {
                        // A missing "top-stats" key, or an entry lacking "type" or "header",
                        // throws into the inner catch. That catch only prints, so the list keeps
                        // no adapter and no no-data view is shown.
                        JSONObject topObject = jsonObject.getJSONObject("top-stats");
                        if (statsType.equals("0")) {
                            if (topObject.has("battingStats")) {
                                JSONArray battingArray = topObject.getJSONArray("battingStats");
                                // An absent or empty array leaves the list without an adapter, and
                                // the no-data view stays hidden.
                                if (battingArray.length() > 0) {
                                    for (int i = 0; i < battingArray.length(); i++) {
                                        StateInfo stateInfo = new StateInfo();
                                        JSONObject battingObject = battingArray.getJSONObject(i);
                                        // An entry's "type" is stored as the row value and its
                                        // "header" as the row header.
                                        stateInfo.setValue(battingObject.getString("type"));
                                        stateInfo.setHeader(battingObject.getString("header"));
                                        statItems.add(stateInfo);
                                    }
                                    // statsType is passed on so the adapter knows which kind of
                                    // stats the rows hold.
                                    statsAdapter = new StatsAdapter(getActivity(), statItems, statsType);
                                    statsList.setAdapter(statsAdapter);
                                }
                            }
                        } else {
                            if (topObject.has("bowlingStats")) {
                                JSONArray bowlingArray = topObject.getJSONArray("bowlingStats");
                                if (bowlingArray.length() > 0) {
                                    for (int i = 0; i < bowlingArray.length(); i++) {
                                        StateInfo stateInfo = new StateInfo();
                                        JSONObject bowlingObject = bowlingArray.getJSONObject(i);
                                        stateInfo.setValue(bowlingObject.getString("type"));
                                        stateInfo.setHeader(bowlingObject.getString("header"));
                                        statItems.add(stateInfo);
                                    }
                                    statsAdapter = new StatsAdapter(getActivity(), statItems, statsType);
                                    statsList.setAdapter(statsAdapter);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // An empty body, as returned after a failed fetch, swaps the main layout for
                    // the no-data message.
                    mainLayout.setVisibility( View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText(getActivity().getResources().getString( qualaria.cricketworldcup.livestream.smile.R.string.no_data_available));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mainLayout.setVisibility( View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(getActivity().getResources().getString( qualaria.cricketworldcup.livestream.smile.R.string.no_data_available));
            }
        }
    }
}
