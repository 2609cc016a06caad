/*
 * Robolectric tests for the over detail screen, opened with a match id, an innings id and an over
 * number in its intent. The tests check one table row per ball with its event badge, a brief leave
 * and return mid-load, and the offline case. Served.start() runs before each test. goOffline marks
 * every NetworkInfo that the ConnectivityManager reports as DISCONNECTED, so the screen sees no
 * connection.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverInfoActivityTest {

    @Before
    public void setUp() {
        Served.start();
    }

    private OverInfoActivity_SmileApp open() {
        return openController().get();
    }

    /**
     * Every test asks for the same over: match "20101", innings "2", over "27". The returned
     * controller has already gone through create, start and resume.
     */
    private ActivityController<OverInfoActivity_SmileApp> openController() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverInfoActivity_SmileApp.class)
                .putExtra("id", "20101").putExtra("inid", "2").putExtra("over_no", "27");
        return Robolectric.buildActivity(OverInfoActivity_SmileApp.class, intent).setup();
    }

    @Test
    public void showsOneRowABallWithItsEventBadge() {
        OverInfoActivity_SmileApp activity = open();
        final TableLayout overs = (TableLayout) activity.findViewById(R.id.tabOvers);
        // Rows are added only after the asynchronous load, so the assertions wait for the first
        // one.
        Served.waitFor(() -> overs.getChildCount() > 0);
        // the first element of the reply is the over itself, not a ball
        assertEquals(4, overs.getChildCount());
        // Row 0 is ball 26.4, a boundary, so its badge is visible and its first child reads "4".
        TableRow four = (TableRow) overs.getChildAt(0);
        assertEquals("Ov 26.4", ((TextView) four.findViewById(R.id.tvOver)).getText().toString());
        assertEquals("Malinga to Kohli, FOUR, driven through the covers", ((TextView) four.findViewById(R.id.tvdesc)).getText().toString());
        LinearLayout badge = (LinearLayout) four.findViewById(R.id.lout_over1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("4", ((TextView) badge.getChildAt(0)).getText().toString());
        // Row 2 is a wicket ball, so its badge text is "W".
        assertEquals("W", ((TextView) ((LinearLayout) overs.getChildAt(2).findViewById(R.id.lout_over1)).getChildAt(0)).getText().toString());
        // an event that is neither four, six nor wicket hides the badge
        assertEquals(View.GONE, overs.getChildAt(1).findViewById(R.id.lout_over1).getVisibility());
    }

    @Test
    public void leavingBrieflyMidLoadStillShowsTheOver() {
        // The lambda lets the helper start the screen itself and then leave and return while the
        // load runs.
        ActivityController<OverInfoActivity_SmileApp> controller = Served.leaveAndReturnMidLoad(() -> openController());
        final TableLayout overs = (TableLayout) controller.get().findViewById(R.id.tabOvers);
        Served.waitFor(() -> overs.getChildCount() > 0);
        assertEquals(4, overs.getChildCount());
    }

    /** Every network the device reports goes down. */
    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each network's shadow gets DISCONNECTED status, so none of them reports a connection.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    @Test
    public void offlineShowsNoDataAndLoadsNothing() {
        goOffline();
        OverInfoActivity_SmileApp activity = open();
        // Idling the main looper runs all posted work, so the toast and the table are checked
        // after the screen has reacted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        // Offline, not a single row is added to the overs table.
        assertEquals(0, ((TableLayout) activity.findViewById(R.id.tabOvers)).getChildCount());
    }
}
