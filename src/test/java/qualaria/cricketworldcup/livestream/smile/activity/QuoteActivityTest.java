/*
 * Robolectric tests for the quotes screen, which loads quotes from ApiUrls.QUOTES_URL into a
 * RecyclerView. The tests check the four served quotes, a brief leave and return mid-load, and a
 * failed load. For the failed load the test points the static URL at a missing resource and
 * restores it in finally.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;
import unnamed.ApiUrls;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QuoteActivityTest {

    @Before
    public void setUp() {
        Served.start();
    }

    @Test
    public void showsTheServedQuotes() {
        QuoteActivity activity = Robolectric.setupActivity(QuoteActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.listLiveMatch);
        // The adapter is set only once the load finishes, so its presence marks the data as ready.
        Served.waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        // A RecyclerView creates no child views until it is measured and laid out. Without this
        // step getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.tvHeader);
        assertEquals("Batting is about patience; the runs come to those who wait for the right ball.", first.getText().toString());
    }

    @Test
    public void leavingBrieflyMidLoadStillShowsTheQuotes() {
        ActivityController<QuoteActivity> controller = Served.leaveAndReturnMidLoad(() -> Robolectric.buildActivity(QuoteActivity.class).setup());
        QuoteActivity activity = controller.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.listLiveMatch);
        Served.waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        // Besides the list being filled, the progress bar has to be GONE after the return.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aFailedLoadShowsNoData() {
        String served = ApiUrls.QUOTES_URL;
        // QUOTES_URL is a mutable static that other tests also read, which is why the finally
        // block puts the served value back.
        ApiUrls.QUOTES_URL = served + "-missing";
        try {
            QuoteActivity activity = Robolectric.setupActivity(QuoteActivity.class);
            final TextView noData = (TextView) activity.findViewById(R.id.tvNoData);
            Served.waitFor(() -> noData.isShown());
            assertEquals(activity.getString(R.string.no_data_available), noData.getText().toString());
            // On failure only the no-data text is shown, and the main layout is GONE.
            assertEquals(View.GONE, activity.findViewById(R.id.lout_main).getVisibility());
        } finally {
            ApiUrls.QUOTES_URL = served;
        }
    }
}
