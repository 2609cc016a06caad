/*
 * Shows matches as cards with teams, flags, status and scores, alongside native-ad rows that are
 * inflated but left unfilled. Binding a card also wires its clicks: the bell icon toggles a
 * repeating match alarm whose list is stored as JSON in NotificationPrefs, the schedule and
 * points-table views open the schedule screen, and the card body opens the live match screen. The
 * alarm list is re-read from preferences on every bind and click, so preferences, not the alarms
 * field, hold the lasting state. formatMatchTime turns a start time in seconds into the card's
 * date text.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.LiveMatchActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.ScheduleActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.service.AlarmReceiver;

public class MatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Activity activity;


    ArrayList<Match> matches;
    /**
     * Rebuilt on each card click and handed to the live match screen through its static setters.
     */
    ArrayList<String> teamIds;
    ArrayList<String> teamNames;
    /**
     * Alarm time built by the latest bell click; overwritten on each click.
     */
    private Calendar alarmTime;
    /**
     * Working copy of the stored alarm list, replaced from preferences each time an in-progress
     * card binds or a bell is clicked.
     */
    public   ArrayList<AlarmEntry> alarms;
    Type alarmListType;

    public MatchAdapter(Activity activity, ArrayList<? extends Match> matches) {
        this.activity = activity;
        // Copies the caller's list, so later changes to that list are not seen by this adapter.
        this.matches = new ArrayList<Match>(matches);
        // Gson needs this type token to rebuild a List<AlarmEntry> from JSON, since generic types
        // are erased at runtime.
        this.alarmListType = new TypeToken<List<AlarmEntry>>() {
        }.getType();
    }

    // Supplies unique ids for scheduled alarms
    public static class IdGenerator {
        /**
         * Static and starting at 0, so the first id is 1 and numbering restarts whenever the class
         * is loaded in a new process; incrementAndGet keeps ids distinct across threads.
         */
        public static AtomicInteger counter = new AtomicInteger(0);

        public static int next() {
            return counter.incrementAndGet();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Item type 0 maps to 0, 2 maps to 2, and every other value maps to 1.
        return matches.get(position).getItemType() == 0 ? 0 : matches.get(position).getItemType() == 2 ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only types 1 and 2 have layouts here, so a list holding an item of type 0 reaches the
        // exception below.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_featured_match, parent, false);
            viewHolder = new MatchViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_app_install, parent, false);
            viewHolder = new NativeAdHolder(v);
        } else {
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Type 1 cards are bound inside one try block; if any getter throws, for example a missing
        // score on a match not in preview, the fields after it and the click listeners below are
        // not set for this bind.
        switch (getItemViewType(position)) {
            case 1:
                try {
                    final MatchViewHolder vh = (MatchViewHolder) holder;
                    vh.matchNumText.setText(matches.get(position).getMatchInfo().getMatchDesc() + " . " + matches.get(position).getSeriesName());
                    vh.team1NameText.setText(matches.get(position).getTeam1().getName());
                    vh.team2NameText.setText(matches.get(position).getTeam2().getName());


                    // In preview the status line shows the formatted start time; in any other
                    // state it shows the match's status text.
                    if (matches.get(position).getMatchInfo().getState().equals("preview")) {
                        vh.statusText.setText(formatMatchTime(Long.parseLong(matches.get(position).getMatchInfo().getStartTime())));
                        vh.statusText.setTextColor(activity.getResources().getColor(R.color.date_color));
                    } else {
                        vh.statusText.setText(matches.get(position).getMatchInfo().getStatus());
                        vh.statusText.setTextColor(activity.getResources().getColor(R.color.color_red));
                    }

                    // The flag image address is built from the team id, and Glide caches both
                    // source and transformed images on disk.
                    Glide.with(activity).load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + matches.get(position).getTeam1().getId() + "_50.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.flag1);

                    Glide.with(activity).load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + matches.get(position).getTeam2().getId() + "_50.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.flag2);


                    // Scores are hidden for preview matches and shown for all other states.
                    if (matches.get(position).getMatchInfo().getState().equals("preview")) {
                        vh.score1Text.setVisibility(View.GONE);
                        vh.score2Text.setVisibility(View.GONE);

                    } else {
                        vh.score1Text.setVisibility(View.VISIBLE);
                        vh.score2Text.setVisibility(View.VISIBLE);

                        // The score object holds one team's figures plus the other's. The card
                        // side whose team id equals score.getTeamId() gets getTeamScore; e.g. if
                        // it matches team 2, team 2 shows the team score and team 1 the other
                        // score.
                        if (matches.get(position).getScore().getTeamId().equals(matches.get(position).getTeam1().getId())) {
                            vh.score1Text.setText(matches.get(position).getScore().getTeamScore()+" ("+matches.get(position).getScore().getTeamOvers()+")");
                            vh.score2Text.setText(matches.get(position).getScore().getOtherScore()+" ("+matches.get(position).getScore().getOtherOvers()+")");

                        } else {
                            vh.score2Text.setText(matches.get(position).getScore().getTeamScore()+" ("+matches.get(position).getScore().getTeamOvers()+")");
                            vh.score1Text.setText(matches.get(position).getScore().getOtherScore()+" ("+matches.get(position).getScore().getOtherOvers()+")");

                        }

                    }



                    // Only in-progress matches show the bell icon; its image reflects whether a
                    // matching alarm entry is stored.
                    if (matches.get(position).getMatchInfo().getState().equals("inprogress")) {
                        /*Code for notification set*/

                        if ((NotificationPrefs.getNotificationSetting(activity)).equals("")) {
                            // An empty preference string means nothing is stored yet, so start
                            // from an empty list instead of parsing.
                            alarms = new ArrayList<AlarmEntry>();
                        } else {
                            alarms = new Gson().fromJson(NotificationPrefs.getNotificationSetting(activity), alarmListType);
                        }

                        vh.notificationIcon.setVisibility(View.VISIBLE);
                        // Probe entry with match id, series id and start time; List.contains
                        // compares it with stored entries through AlarmEntry.equals.
                        AlarmEntry entry = new AlarmEntry();
                        entry.setMatchId(matches.get(position).getMatchId());
                        entry.setSeriesId(matches.get(position).getSeriesId());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(Long.parseLong(matches.get(position).getMatchInfo().getStartTime())));
                        entry.setStartTime(matches.get(position).getMatchInfo().getStartTime());


                        if (alarms.contains(entry)) {
                            vh.notificationIcon.setBackgroundResource(R.drawable.iv_notification);
                        } else {
                            vh.notificationIcon.setBackgroundResource(R.drawable.iv_notification_off);
                        }
                    } else {

                        vh.notificationIcon.setVisibility(View.GONE);

                    }


                    // Attached on every bind, even when the icon is hidden. Each click re-reads
                    // the stored list, builds a full entry, then either cancels and removes a
                    // matching alarm or adds the entry and schedules an alarm.
                    vh.notificationIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            vh.notificationIcon.setBackgroundResource(R.drawable.iv_notification);
                            if ((NotificationPrefs.getNotificationSetting(activity)).equals("")) {
                                alarms = new ArrayList<AlarmEntry>();
                            } else {
                                alarms = new Gson().fromJson(NotificationPrefs.getNotificationSetting(activity), alarmListType);
                            }

                            AlarmEntry entry = new AlarmEntry();
                            entry.setMatchId(matches.get(position).getMatchId());
                            entry.setMatchDesc(matches.get(position).getMatchInfo().getMatchDesc());
                            entry.setTeam1(matches.get(position).getTeam1().getShortName());
                            entry.setTeam2(matches.get(position).getTeam2().getShortName());
                            entry.setSeriesName(matches.get(position).getSeriesName());
                            entry.setSeriesId(matches.get(position).getSeriesId());
                            entry.setAlarmTime(matches.get(position).getMatchInfo().getStartTime());
                            entry.setUrl(ApiUrls.LIVE_MATCHES_URL);
                            // Each new entry gets a fresh id from IdGenerator.
                            entry.setAlarmId(IdGenerator.next());

                            Calendar calendar = Calendar.getInstance();
                            // The start time is in seconds, so it is multiplied by 1000 to give
                            // Date milliseconds.
                            calendar.setTime(new Date(Long.parseLong(matches.get(position).getMatchInfo().getStartTime()) * 1000));

                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH) + 1;
                            int day = calendar.get(Calendar.DATE);
                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            int minutes = calendar.get(Calendar.MINUTE);
                            int seconds = calendar.get(Calendar.SECOND);


                            // Copies the start time's date and clock fields into a fresh Calendar
                            // in the default time zone; its milliseconds keep the current value.
                            alarmTime = Calendar.getInstance();
                            alarmTime.set(Calendar.MONTH, month - 1);
                            alarmTime.set(Calendar.YEAR, year);
                            alarmTime.set(Calendar.DAY_OF_MONTH, day);
                            alarmTime.set(Calendar.HOUR_OF_DAY, hour);
                            alarmTime.set(Calendar.MINUTE, minutes);
                            alarmTime.set(Calendar.SECOND, seconds);


                            entry.setStartTime(matches.get(position).getMatchInfo().getStartTime());

                            // A stored entry equal to this one means the alarm is on, so this
                            // click turns it off.
                            if (alarms.contains(entry)) {   /* Already alarm set so cancel it.*/
                                if (alarms.indexOf(entry) != -1) {
                                    int pos = alarms.indexOf(entry);
                                    // The alarm was set under the match id as its request code.
                                    new AlarmReceiver().cancelAlarm(activity, Integer.parseInt(alarms.get(pos).getMatchId()));
                                    alarms.remove(pos);
                                    // The shortened list is written back as JSON so later binds
                                    // see the alarm as off.
                                    NotificationPrefs.setNotificationSetting(activity, new Gson().toJson(alarms));
                                }
                                vh.notificationIcon.setBackgroundResource(R.drawable.iv_notification_off);
                                // Rebinds every card so all bell icons match the stored list.
                                notifyDataSetChanged();
                            } else {

                                // A future start time schedules the first alarm at the start; the
                                // repeat interval 45 * 60 * 1000 is 2,700,000 ms, or 45 minutes.
                                if (alarmTime.getTimeInMillis() >= System.currentTimeMillis()) {
                                    alarms.add(entry); /* Calling first time so add alarm*/
                                    // The match id parsed as an int is the request code that the
                                    // cancel path later passes to cancelAlarm.
                                    new AlarmReceiver().setRepeatingAlarm(activity, alarmTime, Integer.parseInt(matches.get(position).getMatchId()), 45 * 60 * 1000, Integer.parseInt(matches.get(position).getSeriesId()), Long.parseLong(matches.get(position).getMatchInfo().getStartTime()), 1);
                                    NotificationPrefs.setNotificationSetting(activity, new Gson().toJson(alarms));
                                    vh.notificationIcon.setBackgroundResource(R.drawable.iv_notification);
                                    notifyDataSetChanged();
                                } else {

                                    // A start time already past schedules the first alarm for now
                                    // instead, with the same 45-minute repeat.
                                    alarms.add(entry);

                                    Calendar now = Calendar.getInstance();
                                    now.setTimeInMillis(System.currentTimeMillis());

                                    new AlarmReceiver().setRepeatingAlarm(activity, now, Integer.parseInt(matches.get(position).getMatchId()), 45 * 60 * 1000, Integer.parseInt(matches.get(position).getSeriesId()), Long.parseLong(matches.get(position).getMatchInfo().getStartTime()), 1);
                                    NotificationPrefs.setNotificationSetting(activity, new Gson().toJson(alarms));
                                    vh.notificationIcon.setBackgroundResource(R.drawable.iv_notification);
                                    notifyDataSetChanged();
                                }

                            }


                        }
                    });
                    // Opens the schedule screen with type "1"; the points-table click below sends
                    // the same extras with type "0".
                    vh.scheduleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(activity, ScheduleActivity_SmileApp.class);
                            i.putExtra("type", "1");
                            i.putExtra("seriesId", "" + matches.get(position).getSeriesId());
                            i.putExtra("tournament", "" + matches.get(position).getTournament());
                            i.putExtra("seriesName", "" + matches.get(position).getSeriesName());
                            i.putExtra("matchType", matches.get(position).getMatchInfo().getMatchType());
                            activity.startActivity(i);
                        }
                    });
                    vh.pointTableText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(activity, ScheduleActivity_SmileApp.class);
                            i.putExtra("seriesId", "" + matches.get(position).getSeriesId());
                            i.putExtra("tournament", "" + matches.get(position).getTournament());
                            i.putExtra("seriesName", "" + matches.get(position).getSeriesName());
                            i.putExtra("matchType", matches.get(position).getMatchInfo().getMatchType());
                            i.putExtra("type", "0");
                            activity.startActivity(i);
                        }
                    });
                    vh.mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both lists are rebuilt on each click. They get one entry, the
                            // score's team id and its team score text, only when the match is in
                            // progress or complete and has innings data; otherwise they stay
                            // empty.
                            teamIds = new ArrayList<>();
                            teamNames = new ArrayList<>();
                            if (matches.get(position).details.getState().equalsIgnoreCase("inprogress") || matches.get(position).details.getState().equalsIgnoreCase("Complete")) {
                                if(matches.get(position).innings!= null) {
                                    teamIds.add(matches.get(position).score.getTeamId());
                                    teamNames.add(matches.get(position).score.getTeamScore());
                                }
                            }

                            Log.d("TAG", "onClick: "+matches.get(position).getMatchInfo().getMatchDesc());
                            Intent i = new Intent(activity, LiveMatchActivity_SmileApp.class);
                            // The lists travel through static setters rather than the intent, so
                            // they must be set before startActivity.
                            LiveMatchActivity_SmileApp.setTeamIds(teamIds);
                            LiveMatchActivity_SmileApp.setTeamNames(teamNames);
                            i.putExtra("team1Id", "" + matches.get(position).getTeam1().getId());
                            i.putExtra("team2Id", "" + matches.get(position).getTeam2().getId());
                            i.putExtra("team1", "" + matches.get(position).getTeam1().getName());
                            i.putExtra("team2", "" + matches.get(position).getTeam2().getName());
                            i.putExtra("time", "" + matches.get(position).getMatchInfo().getStartTime());
                            i.putExtra("state", matches.get(position).details.getState());
                            // Scores are read back from the card's views. For a preview match
                            // those views were hidden without being set, so they carry whatever
                            // text the view held before.
                            i.putExtra("score1", "" + vh.score1Text.getText().toString());
                            i.putExtra("score2", "" + vh.score2Text.getText().toString());
                            i.putExtra("status", "" + matches.get(position).getStatus());
                            i.putExtra("id", matches.get(position).getMatchId());
                            i.putExtra("seriesid", matches.get(position).getSeriesId());
                            i.putExtra("datapath", matches.get(position).getDataPath());
                            i.putExtra("name", matches.get(position).getMatchInfo().getMatchDesc()+" . "+matches.get(position).getSeriesName());
                            i.putExtra("timeDiff", matches.get(position).getMatchInfo().getTimeDiff());
                            activity.startActivity(i);
                        }
                    });


                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            // Native-ad rows are not filled in here; case 1 also runs into this break after its
            // try block.
            case 2:
                break;
            default:
                break;


        }

    }

    @Override
    public int getItemCount() {
        // Counts the adapter's own copy of the list.
        return matches.size();
    }


    /**
     * Card holder; views are looked up once here and reused on every rebind.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {
        TextView matchNumText;
        TextView team2NameText;
        TextView statusText;
        TextView score1Text;
        TextView score2Text;
        TextView team1NameText;
        ImageView flag2;
        ImageView flag1;
        ImageView notificationIcon;
        TextView pointTableText;
        LinearLayout scheduleLayout;

        LinearLayout mainLayout;


        public MatchViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.lout_main);
            scheduleLayout = itemView.findViewById(R.id.lin1);
            matchNumText = itemView.findViewById(R.id.tvMatchNum);
            team1NameText = itemView.findViewById(R.id.tvCountry1);
            score1Text = itemView.findViewById(R.id.tvScore1);
            team2NameText = itemView.findViewById(R.id.tvCountry2);
            score2Text = itemView.findViewById(R.id.tvScore2);
            statusText = itemView.findViewById(R.id.tvStatus);
            pointTableText = itemView.findViewById(R.id.tvPointTable);
            flag1 = itemView.findViewById(R.id.ivCountryFlag1);
            flag2 = itemView.findViewById(R.id.ivCountryFlag2);
            notificationIcon = itemView.findViewById(R.id.iv_notification);

        }
    }


    /**
     * Indexed by Calendar month minus one, so index 0 is January.
     */
    public static String[] monthNames = {"Jan",
            "Feb", "March", "April", "May", "June", "July",
            "Aug","Sept", "Oct", "Nov", "Dec"};
    public static String[] dayNames = {"Sun","Mon", "Tues", "Wed", "Thur",
            "Fri", "Sat"};


    // Formats a timestamp in seconds as "day month - hh:mm:ss AM/PM"
    public static String formatMatchTime(long timestamp){
        // Stays empty if parsing fails, so the caller then shows a blank status.
        String matchTime="";
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        // The formatter is given the device's default time zone, the same zone the Calendar below
        // uses.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        formatter.setTimeZone(timeZone);
        // Formatting to minute precision and parsing back drops the seconds, so the seconds field
        // below is always 0 and prints as 00.
        String strDate = formatter.format(new Date(timestamp*1000));

        Date currentDateTime = new Date();
        try {
            Date givenDateTime = formatter.parse(strDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(givenDateTime);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int date = calendar.get(Calendar.DATE);
            // Calendar.HOUR runs 0 to 11, so 12:30 PM gives hour 0 and prints as "00:30:00 PM";
            // the day of month is not zero-padded.
            int hour = calendar.get(Calendar.HOUR);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            int amPm = calendar.get(Calendar.AM_PM);
            String amPmText =   amPm==Calendar.AM ? "AM":"PM";
            String hourString = hour < 10 ? "0"+hour : String.valueOf(hour);
            String minuteString = minute < 10 ? "0"+minute : String.valueOf(minute);
            String secondString = second < 10 ? "0"+second : String.valueOf(second);
            // For the 3rd of March at 7:05 PM the result is "3 March - 07:05:00 PM".
            matchTime=date + " " + monthNames[month-1] + " - " + hourString + ":" + minuteString + ":" + secondString + " " + amPmText;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  matchTime;
    }
}
