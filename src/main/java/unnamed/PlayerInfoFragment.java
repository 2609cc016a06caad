/*
 * Shows one player's profile. The fragment reads playerId from its arguments, loads the player's
 * face image with Glide and, when online, runs a background task that downloads the player's stats
 * JSON. The info object fills the name, country and teams, sets the host activity's action bar
 * title, and adds personal rows to a table. A rankings object adds a TEST/ODI/T20 table with Bat
 * and Bowl rows. An offline device, or an empty or unparsable response, swaps the main layout for
 * a no-data panel, and an unfinished fetch is cancelled when the view is destroyed.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.Playerinfo_Activity_SmileApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerInfoFragment extends Fragment {

    View rootView;
    ProgressBar progressBar;
    TableLayout infoTable,rankingTable;
    /**
     * Set in onCreate from the playerId argument and used in both request URLs. Without arguments
     * it stays null, and string concatenation then inserts the text null.
     */
    String playerId;
    ImageView profileImage;
    TextView countryText, nameText, teamsText,noDataText;
    /**
     * Kept so onDestroyView can cancel a fetch that is still running.
     */
    PlayerInfoTask fetchTask = null;
    Boolean isConnected = false;
    NetworkChecker networkHelper;
    LinearLayout mainLayout, noDataLayout;

    /**
     * A public no-argument constructor is required so the fragment manager can re-create the
     * fragment; the player is passed through arguments instead.
     */
    public PlayerInfoFragment() {
    }

    /**
     * Arguments are read here, before onCreateView, so playerId is set when initViews builds the
     * image and stats URLs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_info, container, false);
        initViews();
        return rootView;
    }

    public void initViews() {
        networkHelper=new NetworkChecker(getActivity());
        isConnected=networkHelper.isOnline();
        progressBar = rootView.findViewById(R.id.progressBar);
        infoTable = rootView.findViewById(R.id.tabInfo);
        profileImage = rootView.findViewById(R.id.ivProfile);
        teamsText = rootView.findViewById(R.id.teams);
        nameText = rootView.findViewById(R.id.tvName);
        countryText = rootView.findViewById(R.id.tvCountry);
        // The image URL depends only on playerId. Glide shows iv_default_user until the image
        // loads and keeps both the source and resized images in its disk cache.
        String imageUrl = "https://i.cricketcb.com/a/images/player/face/"+playerId+".jpg?p=thumb&d=high";
        Glide.with(getActivity()).load(imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.iv_default_user).into(profileImage);

        rankingTable=rootView.findViewById(R.id.tabRankingInfo);

        noDataText=rootView.findViewById(R.id.tvNoData);
        mainLayout=rootView.findViewById(R.id.lout_main);
        noDataLayout=rootView.findViewById(R.id.loutNoData);

        // Only the stats request depends on connectivity; the image load above is started either
        // way.
        if (isConnected)
        {
            loadPlayerInfo("http://mapps.cricbuzz.com/cricbuzz-android/stats/player/"+playerId);
        }
        else
        {
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(getActivity().getResources().getString(R.string.no_data));
        }


    }

    /**
     * Re-finds and empties infoTable before fetching, so the personal rows that parsePlayerInfo
     * appends start from an empty table.
     */
    private void loadPlayerInfo(String url) {
        infoTable = rootView.findViewById(R.id.tabInfo);
        infoTable.removeAllViews();
        progressBar.setVisibility(View.VISIBLE);
        fetchTask = new PlayerInfoTask();
        fetchTask.execute(new String[]{url});
    }

    /**
     * Cancelled with the view rather than the fragment, because parsePlayerInfo writes into this
     * view hierarchy. A cancelled AsyncTask skips onPostExecute.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if ((fetchTask != null) && (fetchTask.getStatus() != AsyncTask.Status.FINISHED))
            fetchTask.cancel(true);
    }

    /* Async Task */
    class PlayerInfoTask extends AsyncTask {

        /**
         * Runs on the UI thread before doInBackground and repeats the spinner shown by
         * loadPlayerInfo.
         */
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on a worker thread. The String[] passed to execute arrives as params itself, so the
         * cast holds.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchPlayerData((String[]) params);
        }

        /**
         * Back on the UI thread, the fetched text is parsed into the views.
         */
        @Override
        protected void onPostExecute(Object result) {
            parsePlayerInfo((String) result);
        }


        /**
         * Reading is nested inside the open step, so lines are read only if openConnection did not
         * throw. Both failures are only printed, disconnect runs either way, and the joined text
         * is returned, possibly empty.
         */
        public String fetchPlayerData(String... params) {
            StringBuilder buffer = new StringBuilder();

            try {
                HttpHelper.openConnection(params[0]);
                try {
                    for (String line : HttpHelper.readLines())
                        buffer.append(line);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpHelper.disconnect();
            return buffer.toString();
        }

        /**
         * An empty response shows the no-data panel. Non-empty text that is not JSON throws in the
         * constructor, and the outer catch shows the same panel.
         */
        public void parsePlayerInfo(String result) {
            // Hidden first so the spinner disappears whatever the outcome.
            progressBar.setVisibility(View.GONE);
            try {

                // An empty result goes straight to the no-data branch below, without passing
                // through the JSON exception path.
                if (result.length() > 0) {

                            final JSONObject json = new JSONObject(result);
                    try {


                        // info is required. If it is absent, getJSONObject throws to the inner
                        // catch, which only logs, leaving the main layout visible with empty
                        // fields and tables.
                        JSONObject info = json.getJSONObject("info");
                        // An empty info object skips every personal field, but rankings are still
                        // read afterwards.
                        if (info.length() > 0) {

                            // name fills both the name text and the action bar title. The title is
                            // set through a cast of the host to Playerinfo_Activity_SmileApp, so
                            // this fragment must be hosted by that activity.
                            nameText.setText(info.getString("name"));
                            ((Playerinfo_Activity_SmileApp) getActivity()).getSupportActionBar().setTitle(info.getString("name"));
                            countryText.setText(info.getString("nationality"));

                            // teams is optional, and an empty array leaves teamsText unchanged.
                            if (info.has("teams")) {
                                JSONArray teams = info.getJSONArray("teams");
                                if (teams.length() > 0) {
                                    String teamsList = "";
                                    // Only the first element is added without the " , " separator.
                                    // For example, the array X, Y, Z becomes "X , Y , Z".
                                    for (int j = 0; j < teams.length(); j++) {
                                        if (j == 0)
                                            teamsList += teams.get(j).toString();
                                        else
                                            teamsList += " , " + teams.get(j).toString();
                                    }

                                    teamsText.setText(teamsList);
                                }
                            }

                            // DoB, birth_place and role must exist, since getString throws
                            // otherwise; an empty value skips only its row. Each row is a new
                            // list_item_personal_info TableRow, labelled in tvHeader with the
                            // value in tvTeamName.
                            if (!info.getString("DoB").equals("")) {
                                    TableRow row = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                    ((TextView) row.findViewById(R.id.tvHeader)).setText("Born");
                                    ((TextView) row.findViewById(R.id.tvTeamName)).setText(info.getString("DoB"));
                                    infoTable.addView(row);
                            }
                            if (!info.getString("birth_place").equals("")) {
                                TableRow row = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                ((TextView) row.findViewById(R.id.tvHeader)).setText("Birth Place");
                                ((TextView) row.findViewById(R.id.tvTeamName)).setText(info.getString("birth_place"));
                                infoTable.addView(row);
                            }
                            if (!info.getString("role").equals("")) {
                                TableRow row = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                ((TextView) row.findViewById(R.id.tvHeader)).setText("Role");
                                ((TextView) row.findViewById(R.id.tvTeamName)).setText(info.getString("role"));
                                infoTable.addView(row);

                            }
                            // style is optional, and so are its bat and bowl keys. A key that is
                            // present but empty adds no row.
                            if (info.has("style")) {

                                JSONObject style = info.getJSONObject("style");
                                    if (style.has("bat") && !style.getString("bat").equals("")) {
                                        TableRow row = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                        ((TextView) row.findViewById(R.id.tvHeader)).setText("Batting Style");
                                        ((TextView) row.findViewById(R.id.tvTeamName)).setText(style.getString("bat"));
                                        infoTable.addView(row);
                                    }
                                    if (style.has("bowl") && !style.getString("bowl").equals("")) {
                                        TableRow row = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_personal_info, null);
                                        ((TextView) row.findViewById(R.id.tvHeader)).setText("Bowling Style");
                                        ((TextView) row.findViewById(R.id.tvTeamName)).setText(style.getString("bowl"));
                                        infoTable.addView(row);
                                    }
                            }
                        }

                        // rankings adds three rows in this order: a column row with a blank first
                        // cell and TEST, ODI and T20 headings, then Bat, then Bowl.
                        if (json.has("rankings")) {
                            JSONObject rankings = json.getJSONObject("rankings");

                            TableRow columnsRow = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_ranking, null);
                            ((TextView) columnsRow.findViewById(R.id.tvHeader)).setText("");
                            ((TextView) columnsRow.findViewById(R.id.tvTest)).setText("TEST");
                            ((TextView) columnsRow.findViewById(R.id.tvOdi)).setText("ODI");
                            ((TextView) columnsRow.findViewById(R.id.tvTwenty)).setText("T20");
                            rankingTable.addView(columnsRow);

                            TableRow batRow = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_ranking, null);

                            // Inside rankings, the batting and bowling objects with their test,
                            // odi and t20 entries and current keys are all required. A missing one
                            // throws after the rows already added, such as the column row, stay in
                            // the table.
                            JSONObject bat = rankings.getJSONObject("batting");
                            JSONObject testBat = bat.getJSONObject("test");

                            ((TextView) batRow.findViewById(R.id.tvHeader)).setText("Bat");
                            // An empty current rank is shown as "--"; for example, "" displays
                            // "--" and "12" displays "12". The same rule applies to every cell in
                            // both rows.
                            if (testBat.getString("current").equals(""))
                                ((TextView) batRow.findViewById(R.id.tvTest)).setText("--");
                            else
                                ((TextView) batRow.findViewById(R.id.tvTest)).setText(testBat.getString("current"));

                            JSONObject odiBat = bat.getJSONObject("odi");
                            if (odiBat.getString("current").equals(""))
                                ((TextView) batRow.findViewById(R.id.tvOdi)).setText("--");
                            else
                                ((TextView) batRow.findViewById(R.id.tvOdi)).setText(odiBat.getString("current"));

                            JSONObject t20Bat = bat.getJSONObject("t20");
                            if (t20Bat.getString("current").equals(""))
                                ((TextView) batRow.findViewById(R.id.tvTwenty)).setText("--");
                            else
                                ((TextView) batRow.findViewById(R.id.tvTwenty)).setText(t20Bat.getString("current"));

                            rankingTable.addView(batRow);

                            // The Bowl row mirrors the Bat row but reads from the bowling object.
                            TableRow bowlRow = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_ranking, null);
                            JSONObject bowl = rankings.getJSONObject("bowling");
                            JSONObject testBowl = bowl.getJSONObject("test");

                            ((TextView) bowlRow.findViewById(R.id.tvHeader)).setText("Bowl");
                            if (testBowl.getString("current").equals(""))
                                ((TextView) bowlRow.findViewById(R.id.tvTest)).setText("--");
                            else
                                ((TextView) bowlRow.findViewById(R.id.tvTest)).setText(testBowl.getString("current"));

                            JSONObject odiBowl = bowl.getJSONObject("odi");
                            if (odiBowl.getString("current").equals(""))
                                ((TextView) bowlRow.findViewById(R.id.tvOdi)).setText("--");
                            else
                                ((TextView) bowlRow.findViewById(R.id.tvOdi)).setText(odiBowl.getString("current"));

                            JSONObject t20Bowl = bowl.getJSONObject("t20");
                            if (t20Bowl.getString("current").equals(""))
                                ((TextView) bowlRow.findViewById(R.id.tvTwenty)).setText("--");
                            else
                                ((TextView) bowlRow.findViewById(R.id.tvTwenty)).setText(t20Bowl.getString("current"));
                            rankingTable.addView(bowlRow);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
                else{
                    // Empty response: the same panel as the offline case, but with
                    // no_data_available instead of no_data.
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
                }

            } catch (JSONException e) {
                // an unparsable response shows the no-data panel, as an empty one does
                e.printStackTrace();
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
            }

        }

        }
    }
