/*
 * Lists quotes downloaded from a fixed API URL. initViews shows and styles the toolbar, sets up
 * the RecyclerView, and starts a QuoteLoadTask only if the device reports a network. The task
 * downloads text in the background, and on the UI thread parseQuotes reads the "quotes" array into
 * SquadMember objects (comment as name, context as role) and hands them to a QuoteAdapter. An
 * empty response, malformed JSON or an empty array swaps the main layout for the no-data layout
 * with no_data_available. Starting offline uses no_data, and a response without a "quotes" key
 * leaves the list empty.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import unnamed.ApiUrls;
import android.support.v7.app.AppCompatActivity;
import unnamed.HttpHelper;
import unnamed.ItemSpacingDecoration;
import unnamed.NetworkChecker;
import unnamed.QuoteAdapter;
import unnamed.SquadMember;

public class QuoteActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView quoteList;
    /**
     * Recreated at the start of each download on the background thread and filled later on the UI
     * thread in parseQuotes.
     */
    ArrayList<SquadMember> quotes;

    /**
     * Kept so onDestroy can cancel an unfinished download; null when the screen started offline.
     */
    QuoteLoadTask loadTask = null;
    Boolean isOnline = false;
    NetworkChecker connectivity;

    TextView noDataText;
    LinearLayout noDataLayout, mainLayout;
    ProgressBar progressBar;

    LinearLayoutManager layoutManager;
    QuoteAdapter quoteAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_schedule);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
    }

    public void initViews() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Gives the toolbar TextView whose text matches the activity title the asset font at 16sp;
        // the title is replaced with "Quotes" right after.
        for (int j = 0; j < toolbar.getChildCount(); j++) {
            View view = toolbar.getChildAt(j);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(myTypeface);
                    tv.setTextSize(16.0f);
                    break;
                }
            }
        }
        getSupportActionBar().setTitle("Quotes");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with no result data.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        connectivity = new NetworkChecker(getApplicationContext());
        isOnline = connectivity.isOnline();

        progressBar = findViewById(R.id.progressBar);
        quoteList = findViewById(R.id.listLiveMatch);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        quoteList.addItemDecoration(new ItemSpacingDecoration(getApplicationContext()));
        quoteList.setLayoutManager(layoutManager);
        noDataText = findViewById(R.id.tvNoData);
        mainLayout = findViewById(R.id.lout_main);
        noDataLayout = findViewById(R.id.loutNoData);

        // Connectivity is checked only once; when offline, no task is created and the no-data
        // message stays until the screen is reopened.
        if (isOnline) {
            loadQuotes();
        } else {
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(getApplicationContext().getResources().getString(R.string.no_data));
        }
    }


    private void loadQuotes() {

        // The spinner is shown here and again in onPreExecute; parseQuotes hides it first thing,
        // whatever the outcome.
        progressBar.setVisibility(View.VISIBLE);
        loadTask = new QuoteLoadTask();
        loadTask.execute(new String[]{ApiUrls.QUOTES_URL});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
    }

    class QuoteLoadTask extends AsyncTask {

        private QuoteLoadTask() {
        }

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return downloadQuotes((String[])objects);
        }

        @Override
        public void onPostExecute(Object result) {
            parseQuotes((String) result);
        }


        /*
        Read the url and return the results
         */
        public String downloadQuotes(String... urls) {

            quotes = new ArrayList<SquadMember>();
            String[] lines;
            StringBuilder result = new StringBuilder();

            try {
                // Opening and reading are in separate try blocks: a failed open is only logged and
                // reading is still attempted, and either failure leaves an empty or partial
                // result.
                HttpHelper.openConnection(urls[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                lines = HttpHelper.readLines();

                // Lines are joined without separators, which JSON parsing tolerates.
                for (String line : lines) {
                    result.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Reached after any IOException because both are caught above.
            HttpHelper.disconnect();
            return result.toString();
        }

        /*
        Parse json response to extract quotes
         */
        public void parseQuotes(String result) {

            JSONObject json;
            JSONArray quoteArray;
            progressBar.setVisibility(View.GONE);
            try {
                // An empty string, such as the result of a failed download, goes straight to the
                // no-data layout without any parsing.
                if (result.length() > 0) {
                    // Non-empty text that is not a JSON object throws here and is handled by the
                    // outer catch, which shows the same no-data message.
                    json = new JSONObject(result);

                    try {

                        // A response without "quotes" changes nothing visible: the spinner is
                        // hidden, no adapter is set and the no-data layout stays hidden.
                        if (json.has("quotes")) {
                            quoteArray = json.getJSONArray("quotes");

                            if (quoteArray != null && quoteArray.length() > 0) {
                                SquadMember quote = null;
                                JSONObject quoteObject = null;

                                for (int i = 0; i < quoteArray.length(); i++) {
                                    quote = new SquadMember();
                                    quoteObject = quoteArray.getJSONObject(i);
                                    // Each item needs both "comment" and "context"; if one is
                                    // missing, getString throws, the inner catch shows no-data,
                                    // and no adapter is set even for the items already parsed.
                                    quote.setName(quoteObject.getString("comment"));
                                    quote.setRole(quoteObject.getString("context"));

                                    quotes.add(quote);
                                }

                                // A new adapter is built only after the whole array has been read,
                                // so the list appears all at once with every parsed quote.
                                quoteAdapter = new QuoteAdapter(QuoteActivity.this, quotes);
                                quoteList.setAdapter(quoteAdapter);

                            } else {
                                mainLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                noDataText.setText(getResources().getString(R.string.no_data_available));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataText.setText(getResources().getString(R.string.no_data_available));
                    }
                } else {
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText(getResources().getString(R.string.no_data_available));
                }
            } catch (JSONException e) {
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(getResources().getString(R.string.no_data_available));
            }
        }
    }
}
