/*
 * After the device finishes booting, reloads the alarm entries stored in NotificationPrefs and
 * asks AlarmReceiver to schedule a one-shot alarm again for each entry whose start minute has not
 * yet passed. Each stored timestamp, in seconds, becomes a calendar in the default time zone with
 * its seconds cut off. Past entries are skipped but stay stored.
 */
package qualaria.cricketworldcup.livestream.smile.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import unnamed.AlarmEntry;
import unnamed.NotificationPrefs;

public class BootReceiver extends BroadcastReceiver {

    /**
     * Replaced for each entry; setAlarm reads its time immediately, so no earlier value is needed
     * later.
     */
    private Calendar alarmTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the boot-completed broadcast is handled; any other action does nothing.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // Set the alarm here.
            ArrayList<AlarmEntry> alarms;
            Type type = new TypeToken<List<AlarmEntry>>() {
            }.getType();
            if (!(NotificationPrefs.getNotificationSetting(context).equals(""))) {
                Gson gson = new Gson();
                alarms = gson.fromJson(NotificationPrefs.getNotificationSetting(context), type);
                for (int index = 0; index < alarms.size(); index++) {
                    Calendar localNow = Calendar.getInstance();
                    localNow.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(localNow.getTimeInMillis()));
                    // Stored timestamps are in seconds, so multiplying by 1000 gives the
                    // milliseconds that Date expects.
                    Long time = Long.parseLong(alarms.get(index).getTimestamp()) * 1000;
                    Date date = new Date(time);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    int year = calendar.get(Calendar.YEAR);
                    int month = (calendar.get(Calendar.MONTH) + 1);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // The date, hour and minute are copied into a fresh calendar with seconds set
                    // to 0. For example, 19:45:30 becomes 19:45:00, and the milliseconds keep
                    // whatever value the current time had.
                    alarmTime = Calendar.getInstance();
                    alarmTime.set(Calendar.MONTH, month - 1);
                    alarmTime.set(Calendar.YEAR, year);
                    alarmTime.set(Calendar.DAY_OF_MONTH, day);
                    alarmTime.set(Calendar.HOUR_OF_DAY, hour);
                    alarmTime.set(Calendar.MINUTE, minute);
                    alarmTime.set(Calendar.SECOND, 0);
                    // Entries whose minute is already past are not rescheduled.
                    if (alarmTime.getTimeInMillis() >= System.currentTimeMillis()) {
                        AlarmReceiver alarmReceiver = new AlarmReceiver();
                        // The last argument is not used for scheduling: setAlarm uses the match id
                        // as the request code, so cancelAlarm can still find the alarm.
                        alarmReceiver.setAlarm(context, alarmTime, Integer.parseInt(alarms.get(index).getMatchId()), Integer.parseInt(alarms.get(index).getSeriesId()), Long.parseLong(alarms.get(index).getTimestamp()), 1);
                    }
                }
            }

        }
    }
}
