/*
 * Robolectric tests for the records screens. RecordActivity_SmileApp lists record categories on
 * tabbed pages, and tapping a category starts RecordDetaillActivity. That screen shows one tab per
 * format over a records table, and a spinner narrows it to one entry. detailController() opens the
 * detail screen for "Most Wickets". table() reads one row of the current page as space-joined
 * cells, and tabs() joins the tab titles. The tests also cover a brief leave mid-load, a missing
 * stats URL, and the offline case, where neither screen loads anything.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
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
import unnamed.ApiUrls;
import unnamed.RecordMatchFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Before
    public void setUp() {
        Served.start();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    /** The list of the BOWLING tab's page. */
    static RecyclerView bowlingList(RecordActivity_SmileApp activity) {
        // Index 1 of the FragmentManager list is taken as the BOWLING page, so this depends on
        // fragments being added in tab order.
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listLiveMatch);
    }

    static RecordDetaillActivity detail() {
        return detailController().get();
    }

    /**
     * These extras match the intent that a tap on the "Most Wickets" category produces, as
     * aCategoryTapOpensItsRecords checks. recordType is a single space.
     */
    static ActivityController<RecordDetaillActivity> detailController() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetaillActivity.class);
        intent.putExtra("type", "Most Wickets");
        intent.putExtra("valuetype", "mostWickets");
        intent.putExtra("recordType", " ");
        return Robolectric.buildActivity(RecordDetaillActivity.class, intent).setup();
    }

    /** The cells of the shown records table, row by row. */
    static String table(RecordDetaillActivity activity, int row) {
        // The page is the fragment whose list index equals the pager's current item, which assumes
        // list order follows pager positions.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        TableRow r = (TableRow) ((TableLayout) page.getView().findViewById(R.id.tabInfo)).getChildAt(row);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < r.getChildCount(); i++) {
            // Cells are joined by a single space with none after the last one, so the header row
            // reads "Bowler M O W Eco BBw".
            sb.append(((TextView) r.getChildAt(i)).getText()).append(i + 1 < r.getChildCount() ? " " : "");
        }
        return sb.toString();
    }

    static String tabs(RecordDetaillActivity activity) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab's title is read from tvTitle in its custom view. The titles are joined with
            // spaces, and the trailing space is trimmed.
            sb.append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tvTitle)).getText()).append(" ");
        }
        return sb.toString().trim();
    }

    @Test
    public void aCategoryTapOpensItsRecords() {
        RecordActivity_SmileApp activity = Robolectric.setupActivity(RecordActivity_SmileApp.class);
        final RecyclerView list = bowlingList(activity);
        Served.waitFor(() -> list.getAdapter() != null);
        // Without measure and layout the list has no child views to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Most Wickets", ((TextView) list.getChildAt(0).findViewById(R.id.tvHeader)).getText().toString());
        // Robolectric records the started intent instead of launching the screen, and
        // getNextStartedActivity returns that intent.
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetaillActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Most Wickets", started.getStringExtra("type"));
        assertEquals("mostWickets", started.getStringExtra("valuetype"));
        assertEquals(" ", started.getStringExtra("recordType"));
    }

    @Test
    public void recordsBySeriesAndARowOpensThePlayer() {
        final RecordDetaillActivity activity = detail();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Three tabs appear once the overall records have arrived.
        Served.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("TEST ODI T20I", tabs(activity));
        assertEquals("Bowler M O W Eco BBw", table(activity, 0));
        assertEquals("Asif Rana 52 468.0 180 3.90 6/30", table(activity, 1));
        Spinner spinner = (Spinner) activity.findViewById(R.id.ivSpinner);
        assertEquals(3, spinner.getCount());
        // Choosing entry 1 reloads the records, and only the ODI tab remains.
        spinner.setSelection(1);
        Served.waitFor(() -> tabs.getTabCount() == 1);
        assertEquals("ODI", tabs(activity));
        assertEquals("Dale Morkel 8 72.0 21 3.90 6/30", table(activity, 1));
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        ((TableLayout) page.getView().findViewById(R.id.tabInfo)).getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Playerinfo_Activity_SmileApp.class.getName(), started.getComponent().getClassName());
        assertEquals("2201", started.getStringExtra("playerId"));

        // the overall entry can be chosen again
        spinner.setSelection(0);
        // Selecting entry 0 again brings back all three tabs and the same first record. The
        // spinner still holds three entries, so the reload does not grow its adapter.
        Served.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("Asif Rana 52 468.0 180 3.90 6/30", table(activity, 1));
        assertEquals(3, spinner.getAdapter().getCount());
    }

    @Test
    public void leavingBrieflyMidLoadStillShowsTheRecords() {
        ActivityController<RecordDetaillActivity> controller = Served.leaveAndReturnMidLoad(() -> detailController());
        final RecordDetaillActivity activity = controller.get();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        Served.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("Asif Rana 52 468.0 180 3.90 6/30", table(activity, 1));
        // Once the records are shown after returning, the progress bar must be GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void anEmptyReplyShowsNoDataAvailable() {
        String served = ApiUrls.TOP_STATS_URL;
        // TOP_STATS_URL is a shared static, restored in finally so the other tests see the served
        // value.
        ApiUrls.TOP_STATS_URL = served + "-missing";
        try {
            RecordActivity_SmileApp activity = Robolectric.setupActivity(RecordActivity_SmileApp.class);
            // Fragment 0 is the first tab's page.
            final View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
            Served.waitFor(() -> page.findViewById(R.id.loutNoData).isShown());
            assertEquals(activity.getString(R.string.no_data_available), ((TextView) page.findViewById(R.id.tvNoData)).getText().toString());
        } finally {
            ApiUrls.TOP_STATS_URL = served;
        }
    }

    @Test
    public void offlineLoadsNothing() {
        offline();
        RecordActivity_SmileApp activity = Robolectric.setupActivity(RecordActivity_SmileApp.class);
        assertEquals(activity.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        // Offline, no adapter is ever set on the bowling list.
        assertNull(bowlingList(activity).getAdapter());
        // Clearing the recorded toasts ensures the next check sees only the detail screen's toast,
        // not the one left by the first screen.
        ShadowToast.reset();
        RecordDetaillActivity records = detail();
        assertEquals(activity.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        // The detail screen builds no tabs offline.
        assertEquals(0, ((TabLayout) records.findViewById(R.id.tabs)).getTabCount());
    }
}
