/*
 * Shows a match's live commentary. After a delayed setup reads the network state and the match
 * state, it starts a background download of the match document. The loader parses that page into a
 * score header, a batsman and bowler scorecard and commentary rows, builds the adapter, and then
 * appends later commentary pages as the user scrolls to the end of the list. A match that has not
 * started gets a one-second countdown that loads commentary once the start time passes, and an
 * in-progress match reloads its first page every six seconds. The timer tasks post their work to
 * the UI thread, so pageIndex, commentaryItems, canLoadMore and the views are touched only on that
 * thread.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qualaria.cricketworldcup.livestream.smile.R;

/**
 * All match details come from the fragment arguments, and getActivity() must be an
 * AppCompatActivity, because initToolbar casts it to one before looking up the toolbar views.
 */
public class LiveCommentaryFragment extends PlaceholderFragment {
    RecyclerView commentaryList;
    /**
     * Rows handed to the adapter. When batsmen are present, a view-type-0 row sits at index 0, and
     * a null entry can sit at the end while a further page loads. Each refresh replaces the list
     * with a new one.
     */
    ArrayList<CommentaryItem> commentaryItems;
    TextView team1TitleView;
    TextView statusView;
    /**
     * Static, so every instance of this fragment adds to the same list. A player is added only
     * when contains, which goes by Player's equals, finds no match. Nothing shown here ever
     * removes entries.
     */
    public static ArrayList<Player> players = new ArrayList<>();
    TextView team1RunsView;
    TextView team2TitleView;
    TextView team2RunsView;
    TextView crrView;
    /**
     * File number of the next load. Page 0 is the whole match document. A successful page-0 parse
     * raises the index to 2, and each paged response with commentary lines raises it by 1. The
     * refresh paths set it back to 0.
     */
    int pageIndex = 0;
    View rootView;
    String matchPath;
    String seriesId;
    /**
     * Rows in order: the batsmen, then a heading row with id "B", then the bowlers. It is rebuilt
     * on every page-0 parse.
     */
    ArrayList<BowlerOver> scorecard;
    /**
     * Only the most recent loader is held, because each fetchCommentary call overwrites this
     * field, so onDestroyView can cancel only that one.
     */
    CommentaryLoader loadTask = null;
    /**
     * Match state from the arguments. It chooses the branch in initViews, and parseCommentary's
     * local variable of the same name does not change it.
     */
    String state;
    TextView noDataView;
    LinearLayout mainLayout;
    LinearLayout noDataLayout;
    ProgressBar progressBar;
    WaitDialog progressDialog;
    String score1;
    String score2;
    /**
     * Compared with "sched" to choose between formatScheduledTime and formatMatchTime, and between
     * the two countdown branches.
     */
    String status;
    /**
     * Epoch seconds as text. Long.parseLong reads it in the countdown and in the start-time label.
     */
    String startTime;
    String dataPath;
    /**
     * Created only when a parse runs in mode 11, and cancelled when the start time passes, on a
     * reload or in onDestroyView.
     */
    Timer countdownTimer;
    String team1;
    String team2;
    String pendingMessage = "";
    /**
     * Last value read from NetworkChecker. The toolbar refresh click reads this field and does not
     * check the network again.
     */
    Boolean isOnline = false;
    TextView remainingTimeView;
    LinearLayout noInningLayout;
    LinearLayout team2Layout;
    LinearLayout inningLayout;
    TextView timeView;
    TextView team1InningView;
    TextView team2InningView;
    TextView crrLabel;
    CommentaryAdapter adapter;
    String timeDiff;
    /**
     * Written by the scroll listener on each downward scroll and read back at once to decide
     * whether the last row is in view.
     */
    int firstVisibleItem;
    int totalItemCount;
    int visibleItemCount;
    NetworkChecker networkChecker;
    RelativeLayout progressLayout;
    /**
     * Created only for the exact state "inprogress", and cancelled in onDestroyView.
     */
    Timer refreshTimer;
    RelativeLayout refreshLayout;
    Toolbar toolbar;
    ImageView refreshButton;
    ProgressBar toolbarProgress;
    LinearLayoutManager layoutManager;
    /**
     * Holds the delayed initViews call so onDestroyView can remove it.
     */
    Handler initHandler;
    /**
     * Indexed by Calendar month minus one, where the month is already shifted to 1 to 12. The
     * names are used as display text just as written.
     */
    String[] months = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};

    /**
     * Copies the match details from the bundle given by getArguments(); a missing key leaves its field null.
     * A null state skips all loading in initViews. startTime must be epoch seconds as text for the
     * countdown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field stays null, and a null state then stops initViews from
        // loading anything.
        if (getArguments() != null) {
            matchPath = getArguments().getString("id");
            state = getArguments().getString("state");
            score1 = getArguments().getString("score1");
            score2 = getArguments().getString("score2");
            status = getArguments().getString("status");
            seriesId = getArguments().getString("seriesid");
            startTime = getArguments().getString("time");
            dataPath = getArguments().getString("datapath");
            timeDiff = getArguments().getString("timeDiff");
            team1 = getArguments().getString("team1");
            team2 = getArguments().getString("team2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        rootView = inflater.inflate(
                R.layout.fragment_live_commentry, container, false);
        // The dialog is shown at once so the screen is covered during the 1500 ms delay before
        // initViews runs.
        progressDialog = new WaitDialog.Builder(getActivity())
                .setSize(100)
                .setColor(Color.WHITE)
                .setText("Please wait")
                .setSecondaryColor(Color.DKGRAY)
                .build();
        progressDialog.show();
        // initViews runs 1500 ms after the view is returned. Until then the view fields and
        // commentaryItems are null. The dialog stays up until a branch in initViews or
        // fetchCommentary dismisses it. onDestroyView drops the call if it has not run yet.
        initHandler = new Handler();
        initHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initViews();
            }
        }, 1500);
        return rootView;
    }

    String[] days = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};

    /**
     * The toolbar views and the refresh listener are set up only when getSupportActionBar() is non-null. Otherwise
     * refreshButton and toolbarProgress stay null.
     */
    public void initToolbar() {
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        // The toolbar views are looked up in the activity's layout, not in rootView, so they must
        // exist there whenever the action bar does.
        if (activity.getSupportActionBar() != null) {
            toolbar = (Toolbar) activity.getSupportActionBar().getCustomView();
            progressLayout = getActivity().findViewById(R.id.lout_progressbar);
            progressLayout.setVisibility(View.VISIBLE);
            refreshLayout = getActivity().findViewById(R.id.lout_refresh);
            refreshLayout.setVisibility(View.VISIBLE);

            refreshButton = getActivity().findViewById(R.id.toolbar_refresh);
            toolbarProgress = getActivity().findViewById(R.id.toolbar_progress_bar);
            // The click reuses the state this fragment already holds, so it can only be used after
            // initViews has found mainLayout and the other no-data views.
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (isOnline) {
                        // A new empty list is made. The adapter keeps showing the old list until
                        // the page-0 parse builds a new adapter.
                        commentaryItems = new ArrayList<CommentaryItem>();
                        pageIndex = 0;
                        // Mode 11 schedules the start countdown after parsing whatever the match
                        // state is, and refreshState 12 swaps the refresh icon for the toolbar
                        // spinner in place of the inline progress bar.
                        fetchCommentary(pageIndex, 11, 12);
                    } else {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                        // Offline, the whole match view is hidden and only the no-data message
                        // shows.
                        mainLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataView.setText(getActivity().getResources().getString(R.string.no_data));
                    }
                }
            });
        }
    }

    /**
     * Runs on the UI thread through initHandler. It finds the views, sets up the toolbar, and
     * chooses by state whether to show a message, load once with a countdown, or load with paging
     * and perhaps a periodic refresh.
     */
    public void initViews() {

        // The network is checked once here. Later checks happen only in the scroll listener, the
        // countdown and RefreshTask.
        networkChecker = new NetworkChecker(getActivity());
        isOnline = networkChecker.isOnline();
        progressBar = rootView.findViewById(R.id.progressBar);
        noDataView = rootView.findViewById(R.id.tvNoData);
        mainLayout = rootView.findViewById(R.id.lout_main);
        noDataLayout = rootView.findViewById(R.id.loutNoData);
        inningLayout = rootView.findViewById(R.id.lout_withining);
        noInningLayout = rootView.findViewById(R.id.lout_withoutining);
        initToolbar();
        commentaryList = rootView.findViewById(R.id.listLiveComm);
        team1TitleView = rootView.findViewById(R.id.tvTitle);
        team1RunsView = rootView.findViewById(R.id.tvruns);
        team2TitleView = rootView.findViewById(R.id.tvTitle1);
        team2RunsView = rootView.findViewById(R.id.tvruns1);
        statusView = rootView.findViewById(R.id.tvday);
        crrView = rootView.findViewById(R.id.tvCRR);
        timeView = rootView.findViewById(R.id.tvTime);
        remainingTimeView = rootView.findViewById(R.id.tvTvRemaingTime);
        team1InningView = rootView.findViewById(R.id.tvteam1ining);
        team2InningView = rootView.findViewById(R.id.tvteam2ining);
        crrLabel = rootView.findViewById(R.id.tvCrrlable);

        // The scroll listener reads item positions from this same manager, so the two must stay
        // paired.
        layoutManager = new LinearLayoutManager(getActivity());
        commentaryList.setLayoutManager(layoutManager);


        team2Layout = rootView.findViewById(R.id.lout_team2);


        // With a null state, no branch runs, so nothing loads and the dialog from onCreateView
        // stays up until onDestroyView.
        if (state != null) {
            // The state comparisons here ignore case, except the "inprogress" test below.
            if (state.equalsIgnoreCase("Upcoming")) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                progressBar.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataView.setText(getActivity().getResources().getString(R.string.no_match));
            } else if (state.equalsIgnoreCase("Preview") || state.equalsIgnoreCase("Toss")) {

                if (isOnline) {
                    commentaryItems = new ArrayList<CommentaryItem>();
                    // Mode 11 makes the parse schedule the countdown to the match start, and in
                    // this branch no scroll listener is added.
                    fetchCommentary(pageIndex, 11, 0);
                } else {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataView.setText(getActivity().getResources().getString(R.string.no_data));
                }
            } else {
                if (isOnline) {
                    commentaryItems = new ArrayList<CommentaryItem>();
                    // Mode 10 loads without a countdown. The scroll listener below then pages on
                    // from there.
                    fetchCommentary(pageIndex, 10, 0);

                    // This test uses equals, so only the exact lowercase "inprogress" starts the
                    // periodic reload.
                    if (state.equals("inprogress")) {
                        RefreshTask refreshTask = new RefreshTask();
                        refreshTimer = new Timer();
                        // The first reload comes 6000 ms after this call and then one every 6000
                        // ms, and each one starts page 0 again.
                        refreshTimer.schedule(refreshTask, 6000, 6000);
                    }
                } else {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataView.setText(getActivity().getResources().getString(R.string.no_data));
                }
                // The listener is added whether or not the device was online, so a later scroll
                // can still try to load.
                commentaryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Only downward scrolls can start a load, and upward scrolls are ignored.
                        if (dy > 0) {
                            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                            totalItemCount = layoutManager.getItemCount();
                            visibleItemCount = layoutManager.getChildCount();

                            if (canLoadMore == true) {
                                // The load starts when the last row is in view. For example, first
                                // 7 plus visible 4 reaches a total of 11.
                                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                                    // Cleared here and set true again only by a parse that reads
                                    // data, so one scroll burst cannot start two loads at once.
                                    canLoadMore = false;

                                    if (pageIndex != -1) {
                                        // a null entry stands for the loading row at the end of the list
                                        commentaryItems.add(null);
                                        adapter.notifyItemInserted(commentaryItems.size() - 1);
                                        // The network is checked again right before each paged
                                        // load.
                                        isOnline = networkChecker.isOnline();
                                        if (isOnline) {
                                            fetchCommentary(pageIndex, 10, 0);
                                        } else {
                                            // Offline, the loading row stays in the list and
                                            // canLoadMore stays false, so no further scroll loads
                                            // can start.
                                            mainLayout.setVisibility(View.GONE);
                                            noDataLayout.setVisibility(View.VISIBLE);
                                            noDataView.setText(getActivity().getResources().getString(R.string.no_data));
                                        }

                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Drops a delayed initViews that has not run yet, dismisses the dialog, cancels an unfinished
     * loader and both timers, and nulls the timer fields before calling super.onDestroyView(). A
     * cancelled AsyncTask does not run onPostExecute, so no late parse touches the views.
     */
    @Override
    public void onDestroyView() {
        // A null token removes every pending callback and message on this handler, which includes
        // the delayed initViews.
        initHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);

        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Formats epoch seconds as a day, month name and 12-hour clock in the device time zone. It
     * returns an empty string if the parse fails.
     */
    private String formatMatchTime(long timeInSeconds) {
        String displayTime = "";
        TimeZone tz = Calendar.getInstance().getTimeZone();
        // This pattern has no seconds, so formatting and then parsing back sets the seconds to
        // zero.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        sdf.setTimeZone(tz);//set time zone.
        String localTime = sdf.format(new Date(timeInSeconds * 1000));

        try {
            // The same formatter parses its own output, so the zone and the AM/PM text match in
            // both directions.
            Date date = sdf.parse(localTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int yr = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            // Calendar.HOUR runs from 0 to 11, so noon and midnight show as 00.
            int hour = calendar.get(Calendar.HOUR);
            int min = calendar.get(Calendar.MINUTE);
            int sec = calendar.get(Calendar.SECOND);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            int amPm = calendar.get(Calendar.AM_PM);
            String amPmStr = (amPm == Calendar.AM ? "AM" : "PM");

            String hourStr = hour < 10 ? "0" + hour : String.valueOf(hour);
            String minStr = min < 10 ? "0" + min : String.valueOf(min);
            String secStr = sec < 10 ? "0" + sec : String.valueOf(sec);
            // A local time of 14:30:45 comes out as the day, the month name and then "- 02:30:00
            // PM". The day is not zero-padded.
            displayTime = (day + " " + months[month - 1] + " - " + hourStr + ":" + minStr + ":" + secStr
                    + " " + amPmStr);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }

        return displayTime;
    }

    /**
     * Turns milliseconds into a countdown string, dropping the larger units that are zero. 3725000
     * gives "1h: 02min: 05s", 125000 gives "2min: 05s", and 9000 gives ":09s".
     */
    public static String formatCountdown(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        long secs = seconds % 60;
        String timeFormated = "";
        String minString;
        String secString;

        // Minutes and seconds are padded to two digits, and zero becomes "00".
        minString = (minutes == 0) ? "00" : ((minutes < 10) ? ("0" + minutes) : ("" + minutes));
        secString = (secs == 0) ? "00" : ((secs < 10) ? ("0" + secs) : ("" + secs));

        // Hours do not wrap at 24, so 90000000 ms shows as "25h: 00min: 00s".
        if (hours > 0) {
            timeFormated = hours + "h" + ": " + minString + "min" + ": " + secString + "s";
        } else if (minutes > 0) {
            // In this branch the minutes value is printed unpadded, so "2min" rather than "02min".
            timeFormated = minutes + "min" + ": " + secString + "s";
        } else {
            timeFormated = ":" + secString + "s";
        }
        return timeFormated;
    }

    private boolean canLoadMore = true;

    // refreshState 12 means the load was started from the toolbar refresh button
    private void fetchCommentary(int fileNo, int loadMode, int refreshState) {
        // Page 0 reads the whole match document built from dataPath; any later page reads one
        // commentary file by number and matchPath. loadMode becomes the loader's mode: 11 schedules
        // the start countdown after parsing, 10 does not. With refreshState 12, the toolbar views
        // found by initToolbar must exist.
        String url = null;
        // Only page 0 shows a progress indicator. A paged load relies on the null row that the
        // scroll listener already added.
        if (fileNo == 0) {
            if (refreshState == 12) {
                refreshButton.setVisibility(View.GONE);
                toolbarProgress.setVisibility(View.VISIBLE);
            } else {
                // A first load dismisses the startup dialog and shows the inline progress bar in
                // its place.
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                progressBar.setVisibility(View.VISIBLE);

            }
            url = "http://mapps2.cricbuzz.com/cbzandroid/3.0/match/" + dataPath + "commentary.json";
        } else {
            // The paged URL reads the field pageIndex. Every call in this class passes pageIndex
            // as fileNo, so the two agree.
            url = "http://mapps.cricbuzz.com/cbzandroid/1.0/fullComm.php?fileno=" + pageIndex + "&matchPath=" + matchPath;
            Log.e("comment", "" + url);
        }
        // A new loader is created for each call. An earlier loader still running is not cancelled,
        // and its result is parsed as well.
        loadTask = new CommentaryLoader(loadMode, refreshState);
        loadTask.execute(new String[]{url});
    }

    /**
     * Formats epoch seconds with a 24-hour hour yet still adds an AM or PM marker. Local 14:05:07
     * gives "… . 14 :05 :7 PM", with the seconds not padded. Any exception returns an empty
     * string.
     */
    public String formatScheduledTime(long timeInSeconds) {
        String displayTime = "";
        try {
            Calendar mCal = Calendar.getInstance();
            long offset = TimeZone.getDefault().getOffset(mCal.getTimeInMillis());
            mCal.add(Calendar.MILLISECOND, (int) offset);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a", Locale.getDefault());
            Date startDate = new Date(timeInSeconds * 1000);
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            Log.e("cal1", "" + startCal.getTimeInMillis());
            // HOUR_OF_DAY runs from 0 to 23, unlike the 12-hour Calendar.HOUR in formatMatchTime.
            int hour = startCal.get(Calendar.HOUR_OF_DAY);
            int minute = startCal.get(Calendar.MINUTE);
            int amPm = startCal.get(Calendar.AM_PM);

            int month = startCal.get(Calendar.MONTH) + 1;
            int day = startCal.get(Calendar.DAY_OF_MONTH);
            int sec = startCal.get(Calendar.SECOND);
            String hourStr = String.valueOf(hour);
            String minuteStr = String.valueOf(minute);
            int dayOfWeek = startCal.get(Calendar.DAY_OF_WEEK);
            if (hour < 10) {
                hourStr = "0" + hour;
            }
            if (minute < 10) {
                minuteStr = "0" + minute;
            }


            if (amPm == Calendar.PM) {

                displayTime = day + " " + months[month - 1] + " . " + hourStr + " :" + minuteStr + " :" + sec + " " + "PM";

            } else {

                displayTime = day + " " + months[month - 1] + " . " + hourStr + " :" + minuteStr + " :" + sec + " " + "AM";
            }

        } catch (Exception e) {
        }
        return displayTime;
    }

    /**
     * Runs once a second on the Timer's thread and posts each step to the UI thread. While the
     * start time is ahead, it shows the time left. Once the start has passed, it loads commentary
     * once and stops the timer.
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // The Timer thread may not touch views, so all work runs through runOnUiThread.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (status.equals("sched")) {
                        long offset;
                        Calendar mCal = Calendar.getInstance();
                        offset = TimeZone.getDefault().getOffset(mCal.getTimeInMillis());
                        mCal.add(Calendar.MILLISECOND, (int) offset);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss a", Locale.getDefault());
                        Date startDate = new Date(Long.parseLong(startTime) * 1000);
                        Calendar startCal = Calendar.getInstance();
                        startCal.setTime(startDate);
                        Log.e("cal", "" + startCal.getTimeInMillis());
                        // diff is the milliseconds until the match start, and it is positive while
                        // the start is still ahead.
                        long diff = startCal.getTimeInMillis() - System.currentTimeMillis();

                        // Once the start has passed, one load runs with pageIndex as it stands.
                        // After a page-0 parse that is 2, so the load is paged.
                        if (System.currentTimeMillis() > startCal.getTimeInMillis()) {

                            isOnline = networkChecker.isOnline();
                            if (isOnline) {
                                fetchCommentary(pageIndex, 10, 0);
                            }
                            // Cancelling inside the task stops later runs, so the load after the
                            // start happens once.
                            countdownTimer.cancel();
                        } else {
                            remainingTimeView.setText(formatCountdown(diff));
                        }
                    } else {
                        // Formatting to minutes and parsing back rounds the start down to its
                        // minute. A start at 14:30:45 counts down to 14:30:00.
                        TimeZone tz = Calendar.getInstance().getTimeZone();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
                        sdf.setTimeZone(tz);//set time zone.
                        String localTime = sdf.format(new Date(Long.parseLong(startTime) * 1000));
                        try {
                            Date startLocalTime = sdf.parse(localTime);
                            Calendar startCal = Calendar.getInstance();
                            startCal.setTime(startLocalTime);
                            long difference = startCal.getTimeInMillis() - System.currentTimeMillis();

                            // The start-passed test here is written the other way round from the
                            // sched branch, but both show the countdown only while the start is
                            // ahead.
                            if (startCal.getTimeInMillis() > System.currentTimeMillis()) {
                                remainingTimeView.setText(formatCountdown(difference));
                            } else {
                                isOnline = networkChecker.isOnline();
                                if (isOnline) {
                                    fetchCommentary(pageIndex, 10, 0);
                                }
                                countdownTimer.cancel();
                            }
                        } catch (ParseException pe) {
                            pe.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    /**
     * Loads one URL in the background and parses it in onPostExecute on the UI thread. mode and
     * refreshFlag hold fetchCommentary's loadMode and refreshState.
     */
    class CommentaryLoader extends AsyncTask {
        int mode;
        int refreshFlag;

        public CommentaryLoader(int loadMode, int refreshState) {
            mode = loadMode;
            refreshFlag = refreshState;
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the download. For page 0 it sets the same indicators as
            // fetchCommentary, and paged loads show none.
            if (pageIndex == 0) {
                if (refreshFlag == 12) {
                    refreshButton.setVisibility(View.GONE);
                    toolbarProgress.setVisibility(View.VISIBLE);
                } else
                    progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {

            // execute gets a String[] as its whole argument array, so params is that String[] and
            // the cast holds.
            return downloadText((String[]) params);
        }

        /**
         * Joins every line read from the first URL with no separator. An IOException is printed
         * and leaves whatever was read so far, so a failed download usually returns "". disconnect
         * is called after both the success and failure paths.
         */
        public String downloadText(String... urls) {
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
         * Runs on the UI thread. It first restores the indicators, then fills the scoreboard,
         * scorecard and rows from page 0, or appends rows from a later page. An empty result
         * changes nothing else, and it leaves canLoadMore and pageIndex as they were.
         */
        public void parseCommentary(String result) {
            if (pageIndex == 0) {
                if (refreshFlag == 12) {
                    refreshButton.setVisibility(View.VISIBLE);
                    toolbarProgress.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
            // On a paged load, the trailing null row added by the scroll listener is removed
            // before new rows go in. adapter.notifyItemRemoved receives the index the row held, which equals the
            // new size. The countdown's load after a preview's start time is a paged load too, and
            // it finds the list empty and no adapter set.
            if ((pageIndex != 0) && !commentaryItems.isEmpty() && (commentaryItems.get(commentaryItems.size() - 1) == null)) {
                commentaryItems.remove(commentaryItems.size() - 1);
                adapter.notifyItemRemoved(commentaryItems.size());
            }
            try {
                // An empty result, as from a failed download, skips all parsing, so a paging load
                // that fails leaves canLoadMore false.
                if (result.length() > 0) {
                    if (pageIndex == 0) {
                        // Starts as "", so a response without a header counts as neither Upcoming
                        // nor Preview or Toss and takes the full scoreboard branch.
                        String state = "";
                        scorecard = new ArrayList<BowlerOver>();
                        JSONObject responseJson = new JSONObject(result);
                        try {
                            if (responseJson.length() > 0) {

                                if (responseJson.has("header")) {
                                    JSONObject header = responseJson.getJSONObject("header");
                                    if (header.length() > 0) {

                                        // Both keys are read with getString, so a header missing
                                        // either one throws and ends the page-0 parse.
                                        statusView.setText(header.getString("status"));
                                        state = header.getString("mchState");

                                    }
                                }
                                if (responseJson.has("players")) {
                                    JSONArray playersArray = responseJson.getJSONArray("players");
                                    if (playersArray.length() > 0) {
                                        // Each player needs id, fName, name and role, and a
                                        // missing key throws JSONException, which aborts the
                                        // page-0 parse.
                                        for (int i = 0; i < playersArray.length(); i++) {
                                            JSONObject playerJson = playersArray.getJSONObject(i);
                                            Player player = new Player();
                                            player.setId(playerJson.getString("id"));
                                            player.setFullName(playerJson.getString("fName"));
                                            player.setName(playerJson.getString("name"));
                                            player.setRole(playerJson.getString("role"));

                                            if (!players.contains(player)) {
                                                players.add(player);
                                            }
                                        }
                                    }
                                }
                                // Sent after the players list is filled, so local receivers of the
                                // "OverData" action can read the static players list at once. It
                                // is sent for any non-empty response, whatever the state.
                                Intent intent = new Intent("OverData");
                                intent.putExtra("key", "My Data");
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                // The state from the response can still hide the match even when
                                // the arguments gave a different state.
                                if (state.equalsIgnoreCase("Upcoming")) {
                                    mainLayout.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    noDataView.setText(getActivity().getResources().getString(R.string.no_match));
                                } else {
                                    if (!state.equalsIgnoreCase("Preview") && !state.equalsIgnoreCase("Toss")) {
                                        if (responseJson.has("miniscore")) {
                                            JSONObject miniscore = responseJson.getJSONObject("miniscore");
                                            if (miniscore.length() > 0) {
                                                // The team names come from the fragment arguments.
                                                // Only the scores and the current run rate come from
                                                // the response.
                                                team1TitleView.setText(team1);
                                                team1RunsView.setText(miniscore.getString("batteamscore"));
                                                team2TitleView.setText(team2);
                                                team2RunsView.setText(miniscore.getString("bowlteamscore"));
                                                crrLabel.setVisibility(View.VISIBLE);
                                                crrView.setText(miniscore.getString("crr"));
                                            }
                                        }
                                        if (responseJson.has("batsmen")) {
                                            JSONArray batsmenArray = responseJson.getJSONArray("batsmen");
                                            if (batsmenArray.length() > 0) {
                                                // This view-type-0 row goes at index 0, ahead of the
                                                // commentary lines, and only when at least one
                                                // batsman is listed.
                                                CommentaryItem item = new CommentaryItem();
                                                item.setViewType(0);
                                                commentaryItems.add(0, item);

                                                for (int i = 0; i < batsmenArray.length(); i++) {
                                                    JSONObject batsmanJson = batsmenArray.getJSONObject(i);
                                                    BowlerOver player = new BowlerOver();
                                                    player.setPlayerId(batsmanJson.getString("batsmanId"));
                                                    player.setName(batsmanJson.getString("sName"));
                                                    player.setRuns(batsmanJson.getString("runs"));
                                                    player.setBallsOrOvers(batsmanJson.getString("ballsFaced"));
                                                    player.setFoursOrMaidens(batsmanJson.getString("fours"));
                                                    player.setSixesOrWickets(batsmanJson.getString("sixes"));
                                                    // Strike rate is runs per 100 balls. 45 runs off 30
                                                    // balls gives 150.0, and 37 off 29 gives 127.586...,
                                                    // which "#.##" cuts to 127.59. The value is
                                                    // formatted and then parsed back, so the stored text
                                                    // has at most two decimals. The format writes a point
                                                    // whatever the device's locale, so Float.valueOf can
                                                    // read it back. A batsman yet to face a ball has 0.
                                                    Float strikeRate = Float.parseFloat(batsmanJson.getString("ballsFaced")) == 0 ? 0f : (Float.parseFloat(batsmanJson.getString("runs")) / Float.parseFloat(batsmanJson.getString("ballsFaced"))) * 100;
                                                    DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                                                    Float rounded = Float.valueOf(decimalFormat.format(strikeRate));
                                                    player.setRate("" + rounded);
                                                    scorecard.add(player);

                                                }
                                            }
                                        }

                                        // The heading row is added even when no bowlers follow, so
                                        // the scorecard always has it after the batsmen.
                                        BowlerOver heading = new BowlerOver();
                                        heading.setName("Bowler");
                                        heading.setBallsOrOvers("O");
                                        heading.setFoursOrMaidens("M");
                                        heading.setRuns("R");
                                        heading.setSixesOrWickets("W");
                                        heading.setRate("ER");
                                        heading.setPlayerId("B");
                                        scorecard.add(heading);
                                        if (responseJson.has("bowlers")) {
                                            JSONArray bowlersArray = responseJson.getJSONArray("bowlers");
                                            if (bowlersArray.length() > 0) {
                                                for (int i = 0; i < bowlersArray.length(); i++) {
                                                    JSONObject bowlerJson = bowlersArray.getJSONObject(i);
                                                    BowlerOver player = new BowlerOver();
                                                    player.setPlayerId(bowlerJson.getString("bowlerId"));
                                                    player.setName(bowlerJson.getString("sName"));
                                                    player.setRuns(bowlerJson.getString("runs"));
                                                    player.setBallsOrOvers(bowlerJson.getString("overs"));
                                                    player.setFoursOrMaidens(bowlerJson.getString("maiden"));
                                                    player.setSixesOrWickets(bowlerJson.getString("wkts"));

                                                    // Overs are parsed with Float.valueOf, so "3.4"
                                                    // gives 3.4 and the cast to int below gives 3 whole
                                                    // overs.
                                                    float overs = Float.valueOf(bowlerJson.getString("overs"));
                                                    DecimalFormat decimalFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
                                                    float wholeOvers = Float.valueOf(decimalFormat.format(Float.valueOf((int) overs)));

                                                    // overs are written as whole overs plus balls after the point;
                                                    // a bowler yet to bowl a legal ball (overs "0", runs from a
                                                    // wide) has 0
                                                    Float economy = overs == 0 ? 0f : (Float.parseFloat(bowlerJson.getString("runs")) / ((wholeOvers * 6) + ((overs - wholeOvers) * 10))) * 6;

                                                    // Economy is runs per six legal balls. Overs "3.4"
                                                    // is 3×6+4 = 22 balls, so 20 runs gives 20/22×6 =
                                                    // 5.4545…, which "#.##" cuts to 5.45 with a point in
                                                    // any locale.
                                                    DecimalFormat rateFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
                                                    Float rounded = Float.valueOf(rateFormat.format(economy));
                                                    player.setRate("" + rounded);

                                                    scorecard.add(player);

                                                }

                                            }

                                        }
                                        // Page-0 lines are appended after the batsman row, if
                                        // there is one, in the order the response lists them.
                                        if (responseJson.has("commlines")) {

                                            JSONArray commentaryArray = responseJson.getJSONArray("commlines");

                                            if (commentaryArray.length() > 0) {
                                                for (int i = 0; i < commentaryArray.length(); i++) {
                                                    // View types: 3 is text with a ball number, 1 is
                                                    // text without one, and 2 is an over summary row
                                                    // with empty commtxt that reads every score field.
                                                    // A missing o_summary becomes " " and a missing runs
                                                    // "", as on later pages; any other missing key there
                                                    // throws JSONException.
                                                    CommentaryItem item = new CommentaryItem();
                                                    JSONObject jsobj = commentaryArray.getJSONObject(i);
                                                    // event is read with getString, so a line without it
                                                    // throws.
                                                    item.setEvent(jsobj.getString("event"));


                                                    // The ball number is stored only when present. The
                                                    // getString("ballno") test below still needs the key
                                                    // whenever commtxt is not empty.
                                                    if (jsobj.has("ballno"))
                                                        item.setBallNo(jsobj.getString("ballno"));
                                                    // A non-empty commtxt makes a text row. An empty one
                                                    // makes an over summary that reads every score
                                                    // field.
                                                    if (jsobj.getString("commtxt").length() > 0) {
                                                        if (jsobj.getString("ballno").length() > 0) {
                                                            item.setCommentText(jsobj.getString("commtxt"));
                                                            item.setViewType(3);

                                                        } else {
                                                            item.setCommentText(jsobj.getString("commtxt"));
                                                            item.setViewType(1);
                                                        }


                                                    } else {
                                                        item.setViewType(2);

                                                        item.setCommentText(jsobj.getString("commtxt"));
                                                        item.setScore(jsobj.getString("score"));
                                                        item.setWickets(jsobj.getString("wkts"));
                                                        item.setOverNumber(jsobj.getString("o_no"));
                                                        if (jsobj.has("o_summary"))
                                                            item.setOverSummary(jsobj.getString("o_summary"));
                                                        else
                                                            item.setOverSummary(" ");
                                                        if (jsobj.has("runs"))
                                                            item.setRuns(jsobj.getString("runs"));
                                                        else
                                                            item.setRuns("");
                                                        item.setStrikerName(jsobj.getString("bat_s_name"));
                                                        item.setStrikerRuns(jsobj.getString("bat_s_runs"));
                                                        item.setStrikerBalls(jsobj.getString("bat_s_balls"));
                                                        item.setNonStrikerName(jsobj.getString("bat_ns_name"));
                                                        item.setNonStrikerRuns(jsobj.getString("bat_ns_runs"));
                                                        item.setNonStrikerBalls(jsobj.getString("bat_ns_balls"));
                                                        item.setBowlerName(jsobj.getString("bowl_name"));
                                                        item.setBowlerOvers(jsobj.getString("bowl_overs"));
                                                        item.setBowlerMaidens(jsobj.getString("bowl_maidens"));
                                                        item.setBowlerRuns(jsobj.getString("bowl_runs"));
                                                        item.setBowlerWickets(jsobj.getString("bowl_wickets"));
                                                    }
                                                    commentaryItems.add(item);
                                                }
                                            }
                                        }
                                        // A new adapter is built on every page-0 parse, so a
                                        // refresh shows the new list and scorecard. Only this
                                        // branch sets the adapter.
                                        adapter = new CommentaryAdapter(getActivity(), commentaryItems, scorecard, seriesId);
                                        commentaryList.setAdapter(adapter);
                                    } else {
                                        // A match in Preview or Toss sets mode 11 here, so the
                                        // countdown below is scheduled for it.
                                        inningLayout.setVisibility(View.GONE);
                                        noInningLayout.setVisibility(View.VISIBLE);
                                        mode = 11;
                                    }
                                }
                            }
                            // mode is 11 when fetchCommentary asked for it, or when this parse set
                            // it for Preview or Toss. It is checked after any successful page-0
                            // parse, even for an Upcoming response.
                            if (mode == 11) {
                                if (status.equals("sched")) {

                                    // A "sched" status uses the 24-hour format, and any other
                                    // status uses the 12-hour format with the seconds zeroed.
                                    timeView.setText("Starts on " + formatScheduledTime(Long.parseLong(startTime)));
                                } else {
                                    timeView.setText("Starts on " + formatMatchTime(Long.parseLong(startTime)));
                                }
                                CountdownTask countdownTask = new CountdownTask();
                                // A reload replaces the countdown; the old one would outlive this view.
                                if (countdownTimer != null) countdownTimer.cancel();
                                countdownTimer = new Timer();
                                // The first tick comes one second after scheduling and then one
                                // every second, so the label is filled after about a second.
                                countdownTimer.schedule(countdownTask, 1000, 1000);
                            }
                            // Paging is re-enabled and the file number moves from 0 to 2. The
                            // first paged load therefore asks for file 2.
                            canLoadMore = true;
                            ++pageIndex;
                            ++pageIndex;
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A page-0 response whose parsing threw is not read again as a page.
                            return;
                        }
                    }
                    // This is reached by paged responses only.
                    JSONObject responseJson = new JSONObject(result);
                    Log.e("comment", "" + result);
                    // A paged response without commlines, or with an empty array, leaves
                    // canLoadMore false and pageIndex unchanged, so scrolling starts no further
                    // loads.
                    if (responseJson.has("commlines")) {

                        JSONArray commentaryArray = responseJson.getJSONArray("commlines");
                        if (commentaryArray.length() > 0) {

                            for (int i = 0; i < commentaryArray.length(); i++) {
                                CommentaryItem item = new CommentaryItem();
                                JSONObject jsobj = commentaryArray.getJSONObject(i);
                                item.setEvent(jsobj.getString("event"));

                                // Unlike page 0, a missing ballno is stored as " ".
                                if (jsobj.has("ballno")) {
                                    item.setBallNo(jsobj.getString("ballno"));
                                } else
                                    item.setBallNo(" ");
                                if (jsobj.getString("commtxt").length() > 0) {
                                    if (jsobj.getString("ballno").length() > 0) {
                                        item.setCommentText(jsobj.getString("commtxt"));
                                        item.setViewType(3);
                                    } else {
                                        item.setCommentText(jsobj.getString("commtxt"));
                                        item.setViewType(1);
                                    }

                                } else {
                                    item.setViewType(2);
                                    item.setCommentText(jsobj.getString("commtxt"));
                                    item.setScore(jsobj.getString("score"));
                                    item.setWickets(jsobj.getString("wkts"));
                                    item.setOverNumber(jsobj.getString("o_no"));
                                    if (jsobj.has("o_summary"))
                                        item.setOverSummary(jsobj.getString("o_summary"));
                                    else
                                        item.setOverSummary(" ");
                                    // As on page 0, a missing o_summary becomes " " and a missing
                                    // runs becomes "" here.
                                    if (jsobj.has("runs"))
                                        item.setRuns(jsobj.getString("runs"));
                                    else
                                        item.setRuns("");
                                    item.setStrikerName(jsobj.getString("bat_s_name"));
                                    item.setStrikerRuns(jsobj.getString("bat_s_runs"));
                                    item.setStrikerBalls(jsobj.getString("bat_s_balls"));
                                    item.setNonStrikerName(jsobj.getString("bat_ns_name"));
                                    item.setNonStrikerRuns(jsobj.getString("bat_ns_runs"));
                                    item.setNonStrikerBalls(jsobj.getString("bat_ns_balls"));
                                    item.setBowlerName(jsobj.getString("bowl_name"));
                                    item.setBowlerOvers(jsobj.getString("bowl_overs"));
                                    item.setBowlerMaidens(jsobj.getString("bowl_maidens"));
                                    item.setBowlerRuns(jsobj.getString("bowl_runs"));
                                    item.setBowlerWickets(jsobj.getString("bowl_wickets"));

                                }
                                commentaryItems.add(item);
                            }
                            // The adapter may not exist yet, as with a countdown load for a
                            // preview, and then the rows are added to the list without a refresh.
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                            // Paging re-opens only after a page with commentary lines, and the
                            // next scroll asks for the following file number.
                            canLoadMore = true;
                            ++pageIndex;
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPostExecute(Object result) {
            // AsyncTask calls this on the UI thread with the string downloadText returned.
            parseCommentary((String) result);
        }


    }

    /**
     * Runs every six seconds on the refresh Timer's thread and posts to the UI thread. Each run
     * drops all loaded pages and, when online, reloads page 0 in mode 10.
     */
    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    isOnline = networkChecker.isOnline();
                    // A new empty list and a page index of 0 mean the page-0 parse rebuilds
                    // everything, and pages loaded earlier by scrolling are dropped.
                    commentaryItems = new ArrayList<CommentaryItem>();
                    pageIndex = 0;
                    isOnline = networkChecker.isOnline();
                    if (isOnline) {
                        // Offline, the old adapter keeps showing its list, while commentaryItems
                        // now holds the new empty list.
                        fetchCommentary(pageIndex, 10, 0);
                    }
                }
            });
        }
    }
}
