/*
 * Shows the pre-match details for one match. It downloads a commentary JSON document whose address
 * is built from the "datapath" argument, fills one table with series, date, time, toss, venue and
 * official rows and a second table with ground facts, and names both teams. onCreate reads the
 * arguments, and onCreateView inflates the layout and calls setupViews, which binds the views and
 * starts MatchInfoTask only when the device is online. The task downloads on a background thread
 * and parses on the main thread, writing matchId, the team ids and names, seriesId and the player
 * and squad lists into fields. Tapping either team row later sends those fields to a roster
 * screen, so what it carries depends on whether parsing has finished.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.PlayingGxiActivity_SmileApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveInfoFragment extends PlaceholderFragment {

    String itemId;
    /**
     * Path piece placed between the fixed base address and "commentary.json" in loadMatchInfo; if
     * onCreate finds no arguments it stays null, and string concatenation then puts the text
     * "null" into the address.
     */
    private String dataPath;
    ProgressBar progressBar;
    /**
     * Kept so onDestroyView can cancel a download still in progress; loadMatchInfo replaces it on
     * each load.
     */
    MatchInfoTask task = null;

    NetworkChecker networkChecker;
    /**
     * Sampled once per view creation in setupViews, where it decides between starting a load and
     * showing the offline message.
     */
    Boolean networkAvailable = false;
    Toolbar toolbar;
    TextView appNameText;
    RelativeLayout refreshLayout;
    String[] monthNames = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    /**
     * Filled by parseMatchInfo from the "players" array and sent, together with the two squad id
     * lists, by both team taps; loadMatchInfo clears all three lists before each download.
     */
    ArrayList<Player> players = new ArrayList<>();
    /**
     * Squad ids of the first team as strings, in the order the response lists them.
     */
    ArrayList<String> team1Squad = new ArrayList<>();
    ArrayList<String> team2Squad = new ArrayList<>();
    String[] dayNames = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them itemId and dataPath stay null.
        if (getArguments() != null) {
            itemId = getArguments().getString("id");
            dataPath = getArguments().getString("datapath");
        }
    }
    View rootView;
    /**
     * Set from the response's "matchId" and passed on by both team taps; it stays null until a
     * parse reads it.
     */
    String matchId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before setupViews, which looks up every child view through it.
        rootView = inflater.inflate(R.layout.fragment_live_info, container, false);
        setupViews();
        return rootView;
    }



    /**
     * Does nothing when getSupportActionBar() returns null. Otherwise it sets the title text and
     * hides the refresh layout.
     */
    public void setAppName(String name) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (activity.getSupportActionBar() != null) {
            toolbar = (Toolbar) activity.getSupportActionBar().getCustomView();
            // The title text and refresh layout are looked up in the activity's own layout rather
            // than rootView, so getActivity() must be attached when this runs.
            appNameText = getActivity().findViewById(R.id.tvappName);
            appNameText.setText(name);
            refreshLayout = getActivity().findViewById(R.id.lout_refresh);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    TextView team1NameView;
    TextView team2NameView;
    TextView noDataText;
    LinearLayout mainLayout;
    LinearLayout noDataLayout;

    TableLayout infoTable;
    TableLayout venueTable;
    RelativeLayout team1Layout;
    RelativeLayout team2Layout;
    /**
     * The team and series fields below are written by parseMatchInfo and read by the click
     * listeners only when a row is tapped, so a tap before the response arrives sends nulls and
     * empty lists.
     */
    String team1Id;
    String team2Id;
    String seriesId;
    String team1Name;
    String team2Name;

    public void setupViews(){
        // The network check runs before the listeners are set, and its result picks between
        // loadMatchInfo and the offline message at the end.
        networkChecker=new NetworkChecker(getActivity());
        networkAvailable = networkChecker.isOnline();

        progressBar = rootView.findViewById(R.id.progressBar);
        team1NameView = rootView.findViewById(R.id.tvTeam1);
        team2NameView = rootView.findViewById(R.id.tvTeam2);
        noDataText = rootView.findViewById(R.id.tvNoData);
        mainLayout = rootView.findViewById(R.id.lout_main);
        noDataLayout = rootView.findViewById(R.id.loutNoData);

        infoTable = rootView.findViewById(R.id.tabInfo);
        venueTable = rootView.findViewById(R.id.tabVenue);

        team1Layout = rootView.findViewById(R.id.lout_first_team);
        team2Layout = rootView.findViewById(R.id.lout_second_team);
        // Both team rows start the same roster activity with the same match, team and series
        // extras; only "toolbarName", which names the tapped team, and "pos", 0 here, differ.
        team1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(),
                        PlayingGxiActivity_SmileApp.class);

                intent.putExtra("matchId",matchId);
                intent.putExtra("team1Id",team1Id);
                intent.putExtra("toolbarName",team1Name);
                intent.putExtra("toolbarName1",team1Name);
                intent.putExtra("toolbarName2",team2Name);
                intent.putExtra("seriesId",seriesId);
                intent.putExtra("team2Id",team2Id);
                intent.putExtra("pos",0);
                // one bundle carries all three lists
                Bundle args = new Bundle();
                args.putSerializable("player",players);
                intent.putExtra("array",args);
                args.putSerializable("team1",team1Squad);
                intent.putExtra("array1",args);
                args.putSerializable("team2",team2Squad);
                intent.putExtra("array2",args);
                startActivity(intent);

            }
        });
        // Mirror of the first team's listener: "toolbarName" is team2Name and "pos" is 1.
        team2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(),
                        PlayingGxiActivity_SmileApp.class);
                intent.putExtra("matchId",matchId);
                intent.putExtra("team2Id",team2Id);
                intent.putExtra("seriesId",seriesId);
                intent.putExtra("toolbarName",team2Name);
                intent.putExtra("toolbarName1",team1Name);
                intent.putExtra("toolbarName2",team2Name);
                intent.putExtra("team1Id",team1Id);
                intent.putExtra("pos",1);
                Bundle args = new Bundle();
                args.putSerializable("player",players);
                intent.putExtra("array",args);
                args.putSerializable("team1",team1Squad);
                intent.putExtra("array1",args);
                args.putSerializable("team2",team2Squad);
                intent.putExtra("array2",args);
                startActivity(intent);

            }
        });

        // Offline, no task is created, so task stays null and onDestroyView has nothing to cancel.
        if (networkAvailable ) {
            loadMatchInfo();
        } else {
            // The offline case uses the no_data string, while an empty response later uses
            // no_data_available.
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(getActivity().getResources().getString(R.string.no_data));
        }
    }

    private void loadMatchInfo() {
        progressBar.setVisibility(View.VISIBLE);
        // Old rows and lists are removed first so a repeat load does not stack a second set of
        // rows onto infoTable, or of players and squad ids onto the lists the team taps send.
        infoTable = rootView.findViewById((R.id.tabInfo));
        infoTable.removeAllViews();
        players.clear();
        team1Squad.clear();
        team2Squad.clear();
        // The address is the fixed base, then dataPath, then "commentary.json", with nothing
        // inserted between them, so any separator must already be part of dataPath.
        String matchInfoUrl = "http://mapps.cricbuzz.com/cbzandroid/3.0/match/" + dataPath + "commentary.json";
        // An AsyncTask instance can run only once, so each load builds a new one; the reference is
        // kept for cancellation.
        task = new MatchInfoTask();
        task.execute(matchInfoUrl);

    }

    /**
     * onPreExecute and onPostExecute run on the main thread and may touch views, while
     * doInBackground runs off it and only builds the response string.
     */
    class MatchInfoTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public String doInBackground(String... params) {
            return downloadCommentary(params);
        }

        /**
         * Joins every line returned by the helper with no separator, which leaves JSON parsing
         * unaffected. An IOException while opening skips the read and one while reading appends
         * nothing, so either failure yields the empty string that parseMatchInfo shows as no data
         * available.
         */
        public String downloadCommentary(String... params) {
            StringBuilder result = new StringBuilder();
            try {
                String url = params[0];

                Log.e("TAG", "doInBackground:==> "+url );

                HttpHelper.openConnection(url);
                try {
                    String[] lines = HttpHelper.readLines();
                    for (String line : lines) {
                        result.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Placed after both try blocks, so it runs whether opening or reading failed.
            HttpHelper.disconnect();
            return result.toString();
        }

        @Override
        public void onPostExecute(String response) {
            parseMatchInfo(response);
        }


        public void parseMatchInfo(String matchInfo) {
            // Hidden first so the progress bar goes away on every outcome, including the early
            // return on invalid JSON.
            progressBar.setVisibility(View.GONE);
            JSONObject object;
            try {
                // Three cases: empty text shows the no-data message, text that is not a JSON
                // object returns with nothing filled in, and an object with no keys also shows the
                // no-data message.
                if (matchInfo.length() > 0) {
                    try {
                        object = new JSONObject(matchInfo);
                    } catch (JSONException e) {
                        return;
                    }
                    if (object.length() > 0) {
                        // matchId, and later srsid, are read with getString, which throws when the
                        // key is absent; the outer catch then stops the parse and keeps whatever
                        // rows and list entries were already added.
                        matchId = object.getString("matchId");
                        if(object.has("team1")){
                            JSONObject team1Json = object.getJSONObject("team1");
                            team1NameView.setText(team1Json.getString("name"));
                            team1Name=team1Json.getString("name");
                            team1Id=team1Json.getString("id");
                            JSONArray squad = team1Json.getJSONArray("squad");
                            // Entries are read with getString, so a numeric id such as 12 is
                            // stored as the text "12".
                            for(int i=0;i<squad.length();i++){
                                team1Squad.add(squad.getString(i));
                            }
                        }
                        if(object.has("team2")){
                            JSONObject team2Json = object.getJSONObject("team2");
                            team2NameView.setText(team2Json.getString("name"));
                            team2Name=team2Json.getString("name");
                            team2Id=team2Json.getString("id");
                            JSONArray squad = team2Json.getJSONArray("squad");
                            for(int i=0;i<squad.length();i++){
                                team2Squad.add(squad.getString(i));

                            }
                        }
                        // Each player needs fName, id, name and role. A missing field throws out
                        // of the whole parse, which keeps the earlier players but adds no info
                        // rows, because those rows are built afterwards.
                        if(object.has("players"))
                        {
                            JSONArray playersArray = object.getJSONArray("players");
                            for(int i=0;i<playersArray.length();i++){
                                JSONObject playerJson = playersArray.getJSONObject(i);
                                Player player = new Player();
                                player.setFullName(playerJson.getString("fName"));
                                player.setId(playerJson.getString("id"));
                                player.setName(playerJson.getString("name"));
                                player.setRole(playerJson.getString("role"));
                                players.add(player) ;

                            }
                        }
                        // The series row is added without any key check and comes first in
                        // infoTable, whereas the header, official and venue sections depend on
                        // their keys.
                        seriesId = object.getString("srsid");
                        TableRow seriesRow = (TableRow) LayoutInflater.from(getActivity())
                                .inflate(R.layout.list_item_personal_info,
                                        null);
                        ((TextView) seriesRow.findViewById(R.id.tvHeader))
                                .setText("Series");
                        ((TextView) seriesRow.findViewById(R.id.tvTeamName))
                                .setText(object.getString("srs"));
                        infoTable.addView(seriesRow);

                        // The header object gives four rows in fixed order: Date, Time, Toss
                        // (filled from the header's "status" text) and Venue.
                        if(object.has("header")){
                            JSONObject header = object.getJSONObject("header");
                            TableRow dateRow = (TableRow) LayoutInflater.from(getActivity())
                                    .inflate(R.layout.list_item_personal_info,
                                            null);
                            ((TextView) dateRow.findViewById(R.id.tvHeader))
                                    .setText("Date");
                            ((TextView) dateRow.findViewById(R.id.tvTeamName))
                                    .setText(header.getString("startdt"));
                            infoTable.addView(dateRow);
                            TableRow timeRow = (TableRow) LayoutInflater.from(getActivity())
                                    .inflate(R.layout.list_item_personal_info,
                                            null);
                            ((TextView) timeRow.findViewById(R.id.tvHeader))
                                    .setText("Time");
                            ((TextView) timeRow.findViewById(R.id.tvTeamName))
                                    .setText(header.getString("stTme"));
                            infoTable.addView(timeRow);
                            TableRow tossRow = (TableRow) LayoutInflater.from(getActivity())
                                    .inflate(R.layout.list_item_personal_info,
                                            null);
                            ((TextView) tossRow.findViewById(R.id.tvHeader))
                                    .setText("Toss");
                            ((TextView) tossRow.findViewById(R.id.tvTeamName))
                                    .setText(header.getString("status"));
                            infoTable.addView(tossRow);
                            // Venue text joins city and country; for example, vcity "Leeds" and
                            // vcountry "England" shows "Leeds, England".
                            TableRow venueRow = (TableRow) LayoutInflater.from(getActivity())
                                    .inflate(R.layout.list_item_personal_info,
                                            null);
                            ((TextView) venueRow.findViewById(R.id.tvHeader))
                                    .setText("Venue");
                            ((TextView) venueRow.findViewById(R.id.tvTeamName))
                                    .setText(header.getString("vcity")+", "+header.getString("vcountry"));
                            infoTable.addView(venueRow);
                        }
                        // Each official is an object, and an empty object ({}) counts as no
                        // official and adds no row.
                        if(object.has("official"))
                        {
                            JSONObject official = object.getJSONObject("official");
                            // umpire1 is only remembered here; it reaches the table through the
                            // Umpires row, which is built only when umpire2 is present and
                            // non-empty.
                            String umpire1 = null;
                            if(official.has("umpire1")){
                                JSONObject umpire1Json = official.getJSONObject("umpire1");
                                if(umpire1Json.length()!=0){
                                    umpire1=umpire1Json.getString("name");

                                }
                            }
                            if(official.has("umpire2")){
                                JSONObject umpire2Json = official.getJSONObject("umpire2");
                                if(umpire2Json.length()!=0){
                                    TableRow umpiresRow = (TableRow) LayoutInflater.from(getActivity())
                                            .inflate(R.layout.list_item_personal_info,
                                                    null);
                                    ((TextView) umpiresRow.findViewById(R.id.tvHeader))
                                            .setText("Umpires");
                                    // With umpire1 "A" and umpire2 "B" the row reads "A, B";
                                    // without umpire1 it reads just "B".
                                    if(umpire1!=null)
                                    {
                                        ((TextView) umpiresRow.findViewById(R.id.tvTeamName))
                                                .setText(umpire1+", "+umpire2Json.getString("name"));
                                    }
                                    else {
                                        ((TextView) umpiresRow.findViewById(R.id.tvTeamName))
                                                .setText(umpire2Json.getString("name"));
                                    }
                                    infoTable.addView(umpiresRow);

                                }


                            }
                            if(official.has("umpire3")){
                                JSONObject umpire3Json = official.getJSONObject("umpire3");
                                if(umpire3Json.length()!=0){
                                    TableRow umpire3Row = (TableRow) LayoutInflater.from(getActivity())
                                            .inflate(R.layout.list_item_personal_info,
                                                    null);
                                    ((TextView) umpire3Row.findViewById(R.id.tvHeader))
                                            .setText("3rd Umpires");
                                    ((TextView) umpire3Row.findViewById(R.id.tvTeamName))
                                            .setText(umpire3Json.getString("name"));
                                    infoTable.addView(umpire3Row);

                                }
                            }
                            if(official.has("referee")){
                                JSONObject refereeJson = official.getJSONObject("referee");
                                if(refereeJson.length()!=0){
                                    TableRow refereeRow = (TableRow) LayoutInflater.from(getActivity())
                                            .inflate(R.layout.list_item_personal_info,
                                                    null);
                                    ((TextView) refereeRow.findViewById(R.id.tvHeader))
                                            .setText("Referee");
                                    ((TextView) refereeRow.findViewById(R.id.tvTeamName))
                                            .setText(refereeJson.getString("name"));
                                    infoTable.addView(refereeRow);

                                }
                            }

                        }
                        // Ground facts go into venueTable, separate from infoTable; each key
                        // present among city, capacity, ends and homeTeam adds one row, in that
                        // order.
                        if(object.has("venueInfo")){
                            JSONObject venue = object.getJSONObject("venueInfo");
                            if(venue.has("city")&& venue.getString("city")!=null){
                                TableRow cityRow = (TableRow) LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_personal_info,
                                                null);
                                ((TextView) cityRow.findViewById(R.id.tvHeader))
                                        .setText("City");
                                ((TextView) cityRow.findViewById(R.id.tvTeamName))
                                        .setText(venue.getString("city"));
                                venueTable.addView(cityRow);
                            }
                            if(venue.has("capacity")&& venue.getString("capacity")!=null){
                                TableRow capacityRow = (TableRow) LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_personal_info,
                                                null);
                                ((TextView) capacityRow.findViewById(R.id.tvHeader))
                                        .setText("Capacity");
                                ((TextView) capacityRow.findViewById(R.id.tvTeamName))
                                        .setText(venue.getString("capacity"));
                                venueTable.addView(capacityRow);
                            }
                            if(venue.has("ends")&&venue.getString("ends")!=null){
                                TableRow endsRow = (TableRow) LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_personal_info,
                                                null);
                                ((TextView) endsRow.findViewById(R.id.tvHeader))
                                        .setText("Ends");
                                ((TextView) endsRow.findViewById(R.id.tvTeamName))
                                        .setText(venue.getString("ends"));
                                venueTable.addView(endsRow);
                            }
                            if(venue.has("homeTeam")&&venue.getString("homeTeam")!=null){
                                TableRow hostsRow = (TableRow) LayoutInflater.from(getActivity())
                                        .inflate(R.layout.list_item_personal_info,
                                                null);
                                ((TextView) hostsRow.findViewById(R.id.tvHeader))
                                        .setText("Hosts to");
                                ((TextView) hostsRow.findViewById(R.id.tvTeamName))
                                        .setText(venue.getString("homeTeam"));
                                venueTable.addView(hostsRow);
                            }
                        }




                    }

                    else {
                        // Reached when the response parsed to an object with no keys.
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
                    }

                } else {
                    // Reached for an empty response, which is what downloadCommentary returns
                    // after a failed open or read.
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e) {
                // A missing or mistyped field lands here after some rows may already be showing,
                // and in that case the no-data layout is not shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling with interruption keeps onPostExecute from running, because that callback
        // would otherwise write into views of the destroyed layout.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

}
