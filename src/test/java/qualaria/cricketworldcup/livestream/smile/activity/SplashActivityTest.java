/*
 * Robolectric tests for the splash screen's storage-permission flow. When permission is asked for
 * and granted, the main screen should open only after a delay and the splash should finish. A
 * denial should show a toast, finish, and never open anything. Permissions that were already
 * granted should skip the request entirely and still open the main screen after the delay. The
 * answer helper drives the request and reply that the first two tests share.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Starts the splash screen and checks that it asked for permissions with request code 124. It
     * then replies to every requested permission with the same result through
     * onRequestPermissionsResult.
     */
    private SplashActivity answer(int result) {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(124, asked.requestCode);
        // Discards any start recorded so far, so later assertions only see activities started
        // after the answer.
        shadowOf(activity).getNextStartedActivity();
        // One result per requested permission: the array length follows whatever the activity
        // asked for, and every slot gets the given value.
        int[] results = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        return activity;
    }

    @Test
    public void allowedStorageOpensTheMainScreenAfterTheDelay() {
        SplashActivity activity = answer(PackageManager.PERMISSION_GRANTED);
        // Worked timing: nothing has started at 1900 ms, but the main screen has started by 2100
        // ms (1900 + 200). The launch therefore falls in that window after the grant.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity_SmileApp.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself after launching, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedStorageShowsTheToastAndCloses() {
        SplashActivity activity = answer(PackageManager.PERMISSION_DENIED);
        // The denial is reported at once, with no idling, so the toast and the finish happen
        // inside onRequestPermissionsResult.
        assertEquals("Some Permission is Denied. Please give all Permissions.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // Three seconds is past the delay seen in the granted case, so a null here means no
        // delayed launch was queued at all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storageAlreadyAllowedOpensTheMainScreenWithoutAsking() {
        // Both storage permissions are granted up front, so the activity should not request any.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // 2100 ms covers the same delay window as the granted case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity_SmileApp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
