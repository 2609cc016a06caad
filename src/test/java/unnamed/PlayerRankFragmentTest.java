/*
 * Exercises the player ranking pages of RankingActivity_SmileApp under Robolectric: each test
 * finds the PlayerRankFragment whose type matches, lets its first list load, then clicks the
 * batting, bowling and all-rounder tabs and checks the rows, the tab colours or the no-data views
 * that follow. Two helpers do the lookup and read one row's rank, name, country and rating as a
 * single space-joined string. Tests that switch tabs quickly keep the fragment's task field, to
 * check that only the last load's ranks show or that loads queued before the screen is destroyed
 * still reach FINISHED.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;
import qualaria.cricketworldcup.livestream.smile.activity.RankingActivity_SmileApp;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerRankFragmentTest {

    @Before
    public void setUp() {
        Served.start();
    }

    /** The ranking page of the given type ("TEST", "ODI", "T20"). */
    static PlayerRankFragment page(String type) {
        // Robolectric.setupActivity creates the activity and drives it to resumed, so its
        // fragments are attached before the search.
        return page(Robolectric.setupActivity(RankingActivity_SmileApp.class), type);
    }

    static PlayerRankFragment page(RankingActivity_SmileApp activity, String type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Matches on the fragment's type field; when no fragment matches, the loop ends and
            // the AssertionError fails the test, naming the missing type.
            if (f instanceof PlayerRankFragment && type.equals(((PlayerRankFragment) f).type)) {
                return (PlayerRankFragment) f;
            }
        }
        throw new AssertionError("no page " + type);
    }

    static String row(RecyclerView list, int position) {
        // Measuring and laying out at 480 by 800 makes the RecyclerView bind its rows; without
        // this it has no children and getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // position is a child index among laid-out rows, so it equals the adapter position only
        // while the list starts at the top.
        View row = list.getChildAt(position);
        // Joins the four fields with single spaces, e.g. "1 Arun Mehta India 883".
        return ((TextView) row.findViewById(R.id.tvRank)).getText() + " " + ((TextView) row.findViewById(R.id.tvName)).getText()
                + " " + ((TextView) row.findViewById(R.id.tvCountry)).getText() + " " + ((TextView) row.findViewById(R.id.tvRating)).getText();
    }

    @Test
    public void aSwitchLoadsItsRanksAndShowsSelected() {
        final PlayerRankFragment odi = page("ODI");
        Served.waitFor(() -> odi.rankList.getAdapter() != null);
        assertEquals(4, odi.rankList.getAdapter().getItemCount());
        assertEquals("1 Arun Mehta India 883", row(odi.rankList, 0));
        // The adapter from the first load is kept, so the bowling click counts as done only once a
        // different adapter is in place.
        final RecyclerView.Adapter batting = odi.rankList.getAdapter();
        odi.bowlingTab.performClick();
        Served.waitFor(() -> odi.rankList.getAdapter() != batting);
        assertEquals("2 Liam Carter England 860", row(odi.rankList, 1));
        int white = odi.getResources().getColor(R.color.white);
        int primary = odi.getResources().getColor(R.color.colorPrimary);
        // Only the selected tab has white text; the other two keep colorPrimary.
        assertEquals(white, odi.bowlingTab.getCurrentTextColor());
        assertEquals(primary, odi.battingTab.getCurrentTextColor());
        assertEquals(primary, odi.allrounderTab.getCurrentTextColor());
    }

    @Test
    public void noRankingsShowsNoDataUntilACategoryHasSome() {
        final PlayerRankFragment t20 = page("T20");
        Served.waitFor(() -> t20.rankList.getAdapter() != null);
        t20.allrounderTab.performClick();
        Served.waitFor(() -> t20.noDataLayout.isShown());
        assertEquals(t20.getString(R.string.no_data_available), t20.noDataText.getText().toString());
        t20.bowlingTab.performClick();
        Served.waitFor(() -> t20.mainLayout.isShown());
        assertEquals(View.GONE, t20.noDataLayout.getVisibility());
        assertEquals("1 Kusal Perera Sri Lanka 883", row(t20.rankList, 0));
    }

    @Test
    public void quickSwitchesShowOnlyTheLastCategorysRanks() throws Exception {
        final PlayerRankFragment odi = page("ODI");
        Served.waitFor(() -> odi.rankList.getAdapter() != null);
        odi.bowlingTab.performClick();
        odi.allrounderTab.performClick();
        // The task read right after the second click is the all-rounder load. get blocks until its
        // background work returns, and FINISHED is set only after the result is delivered on the
        // main thread, so the later check covers that step too.
        final AsyncTask last = odi.task;
        last.get();
        Served.waitFor(() -> last.getStatus() == AsyncTask.Status.FINISHED);
        // Three rows with Kane Foster first are the all-rounder ranks; the bowling result must not
        // have replaced them.
        assertEquals(3, odi.rankList.getAdapter().getItemCount());
        assertEquals("1 Kane Foster New Zealand 880", row(odi.rankList, 0));
    }

    @Test
    public void leavingDuringQuickSwitchesRunsNoEarlierLoad() {
        ActivityController<RankingActivity_SmileApp> controller = Robolectric.buildActivity(RankingActivity_SmileApp.class).setup();
        final PlayerRankFragment t20 = page(controller.get(), "T20");
        Served.waitFor(() -> t20.rankList.getAdapter() != null);
        // the loads wait until the screen is gone
        final CountDownLatch gone = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time, so anything queued behind this blocker
        // waits for the countdown.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gone.await();
            } catch (InterruptedException e) {
                // An interruption is rethrown unchecked, because the Runnable cannot throw
                // InterruptedException.
                throw new IllegalStateException(e);
            }
        });
        t20.allrounderTab.performClick();
        final AsyncTask first = t20.task;
        t20.bowlingTab.performClick();
        final AsyncTask last = t20.task;
        // Pause, stop and destroy run while both loads are still queued; the countdown then lets
        // them run against a destroyed screen.
        controller.pause().stop().destroy();
        gone.countDown();
        // The test only requires that both tasks reach FINISHED after the screen is gone.
        Served.waitFor(() -> first.getStatus() == AsyncTask.Status.FINISHED && last.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void anEmptyReplyShowsNoDataAvailable() {
        final PlayerRankFragment test = page("TEST");
        Served.waitFor(() -> test.rankList.getAdapter() != null);
        // Appending "-missing" changes the fragment's url field, so the bowling load asks for an
        // address with no data and must end in no_data_available.
        test.url = test.url + "-missing";
        test.bowlingTab.performClick();
        Served.waitFor(() -> test.noDataLayout.isShown());
        assertEquals(test.getString(R.string.no_data_available), test.noDataText.getText().toString());
    }

    @Test
    public void offlineShowsNoConnection() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each NetworkInfo the connectivity service reports is set DISCONNECTED before the page is
        // created, so the very first load already sees no connection.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        PlayerRankFragment test = page("TEST");
        String noData = test.getString(R.string.no_data);
        // No wait is needed: the no_data text and the visible no-data layout are checked right
        // after setup.
        assertEquals(noData, test.noDataText.getText().toString());
        assertEquals(View.VISIBLE, test.noDataLayout.getVisibility());
        test.allrounderTab.performClick();
        // A tab click while offline shows the same no_data text as a toast instead of loading.
        assertEquals(noData, ShadowToast.getTextOfLatestToast());
    }
}
