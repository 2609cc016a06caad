/*
 * Loads a series' stat categories from a fixed web address in the background and lists them in a
 * RecyclerView. onCreate reads the series id and match type from the arguments. onCreateView
 * inflates the layout, and initViews sets up the list and starts SeriesStatsTask only when the
 * network check passes. The task reads the response text off the main thread; onPostExecute then
 * parses each entry's type and header into statsList and hands the list, the series id and the
 * match type to SquadsAdapter. An empty or unparsable response switches the screen to the no-data
 * layout.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class SeriesStatsFragment extends Fragment {

    View rootView;
    ProgressBar progressBar;
    String seriesId, baseUrl,matchType;
    ArrayList<StateInfo> statsList;

    RecyclerView recyclerView;
    TextView noDataText;
    LinearLayout mainLayout,noDataLayout;
    SquadsAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Kept so that onDestroy can cancel a download that is still running.
     */
    SeriesStatsTask task = null;
    NetworkChecker networkHelper;
    /**
     * Set once in initViews; when the device is offline only a toast is shown, and no retry
     * follows.
     */
    Boolean hasNetwork = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three fields stay null when getArguments() returns null.
        if (getArguments() != null) {
            seriesId = getArguments().getString("id");
	        baseUrl = getArguments().getString("url");
	        matchType = getArguments().getString("matchType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        initViews();
        return rootView;
    }
    public void initViews() {
        networkHelper = new NetworkChecker(getActivity());
        hasNetwork = networkHelper.isOnline();

        progressBar = rootView.findViewById(R.id.progressBar);

        recyclerView = rootView.findViewById(R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));

        recyclerView.setLayoutManager(layoutManager);

        noDataText = rootView.findViewById(R.id.tvNoData);
        mainLayout = rootView.findViewById(R.id.lout_main);
        noDataLayout = rootView.findViewById(R.id.loutNoData);

        if(hasNetwork) {

            fetchStats();
        }else {
            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        }
    }
    private void fetchStats() {
        progressBar.setVisibility(View.VISIBLE);
        task = new SeriesStatsTask();
        // The address is fixed. The series id is not sent with the request; it is only passed to
        // the adapter afterwards.
        task.execute("http://m.cricbuzz.com/cbzandroid/series-stats");
    }

    /**
     * Stops a task that is still running. A cancelled AsyncTask calls onCancelled instead of
     * onPostExecute, so the views are not touched after onDestroy().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);

            }
        }
    }

    class SeriesStatsTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // statsList is replaced on the background thread and filled later on the main thread
            // in onPostExecute, which runs after this method returns.
            statsList = new ArrayList<>();

            StringBuilder sb = new StringBuilder();

            // Each step catches its own IOException and only prints it, so a failed connect or
            // read still reaches disconnect and returns whatever was read, possibly an empty
            // string.
            try {
                HttpHelper.openConnection(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                String[] lines = HttpHelper.readLines();
                for (String line : lines) {
                    // Lines are joined with no separator, which does not affect JSON parsing
                    // because line breaks there are only whitespace.
                    sb.append(line);

                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpHelper.disconnect();
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            try {

               // Empty text means the request produced nothing, so the screen goes straight to the
               // no-data layout.
               if(result.length()>0){
                   
                   JSONObject object = new JSONObject(result);

                   try {
                       Log.d("TAG", "onPostExecute1234: " + object.has("series-stats"));
                       // If the series-stats key is missing, the screen stays as it is, with the
                       // progress bar hidden and no adapter set.
                       if(object.has("series-stats")) {
                           JSONObject seriesStats = object.getJSONObject("series-stats");

                           JSONArray statsTypes = seriesStats.getJSONArray("statsType");
                           if(statsTypes.length()>0) {
		                       for (int i = 0; i < statsTypes.length(); i++) {
			                       StateInfo statsInfo = new StateInfo();
			                       // Each array element becomes one row, e.g.
			                       // {"type":"a","header":"A"} becomes a StateInfo with value a
			                       // and header A.
			                       JSONObject typeObject = statsTypes.getJSONObject(i);
			                       statsInfo.setValue(typeObject.getString("type"));
			                       statsInfo.setHeader(typeObject.getString("header"));

			                       statsList.add(statsInfo);
		                       }
				                   adapter = new SquadsAdapter(getActivity(),statsList,seriesId,matchType);
				                   recyclerView.setAdapter(adapter);
                           }else{
                               mainLayout.setVisibility(View.GONE);
                               noDataLayout.setVisibility(View.VISIBLE);
                               noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
                           }


				       }
                   }catch (JSONException e){
                       Log.e("TAG", "onPostExecute: "+e);
                   }


               }else{
                   mainLayout.setVisibility(View.GONE);
                   noDataLayout.setVisibility(View.VISIBLE);
                   noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
               }


            } catch (JSONException e) {
                // Reached when the whole response is not a JSON object, which also shows the
                // no-data layout.
                e.printStackTrace();
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
            }
        }
    }
}
