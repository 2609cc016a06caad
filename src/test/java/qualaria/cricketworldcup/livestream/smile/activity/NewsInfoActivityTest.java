/*
 * Robolectric tests for the news story screen, each started through story(), which puts an image
 * id and image URL in the intent and drives the activity through setup. The tests check the loaded
 * story, a pause while the load is still running, a brief leave and return mid-load, and the
 * offline case. Served.start() runs before every test. Checks on loaded views are held back with
 * Served.waitFor until the story table has rows.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsInfoActivityTest {

    @Before
    public void setUp() {
        Served.start();
    }

    /**
     * The id selects the requested story. The tests use "101" for a story with three paragraphs,
     * and use "102" only where the load is never allowed to finish. setup() drives create, start
     * and resume, so the load has begun before the controller is returned.
     */
    private static ActivityController<NewsInfoActivity_SmileApp> story(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity_SmileApp.class)
                .putExtra("Imageid", id).putExtra("ImageUrl", "opening-stand.jpg");
        return Robolectric.buildActivity(NewsInfoActivity_SmileApp.class, intent).setup();
    }

    @Test
    public void showsTheStoryTitleLocationAndParagraphs() {
        NewsInfoActivity_SmileApp activity = story("101").get();
        final TableLayout table = (TableLayout) activity.findViewById(R.id.tabInfo);
        // The rows arrive from an asynchronous load, so asserting earlier would see an empty
        // table.
        Served.waitFor(() -> table.getChildCount() > 0);
        assertEquals("Openers set up a big chase", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Mumbai", ((TextView) activity.findViewById(R.id.tvPublishDate)).getText().toString());
        // The table has one row per paragraph, so with three paragraphs index 2 is the last one.
        assertEquals(3, table.getChildCount());
        TextView last = (TextView) ((TableRow) table.getChildAt(2)).findViewById(R.id.tvDesc);
        assertEquals("Next: the teams meet again in three days.", last.getText().toString().trim());
        // The loading dialog has to be dismissed once the rows are in, not just left behind the
        // content.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPauseMidLoadClosesTheLoadingDialog() {
        // the load never ends, so the pause comes mid-load
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // The finally block restores the executor, so later tests run their tasks normally again.
        try {
            ActivityController<NewsInfoActivity_SmileApp> controller = story("102");
            // No task ever runs, so the dialog stays up and the pause below is sure to land
            // mid-load.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            controller.pause();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    @Test
    public void leavingBrieflyMidLoadStillShowsTheStory() {
        // The helper receives the way to start the screen. Right after the return the dialog is up
        // again, and the rows still arrive afterwards.
        ActivityController<NewsInfoActivity_SmileApp> controller = Served.leaveAndReturnMidLoad(() -> story("101"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        final TableLayout table = (TableLayout) controller.get().findViewById(R.id.tabInfo);
        Served.waitFor(() -> table.getChildCount() > 0);
        assertEquals(3, table.getChildCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineOnlyTellsSo() {
        // Offline, the screen should only raise the no_data toast and never build a loading
        // dialog, so getLatestDialog stays null.
        ScheduleMatchTypeActivityTest.goOffline();
        story("101");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
