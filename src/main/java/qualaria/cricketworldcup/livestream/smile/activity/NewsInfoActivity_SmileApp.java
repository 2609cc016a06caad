/*
 * Shows one news article. The banner image comes from an image name passed in the intent, and the
 * text comes from a JSON document fetched by a background task. setupViews builds the toolbar,
 * loads the banner and starts the fetch only if the device was online at that moment.
 * NewsDetailTask downloads the text off the main thread, then turns the headline, optional
 * location and each story entry into views. onPause cancels an unfinished task and onResume
 * restarts it, so task and progressDialog are shared between the lifecycle methods and the task.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;

import qualaria.cricketworldcup.livestream.smile.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpHelper;
import unnamed.NetworkChecker;

public class NewsInfoActivity_SmileApp extends AppCompatActivity {
    Toolbar toolbar;
    ImageView bannerImage;
    TextView titleText, authorName, locationText;
    TableLayout infoTable;
    String newsId;
    /**
     * Null until the first load; onPause and onResume use it to tell whether a fetch was
     * interrupted.
     */
    NewsDetailTask task = null;
    ProgressDialog progressDialog;

    Boolean connected = false;
    NetworkChecker networkChecker;
    String[] months = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug",
            "Sept", "Oct", "Nov", "Dec"};
    String[] days = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_smileapp);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupViews();
    }

    public void setupViews() {
        networkChecker = new NetworkChecker(getApplicationContext());
        // Checked only once here; if the device comes online later, no load starts.
        connected = networkChecker.isOnline();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Gives the toolbar's title TextView the app's regular font at size 16. Only a child whose
        // text equals the activity title is changed, and the loop stops at the first match.
        for (int j = 0; j < toolbar.getChildCount(); j++) {
            View view = toolbar.getChildAt(j);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                Typeface titleFont = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
                if (tv.getText().equals(getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(16);
                    break;
                }
            }
        }
        // The title is then cleared, so the action bar shows no title text.
        getSupportActionBar().setTitle("");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // The "Imageid" extra supplies the article id for the detail request; if the extra is
        // missing, the id is null and string concatenation appends "null" to the request path.
        newsId = getIntent().getStringExtra("Imageid");
        bannerImage = findViewById(R.id.ivBannerImage);
        titleText = findViewById(R.id.tvTitle);
        authorName = findViewById(R.id.tvAuthorName);
        locationText = findViewById(R.id.tvPublishDate);
        infoTable = findViewById(R.id.tabInfo);

        Log.e("url", "http://img.cricketcb.com/i/news/fth/" + getIntent().getStringExtra("ImageUrl"));
        Glide.with(getApplicationContext())
                .load("http://img.cricketcb.com/i/news/fth/" + getIntent().getStringExtra("ImageUrl"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bannerImage);

        if (connected)
            loadNewsDetails();
        else
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
    }

    private void loadNewsDetails() {
        // An indeterminate, non-cancelable dialog; it is dismissed either in bindDetails or in
        // onPause.
        progressDialog = ProgressDialog.show(NewsInfoActivity_SmileApp.this, "", "Loading...", true, false);

        task = new NewsDetailTask();

        Log.d("TAG", "getData: " + newsId);
        task.execute(new String[]{"http://mapps.cricbuzz.com/cricbuzz-android/news/details-html/" + newsId});
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled AsyncTask does not run onPostExecute, so no views are bound after the screen
        // pauses, and the dialog that it would dismiss is dismissed here. onResume loads again.
        if (task != null) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after onPause cancelled a running task; a task that finished keeps the
        // content it already bound.
        if (task != null && task.isCancelled())
            loadNewsDetails();
    }

    /**
     * Raw AsyncTask: the URL arrives as Object[] and is cast to String[] in doInBackground, and
     * the result string is cast back in onPostExecute.
     */
    class NewsDetailTask extends AsyncTask {

        private NewsDetailTask() {
        }

        @Override
        public void onPreExecute() {
            progressDialog.show();

        }

        @Override
        public Object doInBackground(Object[] objects) {
            return fetchHtml((String[]) objects);
        }

        @Override
        public void onPostExecute(Object result) {
            bindDetails((String) result);
        }

        /**
         * Reads only the first URL and joins the response lines with no separator. An IOException
         * from opening or reading is printed and swallowed, so the result can be partial or empty;
         * disconnect runs in both cases.
         */
        public String fetchHtml(final String... urls) {
            StringBuilder builder = new StringBuilder();

            try {
                HttpHelper.openConnection(urls[0]);
                try {
                    String[] lines = HttpHelper.readLines();
                    for (String line : lines) {
                        builder.append(line);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            HttpHelper.disconnect();

            return builder.toString();

        }

        /**
         * Dismisses the dialog first so it closes even when parsing fails. An empty or non-JSON
         * response makes the JSONObject constructor throw, which is caught and ignored, leaving
         * only the banner on screen. "hline" and "story" are required, and a missing one ends
         * binding silently; "header" is optional.
         */
        public void bindDetails(String response) {

            progressDialog.dismiss();


            try {
                JSONObject jsonObject = new JSONObject(response);

                try {
                    if (jsonObject.length() > 0) {

                        titleText.setText(jsonObject.getString("hline"));
                        if (jsonObject.has("header")) {
                            locationText.setText(jsonObject.getJSONObject("header").getString("location"));

                        }
                        JSONArray content = jsonObject.getJSONArray("story");
                        if (content != null && content.length() > 0) {

                            // Each story element becomes one table row whose text is rendered from
                            // HTML; the row id is its index, so the rows are numbered 0, 1, 2 in
                            // story order.
                            for (int i = 0; i < content.length(); i++) {
                                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                                TableRow row = (TableRow) inflater.inflate(R.layout.list_item_news_desc, null);
                                TextView contentText = row.findViewById(R.id.tvDesc);
                                contentText.setText(Html.fromHtml(content.get(i).toString()));

                                row.setId(i);
                                infoTable.addView(row);
                            }


                        }


                    }


                } catch (JSONException e) {
                    String message = e.getMessage();
                }


            } catch (JSONException e) {
                String message = e.getMessage();
            }
        }


    }

}
