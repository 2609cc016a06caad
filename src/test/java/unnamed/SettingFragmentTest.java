/*
 * Opens MainActivity_SmileApp, taps layoutmore and takes the view of the fragment tagged "main",
 * then clicks its eight tiles in order and checks that each starts its matching screen. The rate
 * tile must start an ACTION_VIEW for the store page of the app's own package, the feedback tile
 * must start no activity, and ll_native must stay GONE.
 */
package unnamed;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;
import qualaria.cricketworldcup.livestream.smile.activity.AboutusActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.BrowsePlayersActivity_SmileApps;
import qualaria.cricketworldcup.livestream.smile.activity.BrowseSeriesActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.MainActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.MoreActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.QuoteActivity;
import qualaria.cricketworldcup.livestream.smile.activity.RankingActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.RecordActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.ScheduleMatchTypeActivity_SmileApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Before
    public void setUp() {
        Served.start();
    }

    @Test
    public void eachTileOpensItsScreenAndTheAdSlotStaysHidden() {
        MainActivity_SmileApp activity = Robolectric.setupActivity(MainActivity_SmileApp.class);
        activity.findViewById(R.id.layoutmore).performClick();
        // Running the main looper until idle applies the fragment change from the click before
        // findFragmentByTag looks for "main".
        shadowOf(Looper.getMainLooper()).idle();
        View menu = activity.getSupportFragmentManager().findFragmentByTag("main").getView();
        // tiles and screens pair by index, e.g. lout_quotes at 3 opens QuoteActivity; a new tile
        // needs its screen at the same index.
        int[] tiles = {R.id.lout_browse_series, R.id.lout_browse_player, R.id.lout_Schedule, R.id.lout_quotes,
                R.id.lout_ranking, R.id.lout_records, R.id.lout_setting, R.id.lout_about};
        Class<?>[] screens = {BrowseSeriesActivity_SmileApp.class, BrowsePlayersActivity_SmileApps.class,
                ScheduleMatchTypeActivity_SmileApp.class, QuoteActivity.class, RankingActivity_SmileApp.class,
                RecordActivity_SmileApp.class, MoreActivity_SmileApp.class, AboutusActivity_SmileApp.class};
        for (int i = 0; i < tiles.length; i++) {
            menu.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the Intent it returns, so each check sees only the
            // Intent from that tile's click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        menu.findViewById(R.id.lout_rate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The address is built from the running package name, so it follows whatever package the
        // test runs under.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), rate.getDataString());
        menu.findViewById(R.id.lout_feedback).performClick();
        // Earlier Intents were already taken, so null here means the feedback click started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, menu.findViewById(R.id.ll_native).getVisibility());
    }
}
