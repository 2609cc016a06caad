/*
 * Robolectric tests of MoreActivity_SmileApp: the notification toggle, stored through PrefsHelper
 * and shown as a switch icon, the privacy row that opens ActivityPrivacyPolicy, and the ad slot,
 * which is hidden once every ad source has failed. Each test builds its own activity with
 * Robolectric.setupActivity.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.ads.ActivityPrivacyPolicy;
import unnamed.ApiUrls;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreActivity_SmileAppTest {

    private static int iconOf(MoreActivity_SmileApp activity, int id) {
        // Reads the drawable resource id that the view's background was created from, so icons can
        // be compared with R.drawable ids instead of by their images.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aToggleFlipsItsStoredValueAndIcon() {
        MoreActivity_SmileApp activity = Robolectric.setupActivity(MoreActivity_SmileApp.class);
        // The first click stores "1" and shows the off switch, so "1" goes with the off icon and
        // an empty value goes with the on icon.
        activity.findViewById(R.id.lout_allow_notification).performClick();
        // AlarmReceiver reads the value through getStringPref.
        assertEquals("1", PrefsHelper.getStringPref(activity, ApiUrls.PREF_ALLOW_NOTIFICATION));
        assertEquals(R.drawable.iv_off_switch, iconOf(activity, R.id.ivAllowNotification));
        // the screen opens with the stored value's icon
        assertEquals(R.drawable.iv_off_switch, iconOf(Robolectric.setupActivity(MoreActivity_SmileApp.class), R.id.ivAllowNotification));
        activity.findViewById(R.id.lout_allow_notification).performClick();
        // The second click clears the value back to "" and restores the on icon, while the sound
        // preference is still "" after both clicks.
        assertEquals("", PrefsHelper.getStringPref(activity, ApiUrls.PREF_ALLOW_NOTIFICATION));
        assertEquals(R.drawable.iv_on_switch, iconOf(activity, R.id.ivAllowNotification));
        assertEquals("", PrefsHelper.getStringPref(activity, ApiUrls.PREF_ALLOW_SOUND));
    }

    @Test
    public void thePrivacyRowOpensThePolicyPage() {
        MoreActivity_SmileApp activity = Robolectric.setupActivity(MoreActivity_SmileApp.class);
        activity.findViewById(R.id.lout_privacy_policy).performClick();
        assertEquals(ActivityPrivacyPolicy.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whenNoAdFillsTheChainEndsWithTheSlotHidden() {
        MoreActivity_SmileApp activity = Robolectric.setupActivity(MoreActivity_SmileApp.class);
        // Facebook failed, then AdMob, then StartApp: its failure is the chain's last step.
        boolean startAppFailed = false;
        // Every entry under the "MyApplication" tag is scanned and the matches are ORed together,
        // so the check passes if any entry carries the error message, wherever it falls in the
        // log.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyApplication"))
            startAppFailed |= item.msg.equals("Error while loading Ad");
        assertTrue(startAppFailed);
        // With no ad loaded, the native row is hidden and neither container has any children.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_native).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }
}
