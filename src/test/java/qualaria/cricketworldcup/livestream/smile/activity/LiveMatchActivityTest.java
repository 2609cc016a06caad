/*
 * Exercises the match screen's five tabs against sample matches served by StubServer, each picked
 * by id and data path. open builds the intent a match card would send and sets the activity up.
 * fragment and page find a tab's fragment among those the fragment manager holds, and bind builds
 * a list row outside layout. The static team-id list is cleared before each test. tearDown
 * destroys whatever controller is still held; leave destroys its own and clears the field. Since
 * each tab loads in the background, most checks wait on the main looper with Served.waitFor.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;
import unnamed.HighlightsFragment;
import unnamed.LiveCommentaryFragment;
import unnamed.LiveInfoFragment;
import unnamed.OverCommentaryFragment;
import unnamed.Player;
import unnamed.ScorecardFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match screen and its five tabs, against the stand-in server's sample matches. */
@RunWith(RobolectricTestRunner.class)
public class LiveMatchActivityTest {

    /**
     * LIVE is opened with id 20101 and PREVIEW with id 20102 in the tests below. Other sample
     * paths are written inline at their single use.
     */
    static final String LIVE = "2019/2019_WC/IND_SL_JUL06/";
    static final String PREVIEW = "2019/2019_WC/ENG_AUS_JUL11/";
    /** Match 20103, its second innings one over old. */
    static final String CHASE = "2019/2019_WC/NZ_PAK_JUN26/";

    /**
     * Holds the open activity's controller so tearDown can end its life cycle; null once leave has
     * destroyed it.
     */
    ActivityController<LiveMatchActivity_SmileApp> controller;
    LiveMatchActivity_SmileApp activity;

    @Before
    public void setUp() {
        Served.start();
        // opened straight, not from a match card, which would store its list first
        LiveMatchActivity_SmileApp.setTeamIds(null);
    }

    @After
    public void tearDown() {
        // Skips tests in which leave already destroyed the activity and set controller to null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens a match that starts two hours from now (epoch seconds, as the match lists send it). */
    void open(String id, String datapath, String state) {
        // time is in seconds. At a clock of 5,000,000 ms the extra is 5,000 + 7,200 = 12,200, two
        // hours ahead.
        open(id, datapath, state, System.currentTimeMillis() / 1000 + 7200);
    }

    void open(String id, String datapath, String state, long time) {
        // Every extra is a string, including time, which is concatenated onto "". Team names,
        // scores, name and status are the same whatever the id, so assertions such as the
        // scorecard status come straight from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMatchActivity_SmileApp.class)
                .putExtra("id", id).putExtra("datapath", datapath).putExtra("seriesid", "2637").putExtra("state", state)
                .putExtra("status", "India need 120 runs in 142 balls").putExtra("time", "" + time)
                .putExtra("team1", "India").putExtra("team2", "Sri Lanka").putExtra("team1Id", "2").putExtra("team2Id", "5")
                .putExtra("score1", "145/3").putExtra("score2", "264/7").putExtra("name", "India v Sri Lanka, 44th Match")
                .putExtra("timeDiff", "0");
        // setup runs create, start, resume and visible, so the pager's fragments exist on return;
        // their loads still complete later on the looper.
        controller = Robolectric.buildActivity(LiveMatchActivity_SmileApp.class, intent).setup();
        activity = controller.get();
    }

    View page(Class<? extends Fragment> type) {
        // Returns the fragment's current view. After rebuild it is a new view, so views taken
        // before are no longer on screen.
        return fragment(type).getView();
    }

    Fragment fragment(Class<? extends Fragment> type) {
        // Returns the first fragment of the given type. If the manager holds none, for example a
        // page the pager has not created, an AssertionError names the type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Builds a page's view again on the same fragment, as a return from the back stack does. */
    View rebuild(Class<? extends Fragment> type) {
        Fragment fragment = fragment(type);
        // commitNow runs each transaction at once, so on return the view has been destroyed and
        // created anew on the same fragment instance. That instance keeps its fields, which is
        // where data loaded twice would show up.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        return fragment.getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String cell(ViewGroup table, int row, int id) {
        // row counts from 0 over all the table's children, header rows included.
        return text(table.getChildAt(row), id);
    }

    Intent started() {
        // Each call takes the next started intent off Robolectric's queue, so two calls in a row
        // read two different starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    RecyclerView liveList() {
        final RecyclerView list = (RecyclerView) page(LiveCommentaryFragment.class).findViewById(R.id.listLiveComm);
        // A laid-out row means at least the first page has reached the list.
        Served.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void showsFiveTabsLiveFirstAndEachTabSetsTheTitleBar() {
        open("20101", LIVE, "inprogress");
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // Five pages, with index 1 (the live commentary page) current at open. Index 4 is the
        // highlights tab.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("HIGHLIGHTS", text(((android.support.design.widget.TabLayout) activity.findViewById(R.id.tabs)).getTabAt(4).getCustomView(), R.id.tvTitle));
        // With the live page current, the title bar shows the full name extra. Page 0 shows only
        // the two team names, and the refresh control shows only on page 1 among the pages
        // checked.
        assertEquals("India v Sri Lanka, 44th Match", text(activity.getWindow().getDecorView(), R.id.tvappName));
        liveList();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lout_refresh).getVisibility());

        pager.setCurrentItem(0);
        assertEquals("India v Sri Lanka", text(activity.getWindow().getDecorView(), R.id.tvappName));
        assertEquals(View.GONE, activity.findViewById(R.id.lout_refresh).getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lout_refresh).getVisibility());
        pager.setCurrentItem(3);
        assertEquals(View.GONE, activity.findViewById(R.id.lout_refresh).getVisibility());
    }

