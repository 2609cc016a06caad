/*
 * Checks that the exit screen keeps its native-ad container hidden in the test environment, and
 * that its exit button finishes the activity.
 */
package qualaria.cricketworldcup.livestream.smile.ads;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qualaria.cricketworldcup.livestream.smile.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdActivityFirstTest {

    @Test
    public void exitLeavesTheApp() {
        AdActivityFirst activity = Robolectric.setupActivity(AdActivityFirst.class);
        // The native ad area stays GONE, as no ad is loaded under Robolectric.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_native).getVisibility());
        activity.findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }
}
