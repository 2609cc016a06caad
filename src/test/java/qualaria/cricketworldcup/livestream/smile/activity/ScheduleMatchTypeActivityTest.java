/*
 * Robolectric tests for the schedule category screen, with the stub server started before each
 * test. The activity should list three categories, and a tap on one should start the filter screen
 * with that category's id, title and filter list. The other cases cover leaving and returning
 * while the load is in flight, a server address nothing listens on, and a device with every
 * network disconnected. The last two each expect a hidden main layout but different no-data
 * strings. goOffline is public and static because other test classes reuse it to reach the same
 * offline state.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import java.util.ArrayList;
import java.util.List;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;
import stubs.StubServer;
import unnamed.ScheduleData;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleMatchTypeActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each activity below loads from the stub server unless a test
        // redirects it.
        Served.start();
    }

    @Test
    public void listsTheCategoriesAndATapOpensItsFilters() {
        ScheduleMatchTypeActivity_SmileApp activity = Robolectric.setupActivity(ScheduleMatchTypeActivity_SmileApp.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.listLiveMatch);
        // The adapter is only asserted on after Served.waitFor's condition holds, so the test
        // depends on the load having delivered its data first.
        Served.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out. Without these
        // two calls getChildAt(1) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Index 1 is the second category row, which the feed gives the title "International" and
        // the id "2" checked below.
        View second = list.getChildAt(1);
        assertEquals("International", ((TextView) second.findViewById(R.id.tvHeader)).getText().toString());
        second.findViewById(R.id.lout_main).performClick();

        // getNextStartedActivity pops the intent recorded by the click, so each extra checked
        // below comes from that one tap.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScheduleFilterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("id"));
        assertEquals("International", started.getStringExtra("title"));
        // The filter extra is read back as a serializable ArrayList. Its element at index 1 and
        // its size of 3 pin down both the order and the count the activity passes on.
        ArrayList<ScheduleData.FilterObject> filters = (ArrayList<ScheduleData.FilterObject>) started.getSerializableExtra("filter");
        assertEquals("Series/Tournaments", filters.get(1).getFilterValue());
        assertEquals(3, filters.size());
    }

    @Test
    public void leavingMidLoadStillListsTheCategories() {
        // The activity is built inside Served.leaveAndReturnMidLoad, so the lifecycle round trip
        // wraps the request that is still outstanding.
        ActivityController<ScheduleMatchTypeActivity_SmileApp> controller = Served.leaveAndReturnMidLoad(() -> Robolectric.buildActivity(ScheduleMatchTypeActivity_SmileApp.class).setup());
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.listLiveMatch);
        Served.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // The progress bar must be hidden once the list is filled, even after the interruption.
        assertEquals(View.GONE, controller.get().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void anUnreachableServerShowsNoDataAvailable() {
        // The current server address is saved so the finally block can put it back for the tests
        // that follow.
        String served = System.getProperty(StubServer.SERVER_PROPERTY);
        // nothing listens on port 1
        System.setProperty(StubServer.SERVER_PROPERTY, "127.0.0.1:1");
        try {
            ScheduleMatchTypeActivity_SmileApp activity = Robolectric.setupActivity(ScheduleMatchTypeActivity_SmileApp.class);
            final TextView noData = (TextView) activity.findViewById(R.id.tvNoData);
            // Unlike the offline case, this failure only shows up once the request fails, so the
            // test waits for the message to become shown.
            Served.waitFor(() -> noData.isShown());
            assertEquals(activity.getString(R.string.no_data_available), noData.getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.lout_main).getVisibility());
        } finally {
            System.setProperty(StubServer.SERVER_PROPERTY, served);
        }
    }

    /** Every network the device reports goes down. */
    public static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every NetworkInfo the manager reports is marked DISCONNECTED, not just the active one,
        // so no connectivity check can find a live network.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    @Test
    public void offlineShowsNoData() {
        // The device goes offline before the activity is created, so the check happens during
        // setup rather than after a failed request.
        goOffline();
        ScheduleMatchTypeActivity_SmileApp activity = Robolectric.setupActivity(ScheduleMatchTypeActivity_SmileApp.class);
        // Asserted with no wait, so the offline message must already be set when setupActivity
        // returns. It is the no_data string, not the no_data_available one used for an unreachable
        // server.
        assertEquals(activity.getString(R.string.no_data), ((TextView) activity.findViewById(R.id.tvNoData)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lout_main).getVisibility());
    }
}
