/*
 * Robolectric tests for match reminders. A reminder is stored as a JSON array of AlarmEntry
 * objects in NotificationPrefs, and a matching repeating alarm is kept in AlarmManager. The bell
 * on a live match row adds both, and a second tap removes both. When AlarmReceiver gets an alarm
 * it fetches the match from the stub server and posts the score as a notification, or drops the
 * reminder when notifications are off or the match is complete. The sound and vibration prefs
 * decide the notification defaults. BootReceiver re-arms only the stored reminders still ahead and
 * stays enabled while any remain.
 */
package qualaria.cricketworldcup.livestream.smile.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.Served;
import qualaria.cricketworldcup.livestream.smile.activity.MainActivity_SmileApp;
import unnamed.AlarmEntry;
import unnamed.ApiUrls;
import unnamed.NotificationPrefs;
import unnamed.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    /**
     * Start-time strings paired with match 101 (live), 100 (complete) and 102 (still ahead). They
     * go into stored entries as strings and into alarm extras as parsed longs.
     */
    private static final String LIVE_START = "1797413400", DONE_START = "1797067800", PREVIEW_START = "1800437400";

    private Application app;
    /**
     * Shadow of the real AlarmManager, used to read back and fire the alarms the code schedules.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        Served.start();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Builds the entry the bell is expected to store: series 2637 "World Cup", the live-matches
     * URL and alarm id 7, with only the match id and start varying.
     */
    private static AlarmEntry entry(String matchId, String start) {
        AlarmEntry entry = new AlarmEntry();
        entry.setMatchId(matchId);
        entry.setSeriesId("2637");
        entry.setSeriesName("World Cup");
        entry.setStartTime(start);
        entry.setUrl(ApiUrls.LIVE_MATCHES_URL);
        entry.setAlarmId(7);
        return entry;
    }

    /**
     * Delivers the broadcast an alarm would send. The match id goes in as an int and the start as
     * a long, matching the extra types the receiver reads. Idling the main looper makes the
     * receiver run before the method returns.
     */
    private void deliver(String matchId, String start) {
        Intent intent = new Intent(app, AlarmReceiver.class);
        intent.putExtra(ApiUrls.MATCH_ID_KEY, Integer.parseInt(matchId));
        intent.putExtra(ApiUrls.SERIES_ID_KEY, 2637);
        intent.putExtra(ApiUrls.TIMESTAMP_KEY, Long.parseLong(start));
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBellSetsAReminderWhoseAlarmPostsTheScoreAndASecondTapRemovesIt() {
        MainActivity_SmileApp activity = Robolectric.setupActivity(MainActivity_SmileApp.class);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        Served.waitFor(() -> pager.getAdapter() != null);
        // The whole decor view is measured and laid out at 480 by 800, so the pager's first page
        // has its rows and the bell view exists.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        View bell = pager.getChildAt(0).findViewById(R.id.iv_notification);

        bell.performClick();
        // The stored setting must parse back into exactly one entry equal to entry("101",
        // LIVE_START).
        AlarmEntry[] stored = new Gson().fromJson(NotificationPrefs.getNotificationSetting(app), AlarmEntry[].class);
        assertEquals(Arrays.asList(entry("101", LIVE_START)), Arrays.asList(stored));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // A single alarm repeating every 2700000 ms, which is 45 minutes.
        assertEquals(2700000L, alarm.getIntervalMs());

        alarms.fireAlarm(alarm);
        Served.waitFor(() -> notifications().size() == 1);
        Notification shown = notifications().get(0);
        assertEquals("World Cup", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("South Africa- 168/3 (20.2)", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // With no sound or vibration prefs set, both defaults are on.
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, shown.defaults);

        // A second tap on the same bell clears the stored array to "[]" and cancels the alarm.
        bell.performClick();
        assertEquals("[]", NotificationPrefs.getNotificationSetting(app));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void settingsDecideSoundAndVibration() {
        NotificationPrefs.setNotificationSetting(app, new Gson().toJson(Arrays.asList(entry("101", LIVE_START))));
        // A sound pref of "1" leaves only vibration in the defaults, so "1" turns that feature
        // off.
        PrefsHelper.setPref(app, ApiUrls.PREF_ALLOW_SOUND, "1");
        deliver("101", LIVE_START);
        Served.waitFor(() -> notifications().size() == 1);
        assertEquals(Notification.DEFAULT_VIBRATE, notifications().get(0).defaults);
    }

    @Test
    public void withNotificationsOffTheReminderIsDroppedSilently() {
        NotificationPrefs.setNotificationSetting(app, new Gson().toJson(Arrays.asList(entry("101", LIVE_START))));
        // With the notification pref at "1", the entry is removed during the broadcast itself,
        // with no wait, and nothing is posted.
        PrefsHelper.setPref(app, ApiUrls.PREF_ALLOW_NOTIFICATION, "1");
        deliver("101", LIVE_START);
        assertEquals("[]", NotificationPrefs.getNotificationSetting(app));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void aCompleteMatchEndsItsReminder() {
        NotificationPrefs.setNotificationSetting(app, new Gson().toJson(Arrays.asList(entry("100", DONE_START))));
        deliver("100", DONE_START);
        // For the completed match the entry disappears only after the fetch, so the test waits for
        // the "[]" setting.
        Served.waitFor(() -> NotificationPrefs.getNotificationSetting(app).equals("[]"));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void endingOneReminderKeepsTheOthersForAfterARestart() {
        NotificationPrefs.setNotificationSetting(app, new Gson().toJson(Arrays.asList(
                entry("100", DONE_START), entry("102", PREVIEW_START))));
        // Alarms are armed for both matches, so dropping 100 leaves 102 pending. BootReceiver must
        // then still be enabled.
        new AlarmReceiver().setRepeatingAlarm(app, Calendar.getInstance(), 100, 2700000L, 2637, Long.parseLong(DONE_START), 1);
        new AlarmReceiver().setRepeatingAlarm(app, Calendar.getInstance(), 102, 2700000L, 2637, Long.parseLong(PREVIEW_START), 1);
        deliver("100", DONE_START);
        Served.waitFor(() -> !NotificationPrefs.getNotificationSetting(app).contains("\"100\""));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));
    }

    @Test
    public void bootReArmsTheRemindersStillAhead() {
        NotificationPrefs.setNotificationSetting(app, new Gson().toJson(Arrays.asList(
                entry("100", DONE_START), entry("102", PREVIEW_START))));
        // Boot is simulated by calling onReceive directly. Of the two stored entries only 102's
        // reminder is still ahead, so exactly one alarm is scheduled, and its saved intent carries
        // 102 and PREVIEW_START.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, alarms.getScheduledAlarms().size());
        Intent fired = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
        assertEquals(102, fired.getIntExtra(ApiUrls.MATCH_ID_KEY, 0));
        assertEquals(Long.parseLong(PREVIEW_START), fired.getLongExtra(ApiUrls.TIMESTAMP_KEY, 0));
    }
}
