/*
 * Shows the ball-by-ball commentary for one over of an innings. The starting intent supplies the
 * over number, innings id and match id. When the device reports a network, loadOver builds a
 * request URL from those three values and starts an OverLoadTask. The task downloads the response
 * on a background thread in downloadOvers, then on the UI thread renderOvers parses it as a JSON
 * array and adds one inflated row per element to overTable. onDestroy cancels an unfinished task,
 * and a cancelled AsyncTask does not run onPostExecute, so no rows are added to a destroyed
 * screen.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.utils.CircularTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.v7.app.AppCompatActivity;
import unnamed.HttpHelper;
import unnamed.NetworkChecker;

public class OverInfoActivity_SmileApp extends AppCompatActivity {

    NetworkChecker connectivity;
    String overNo;
    String matchId, inningsId;
    TableLayout overTable;
    Toolbar toolbar;
    /**
     * Holds the running download so onDestroy can cancel it; it stays null when the device was
     * offline at start, because loadOver is then never called.
     */
    OverLoadTask loadTask = null;
    /**
     * Snapshot of connectivity taken once in initViews; nothing re-checks it later.
     */
    Boolean isOnline = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_detail_smileapp);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
    }

    public void initViews() {

        overNo = getIntent().getStringExtra("over_no");
        inningsId = getIntent().getStringExtra("inid");
        matchId = getIntent().getStringExtra("id");

        connectivity = new NetworkChecker(getApplicationContext());
        isOnline = connectivity.isOnline();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Finds the toolbar child TextView whose text equals the activity title, gives it the
        // asset font at 16sp, and stops at the first match; the typeface is loaded again for every
        // TextView child visited before the match.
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

        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation hands the caller RESULT_OK with a "refresh" extra of "0" before
                // finishing.
                Intent i = new Intent();
                i.putExtra("refresh", "0");
                setResult(RESULT_OK, i);
                finish();
            }
        });

        overTable = findViewById(R.id.tabOvers);

        // When offline only a toast is shown: the table stays empty and no task is created.
        if(isOnline) {
            loadOver(0);
        } else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadOver(int increment) {
       // The path is match id, then innings id, then over number; a missing extra is null and
       // string concatenation turns it into the text "null" in the URL.
       String url = "http://mapps.cricbuzz.com/cbzios/match/"+matchId+"/over-commentary/"+inningsId+"/"+overNo;
       loadTask = new OverLoadTask();
       loadTask.execute(new String[]{url});
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel(true) may interrupt the background thread while it downloads; a task that already
        // finished is left alone.
        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
    }

    /**
     * Raw AsyncTask: execute receives the String[] itself as its varargs array, which is why
     * doInBackground can cast its Object[] straight back to String[].
     */
    class OverLoadTask extends AsyncTask {

        private OverLoadTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return downloadOvers((String[]) objects);
        }

        @Override
        public void onPostExecute(Object result) {
            renderOvers((String) result);
        }


        /*
        Read the url and return the results
         */
        public String downloadOvers(String... urls) {

            StringBuilder result = new StringBuilder();

            try {
                // readLines and disconnect take no connection argument, so they act on what
                // openConnection set up; the three calls must keep this order.
                HttpHelper.openConnection(urls[0]);
                String[] lines;
                try {
                    lines = HttpHelper.readLines();

                    // Lines are joined with no separator; for JSON this is harmless because line
                    // breaks are only whitespace between tokens.
                    for (int i = 0; i < lines.length; i++) {
                        result.append(lines[i]);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Both IOExceptions are caught above, so disconnect runs even when opening or reading
            // fails.
            HttpHelper.disconnect();
            // After a failure this is whatever was read, often the empty string, which renderOvers
            // then fails to parse.
            return result.toString();
        }

        /*
        Render the over info
        */
        public void renderOvers(String result) {

            int i;
            JSONArray overArray = null;

            try {
                // An empty or non-array response throws JSONException here, caught at the bottom,
                // so the table simply stays empty.
                overArray = new JSONArray(result);

                if (overArray != null && overArray.length() > 0) {

                    try {
                        JSONObject overObject;

                        // Starts at index 1, so element 0 never becomes a row; for an array of 7
                        // elements, rows are built for elements 1 to 6.
                        for (i = 1; i < overArray.length(); i++) {
                            overObject = overArray.getJSONObject(i);

                            // Each element must carry "o_no" and "comm"; if a key is missing,
                            // getString throws, the inner catch ends the loop, and rows added
                            // before it stay in the table.
                            TableRow  overRow = (TableRow) LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_overs, null);
                            TextView txtOver = overRow.findViewById(R.id.tvOver);
                            txtOver.setText("Ov "+overObject.getString("o_no"));
                            TextView txtOverDesc = overRow.findViewById(R.id.tvdesc);
                            // The "comm" text is HTML and is rendered as styled text rather than
                            // shown with its tags.
                            txtOverDesc.setText(Html.fromHtml(overObject.getString("comm")));

                            LinearLayout eventLayout = overRow.findViewById(R.id.lout_over1);
                            eventLayout.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams eventParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // setMargins takes pixels, so the gap around the event circle is 12px
                            // on every side whatever the screen density.
                            eventParams.setMargins(12, 12, 12, 12);
                            eventLayout.setOrientation(LinearLayout.HORIZONTAL);

                            // "evt" is optional; without it the event layout stays visible but
                            // empty.
                            if(overObject.has("evt")) {
                                CircularTextView txtEvent;
                                String event = overObject.getString("evt");

                                txtEvent = new CircularTextView(getApplicationContext());
                                txtEvent.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                                txtEvent.setGravity(Gravity.CENTER);
                                txtEvent.setPadding(5, 5, 5, 5);
                                txtEvent.setStrokeWidth(1);
                                txtEvent.setTextSize(12.0f);
                                // "four", "six" and "wicket" become the labels "4", "6" and "W",
                                // each with one colour used for both stroke and fill; any other
                                // value hides the whole event layout, though a circle carrying the
                                // raw event text is still added to it.
                                if(event.equals("four")) {
                                    txtEvent.setStrokeColor("#4285F4");
                                    txtEvent.setSolidColor("#4285F4");
                                    event = "4";
                                } else if(event.equals("six")) {
                                    txtEvent.setStrokeColor("#34A853");
                                    txtEvent.setSolidColor("#34A853");
                                    event = "6";
                                } else if(event.equals("wicket")) {
                                    txtEvent.setStrokeColor("#EA4335");
                                    txtEvent.setSolidColor("#EA4335");
                                    event = "W";
                                } else {
                                    eventLayout.setVisibility(View.GONE);
                                }

                                //render each event (wicket, boundary, six etc.)
                                txtEvent.setText(event);
                                txtEvent.setLayoutParams(eventParams);

                                eventLayout.addView(txtEvent);
                            }
                            overTable.addView(overRow);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
