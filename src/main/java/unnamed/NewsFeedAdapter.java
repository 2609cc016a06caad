/*
 * Binds a list of matches to cards in a RecyclerView and leaves rows of item type 2 to an ad
 * holder. Each match card shows the title, team names, flags and a score per team. It also shows
 * either a formatted start time or the status text, and for in-progress matches a bell icon whose
 * state is read from a JSON reminder list kept through NotificationPrefs. Tapping the bell adds or
 * removes the match in that list and sets or cancels an alarm through AlarmReceiver. Tapping the
 * card hands team ids and names to LiveMatchActivity_SmileApp through its static setters and opens
 * it with the match details as extras. The reminders, teamIds, teamNames and alarmCalendar fields
 * are scratch state that each bind or click overwrites.
 */
package unnamed;

import android.annotation.SuppressLint;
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
import qualaria.cricketworldcup.livestream.smile.service.AlarmReceiver;

/**
 * Silences Android lint's WrongConstant check for the whole class, not just one call.
 */
@SuppressLint("WrongConstant")
public class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list by reference, so rows read
     * the caller's current contents by position once the adapter is notified.
     */
    ArrayList<MatchWithInnings> matches = new ArrayList<>();
    Activity activity;
     String[] dayNames = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};
     /**
      * Gson needs this TypeToken to keep the element type List<AlarmEntry> at runtime; a plain
      * List class would make fromJson return generic maps instead of AlarmEntry objects.
      */
     Type reminderListType = new TypeToken<List<AlarmEntry>>() {
    }.getType();
    /**
     * Indexed by a zero-based month in formatTime, so March (month 3) reads index 2, "March".
     */
    String[] monthNames = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
    /**
     * Reloaded from NotificationPrefs on every bind of an in-progress row and on every bell tap,
     * so it only holds whatever was last read or written.
     */
    ArrayList<AlarmEntry> reminders;
    ArrayList<String> teamIds, teamNames;
    /**
     * Rebuilt on each bell tap from the match's start time and then used as the alarm's first
     * trigger time.
     */
    private Calendar alarmCalendar;

    public NewsFeedAdapter(Activity activity, ArrayList<MatchWithInnings> matches) {
        this.activity = activity;
        this.matches = matches;
    }

    @Override
    public int getItemViewType(int position) {
        // Match rows are type 1; the extra row that the lists insert is type 2, an ad slot.
        return matches.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 gets the ad layout; every other type, including type 1, gets a match card.
        if (viewType == 2)
            return new NativeAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_app_install, parent, false));
        return new MatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.demo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Ad rows bind nothing here, and returning early keeps the MatchViewHolder cast below from
        // failing on an ad holder.
        if (getItemViewType(position) == 2)
            return;
        // Any exception during binding, such as a null field or a non-numeric start time, is
        // printed and the row keeps whatever was set before the failure.
        try {
            final MatchViewHolder holder = (MatchViewHolder) viewHolder;
            // Row parity picks the background: even positions use main_dialog1 and odd ones
            // main_dialog2.
            if(position%2 == 0){
                holder.mainLayout.setBackgroundResource(R.drawable.main_dialog1);
            }else {
                holder.mainLayout.setBackgroundResource(R.drawable.main_dialog2);
            }
            holder.matchNum.setText(matches.get(position).getMatchInfo().getDescription() + " . " + matches.get(position).getTitle());
            holder.team1Name.setText(matches.get(position).getTeam1().getName());
            holder.team2Name.setText(matches.get(position).getTeam2().getName());
            // Only the exact state "preview" shows the start time, treated as epoch seconds, in
            // text_color5. Any other state shows the status text in text_color4.
            if (matches.get(position).getMatchInfo().getState().equals("preview")) {
                holder.statusText.setText(formatTime(Long.parseLong(matches.get(position).getMatchInfo().getStartTime())));
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.text_color5));
            } else {
                holder.statusText.setText(matches.get(position).getMatchInfo().getStatus());
                holder.statusText.setTextColor(activity.getResources().getColor(R.color.text_color4));
            }
            // Flags are fetched by team id with full disk caching, so each team's image is
            // downloaded once and reused across rows.
            Glide.with(activity).load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + matches.get(position).getTeam1().getId() + "_50.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.flag1);
            Glide.with(activity).load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + matches.get(position).getTeam2().getId() + "_50.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.flag2);

            // Each score is built on its own and placed by team id rather than by order, so the
            // side that batted first can land in either column. A side with no score stays blank,
            // not showing a recycled row's score.
            holder.score1.setText("");
            holder.score2.setText("");
            if (matches.get(position).getBatTeam() != null) {
                // Innings are folded in order. The first gives "runs/wickets (overs)" and its runs
                // are kept, and each later innings replaces the text with "firstRuns &
                // runs/wickets (overs)". For example, innings of 250/8 (50) and 120/3 (30) give
                // "250 & 120/3 (30)".
                String firstRuns = "", score = "";
                for (int i = 0; i < matches.get(position).getBatTeam().getInnings().size(); i++) {
                    if (score.equals("")) {
                        firstRuns = matches.get(position).getBatTeam().getInnings().get(i).getRuns();
                        score = matches.get(position).getBatTeam().getInnings().get(i).getRuns() + "/" + matches.get(position).getBatTeam().getInnings().get(i).getWickets() + " (" + matches.get(position).getBatTeam().getInnings().get(i).getOvers() + ")";
                    } else {
                        score = firstRuns + " & " + matches.get(position).getBatTeam().getInnings().get(i).getRuns() + "/" + matches.get(position).getBatTeam().getInnings().get(i).getWickets() + " (" + matches.get(position).getBatTeam().getInnings().get(i).getOvers() + ")";
                    }
                }
                // The column is picked by comparing the batting team id with team1's id: a match
                // goes to score1 and anything else to score2.
                if (matches.get(position).getTeam1().getId().equals(matches.get(position).getBatTeam().getTeamId())) {
                    holder.score1.setText(score);
                } else {
                    holder.score2.setText(score);
                }
            }
            // The bowling side's score is built the same way and placed by its own team id, after
            // the batting side's.
            if (matches.get(position).getBowTeam() != null) {
                String firstRuns = "", score = "";
                for (int i = 0; i < matches.get(position).getBowTeam().getInnings().size(); i++) {
                    if (score.equals("")) {
                        firstRuns = matches.get(position).getBowTeam().getInnings().get(i).getRuns();
                        score = matches.get(position).getBowTeam().getInnings().get(i).getRuns() + "/" + matches.get(position).getBowTeam().getInnings().get(i).getWickets() + " (" + matches.get(position).getBowTeam().getInnings().get(i).getOvers() + ")";
                    } else {
                        score = firstRuns + " & " + matches.get(position).getBowTeam().getInnings().get(i).getRuns() + "/" + matches.get(position).getBowTeam().getInnings().get(i).getWickets() + " (" + matches.get(position).getBowTeam().getInnings().get(i).getOvers() + ")";
                    }
                }
                if (matches.get(position).getTeam1().getId().equals(matches.get(position).getBowTeam().getTeamId())) {
                    holder.score1.setText(score);
                } else {
                    holder.score2.setText(score);
                }
            }
            // The bell is shown only for the exact state "inprogress"; every other state hides it
            // with GONE, which also frees its space in the layout.
            if(matches.get(position).getMatchInfo().getState().equals("inprogress")){
                // An empty stored string means no reminders have been saved yet, so an empty list
                // is used instead of parsing.
                if (NotificationPrefs.getNotificationSetting(activity).equals("")) {
                    reminders = new ArrayList<>();
                } else {
                    reminders = new Gson().fromJson(NotificationPrefs.getNotificationSetting(activity), reminderListType);
                }
                holder.notificationIcon.setVisibility(View.VISIBLE);
                // This lookup entry carries only the match id, series id and time.
                // ArrayList.contains relies on AlarmEntry's equals, so that method decides which
                // fields make a stored entry match.
                AlarmEntry entry = new AlarmEntry();
                entry.setMatchId(matches.get(position).getMatchId());
                entry.setSeriesId(matches.get(position).getSeriesId());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(Long.parseLong(matches.get(position).getMatchInfo().getStartTime())));
                entry.setTime(matches.get(position).getMatchInfo().getStartTime());
                if (reminders.contains(entry)) {
                    holder.notificationIcon.setBackgroundResource(R.drawable.iv_notification);
                } else {
                    holder.notificationIcon.setBackgroundResource(R.drawable.iv_notification_off);
                }

            }else {
                holder.notificationIcon.setVisibility(View.GONE);
            }
            // The listener is set on every bind, replacing the one from the row's previous match,
            // and it captures this bind's position.
            holder.notificationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.notificationIcon.setBackgroundResource(R.drawable.iv_notification);
                    // The list is read again at tap time so that changes saved by other rows or
                    // earlier taps are not lost when it is written back.
                    if (NotificationPrefs.getNotificationSetting(activity).equals("")) {
                        reminders = new ArrayList<>();
                    } else {
                        reminders = new Gson().fromJson(NotificationPrefs.getNotificationSetting(activity), reminderListType);
                    }
                    // The stored entry carries everything the alarm side shows later. Every tap
                    // takes a fresh notification id from IdGenerator, including taps that turn the
                    // reminder off.
                    AlarmEntry entry = new AlarmEntry();
                    entry.setMatchId(matches.get(position).getMatchId());
                    entry.setMatchDesc(matches.get(position).getMatchInfo().getDescription());
                    entry.setTeam1Name(matches.get(position).getTeam1().getShortName());
                    entry.setTeam2Name(matches.get(position).getTeam2().getShortName());
                    entry.setTitle(matches.get(position).getTitle());
                    entry.setSeriesId(matches.get(position).getSeriesId());
                    entry.setStartTime(matches.get(position).getMatchInfo().getStartTime());
                    entry.setUrl(ApiUrls.LIVE_MATCHES_URL);
                    entry.setNotificationId(IdGenerator.next());
                    Calendar calendar = Calendar.getInstance();
                    // Here the start time is taken as epoch seconds and multiplied by 1000; for
                    // example, 1,600,000,000 becomes 1,600,000,000,000 ms.
                    calendar.setTime(new Date(Long.parseLong(matches.get(position).getMatchInfo().getStartTime()) * 1000));
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    int second = calendar.get(Calendar.SECOND);
                    // Fields are copied one by one into a calendar taken from the current moment,
                    // so its milliseconds come from now rather than from the start time.
                    alarmCalendar = Calendar.getInstance();
                    alarmCalendar.set(Calendar.MONTH, month - 1);
                    alarmCalendar.set(Calendar.YEAR, year);
                    alarmCalendar.set(Calendar.DAY_OF_MONTH, day);
                    alarmCalendar.set(Calendar.HOUR_OF_DAY, hour);
                    alarmCalendar.set(Calendar.MINUTE, minute);
                    alarmCalendar.set(Calendar.SECOND, second);
                    entry.setTime(matches.get(position).getMatchInfo().getStartTime());
                    // Already stored, so this tap turns the reminder off: cancel the alarm set
                    // under the match id, remove the entry and save the list.
                    if (reminders.contains(entry)) {
                        if (reminders.indexOf(entry) != -1) {
                            int index = reminders.indexOf(entry);
                            // The alarm is cancelled under the stored entry's match id parsed as
                            // an int, the same id the set calls below use.
                            new AlarmReceiver().cancelAlarm(activity, Integer.parseInt(reminders.get(index).getMatchId()));
                            reminders.remove(index);
                            NotificationPrefs.setNotificationSetting(activity, new Gson().toJson(reminders));
                        }
                        holder.notificationIcon.setBackgroundResource(R.drawable.iv_notification_off);
                        // Rebinding every row makes the other cards reread the saved list and
                        // refresh their bell icons.
                        notifyDataSetChanged();
                    } else if (alarmCalendar.getTimeInMillis() >= System.currentTimeMillis()) {
                        reminders.add(entry);
                        new AlarmReceiver().setRepeatingAlarm(activity, alarmCalendar, Integer.parseInt(matches.get(position).getMatchId()), 2700000L,
                                Integer.parseInt(matches.get(position).getSeriesId()),
                                Long.parseLong(matches.get(position).getMatchInfo().getStartTime()),
                                1);
                        NotificationPrefs.setNotificationSetting(activity, new Gson().toJson(reminders));
                        holder.notificationIcon.setBackgroundResource(R.drawable.iv_notification);
                        notifyDataSetChanged();
                    } else {
                        // start time already passed: schedule from now
                        reminders.add(entry);
                        // The first trigger is moved to the current moment, so a match already
                        // under way still gets its repeating alarm; the other arguments are the
                        // same as for a future start.
                        Calendar now = Calendar.getInstance();
                        now.setTimeInMillis(System.currentTimeMillis());
                        new AlarmReceiver().setRepeatingAlarm(activity, now, Integer.parseInt(matches.get(position).getMatchId()), 2700000L,
                                Integer.parseInt(matches.get(position).getSeriesId()),
                                Long.parseLong(matches.get(position).getMatchInfo().getStartTime()),
                                1);
                        NotificationPrefs.setNotificationSetting(activity, new Gson().toJson(reminders));
                        holder.notificationIcon.setBackgroundResource(R.drawable.iv_notification);
                        notifyDataSetChanged();
                    }

                }
            });

            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lists are new on every tap, so a match that does not qualify sends empty
                    // lists rather than a previous card's teams.
                    teamIds = new ArrayList<>();
                    teamNames = new ArrayList<>();
                    // The state comparison ignores case and accepts only "inprogress" or
                    // "Complete". Only then are the id and name from the match's source field
                    // added.
                    if (matches.get(position).header.getState().equalsIgnoreCase("inprogress") || matches.get(position).header.getState().equalsIgnoreCase("Complete")) {
                        teamIds.add(matches.get(position).source.getId());
                        teamNames.add(matches.get(position).source.getName());

                    }

                    Log.d("TAG", "onClick: " + matches.get(position).getMatchInfo().getDescription());
                    Intent i = new Intent(activity, LiveMatchActivity_SmileApp.class);

                    // Team ids and names go to the activity through static setters rather than the
                    // intent. They are set before startActivity so they are in place when it
                    // opens.
                    LiveMatchActivity_SmileApp.setTeamIds(teamIds);
                    LiveMatchActivity_SmileApp.setTeamNames(teamNames);
                    i.putExtra("team1Id", "" + matches.get(position).getTeam1().getId());
                    i.putExtra("team2Id", "" + matches.get(position).getTeam2().getId());
                    i.putExtra("team1", "" + matches.get(position).getTeam1().getName());
                    i.putExtra("team2", "" + matches.get(position).getTeam2().getName());
                    i.putExtra("time", "" + matches.get(position).getMatchInfo().getStartTime());
                    i.putExtra("state", matches.get(position).header.getState());
                    // The scores sent are the texts already on the card, so the activity receives
                    // exactly what the row displays, blanks included.
                    i.putExtra("score1", "" + holder.score1.getText().toString());
                    i.putExtra("score2", "" + holder.score2.getText().toString());
                    i.putExtra("status", "" + matches.get(position).getMatchInfo().getStatus());
                    i.putExtra("id", matches.get(position).getMatchId());
                    i.putExtra("seriesid", matches.get(position).getSeriesId());
                    i.putExtra("datapath", matches.get(position).getDataPath());
                    i.putExtra("name", matches.get(position).getMatchInfo().getDescription() + " . " + matches.get(position).getTitle());
                    i.putExtra("timeDiff", "123456");
                    activity.startActivity(i);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * Turns epoch seconds into local text such as "7 March - 02:05:00 PM", day unpadded. The time
     * is formatted to "dd/MM/yyyy hh:mm a" and parsed back, so seconds are always 00. Returns ""
     * if parsing fails.
     */
    private String formatTime(long timeStamp) {
        String formattedTime = "";
        TimeZone tz = Calendar.getInstance().getTimeZone();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        sdf.setTimeZone(tz);
        String localTime = sdf.format(new Date(timeStamp * 1000));
        Date currentTimeStamp = new Date();

        try {
            Date dateValue = sdf.parse(localTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateValue);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int date = cal.get(Calendar.DATE);
            // Calendar.HOUR runs 0 to 11, so 12:30 in the afternoon gives hour 0 and prints as
            // "00:30:00 PM".
            int hour = cal.get(Calendar.HOUR);
            int min = cal.get(Calendar.MINUTE);
            int sec = cal.get(Calendar.SECOND);
            int dayOfTheWeek = cal.get(Calendar.DAY_OF_WEEK);
            int amPm = cal.get(Calendar.AM_PM);
            String amOrPm = "";
            if (amPm == Calendar.AM) {
                amOrPm = "AM";
            } else {
                amOrPm = "PM";
            }
            String hours = "";
            if (hour < 10) {
                hours = "0" + hour;
            } else {
                hours = "" + hour;
            }

            String minutes = "";
            if (min < 10) {
                minutes = "0" + min;
            } else {
                minutes = "" + min;
            }
            String seconds = "";
            if (sec < 10) {
                seconds = "0" + sec;
            } else {
                seconds = "" + sec;
            }

            // Example: 7 March at 14:05 gives date 7, month 3 (index 2, "March"), hour 2 padded to
            // "02", minute "05" and PM, which join to "7 March - 02:05:00 PM".
            formattedTime = date + " " + monthNames[month - 1] + " - " + hours + ":" + minutes + ":" + seconds + " " + amOrPm;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedTime;
    }

    /**
     * Looks up each view once when the holder is created, so binding only sets values and never
     * searches the layout.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {
        TextView matchNum, statusText, team1Name, score1, team2Name, score2;
        LinearLayout mainLayout;
        ImageView flag1, flag2, notificationIcon;

        public MatchViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.lout_main);
            matchNum = view.findViewById(R.id.tvMatchNum);
            team1Name = view.findViewById(R.id.tvCountry1);
            score1 = view.findViewById(R.id.tvScore1);
            team2Name = view.findViewById(R.id.tvCountry2);
            score2 = view.findViewById(R.id.tvScore2);
            statusText = view.findViewById(R.id.tvStatus);
            notificationIcon = view.findViewById(R.id.iv_notification);
            flag1 = view.findViewById(R.id.ivCountryFlag1);
            flag2 = view.findViewById(R.id.ivCountryFlag2);
        }
    }

    /**
     * Process-wide counter starting at 0, so the first id is 1. AtomicInteger keeps increments
     * from different threads distinct, but the count restarts with each new process, so ids are
     * unique only within one run.
     */
    public static class IdGenerator {
        public static AtomicInteger counter = new AtomicInteger(0);

        public static int next() {
            return counter.incrementAndGet();
        }
    }
}
