/*
 * Schedules per-match reminder alarms, turns each firing into a notification, and cancels alarms
 * once they are done with. setAlarm and setRepeatingAlarm schedule a broadcast back to this
 * receiver with match, series and timestamp extras, and enable BootReceiver so stored entries can
 * be rescheduled after a restart. When an alarm fires, onReceive looks up the matching entry in
 * the JSON list kept in NotificationPrefs. An entry without a URL gets one reminder notification
 * and is removed. An entry with a URL starts ScoreCheckTask, which downloads the URL off the main
 * thread, posts or refreshes a live-score notification, and removes the entry once the match is
 * complete. The stored list is the state these paths share: the reminder and completed-match paths
 * cancel the alarm before writing the shortened list back.
 */
package qualaria.cricketworldcup.livestream.smile.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.MainActivity_SmileApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import unnamed.ApiUrls;
import unnamed.AlarmEntry;
import unnamed.BaseReceiver;
import unnamed.HttpHelper;
import unnamed.NotificationPrefs;
import unnamed.PrefsHelper;

public class AlarmReceiver extends BaseReceiver {
    public static int requestCode = 0;

    /**
     * Each schedule or cancel call overwrites these, so they hold only the manager and
     * PendingIntent from the most recent call.
     */
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    /**
     * Used by cancelAlarm to count how many entries are stored.
     */
    Gson gson = new Gson();

