/*
 * Sets up the about screen and checks two things: the version view reads "Version 1.0", and the
 * support action bar title is "About Us".
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qualaria.cricketworldcup.livestream.smile.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutusActivity_SmileAppTest {

    @Test
    public void showsTheVersion() {
        AboutusActivity_SmileApp activity = Robolectric.setupActivity(AboutusActivity_SmileApp.class);
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals("About Us", activity.getSupportActionBar().getTitle());
    }
}
