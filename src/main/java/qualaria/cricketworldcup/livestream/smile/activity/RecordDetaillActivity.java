/*
 * Shows a player's statistics records in tabs, with a spinner for choosing the series. On creation
 * it reads the intent extras and, if the device is online, starts one request for the all-seasons
 * statistics. StatsFetchTask downloads the response text on a worker thread and then calls
 * parseStats on the main thread. parseStats turns the "Test", "T20" and "Odi" arrays into
 * PlayerRecord lists and, while seriesLoaded is 0, adds the related series to the spinner. It then
 * builds one tab title for each non-empty list and installs a new TabsPagerAdapter, which reads
 * those shared list and title fields each time it builds a fragment. Picking a different series in
 * the spinner starts a new task for that series and repeats the same parse-and-rebuild path.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import qualaria.cricketworldcup.livestream.smile.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RecordMatchFragment;
import unnamed.PlayerRecord;
import unnamed.NetworkChecker;
import unnamed.ApiUrls;
import unnamed.HttpHelper;

/**
 * Implements View.OnClickListener so that any view it is set on opens the player screen, using
 * that view's id as the player id.
 */
public class RecordDetaillActivity extends AppCompatActivity implements View.OnClickListener {

    LinearLayout mainLayout, noDataLayout;
    Toolbar toolbar;
    ProgressBar progressBar;
    Spinner seriesSpinner;
    /**
     * Parallel lists filled in the same loop iteration, so the name and the id at one index
     * describe one series. seriesNames is the adapter's backing list, so a spinner position
     * indexes seriesIds directly.
     */
    List<String> seriesIds, seriesNames;
    ArrayAdapter<String> seriesAdapter;
    /**
     * Stays 0 until a response parses without a JSONException, then becomes 1 and stays 1. While
     * it is 0, each parse may append related series to the spinner.
     */
    int seriesLoaded = 0;
    /**
     * Spinner position of the series last requested. It starts at 0, and the selection callback
     * treats that position as already shown.
     */
    int selectedIndex = 0;
    /**
     * Only the most recent task is kept. Each load overwrites this reference, so onDestroy can
     * cancel at most the latest request.
     */
    StatsFetchTask loadTask = null;
    /**
     * Read once in initViews. Later spinner choices use this same value without checking the
     * network again.
     */
    Boolean isOnline = false;
    String seriesId = "";
    /**
     * type becomes the toolbar title, valueType forms a segment of the statistics URL, and
     * recordType selects a branch in parseStats and is passed to every fragment.
     */
    String type, valueType, recordType, currentYear = "";
    /**
     * Replaced with new lists at the start of every parse. Fragments receive them through their
     * argument bundles.
     */
    ArrayList<PlayerRecord> testRecords, odiRecords, t20Records;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    TabsPagerAdapter pagerAdapter;
    /**
     * One title for each non-empty record list, always in the order TEST, ODI, T20I. The adapter's
     * page count and its choice of list both read this field at call time.
     */
    public ArrayList<String> tabTitles;

    String pendingPlayerName = "";
    String pendingSeriesName = "";

