/*
 * Tests the series browsing screen. On setup it fills a spinner with three series and shows the
 * first series' matches in a list, and choosing another entry loads that series' matches. The
 * tests cover series with four, three and no matches, choosing an earlier series again, the
 * no-data panel replacing the main layout and giving way again, and a toast when the device is
 * offline.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseSeriesActivity_SmileAppTest {

    @Before
    public void setUp() {
        Served.start();
    }

    /** Every network the device knows of reports disconnected. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marking each network disconnected before an activity is set up lets that activity's
        // connectivity check find no connection.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    private static String firstMatch(final RecyclerView list, final int count) {
        // Waiting for exactly count items keeps the helper from reading a list that still holds
        // the previous series' matches. For example, 4 must change to 3 before the Tri-Series row
        // is read.
        Served.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // An exact 480x2000 measure and layout make the list create its row views, so the first
        // row can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tvMatchNum)).getText().toString();
    }

    @Test
    public void theSeriesFillTheSpinnerAndEachShowsItsMatchesAgainWhenChosen() {
        BrowseSeriesActivity_SmileApp activity = Robolectric.setupActivity(BrowseSeriesActivity_SmileApp.class);
        Spinner spinner = (Spinner) activity.findViewById(R.id.ivSpinner);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listLiveMatch);
        assertEquals("11th Match . World Cup", firstMatch(list, 4));
        // Three entries in the spinner match the three series the test expects the screen to list.
        assertEquals(3, spinner.getCount());
        assertEquals("Tri-Series", spinner.getItemAtPosition(1));

        // The false flag selects without animation. Idling the looper delivers the posted
        // selection callback that starts the load.
        spinner.setSelection(1, false);
        // The later reselection idles nothing itself; firstMatch's wait runs the looper and
        // delivers that selection.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2nd ODI . Tri-Series", firstMatch(list, 3));

        // the first series can be chosen again
        spinner.setSelection(0, false);
        assertEquals("11th Match . World Cup", firstMatch(list, 4));
    }

    @Test
    public void aSeriesWithoutMatchesShowsNoDataAvailableUntilOneWithMatches() {
        final BrowseSeriesActivity_SmileApp activity = Robolectric.setupActivity(BrowseSeriesActivity_SmileApp.class);
        Spinner spinner = (Spinner) activity.findViewById(R.id.ivSpinner);
        // The spinner is filled by a background load, so index 2 is chosen only after all three
        // entries exist.
        Served.waitFor(() -> spinner.getCount() == 3);
        spinner.setSelection(2, false);
        Served.waitFor(() -> activity.findViewById(R.id.loutNoData).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_data_available), ((TextView) activity.findViewById(R.id.tvNoData)).getText().toString());
        // The no-data panel and the main layout are expected to swap: one is visible while the
        // other is gone, in both directions.
        assertEquals(View.GONE, activity.findViewById(R.id.lout_main).getVisibility());

        // a series with matches shows its list again
        spinner.setSelection(1, false);
        assertEquals("2nd ODI . Tri-Series", firstMatch((RecyclerView) activity.findViewById(R.id.listLiveMatch), 3));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lout_main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loutNoData).getVisibility());
    }

    @Test
    public void offlineShowsNoData() {
        offline();
        BrowseSeriesActivity_SmileApp activity = Robolectric.setupActivity(BrowseSeriesActivity_SmileApp.class);
        // The toast is read straight after setup, with no wait, so the test expects the offline
        // message to be raised during setup.
        assertEquals(activity.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
    }
}