    /**
     * Handles a fired alarm by finding the stored entry equal to one built from the intent's three
     * extras, then notifying, checking the score, or dropping it. If no stored entry matches,
     * nothing is shown and nothing is changed.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onReceive(Context context, Intent intent) {

        // Missing extras read as 0, so a 0 match id is used both for the lookup and for the
        // notification request code.
        int matchId = intent.getIntExtra(ApiUrls.MATCH_ID_KEY, 0);
        int seriesId = intent.getIntExtra(ApiUrls.SERIES_ID_KEY, 0);
        long startTime = intent.getLongExtra(ApiUrls.TIMESTAMP_KEY, 0);
        // The TypeToken keeps the element type, which a plain List class would lose to erasure, so
        // Gson can build AlarmEntry objects.
        Type type = new TypeToken<List<AlarmEntry>>() {
        }.getType();
        ArrayList<AlarmEntry> list = new ArrayList<>();
        // An empty stored string means no entries have been saved, and the broadcast is ignored.
        if (!(NotificationPrefs.getNotificationSetting(context).equals(""))) {
            Gson alarmListGson = new Gson();
            list = alarmListGson.fromJson(NotificationPrefs.getNotificationSetting(context), type);
            // Only match id, series id and timestamp are set, all as strings, so the lookup
            // depends on how AlarmEntry compares these fields.
            AlarmEntry alarmEntry = new AlarmEntry();
            alarmEntry.setMatchId(String.valueOf(matchId));
            alarmEntry.setSeriesId(String.valueOf(seriesId));
            alarmEntry.setTimestamp(String.valueOf(startTime));
            if (list.contains(alarmEntry)) {
                int index = list.indexOf(alarmEntry);
                if (index != -1) {
                    // An empty value for the allow-notification preference is the case that
                    // notifies; any other value only removes the entry and saves the list.
                    if (PrefsHelper.getStringPref(context, ApiUrls.PREF_ALLOW_NOTIFICATION).equals("")) {
                        // An empty URL marks a plain reminder, whose text comes from the stored
                        // title and the two team names, for example "TeamA vs TeamB".
                        if (list.get(index).getUrl().equals("")) {
                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon_home))
                                    .setSmallIcon(R.drawable.iv_notification)
                                    .setContentTitle(list.get(index).getTitle())
                                    .setContentText(list.get(index).getTeam1() + " vs " + list.get(index).getTeam2())
                                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                    .setContentIntent(PendingIntent.getActivity(context, matchId, new Intent(context, MainActivity_SmileApp.class),
                                            PendingIntent.FLAG_UPDATE_CURRENT))
                                    .setAutoCancel(true)
                                    .setOnlyAlertOnce(true);
                            // Maximum priority lets the notification appear as a heads-up on
                            // versions that honour builder priority.
                            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                            Notification notification = notificationBuilder.build();
                            // As with the allow-notification preference, an empty value means
                            // enabled, and it adds the default sound or vibration flag to the
                            // built notification.
                            if (PrefsHelper.getStringPref(context, ApiUrls.PREF_ALLOW_SOUND).equals(""))
                                notification.defaults |= Notification.DEFAULT_SOUND;
                            if (PrefsHelper.getStringPref(context, ApiUrls.PREF_ALLOW_VIBRATION).equals(""))
                                notification.defaults |= Notification.DEFAULT_VIBRATE;
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // The entry's stored notification id is used, so a later score update
                            // for the same entry replaces this notification instead of adding one.
                            notificationManager.notify(list.get(index).getNotificationId(), notification);
                            // This runs before the entry is removed and saved, because cancelAlarm
                            // decides from the stored count whether to disable BootReceiver.
                            cancelAlarm(context, matchId);
                            list.remove(index);
                            NotificationPrefs.setNotificationSetting(context, new Gson().toJson(list));
                        } else {
                            // The entry stays stored and its alarm stays set here; only a response
                            // reporting the match as complete removes it.
                            startScoreCheck(list.get(index).getUrl(), String.valueOf(matchId), String.valueOf(seriesId), list.get(index).getStartTime(), index, context, list);
                        }
                    } else {
                        list.remove(index);
                        NotificationPrefs.setNotificationSetting(context, new Gson().toJson(list));
                    }
                }
            }
        }


    }

    /**
     * Schedules a single broadcast for this match, using matchId as the PendingIntent request code
     * so that cancelAlarm(context, matchId) can find it. FLAG_CANCEL_CURRENT replaces any earlier
     * PendingIntent for the same match so the new extras take effect.
     */
    @SuppressLint("WrongConstant")
    public void setAlarm(Context context, Calendar calendar, int matchId, int seriesId, long timestamp, int requestCode) {

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra(ApiUrls.MATCH_ID_KEY, matchId);
        alarmIntent.putExtra(ApiUrls.SERIES_ID_KEY, seriesId);
        alarmIntent.putExtra(ApiUrls.TIMESTAMP_KEY, timestamp);
        pendingIntent = PendingIntent.getBroadcast(context, matchId, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The wall-clock delay is turned into an elapsed-realtime trigger. For example, a calendar
        // 90 minutes ahead gives elapsedRealtime() + 5,400,000 ms. A calendar in the past gives a
        // trigger already due. ELAPSED_REALTIME alarms do not wake a sleeping device.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + (calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()), pendingIntent);
        // Enabling BootReceiver lets stored entries be rescheduled after the device restarts,
        // since AlarmManager alarms do not survive a reboot.
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager packageManager = context.getPackageManager();
        packageManager.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Works like setAlarm, with the same request code and first-trigger calculation, but the alarm
     * then repeats every intervalMillis until it is cancelled.
     */
    @SuppressLint("WrongConstant")
    public void setRepeatingAlarm(Context context, Calendar calendar, int matchId, long intervalMillis, int seriesId, long timestamp, int requestCode) {

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra(ApiUrls.MATCH_ID_KEY, matchId);
        alarmIntent.putExtra(ApiUrls.SERIES_ID_KEY, seriesId);
        alarmIntent.putExtra(ApiUrls.TIMESTAMP_KEY, timestamp);
        pendingIntent = PendingIntent.getBroadcast(context, matchId, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Log.e("calender", "" + calendar.getTimeInMillis());
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + (calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()), intervalMillis, pendingIntent);
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager packageManager = context.getPackageManager();
        packageManager.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

    }

    /**
     * The intent carries no extras, but PendingIntent matching ignores extras, so the component
     * and request code are enough to find the alarm that setAlarm or setRepeatingAlarm created
     * with that match id.
     */
    @SuppressLint("WrongConstant")
    public void cancelAlarm(Context context, int requestCode) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(context, requestCode, alarmIntent, 0);
        alarmManager.cancel(pendingIntent);
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager packageManager = context.getPackageManager();
        // Disabling the boot receiver stops stored entries from being rescheduled after a restart,
        // so it is disabled only when the entry being cancelled is the last one stored (callers
        // cancel before they remove the entry).
        if (NotificationPrefs.getNotificationSetting(context).equals("") || gson.fromJson(NotificationPrefs.getNotificationSetting(context), AlarmEntry[].class).length <= 1)
            packageManager.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Hands the download to ScoreCheckTask and returns at once; the stored list object and the
     * entry's index go with it, so the task later updates the same list that onReceive read.
     */
    private void startScoreCheck(String url, String matchId, String
            seriesId, String startTime, int index, Context context, ArrayList<AlarmEntry> list) {
        ScoreCheckTask scoreCheckTask = new ScoreCheckTask(matchId, seriesId, startTime, index, context, list);
        scoreCheckTask.execute(url);
    }

    /**
     * One-shot task per fired alarm. It carries the match identity as strings for matching against
     * the response, plus the entry's position in the shared list for removal and for its
     * notification id.
     */
    class ScoreCheckTask extends AsyncTask<String, Object, String> {
        String matchId;
        String seriesId;
        String startTime;
        int position;
        Context context;
        ArrayList<AlarmEntry> alarms;

        /**
         * Runs on a worker thread, so the network read stays off the main thread.
         */
        @Override
        public String doInBackground(String... urls) {
            return fetchMatchData(urls);
        }

        /**
         * Runs on the main thread after doInBackground finishes, with its returned string.
         */
        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            handleResponse(result);
        }

        public ScoreCheckTask(String matchId, String seriesId, String startTime, int index, Context context, ArrayList<AlarmEntry> list) {
            this.matchId = matchId;
            this.seriesId = seriesId;
            this.startTime = startTime;
            this.position = index;
            this.context = context;
            this.alarms = list;
        }

        @Override
        public void onPreExecute() {
        }

        /**
         * Concatenates the response lines with no separators. If opening or reading throws, the
         * stack trace is printed and whatever was read so far is returned, which may be empty.
         */
        public String fetchMatchData(String... params) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                HttpHelper.openConnection(params[0]);
                try {
                    for (String line : HttpHelper.readLines()) {
                        stringBuilder.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs whether or not opening or reading failed.
            HttpHelper.disconnect();
            return stringBuilder.toString();
        }

        /**
         * Parses the score feed, looks for the match whose ids and start time equal this task's
         * strings, and acts on its state. Any state other than "complete" or "inprogress" leaves
         * both the entry and any notification untouched.
         */
        @SuppressLint("WrongConstant")
        public void handleResponse(String data) {
            JSONObject jResponse = null, jDetail, jsTeamA, jsTeamB, jsBattingTeam;
            JSONArray jsInnings, jsMatches;
            try {
                // An empty or non-JSON body fails here, so a failed download ends the task without
                // any change.
                jResponse = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // Any missing or mistyped key throws JSONException, which abandons the rest of the
            // response with only its stack trace printed.
            try {
                if (data.length() > 0) {
                    jsMatches = jResponse.getJSONArray("matches");
                    if (jsMatches != null) {
                        if (jsMatches.length() > 0) {
                            for (int index = 0; index < jsMatches.length(); index++) {
                                jDetail = jsMatches.getJSONObject(index);
                                // All three fields are compared as exact strings, so ids or a
                                // start time stored in a different format will never match.
                                if (jDetail.getString("match_id").equals(matchId) && jDetail.getString("series_id").equals(seriesId) && jDetail.getString("start_time").equals(startTime)) {
                                    // A completed match ends the alarm cycle: the alarm is
                                    // cancelled, and then the entry at the saved position is
                                    // removed and the list is saved.
                                    if (jDetail.getString("state").equals("complete")) {
                                        cancelAlarm(context, Integer.parseInt(matchId));
                                        alarms.remove(position);
                                        NotificationPrefs.setNotificationSetting(context, new Gson().toJson(alarms));
                                    } else if (jDetail.getString("state").equals("inprogress")) {
                                        String teamName = "";
                                        String teamScore = "";
                                        jsBattingTeam = jDetail.getJSONObject("bat_team");
                                        if (jsBattingTeam != null) {
                                            jsInnings = jsBattingTeam.getJSONArray("innings");
                                            if (jsInnings.length() > 0) {
                                                // Later innings are shown after the runs of the first innings
                                                String firstScore = "";
                                                // With one innings {score 250, wkts 10, overs 50},
                                                // the text is "250/10 (50)". With innings 180
                                                // followed by {95, 3, 20.1}, it becomes "180 & 95/3
                                                // (20.1)", because each later innings is added to
                                                // the first innings' runs.
                                                for (int j = 0; j < jsInnings.length(); j++) {
                                                    JSONObject jsInning = jsInnings.getJSONObject(j);
                                                    if (teamScore.equals("")) {
                                                        firstScore = jsInning.getString("score");
                                                        teamScore = jsInning.getString("score") + "/" + jsInning.getString("wkts") + " (" + jsInning.getString("overs") + ")";
                                                    } else {
                                                        teamScore = firstScore + " & " + jsInning.getString("score") + "/" + jsInning.getString("wkts") + " (" + jsInning.getString("overs") + ")";
                                                    }
                                                }
                                            }
                                            jsTeamA = jDetail.getJSONObject("team1");
                                            jsTeamB = jDetail.getJSONObject("team2");
                                            // The batting team's name is team1's if its id matches
                                            // bat_team's id, ignoring case; otherwise it is
                                            // team2's.
                                            if (jsTeamA.getString("id").equalsIgnoreCase(jsBattingTeam.getString("id")))
                                                teamName = jsTeamA.getString("name");
                                            else
                                                teamName = jsTeamB.getString("name");
                                        }
                                        // The title is the series name and the text reads like
                                        // "TeamA- 95/3 (20.1)"; tapping it opens
                                        // MainActivity_SmileApp.
                                        Intent i = new Intent(context, MainActivity_SmileApp.class);
                                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                                                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon_home))
                                                .setSmallIcon(R.drawable.appicon_home)
                                                .setContentTitle(jDetail.getString("series_name"))
                                                .setContentText(teamName + "- " + teamScore)
                                                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                                .setContentIntent(PendingIntent.getActivity(context, Integer.parseInt(matchId), i,
                                                        PendingIntent.FLAG_UPDATE_CURRENT))
                                                .setAutoCancel(true)
                                                .setOnlyAlertOnce(true);
                                        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                                        Notification notification = notificationBuilder.build();
                                        if (PrefsHelper.getStringPref(context, ApiUrls.PREF_ALLOW_SOUND).equals(""))
                                            notification.defaults |= Notification.DEFAULT_SOUND;
                                        if (PrefsHelper.getStringPref(context, ApiUrls.PREF_ALLOW_VIBRATION).equals(""))
                                            notification.defaults |= Notification.DEFAULT_VIBRATE;
                                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                        // The entry's notification id is reused, so each update
                                        // replaces the previous notification, and setOnlyAlertOnce
                                        // keeps the updates from sounding again while it is still
                                        // shown.
                                        notificationManager.notify(alarms.get(position).getNotificationId(), notification);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
