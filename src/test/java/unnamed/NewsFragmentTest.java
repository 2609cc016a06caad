/*
 * Robolectric tests for the paged news list, hosted in a bare AppCompatActivity with the id and
 * type arguments its hosts pass. The first page shows six stories. Scrolling to the end appends
 * the next page until an empty page comes back, which stops any further load. Rebuilding the
 * fragment's view starts again from the first page. A scroll to the end while offline shows a
 * no-data toast, and loads once the network is back. Being offline from the start hides the list
 * layout and shows no_data. host and firstPage are package-static helpers.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import qualaria.cricketworldcup.livestream.smile.activity.ScheduleMatchTypeActivityTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Before
    public void setUp() {
        Served.start();
    }

    /** Shows the fragment with the arguments its hosts give it, and returns its view. */
    static View host(Fragment fragment, String... args) {
        Bundle b = new Bundle();
        // Arguments come in key/value pairs. An odd count makes args[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < args.length; i += 2) {
            b.putString(args[i], args[i + 1]);
        }
        fragment.setArguments(b);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // commitNow runs the fragment's view creation before returning, so getView is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void showsTheFirstPageAndAppendsTheNextAtTheEndUntilAnEmptyPage() throws InterruptedException {
        View view = host(new NewsFragment(), "id", "2637", "type", "schedule");
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.listLiveMatch);
        Served.waitFor(() -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View first = list.getChildAt(0);
        assertEquals("Openers set up a big chase", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Match Report", ((TextView) first.findViewById(R.id.tvStoryType)).getText().toString());
        assertEquals("Spinner takes five on a dry pitch", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());

        // Scrolling far past the end triggers the next page, taking the list from 6 to 10 items.
        list.scrollBy(0, 5000);
        Served.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Two more scrolls to the end, with a pause between them, give any further request time to
        // finish. The count staying at 10 shows that the empty page stopped the loading.
        list.scrollBy(0, 5000);
        Thread.sleep(500);
        list.scrollBy(0, 5000);
        Served.waitFor(() -> true);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** The list once its first page is shown, laid out on a screen of 480 by 800. */
    static RecyclerView firstPage(View view) {
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.listLiveMatch);
        Served.waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void aRebuiltViewShowsTheFirstPageAgain() {
        NewsFragment fragment = new NewsFragment();
        final RecyclerView list = firstPage(host(fragment, "id", "2637", "type", "schedule"));
        list.scrollBy(0, 5000);
        Served.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Detaching and re-attaching destroys and rebuilds the fragment's view. The rebuilt list
        // must again hold only the six first-page items.
        FragmentManager fm = fragment.getFragmentManager();
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        assertEquals(6, firstPage(fragment.getView()).getAdapter().getItemCount());
    }

    @Test
    public void aScrollToTheEndWhileOfflineLoadsTheNextPageOnceBackOnline() {
        final RecyclerView list = firstPage(host(new NewsFragment(), "id", "2637", "type", "schedule"));
        // The device goes offline only after the first page has loaded, so only the
        // scroll-triggered load meets the missing network.
        ScheduleMatchTypeActivityTest.goOffline();
        list.scrollBy(0, 5000);
        assertEquals(list.getContext().getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        // The failed attempt reports through a toast and leaves the six items as they were.
        assertEquals(6, list.getAdapter().getItemCount());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every reported network is set back to CONNECTED, the reverse of goOffline.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.CONNECTED);
        }
        // The list moves up a little first, so the next scroll brings it back onto its end and the
        // next-page load can fire.
        list.scrollBy(0, -100);
        list.scrollBy(0, 5000);
        Served.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void offlineShowsNoData() {
        // Offline before the fragment is created, so its first load fails during hosting and is
        // asserted without waiting.
        ScheduleMatchTypeActivityTest.goOffline();
        View view = host(new NewsFragment(), "id", "2637", "type", "schedule");
        assertEquals(View.GONE, view.findViewById(R.id.lout_main).getVisibility());
        assertEquals(view.getContext().getString(R.string.no_data), ((TextView) view.findViewById(R.id.tvNoData)).getText().toString());
    }
}
