/*
 * Lists one team's squad in a RecyclerView. onCreate takes the match, team and series ids plus a
 * player list and a squad id list from the arguments, and setupList keeps, in squad order, each
 * player whose id matches a squad id before handing those entries to PlayerListAdapter. SquadTask
 * downloads and parses a JSON document that groups players under role keys, and parseSquad turns
 * each group into a header entry followed by member entries and installs a new adapter over them.
 * Both paths write the shared squadEntries list, and onDestroyView cancels the task if it is still
 * running.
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
import android.widget.ProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import qualaria.cricketworldcup.livestream.smile.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SquadFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, players and teamSquad keep their empty initial lists and the screen
        // shows nothing; with arguments, the values under "play" and "team1" replace them, so
        // those keys must hold lists for setupList to iterate.
        if (getArguments() != null) {
            matchId = getArguments().getString("matchId");
            teamId = getArguments().getString("team1Id");
            seriesId = getArguments().getString("seriesId");
            players = (ArrayList<Player>) getArguments().getSerializable("play");
            teamSquad = (ArrayList<String>) getArguments().getSerializable("team1");


        }


    }

    View rootView;
    RecyclerView squadList;
    LinearLayoutManager layoutManager;
    SquadTask task = null;
    ProgressBar progressBar;
    PlayerListAdapter adapter;
    NetworkChecker networkChecker;
    String matchId;
    String seriesId;
    String teamId;
    Boolean networkAvailable = false;
    ArrayList<Player> players = new ArrayList<>();
    ArrayList<String> teamSquad = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        setupList();
        return rootView;
    }

    /**
     * Rows handed to the adapter: setupList fills this list from the arguments, and downloadSquad
     * swaps in a fresh list.
     */
    ArrayList<SquadMember> squadEntries=new ArrayList<>();

    public void setupList() {
        networkChecker = new NetworkChecker(getActivity());
        networkAvailable = networkChecker.isOnline();
        progressBar = rootView.findViewById(R.id.progressBar);

        squadList = rootView.findViewById(R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getActivity());
        squadList.setLayoutManager(layoutManager);
      // Entries follow the order of teamSquad, and ids are compared ignoring case. For example,
      // squad ["12","7"] with players 7 and 12 gives 12 then 7. Squad ids with no matching player
      // are skipped.
      for(int i=0;i<teamSquad.size();i++){

          // Every squad id is compared with every player, so duplicate ids on either side produce
          // repeated entries.
          for(int j=0;j<players.size();j++){

              if (teamSquad.get(i).equalsIgnoreCase(players.get(j).getId()))
              {
                  SquadMember squadMember = new SquadMember();
                  Log.e("TAG", "init:== " + players.get(j).toString());
                  Log.e("TAG", "init:=== " + players.get(j).getRole());
                  squadMember.setId(players.get(j).getId());
                  squadMember.setName(players.get(j).getName());
                  squadMember.setRole(players.get(j).getRole());
                  // An empty header value marks a member entry, the same way parseSquad marks its
                  // member rows.
                  squadMember.setIsHeader("");
                  squadEntries.add(squadMember);
              }
          }
      }
        // seriesId is passed to the adapter as received from the arguments.
        adapter = new PlayerListAdapter(getActivity(), squadEntries,seriesId);
        squadList.setAdapter(adapter);
        if (networkAvailable ) {
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) keeps parseSquad from running against views of a destroyed layout.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }


    /**
     * The download runs in the background, and the progress bar and list are changed only in the
     * main-thread callbacks.
     */
    class SquadTask extends AsyncTask<String, String, String> {


        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... params) {
            return downloadSquad(params);
        }

        public String downloadSquad(String... params) {

            // The fresh list is created on the background thread before any network work. The
            // adapter built in setupList still holds the old list, so the screen stays the same
            // until parseSquad sets a new adapter.
            squadEntries = new ArrayList<>();
            StringBuilder result = new StringBuilder();

            try {

                String url=params[0];
                Log.e("TAG", "doInBackground: "+url );
                HttpHelper.openConnection(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                String lines[] = HttpHelper.readLines();
                for (String line : lines) {
                    result.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // The two try blocks are independent, so this is reached whether opening or reading
            // failed, and the result is empty after a failure.
            HttpHelper.disconnect();
            return result.toString();

        }

        @Override
        public void onPostExecute(String result) {
            parseSquad(result);
        }

        public void parseSquad(String result) {
            progressBar.setVisibility(View.GONE);
            Log.e("squad responce", "" + result);
            JSONObject responseJson = null;

            // Unparseable text returns early, before the adapter is replaced, so the list keeps
            // its earlier adapter.
            try {
                responseJson = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            try {

                if (responseJson.has("players")) {

                    JSONObject roleGroups = responseJson.getJSONObject("players");
                    ArrayList<String> keys=new ArrayList<>();
                    Iterator iterator = roleGroups.keys();
                    while (iterator.hasNext()) {

                        String key = (String) iterator.next();
                        try {

                            roleGroups.get(key);
                            keys.add(key);

                        }

                        catch (JSONException e){
                        }


                    }
                    // For example, {"players":{"batsmen":[two member objects]}} gives a "BATSMEN"
                    // header entry followed by two member entries.
                    for(int i=0;i<keys.size();i++){
                        Log.e("keys",""+ keys.get(i));
                        if(roleGroups.has(keys.get(i))){
                            // getJSONArray throws if a group's value is not an array; the outer
                            // catch then ends the loop, and the adapter below still shows the
                            // entries gathered so far.
                            JSONArray roleArray = roleGroups.getJSONArray(keys.get(i));
                            SquadMember squadMember = new SquadMember();
                            squadMember.setIsHeader(keys.get(i).toUpperCase());
                            squadEntries.add(squadMember);

                            if ((roleArray != null) && (roleArray.length() > 0)) {
                                for (int j = 0; j < roleArray.length(); j++) {
                                    squadMember = new SquadMember();
                                    JSONObject memberJson = roleArray.getJSONObject(j);
                                    squadMember.setId(memberJson.getString("id"));
                                    squadMember.setName(memberJson.getString("name"));
                                    squadMember.setIsHeader("");
                                    squadMember.setRole(memberJson.getString("role"));

                                    squadEntries.add(squadMember);
                                }
                            }


                        }




                    }


                }
            }

            catch (JSONException e) {
                e.printStackTrace();
            }
            // downloadSquad replaced squadEntries, so the list shows the parsed rows through a new
            // adapter.
            adapter = new PlayerListAdapter(getActivity(), squadEntries, seriesId);
            squadList.setAdapter(adapter);

        }

    }

}
