/*
 * Shows the highlights of one cricket match, split by innings and by kind: wickets, fours, sixes
 * and others. onCreate reads the match and team arguments, and setupViews builds the two spinners
 * and starts a background download of a JSON highlights document. When the download finishes,
 * parseHighlights fills highlightList and inningsLabels and draws the first innings' wickets. It
 * then sets loadedFlag to 1, which lets spinner changes redraw the table through showHighlights.
 * The download task, the spinner listeners and the table rows all share highlightList,
 * inningsLabels and loadedFlag, and they only work in that order.
 */
package unnamed;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qualaria.cricketworldcup.livestream.smile.R;

public class HighlightsFragment extends PlaceholderFragment {
    /**
     * Holds one entry per innings, in response order. Each load starts it afresh.
     */
    ArrayList<Highlights> highlightList = new ArrayList<>();
    String message = "";
    /**
     * Stays 0 until a response with a "highlights" key has been parsed, then becomes 1. While it
     * is 0, spinner selections are ignored and an empty result replaces the whole screen with the
     * no-data layout; once it is 1, an empty result only shows a toast.
     */
    int loadedFlag = 0;
    View rootView;
    LinearLayout contentLayout,noDataLayout,tableContainer;
    Toolbar toolbar;
    TextView noDataText,appNameText;
    ProgressBar progressBar;
    /**
     * teamNames is read from the arguments but not used afterwards. inningsLabels from the
     * arguments only decides whether anything loads; setupViews then replaces it with an empty
     * list that parseHighlights fills with one label per innings.
     */
    ArrayList<String> teamNames,inningsLabels;
    Spinner inningsSpinner,filterSpinner;
    TableLayout highlightsTable;
    ArrayAdapter<String> inningsAdapter,filterAdapter;
    /**
     * Holds a 1-based innings number, the spinner position plus one, which is compared as a string
     * with each Highlights entry's innings value.
     */
    int selectedInnings;
    String selectedFilter;
    List<String> filterTypes;
    NetworkChecker networkChecker;
    /**
     * Read once in setupViews and never refreshed, so the spinner listeners act on the connection
     * state from when the view was built.
     */
    Boolean isConnected =  false;
    /**
     * Kept so that onDestroy can cancel a download that is still running.
     */
    HighlightsTask loadTask= null;
    String loadState = "1";
    /**
     * Inserted directly into the request path with nothing added around it, so any separator it
     * needs must already be in the value.
     */
    String dataPath;
    String matchId;
    RelativeLayout refreshLayout;
    String team1Name, team2Name;
    private int counter = 0;
    ArrayList<String> pendingItems=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment has to be created with these argument keys. Without arguments every field
        // stays null, and setupViews reads inningsLabels straight away.
        if (getArguments()!=null){
            teamNames = getArguments().getStringArrayList("teamName");
            inningsLabels = getArguments().getStringArrayList("teamId");
            matchId = getArguments().getString("id");
            dataPath = getArguments().getString("datapath");
            team1Name = getArguments().getString("team1");
            team2Name = getArguments().getString("team2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView= inflater.inflate(R.layout.fragment_heighlights, container, false);
        setupViews();
        return rootView;
    }
    /**
     * The activity must be an AppCompatActivity. The title is set and the refresh control hidden only
     * when it has a support action bar.
     */
    public void setTitle(String title){
        // The cast throws if the host activity is not an AppCompatActivity. The custom-view
        // toolbar is stored, but only the title text and the refresh control are changed.
        AppCompatActivity baseActivity = (AppCompatActivity) getActivity();
        if(baseActivity.getSupportActionBar() !=null){
            toolbar = (Toolbar) baseActivity.getSupportActionBar().getCustomView();
            appNameText = getActivity().findViewById(R.id.tvappName);
            appNameText.setText(title);
            refreshLayout = getActivity().findViewById(R.id.lout_refresh);
            refreshLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Has to run after rootView is inflated, because it looks up every child view from it. It ends
     * by starting the download, so the spinners and adapters must be in place before
     * loadHighlights runs.
     */
    public void setupViews(){
        progressBar = rootView.findViewById(R.id.progressBar);

        networkChecker = new NetworkChecker(getActivity());
        isConnected = networkChecker.isOnline();
        noDataText = rootView.findViewById(R.id.tvNoData);

        contentLayout = rootView.findViewById(R.id.lout_main);
        noDataLayout = rootView.findViewById(R.id.loutNoData);
        tableContainer = rootView.findViewById(R.id.lout_table);
        // An empty innings list from the arguments means there is no match to show. The spinners
        // are then never set up, and only the no-match message is displayed.
        if (inningsLabels.size() !=0){
            // The spinner adapter is bound to this new list, not to the argument list.
            // parseHighlights adds the innings labels to it later, so the spinner stays empty
            // until a response arrives.
            inningsLabels = new ArrayList<>();
            inningsSpinner = rootView.findViewById(R.id.spinner1);
            filterSpinner = rootView.findViewById(R.id.spinner2);
            // White text for the closed spinner and black for the dropdown rows, the same for both
            // spinners. super is called first so that the text and recycling are handled before
            // the color is set.
            inningsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.support_simple_spinner_dropdown_item, inningsLabels) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getView(position, convertView, parent);
                    tv.setTextColor(Color.WHITE);
                    return tv;
                }
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getDropDownView(position, convertView,parent);
                    tv.setTextColor(Color.BLACK);
                    return tv;
                }
            };

            // The order matters. Position 0, "Wickets", is what the filter spinner shows first,
            // and it matches the wickets-only table that parseHighlights draws first.
            // showHighlights also compares against these exact strings.
            filterTypes = new ArrayList<>();
            filterTypes.add("Wickets");
            filterTypes.add("Fours");
            filterTypes.add("Sixes");
            filterTypes.add("Others");
            filterAdapter = new ArrayAdapter<String>(getActivity(), R.layout.support_simple_spinner_dropdown_item, filterTypes){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getView(position, convertView, parent);
                    tv.setTextColor(Color.WHITE);
                    return tv;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getDropDownView(position, convertView,parent);
                    tv.setTextColor(Color.BLACK);
                    return tv;
                }
            };
            // The filter adapter is set here because its list is fixed. The innings adapter is set
            // only in parseHighlights, after its labels exist.
            filterSpinner.setAdapter(filterAdapter);
            highlightsTable = rootView.findViewById(R.id.tabInfo);
            inningsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // This guard makes the listener do nothing until the first parse has finished,
                    // so selections that fire while the data is still loading draw nothing.
                    if (loadedFlag == 1){
                        if (isConnected){
                            // Position 0 becomes innings 1, position 1 becomes innings 2, and so
                            // on. This only lines up with the data when the response lists innings
                            // in order starting at "1", because the labels are added in response
                            // order.
                            selectedInnings = position+1;
                            selectedFilter = filterSpinner.getSelectedItem().toString();
                            showHighlights(selectedInnings,selectedFilter);
                        }else {
                            contentLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            noDataText.setText(getActivity().getResources().getString(R.string.no_data));
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (loadedFlag == 1){
                        if (isConnected){
                            // Works like the innings listener but reads the innings from the other
                            // spinner. For example, innings position 2 and filter position 1 give
                            // showHighlights(3, "Fours").
                            selectedInnings = inningsSpinner.getSelectedItemPosition()+1;
                            selectedFilter = filterTypes.get(position);
                            showHighlights(selectedInnings,selectedFilter);
                        }else {
                            contentLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            noDataText.setText(getActivity().getResources().getString(R.string.no_data));
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The url argument is not used. loadHighlights builds the request address itself from
            // dataPath.
            loadHighlights("");
        }else {
            contentLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(getActivity().getResources().getString(R.string.no_match));
        }


    }

    /**
     * Clears the table and then adds one row for each item in the chosen category of every entry
     * whose innings string equals the number. For example, innings 2 with "Sixes" lists the sixes
     * of entries marked "2". Nothing is drawn before the first load, and a number with no matching
     * entry leaves the table empty.
     */
    public void showHighlights(int innings,String filter){
        if (this.loadedFlag == 1){
            highlightsTable.removeAllViews();

            for (int j=0;j<highlightList.size();j++){
                // The innings is compared as text, so "1" matches 1 but a value such as "01" from
                // the response never would.
                if (highlightList.get(j).getInnings().equals(String.valueOf(innings))){
                    // Exact string matches pick the category. Any filter that is not "Wickets",
                    // "Fours" or "Sixes" falls through to the Others list.
                    if (filter.equals("Wickets")){
                        for (int k=0;k<highlightList.get(j).getWickets().size();k++){
                            // The row is inflated with no parent and then added to the table, so
                            // it takes the table's row layout parameters.
                            TableRow tr = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);

                            ((TextView) tr.findViewById(R.id.tvOver))
                                    .setText(highlightList.get(j).getWickets().get(k).getBall());
                            // A header that is exactly empty hides its view so the row takes no
                            // space for it. A non-empty header, like the commentary, is rendered
                            // as HTML markup.
                            if (highlightList.get(j).getWickets().get(k).getHeader().equals(""))
                            {
                                ((TextView) tr.findViewById(R.id.tvHeader))
                                        .setVisibility(View.GONE);
                            }
                            else
                            {
                                ((TextView) tr.findViewById(R.id.tvHeader))
                                        .setText(Html.fromHtml(highlightList.get(j).getWickets().get(k).getHeader()));
                            }
                            ((TextView) tr.findViewById(R.id.tvdesc))
                                    .setText(Html.fromHtml(highlightList.get(j).getWickets().get(k).getCommentary()));
                            // Rows are added in list order, which is the order the items had in
                            // the response array.
                            highlightsTable.addView(tr);
                        }

                    }else if (filter.equals("Fours")){
                        for (int b=0;b<highlightList.get(j).getFours().size();b++){
                            TableRow tr = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);

                            ((TextView) tr.findViewById(R.id.tvOver))
                                    .setText(highlightList.get(j).getFours().get(b).getBall());
                            if (highlightList.get(j).getFours().get(b).getHeader().equals(""))
                            {
                                ((TextView) tr.findViewById(R.id.tvHeader))
                                        .setVisibility(View.GONE);
                            }
                            else
                            {
                                ((TextView) tr.findViewById(R.id.tvHeader))
                                        .setText(Html.fromHtml(highlightList.get(j).getFours().get(b).getHeader()));
                            }
                            ((TextView) tr.findViewById(R.id.tvdesc))
                                    .setText(Html.fromHtml(highlightList.get(j).getFours().get(b).getCommentary()));
                            highlightsTable.addView(tr);
                        }

                    }else if (filter.equals("Sixes")){
                        for (int c=0;c<highlightList.get(j).getSixes().size();c++){
                            TableRow tr = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);

                            ((TextView) tr.findViewById(R.id.tvOver))
                                    .setText(highlightList.get(j).getSixes().get(c).getBall());
                            if (highlightList.get(j).getSixes().get(c).getHeader().equals(""))
                            {
                                ((TextView) tr.findViewById(R.id.tvHeader))
                                        .setVisibility(View.GONE);
                            }
                            else
                            {
                                ((TextView) tr.findViewById(R.id.tvHeader))
                                        .setText(Html.fromHtml(highlightList.get(j).getSixes().get(c).getHeader()));
                            }
                            ((TextView) tr.findViewById(R.id.tvdesc))
                                    .setText(Html.fromHtml(highlightList.get(j).getSixes().get(c).getCommentary()));
                            highlightsTable.addView(tr);
                        }

                    }
                  else
                    {

                        // This branch is the fallback for every filter that is not Wickets, Fours
                        // or Sixes, so it always draws the Others items.
                        for (int d=0;d<highlightList.get(j).getOthers().size();d++){

                            TableRow tr = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);

                            ((TextView) tr.findViewById(R.id.tvOver))
                                    .setText(highlightList.get(j).getOthers().get(d).getBall());
                            if (highlightList.get(j). getOthers().get(d).getHeader().equals(""))
                            {
                                ((TextView) tr.findViewById(R.id.tvHeader))
                                        .setVisibility(View.GONE);
                            }
                            else
                            {
                                ((TextView) tr.findViewById(R.id.tvHeader))
                                        .setText(Html.fromHtml(highlightList.get(j).getOthers().get(d).getHeader()));
                            }
                            ((TextView) tr.findViewById(R.id.tvdesc))
                                    .setText(Html.fromHtml(highlightList.get(j).getOthers().get(d).getCommentary()));
                            highlightsTable.addView(tr);
                        }

                    }
                }
            }

        }
    }

    /**
     * The table and the innings list are cleared and the progress bar shown before the request
     * starts. The result arrives later in parseHighlights, on the main thread.
     */
    private void loadHighlights(String url) {
        // The table is looked up again and emptied, and the parsed data is dropped, so a second
        // load does not add its rows or entries to the old ones. inningsLabels is not cleared
        // here.
        highlightsTable =rootView.findViewById(R.id.tabInfo);
        highlightsTable.removeAllViews();
        highlightList.clear();
        progressBar.setVisibility(View.VISIBLE);
        loadTask = new HighlightsTask();
        Log.e("TAG", "getData:highlight "+dataPath );
        // The match's data path is put between a fixed service path and the file name
        // "highlights.json".
        String highlightsURL = "http://mapps.cricbuzz.com/cbzandroid/3.0/match/"+dataPath+"highlights.json";
        // An AsyncTask can run only once, which is why a new task is created for every load.
        loadTask.execute(highlightsURL);
    }

    /**
     * A download that is still running is cancelled with interruption. AsyncTask then skips
     * onPostExecute, so parseHighlights never touches the views of a fragment that has been
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask!=null){
            if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
            }
        }
    }

    /**
     * Downloads one URL on a background thread and hands the text to parseHighlights on the main
     * thread. It uses the fragment's fields directly.
     */
    class HighlightsTask extends AsyncTask<String, Void, String> {
        private HighlightsTask() {}

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Only params[0] is used. Each read line is appended with no separator, which is harmless
         * for JSON, so the result is the whole body or whatever was read before an IOException.
         */
        @Override
        public String doInBackground(String... params) {

            StringBuilder body = new StringBuilder();

            try {
                HttpHelper.openConnection(params[0]);
                try {
                    // An exception while reading keeps the lines already appended, so the caller
                    // can receive a body that is cut short.
                    for (String line : HttpHelper.readLines()) {
                        body.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            // This runs whether or not the read failed. A failed connection returns an empty
            // string, which parseHighlights shows as no data. A body cut short fails JSON parsing,
            // which shows the same message.
            HttpHelper.disconnect();

            return body.toString();
        }

        @Override
        public void onPostExecute(String response) {
            parseHighlights(response);
        }

        /**
         * A non-empty body is parsed as a JSON object. Each element of its "highlights" array
         * becomes one Highlights entry plus one innings label, and then the first innings' wickets
         * are drawn. Malformed JSON shows the no-data layout. A missing field inside an entry is
         * only logged and leaves the entries parsed so far.
         */
        public void parseHighlights(String content){
            // The progress bar is hidden first, so it goes away on every outcome, including
            // errors.
            progressBar.setVisibility(View.GONE);
            try {
                // An empty body means the connection or the read failed before any data arrived.
                if (content.length() > 0) {
                    JSONObject responseJson = new JSONObject(content);
                    try {
                        // A response without a "highlights" key shows nothing: the table stays
                        // empty, no message appears and loadedFlag stays 0.
                        if (responseJson.has("highlights")) {

                            JSONArray highlightsArray = responseJson.getJSONArray("highlights");

                            // An empty array counts as no data. After the first load it only shows
                            // a toast; otherwise it replaces the screen.
                            if (highlightsArray != null && highlightsArray.length() > 0) {

                                for (int hl = 0; hl < highlightsArray.length(); hl++) {

                                    JSONObject inningsObj = highlightsArray.getJSONObject(hl);
                                    Highlights highlights = new Highlights();

                                    // Entries and labels are added together, so label p and
                                    // highlightList entry p always describe the same innings.
                                    highlights.setInnings(inningsObj.getString("Innings"));
                                    // Innings 3 and 4 are the second innings of team 1 and team 2
                                    if (inningsObj.getString("Innings").equals("1")){
                                        inningsLabels.add(team1Name);
                                    }else if (inningsObj.getString("Innings").equals("2")){
                                        inningsLabels.add(team2Name);
                                    }else  if (inningsObj.getString("Innings").equals("3")){
                                        inningsLabels.add(team1Name+" 2nd inn");
                                    }else{
                                        // Every innings value other than "1", "2" or "3" gets this
                                        // label, including unexpected ones.
                                        inningsLabels.add(team2Name+" 2nd inn");
                                    }

                                    // A missing category key is skipped, so that list is simply
                                    // never set for this entry. getString throws JSONException
                                    // when a field is missing, and the inner catch handles it.
                                    if (inningsObj.has("Wickets")) {
                                        JSONArray array = inningsObj.getJSONArray("Wickets");
                                        ArrayList<Highlights.WicketHighlight> arrayList = new ArrayList<>();
                                        for (int b=0;b<array.length();b++){
                                            JSONObject object = array.getJSONObject(b);
                                            // Each wicket object is created by newWicket and read
                                            // back through currentWicket. Every item is filled
                                            // from the same three keys, "header", "commtxt" and
                                            // "ballno", just as in the three blocks below.
                                            highlights.newWicket();
                                            Highlights.WicketHighlight wicketHighlight = highlights.currentWicket;
                                            wicketHighlight.setHeader(object.getString("header"));
                                            wicketHighlight.setCommentary(object.getString("commtxt"));
                                            wicketHighlight.setBall(object.getString("ballno"));
                                            arrayList.add(wicketHighlight);
                                        }
                                        // The list is built first and stored only after the whole
                                        // array has parsed, so a failing item means the category
                                        // is never set.
                                        highlights.setWickets(arrayList);
                                    }
                                    if (inningsObj.has("Fours")) {
                                        JSONArray array = inningsObj.getJSONArray("Fours");
                                        ArrayList<Highlights.FourHighlight> arrayList = new ArrayList<>();
                                        for (int b=0;b<array.length();b++){
                                            JSONObject object = array.getJSONObject(b);
                                            highlights.newFour();
                                            Highlights.FourHighlight fourHighlight = highlights.currentFour;
                                            fourHighlight.setHeader(object.getString("header"));
                                            fourHighlight.setCommentary(object.getString("commtxt"));
                                            fourHighlight.setBall(object.getString("ballno"));
                                            arrayList.add(fourHighlight);
                                        }
                                        highlights.setFours(arrayList);
                                    }
                                    if (inningsObj.has("Sixes")) {
                                        JSONArray array = inningsObj.getJSONArray("Sixes");
                                        ArrayList<Highlights.SixHighlight> arrayList = new ArrayList<>();
                                        for (int b=0;b<array.length();b++){
                                            JSONObject object = array.getJSONObject(b);
                                            highlights.newSix();
                                            Highlights.SixHighlight sixHighlight = highlights.currentSix;
                                            sixHighlight.setHeader(object.getString("header"));
                                            sixHighlight.setCommentary(object.getString("commtxt"));
                                            sixHighlight.setBall(object.getString("ballno"));
                                            arrayList.add(sixHighlight);
                                        }
                                        highlights.setSixes(arrayList);
                                    }
                                    if (inningsObj.has("Others")) {
                                        JSONArray array = inningsObj.getJSONArray("Others");
                                        ArrayList<Highlights.OtherHighlight> arrayList = new ArrayList<>();
                                        for (int b=0;b<array.length();b++){
                                            JSONObject object = array.getJSONObject(b);
                                            highlights.newOther();
                                            Highlights.OtherHighlight otherHighlight = highlights.currentOther;
                                            otherHighlight.setHeader(object.getString("header"));
                                            otherHighlight.setCommentary(object.getString("commtxt"));
                                            otherHighlight.setBall(object.getString("ballno"));
                                            arrayList.add(otherHighlight);
                                        }
                                        highlights.setOthers(arrayList);
                                    }
                                    // The entry is added only after all four categories have
                                    // parsed. One bad field drops this innings and every innings
                                    // after it.
                                    highlightList.add(highlights);

                                }

                                // The adapter is attached only now that its backing list holds
                                // every label. notifyDataSetChanged makes the spinner show those
                                // labels.
                                inningsSpinner.setAdapter(inningsAdapter);
                                inningsAdapter.notifyDataSetChanged();

                                // Initially show the wickets of the first innings
                                for (int j=0;j<highlightList.size();j++){
                                    // Only index 0 draws anything. This matches the spinners'
                                    // first positions, the first innings and Wickets, and
                                    // highlightList is read directly, not through showHighlights,
                                    // because loadedFlag is still 0 here.
                                    if (j==0){
                                        for (int k=0;k<highlightList.get(0).getWickets().size();k++){
                                            TableRow tr = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.list_item_highlights, null);

                                            ((TextView) tr.findViewById(R.id.tvOver))
                                                    .setText(highlightList.get(0).getWickets().get(k).getBall());
                                            if (highlightList.get(0).getWickets().get(k).getHeader().equals(""))
                                            {
                                                ((TextView) tr.findViewById(R.id.tvHeader))
                                                        .setVisibility(View.GONE);
                                            }
                                            else
                                            {
                                                ((TextView) tr.findViewById(R.id.tvHeader))
                                                        .setText(Html.fromHtml(highlightList.get(0).getWickets().get(k).getHeader()));
                                            }
                                            ((TextView) tr.findViewById(R.id.tvdesc))
                                                    .setText(Html.fromHtml(highlightList.get(0).getWickets().get(k).getCommentary()));
                                            highlightsTable.addView(tr);
                                        }

                                    }

                                }

                            }else {
                                // With loadedFlag at 1 the screen is already showing, so a toast
                                // tells the user. Before that, the no-data layout replaces the
                                // content.
                                if (loadedFlag == 1){
                                    Toast.makeText(getActivity(),""+getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                                }else {
                                    contentLayout.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));

                                }
                            }
                            // Set even when the array was empty. From here on, spinner selections
                            // redraw the table and later empty results only show a toast.
                            loadedFlag = 1;

                        }

                    } catch (JSONException e) {
                        // A missing field inside an innings ends up here. It is only logged:
                        // loadedFlag stays as it was, and the entries parsed before the failure
                        // stay in highlightList.
                        e.printStackTrace();
                    }

                }else {
                    // This branch works like the empty-array case: a toast once data has been
                    // shown, otherwise the no-data layout.
                    if (loadedFlag == 1){
                        Toast.makeText(getActivity(),""+getResources().getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
                    }else {
                        contentLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
                    }
                }
            } catch (JSONException e) {
                // A body that is not a valid JSON object, including one cut short mid-read, always
                // replaces the content with the no-data message, whatever loadedFlag is.
                e.printStackTrace();
                contentLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText(getActivity().getResources().getString(R.string.no_data_available));
            }
        }
    }
}
