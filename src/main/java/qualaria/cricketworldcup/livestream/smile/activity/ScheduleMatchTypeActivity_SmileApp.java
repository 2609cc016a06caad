/*
 * Downloads a schedule calendar as JSON, turns its categories into ScheduleData objects with their
 * filters, and lists them in a RecyclerView through ScheduleCategoryAdapter. setupViews checks
 * connectivity once. When online it calls loadSchedule; otherwise it hides the main layout and
 * shows a no-data message. ScheduleLoadTask downloads off the main thread, then parseSchedule runs
 * on the main thread from onPostExecute, so it can update views. Parsed categories are appended to
 * the shared scheduleCategories list, which reaches the adapter only after every category has
 * parsed.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpHelper;
import unnamed.NetworkChecker;
import unnamed.ScheduleCategoryAdapter;
import unnamed.ScheduleData;

public class ScheduleMatchTypeActivity_SmileApp extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    LinearLayout mainLayout;
    TextView noDataText;
    Toolbar toolbar;
    NetworkChecker networkHelper;
    ProgressBar progressBar;
    LinearLayout noDataLayout;
    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    ScheduleLoadTask loadTask = null;
    /**
     * Read once in setupViews. No later step checks the network again.
     */
    Boolean connected = false;
    ScheduleCategoryAdapter adapter;
    /**
     * Filled by parseSchedule and handed to the adapter as this same list.
     */
    ArrayList<ScheduleData> scheduleCategories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_schedule);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setupViews();
    }

    public void setupViews() {
        networkHelper = new NetworkChecker(getApplicationContext());
        connected = networkHelper.isOnline();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface face = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(face);
                    tv.setTextSize(16);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Schedules");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The caller reads "refresh" from the result, and this exit always sends "0".
                Intent intent = new Intent();
                intent.putExtra("refresh", "0");
                setResult(RESULT_OK, intent);
                finish();

            }
        });
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        noDataText = findViewById(R.id.tvNoData);
        mainLayout = findViewById(R.id.lout_main);
        noDataLayout = findViewById(R.id.loutNoData);

        if (connected) {
            loadSchedule();
        } else {
            // When offline no request is made and the generic no_data text is shown, unlike the
            // no_data_available text used when parsing fails.
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(getApplicationContext().getResources().getString(R.string.no_data));

        }

    }

    private void loadSchedule() {
        // onPreExecute shows the bar as well, and both run on the main thread before the download
        // starts. parseSchedule hides it again.
        progressBar.setVisibility(View.VISIBLE);
        loadTask = new ScheduleLoadTask();
        // The single argument becomes urls[0] in fetchSchedule.
        loadTask.execute("http://mapps.cricbuzz.com/cbzandroid/2.0/sch_calendar.json");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask skips onPostExecute. It is cancelled only once the screen is gone,
        // as this class has no reload: a pause mid-load still fills the list.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
    }

    class ScheduleLoadTask extends AsyncTask<String, String, String> {
        private ScheduleLoadTask() {
        }

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... urls) {
            // Runs on a background thread. The returned text, empty when the fetch fails, becomes
            // onPostExecute's result.
            return fetchSchedule(urls);
        }

        @Override
        public void onPostExecute(String result) {
            // onPostExecute runs on the main thread, which is why parsing and all view updates
            // happen here.
            parseSchedule(result);
        }

        /**
         * Joins the response lines with no separator. JSON parsing accepts this, because line
         * breaks in valid JSON are only whitespace between tokens.
         */
        public String fetchSchedule(String... urls) {

            StringBuilder sb = new StringBuilder();
            try {

                // HttpHelper is called statically in the order openConnection, readLines,
                // disconnect, with no connection object passed between the calls.
                HttpHelper.openConnection(urls[0]);
                try {
                    for (String line : HttpHelper.readLines()) {
                        sb.append(line);
                    }

                } catch (IOException e) {
                    // A read failure keeps whatever lines were appended before it.
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This sits outside both try blocks, so disconnect runs whether or not the open or the
            // read failed.
            HttpHelper.disconnect();
            return sb.toString();
        }

        public void parseSchedule(String result) {
            // Hidden first, so the spinner goes away on every outcome, including the parse errors
            // below.
            progressBar.setVisibility(View.GONE);
            try {
                JSONObject rootObj = new JSONObject(result);
                try {
                    // If the key is absent or its array is empty, neither the adapter nor the
                    // no-data layout is set, and an empty list stays on screen.
                    if (rootObj.has("schedule_category")) {
                        JSONArray categoryArray = rootObj.getJSONArray("schedule_category");
                        if (categoryArray.length() > 0) {
                            for (int i = 0; i < categoryArray.length(); i++) {
                                JSONObject categoryObject = categoryArray.getJSONObject(i);
                                ScheduleData scheduleData = new ScheduleData();
                                // getString throws JSONException for a missing key, which lands in
                                // the inner catch.
                                scheduleData.setId(categoryObject.getString("id"));
                                scheduleData.setTitle(categoryObject.getString("title"));
                                scheduleData.setDesc(categoryObject.getString("desc"));
                                // "filters" holds only ids. Their titles are looked up in
                                // filter_desc.
                                JSONArray filterArr = categoryObject.getJSONArray("filters");
                                ArrayList<ScheduleData.FilterObject> filterList = new ArrayList<>();
                                if (filterArr.length() > 0) {
                                    for (int j = 0; j < filterArr.length(); j++) {
                                        // Called once per filter id. The match below is written
                                        // into scheduleData.filterObject as it stands after this
                                        // call.
                                        scheduleData.createFilterObject();
                                        // each filter id is resolved against the top-level filter_desc entries
                                        JSONArray descArr = rootObj.getJSONArray("filter_desc");
                                        if (descArr.length() > 0) {
                                            for (int k = 0; k < descArr.length(); k++) {
                                                JSONObject descObject = descArr.getJSONObject(k);
                                                // Ids are compared as text, so a numeric 5 in
                                                // "filters" matches an "id" of 5 or "5". Example:
                                                // filters [2, 5] with filter_desc ids 2, 3 and 5
                                                // gives two entries, keyed "2" and "5" with those
                                                // titles. An id with no entry adds nothing, and two
                                                // entries with the same id add it twice.
                                                if (filterArr.get(j).toString().equals(descObject.getString("id"))) {
                                                    scheduleData.filterObject.setFilterKey(descObject.getString("id"));
                                                    scheduleData.filterObject.setFilterValue(descObject.getString("title"));
                                                    filterList.add(scheduleData.filterObject);
                                                }
                                            }
                                        }
                                    }
                                }
                                scheduleData.setFilterList(filterList);
                                scheduleCategories.add(scheduleData);
                            }
                            // Built once, after every category is in the list.
                            adapter = new ScheduleCategoryAdapter(ScheduleMatchTypeActivity_SmileApp.this, scheduleCategories);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    // A missing key in any category aborts the whole loop before the adapter is
                    // set, so the no-data layout is shown instead.
                    e.getMessage();
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText(getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e) {
                // An empty text, which is what a failed fetch returns, or one that is not JSON.
                e.getMessage();
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(getResources().getString(R.string.no_data_available));
            }
        }
    }
}
