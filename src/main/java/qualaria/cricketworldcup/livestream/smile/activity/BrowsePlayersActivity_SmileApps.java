/*
 * Control runs onCreate → initViews, which wires the toolbar, list and search box; the keyboard's
 * search action then calls searchPlayers, which starts a SearchTask. Its background step downloads
 * the reply through HttpHelper's static calls, and onPostExecute parses it into the shared players
 * field and installs a new PlayerAdapter that reads that field by index. Connectivity is sampled
 * only once, in initViews. onDestroy cancels a task that is still running.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qualaria.cricketworldcup.livestream.smile.R;

import unnamed.ApiUrls;
import unnamed.BrowsePlayerData;
import unnamed.HttpHelper;
import unnamed.ItemSpacingDecoration;
import unnamed.NetworkChecker;

/**
 * Finds players by the typed name (ApiUrls.PLAYER_SEARCH_URL) and lists them; a tap opens the
 * player screen. The reply is {"player": [{"id", "fullName", "team"}, ...]}.
 */
public class BrowsePlayersActivity_SmileApps extends AppCompatActivity {

    Toolbar toolbar;
    EditText searchText;
    RecyclerView playerList;
    ProgressBar progressBar;
    LinearLayout mainLayout, noDataLayout;
    TextView noDataText;
    /**
     * Replaced by a fresh list on every result in onPostExecute, which runs on the main thread;
     * the adapter reads this field directly rather than a copy.
     */
    ArrayList<BrowsePlayerData> players;
    SearchTask searchTask = null;
    NetworkChecker networkChecker;
    /**
     * Set only in initViews, so it reflects the network state when the screen opened, not when a
     * search runs.
     */
    Boolean isOnline = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_players_smileapp);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
    }

    public void initViews() {
        networkChecker = new NetworkChecker(getApplicationContext());
        isOnline = networkChecker.isOnline();
        progressBar = findViewById(R.id.progressBar);
        noDataText = findViewById(R.id.tvNoData);
        mainLayout = findViewById(R.id.lout_main);
        noDataLayout = findViewById(R.id.loutNoData);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Looks for the toolbar's title TextView by comparing each TextView child's text with
        // getTitle(), restyles the first match with the regular font at 16
        // (TextView.setTextSize(float) uses sp) and stops. The title is only changed to "Browse
        // Players" afterwards, so the match is made against the activity's label at this moment.
        for (int j = 0; j < toolbar.getChildCount(); ++j) {
            View nextChild = toolbar.getChildAt(j);
            if (nextChild instanceof TextView) {
                TextView txt = (TextView) nextChild;
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (txt.getText().equals(getTitle())) {
                    txt.setTypeface(myTypeface);
                    txt.setTextSize(16);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Browse Players");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up hands RESULT_OK with extra "refresh" = "0" back to the caller before
                // finishing; the system back key does not pass through here, so it leaves the
                // default result.
                Intent intent = new Intent();
                intent.putExtra("refresh", "0");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        playerList = findViewById(R.id.listLiveMatch);
        playerList.setLayoutManager(new LinearLayoutManager(this));
        playerList.addItemDecoration(new ItemSpacingDecoration(this));

        searchText = findViewById(R.id.etSearch);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search; returning true consumes it, while
                // other actions return false so their default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed first, so a query of only spaces becomes empty and searchPlayers
                    // ignores it.
                    searchPlayers(searchText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /** An empty name loads nothing. */
    private void searchPlayers(String name) {
        if (name.length() == 0) {
            return;
        }
        // Offline shows the no_data message and sends no request; because isOnline was read once,
        // it stays false until the screen is reopened.
        if (!isOnline) {
            showNoData(R.string.no_data);
            return;
        }
        try {
            searchTask = new SearchTask();
            // The name is URL-encoded as UTF-8 and appended to the base URL; URLEncoder turns
            // spaces into '+', so "Virat Kohli" is sent as "Virat+Kohli". The catch covers
            // URLEncoder's UnsupportedEncodingException, a subclass of IOException.
            searchTask.execute(ApiUrls.PLAYER_SEARCH_URL + URLEncoder.encode(name, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This hides the list layout; the only path that shows it again is a search that yields at
     * least one player.
     */
    private void showNoData(int messageId) {
        mainLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataText.setText(getResources().getString(messageId));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only an unfinished task is cancelled; cancel(true) interrupts the background thread, and
        // AsyncTask then calls onCancelled instead of onPostExecute, so no views of the destroyed
        // activity are touched.
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED)
            searchTask.cancel(true);
    }

    /**
     * The single String parameter is the full request URL; the result is the reply body as one
     * string.
     */
    class SearchTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(String... params) {
            // Lines are joined without separators, which JSON parsing tolerates because line
            // breaks between tokens are only whitespace.
            StringBuilder builder = new StringBuilder();
            try {
                // The call order is open, read, then disconnect. On IOException the builder keeps
                // whatever was appended before the failure, possibly nothing.
                HttpHelper.openConnection(params[0]);
                for (String line : HttpHelper.readLines()) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Outside the try, so it runs after both a normal read and a caught IOException.
            HttpHelper.disconnect();
            return builder.toString();
        }

        @Override
        public void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            // A new list each time, so earlier results are dropped even when this reply fails to
            // parse.
            players = new ArrayList<>();
            try {
                // An empty body skips parsing and falls through to the no_data_available message.
                if (result.length() > 0) {
                    // A missing key or malformed JSON throws JSONException and ends the loop, but
                    // players parsed before it stay: if the third entry lacks "team", two rows are
                    // shown.
                    JSONArray array = new JSONObject(result).getJSONArray("player");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        BrowsePlayerData player = new BrowsePlayerData();
                        player.setId(object.getString("id"));
                        player.setFullName(object.getString("fullName"));
                        player.setTeam(object.getString("team"));
                        players.add(player);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (players.size() > 0) {
                mainLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                // A new adapter per result; it reads the players list that was just built.
                playerList.setAdapter(new PlayerAdapter());
            } else {
                showNoData(R.string.no_data_available);
            }
        }
    }

    /**
     * Reads the outer players field by position; it holds no copy of its own.
     */
    class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.PlayerHolder> {

        class PlayerHolder extends RecyclerView.ViewHolder {

            LinearLayout rowLayout;
            TextView nameText, teamText;

            PlayerHolder(View itemView) {
                super(itemView);
                rowLayout = itemView.findViewById(R.id.lout_main);
                nameText = itemView.findViewById(R.id.tvHeader);
                teamText = itemView.findViewById(R.id.tvTeamName);
            }
        }

        @Override
        public PlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches each row itself.
            return new PlayerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_squads, parent, false));
        }

        @Override
        public void onBindViewHolder(PlayerHolder holder, final int position) {
            holder.nameText.setText(players.get(position).getFullName());
            holder.teamText.setText(players.get(position).getTeam());
            // Holders are recycled, so the listener is reset on every bind; it captures the
            // bind-time position, which stays valid because players is only replaced together with
            // a new adapter.
            holder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(BrowsePlayersActivity_SmileApps.this, Playerinfo_Activity_SmileApp.class);
                    // The player screen receives the id string under the key "playerId".
                    i.putExtra("playerId", players.get(position).getId());
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return players.size();
        }
    }
}