    TextView noDataText;
    NetworkChecker networkHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorddetail_smileapp);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // All setup, including the first network request, starts from initViews.
        initViews();
    }

    public void initViews() {
        networkHelper = new NetworkChecker(getApplicationContext());
        // The connection state is taken once here and cached in isOnline.
        isOnline = networkHelper.isOnline();

        progressBar = findViewById(R.id.progressBar);
        noDataText = findViewById(R.id.tvNoData);
        mainLayout = findViewById(R.id.lout_main);
        noDataLayout = findViewById(R.id.loutNoData);
        // getStringExtra returns null for a missing extra, so a caller that omits one leaves the
        // matching field null.
        type = getIntent().getStringExtra("type");
        valueType = getIntent().getStringExtra("valuetype");
        recordType = getIntent().getStringExtra("recordType");
        currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Finds the toolbar's title view by comparing each TextView's text with the activity
        // title. This runs before setTitle(type), while that view still shows getTitle(). The font
        // then stays on the view after its text changes. Only the first match is styled.
        for (int i = 0; i < toolbar.getChildCount(); ++i) {
            View child = toolbar.getChildAt(i);

            // Apply the custom font to the toolbar's title view
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                // The font path comes from the string resource font_regular. A Typeface is loaded
                // for every TextView checked, not only the one that matches.
                Typeface titleFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    // The single-argument setTextSize uses scaled pixels, so the size follows the
                    // user's font scale setting.
                    tv.setTextSize(16);
                    break;
                }
            }
        }

        getSupportActionBar().setTitle(type);

        // Up navigation hands RESULT_OK with extra "refresh" set to "0" back to the starting
        // activity, then closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("refresh", "0");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        seriesSpinner = findViewById(R.id.ivSpinner);

        seriesNames = new ArrayList<>();
        seriesIds = new ArrayList<>();

        // The adapter holds seriesNames itself. Appending to that list and calling
        // notifyDataSetChanged is enough to show new series.
        seriesAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_item,
                seriesNames);
        seriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        seriesSpinner.setAdapter(seriesAdapter);
        tabLayout =findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        seriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);

                // A Spinner reports its initial selection through this callback; the series shown
                // is skipped, so the first list set up makes no second request.
                if (pos != selectedIndex) {
                    // Stored before the request starts, so the next callback is compared against
                    // this choice.
                    selectedIndex = pos;
                    if (isOnline) {
                        // The position is valid for seriesIds because both lists gain one entry
                        // together for each related series.
                        loadRecords(valueType, seriesIds.get(pos));
                    }else {
                        // Offline, only a toast appears. selectedIndex has already moved to pos,
                        // so this position now counts as shown even though nothing loaded.
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_data),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The overall statistics are requested once on creation. Later loads come from spinner
        // choices.
        if (isOnline) {
            loadOverallRecords(valueType);
        }else {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.no_data),Toast.LENGTH_SHORT).show();
        }
        // Looked up after the first request has started. parseStats runs later through
        // onPostExecute on this same main thread, so the field is set by then.
        viewPager = findViewById(R.id.viewpager);
    }

    /**
     * Requests the statistics for one series. A new task is created for each load because an
     * AsyncTask instance can be executed only once.
     */
    private void loadRecords(String statType,String selectedSeriesId) {
        progressBar.setVisibility(View.VISIBLE);
        String destURL;

        // Path is the base URL, then the statistic type, a slash and the series id. For statType
        // "A" and id "7", the URL ends in A/7.
        destURL = ApiUrls.TOP_STATISTICS_URL + statType+"/"+selectedSeriesId;

        loadTask = new StatsFetchTask();
        // The URL is wrapped in a String[] so that doInBackground's Object[] is really a String[]
        // and its cast succeeds. Passing the bare string would create an Object[], and that cast
        // would throw.
        loadTask.execute(new String[]{destURL});
    }
    /**
     * Works like loadRecords, but requests the all-seasons path. For statType "A", the URL ends in
     * A/overallseasons/all.
     */
    private void loadOverallRecords(String statType) {
        progressBar.setVisibility(View.VISIBLE);
        String destURL;

        destURL = ApiUrls.TOP_STATISTICS_URL + statType+"/overallseasons/all";

        loadTask = new StatsFetchTask();
        loadTask.execute(new String[]{destURL});
    }
    @Override
    public void onClick(View view) {
        // The clicked view's numeric id is sent as text in "playerId". "seriesName" is always the
        // literal "name", and "seriesId" carries this activity's field as it stands.
        int id = view.getId();

        Intent i = new Intent(RecordDetaillActivity.this, Playerinfo_Activity_SmileApp.class);
        i.putExtra("seriesId", seriesId);
        i.putExtra("playerId", "" + id);
        i.putExtra("seriesName", "name");
        startActivity(i);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the running request. A cancelled AsyncTask skips
        // onPostExecute, so parseStats never runs for it; this happens only once the screen is
        // gone, so a pause mid-load still shows the records.
        if (loadTask != null) {
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED)
                loadTask.cancel(true);
        }
    }

    /**
     * Builds one RecordMatchFragment for each entry of tabTitles. A FragmentStatePagerAdapter may
     * drop fragments and ask for them again, so getItem builds each one from the current field
     * values.
     */
    class TabsPagerAdapter extends FragmentStatePagerAdapter {
        public TabsPagerAdapter(
                FragmentManager fm ) {
            super(fm);
        }

        /**
         * Builds the custom view for a tab, showing the title at this position in white text.
         * parseStats attaches it to each tab after setupWithViewPager. Because it is inflated with
         * a null parent, layout parameters on custom_tab's root are not applied.
         */
        public View createTabView( final int position ) {
            View tab = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_tab, null);
            TextView tv = tab.findViewById(R.id.tvTitle);
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setText(tabTitles.get(position));
            return tab;
        }

        @Override
        public Fragment getItem(int position) {
            RecordMatchFragment fragment = null;
            Bundle args;
            // The title, not the position, selects the list. With titles [ODI, T20I], position 0
            // gets odiRecords and position 1 gets t20Records. Any title other than TEST or ODI
            // falls through to the T20 list.
            if (tabTitles.get(position).equals("TEST")) {
                args = new Bundle();
                args.putString("recordType", recordType);
                // The whole list goes into the bundle under the key "type", with recordType stored
                // next to it.
                args.putSerializable("type",testRecords);
                fragment = new RecordMatchFragment();
                fragment.setArguments(args);
                return fragment;
            }else if (tabTitles.get(position).equals("ODI")){
                args = new Bundle();
                args.putString("recordType", recordType);
                args.putSerializable("type",odiRecords);
                fragment = new RecordMatchFragment();
                fragment.setArguments(args);
                return fragment;
            }else {

                args = new Bundle();
                args.putString("recordType", recordType);
                args.putSerializable("type",t20Records);
                fragment = new RecordMatchFragment();
                fragment.setArguments(args);
                return  fragment;
            }
        }

        @Override
        public int getCount() {
            // Reads tabTitles when called, so the count follows whichever list parseStats last
            // assigned.
            return tabTitles.size();
        }



    }
    /**
     * A raw AsyncTask, so parameters and result are Object and are cast by hand. doInBackground
     * runs on a worker thread, while onPreExecute and onPostExecute run on the main thread, where
     * views may be touched.
     */
    class StatsFetchTask extends AsyncTask {

        private StatsFetchTask() {
        }

        @Override
        public void onPreExecute() {

            // Shown again here, although both load methods already show it. All of these run on
            // the main thread before the fetch starts.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] objects) {

            // Runs off the main thread. The string it returns becomes the result passed to
            // onPostExecute.
            return this.fetchContent((String[]) objects);
        }

        @Override
        public void onPostExecute(Object result) {

            // Runs on the main thread, which lets parseStats update the progress bar, the spinner
            // adapter and the tabs directly.
            this.parseStats((String) result);
        }

        /**
         * Only urls[0] is fetched. I/O errors are printed and swallowed, so the result can be
         * partial or empty. An empty string then fails in new JSONObject and is handled by the
         * catch in parseStats.
         */
        public String fetchContent(String... urls) {

            StringBuilder builder = new StringBuilder();

            try {
                // HttpHelper is used only through static calls, in the order open, read lines,
                // then disconnect.
                HttpHelper.openConnection(urls[0]);
                try {


                    // Lines are joined without separators. The JSON parse that follows does not
                    // need the line breaks.
                    for (String line : HttpHelper.readLines()) {

                        builder.append(line);

                    }

                } catch (IOException e) {

                    e.printStackTrace();
                }
            } catch (IOException e) {

                e.printStackTrace();
            }

            // Reached whether or not opening or reading failed, because both catch blocks fall
            // through to here.
            HttpHelper.disconnect();
            return builder.toString();
        }

        // Each record's values are assigned to columns by the position of their keys
        public void parseStats(String response) {
            // Hidden first, so the spinner disappears even when the response fails to parse.
            progressBar.setVisibility(View.GONE);
            // All four lists are replaced rather than cleared. Fragments built from an earlier
            // response keep the list objects they were given, and those lists are left unchanged.
            testRecords = new ArrayList<>();
            odiRecords = new ArrayList<>();
            t20Records = new ArrayList<>();
            tabTitles = new ArrayList<>();


            try {
                // Text that is not a JSON object throws here and goes to the outer catch. In that
                // case seriesLoaded stays 0 and no tabs are rebuilt.
                JSONObject responseJson = new JSONObject(response);
                JSONObject seriesStats;
                try {
                    // A response without "series-stats" skips all parsing and tab setup, but still
                    // reaches the step that sets seriesLoaded.
                    if (responseJson.has("series-stats")) {
                        seriesStats = responseJson.getJSONObject("series-stats");


                        if (seriesLoaded == 0 && seriesStats.has("relatedSeries")) {
                            JSONArray relatedSeries = seriesStats.getJSONArray("relatedSeries");
                            if (relatedSeries.length() > 0) {
                                for (int i = 0; i < relatedSeries.length(); i++) {
                                    JSONObject related = relatedSeries.getJSONObject(i);


                                    seriesIds.add(related.getString("seriesId"));
                                    seriesNames.add(related.getString("seriesName"));
                                }
                                // The adapter is backed directly by seriesNames, so it only needs
                                // a refresh here. The lists are filled and refreshed only while
                                // seriesLoaded is still 0, which means before the first parse that
                                // did not throw.
                                seriesAdapter.notifyDataSetChanged();
                            }
                        }
                        // Both branches read the Test, T20 and Odi arrays into the same three
                        // lists in the same way. recordType also reaches each fragment through its
                        // arguments.
                        if (recordType.equals("0")){
                            if (seriesStats.has("Test")) {
                                JSONArray array = seriesStats.getJSONArray("Test");
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        // keys() returns an untyped Iterator here, hence the
                                        // String cast. Android's org.json keeps keys in the order
                                        // they appear in the response, and that order decides
                                        // which column each value lands in.
                                        Iterator iterator = object.keys();
                                        ArrayList<String> keyList = new ArrayList<>();
                                        while (iterator.hasNext()) {
                                            String key = (String) iterator.next();
                                            keyList.add(key);
                                        }
                                        PlayerRecord record = new PlayerRecord();
                                        // Position j fills column j+1. For
                                        // {"p":"X","r":"10","a":"5"}, the record gets X, 10 and 5
                                        // in its first three columns, and the rest stay unset.
                                        // Keys after the eighth are skipped.
                                        for (int j = 0; j < keyList.size(); j++) {
                                            if (j == 0) {
                                                record.setFirstColumn(object.getString(keyList.get(j)));
                                            } else if (j == 1) {
                                                record.setSecondColumn(object.getString(keyList.get(j)));
                                            } else if (j == 2) {
                                                record.setThirdColumn(object.getString(keyList.get(j)));
                                            } else if (j == 3) {
                                                record.setFourthColumn(object.getString(keyList.get(j)));
                                            } else if (j == 4) {
                                                record.setFifthColumn(object.getString(keyList.get(j)));
                                            } else if (j == 5) {
                                                record.setSixthColumn(object.getString(keyList.get(j)));
                                            }else if (j == 6) {
                                                record.setSeventhColumn(object.getString(keyList.get(j)));
                                            }else if (j == 7) {
                                                record.setEighthColumn(object.getString(keyList.get(j)));
                                            }
                                        }

                                        // Added in array order, so list order matches the order of
                                        // the rows in the response.
                                        testRecords.add(record);
                                    }
                                }
                            }
                            // Same row-to-column mapping as the Test block, written into
                            // t20Records.
                            if (seriesStats.has("T20")) {
                                JSONArray array = seriesStats.getJSONArray("T20");
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        Iterator iterator = object.keys();
                                        ArrayList<String> keyList = new ArrayList<>();
                                        while (iterator.hasNext()) {
                                            String key = (String) iterator.next();
                                            keyList.add(key);
                                        }
                                        PlayerRecord record = new PlayerRecord();
                                        for (int j = 0; j < keyList.size(); j++) {
                                            if (j == 0) {
                                                record.setFirstColumn(object.getString(keyList.get(j)));
                                            } else if (j == 1) {
                                                record.setSecondColumn(object.getString(keyList.get(j)));
                                            } else if (j == 2) {
                                                record.setThirdColumn(object.getString(keyList.get(j)));
                                            } else if (j == 3) {
                                                record.setFourthColumn(object.getString(keyList.get(j)));
                                            } else if (j == 4) {
                                                record.setFifthColumn(object.getString(keyList.get(j)));
                                            } else if (j == 5) {
                                                record.setSixthColumn(object.getString(keyList.get(j)));
                                            }else if (j == 6) {
                                                record.setSeventhColumn(object.getString(keyList.get(j)));
                                            }else if (j == 7) {
                                                record.setEighthColumn(object.getString(keyList.get(j)));
                                            }
                                        }

                                        t20Records.add(record);
                                    }
                                }
                            }
                            // Rows under the response key "Odi" fill odiRecords, which the tab
                            // titled "ODI" displays.
                            if (seriesStats.has("Odi")) {
                                JSONArray array = seriesStats.getJSONArray("Odi");
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        Iterator iterator = object.keys();
                                        ArrayList<String> keyList = new ArrayList<>();
                                        while (iterator.hasNext()) {
                                            String key = (String) iterator.next();
                                            keyList.add(key);
                                        }
                                        PlayerRecord record = new PlayerRecord();
                                        for (int j = 0; j < keyList.size(); j++) {
                                            if (j == 0) {
                                                record.setFirstColumn(object.getString(keyList.get(j)));
                                            } else if (j == 1) {
                                                record.setSecondColumn(object.getString(keyList.get(j)));
                                            } else if (j == 2) {
                                                record.setThirdColumn(object.getString(keyList.get(j)));
                                            } else if (j == 3) {
                                                record.setFourthColumn(object.getString(keyList.get(j)));
                                            } else if (j == 4) {
                                                record.setFifthColumn(object.getString(keyList.get(j)));
                                            } else if (j == 5) {
                                                record.setSixthColumn(object.getString(keyList.get(j)));
                                            }else if (j == 6) {
                                                record.setSeventhColumn(object.getString(keyList.get(j)));
                                            }else if (j == 7) {
                                                record.setEighthColumn(object.getString(keyList.get(j)));
                                            }
                                        }

                                        odiRecords.add(record);
                                    }
                                }
                            }
                        }else {
                            // Same parsing as the recordType "0" branch, starting again with the
                            // Test array.
                            if (seriesStats.has("Test")) {
                                JSONArray array = seriesStats.getJSONArray("Test");
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        Iterator iterator = object.keys();
                                        ArrayList<String> keyList = new ArrayList<>();
                                        while (iterator.hasNext()) {
                                            String key = (String) iterator.next();
                                            keyList.add(key);
                                        }
                                        PlayerRecord record = new PlayerRecord();
                                        for (int j = 0; j < keyList.size(); j++) {
                                            if (j == 0) {
                                                record.setFirstColumn(object.getString(keyList.get(j)));
                                            } else if (j == 1) {
                                                record.setSecondColumn(object.getString(keyList.get(j)));
                                            } else if (j == 2) {
                                                record.setThirdColumn(object.getString(keyList.get(j)));
                                            } else if (j == 3) {
                                                record.setFourthColumn(object.getString(keyList.get(j)));
                                            } else if (j == 4) {
                                                record.setFifthColumn(object.getString(keyList.get(j)));
                                            } else if (j == 5) {
                                                record.setSixthColumn(object.getString(keyList.get(j)));
                                            }else if (j == 6) {
                                                record.setSeventhColumn(object.getString(keyList.get(j)));
                                            }else if (j == 7) {
                                                record.setEighthColumn(object.getString(keyList.get(j)));
                                            }
                                        }

                                        testRecords.add(record);
                                    }
                                }
                            }
                            // Same mapping as above, filling t20Records from the "T20" array.
                            if (seriesStats.has("T20")) {
                                JSONArray array = seriesStats.getJSONArray("T20");
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        Iterator iterator = object.keys();
                                        ArrayList<String> keyList = new ArrayList<>();
                                        while (iterator.hasNext()) {
                                            String key = (String) iterator.next();
                                            keyList.add(key);
                                        }
                                        PlayerRecord record = new PlayerRecord();
                                        for (int j = 0; j < keyList.size(); j++) {
                                            if (j == 0) {
                                                record.setFirstColumn(object.getString(keyList.get(j)));
                                            } else if (j == 1) {
                                                record.setSecondColumn(object.getString(keyList.get(j)));
                                            } else if (j == 2) {
                                                record.setThirdColumn(object.getString(keyList.get(j)));
                                            } else if (j == 3) {
                                                record.setFourthColumn(object.getString(keyList.get(j)));
                                            } else if (j == 4) {
                                                record.setFifthColumn(object.getString(keyList.get(j)));
                                            } else if (j == 5) {
                                                record.setSixthColumn(object.getString(keyList.get(j)));
                                            }else if (j == 6) {
                                                record.setSeventhColumn(object.getString(keyList.get(j)));
                                            }else if (j == 7) {
                                                record.setEighthColumn(object.getString(keyList.get(j)));
                                            }
                                        }

                                        t20Records.add(record);
                                    }
                                }
                            }
                            // Same mapping as above, filling odiRecords from the "Odi" array.
                            if (seriesStats.has("Odi")) {
                                JSONArray array = seriesStats.getJSONArray("Odi");
                                if (array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        Iterator iterator = object.keys();
                                        ArrayList<String> keyList = new ArrayList<>();
                                        while (iterator.hasNext()) {
                                            String key = (String) iterator.next();
                                            keyList.add(key);
                                        }
                                        PlayerRecord record = new PlayerRecord();
                                        for (int j = 0; j < keyList.size(); j++) {
                                            if (j == 0) {
                                                record.setFirstColumn(object.getString(keyList.get(j)));
                                            } else if (j == 1) {
                                                record.setSecondColumn(object.getString(keyList.get(j)));
                                            } else if (j == 2) {
                                                record.setThirdColumn(object.getString(keyList.get(j)));
                                            } else if (j == 3) {
                                                record.setFourthColumn(object.getString(keyList.get(j)));
                                            } else if (j == 4) {
                                                record.setFifthColumn(object.getString(keyList.get(j)));
                                            } else if (j == 5) {
                                                record.setSixthColumn(object.getString(keyList.get(j)));
                                            }else if (j == 6) {
                                                record.setSeventhColumn(object.getString(keyList.get(j)));
                                            }else if (j == 7) {
                                                record.setEighthColumn(object.getString(keyList.get(j)));
                                            }
                                        }

                                        odiRecords.add(record);
                                    }
                                }
                            }
                        }
                        // Titles follow the order TEST, ODI, T20I, whatever order the arrays were
                        // parsed in, and an empty list gets no tab. With only T20 rows, tabTitles
                        // is [T20I] and a single tab is shown.
                        if (testRecords.size() > 0){
                            tabTitles.add("TEST");
                        }
                        if (odiRecords.size() > 0){
                            tabTitles.add("ODI");
                        }
                        if (t20Records.size() > 0){
                            tabTitles.add("T20I");
                        }

                        Log.e("record", tabTitles.size() + "");
                        // A fresh adapter is made on every successful parse, so the pager builds
                        // its pages from the new lists and titles.
                        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());

                        if ( viewPager != null )
                            viewPager.setAdapter(pagerAdapter);
                        // Keeps every tab's fragment alive instead of recreating it on swipe. With
                        // three tabs the limit is 3. Set after the new adapter, as the old one
                        // already counts the new titles.
                        viewPager.setOffscreenPageLimit(tabTitles.size());

                        tabLayout.setTabMode(TabLayout.MODE_FIXED);
                        if ( tabLayout != null ) {
                            // setupWithViewPager creates one tab for each page. This adapter does
                            // not override getPageTitle, so the visible text comes only from the
                            // custom views set in the loop below.
                            tabLayout.setupWithViewPager(viewPager);
                            for ( int i = 0; i < tabLayout.getTabCount(); i++ ) {
                                TabLayout.Tab tab = tabLayout.getTabAt(i);
                                if ( tab != null )
                                    tab.setCustomView(pagerAdapter.createTabView(i));
                            }
                            // Marks the first tab's custom view as selected so it shows the
                            // selected state when the tabs appear. With no tabs, nothing is
                            // marked.
                            if (tabLayout.getTabCount() > 0) {
                                tabLayout.getTabAt(0).getCustomView().setSelected(true);
                            }
                        }
                    }

                    // This is reached after any response that parsed as JSON, even one without
                    // "series-stats". A JSONException leaves seriesLoaded at 0, so the next parse
                    // still fills the spinner.
                    if (seriesLoaded == 0) {
                        seriesLoaded = 1;
                    }
                } catch (JSONException e) {
                    // A JSONException inside "series-stats" stops parsing at that point. Lists
                    // filled so far stay in the fields, but no new adapter is installed and
                    // seriesLoaded is not set.
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                // By this point, only the progress bar change and the resetting of the four lists
                // have taken effect.
                e.printStackTrace();
            }
        }
    }
}
