/*
 * Robolectric tests for the privacy policy screen. Its WebView should load the configured URL, and
 * the asset that URL points at must exist and contain the policy heading. A WebView load error
 * should surface in an "Error" dialog carrying the error description. Back should go on to the ad
 * exit screen only while AppConfig.adActivityEnabled keeps its default. The last test changes that
 * static flag and restores it in a finally block, so later tests see the original value.
 */
package qualaria.cricketworldcup.livestream.smile.ads;

import android.app.AlertDialog;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.util.Scanner;

import qualaria.cricketworldcup.livestream.smile.R;
import unnamed.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityPrivacyPolicyTest {

    @Test
    public void loadsTheShippedPolicyPage() throws Exception {
        ActivityPrivacyPolicy activity = Robolectric.setupActivity(ActivityPrivacyPolicy.class);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals(AppConfig.privacyPolicyUrl, shadowOf(webView).getLastLoadedUrl());
        String asset = AppConfig.privacyPolicyUrl.replace("file:///android_asset/", "");
        try (InputStream in = activity.getAssets().open(asset)) {
            // With the \A delimiter the Scanner returns the whole stream as one token, so contains
            // checks the full file.
            assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("<h1>Privacy policy</h1>"));
        }
    }

    @Test
    public void aLoadErrorShowsTheErrorDialog() {
        ActivityPrivacyPolicy activity = Robolectric.setupActivity(ActivityPrivacyPolicy.class);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // The WebViewClient the activity installed is called directly with the four-argument error
        // callback, as if the load had failed.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", AppConfig.privacyPolicyUrl);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        // The dialog's message is the description string passed to onReceivedError, unchanged.
        assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void backGoesOnToTheExitScreenOnlyWhenEnabled() {
        ActivityPrivacyPolicy activity = Robolectric.setupActivity(ActivityPrivacyPolicy.class);
        // With the default configuration, back must start AdActivityFirst and finish this screen.
        activity.onBackPressed();
        assertEquals(AdActivityFirst.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The static flag is saved before being set to "NO". With it disabled, back neither starts
        // an activity nor finishes the screen.
        String enabled = AppConfig.adActivityEnabled;
        AppConfig.adActivityEnabled = "NO";
        try {
            activity = Robolectric.setupActivity(ActivityPrivacyPolicy.class);
            activity.onBackPressed();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        } finally {
            AppConfig.adActivityEnabled = enabled;
        }
    }
}
