/*
 * Robolectric tests for the schedule filter screen, started with three filter entries (month,
 * series, country) built through ScheduleData. Each tab's fragment carries its position in the
 * "pos" argument. Tab 1 holds a spinner of series and a match list that reloads whenever a choice
 * is made. The tests check the first list and a reload, a choice with no matches, and loads queued
 * behind a blocked serial executor that only run after the screen is destroyed.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;
import unnamed.ScheduleData;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleFilterActivityTest {

    @Before
    public void setUp() {
        Served.start();
    }

    private static ScheduleFilterActivity open() {
        return start().get();
    }

    /**
     * Each pass calls createFilterObject and then fills and adds category.filterObject. The result
     * is filter keys "1", "2", "3" with the names in order, and the list is passed as the "filter"
     * extra.
     */
    private static ActivityController<ScheduleFilterActivity> start() {
        ScheduleData category = new ScheduleData();
        ArrayList<ScheduleData.FilterObject> filters = new ArrayList<>();
        String[] names = {"Month", "Series/Tournaments", "Country"};
        for (int i = 0; i < names.length; i++) {
            category.createFilterObject();
            category.filterObject.setFilterKey("" + (i + 1));
            category.filterObject.setFilterValue(names[i]);
            filters.add(category.filterObject);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleFilterActivity.class)
                .putExtra("id", "1").putExtra("title", "All Matches").putExtra("filter", filters);
        return Robolectric.buildActivity(ScheduleFilterActivity.class, intent).setup();
    }

    private static View tab(ScheduleFilterActivity activity, int pos) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A tab is found by its "pos" argument rather than by list order. If no fragment has
            // that position, an AssertionError is thrown.
            if (f.getArguments().getInt("pos") == pos) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + pos);
    }

    /**
     * The list is measured and laid out so that its first row view exists. The method returns that
     * row's tvCountry1 text.
     */
    private static String firstDesc(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tvCountry1)).getText().toString();
    }

    @Test
    public void theSeriesTabListsTheChosenSeriesAndAChoiceReloads() {
        ScheduleFilterActivity activity = open();
        View page = tab(activity, 1);
        final Spinner spinner = (Spinner) page.findViewById(R.id.ivSpinner);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.FeaturedMatchList);
        Served.waitFor(() -> list.getAdapter() != null);
        assertEquals(4, spinner.getCount());
        // The series spinner has four entries, and entry 0 is the series that is loaded first.
        assertEquals("World Cup 2026", spinner.getItemAtPosition(0));
        // the series' six matches, last served first
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("England vs India, Match 14", firstDesc(list));

        // Each reload sets a new adapter, so the test waits for one that differs from the old
        // instance.
        final RecyclerView.Adapter before = list.getAdapter();
        spinner.setSelection(1);
        Served.waitFor(() -> list.getAdapter() != before);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Sri Lanka vs England, Match 15", firstDesc(list));
    }

    @Test
    public void aChoiceWithNoMatchesShowsNoDataUntilAChoiceWithMatches() {
        ScheduleFilterActivity activity = open();
        View page = tab(activity, 1);
        Spinner spinner = (Spinner) page.findViewById(R.id.ivSpinner);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.FeaturedMatchList);
        final TextView noData = (TextView) page.findViewById(R.id.tvNoData);
        Served.waitFor(() -> list.getAdapter() != null);

        // Entry 3 has no matches, so the no-data text replaces the main layout.
        spinner.setSelection(3);
        Served.waitFor(() -> noData.getVisibility() == View.VISIBLE && noData.isShown());
        assertEquals(activity.getString(R.string.no_data_available), noData.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.lout_main).getVisibility());

        final RecyclerView.Adapter before = list.getAdapter();
        // Entry 2 has four matches. Choosing it must make the main layout visible again, undoing
        // the no-data state.
        spinner.setSelection(2);
        Served.waitFor(() -> list.getAdapter() != before);
        assertEquals(View.VISIBLE, page.findViewById(R.id.lout_main).getVisibility());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void leavingDuringSeveralChoicesRunsNoEarlierLoad() {
        ActivityController<ScheduleFilterActivity> controller = start();
        View page = tab(controller.get(), 1);
        Spinner spinner = (Spinner) page.findViewById(R.id.ivSpinner);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.FeaturedMatchList);
        Served.waitFor(() -> list.getAdapter() != null);
        // the loads wait until the screen is gone
        final CountDownLatch gone = new CountDownLatch(1);
        // The marker is executed last, so on the serial executor it runs only after every earlier
        // task has run.
        final AsyncTask<Void, Void, Void> marker = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        };
        // This task blocks the serial executor until the latch opens, so the loads from both
        // spinner choices stay queued behind it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gone.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        spinner.setSelection(1);
        // Idling the main looper for 200 ms lets the selection be handled before the next one is
        // made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        spinner.setSelection(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The screen is paused, stopped and destroyed while both loads are still waiting.
        controller.pause().stop().destroy();
        // Releasing the blocker lets the queued loads run, now against a destroyed screen.
        gone.countDown();
        // runs after both loads, as the executor is serial
        marker.execute();
        // There is no further assertion. The test fails only through an exception from the queued
        // loads or from the wait.
        Served.waitFor(() -> marker.getStatus() == AsyncTask.Status.FINISHED);
    }
}
