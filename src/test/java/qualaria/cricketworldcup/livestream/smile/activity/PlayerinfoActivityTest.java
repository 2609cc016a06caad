/*
 * Robolectric tests for the player profile screen. Its pages are fragments in the support
 * FragmentManager: an info page, two stats pages (batting, then bowling), a career page and a news
 * list. open() starts the screen for a player id with fixed series extras. page() finds a
 * fragment's view by class and occurrence. texts() flattens the visible text of a view tree into
 * one "|"-separated string, so a whole page can be compared in a single assertion. The tests cover
 * a full reply, an empty reply for id "404", and the offline case.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;
import unnamed.CareerFragment;
import unnamed.NewsFragment;
import unnamed.PlayerInfoFragment;
import unnamed.PlayerStatsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerinfoActivityTest {

    @Before
    public void setUp() {
        Served.start();
    }

    /**
     * The series extras are fixed, so only the player id changes what is requested. The activity
     * is returned after create, start and resume.
     */
    static Playerinfo_Activity_SmileApp open(String playerId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Playerinfo_Activity_SmileApp.class);
        intent.putExtra("playerId", playerId);
        intent.putExtra("seriesId", "123");
        intent.putExtra("seriesName", "name");
        return Robolectric.buildActivity(Playerinfo_Activity_SmileApp.class, intent).setup().get();
    }

    /** The visible texts under a view, joined by "|". */
    static String texts(View view) {
        // A view that is not VISIBLE yields "" and its children are skipped, so hidden parts of a
        // page never show up in the joined string.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Every TextView adds its text followed by "|". For example, a group holding "Bat" and
            // "2" gives "Bat|2|".
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup, such as an image, adds nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Sets every network the ConnectivityManager reports to DISCONNECTED.
     */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    /**
     * index counts only fragments of the given class, in FragmentManager list order. seen++ ==
     * index compares before incrementing, so the first match is index 0. PlayerStatsFragment index
     * 0 is the batting page and index 1 the bowling page. If fewer than index+1 such fragments
     * exist, it throws AssertionError.
     */
    static View page(Playerinfo_Activity_SmileApp activity, Class<?> type, int index) {
        int seen = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && seen++ == index) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void showsInfoStatsAndCareerOfThePlayer() {
        final Playerinfo_Activity_SmileApp activity = open("8733");
        // The action bar title comes from the reply, so its appearance shows the profile data has
        // arrived.
        Served.waitFor(() -> "Liam Carter".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
        final View info = page(activity, PlayerInfoFragment.class, 0);
        final View batting = page(activity, PlayerStatsFragment.class, 0);
        final View bowling = page(activity, PlayerStatsFragment.class, 1);
        final View career = page(activity, CareerFragment.class, 0);
        final RecyclerView news = (RecyclerView) page(activity, NewsFragment.class, 0).findViewById(R.id.listLiveMatch);
        // The pages fill independently, so the test waits until the career, bowling and news pages
        // are all populated before asserting on any of them.
        Served.waitFor(() -> texts(career).contains("Not played") && texts(bowling).contains("Bowling") && news.getAdapter() != null);
        assertTrue(news.getAdapter().getItemCount() > 1);
        assertTrue(texts(info), texts(info).contains("Liam Carter|England|England , Yorkshire|Born|25 Jul 1992|"));
        assertTrue(texts(info), texts(info).contains("|TEST|ODI|T20|Bat|--|--|--|Bowl|2|7|11|"));
        assertTrue(texts(batting), texts(batting).startsWith("Batting|Test|ODI|T20|Matches|41|77|35|Runs|610|402|98|"));
        assertTrue(texts(bowling), texts(bowling).startsWith("Bowling|Test|ODI|T20|Matches|41|77|35|Wickets|168|121|44|"));
        // Career is matched exactly. The T20 format has no matches, so both its debut and its
        // last-played entries read "Not played".
        assertEquals("TEST|Debut|vsIndia,  22 Jul 2014,  Lord's|Last Played|vsAustralia,  12 Jan 2026,  Sydney|"
                + "ODI|Debut|vsIreland,  03 Sep 2013,  Dublin|Last Played|vsWest Indies,  08 Dec 2025,  Bridgetown|"
                + "T20|Debut|Not played|Last Played|Not played|", texts(career));
    }

    @Test
    public void anEmptyReplyShowsNoDataAvailable() {
        final Playerinfo_Activity_SmileApp activity = open("404");
        final View info = page(activity, PlayerInfoFragment.class, 0);
        final View batting = page(activity, PlayerStatsFragment.class, 0);
        final View career = page(activity, CareerFragment.class, 0);
        // isShown is true only when the view and all of its ancestors are visible, so each page's
        // no-data layout must really be on screen.
        Served.waitFor(() -> info.findViewById(R.id.loutNoData).isShown()
                && batting.findViewById(R.id.loutNoData).isShown() && career.findViewById(R.id.loutNoData).isShown());
        String noData = activity.getString(R.string.no_data_available);
        assertEquals(noData + "|", texts(info));
        assertEquals(noData + "|", texts(batting));
        // With the same empty reply, the career page uses no_data rather than no_data_available.
        assertEquals(activity.getString(R.string.no_data) + "|", texts(career));
    }

    @Test
    public void offlineShowsNoConnection() {
        offline();
        Playerinfo_Activity_SmileApp activity = open("1413");
        String noData = activity.getString(R.string.no_data);
        assertEquals(noData + "|", texts(page(activity, PlayerInfoFragment.class, 0)));
        assertEquals(noData + "|", texts(page(activity, CareerFragment.class, 0)));
        // Offline, the batting page shows no visible text at all, so texts() returns "".
        assertEquals("", texts(page(activity, PlayerStatsFragment.class, 0)));
    }
}
