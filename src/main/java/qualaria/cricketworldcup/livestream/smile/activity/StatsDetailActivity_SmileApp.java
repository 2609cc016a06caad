/*
 * Shows a table of series statistics for one match format and lets the user switch the statistic
 * with a spinner. initViews reads the series number, the chosen header, its value key and the
 * match format from the launching intent. It fills the spinner from the StateInfo list in the
 * intent bundle and starts a load. fetchStats builds the request path from the value key and
 * series number and runs StatsLoadTask, which downloads the body off the main thread and then
 * rebuilds the table on it from the JSON. Choosing another spinner item repeats the load, and
 * onDestroy cancels the newest unfinished task.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import qualaria.cricketworldcup.livestream.smile.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpHelper;
import unnamed.NetworkChecker;
import unnamed.StateInfo;

/**
 * As a click listener, it opens the player screen with the clicked view's id as the player id.
 */
public class StatsDetailActivity_SmileApp extends AppCompatActivity implements View.OnClickListener{
    TableLayout statsTable;
    String seriesNum;
    public String seriesName;
    String statsType;
    String valueType;
    String matchType;
    TextView noDataText;
    Toolbar toolbar;
    StatsLoadTask loadTask = null;
    ProgressBar progressBar;
    /**
     * Static, so it is shared by every instance; initViews overwrites it from the intent, and
     * setStatsTypes can replace it from outside.
     */
    public static ArrayList<StateInfo> statsTypes;

    public static void setStatsTypes(ArrayList<StateInfo> statsTypes) {
        StatsDetailActivity_SmileApp.statsTypes = statsTypes;
    }

