/*
 * Shows a player's debut and last-played matches per format in a table built at run time from a
 * JSON reply. onCreate reads the player ID from the arguments, and onCreateView inflates the
 * layout and calls setupViews. When online, setupViews starts a StatsTask; when offline, it
 * switches to the no-data layout. The task reads the body on a background thread through
 * HttpHelper, and showData then fills statsTable on the main thread. onDestroyView cancels a task
 * that is still running.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import org.json.JSONException;
import org.json.JSONObject;

import qualaria.cricketworldcup.livestream.smile.R;

public class CareerFragment extends Fragment {

    NetworkChecker networkChecker;
    View rootView;
    ProgressBar progressBar;
    TextView noDataText;
    LinearLayout mainLayout, noDataLayout;
    TableLayout statsTable;
    /**
     * Stays null when the fragment has no arguments.
     */
    String playerId;
    /**
     * Kept so onDestroyView can cancel it; stays null when setupViews found no network.
     */
    StatsTask statsTask = null;
    /**
     * Sampled once in setupViews, so a network that comes back later does not trigger a load.
     */
    Boolean online = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // rootView has to exist before setupViews runs, because every lookup there goes through
        // it.
        rootView = inflater.inflate(R.layout.fragment_career, container, false);
        setupViews();
        return rootView;
    }

    public void setupViews() {
        networkChecker = new NetworkChecker(getActivity());
        online = networkChecker.isOnline();
        progressBar = rootView.findViewById(R.id.progressBar);
        noDataText = rootView.findViewById(R.id.tvNoData);
        mainLayout = rootView.findViewById(R.id.lout_main);
        noDataLayout = rootView.findViewById(R.id.loutNoData);

        // Online starts the request. Offline hides mainLayout and shows the no-data text at once,
        // with no request made.
        if (online) {
            loadStats("http://mapps.cricbuzz.com/cricbuzz-android/stats/player/" + playerId);

        } else {
            mainLayout.setVisibility(LinearLayout.GONE);
            noDataLayout.setVisibility(LinearLayout.VISIBLE);
            noDataText.setText(getActivity().getResources().getString(R.string.no_data));
        }
    }

    private void loadStats(String url) {
        statsTable = rootView.findViewById(R.id.tabInfo);
        // Clearing the table first makes a repeat load replace the old rows instead of appending
        // after them.
        statsTable.removeAllViews();
        progressBar.setVisibility(ProgressBar.VISIBLE);
        statsTask = new StatsTask();
        statsTask.execute(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) may interrupt the worker thread, and a cancelled AsyncTask calls
        // onCancelled instead of onPostExecute. showData therefore does not build rows into a
        // torn-down view. A task that is already FINISHED is left alone.
        if (statsTask != null) {
            if (statsTask.getStatus() != AsyncTask.Status.FINISHED) {
                statsTask.cancel(true);
            }
        }
    }

    class StatsTask extends AsyncTask<String, String, String> {

        private StatsTask() {
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground and keeps the bar shown, as loadStats
            // already set it.
            progressBar.setVisibility(ProgressBar.VISIBLE);
        }

        /**
         * Called from doInBackground on the worker thread. Lines from HttpHelper are appended with
         * no separator. An IOException while opening or reading is printed, and whatever was read
         * so far is returned. If opening fails before any line is read, the result is "", which
         * showData treats as no data.
         */
        public String fetchData(String... urls) {

            StringBuilder builder = new StringBuilder();
            try {
                HttpHelper.openConnection(urls[0]);
                try {
                    for (String line : HttpHelper.readLines()) {
                        builder.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached on success and after either IOException is handled.
            HttpHelper.disconnect();
            return builder.toString();
        }

        /**
         * Runs on the main thread with the fetched body. The reply needs "debut" and "last_played"
         * objects keyed by the same format names, and each entry carries against, date and at
         * strings. For each key it adds three rows: a title row, a Debut row and a Last Played
         * row.
         */
        public void showData(String result) {
            progressBar.setVisibility(ProgressBar.GONE);
            try {
                if (result.length() > 0) {
                    JSONObject jsonObject = new JSONObject(result);
                    try {

                        // A reply without debut counts as no data. If debut is present but
                        // last_played is missing, getJSONObject throws into the inner catch, which
                        // only prints the error.
                        if (jsonObject.has("debut")) {
                            final JSONObject debutObj = jsonObject.getJSONObject("debut");
                            final JSONObject lastObj = jsonObject.getJSONObject("last_played");
                            // Keys are copied to a list so each one can be looked up in both
                            // objects by index; rows follow the order that keys() yields.
                            Iterator keys = debutObj.keys();
                            ArrayList<String> keyArray = new ArrayList();
                            while (keys.hasNext()) {
                                String key = (String) keys.next();
                                keyArray.add(key);
                            }

                            for (int i = 0; i < keyArray.size(); i++) {
                                JSONObject debut = debutObj.getJSONObject(keyArray.get(i));
                                // A debut key missing from last_played throws here, and the rows
                                // already added for earlier keys stay in the table.
                                JSONObject last = lastObj.getJSONObject(keyArray.get(i));

                                TableRow titleRow = new TableRow(getActivity());
                                titleRow.setPadding(15, 15, 15, 15);
                                titleRow.setBackgroundColor(getActivity().getResources().getColor(R.color.live_match_header));
                                TextView titleText = new TextView(getActivity());
                                titleText.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                // A key such as "odi" appears as "ODI".
                                titleText.setText(keyArray.get(i).toUpperCase());
                                titleText.setTextColor(getActivity().getResources().getColor(R.color.text_color1));
                                titleText.setTextSize(16);
                                titleRow.addView(titleText);
                                statsTable.addView(titleRow);

                                TableRow debutRow = new TableRow(getActivity());
                                debutRow.setPadding(15, 20, 20, 15);
                                debutRow.setBackgroundColor(getActivity().getResources().getColor(R.color.transperent));
                                for (int j = 0; j < 2; j++) {
                                    TextView cellText = new TextView(getActivity());
                                    // Debut value cells get a fixed width of 300 pixels, while the
                                    // last-played cells below wrap their content.
                                    cellText.setLayoutParams(new TableRow.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));

                                    if (j == 0) {
                                        cellText.setText("Debut");
                                        cellText.setTextColor(getActivity().getResources().getColor(R.color.text_color1));
                                    } else {
                                        // An empty opponent shows "Not played" without date or
                                        // venue. Otherwise the text is "vs" joined directly to the
                                        // opponent, then the date and the venue, each after a
                                        // comma and two spaces.
                                        if (debut.getString("against").equals("")) {
                                            cellText.setText("Not played");
                                        } else {
                                            cellText.setText("vs" + debut.getString("against") + ",  " + debut.getString("date") + ",  " + debut.getString("at"));
                                        }
                                        cellText.setTextColor(getActivity().getResources().getColor(R.color.text_color2));
                                    }
                                    cellText.setTextSize(14);

                                    debutRow.addView(cellText);
                                }
                                statsTable.addView(debutRow);


                                TableRow lastPlayedRow = new TableRow(getActivity());
                                lastPlayedRow.setPadding(15, 20, 20, 15);
                                lastPlayedRow.setBackgroundColor(getActivity().getResources().getColor(R.color.transperent));
                                for (int j = 0; j < 2; j++) {
                                    TextView cellText = new TextView(getActivity());
                                    cellText.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                                    if (j == 0) {
                                        cellText.setText("Last Played");
                                        cellText.setTextColor(getActivity().getResources().getColor(R.color.text_color1));

                                    } else {
                                        // Same rule as the debut row, read from this key's
                                        // last_played entry.
                                        if (last.getString("against").equals("")) {
                                            cellText.setText("Not played");
                                        } else {
                                            cellText.setText("vs" + last.getString("against") + ",  " + last.getString("date") + ",  " + last.getString("at"));
                                        }
                                        cellText.setTextColor(getActivity().getResources().getColor(R.color.text_color2));
                                    }
                                    cellText.setTextSize(14);

                                    lastPlayedRow.addView(cellText);
                                }
                                statsTable.addView(lastPlayedRow);

                            }
                        } else {
                            // A parsed reply with no debut object gets the same no-data screen as
                            // an empty body.
                            mainLayout.setVisibility(LinearLayout.GONE);
                            noDataLayout.setVisibility(LinearLayout.VISIBLE);
                            noDataText.setText(getActivity().getResources().getString(R.string.no_data));
                        }

                    } catch (JSONException e) {
                        // Inner JSON errors, such as a missing key or a wrong type, are only
                        // printed. The no-data layout is not shown, and any rows already built
                        // stay.
                        e.printStackTrace();
                    }
                } else {
                    // Covers the "" that fetchData returns when the connection fails before any
                    // line is read.
                    mainLayout.setVisibility(LinearLayout.GONE);
                    noDataLayout.setVisibility(LinearLayout.VISIBLE);
                    noDataText.setText(getActivity().getResources().getString(R.string.no_data));
                }

            } catch (JSONException e) {
                // A body that is not JSON shows the no-data layout, as an empty one does.
                e.printStackTrace();
                mainLayout.setVisibility(LinearLayout.GONE);
                noDataLayout.setVisibility(LinearLayout.VISIBLE);
                noDataText.setText(getActivity().getResources().getString(R.string.no_data));
            }
        }

        @Override
        public void onPostExecute(String result) {
            // Hands the body to the main thread; this step is skipped when onDestroyView cancelled
            // the task.
            showData(result);
        }

        @Override
        public String doInBackground(String... params) {
            // Only the first URL in params is used.
            return fetchData(params);
        }
    }

}
