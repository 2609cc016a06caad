/*
 * Tests the player search screen against StubServer's replies. search types a name into the search
 * field and fires the search editor action. The tests then wait on the main looper for either the
 * result list or the no-data panel. The cases are a single hit that opens the player screen with
 * the player's id, a blank name that starts no task, names with no result, and a device with no
 * network, which shows the no-connection text at once.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowsePlayersActivityTest {

    @Before
    public void setUp() {
        Served.start();
    }

    /**
     * Returns right after the editor action, so a search it started may still be loading; callers
     * wait with Served.waitFor before reading results.
     */
    static BrowsePlayersActivity_SmileApps search(String name) {
        BrowsePlayersActivity_SmileApps activity = Robolectric.setupActivity(BrowsePlayersActivity_SmileApps.class);
        EditText field = (EditText) activity.findViewById(R.id.etSearch);
        field.setText(name);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    static void waitForNoData(BrowsePlayersActivity_SmileApps activity, int text) {
        final View noData = activity.findViewById(R.id.loutNoData);
        // isShown is true only when the panel and all its ancestors are visible. Only after that
        // is the panel's text compared with the string resource passed as text.
        Served.waitFor(() -> noData.isShown());
        assertEquals(activity.getString(text), ((TextView) activity.findViewById(R.id.tvNoData)).getText().toString());
    }

    @Test
    public void aFoundPlayerOpensThePlayerScreen() {
        BrowsePlayersActivity_SmileApps activity = search("Kane Foster");
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.listLiveMatch);
        Served.waitFor(() -> list.getAdapter() != null);
        // A RecyclerView creates its child views only during layout, so without this getChildAt(0)
        // would find no row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Kane Foster", ((TextView) list.getChildAt(0).findViewById(R.id.tvHeader)).getText().toString());
        assertEquals("New Zealand", ((TextView) list.getChildAt(0).findViewById(R.id.tvTeamName)).getText().toString());
        list.getChildAt(0).performClick();
        // The click starts the player screen without showing it; getNextStartedActivity takes that
        // intent from the queue of started activities.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Playerinfo_Activity_SmileApp.class.getName(), started.getComponent().getClassName());
        assertEquals("9311", started.getStringExtra("playerId"));
    }

    @Test
    public void anEmptyNameLoadsNothing() {
        // Two spaces count as an empty name: the test expects that no search task is created and
        // that the no-data panel stays gone.
        BrowsePlayersActivity_SmileApps activity = search("  ");
        assertNull(activity.searchTask);
        assertEquals(View.GONE, activity.findViewById(R.id.loutNoData).getVisibility());
    }

    @Test
    public void anEmptyReplyOrNoPlayerShowsNoDataAvailable() {
        waitForNoData(search("Unknown Name"), R.string.no_data_available);
        // Each search sets up a fresh activity, so the second wait cannot pass on the first
        // screen's panel.
        waitForNoData(search("Nobody"), R.string.no_data_available);
    }

    @Test
    public void offlineShowsNoConnection() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every known network is marked disconnected before the screen is set up. The
        // no-connection text is expected without any wait, and no task is expected to exist.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        BrowsePlayersActivity_SmileApps activity = search("Arun");
        assertEquals(activity.getString(R.string.no_data), ((TextView) activity.findViewById(R.id.tvNoData)).getText().toString());
        assertNull(activity.searchTask);
    }
}