    Spinner spinner;
    LinearLayout mainLayout,noDataLayout;
    NetworkChecker networkHelper;
    /**
     * Sampled once in initViews and never refreshed, so spinner changes are judged by the
     * connection state at creation.
     */
    Boolean isConnected = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statsdetail_smileapp);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
    }

    public  void initViews() {
        networkHelper = new NetworkChecker(getApplicationContext());
        // A failed check at start does not stop the first load, which fetchStats starts
        // regardless; it only blocks later spinner changes.
        isConnected = networkHelper.isOnline();
        progressBar = findViewById(R.id.progressBar);
        seriesNum = getIntent().getStringExtra("seriesNum");
        statsType = getIntent().getStringExtra("type");
        valueType = getIntent().getStringExtra("valuetype");
        matchType = getIntent().getStringExtra("matchType");

        Bundle typesBundle = getIntent().getBundleExtra("BUNDLE");
        // The launching intent must carry a "BUNDLE" extra holding an "ARRAYLIST" entry. Its order
        // fixes the spinner order, because spinner positions index straight into statsTypes.
        statsTypes = (ArrayList<StateInfo>) typesBundle.getSerializable("ARRAYLIST");
        Log.d("TAG", "init: "+statsType+" --- "+valueType+"  -- "+seriesNum);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Styles only the toolbar TextView whose text matches the activity title at this point,
        // before the title is replaced with the app name below.
        for (int i = 0; i < toolbar.getChildCount(); i ++) {
            View child = toolbar.getChildAt(i);

            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                Typeface face = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (textView.getText().equals(getTitle())) {

                    textView.setTypeface(face);
                    textView.setTextSize(16);
                    break;
                }

            }
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set before finishing so a caller that started this screen for a
                // result sees success on up navigation.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        noDataText = findViewById(R.id.tvNoData);
        mainLayout = findViewById(R.id.lout_main);
        noDataLayout = findViewById(R.id.loutNoData);

        // headerList and valueList are built in step, so index i gives both the label shown and
        // the key sent in the request path.
        List<String> valueList = new ArrayList<String>();

        spinner = findViewById(R.id.ivSpinner);

        List<String> headerList = new ArrayList<String>();

        for (int i = 0; i < statsTypes.size(); i++) {
            String header = statsTypes.get(i).getHeader();
            String value = statsTypes.get(i).getValue();

            headerList.add(header);
            valueList.add(value);

        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
                android.R.layout.simple_spinner_item, headerList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);


        statsTable = findViewById(R.id.tabInfo);

        // Matches the "type" extra against the header texts, not the value keys; if nothing
        // matches, the spinner stays on its first item.
        for(int i=0;i<dataAdapter.getCount();i++)
        {

            if(statsType.equals(dataAdapter.getItem(i)))
            {

                spinner.setSelection(i);
                break;
            }
        }

        // The first load uses the "valuetype" extra directly, not the value of the item just
        // selected.
        fetchStats(valueType);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isConnected) {
                    // The position is used as an index into statsTypes. This relies on the adapter
                    // headerList having been built from statsTypes in the same order.
                    valueType = statsTypes.get(position).getValue();
                    fetchStats(valueType);
                } else {
                    // Offline, the table is hidden and the no-data text shown instead of making a
                    // request.
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText(getResources().getString(R.string.no_data));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

    }

    @Override
    public void onClick(View v) {
        // The view id is turned into a string for the player extra; seriesName holds whatever the
        // last parsed response set, or null before any.
        int id=v.getId();

        Intent intent=new Intent(this, Playerinfo_Activity_SmileApp.class);
        intent.putExtra("seriesId", "" + seriesNum);
        intent.putExtra("playerId", "" + id);
        intent.putExtra("seriesName", seriesName);
        startActivity(intent);

    }

    /**
     * Each call starts a new task and keeps only the newest in loadTask; an earlier task still
     * runs and fills the table when it finishes.
     */
    private void fetchStats(String type) {
        progressBar.setVisibility(View.VISIBLE);
        Log.d("TAG", "getData: "+type);
        // The path ends with the value key then the series number, so type "x" and series "12" end
        // the path in "x/12".
        String url = "http://m.cricbuzz.com/cbzandroid/statistics/" + type + "/" + seriesNum;
         loadTask = new StatsLoadTask();
        loadTask.execute(url);

    }

    /**
     * Inner, not static, so it reads the activity's views and fields directly and holds the
     * activity while it runs.
     */
    class StatsLoadTask extends AsyncTask<String, Void, String> {

        private StatsLoadTask() {}

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... urls) {
            return downloadContent(urls);
        }

        @Override
        public void onPostExecute(String result) {
            populateTable(result);
        }

        // Reads the whole response of the given URL into one string; empty on failure
        public String downloadContent(String... urls) {
            // Only the first URL is used; lines are joined with no separator, which leaves JSON
            // intact, and disconnect runs after both success and failure.
            StringBuilder builder = new StringBuilder();
            try {
                HttpHelper.openConnection(urls[0]);
                try {
                    String[] lines = HttpHelper.readLines();
                    for (String line : lines) {
                        builder.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpHelper.disconnect();
            return builder.toString();
        }

        /**
         * Expects a "series-stats" object holding seriesDetails.seriesName, a comma-separated
         * "header" of column labels, a comma-separated "feedHeader" of row keys and per-format
         * arrays.
         */
        public void populateTable(String result) {
            progressBar.setVisibility(View.GONE);
            try {
                // An empty body, which is what a failed download returns, shows the no-data
                // layout, as does one that fails to parse. The table is cleared only when some
                // text arrived.
                if (result.length() > 0) {
                    statsTable.removeAllViews();
                    JSONObject responseJson = new JSONObject(result);
                    try {

                        JSONObject seriesStats = responseJson.getJSONObject("series-stats");
                        JSONObject seriesDetails = seriesStats.getJSONObject("seriesDetails");
                        seriesName = seriesDetails.getString("seriesName");
                        // A header of "Name,Runs" gives two label cells in the first row.
                        String[] headers = seriesStats.getString("header").split(",");
                        TableRow headerRow = new TableRow(getApplicationContext());
                        headerRow.setPadding(15, 15, 15, 15);
                        headerRow.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.live_match_header));
                        for (int i = 0; i < headers.length; i++) {
                            // Each draw strokes a white 2px border around the cell's visible rect,
                            // which gives the table its grid lines.
                            TextView tv = new TextView(getApplicationContext()) {
                                @Override
                                public void onDraw(Canvas canvas) {
                                    super.onDraw(canvas);
                                    Rect rect = new Rect();
                                    Paint paint = new Paint();
                                    paint.setStyle(Paint.Style.STROKE);
                                    paint.setColor(Color.WHITE);
                                    paint.setStrokeWidth(2);
                                    this.getLocalVisibleRect(rect);
                                    canvas.drawRect(rect, paint);
                                }
                            };
                            tv.setText(headers[i]);
                            // The first header cell gets its own colour; all header cells are
                            // centred.
                            if (i == 0) {
                                tv.setTextColor(getApplicationContext().getResources().getColor(R.color.recent_status_color));
                                tv.setGravity(Gravity.CENTER);
                            } else {
                                tv.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                                tv.setGravity(Gravity.CENTER);
                            }
                            tv.setTextSize(14);
                            headerRow.addView(tv);

                        }

                        statsTable.addView(headerRow);

                        // These keys pick each row's cell values in order, so "name,runs" makes
                        // every row read feedObject "name" then "runs".
                        String[] feedHeaders = seriesStats.getString("feedHeader").split(",");

                        JSONArray statsArray = null;

                        // The format match ignores case, so "ODI" or "odi" both read the "Odi"
                        // array.
                        if (matchType.equalsIgnoreCase("test")) {
                            statsArray = seriesStats.getJSONArray("Test");

                        }
                        else if (matchType.equalsIgnoreCase("t20"))
                            statsArray = seriesStats.getJSONArray("T20");
                        else if (matchType.equalsIgnoreCase("odi"))
                            statsArray = seriesStats.getJSONArray("Odi");

                        for (int j = 0; j < statsArray.length(); j++) {

                            TableRow statsRow = new TableRow(getApplicationContext());
                            statsRow.setPadding(15, 15, 15, 15);
                            statsRow.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.live_match_header));
                            for (int i = 0; i < feedHeaders.length; i++) {

                                JSONObject feedObject = statsArray.getJSONObject(j);
                                TextView tv = new TextView(getApplicationContext()) {
                                    @Override
                                    public void onDraw(Canvas canvas) {
                                        super.onDraw(canvas);
                                        Rect rect = new Rect();
                                        Paint paint = new Paint();
                                        paint.setStyle(Paint.Style.STROKE);
                                        paint.setColor(Color.WHITE);
                                        paint.setStrokeWidth(2);
                                        this.getLocalVisibleRect(rect);
                                        canvas.drawRect(rect, paint);
                                    }
                                };

                                Log.d("TAG", "onPostExecute: "+feedObject.getString(feedHeaders[i]));
                                // A key missing from any row throws JSONException, caught below,
                                // which hides the table even though earlier rows were already
                                // added.
                                tv.setText(feedObject.getString(feedHeaders[i]));
                                tv.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                                tv.setGravity(Gravity.CENTER);
                                tv.setTextSize(14);
                                statsRow.addView(tv);
                            }
                            statsTable.addView(statsRow);
                        }
                        // Only reached when every row parsed, so the table is shown and the
                        // no-data layout hidden.
                        mainLayout.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataText.setText(getResources().getString(R.string.no_data_available));
                    }
                } else {
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText(getResources().getString(R.string.no_data_available));
                }

            } catch (JSONException e) {
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(getResources().getString(R.string.no_data_available));
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After cancel, onPostExecute is skipped, so the table and progress bar are left as they
        // were; this happens only once the screen is gone, so a pause mid-load still fills them.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
    }


}
