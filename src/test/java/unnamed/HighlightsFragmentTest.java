/*
 * Checks that the highlights fragment, given an empty team list, shows the no-match message and
 * never creates its load task.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import qualaria.cricketworldcup.livestream.smile.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HighlightsFragmentTest {

    @Test
    public void withoutTeamsItShowsNoMatchAndLoadsNothing() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HighlightsFragment highlights = new HighlightsFragment();
        Bundle args = new Bundle();
        // An empty team id list is the case under test. The datapath is set all the same, so only
        // the missing teams can stop the load.
        args.putStringArrayList("teamId", new ArrayList<String>());
        args.putString("datapath", "2019/2019_WC/IND_SL_JUL06/");
        highlights.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView is ready for the assertions.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, highlights).commitNow();
        assertEquals(activity.getString(R.string.no_match), ((TextView) highlights.getView().findViewById(R.id.tvNoData)).getText().toString());
        // A null loadTask shows no background load was started.
        assertEquals(null, highlights.loadTask);
    }
}
