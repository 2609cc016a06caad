/*
 * Covers the series STATS list in SeriesStatsFragment and the StatsDetailActivity_SmileApp it
 * opens. tap hosts the fragment for series 2637 in ODI, checks the five categories, taps one row
 * and returns the started Intent, which later tests launch to check the detail's table and
 * spinner. Detail tests treat a load as done when the header cell in column 2 changes, e.g. to
 * "Wkts" or "Sixes". One test holds the spinner's load across a pause and resume, and another
 * checks that offline only shows a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;
import qualaria.cricketworldcup.livestream.smile.activity.ScheduleMatchTypeActivityTest;
import qualaria.cricketworldcup.livestream.smile.activity.StatsDetailActivity_SmileApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeriesStatsFragmentTest {

    @Before
    public void setUp() {
        Served.start();
    }

    /** Opens the series' STATS list and taps its row at the position; returns what that starts. */
    private static Intent tap(int position) {
        View view = NewsFragmentTest.host(new SeriesStatsFragment(), "id", "2637", "matchType", "odi", "url", ApiUrls.SERIES_STATS_LIST_URL);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.listLiveMatch);
        Served.waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getItemCount());
        // Measure and layout make the list bind its rows so getChildAt finds them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(position);
        // Stat category rows hide their team name view.
        assertEquals(View.GONE, row.findViewById(R.id.tvTeamName).getVisibility());
        // The click goes to the row's lout_main view, not to the row root.
        row.findViewById(R.id.lout_main).performClick();
        // getNextStartedActivity returns the Intent recorded by this click, or null if the click
        // started nothing.
        return shadowOf((Activity) view.getContext()).getNextStartedActivity();
    }

    private static String cell(TableLayout table, int row, int column) {
        // Row index first, then column index; row 0 holds the column titles.
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void listsTheStatCategoriesAndATapOpensTheChosenOne() {
        // Position 1 is the Most Wickets category, sent with the value type mostWickets.
        Intent intent = tap(1);
        assertEquals(StatsDetailActivity_SmileApp.class.getName(), intent.getComponent().getClassName());
        assertEquals("Most Wickets", intent.getStringExtra("type"));
        assertEquals("mostWickets", intent.getStringExtra("valuetype"));
        assertEquals("2637", intent.getStringExtra("seriesNum"));
        assertEquals("odi", intent.getStringExtra("matchType"));
    }

    @Test
    public void theDetailShowsTheChosenTableAndTheSpinnerLoadsAnother() {
        // The Intent from the tap starts the detail, so its extras choose the first table.
        StatsDetailActivity_SmileApp detail = Robolectric.buildActivity(StatsDetailActivity_SmileApp.class, tap(1)).setup().get();
        final TableLayout table = (TableLayout) detail.findViewById(R.id.tabInfo);
        Spinner spinner = (Spinner) detail.findViewById(R.id.ivSpinner);
        Served.waitFor(() -> table.getChildCount() > 1 && cell(table, 0, 2).equals("Wkts"));
        assertEquals("Most Wickets", spinner.getSelectedItem());
        // Six rows are the header plus five players.
        assertEquals(6, table.getChildCount());
        assertEquals("Jasprit Bumrah", cell(table, 1, 0));
        assertEquals("19", cell(table, 1, 2));

        // Spinner position 3 is Sixes, which replaces the header and rows in the same table.
        spinner.setSelection(3);
        Served.waitFor(() -> cell(table, 0, 2).equals("Sixes"));
        assertEquals("Rohit Sharma", cell(table, 1, 0));
        assertEquals("21", cell(table, 1, 2));
    }

    @Test
    public void leavingBrieflyMidLoadStillFillsTheTable() {
        ActivityController<StatsDetailActivity_SmileApp> controller = Robolectric.buildActivity(StatsDetailActivity_SmileApp.class, tap(1)).setup();
        final TableLayout table = (TableLayout) controller.get().findViewById(R.id.tabInfo);
        Served.waitFor(() -> table.getChildCount() > 1 && cell(table, 0, 2).equals("Wkts"));
        // the chosen category's load is held until the user is back, so the screen leaves mid-load
        List<Runnable> held = new ArrayList<>();
        // While the override is set, each task executed is added to held instead of run; the
        // finally resets it so later tests get the normal executor.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            // the user picks another category, which the spinner reports once
            Spinner spinner = (Spinner) controller.get().findViewById(R.id.ivSpinner);
            // Position 3 is the same Sixes category that setSelection(3) picks in the test above.
            spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 3, 3);
            // The activity goes through a full pause, stop, restart, start and resume while the
            // load is held.
            controller.pause().stop().restart().start().resume();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // Exactly one load was queued: coming back must not start a second one.
        assertEquals(1, held.size());
        // The held load now runs on the test thread, after the activity is resumed again.
        held.get(0).run();
        Served.waitFor(() -> cell(table, 0, 2).equals("Sixes"));
        assertEquals("Rohit Sharma", cell(table, 1, 0));
        // The progress bar must be hidden once the late result is shown.
        assertEquals(View.GONE, controller.get().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aCategoryWithoutDataShowsNoDataUntilOneWithData() {
        // The category at position 4 has no data, so the detail opens on the no-data message.
        StatsDetailActivity_SmileApp detail = Robolectric.buildActivity(StatsDetailActivity_SmileApp.class, tap(4)).setup().get();
        final TextView noData = (TextView) detail.findViewById(R.id.tvNoData);
        Served.waitFor(() -> noData.getText().length() > 0);
        assertEquals(detail.getString(R.string.no_data_available), noData.getText().toString());

        final TableLayout table = (TableLayout) detail.findViewById(R.id.tabInfo);
        ((Spinner) detail.findViewById(R.id.ivSpinner)).setSelection(1);
        Served.waitFor(() -> table.getChildCount() > 1);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lout_main).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.loutNoData).getVisibility());
    }

    @Test
    public void offlineOnlyTellsSo() {
        ScheduleMatchTypeActivityTest.goOffline();
        NewsFragmentTest.host(new SeriesStatsFragment(), "id", "2637", "matchType", "odi");
        // Offline, the fragment only shows no_data as a toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
    }
}
