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

/**
 * Shows the player rankings for the "type" given in the arguments. Three tabs choose the category,
 * and each category is fetched from the url argument with that category appended.
 */
public class PlayerRankFragment extends Fragment
{

    View rootView;
    TextView testTab, odiTab, t20Tab;
    LinearLayout mainLayout, noDataLayout;
    RankLoadTask task = null;
    ProgressBar progressBar;
    TextView noDataText;
    String type, url;

    RecyclerView rankList;
    LinearLayoutManager layoutManager;
    ArrayList<PlayerRank> players;
    PlayerRankAdapter adapter;


    NetworkChecker connectionDetector;
    /**
     * Checked once in initViews. Tab clicks reuse this value rather than testing the network
     * again, so a reconnect is not noticed until the view is recreated.
     */
    Boolean connected = false;
    /**
     * Matches the tab shown as selected first, and is the category loaded when the view opens.
     */
    String selectedType = "batting";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, url and type stay null, and loadRanks would then request "null" plus
        // the category.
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
        rootView = inflater.inflate(R.layout.fragment_rank, container, false);
        initViews();
        return rootView;
    }

    public void initViews()
    {
        connectionDetector = new NetworkChecker(getActivity());
        connected = connectionDetector.isOnline();

        testTab = (TextView) rootView.findViewById(R.id.tvTest);
        odiTab = (TextView) rootView.findViewById(R.id.tvODI);
        t20Tab = (TextView) rootView.findViewById(R.id.tvT20);
        noDataText = (TextView) rootView.findViewById(R.id.tvNoData);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.lout_main);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.loutNoData);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);


        rankList = (RecyclerView) rootView.findViewById(R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getActivity());
        rankList.setLayoutManager(layoutManager);



        setTabListeners();


    }

    /**
     * Each listener sets selectedType, highlights its own tab and resets the other two to the
     * unselected drawable and colour. All three must be kept in step when a tab is added or
     * restyled.
     */
    public void setTabListeners() {

        testTab.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {

                // The tvTest tab requests the "batting" category, tvODI "bowling" and tvT20
                // "allrounder".
                selectedType = "batting";

                testTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
                odiTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                t20Tab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                testTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                odiTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                t20Tab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));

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

        odiTab.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {

                selectedType = "bowling";
                odiTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
                testTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                t20Tab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                odiTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                testTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                t20Tab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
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

        t20Tab.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {

                selectedType = "allrounder";
                t20Tab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_selected_switch));
                odiTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                testTab.setBackground(getActivity().getResources().getDrawable(R.drawable.drawable_switch));
                t20Tab.setTextColor(getActivity().getResources().getColor(R.color.white));
                odiTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                testTab.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));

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

        // The first load runs only after the listeners are attached. Offline, the first load shows
        // the no-data panel, while a later tab click only shows a toast.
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
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(true);
        String tempUrl = url + category;
        task = new RankLoadTask(type, category);
        task.execute(new String[]{tempUrl});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the background thread. A cancelled AsyncTask skips
        // onPostExecute, so showRanks never touches views of a destroyed fragment.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
            task.cancel(true);
    }

    /**
     * The type and category are fixed when the task is built, so a tab switch during the download
     * does not change which JSON path this result is read from.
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
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object... params) {
            return download((String[]) params);
        }

        @Override
        public void onPostExecute(Object o) {
            showRanks((String) o);
        }

        /**
         * Runs on the background thread. If opening or reading fails, the builder stays empty and
         * "" is returned, which showRanks treats as no data. Lines are joined with no separator.
         */
        public String download(String... params) {
            StringBuilder array = new StringBuilder();
            try {
                HttpHelper.openConnection(params[0].toString());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            String[] names = null;
            try {
                names = HttpHelper.readLines();
                for (String urls : names) {
                    array.append(urls);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpHelper.disconnect();
            return array.toString();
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
                    JSONObject jObj = new JSONObject(result);
                    if (jObj.has("Player"))
                    {
                        JSONObject jRanking = jObj.getJSONObject("Player");
                        JSONObject jObject = jRanking.getJSONObject(type);
                        JSONObject jItem = jObject.getJSONObject(category);
                        JSONArray jNews = jItem.getJSONArray("playerCurrentRanks");

                        if(jNews.length() > 0)
                        {
                            for (int i = 0; i < jNews.length() ; i++) {
                                PlayerRank player = new PlayerRank();
                                JSONObject jData = jNews.getJSONObject(i);
                                // Every field is read with getString, so one missing key in any
                                // entry abandons the whole list, including the entries already
                                // parsed.
                                player.setId(jData.getString("id"));
                                player.setName(jData.getString("name"));
                                player.setCountry(jData.getString("country"));
                                player.setCurrentRank(jData.getString("currentRank"));
                                player.setCurrentRating(jData.getString("currentRating"));
                                player.setMatchTypeId(jData.getString("matchTypeId"));
                                player.setAverage(jData.getString("avg"));
                                player.setDifference(jData.getString("difference"));
                                player.setTrend(jData.getString("trend"));
                                player.setHighestRank(jData.getString("highestRank"));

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
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
                    }
                }
                else
                {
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
