/*
 * Shows scheduled matches from one JSON feed, filtered by a spinner whose options are built from
 * that same feed. The fragment arguments choose the filter kind (month, series or country). When
 * online, setupViews wires the views and spinner and calls loadMatches, which starts a
 * ScheduleLoadTask. The task reads the whole response off the UI thread, then on the UI thread
 * fills the spinner options on the first successful parse and keeps only the matches that fit the
 * selected option. Later spinner picks run loadMatches again, and onDestroy cancels a load that is
 * still running.
 */
package unnamed;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchScheduleFragment extends Fragment {
    View rootView;
    LinearLayout noDataLayout;
    TextView noDataText ;
    RecyclerView matchList;
    /**
     * Rows for the list, rebuilt by parseMatches whenever a feed carries matches and handed to a
     * new ScheduleAdapter each time.
     */
    ArrayList<ScheduleSettings> matches = new ArrayList<ScheduleSettings>();
    /**
     * Only the latest load is kept here; loadMatches replaces it and onDestroy cancels it.
     */
    ScheduleLoadTask loadTask=null;
    ProgressBar progressBar;
    LinearLayout mainLayout,spinnerLayout;
    ScheduleAdapter matchAdapter;
    LinearLayoutManager layoutManager;
    NetworkChecker networkChecker;
    /**
     * Checked once in setupViews; later spinner picks reuse this value rather than checking again.
     */
    Boolean isOnline = false;
    Spinner filterSpinner;
    /**
     * filterLabels and filterValues are parallel lists: index i is the text the spinner shows and
     * the key parseMatches compares matches with. Both stay empty until the first parsed feed and
     * are filled only once.
     */
    List<String> filterLabels;
    List<String> filterValues;
    ArrayAdapter<String> filterAdapter;
    /**
     * Fragment argument "pos"; this is not the spinner index.
     */
    int position;
    /**
     * filterName decides how options are built and how matches are kept: parseMatches builds
     * options only for "Month", "Series/Tournaments" or "Country", and it uses the country match
     * rule for any name other than the first two.
     */
    String seriesId,filterId,filterName;
    Toolbar toolbar;
    /**
     * Indexed by Calendar.MONTH, which runs from 0 for January to 11 for December.
     */
    String[] monthNames = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug", "Sep",
            "Oct", "Nov", "Dec"};
    /**
     * selectedIndex indexes filterValues; it starts at 0, so the first load filters by the first
     * option once the options have been built.
     */
    int errorCount=0,selectedIndex=0;
    /**
     * Arguments are read before onCreateView, so filterName is already set when the first load is
     * parsed.
     */
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
        {
            seriesId = getArguments().getString("id");
            filterId = getArguments().getString("filter_id");
            position = getArguments().getInt("pos");
            filterName = getArguments().getString("filter_name");
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate( qualaria.cricketworldcup.livestream.smile.R.layout.fragment_home, viewGroup, false);
        setupViews();
        return rootView;
    }
    /**
     * Every view lookup goes through rootView, so this must run only after onCreateView has
     * inflated it.
     */
    public void setupViews()
    {

        networkChecker = new NetworkChecker( getActivity() );
        toolbar = rootView.findViewById(qualaria.cricketworldcup.livestream.smile.R.id.toolbar);
        // The shared layout's toolbar is hidden; this screen shows the filter row (spinner layout)
        // in its place.
        toolbar.setVisibility(View.GONE);
        isOnline = networkChecker.isOnline();
        progressBar = rootView.findViewById( qualaria.cricketworldcup.livestream.smile.R.id.progressBar);
        spinnerLayout = rootView.findViewById( qualaria.cricketworldcup.livestream.smile.R.id.lout_spinner);
        spinnerLayout.setVisibility( View.VISIBLE );
        matchList = rootView.findViewById( qualaria.cricketworldcup.livestream.smile.R.id.FeaturedMatchList);
        layoutManager = new LinearLayoutManager(getActivity());
        matchList.setLayoutManager(layoutManager);
        noDataText = rootView.findViewById( qualaria.cricketworldcup.livestream.smile.R.id.tvNoData);
        mainLayout = rootView.findViewById( qualaria.cricketworldcup.livestream.smile.R.id.lout_main);
        noDataLayout = rootView.findViewById( qualaria.cricketworldcup.livestream.smile.R.id.loutNoData);
        filterSpinner = rootView.findViewById( qualaria.cricketworldcup.livestream.smile.R.id.ivSpinner);

        filterLabels = new ArrayList<String>();
        filterValues = new ArrayList<String>();
        // The adapter is backed by the filterLabels list itself, so adding to that list and then
        // calling notifyDataSetChanged updates the spinner.
        filterAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, filterLabels);

        filterAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(filterAdapter);
        filterSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            // This position parameter is the spinner index, and it hides the field with the same
            // name.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                ((TextView) parent.getChildAt( 0)).setTextColor(Color.BLACK);
                // Picks are ignored until options exist, which is only after the first successful
                // parse.
                if(filterValues.size()>0){
                    if(isOnline) {
                        loadMatches();
                    }
                    else{
                        Toast.makeText(getActivity(),
                                getActivity().getResources().getString( qualaria.cricketworldcup.livestream.smile.R.string.no_data) ,Toast.LENGTH_SHORT).show();
                    }
                }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // The first load runs with no options yet, and its parse step builds them.
        if(isOnline) {
            loadMatches();
        }
        else{
            Toast.makeText(getActivity(),
                    getActivity().getResources().getString( qualaria.cricketworldcup.livestream.smile.R.string.no_data) ,Toast.LENGTH_SHORT).show();
        }
    }

    private void loadMatches(){

        progressBar.setVisibility(View.VISIBLE);
        // A load still running for an earlier choice is cancelled, so onDestroy cancels the only
        // load left.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
            loadTask.cancel(true);
        // The same document is downloaded for every choice; all filtering happens in parseMatches.
        String textUrl = "http://mapps.cricbuzz.com/cbzandroid/2.0/sch_calendar.json";
        // A fresh task is created each time because an AsyncTask can be executed only once.
        loadTask = new ScheduleLoadTask();
        loadTask.execute(new String[]{textUrl});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Earlier tasks were already cancelled by loadMatches, so only this one can still be
        // running.
        if (loadTask != null) {
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {

                loadTask.cancel (true);
            }
        }
    }

    /**
     * Raw AsyncTask: params are cast back to String[] and the result to String. doInBackground
     * runs off the UI thread, while onPreExecute and onPostExecute run on it.
     */
    class ScheduleLoadTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchMatches((String[])params);
        }

        /**
         * HttpHelper is used through static calls in the order open, read, disconnect. If opening
         * fails, reading is skipped. Any IOException leaves only the lines appended so far, often
         * "", which parseMatches treats as no data. Lines are joined without newlines, which JSON
         * does not need.
         */
        public String fetchMatches(String... urls) {

            StringBuilder jsonData = new StringBuilder();
            try {
                HttpHelper.openConnection(urls[0]);
                try {
                    String[] lines = HttpHelper.readLines();
                    for (String line : lines) {
                        jsonData.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Both catches fall through, so disconnect runs after success and after failure.
            HttpHelper.disconnect();

            return jsonData.toString();
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread, which lets parseMatches change views.
            parseMatches((String)result);
        }

        public void parseMatches(String response)
        {
            progressBar.setVisibility(View.GONE);
            try {
                if(response.length()>0) {
                    JSONObject jsonObject = new JSONObject(response);
                    try {
                        if(jsonObject.has( "matches")) {
                            JSONArray matchArray = jsonObject.getJSONArray("matches");
                            // getJSONArray throws if "series" or "country" is missing. The inner
                            // catch then only prints, and the views stay as they were apart from
                            // the hidden progress bar.
                            JSONArray seriesArray = jsonObject.getJSONArray("series");
                            JSONArray countryArray = jsonObject.getJSONArray("country");
                            // Options are built once per fragment, so later loads keep each
                            // selectedIndex pointing at the same option.
                            if(filterValues.size()==0) {
                                if (filterName.equals("Month")) {
                                    Calendar calendar = Calendar.getInstance();
                                    int currentMonth = calendar.get(Calendar.MONTH);
                                    // Example: Calendar.MONTH 9 (October) gives i = 9, 10 and 11.
                                    // The labels are "Oct", "Nov" and "Dec" plus two spaces and
                                    // the year, and the values are "Oct," plus the year and so on.
                                    // Earlier months and later years never appear.
                                    for (int i = currentMonth; i < 12; i++) {
                                        filterLabels.add( monthNames[i] + "  " + calendar.get( Calendar.YEAR));
                                        filterValues.add( monthNames[i] + "," + calendar.get( Calendar.YEAR));
                                    }
                                    filterAdapter.notifyDataSetChanged();
                                } else if (filterName.equals("Series/Tournaments")) {
                                    for (int i = 0; i < seriesArray.length(); i++) {
                                        JSONObject seriesObject = seriesArray.getJSONObject(i);
                                        filterLabels.add( seriesObject.getString("name"));
                                        JSONArray catArray = seriesObject.getJSONArray("srs_category");
                                        // A series' category ids are joined with commas, so [3, 7]
                                        // gives "3,7" and an empty array gives "".
                                        String categoryIds="";
                                        if(catArray.length()>0){
                                            for (int j = 0; j < catArray.length(); j++) {
                                                if(categoryIds.equals( ""))
                                                    categoryIds = catArray.get( j).toString();
                                                else
                                                    categoryIds = categoryIds + "," + catArray.get( j).toString();
                                            }
                                        }
                                        filterValues.add( categoryIds );
                                    }
                                    filterAdapter.notifyDataSetChanged();
                                } else if (filterName.equals("Country")) {
                                    for (int i = 0; i < countryArray.length(); i++) {
                                        JSONObject countryObject = countryArray.getJSONObject(i);
                                        filterLabels.add(countryObject.getString("name"));
                                        filterValues.add( countryObject.getString("id"));
                                    }
                                    filterAdapter.notifyDataSetChanged();
                                }
                            }
                            if (matchArray.length() > 0) {
                                // results of an earlier load are replaced, not appended to
                                matches.clear();
                                for (int i = 0; i < matchArray.length(); i++) {
                                    JSONObject matchObject = matchArray.getJSONObject(i);
                                    ScheduleSettings schedule = new ScheduleSettings();
                                    schedule.setMatchId( matchObject.getString("matchid"));
                                    // Each match does a linear scan of the series. If several
                                    // series share the id, the last one wins, and if none matches,
                                    // the series name stays unset.
                                    for (int j = 0; j < seriesArray.length(); j++) {
                                        JSONObject seriesObject = seriesArray.getJSONObject(j);
                                        if (matchObject.getString("seriesid").equals( seriesObject.getString("id"))) {
                                            schedule.setSeriesName(seriesObject.getString( "name"));
                                        }
                                    }
                                    schedule.setNextDay( matchObject.getString( "nxt_day"));
                                    schedule.setTeam1( matchObject.getString( "team1"));
                                    schedule.setTeam2( matchObject.getString( "team2"));
                                    schedule.setDesc( matchObject.getString( "desc"));
                                    schedule.setTournament( matchObject.getString( "tr"));
                                    schedule.setDomestic(matchObject.getString("dom"));
                                    schedule.setStartTime(matchObject.getString("strttm"));
                                    schedule.setStartDate( matchObject.getString("strtdt"));
                                    schedule.setDate( matchObject.getString( "dt"));
                                    schedule.setDisplayDateTime( matchObject.getString( "ddt"));
                                    schedule.setDisplayDateCode( matchObject.getString( "ddtcode"));
                                    schedule.setDayCode( matchObject.getString( "daycode"));
                                    schedule.setVenue( matchObject.getString( "vnu"));
                                    schedule.setMonthYear( matchObject.getString("mnth_yr") );
                                    schedule.setAlert(matchObject.getString("alert"));
                                    // An empty result is stored as a single space.
                                    if(matchObject.getString("result").length()>0)
                                        schedule.setResult( matchObject.getString("result") );
                                    else
                                        schedule.setResult( " " );

                                schedule.setIsTest( matchObject.getString( "isTest") );
                                schedule.setMatchTypeId( matchObject.getString( "matchTypeId") );
                                // A match is kept when its mnth_yr equals the selected "Mon,year"
                                // value, ignoring case.
                                if (filterName.equals("Month")) {
                                    if (matchObject.getString("mnth_yr").equalsIgnoreCase( filterValues.get( selectedIndex ))) {
                                        matches.add(schedule);
                                    }
                                } else if (filterName.equals("Series/Tournaments")) {
                                    // A match is added once, however many categories it shares
                                    // with the selected series.
                                    String []catValues = filterValues.get( selectedIndex ).split( "," );
                                    // Example: the selected value "3,7" and a match whose
                                    // srs_category is [7] keep the match when catId is 7.
                                    for(String catId : catValues){
                                        JSONArray catArray = matchObject.getJSONArray("srs_category");
                                        if(catArray.length()>0){
                                            for (int j = 0; j < catArray.length(); j++) {
                                                if(catArray.get( j ).toString().equals( catId ) && !matches.contains( schedule )) {
                                                    matches.add( schedule );
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    // Any other filterName lands here: each entry of the match's
                                    // country array is compared as a string with the selected
                                    // country id.
                                    JSONArray matchCountries = matchObject.getJSONArray("country");
                                    if(matchCountries.length()>0){
                                        for (int j = 0; j < matchCountries.length(); j++) {
                                            if(matchCountries.get( j ).toString().equals( filterValues.get( selectedIndex ))) {
                                                matches.add( schedule );
                                            }
                                        }
                                    }
                                }
                                }

                            if (matches.size() > 0) {
                                // The list shows the feed's kept matches in reverse order, so the
                                // last one in the feed is shown first.
                                Collections.reverse( matches );
                                mainLayout.setVisibility( View.VISIBLE );
                                noDataLayout.setVisibility( View.GONE );
                                // A new adapter is made per load instead of notifying the old one.
                                matchAdapter = new ScheduleAdapter(getActivity(), matches);
                                matchList.setAdapter(matchAdapter);
                            }else{
                                mainLayout.setVisibility( View.GONE );
                                noDataLayout.setVisibility( View.VISIBLE );
                                noDataText.setText( getActivity().getResources().getString( qualaria.cricketworldcup.livestream.smile.R.string.no_data_available));
                            }
                        }
                    }else{
                        // A parsed feed with no "matches" key shows the no-data view.
                        mainLayout.setVisibility( View.GONE );
                        noDataLayout.setVisibility( View.VISIBLE );
                        noDataText.setText( getActivity().getResources().getString( qualaria.cricketworldcup.livestream.smile.R.string.no_data_available));

                    }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }  else{
                    // An empty body, as returned after a failed fetch, shows the no-data view
                    // while errorCount is 0.
                    if(errorCount==0) {
                        mainLayout.setVisibility( View.GONE );
                        noDataLayout.setVisibility( View.VISIBLE );
                        noDataText.setText( getActivity().getResources().getString( qualaria.cricketworldcup.livestream.smile.R.string.no_data_available));
                    }
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
