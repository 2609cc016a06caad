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
    OverLoadTask loadTask = null;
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

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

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
                Intent i = new Intent();
                i.putExtra("refresh", "0");
                setResult(RESULT_OK, i);
                finish();
            }
        });

        overTable = (TableLayout) findViewById(R.id.tabOvers);

        if(isOnline) {
            loadOver(0);
        } else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadOver(int increment) {
       String url = "http://mapps.cricbuzz.com/cbzios/match/"+matchId+"/over-commentary/"+inningsId+"/"+overNo;
       loadTask = new OverLoadTask();
       loadTask.execute(new String[]{url});
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
    }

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
        public void onPostExecute(Object o) {
            renderOvers((String) o);
        }


        /*
        Read the url and return the results
         */
        public String downloadOvers(String... uri) {

            StringBuilder result = new StringBuilder();

            try {
                String str = uri[0].toString();
                HttpHelper.openConnection(str);
                String[] arr;
                try {
                    arr = HttpHelper.readLines();

                    for (int y = 0; y < arr.length; y++) {
                        result.append(arr[y]);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }

            HttpHelper.disconnect();
            return result.toString();
        }

        /*
        Render the over info
        */
        public void renderOvers(String result) {

            int i;
            JSONArray jArray = null;

            try {
                jArray = new JSONArray(result);

                if (jArray != null && jArray.length() > 0) {

                    try {
                        JSONObject obj;

                        for (i = 1; i < jArray.length(); i++) {
                            obj = jArray.getJSONObject(i);

                            TableRow  overRow = (TableRow) LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_overs, null);
                            TextView txtOver = (TextView) overRow.findViewById(R.id.tvOver);
                            txtOver.setText("Ov "+obj.getString("o_no"));
                            TextView txtoverDesc = (TextView) overRow.findViewById(R.id.tvdesc);
                            txtoverDesc.setText(Html.fromHtml(obj.getString("comm")));

                            LinearLayout llwkt = (LinearLayout) overRow.findViewById(R.id.lout_over1);
                            llwkt.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lParams.setMargins(12, 12, 12, 12);
                            llwkt.setOrientation(LinearLayout.HORIZONTAL);

                            if(obj.has("evt")) {
                                TextView txtEvent;
                                String event = obj.getString("evt");

                                txtEvent = new CircularTextView(getApplicationContext());
                                ((CircularTextView)txtEvent).setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                                ((CircularTextView)txtEvent).setGravity(Gravity.CENTER);
                                ((CircularTextView)txtEvent).setPadding(5, 5, 5, 5);
                                ((CircularTextView)txtEvent).setStrokeWidth(1);
                                ((CircularTextView)txtEvent).setTextSize(12.0f);
                                if(event.equals("four")) {
                                    ((CircularTextView)txtEvent).setStrokeColor("#4285F4");
                                    ((CircularTextView)txtEvent).setSolidColor("#4285F4");
                                    event = "4";
                                } else if(event.equals("six")) {
                                    ((CircularTextView)txtEvent).setStrokeColor("#34A853");
                                    ((CircularTextView)txtEvent).setSolidColor("#34A853");
                                    event = "6";
                                } else if(event.equals("wicket")) {
                                    ((CircularTextView)txtEvent).setStrokeColor("#EA4335");
                                    ((CircularTextView)txtEvent).setSolidColor("#EA4335");
                                    event = "W";
                                } else {
                                    llwkt.setVisibility(View.GONE);
                                }

                                //render each event (wicket, boundary, six etc.)
                                ((CircularTextView)txtEvent).setText(event);
                                ((CircularTextView)txtEvent).setLayoutParams(lParams);

                                llwkt.addView(txtEvent);
                            }
                            overTable.addView(overRow);
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
