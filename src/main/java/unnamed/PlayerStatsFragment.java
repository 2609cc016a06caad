/*
 * Shows one player's batting or bowling figures as a grid of white-bordered cells built from a
 * JSON reply. onCreate reads seriesId, playerId, seriesName and type from the arguments.
 * setupViews then starts a StatsTask when online and shows a toast when offline. The task fetches
 * the body in the background. showData then builds, on the main thread, a header row from the
 * top-level title array and one data row for each row label in the section that type selects.
 * onDestroyView cancels a task that is still running.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qualaria.cricketworldcup.livestream.smile.R;

public class PlayerStatsFragment extends Fragment {


    NetworkChecker networkChecker;
    View rootView;
    ProgressBar progressBar;
    TextView noDataText;
    LinearLayout mainLayout, noDataLayout;
    TableLayout statsTable;
    /**
     * type has to be in the arguments, because setupViews and showData call type.equals; any value
     * other than "bat" is handled as bowling.
     */
    String statsType, seriesId, playerId, seriesName, type;
    StatsTask statsTask = null;
    Boolean online = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            seriesId = getArguments().getString("seriesId");
            playerId = getArguments().getString("playerId");
            seriesName = getArguments().getString("seriesName");
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Both the batting and the bowling view inflate this same layout.
        rootView = inflater.inflate(R.layout.fragment_batting, container, false);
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
        if (type.equals("bat")) {
            statsType = "batting";
        } else {
            statsType = "bowling";
        }
        // Both types request the same player URL. The reply holds both sections, and showData
        // picks one by type.
        if (type.equals("bat")) {
            if (online) {
                loadStats("http://mapps.cricbuzz.com/cricbuzz-android/stats/player/" + playerId);
            } else {
                // Offline, only a toast appears. No task starts, statsTask stays null, and the
                // layouts keep their inflated visibility.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (online) {
                loadStats("http://mapps.cricbuzz.com/cricbuzz-android/stats/player/" + playerId);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadStats(String url) {
        statsTable = rootView.findViewById(R.id.tabInfo);
        // Clearing first makes a repeat load replace the old rows instead of adding more.
        statsTable.removeAllViews();
        progressBar.setVisibility(ProgressBar.VISIBLE);
        statsTask = new StatsTask();
        statsTask.execute(url);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (statsTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so showData does not build rows after the
            // view is destroyed. A FINISHED task is left alone.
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
            progressBar.setVisibility(ProgressBar.VISIBLE);
        }

        public String fetchData(String... urls) {

            StringBuilder builder = new StringBuilder();
            try {
                // Only the first URL is read. The URL here, and the body in showData, are logged
                // at error level under the "batting" tag for both types.
                String url = urls[0];
                Log.e("batting", "" + url);
                HttpHelper.openConnection(url);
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
            // Reached on success and after either IOException is handled. A failure before any
            // line is read leaves "" as the result.
            HttpHelper.disconnect();
            return builder.toString();
        }

        /**
         * Cell (row, column) shows stats[order[column]][header[row]], where stats, header and the
         * row labels come from the chosen section and order comes from the top level. For example,
         * with order ["test","odi"] and header ["runs","avg"], row 1 and column 0 shows
         * stats.test.avg.
         */
        public void showData(String result) {
            progressBar.setVisibility(ProgressBar.GONE);

            Log.e("batting", "" + result);
            try {
                // An empty body switches to the no-data layout. A non-empty body that is not valid
                // JSON ends in the outer catch, which shows the same layout.
                if (result.length() > 0) {
                    JSONObject jsonObject = new JSONObject(result);
                    try {
                        // A missing title or order array throws into the inner catch, which leaves
                        // the table empty while the main layout stays shown.
                        JSONArray titleArray = jsonObject.getJSONArray("title");
                        JSONArray titleOrderArray = jsonObject.getJSONArray("order");
                        JSONObject statsObj;
                        JSONObject sectionObject;


                        // With no column titles the header row is skipped, and each data row holds
                        // only its label, because the column loop below runs titleArray.length()
                        // times.
                        if (titleArray.length() > 0) {
                            TableRow headerRow = new TableRow(getActivity());
                            headerRow.setPadding(15, 15, 15, 15);
                            headerRow.setBackgroundColor(getActivity().getResources().getColor(R.color.live_match_header));
                            // Cells draw a white border around their visible area
                            TextView sectionTitleText = new TextView(getActivity()) {
                                @Override
                                public void onDraw(Canvas canvas) {
                                    super.onDraw(canvas);
                                    Rect rec = new Rect();
                                    Paint paint = new Paint();
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setColor(Color.WHITE);
                                    paint.setStrokeWidth(2);
                                    this.getLocalVisibleRect(rec);
                                    canvas.drawRect(rec, paint);
                                }
                            };
                            // The corner cell names the section and sits above the row labels. The
                            // header therefore has one cell more than titleArray, which matches
                            // the label cell at the start of each data row.
                            if (type.equals("bat")) {
                                sectionTitleText.setText("Batting");
                            } else {
                                sectionTitleText.setText("Bowling");
                            }
                            sectionTitleText.setGravity(Gravity.CENTER);
                            sectionTitleText.setTextColor(getActivity().getResources().getColor(R.color.text_color1));
                            sectionTitleText.setTextSize(14);
                            headerRow.addView(sectionTitleText);
                            for (int i = 0; i < titleArray.length(); i++) {
                                TextView columnTitleText = new TextView(getActivity()) {
                                    @Override
                                    public void onDraw(Canvas canvas) {
                                        super.onDraw(canvas);
                                        Rect rec = new Rect();
                                        Paint paint = new Paint();
                                        paint.setStyle(Paint.Style.STROKE);
                                        paint.setColor(Color.WHITE);
                                        paint.setStrokeWidth(2);
                                        this.getLocalVisibleRect(rec);
                                        canvas.drawRect(rec, paint);
                                    }
                                };
                                // A failure reading one heading is printed and leaves that cell
                                // blank, so later headings stay in their columns.
                                try {
                                    columnTitleText.setText(titleArray.get(i).toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                columnTitleText.setGravity(Gravity.CENTER);
                                columnTitleText.setTextColor(getActivity().getResources().getColor(R.color.text_color1));
                                columnTitleText.setTextSize(14);
                                headerRow.addView(columnTitleText);
                            }
                            statsTable.addView(headerRow);
                        }

                        // A missing section key throws into the inner catch after the header row
                        // is already in the table.
                        if (type.equals("bat")) {
                            sectionObject = jsonObject.getJSONObject("batting");
                        } else {
                            sectionObject = jsonObject.getJSONObject("bowling");
                        }

                        // An empty section object skips all data rows and leaves only the header.
                        if (sectionObject.length() > 0) {
                            statsObj = sectionObject.getJSONObject("stats");
                            JSONArray rowTitleArray = sectionObject.getJSONArray("title");
                            JSONArray headerArray = sectionObject.getJSONArray("header");
                            // rowTitleArray and headerArray are read at the same index, so header
                            // needs at least as many entries as the row labels, or that row
                            // throws.
                            if (rowTitleArray.length() > 0) {
                                for (int row = 0; row < rowTitleArray.length(); row++) {

                                    TableRow dataRow = new TableRow(getActivity());
                                    dataRow.setPadding(15, 20, 20, 15);
                                    dataRow.setBackgroundColor(getActivity().getResources().getColor(R.color.transperent));

                                    TextView rowTitleText = new TextView(getActivity()) {
                                        @Override
                                        public void onDraw(Canvas canvas) {
                                            super.onDraw(canvas);
                                            Rect rec = new Rect();
                                            Paint paint = new Paint();
                                            paint.setStyle(Paint.Style.STROKE);
                                            paint.setColor(Color.WHITE);
                                            paint.setStrokeWidth(2);
                                            this.getLocalVisibleRect(rec);
                                            canvas.drawRect(rec, paint);
                                        }
                                    };
                                    rowTitleText.setText(rowTitleArray.get(row).toString());
                                    rowTitleText.setTextColor(getActivity().getResources().getColor(R.color.text_color2));
                                    rowTitleText.setTextSize(14);
                                    dataRow.addView(rowTitleText);
                                    // The column count comes from titleArray, so order needs at
                                    // least that many entries. A failed lookup stops the build,
                                    // and the row in progress is not added.
                                    for (int column = 0; column < titleArray.length(); column++) {
                                        TextView cellText = new TextView(getActivity()) {
                                            @Override
                                            public void onDraw(Canvas canvas) {
                                                super.onDraw(canvas);
                                                Rect rec = new Rect();
                                                Paint paint = new Paint();
                                                paint.setStyle(Paint.Style.STROKE);
                                                paint.setColor(Color.WHITE);
                                                paint.setStrokeWidth(2);
                                                this.getLocalVisibleRect(rec);
                                                canvas.drawRect(rec, paint);
                                            }
                                        };
                                        JSONObject stats = statsObj.getJSONObject(titleOrderArray.get(column).toString());
                                        // getString also returns numeric values as their text
                                        // form.
                                        String cellValue = stats.getString(headerArray.get(row).toString());
                                        cellText.setText(cellValue);
                                        cellText.setTextColor(getActivity().getResources().getColor(R.color.text_color2));
                                        cellText.setGravity(Gravity.CENTER);
                                        cellText.setTextSize(14);
                                        dataRow.addView(cellText);
                                    }
                                    statsTable.addView(dataRow);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Inner errors are only printed. Rows already added stay, and the no-data
                        // layout is not shown.
                        e.printStackTrace();
                    }
                } else {
                    mainLayout.setVisibility(LinearLayout.GONE);
                    noDataLayout.setVisibility(LinearLayout.VISIBLE);
                    // This path uses the no_data_available string, while the offline toast uses
                    // no_data.
                    noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                mainLayout.setVisibility(LinearLayout.GONE);
                noDataLayout.setVisibility(LinearLayout.VISIBLE);
                noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
            }
        }

        @Override
        public void onPostExecute(String result) {
            // Hands the body to the main thread; this step is skipped after cancellation.
            showData(result);
        }

        @Override
        public String doInBackground(String... params) {
            // Runs on a worker thread and returns the body, or "" on an early failure.
            return fetchData(params);
        }
    }


}
