/*
 * Robolectric tests that drive MainActivity_SmileApp from launch and check the home match cards,
 * the screens a card opens, the no-data panel for offline and failed feeds, the bottom tabs and
 * the double-back exit. Each test calls start() to build the activity, and shown() then drains the
 * main looper and returns the fragment tagged "main". cards() builds on shown(): it waits for the
 * pager's adapter, then forces a layout and a second idle so that page views exist before a test
 * reads them. The expected texts, such as the ENG vs SA card, depend on the data available once
 * Served.start() has run.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;
import unnamed.ApiUrls;
import unnamed.MatchTabsFragment;
import unnamed.MatchesFragment;
import unnamed.NewsFragment;
import unnamed.SettingFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_SmileAppTest {

    private MainActivity_SmileApp activity;

    @Before
    public void setUp() {
        // Runs before each test, so every test begins after Served.start() and before start()
        // builds the activity.
        Served.start();
    }

    private void start() {
        activity = Robolectric.setupActivity(MainActivity_SmileApp.class);
    }

    private Fragment shown() {
        // Idling first runs any pending fragment transaction, such as the one a tab click commits,
        // so the lookup returns the fragment now shown rather than the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("main");
    }

    private void layout() {
        View root = activity.getWindow().getDecorView();
        // Measuring the decor view at an exact 480x800 and laying it out gives the ViewPager a
        // size, which it needs before it adds page views, so getChildAt returns a card afterwards.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private ViewPager cards() {
        final ViewPager pager = (ViewPager) shown().getView().findViewById(R.id.pager);
        // The adapter only appears once the feed has loaded, so waitFor polls for it; the layout
        // and idle come after it so that pages are built from the loaded adapter.
        Served.waitFor(() -> pager.getAdapter() != null);
        layout();
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsOneCardAMatchOfTheHomeFeed() {
        start();
        ViewPager pager = cards();
        // The home feed used here yields three pages; page 0 is the in-progress match and page 1
        // is a match that has not started.
        assertEquals(3, pager.getAdapter().getCount());
        View card = pager.getChildAt(0);
        assertEquals("ENG vs SA . World Cup", text(card, R.id.tvMatchNum));
        assertEquals("ENG", text(card, R.id.tvCountry1));
        assertEquals("SA", text(card, R.id.tvCountry2));
        assertEquals("259/8 (50)", text(card, R.id.tvScore1));
        assertEquals("168/3 (20.2)", text(card, R.id.tvScore2));
        assertEquals("South Africa need 92 runs in 178 balls", text(card, R.id.tvStatus));
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_notification).getVisibility());

        pager.setCurrentItem(1);
        layout();
        // Page 1 may not be the pager's first child after setCurrentItem, so its view is taken
        // from the Fragment the adapter returns for position 1.
        View preview = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.lbl_livestart).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.tvScore1).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.iv_notification).getVisibility());
        // Only the shape of the start time is checked, for example "5 Jan - 02:30:00 PM", because
        // the exact value depends on how the time is formatted on the running machine.
        assertTrue(text(preview, R.id.tvStatus).matches("\\d+ Jan - \\d\\d:\\d\\d:00 [AP]M"));
    }

    @Test
    public void aCardOpensTheMatchScreenAndItsSeriesPartsTheSeriesScreen() {
        start();
        View card = cards().getChildAt(0);
        // The card's main area starts LiveMatchActivity_SmileApp, carrying the card's id, state,
        // first score and title as string extras.
        card.findViewById(R.id.lout_main).performClick();
        Intent match = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveMatchActivity_SmileApp.class.getName(), match.getComponent().getClassName());
        assertEquals("101", match.getStringExtra("id"));
        assertEquals("inprogress", match.getStringExtra("state"));
        assertEquals("259/8 (50)", match.getStringExtra("score1"));
        assertEquals("ENG vs SA . World Cup", match.getStringExtra("name"));

        // lin1 and rel1 both start ScheduleActivity_SmileApp: lin1 passes type "1" with the series
        // id, and rel1 passes type "0".
        card.findViewById(R.id.lin1).performClick();
        Intent schedule = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScheduleActivity_SmileApp.class.getName(), schedule.getComponent().getClassName());
        assertEquals("1", schedule.getStringExtra("type"));
        assertEquals("2637", schedule.getStringExtra("seriesId"));
        card.findViewById(R.id.rel1).performClick();
        assertEquals("0", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void offlineHomeShowsTheNoDataPanel() {
        // Reuses the offline setup from the browse-series test, so the home screen shows the
        // no_data text and hides the card area.
        BrowseSeriesActivity_SmileAppTest.offline();
        start();
        View home = shown().getView();
        assertEquals(View.GONE, home.findViewById(R.id.lout_main).getVisibility());
        assertEquals(activity.getString(R.string.no_data), text(home, R.id.tvNoData));
    }

    @Test
    public void aFailedHomeFeedShowsTheNoDataPanel() {
        // HOME_SCREEN_URL is a mutable static, so it is saved here and restored in finally;
        // otherwise a failing assertion would leave later tests in the same run pointed at the
        // missing feed.
        String home = ApiUrls.HOME_SCREEN_URL;
        ApiUrls.HOME_SCREEN_URL = "http://mapps2.cricbuzz.com/cbzandroid/2.0/missing";
        try {
            start();
            final View view = shown().getView();
            // The failure arrives only after the request completes, so the test waits for
            // loutNoData to become visible before checking the no_data_available text, which
            // differs from the offline message.
            Served.waitFor(() -> view.findViewById(R.id.loutNoData).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, view.findViewById(R.id.lout_main).getVisibility());
            assertEquals(activity.getString(R.string.no_data_available), text(view, R.id.tvNoData));
        } finally {
            ApiUrls.HOME_SCREEN_URL = home;
        }
    }

    @Test
    public void eachTabShowsItsScreenAndMarksItselfActive() {
        start();
        assertTrue(shown() instanceof MatchesFragment);
        // Each tab click swaps the "main" fragment and shows only that tab's active icon, hiding
        // the active icons of the other tabs.
        activity.findViewById(R.id.layoutmatch).performClick();
        assertTrue(shown() instanceof MatchTabsFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgmatch_active).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgmatch).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imghome_active).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imghome).getVisibility());
        activity.findViewById(R.id.layoutnews).performClick();
        assertTrue(shown() instanceof NewsFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgnews_active).getVisibility());
        activity.findViewById(R.id.layoutmore).performClick();
        assertTrue(shown() instanceof SettingFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgmore_active).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imgnews_active).getVisibility());

        // Back on home, the new pager shows its cards again.
        activity.findViewById(R.id.layouthome).performClick();
        assertTrue(shown() instanceof MatchesFragment);
        // cards() looks the pager up again through shown(), because returning to home gives a new
        // fragment with its own pager.
        assertEquals("ENG vs SA . World Cup", text(cards().getChildAt(0), R.id.tvMatchNum));
    }

    @Test
    public void backOnceShowsTheToastAndTwiceWithinTwoSecondsLeaves() {
        start();
        // The first press only shows the toast and leaves the activity running.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Advancing the clock 2100 ms moves past the two-second window, so the next press counts
        // as a first press again and only the third press, inside the window, finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