    @Test
    public void liveTabShowsScorePartnershipTableAndCommentaryWithBadges() {
        open("20101", LIVE, "inprogress");
        RecyclerView list = liveList();
        View live = page(LiveCommentaryFragment.class);
        assertEquals("India", text(live, R.id.tvTitle));
        // The current run rate is runs over overs, where 26.4 overs means 26 overs and 4 balls:
        // 145 / (26 + 4/6) = 145 / 26.667 ≈ 5.4375, shown as "5.44".
        assertEquals("145/3 (26.4)", text(live, R.id.tvruns));
        assertEquals("264/7 (50)", text(live, R.id.tvruns1));
        assertEquals("5.44", text(live, R.id.tvCRR));
        assertEquals(View.VISIBLE, live.findViewById(R.id.tvCrrlable).getVisibility());
        // a match in progress shows its score header, not the countdown
        assertEquals(View.VISIBLE, live.findViewById(R.id.lout_withining).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.lout_withoutining).getVisibility());
        // the partnership table, then the eight commentary lines
        assertEquals(9, list.getAdapter().getItemCount());
        // The table rows as the assertions index them: 0 is a header, 1 and 2 the two batsmen, 3
        // the bowler header and 4 the bowler.
        TableLayout table = (TableLayout) list.getChildAt(0).findViewById(R.id.tabInfo);
        assertEquals("Kohli", cell(table, 1, R.id.tvHeader));
        assertEquals("150.0", cell(table, 1, R.id.tvSR));
        assertEquals("Bowler", cell(table, 3, R.id.tvHeader));
        assertEquals("6.67", cell(table, 4, R.id.tvSR));
        // Each row is bound on its own holder, so rows that are off screen can still be read. Rows
        // 1, 3 and 7 carry the badges "4", "W" and "50", and row 2 has none.
        assertEquals("26.4", text(bind(list, 1), R.id.tvOver));
        assertEquals("4", text(bind(list, 1), R.id.tvhighlights));
        assertEquals("W", text(bind(list, 3), R.id.tvhighlights));
        assertEquals("50", text(bind(list, 7), R.id.tvhighlights));
        assertEquals(View.GONE, bind(list, 2).findViewById(R.id.tvhighlights).getVisibility());
        assertEquals("Drinks break", text(bind(list, 5), R.id.tvContext));
        View over = bind(list, 6);
        assertEquals("over no. 26", text(over, R.id.tvteamrun));
        // The run total counts the wicket ball as 0: 1 + 0 + 4 + 0 + 1 + 1 = 7. The leading space
        // is part of the expected text.
        assertEquals(" RUNS - 7", text(over, R.id.tvOverheader));
        assertEquals("(1 0 4 W 1 1)", text(over, R.id.tvruns));
        assertEquals("131/2", text(over, R.id.tvteamname));
        assertEquals("41(27)", text(over, R.id.tvbatStrickerrun));
        assertEquals("6-1-41-1", text(over, R.id.tvbowlerrun));

