/*
 * Shows a paged news list that grows as the user scrolls. setupViews checks connectivity, then
 * either requests the first page or shows a no-data panel. It also installs a scroll listener that
 * requests the next page when the last item comes into view. Each request runs on a NewsLoadTask:
 * doInBackground downloads the reply as one string, and onPostExecute parses its "news_list" array
 * into NewsItem objects appended to newsItems. The listener and the task share pageNumber and
 * loading: pageNumber names the next page to fetch, and loading allows one request at a time.
 * onDestroy cancels any task still running.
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

public class NewsFragment extends Fragment {

    RecyclerView recyclerView;
    ArrayList<NewsItem> newsItems = new ArrayList<NewsItem>();
    NetworkChecker networkChecker;
    ProgressBar progressBar;
    String lastNewsId;
    /**
     * Static, so every NewsFragment instance shares newsId and newsType; newInstance writes them,
     * and onCreate overwrites them from the arguments when there are any.
     */
    static String newsId ;
    static String newsType ;
    TextView noDataText;
    LinearLayout noDataLayout,mainLayout;
    /**
     * The next page to request; it goes up by one only after a non-empty page is appended, and the
     * listener sends no request while it is -1.
     */
    int pageNumber=1;
    LinearLayoutManager layoutManager;
    int visibleItemCount,
            totalItemCount ,firstVisibleItem;
    /**
     * True means a new page may be requested; the listener sets it false before a request.
     */
    private boolean loading = true;
    NewsListAdapter newsAdapter;
    View rootView;
    NewsFragment.NewsLoadTask loadTask = null;
    Boolean connected = false;
    /**
     * No arguments Bundle is set here, so type and id reach the fragment only through the static
     * fields.
     */
    public static NewsFragment newInstance(String type,String id) {
        NewsFragment fragment = new NewsFragment();
        newsType = type;
        newsId = id;
        return fragment;
    }

    @Override
    public void onCreate(Bundle b){
        super.onCreate(b);
        // Values from the arguments take precedence over those newInstance stored.
        if (getArguments() != null){
            newsId = getArguments().getString("id");
            newsType = getArguments().getString("type");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.fragment_news, container, false);
        setupViews();
        return rootView;
    }



    public void setupViews(){

        networkChecker = new NetworkChecker(getActivity());
        // Connectivity is checked once here for the first page; the scroll listener checks again
        // before each later page.
        connected = networkChecker.isOnline();

        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.listLiveMatch);
        layoutManager= new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        newsItems = new ArrayList<NewsItem>();
        // A rebuilt view starts its new list from the first page again.
        pageNumber = 1;
        noDataText = rootView.findViewById(R.id.tvNoData);
        mainLayout = rootView.findViewById(R.id.lout_main);
        noDataLayout = rootView.findViewById(R.id.loutNoData);
        if(connected == true){
            loadPage(pageNumber);
        }else{
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(getActivity().getResources().getString(R.string.no_data));
        }
        // loads the next page once the list is scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can trigger a load.
                if(dy>0){
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount=layoutManager.getChildCount();
                    // The flag blocks further requests until onPostExecute has appended a
                    // non-empty page and set it back to true. An empty page or a parse error leaves
                    // it false; the offline branch sets it back at once, so a later scroll retries.
                    if(loading){
                        // Example: with the first visible position at 7, 4 child views and 11
                        // items, 7 + 4 = 11 reaches the total, so the last item is on screen and
                        // the next page is requested.
                        if(firstVisibleItem + visibleItemCount >= totalItemCount){
                            loading = false;
                            if(pageNumber !=-1){
                                connected = networkChecker.isOnline();
                                if(connected == true){
                                    loadPage(pageNumber);
                                }else{
                                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_data),Toast.LENGTH_SHORT).show();
                                    loading = true;
                                }
                            }

                        }
                    }
                }
            }
        });

    }




    private void loadPage(int pageNumber) {

        // pageNumber starts at 1, so for the first page the spinner is shown by onPreExecute
        // instead.
        if(pageNumber == 0){
            progressBar.setVisibility(View.VISIBLE);
        }

        // Debug log of the request address; each branch of this conditional produces the same text
        // that is passed to execute below.
        Log.d("TAG", "getData: "+((pageNumber==1)?(newsType.equals("schedule"))?"http://mapps.cricbuzz.com/cbzios/news/index/page/"+pageNumber:(newsType.equals("main"))?"http://mapps.cricbuzz.com/cbzios/news/index/page/"+pageNumber:
                (newsType.equals("cat"))?"http://mapps.cricbuzz.com/cbzios/news/index/page/"+pageNumber:(newsType.equals("topic"))?"http://mapps.cricbuzz.com/cbzios/news/index/page/"+pageNumber:"http://mapps.cricbuzz.com/cbzios/news/index/page/"+pageNumber:(newsType.equals("schedule"))?"http://mapps.cricbuzz.com/cbzios/news/index/page/"+pageNumber:(newsType.equals("main"))?"http://mapps.cricbuzz.com/cbzios/news/index/page/"+pageNumber:
                (newsType.equals("cat"))?"http://mapps.cricbuzz.com/cbzios/news/index/page/"+pageNumber:(newsType.equals("topic"))?"http://mapps.cricbuzz.com/cbzios/news/index/page/"+pageNumber:"http://mapps.cricbuzz.com/cbzios/news/index/page/"+pageNumber));
        // A fresh task is made per call because an AsyncTask runs only once; loadTask keeps the
        // latest one so onDestroy can cancel it.
        loadTask = new NewsFragment.NewsLoadTask();
        loadTask.execute("http://mapps.cricbuzz.com/cbzios/news/index/page/"+pageNumber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadTask != null){
            // cancel(true) may interrupt the background download, and a cancelled AsyncTask gets
            // onCancelled instead of onPostExecute, so no views are touched after destruction.
            if(loadTask.getStatus() != AsyncTask.Status.FINISHED) loadTask.cancel(true);
        }

    }

    class NewsLoadTask extends AsyncTask<String, Void, String> {

        private NewsLoadTask() {}

        @Override
        public void onPreExecute(){
            // Only the first page shows the spinner; later pages are appended without it.
            if(pageNumber == 1){
                progressBar.setVisibility(View.VISIBLE);
            }

        }
        @Override
        public String doInBackground(String... params) {
            StringBuilder sb = new StringBuilder();
            try {
                // If opening fails, reading is skipped, disconnect still runs, and an empty string
                // is returned, which onPostExecute cannot parse.
                HttpHelper.openConnection(params[0]);
                try {
                    for (String line : HttpHelper.readLines()) {
                        sb.append(line);
                    }
                    Log.d("TAG", "doInBackground: "+sb);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // after we've finished, we clean up our connection

            HttpHelper.disconnect();
            // and return all of the data we downloaded as a string
            return sb.toString();
        }

        @Override
        public void onPostExecute(String result) {

            if(pageNumber == 1){
                progressBar.setVisibility(View.GONE);
            }

            try {
                // An empty or non-JSON reply throws here and is caught by the outer handler; the
                // list is unchanged and loading stays false, so the listener makes no further
                // request.
                JSONObject parentJson = new JSONObject(result);
                try {
                    // A reply without "news_list" changes nothing, including pageNumber and
                    // loading.
                    if(parentJson.has("news_list")){
                        JSONArray jsonArray = parentJson.getJSONArray("news_list");
                        if(pageNumber !=1){
                            // On later pages a null last entry is removed first, and the adapter
                            // is told, so the new items follow the last real item.
                            if(newsItems.get(newsItems.size()-1) == null){
                                newsItems.remove(newsItems.size()-1);
                                newsAdapter.notifyItemRemoved(newsItems.size());
                            }
                        }
                        // An empty array leaves pageNumber and loading unchanged, so no further
                        // page is requested by scrolling.
                        if(jsonArray.length()>0){
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject newsJson = jsonArray.getJSONObject(i);
                                NewsItem newsItem = new NewsItem();
                                newsItem.setId(newsJson.getString("id"));
                                newsItem.setType(1);
                                // Overwritten per item, so it ends as the id of the page's last
                                // item.
                                lastNewsId = newsJson.getString("id");
                                newsItem.setHeadline(newsJson.getString("headline"));
                                newsItem.setSummary(newsJson.getString("summary"));
                                newsItem.setTimestamp(newsJson.getString("timestamp"));
                                newsItem.setStoryType(newsJson.getString("story_type"));
                                newsItem.setSource(newsJson.getString("source"));
                                newsItem.setImage(newsJson.getString("image"));
                                // A missing field makes getString throw; items added before it
                                // stay in the list, but the adapter update and the loading and
                                // pageNumber steps below are skipped.
                                newsItems.add(newsItem);
                            }
                            // The first page creates the adapter. Later pages rely on this adapter
                            // already existing.
                            if(pageNumber ==1){
                                newsAdapter = new NewsListAdapter(getActivity(),newsItems);
                                recyclerView.setAdapter(newsAdapter);
                            }else{

                                // Redraws the whole list rather than only the appended range.
                                newsAdapter.notifyDataSetChanged();
                            }

                            loading = true;
                            // Example: after page 1 succeeds pageNumber becomes 2, so the next
                            // scroll to the end requests page 2.
                            pageNumber++;
                        }
                    }

                } catch (JSONException e) {
                    // The parse error is dropped without logging or any change to the views.
                    e.getMessage();
                }

            } catch (JSONException e) {
                e.getMessage();
            }



        }

    }




}
