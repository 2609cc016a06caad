/*
 * Robolectric tests for the matches tab's LIVE and RECENT pages against the stub server. The page
 * helper opens the tab in a fresh MainActivity and returns the chosen page's view, and list lays
 * out that page's RecyclerView tall enough to read its rows. The tests check row texts, the ad
 * slot after the first live match, bell visibility, and the intents a row's taps start. They also
 * cover rebinding a recycled row, empty feeds (by swapping the static feed URLs and restoring
 * them), and offline no-data messages. The list and text helpers are package-static so other tests
 * can reuse them.
 */
package unnamed;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;
import qualaria.cricketworldcup.livestream.smile.activity.LiveMatchActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.MainActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.BrowseSeriesActivity_SmileAppTest;
import qualaria.cricketworldcup.livestream.smile.activity.ScheduleActivity_SmileApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchTabsFragmentTest {

    /**
     * Set by each page call, so intents started from that page's rows can be read from this
     * activity.
     */
    private MainActivity_SmileApp activity;

    @Before
    public void setUp() {
        Served.start();
    }

    /** Opens the matches tab and returns the view of its LIVE (0) or RECENT (1) page. */
    private View page(int index) {
        activity = Robolectric.setupActivity(MainActivity_SmileApp.class);
        // Tapping the matches entry adds the tabs fragment. Idling the main looper lets that
        // transaction and its child pages run before the fragments are looked up.
        activity.findViewById(R.id.layoutmatch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tabs = activity.getSupportFragmentManager().findFragmentByTag("main");
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            // Index 0 matches the LiveMatchFragment, and any other index matches the first page
            // that is not one. For example, index 1 against a LiveMatchFragment gives false ==
            // true, so that page is skipped.
            if ((index == 0) == (page instanceof LiveMatchFragment)) {
                return page.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    static RecyclerView list(View page) {
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.listLiveMatch);
        Served.waitFor(() -> list.getAdapter() != null);
        // The 2000-pixel height lets the list lay out every row of these short feeds, so
        // getChildAt reaches all of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void liveListsTheLiveFeedAndARowOpensTheMatchScreen() {
        RecyclerView list = list(page(0));
        // Four items in all, because the adapter inserts an ad row after the first match.
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("12th Match . World Cup", text(row, R.id.tvMatchNum));
        assertEquals("England", text(row, R.id.tvCountry1));
        assertEquals("South Africa", text(row, R.id.tvCountry2));
        assertEquals("259/8 (50)", text(row, R.id.tvScore1));
        assertEquals("168/3 (20.2)", text(row, R.id.tvScore2));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_notification).getVisibility());
        // The extra row after the first match is the ad slot, not a blank match row.
        assertEquals(2, list.getAdapter().getItemViewType(1));
        assertNull(list.getChildAt(1).findViewById(R.id.tvMatchNum));
        assertEquals("13th Match . World Cup", text(list.getChildAt(2), R.id.tvMatchNum));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.iv_notification).getVisibility());

        row.findViewById(R.id.lout_main).performClick();
        Intent match = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveMatchActivity_SmileApp.class.getName(), match.getComponent().getClassName());
        // The tap passes the match id and status as extras. It also fills the static
        // LiveMatchActivity_SmileApp.teamIds, whose first entry is "11".
        assertEquals("101", match.getStringExtra("id"));
        assertEquals("South Africa need 92 runs in 178 balls", match.getStringExtra("status"));
        assertEquals("11", LiveMatchActivity_SmileApp.teamIds.get(0));
    }

    @Test
    public void aRecycledLiveRowShowsNoScoreForAMatchWithoutOne() {
        RecyclerView list = list(page(0));
        RecyclerView.Adapter adapter = list.getAdapter();
        // A holder of view type 1 is first bound to the scored match at position 0 and then to the
        // match at position 2. This proves that binding clears both score fields instead of
        // leaving the previous row's text.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 1);
        adapter.bindViewHolder(row, 0);
        assertEquals("259/8 (50)", text(row.itemView, R.id.tvScore1));
        adapter.bindViewHolder(row, 2);
        assertEquals("", text(row.itemView, R.id.tvScore1));
        assertEquals("", text(row.itemView, R.id.tvScore2));
    }

    @Test
    public void recentListsTheArchiveAndItsRowsOpenTheirScreens() {
        RecyclerView list = list(page(1));
        assertEquals(5, list.getAdapter().getItemCount());
        View row = list.getChildAt(2);
        assertEquals("NZ vs BAN . World Cup", text(row, R.id.tvMatchNum));
        assertEquals("246/4 (44.3)", text(row, R.id.tvScore1));
        assertEquals("244/10 (49.2)", text(row, R.id.tvScore2));
        assertEquals("New Zealand won by 6 wkts", text(row, R.id.tvStatus));
        // The bell shows on the first recent row.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_notification).getVisibility());

        row.findViewById(R.id.lout_main).performClick();
        Intent match = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveMatchActivity_SmileApp.class.getName(), match.getComponent().getClassName());
        assertEquals("100", match.getStringExtra("id"));
        // The same row's points-table link starts the schedule screen with type "0".
        row.findViewById(R.id.tvPointTable).performClick();
        Intent table = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScheduleActivity_SmileApp.class.getName(), table.getComponent().getClassName());
        assertEquals("0", table.getStringExtra("type"));
    }

    @Test
    public void emptyFeedsShowNoMatch() {
        // Both static feed URLs are saved and pointed at empty feeds on the stub, then restored in
        // finally so later tests get the normal feeds.
        String live = ApiUrls.LIVE_MATCHES_URL, archive = ApiUrls.ARCHIVE_MATCHES_URL;
        ApiUrls.LIVE_MATCHES_URL = "http://mapps.cricbuzz.com/empty/matches";
        ApiUrls.ARCHIVE_MATCHES_URL = "http://mapps.cricbuzz.com/empty/archive";
        try {
            final View page = page(0);
            Served.waitFor(() -> page.findViewById(R.id.loutNoData).getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.no_match), text(page, R.id.tvNoData));
            // page(1) builds a new activity, so the recent page is checked in its own fresh
            // screen.
            final View recent = page(1);
            Served.waitFor(() -> recent.findViewById(R.id.loutNoData).getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.no_match), text(recent, R.id.tvNoData));
        } finally {
            ApiUrls.LIVE_MATCHES_URL = live;
            ApiUrls.ARCHIVE_MATCHES_URL = archive;
        }
    }

    @Test
    public void offlineListsSayWhatTheyAre() {
        // Goes offline through the other test class's shared helper before any page is opened.
        BrowseSeriesActivity_SmileAppTest.offline();
        View live = page(0);
        assertEquals("Live Matches", text(live, R.id.textmatches));
        // Offline, the live page shows no_match while the recent page shows no_data with its
        // no-data layout visible, and each header still names its list.
        assertEquals(activity.getString(R.string.no_match), text(live, R.id.tvNoData));
        View recent = page(1);
        assertEquals("Recent Matches", text(recent, R.id.textmatches));
        assertEquals(activity.getString(R.string.no_data), text(recent, R.id.tvNoData));
        assertEquals(View.VISIBLE, recent.findViewById(R.id.loutNoData).getVisibility());
    }
}
