package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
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

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.MainActivity_SmileApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"WrongConstant"})
public class LiveMatchFragment extends Fragment {
    MainActivity_SmileApp activity;
    MatchWithInningsAdapter adapter;
    Boolean isConnected = Boolean.valueOf(false);
    LoadMatchesTask loadTask = null;
    LinearLayoutManager layoutManager;
    LinearLayout noDataLayout;
    ArrayList<MatchWithInnings> matches;
    LinearLayout mainLayout;
    Type matchType = new TypeToken<List<MatchSummary>>() {}.getType();
    NetworkChecker networkChecker;
    TextView noDataText;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    View rootView;
    TextView matchesText;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_live_match, container, false);
        initViews();
        return this.rootView;
    }

    @Override
    public void onAttach(Context paramContext) {
        super.onAttach(paramContext);
        // The host activity must be MainActivity_SmileApp or this cast throws ClassCastException.
        // The reference is later handed to the adapter.
        this.activity = (MainActivity_SmileApp)paramContext;
    }

    public void initViews() {
        this.networkChecker = new NetworkChecker(getContext());
        // Connectivity is checked once, when the view is built. An offline start shows the no-data
        // layout and does not retry.
        this.isConnected = Boolean.valueOf(this.networkChecker.isOnline());
        this.progressBar = ((ProgressBar)this.rootView.findViewById(R.id.progressBar));
        this.recyclerView = ((RecyclerView)this.rootView.findViewById(R.id.listLiveMatch));
        this.layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.noDataText = ((TextView)this.rootView.findViewById(R.id.tvNoData));
        this.matchesText = (TextView) this.rootView.findViewById(R.id.textmatches);
        this.mainLayout = ((LinearLayout)this.rootView.findViewById(R.id.lout_main));
        this.noDataLayout = ((LinearLayout)this.rootView.findViewById(R.id.loutNoData));
        if (this.isConnected.booleanValue()) {
            loadMatches();
            return;
        }
        matchesText.setText("Live Matches");
        // 8 is View.GONE and 0 is View.VISIBLE. These raw values are why WrongConstant is
        // suppressed on the class.
        this.mainLayout.setVisibility(8);
        this.noDataLayout.setVisibility(0);
        this.noDataText.setText(getContext().getResources().getString(R.string.no_match));
    }

    private void loadMatches() {
        this.progressBar.setVisibility(0);
        // downloadData reads only the first element, so a single URL is passed.
        String[] arrayOfString = new String[1];
        arrayOfString[0] = ApiUrls.LIVE_MATCHES_URL;
        this.loadTask = new LoadMatchesTask();
        this.loadTask.execute(arrayOfString);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AsyncTask does not call onPostExecute after a cancel, so a cancelled task never touches
        // this fragment's views once it is destroyed.
        if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancel(true);
        }
    }

    // Downloads the live-match JSON off the UI thread, then parses it and fills the list on the UI
    // thread.
    class LoadMatchesTask extends AsyncTask<String, String, String> {
        private LoadMatchesTask() {}

        @Override
        public String doInBackground(String... params) {
            return downloadData(params);
        }

        @Override
        public void onPreExecute() {
            LiveMatchFragment.this.progressBar.setVisibility(0);
        }

        public String downloadData(String... paramVarArgs) {
            // The list is replaced at the start of every download, on the background thread, so
            // rows from an earlier load are never carried over.
            LiveMatchFragment.this.matches = new ArrayList();
            StringBuilder localStringBuilder = new StringBuilder();
            try {
                // A failure to open is only logged. Reading is still attempted, and if nothing is
                // read the task returns an empty string.
                HttpHelper.openConnection2(paramVarArgs[0].toString());

            }catch (IOException localIOException1){
                localIOException1.printStackTrace();
            }try {

                // Lines are joined with no separator, which is harmless for JSON but drops line
                // breaks inside the text.
                for (String line: HttpHelper.readLines())
                    localStringBuilder.append(line);

            } catch (IOException localIOException2) {
                localIOException2.printStackTrace();

            }HttpHelper.disconnect();

            return localStringBuilder.toString();
        }

        @Override
        public void onPostExecute(String paramString) {parseMatches(paramString);

        }

        /**
         * Runs on the UI thread through onPostExecute, so the views can be touched directly.
         */
        public void parseMatches(String paramString){LiveMatchFragment.this.progressBar.setVisibility(8);Log.e("live",paramString+"");
            try {
                // An empty body, as when the server cannot be reached, shows the no-data layout,
                // as does an empty "matches" array.
                if (paramString.length() > 0){
                    // A body that is not valid JSON throws here and lands in the outer catch,
                    // which swallows it. The progress bar is already hidden, and no adapter or
                    // no-data message is set.
                    JSONObject localJSONObject = new JSONObject(paramString);

                    try {
                        // A missing "matches" key, or a missing required field in any match,
                        // throws into the inner catch. That abandons the whole list, so no adapter
                        // is set even for matches parsed before the bad one.
                        JSONArray jSONArray1 = localJSONObject.getJSONArray("matches");
                        // An empty array switches to the no-data layout instead of building an
                        // adapter.
                        if(jSONArray1.length() > 0){

                            MatchWithInnings localMatch ;
                            Object localObject2;
                            Object localObject1;
                            JSONObject localJSONObject2;

                            for (int i= 0;i < jSONArray1.length(); i++)
                            { localJSONObject2 = jSONArray1.getJSONObject(i); localMatch = new MatchWithInnings();
                                // View type 1 marks a match row. The single extra row added after
                                // the loop uses type 2.
                                localMatch.setViewType(1);
                                // match_id, series_id, series_name and data_path are required. In
                                // header, only start_time, end_time and dn are optional.
                                localMatch.setMatchId(localJSONObject2.getString("match_id"));
                                localMatch.setSeriesId(localJSONObject2.getString("series_id"));
                                localMatch.setSeriesName(localJSONObject2.getString("series_name"));
                                localMatch.setDataPath(localJSONObject2.getString("data_path"));
                                if (localJSONObject2.has("header"))
                                {localObject1 = localJSONObject2.getJSONObject("header");
                                    localMatch.initHeader();
                                    if (((JSONObject)localObject1).has("start_time"))
                                        localMatch.header.setStartTime(((JSONObject)localObject1).getString("start_time"));
                                    if (((JSONObject)localObject1).has("end_time"))
                                        localMatch.header.setEndTime(((JSONObject)localObject1).getString("end_time"));
                                    localMatch.header.setState(((JSONObject)localObject1).getString("state"));
                                    if (((JSONObject)localObject1).has("dn"))
                                        localMatch.header.setDayNight(((JSONObject)localObject1).getString("dn"));
                                    localMatch.header.setMatchDesc(((JSONObject)localObject1).getString("match_desc"));
                                    localMatch.header.setStateTitle(((JSONObject)localObject1).getString("state_title"));
                                    localMatch.header.setState(((JSONObject)localObject1).getString("state"));
                                    localMatch.header.setMatchType(((JSONObject)localObject1).getString("type"));
                                    localMatch.header.setToss(((JSONObject)localObject1).getString("toss"));
                                    localMatch.header.setStatus(((JSONObject)localObject1).getString("status"));
                                    localMatch.setHeader(localMatch.header);
                                }
                                if (localJSONObject2.has("bat_team"))
                                {localObject1 = localJSONObject2.getJSONObject("bat_team");
                                    localMatch.initBatTeam();
                                    localMatch.batTeam.setId(((JSONObject)localObject1).getString("id"));
                                    localObject2 = ((JSONObject)localObject1).getJSONArray("innings");
                                    ArrayList localArrayList1 = new ArrayList();
                                    // An empty innings array leaves an empty list, not null.
                                    if (((JSONArray)localObject2).length() > 0)
                                        for (int j = 0; j < ((JSONArray)localObject2).length(); j++)
                                        {JSONObject localJSONObject7 = ((JSONArray)localObject2).getJSONObject(j);
                                            // Called once per innings element, before the setters
                                            // fill batTeam.innings for that element.
                                            localMatch.batTeam.createInnings();
                                            localMatch.batTeam.innings.setId(localJSONObject7.getString("id"));
                                            localMatch.batTeam.innings.setScore(localJSONObject7.getString("score"));
                                            localMatch.batTeam.innings.setWickets(localJSONObject7.getString("wkts"));
                                            localMatch.batTeam.innings.setOvers(localJSONObject7.getString("overs"));
                                            localArrayList1.add(localMatch.batTeam.innings);
                                        }
                                    localMatch.batTeam.setInningsList(localArrayList1);
                                    localMatch.setBatTeam(localMatch.batTeam);
                                }
                                else
                                { localMatch.setBatTeam((MatchWithInnings.BatTeam) null);
                                }
                                if (localJSONObject2.has("bow_team"))
                                {localObject1 = localJSONObject2.getJSONObject("bow_team");
                                    localMatch.initBowlTeam();
                                    localMatch.bowlTeam.setId(((JSONObject)localObject1).getString("id"));
                                    JSONArray localJSONArray = ((JSONObject)localObject1).getJSONArray("innings");
                                    ArrayList localArrayList2 = new ArrayList();
                                    if (localJSONArray.length() > 0)
                                        for (int k = 0; k < localJSONArray.length(); k++)
                                        {JSONObject localJSONObject8 = localJSONArray.getJSONObject(k);
                                            localMatch.bowlTeam.createInnings();
                                            localMatch.bowlTeam.innings.setId(localJSONObject8.getString("id"));
                                            localMatch.bowlTeam.innings.setScore(localJSONObject8.getString("score"));
                                            localMatch.bowlTeam.innings.setWickets(localJSONObject8.getString("wkts"));
                                            localMatch.bowlTeam.innings.setOvers(localJSONObject8.getString("overs"));
                                            localArrayList2.add(localMatch.bowlTeam.innings);
                                        }
                                    localMatch.bowlTeam.setInningsList(localArrayList2);
                                    localMatch.setBowlTeam(localMatch.bowlTeam);
                                }
                                else
                                { localMatch.setBowlTeam((MatchWithInnings.BowlTeam) null);
                                }
                                if (localJSONObject2.has("team1"))
                                {localObject2 = localJSONObject2.getJSONObject("team1");
                                    localMatch.initTeam1();
                                    localMatch.team1.setId(((JSONObject)localObject2).getString("id"));
                                    localMatch.team1.setName(((JSONObject)localObject2).getString("name"));
                                    localMatch.team1.setShortName(((JSONObject)localObject2).getString("s_name"));
                                    localMatch.team1.setFlag(((JSONObject)localObject2).getString("flag"));
                                    localMatch.setTeam1(localMatch.team1);
                                }
                                if (localJSONObject2.has("team2"))
                                {localObject1 = localJSONObject2.getJSONObject("team2");
                                    localMatch.initTeam2();
                                    localMatch.team2.setId(((JSONObject)localObject1).getString("id"));
                                    localMatch.team2.setName(((JSONObject)localObject1).getString("name"));
                                    localMatch.team2.setShortName(((JSONObject)localObject1).getString("s_name"));
                                    localMatch.team2.setFlag(((JSONObject)localObject1).getString("flag"));
                                    localMatch.setTeam2(localMatch.team2);
                                }
                                LiveMatchFragment.this.matches.add(localMatch);
                            }
                            // extra row of view type 2, placed after the first match
                            {MatchWithInnings localObject3 = new MatchWithInnings();
                                ((MatchWithInnings)localObject3).setViewType(2);
                                // Index 1 is always valid here because this branch runs only when
                                // the array is non-empty. With three matches the list becomes [m0,
                                // extra, m1, m2], four rows in all, and the extra row always sits
                                // second.
                                LiveMatchFragment.this.matches.add(1, localObject3);
                                LiveMatchFragment.this.adapter = new MatchWithInningsAdapter(LiveMatchFragment.this.activity, LiveMatchFragment.this.matches);
                                LiveMatchFragment.this.recyclerView.setAdapter(LiveMatchFragment.this.adapter);
                            }
                        }
                        else {  LiveMatchFragment.this.mainLayout.setVisibility(8);
                            LiveMatchFragment.this.noDataLayout.setVisibility(0);
                            LiveMatchFragment.this.noDataText.setText(LiveMatchFragment.this.getContext().getResources().getString(R.string.no_match));

                        }
                    }catch (JSONException localJSONException){localJSONException.printStackTrace();}

                }
                else {  LiveMatchFragment.this.mainLayout.setVisibility(8);
                    LiveMatchFragment.this.noDataLayout.setVisibility(0);
                    LiveMatchFragment.this.noDataText.setText(LiveMatchFragment.this.getContext().getResources().getString(R.string.no_match));
                }
            }catch (JSONException localJSONException){}

        }

    }
}