        // Tapping a batsman row opens the player screen with that player's id.
        table.getChildAt(1).performClick();
        Intent player = started();
        assertEquals(Playerinfo_Activity_SmileApp.class.getName(), player.getComponent().getClassName());
        assertEquals("13", player.getStringExtra("playerId"));
    }

    @Test
    public void aCommaDecimalLocaleStillShowsTheRates() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, so reading "6.67" checks that rates are
        // formatted with a dot whatever the default locale. The finally block restores the default
        // so later tests in the same JVM keep the original one.
        Locale.setDefault(Locale.GERMANY);
        try {
            open("20101", LIVE, "inprogress");
            RecyclerView list = liveList();
            assertEquals("6.67", cell((TableLayout) list.getChildAt(0).findViewById(R.id.tabInfo), 4, R.id.tvSR));
            View overs = page(OverCommentaryFragment.class);
            final TableLayout rows = (TableLayout) overs.findViewById(R.id.tabOvers);
            // Four rows mean the overs tab has built its rows for this match; its player table
            // repeats the same rate.
            Served.waitFor(() -> rows.getChildCount() == 4);
            assertEquals("6.67", cell((TableLayout) overs.findViewById(R.id.tabInfo), 4, R.id.tvSR));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aBatsmanOrBowlerWithoutABallHasARateOfNought() {
        open("20103", CHASE, "inprogress");
        TableLayout table = (TableLayout) liveList().getChildAt(0).findViewById(R.id.tabInfo);
        assertEquals("Munro", cell(table, 2, R.id.tvHeader));
        // The test expects a batsman with no balls faced to show "0.0", not a division by zero.
        assertEquals("0.0", cell(table, 2, R.id.tvSR));
        // a bowler whose first ball was a wide: overs 0, runs 1
        assertEquals("Amir", cell(table, 5, R.id.tvHeader));
        // A bowler with 0 overs and 1 run has no overs to divide by, and the test expects "0.0"
        // there too. The other bowler's rate stays "5.0".
        assertEquals("0.0", cell(table, 5, R.id.tvSR));
        assertEquals("5.0", cell(table, 4, R.id.tvSR));
        View overs = page(OverCommentaryFragment.class);
        final TableLayout rows = (TableLayout) overs.findViewById(R.id.tabOvers);
        // The overs tab's player table is checked separately, so both tabs must treat a bowler
        // with no balls the same way.
        Served.waitFor(() -> rows.getChildCount() == 3);
        TableLayout players = (TableLayout) overs.findViewById(R.id.tabInfo);
        assertEquals("Amir", cell(players, 5, R.id.tvHeader));
        assertEquals("0.0", cell(players, 5, R.id.tvSR));
    }

    @Test
    public void anOverSummaryWithoutItsBallsOrRunsShowsOnce() {
        open("20103", CHASE, "inprogress");
        RecyclerView list = liveList();
        // the partnership table, then the three commentary lines, each once
        assertEquals(4, list.getAdapter().getItemCount());
        View over = bind(list, 2);
        assertEquals("over no. 1", text(over, R.id.tvteamrun));
        // An over summary with no balls listed shows an empty runs text.
        assertEquals("", text(over, R.id.tvruns));
        assertEquals("5/0", text(over, R.id.tvteamname));
        assertEquals("0.2", text(bind(list, 3), R.id.tvOver));
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilAnEmptyOne() {
        // The "complete" state is used so no timed reload resets the list while it pages. In
        // progress, the list goes back to the first page on a timer.
        open("20101", LIVE, "complete");
        final RecyclerView list = liveList();
        final RecyclerView.Adapter adapter = list.getAdapter();
        // Scrolling far past the end asks for the next page. The adapter grows at once by a
        // loading row of view type 4: 9 + 1 = 10, at index 9.
        list.scrollBy(0, 10000);
        // a loading row stands at the end while the page loads
        assertEquals(10, adapter.getItemCount());
        assertEquals(4, adapter.getItemViewType(9));
        // The second page replaces the loading row with five lines, 9 + 5 = 14. The third page
        // adds four, giving 18, and the last row is then no longer a loading row.
        Served.waitFor(() -> adapter.getItemCount() == 14 && adapter.getItemViewType(13) != 4);
        // The first line of the second page sits at position 9, right after the first page's nine
        // items.
        assertEquals("25.4", text(bind(list, 9), R.id.tvOver));
        list.scrollBy(0, 10000);
        Served.waitFor(() -> adapter.getItemCount() == 18 && adapter.getItemViewType(17) != 4);
        // the third page is empty: the loading row goes and nothing more loads
        list.scrollBy(0, 10000);
        // The empty page's loading row briefly makes 19 items. Once the empty reply arrives it
        // goes, back to 18.
        assertEquals(19, adapter.getItemCount());
        Served.waitFor(() -> adapter.getItemCount() == 18);
        list.scrollBy(0, -300);
        list.scrollBy(0, 10000);
        // After an empty page, scrolling away and back to the end adds no loading row, so no
        // further page is asked for.
        assertEquals(18, adapter.getItemCount());
    }

    static View bind(RecyclerView list, int position) {
        // Creates a fresh holder for the position's view type and binds it without laying out the
        // list or attaching the holder, so any position can be read.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void toolbarRefreshReloadsTheFirstPage() {
        open("20101", LIVE, "complete");
        final RecyclerView list = liveList();
        // Paging to 14 items first means the refresh's return to 9 items can only come from a
        // reload of the first page.
        list.scrollBy(0, 10000);
        Served.waitFor(() -> list.getAdapter().getItemCount() == 14);
        final View refresh = activity.findViewById(R.id.toolbar_refresh);
        refresh.performClick();
        // While the reload runs, the refresh button is hidden and the progress bar shown. They
        // swap back once it ends.
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_progress_bar).getVisibility());
        Served.waitFor(() -> refresh.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 9);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_progress_bar).getVisibility());
    }

    @Test
    public void aMatchInProgressReloadsTheFirstPageOnItsTimer() {
        open("20101", LIVE, "inprogress");
        final RecyclerView list = liveList();
        list.scrollBy(0, 10000);
        // No tap is made here: the drop back to 9 items comes from the in-progress timer, within
        // Served.waitFor's ten-second limit.
        Served.waitFor(() -> list.getAdapter().getItemCount() == 14);
        // every six seconds the list starts again from the first page
        Served.waitFor(() -> list.getAdapter().getItemCount() == 9);
    }

    @Test
    public void aMatchInPreviewCountsDownToItsStart() {
        open("20102", PREVIEW, "Preview");
        final View live = page(LiveCommentaryFragment.class);
        // The countdown text is filled only after the screen's first tick, hence the wait.
        Served.waitFor(() -> text(live, R.id.tvTvRemaingTime).length() > 0);
        // About 7,200 seconds remain at open, so the text reads 1h 59min and some seconds. The
        // pattern also allows 58 minutes for a slow run.
        assertTrue(text(live, R.id.tvTvRemaingTime), text(live, R.id.tvTvRemaingTime).matches("1h: 5[89]min: [0-5][0-9]s"));
        assertTrue(text(live, R.id.tvTime).startsWith("Starts on "));
        assertEquals(View.VISIBLE, live.findViewById(R.id.lout_withoutining).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.lout_withining).getVisibility());
        // A preview has no commentary, so the list is expected to have no adapter at all.
        assertNull(((RecyclerView) live.findViewById(R.id.listLiveComm)).getAdapter());
        assertEquals("Match starts at 10:30 local time", text(live, R.id.tvday));
    }

    @Test
    public void aPreviewPastItsStartTimeEndsItsCountdownWithoutACrash() {
        // The start time is sixty seconds in the past, so the countdown has nothing left to count.
        open("20102", PREVIEW, "Preview", System.currentTimeMillis() / 1000 - 60);
        final View live = page(LiveCommentaryFragment.class);
        Served.waitFor(() -> text(live, R.id.tvTime).startsWith("Starts on "));
        // within a second the countdown finds the start passed and loads the next page
        final long end = System.currentTimeMillis() + 4000;
        // The loop idles the main looper for four real seconds, long enough for the countdown's
        // ticks to find the start passed. The test then expects the countdown header to stay, with
        // an empty text.
        Served.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(View.VISIBLE, live.findViewById(R.id.lout_withoutining).getVisibility());
        assertEquals("", text(live, R.id.tvTvRemaingTime));
    }

    /** Leaves the match screen and lets the clock run on. */
    void leave() {
        // Destroys the activity, then moves the main looper's clock three seconds so that timers
        // and posted work left by the tabs run after destroy. These tests pass if nothing throws.
        controller.pause().stop().destroy();
        controller = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void leavingAtOnceLeavesTheLiveTabIdle() {
        open("20101", LIVE, "inprogress");
        leave();
    }

    @Test
    public void leavingWithinASecondOfTheOversArrivingBuildsNothingAfterwards() {
        open("20101", LIVE, "inprogress");
        View overs = page(OverCommentaryFragment.class);
        final View progress = overs.findViewById(R.id.progressBar);
        // A hidden progress bar means the overs reply has arrived.
        Served.waitFor(() -> progress.getVisibility() == View.GONE);
        // the reply is in; its rows are built a second later
        assertEquals(0, ((TableLayout) overs.findViewById(R.id.tabOvers)).getChildCount());
        // Leaving here lets the delayed row building fall due after destroy.
        leave();
    }

    @Test
    public void offlineEachTabSaysSo() {
        // The network is switched off before open, so each of the four tabs checked is expected to
        // show the no-connection text.
        OverInfoActivityTest.goOffline();
        open("20101", LIVE, "inprogress");
        // The live tab is waited for first; the other tabs' texts are then read without waiting.
        String noData = activity.getString(R.string.no_data);
        final View live = page(LiveCommentaryFragment.class);
        Served.waitFor(() -> live.findViewById(R.id.loutNoData).isShown());
        assertEquals(noData, text(live, R.id.tvNoData));
        assertEquals(noData, text(page(LiveInfoFragment.class), R.id.tvNoData));
        assertEquals(noData, text(page(ScorecardFragment.class), R.id.tvNoData));
        assertEquals(noData, text(page(OverCommentaryFragment.class), R.id.tvNoData));
        // When the overs tab shows its no-data text, it hides its main layout.
        assertEquals(View.GONE, page(OverCommentaryFragment.class).findViewById(R.id.lout_main).getVisibility());
    }

    @Test
    public void anUpcomingMatchHasNoCommentary() {
        // An upcoming match is expected to have no commentary: its live tab shows the no-match
        // text.
        open("20102", PREVIEW, "Upcoming");
        final View live = page(LiveCommentaryFragment.class);
        Served.waitFor(() -> live.findViewById(R.id.loutNoData).isShown());
        assertEquals(activity.getString(R.string.no_match), text(live, R.id.tvNoData));
    }

    @Test
    public void infoTabShowsTheMatchAndVenueTables() {
        open("20101", LIVE, "inprogress");
        View info = page(LiveInfoFragment.class);
        final TableLayout table = (TableLayout) info.findViewById(R.id.tabInfo);
        // Match 20101 fills eight info rows and four venue rows. Match 20102 fills seven info rows
        // and two venue rows, because the fields it lacks are left out.
        Served.waitFor(() -> table.getChildCount() == 8);
        assertEquals("India", text(info, R.id.tvTeam1));
        assertEquals("Sri Lanka", text(info, R.id.tvTeam2));
        assertEquals("ICC Cricket World Cup 2019", cell(table, 0, R.id.tvTeamName));
        assertEquals("Leeds, England", cell(table, 4, R.id.tvTeamName));
        assertEquals("Aleem Dar, Richard Illingworth", cell(table, 5, R.id.tvTeamName));
        assertEquals("Referee", cell(table, 7, R.id.tvHeader));
        TableLayout venue = (TableLayout) info.findViewById(R.id.tabVenue);
        // The venue table is read without its own wait, since the info table's eight rows are
        // taken to mean the venue table is filled too.
        assertEquals(4, venue.getChildCount());
        assertEquals("Hosts to", cell(venue, 3, R.id.tvHeader));
        assertEquals("Yorkshire", cell(venue, 3, R.id.tvTeamName));
    }

    @Test
    public void infoWithoutUmpireOneOrThirdUmpireLeavesThemOut() {
        open("20102", PREVIEW, "Preview");
        View info = page(LiveInfoFragment.class);
        final TableLayout table = (TableLayout) info.findViewById(R.id.tabInfo);
        Served.waitFor(() -> table.getChildCount() == 7);
        assertEquals("Umpires", cell(table, 5, R.id.tvHeader));
        assertEquals("Kumar Dharmasena", cell(table, 5, R.id.tvTeamName));
        assertEquals("Referee", cell(table, 6, R.id.tvHeader));
        assertEquals(2, ((TableLayout) info.findViewById(R.id.tabVenue)).getChildCount());
    }

    @Test
    public void anEmptyReplyShowsNoDataOnInfoAndHighlights() {
        // Id 20199 with this path is expected to get an empty reply. Info and highlights then show
        // the no-data-available text, while the overs tab shows the no-match text.
        open("20199", "2019/2019_WC/NONE/", "inprogress");
        final View info = page(LiveInfoFragment.class);
        final View highlights = page(HighlightsFragment.class);
        Served.waitFor(() -> info.findViewById(R.id.loutNoData).isShown() && highlights.findViewById(R.id.loutNoData).isShown());
        assertEquals(activity.getString(R.string.no_data_available), text(info, R.id.tvNoData));
        assertEquals(activity.getString(R.string.no_data_available), text(highlights, R.id.tvNoData));
        final View overs = page(OverCommentaryFragment.class);
        Served.waitFor(() -> overs.findViewById(R.id.loutNoData).isShown());
        assertEquals(activity.getString(R.string.no_match), text(overs, R.id.tvNoData));
    }

    @Test
    public void tappingATeamOpensItsPlayingElevenAndAPlayerOpensThePlayerScreen() {
        open("20101", LIVE, "inprogress");
        View info = page(LiveInfoFragment.class);
        final TableLayout table = (TableLayout) info.findViewById(R.id.tabInfo);
        Served.waitFor(() -> table.getChildCount() == 8);
        // Tapping the second team starts the playing XI screen with pos 1 and a bundle named
        // "array". The bundle's serializable "player" list starts with the player asserted below.
        info.findViewById(R.id.lout_second_team).performClick();
        Intent intent = started();
        assertEquals(PlayingGxiActivity_SmileApp.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("pos", 0));
        Player rohit = ((ArrayList<Player>) intent.getBundleExtra("array").getSerializable("player")).get(0);
        assertEquals("Rohit", rohit.getName());
        assertEquals("Batsman", rohit.getRole());

        // The intent that was started is fed to the playing XI screen. Its tab 1 should be
        // selected and named after the second team, with a squad list of six.
        ActivityController<PlayingGxiActivity_SmileApp> xi = Robolectric.buildActivity(PlayingGxiActivity_SmileApp.class, intent).setup();
        PlayingGxiActivity_SmileApp playing = xi.get();
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) playing.findViewById(R.id.tabs);
        assertEquals("India", text(tabs.getTabAt(0).getCustomView(), R.id.tvTitle));
        assertEquals("Sri Lanka", text(tabs.getTabAt(1).getCustomView(), R.id.tvTitle));
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("Sri Lanka", playing.getSupportActionBar().getTitle().toString());
        ViewPager pager = (ViewPager) playing.findViewById(R.id.viewpager);
        // Asks the pager adapter for page 1's fragment and reads its list from the fragment's
        // view.
        final RecyclerView squad = (RecyclerView) ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.listLiveMatch);
        Served.waitFor(() -> squad.getChildCount() > 0);
        assertEquals(6, squad.getAdapter().getItemCount());
        assertEquals("Karunaratne", text(squad.getChildAt(0), R.id.tvTeamName));
        // The first squad row has its header hidden.
        assertEquals(View.GONE, squad.getChildAt(0).findViewById(R.id.tvHeader).getVisibility());
        squad.getChildAt(2).findViewById(R.id.lout_main).performClick();
        Intent player = shadowOf(playing).getNextStartedActivity();
        assertEquals(Playerinfo_Activity_SmileApp.class.getName(), player.getComponent().getClassName());
        assertEquals("23", player.getStringExtra("playerId"));
        // The series id comes from the seriesid extra that open set to "2637".
        assertEquals("2637", player.getStringExtra("seriesId"));
        xi.pause().stop().destroy();
    }

    @Test
    public void aRebuiltInfoPageSendsEachPlayerAndSquadOnce() {
        open("20101", LIVE, "inprogress");
        final TableLayout before = (TableLayout) page(LiveInfoFragment.class).findViewById(R.id.tabInfo);
        Served.waitFor(() -> before.getChildCount() == 8);
        // Rebuilding the info page makes the same fragment create its view and load again. The
        // counts below check that the lists it sends were not doubled.
        View info = rebuild(LiveInfoFragment.class);
        final TableLayout table = (TableLayout) info.findViewById(R.id.tabInfo);
        Served.waitFor(() -> table.getChildCount() == 8);
        info.findViewById(R.id.lout_second_team).performClick();
        Bundle lists = started().getBundleExtra("array");
        // 12 = 6 + 6, the two squads together, each player once.
        assertEquals(12, ((ArrayList<?>) lists.getSerializable("player")).size());
        assertEquals(6, ((ArrayList<?>) lists.getSerializable("team1")).size());
        assertEquals(6, ((ArrayList<?>) lists.getSerializable("team2")).size());
    }

    @Test
    public void scorecardShowsOneExpandableCardAnInnings() {
        open("20101", LIVE, "inprogress");
        final RecyclerView list = (RecyclerView) page(ScorecardFragment.class).findViewById(R.id.listLiveMatch);
        // Two cards, one for each innings.
        Served.waitFor(() -> list.getChildCount() == 2);
        // The status shown is the status extra that open passed.
        assertEquals("India need 120 runs in 142 balls", text(page(ScorecardFragment.class), R.id.tvStatus));
        LinearLayout first = (LinearLayout) ((ViewGroup) list.getChildAt(0).findViewById(R.id.expandableLayout)).getChildAt(0);
        LinearLayout second = (LinearLayout) ((ViewGroup) list.getChildAt(1).findViewById(R.id.expandableLayout)).getChildAt(0);
        assertEquals("Sri Lanka", text(first, R.id.tvParent));
        // The scorecard writes scores with a dash, "264-7", where the live tab writes "264/7".
        assertEquals("264-7 (50)", text(first, R.id.tvScore));
        // the first card starts collapsed, the second expanded
        assertEquals(1, first.getChildCount());
        assertEquals(2, second.getChildCount());
        assertEquals("145-3 (26.4)", text(second, R.id.tvTotal));
        // The total is the sum of the parts: 0 + 2 + 6 + 0 + 0 = 8.
        assertEquals("8 b 0, lb 2, w 6, nb 0, p 0", text(second, R.id.tvextrasValue));
        TableLayout batting = (TableLayout) second.findViewById(R.id.tabbatsman);
        // a header, then each batsman's row, dismissal and separator
        assertEquals(10, batting.getChildCount());
        assertEquals("Rohit Sharma", cell(batting, 1, R.id.tvHeader));
        assertEquals("40", cell(batting, 1, R.id.tvR));
        // Strike rate is runs × 100 / balls. 40 runs off 51 balls gives 4000 / 51 ≈ 78.43.
        assertEquals("78.43", cell(batting, 1, R.id.tvSR));
        assertEquals("c Mathews b Rajitha", cell(batting, 2, R.id.tvHeader));
        TableLayout bowling = (TableLayout) second.findViewById(R.id.tabbowlerman);
        assertEquals("Lasith Malinga", cell(bowling, 1, R.id.tvHeader));
        // 4.4 overs means four overs and four balls, 28 balls in all. The rate shown is runs per
        // six balls.
        assertEquals("4.4", cell(bowling, 1, R.id.tvR));
        assertEquals("6.43", cell(bowling, 1, R.id.tvSR));
        TableLayout wickets = (TableLayout) second.findViewById(R.id.tableWicket);
        assertEquals("KL Rahul", cell(wickets, 2, R.id.tvHeader));
        assertEquals("137-2", cell(wickets, 2, R.id.tvScore));
        assertEquals("26.2", cell(wickets, 2, R.id.tvOver));
        // An innings with no power plays leaves that table with no rows at all, not even a header.
        assertEquals(0, ((TableLayout) second.findViewById(R.id.tablePowerPlay)).getChildCount());

        // Tapping a card's header expands it to two children; a second tap collapses it back to
        // one.
        first.getChildAt(0).performClick();
        assertEquals(2, first.getChildCount());
        // 1 + 4 + 5 + 2 + 0 = 12.
        assertEquals("12 b 1, lb 4, w 5, nb 2, p 0", text(first, R.id.tvextrasValue));
        // a batsman without a dismissal is left out
        assertEquals(10, ((TableLayout) first.findViewById(R.id.tabbatsman)).getChildCount());
        TableLayout powerPlays = (TableLayout) first.findViewById(R.id.tablePowerPlay);
        // A header plus two power-play rows.
        assertEquals(3, powerPlays.getChildCount());
        assertEquals("Mandatory", cell(powerPlays, 1, R.id.tvHeader));
        assertEquals("0.1-10", cell(powerPlays, 1, R.id.tvScore));
        assertEquals("47", cell(powerPlays, 1, R.id.tvOver));
        first.getChildAt(0).performClick();
        assertEquals(1, first.getChildCount());

        // Tapping a batting row opens the player screen with that batsman's id.
        batting.getChildAt(1).performClick();
        Intent player = started();
        assertEquals(Playerinfo_Activity_SmileApp.class.getName(), player.getComponent().getClassName());
        assertEquals("11", player.getStringExtra("playerId"));
    }

    @Test
    public void aScorecardWithoutInningsShowsNoMatch() {
        open("20102", PREVIEW, "Preview");
        final View scorecard = page(ScorecardFragment.class);
        Served.waitFor(() -> scorecard.findViewById(R.id.loutNoData).isShown());
        // A preview has no innings, so its scorecard is expected to show the no-match text.
        assertEquals(activity.getString(R.string.no_match), text(scorecard, R.id.tvNoData));
    }

    @Test
    public void aScorecardRowBoundAgainKeepsItsCard() {
        open("20101", LIVE, "inprogress");
        final RecyclerView list = (RecyclerView) page(ScorecardFragment.class).findViewById(R.id.listLiveMatch);
        Served.waitFor(() -> list.getChildCount() == 2);
        // rows recycled for innings that were shown before
        ViewGroup again = (ViewGroup) bind(list, 1).findViewById(R.id.expandableLayout);
        assertEquals(1, again.getChildCount());
        assertEquals("145-3 (26.4)", text(again, R.id.tvTotal));
        assertEquals("Sri Lanka", text(bind(list, 0), R.id.tvParent));
    }

    @Test
    public void aScorecardStillInItsFirstInningsShowsIt() {
        // This sample match has only its first innings, which is expected to show as a single
        // card.
        open("20105", "2019/2019_WC/SA_BAN_JUN02/", "inprogress");
        final RecyclerView list = (RecyclerView) page(ScorecardFragment.class).findViewById(R.id.listLiveMatch);
        Served.waitFor(() -> list.getChildCount() == 1);
        assertEquals("South Africa opt to bat", text(page(ScorecardFragment.class), R.id.tvStatus));
        LinearLayout first = (LinearLayout) ((ViewGroup) list.getChildAt(0).findViewById(R.id.expandableLayout)).getChildAt(0);
        assertEquals("South Africa", text(first, R.id.tvParent));
        assertEquals("68-1 (10.2)", text(first, R.id.tvScore));
        // Only after expanding does the batting table show its first batsman.
        first.getChildAt(0).performClick();
        assertEquals("Quinton de Kock", cell((TableLayout) first.findViewById(R.id.tabbatsman), 1, R.id.tvHeader));
    }

    @Test
    public void aScorecardSentAsAnEmptyListShowsNoMatch() {
        // This sample sends its scorecard as an empty list, which is expected to show the same
        // no-match text as no innings at all.
        open("20104", "2019/2019_WC/AFG_WI_JUL04/", "Upcoming");
        final View scorecard = page(ScorecardFragment.class);
        Served.waitFor(() -> scorecard.findViewById(R.id.loutNoData).isShown());
        assertEquals(activity.getString(R.string.no_match), text(scorecard, R.id.tvNoData));
    }

    @Test
    public void oversTabShowsTheSummaryAndOneRowAnOverAndPagesBack() {
        open("20101", LIVE, "inprogress");
        // The live tab is loaded first: its players supply the names the overs rows show when
        // older pages load.
        liveList();
        View overs = page(OverCommentaryFragment.class);
        final TableLayout rows = (TableLayout) overs.findViewById(R.id.tabOvers);
        Served.waitFor(() -> rows.getChildCount() == 4);
        assertEquals("P'SHIP 8(6)", text(overs, R.id.tvFirstTitle));
        assertEquals("145/3", text(overs, R.id.tvruns));
        assertEquals("Sri Lanka", text(overs, R.id.tvTitle1));
        TableLayout players = (TableLayout) overs.findViewById(R.id.tabInfo);
        assertEquals("Pant", cell(players, 2, R.id.tvHeader));
        assertEquals("6.67", cell(players, 4, R.id.tvSR));
        // Overs are listed newest first, so over 27 comes first. Its ball views are 4, with the
        // wicket as the second.
        assertEquals("Ov 27", cell(rows, 0, R.id.tvOver));
        assertEquals("10 runs", cell(rows, 0, R.id.tvruns));
        LinearLayout balls = (LinearLayout) rows.getChildAt(0).findViewById(R.id.lout_over);
        assertEquals(4, balls.getChildCount());
        assertEquals("W", ((TextView) balls.getChildAt(1)).getText().toString());

        final ScrollBottom bottom = new ScrollBottom((android.widget.ScrollView) overs.findViewById(R.id.scrollOver));
        // Each scroll to the bottom asks for older overs: 4 rows become 7, then 9.
        bottom.reach();
        Served.waitFor(() -> rows.getChildCount() == 7);
        // the names come from the players that the LIVE tab loaded
        assertEquals("Malinga to Rahul & Kohli", cell(rows, 4, R.id.tvdesc));
        bottom.reach();
        Served.waitFor(() -> rows.getChildCount() == 9);

        rows.getChildAt(0).performClick();
        Intent over = started();
        assertEquals(OverInfoActivity_SmileApp.class.getName(), over.getComponent().getClassName());
        // The over screen gets the match id, innings id 2 and over number 27 as strings.
        assertEquals("20101", over.getStringExtra("id"));
        assertEquals("2", over.getStringExtra("inid"));
        assertEquals("27", over.getStringExtra("over_no"));
        players.getChildAt(1).performClick();
        // Tapping a row of the player table also opens the player screen.
        assertEquals("13", started().getStringExtra("playerId"));
    }

    /** The overs tab of match 20103: two overs of the chase, then the last over of the first innings. */
    View chaseOvers() {
        open("20103", CHASE, "inprogress");
        View overs = page(OverCommentaryFragment.class);
        final TableLayout rows = (TableLayout) overs.findViewById(R.id.tabOvers);
        Served.waitFor(() -> rows.getChildCount() == 3);
        // Over 40, the last row, belongs to the first innings: the chase has only two overs so
        // far.
        assertEquals("Ov 40", cell(rows, 2, R.id.tvOver));
        return overs;
    }

    @Test
    public void pagingBackFromOverFortyLoadsTheOversBeforeIt() {
        View overs = chaseOvers();
        final TableLayout rows = (TableLayout) overs.findViewById(R.id.tabOvers);
        // over 40 is the last of the block /40, which is asked for next
        new ScrollBottom((android.widget.ScrollView) overs.findViewById(R.id.scrollOver)).reach();
        Served.waitFor(() -> rows.getChildCount() == 5);
        assertEquals("Ov 39", cell(rows, 3, R.id.tvOver));
        // The block ending at over 40 brings over 39 and then over 21. Rows above 39 were not
        // asked for again.
        assertEquals("Ov 21", cell(rows, 4, R.id.tvOver));
    }

    @Test
    public void pagingBackShowsTheFirstInningsOversThatShareNumbersWithTheChase() {
        View overs = chaseOvers();
        final TableLayout rows = (TableLayout) overs.findViewById(R.id.tabOvers);
        ScrollBottom bottom = new ScrollBottom((android.widget.ScrollView) overs.findViewById(R.id.scrollOver));
        bottom.reach();
        Served.waitFor(() -> rows.getChildCount() == 5);
        bottom.reach();
        // overs 20, 2 and 1 of the first innings, though the chase has an over 2 and an over 1 too
        Served.waitFor(() -> rows.getChildCount() == 8);
        // Rows with the same over numbers as the chase are still expected as separate
        // first-innings rows.
        assertEquals("Ov 2", cell(rows, 6, R.id.tvOver));
        assertEquals("Ov 1", cell(rows, 7, R.id.tvOver));
        rows.getChildAt(6).performClick();
        Intent over = started();
        // The innings id tells the two over-2 rows apart: the row tapped here belongs to innings
        // 1.
        assertEquals("1", over.getStringExtra("inid"));
        assertEquals("2", over.getStringExtra("over_no"));
    }

    /** Scrolls a scroll view to the very bottom of its content. */
    static class ScrollBottom {
        final android.widget.ScrollView view;

        ScrollBottom(android.widget.ScrollView view) {
            this.view = view;
        }

        void reach() {
            // Waits until the scroll view has been laid out; before that its height is 0 and the
            // target offset would be wrong.
            Served.waitFor(() -> view.getHeight() > 0);
            // scrollTo to the position the view already has changes nothing and reports no scroll.
            // Scrolling to the top first makes every call a real scroll that reaches the bottom,
            // even when the view is already there.
            view.scrollTo(0, 0);
            // The bottom offset is content height minus view height. For example, content 3,000
            // high in a view 800 high scrolls to 2,200.
            view.scrollTo(0, view.getChildAt(0).getBottom() - view.getHeight());
        }
    }

    @Test
    public void theLiveTabsBroadcastReloadsTheOvers() {
        open("20101", LIVE, "inprogress");
        View overs = page(OverCommentaryFragment.class);
        final TableLayout rows = (TableLayout) overs.findViewById(R.id.tabOvers);
        liveList();
        Served.waitFor(() -> rows.getChildCount() == 4 && !overs.findViewById(R.id.progressBar).isShown());
        // sendBroadcastSync delivers the broadcast on this thread before returning, so the overs
        // tab's progress bar can be checked straight away.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("OverData"));
        assertEquals(View.VISIBLE, overs.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aPreviewOpenedFromItsCardShowsNoMatchUnderHighlights() {
        // the card of a match in preview hands over no innings
        LiveMatchActivity_SmileApp.setTeamIds(new java.util.ArrayList<String>());
        open("20102", PREVIEW, "Preview");
        View highlights = page(HighlightsFragment.class);
        assertEquals(activity.getString(R.string.no_match), text(highlights, R.id.tvNoData));
        assertEquals(View.GONE, highlights.findViewById(R.id.lout_main).getVisibility());
    }

    @Test
    public void highlightsSpinnersRebuildTheTableOfBalls() {
        open("20101", LIVE, "inprogress");
        View highlights = page(HighlightsFragment.class);
        final TableLayout table = (TableLayout) highlights.findViewById(R.id.tabInfo);
        // Three rows of highlighted balls for the first innings and the first kind.
        Served.waitFor(() -> table.getChildCount() == 3);
        Spinner innings = (Spinner) highlights.findViewById(R.id.spinner1);
        final Spinner kinds = (Spinner) highlights.findViewById(R.id.spinner2);
        assertEquals(2, innings.getAdapter().getCount());
        assertEquals("Sri Lanka", innings.getAdapter().getItem(1));
        assertEquals("3.4", cell(table, 0, R.id.tvOver));
        // The first row has its header hidden, while the wicket row shows the batsman's score as
        // its header.
        assertEquals(View.GONE, table.getChildAt(0).findViewById(R.id.tvHeader).getVisibility());
        assertEquals("Mathews 113(128)", cell(table, 2, R.id.tvHeader));
        assertEquals("Bumrah to Mathews, out caught by Rohit", cell(table, 2, R.id.tvdesc));

        kinds.setSelection(2);
        // Each spinner change rebuilds the table. Kind 2 leaves one row, innings 1 with that kind
        // leaves two, and kind 3 leaves none.
        Served.waitFor(() -> table.getChildCount() == 1);
        assertEquals("44.5", cell(table, 0, R.id.tvOver));
        innings.setSelection(1);
        Served.waitFor(() -> table.getChildCount() == 2);
        assertEquals("26.1", cell(table, 0, R.id.tvOver));
        kinds.setSelection(3);
        Served.waitFor(() -> table.getChildCount() == 0);
    }

    @Test
    public void aRebuiltHighlightsPageShowsEachBallOnce() {
        open("20101", LIVE, "inprogress");
        final TableLayout before = (TableLayout) page(HighlightsFragment.class).findViewById(R.id.tabInfo);
        Served.waitFor(() -> before.getChildCount() == 3);
        View highlights = rebuild(HighlightsFragment.class);
        final TableLayout table = (TableLayout) highlights.findViewById(R.id.tabInfo);
        Served.waitFor(() -> table.getChildCount() == 3);
        ((Spinner) highlights.findViewById(R.id.spinner2)).setSelection(2);
        // Waiting for any change from 3 and then asserting exactly 1 makes a doubled result fail
        // here rather than be waited past.
        Served.waitFor(() -> table.getChildCount() != 3);
        assertEquals(1, table.getChildCount());
        assertEquals("44.5", cell(table, 0, R.id.tvOver));
    }
}
