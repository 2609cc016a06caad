/*
 * Shows one match as a card, picked by index from a match list passed in the fragment arguments,
 * and fills in names, status, scores and flag images. onCreateView reads the list and the index,
 * then bindMatch finds every view, binds the match at that index and attaches four click handlers.
 * For in-progress matches a bell button toggles a reminder: saved reminders are read from
 * NotificationPrefs as a JSON list, an alarm is set or cancelled through AlarmReceiver, and the
 * updated list is written back. The other handlers open the schedule screen, the points screen, or
 * the live match screen with the match details as extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import qualaria.cricketworldcup.livestream.smile.R;
import qualaria.cricketworldcup.livestream.smile.activity.LiveMatchActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.activity.ScheduleActivity_SmileApp;
import qualaria.cricketworldcup.livestream.smile.service.AlarmReceiver;

public class MatchCardFragment extends Fragment {

	// context
	public Context context;

	ImageView notifyButton;
	LinearLayout pointTableLayout, scheduleLayout, cardLayout;
	View rootView;
	TextView team1Name, score1, team2Name, score2, statusText, liveStartLabel;
	TextView matchNum;
	/**
	 * Replaced in onCreateView by the list from the arguments; this empty list only matters before
	 * that.
	 */
	ArrayList<Match> matches=new ArrayList<>();
	/**
	 * Index into matches of the match this card shows; it must be below matches.size(), or every
	 * get(position) below throws.
	 */
	int position=0;
	ImageView flag1, flag2;
	ArrayList<String> teamIds;
	ArrayList<String> teamNames;
	/**
	 * Saved reminders, parsed again from NotificationPrefs on each bind and on each bell click, so
	 * a change stored by another card is picked up.
	 */
	ArrayList<AlarmEntry> reminders;
	private Calendar alarmTime;
	/**
	 * Gson needs this captured generic type to turn the stored JSON back into a list of AlarmEntry
	 * objects rather than plain maps.
	 */
	Type listType = new TypeToken<List<AlarmEntry>>() {
	}.getType();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	              Bundle savedInstanceState) {
		// The activity serves as the context for resources, Glide, preferences and starting
		// activities in every handler below.
		context = getActivity();
		rootView = inflater.inflate(R.layout.list_item_featured_match, container, false);

		Bundle args = getArguments();
		// Expects the arguments set by MatchPagerAdapter: the serializable match list under mData
		// and the index under page_position. With no arguments, getArguments() returns null and
		// this line throws.
		matches=(ArrayList<Match>) args.getSerializable("mData");
		position=args.getInt("page_position");

		// bindMatch is called only here, so the card shows the data as it was when the view was
		// created.
		bindMatch();
		return rootView;
	}

	private void bindMatch() {
		cardLayout = rootView.findViewById(R.id.lout_main);
		liveStartLabel = rootView.findViewById(R.id.lbl_livestart);
		scheduleLayout = rootView.findViewById(R.id.lin1);
		matchNum = rootView.findViewById(R.id.tvMatchNum);
		team1Name = rootView.findViewById(R.id.tvCountry1);
		score1 = rootView.findViewById(R.id.tvScore1);
		team2Name = rootView.findViewById(R.id.tvCountry2);
		score2 = rootView.findViewById(R.id.tvScore2);
		statusText = rootView.findViewById(R.id.tvStatus);
		pointTableLayout = rootView.findViewById(R.id.rel1);
		flag1 = rootView.findViewById(R.id.ivCountryFlag1);
		flag2 = rootView.findViewById(R.id.ivCountryFlag2);
		notifyButton = rootView.findViewById(R.id.iv_notification);


		Log.e("TAG", "Init: "+matches.size() );
		// Joins the match description and series name with " . ", e.g. "Final . Cup".
		matchNum.setText(matches.get(position).getHeader().getMatchDesc() + " . " + matches.get(position).getSeriesName());
		team1Name.setText(matches.get(position).getTeam1().getTeamName());
		team2Name.setText(matches.get(position).getTeam2().getTeamName());

		// "preview" means not started. The header's start time, epoch seconds as a string, is shown
		// instead of a status, and parseLong throws unless it is a decimal long.
		if (matches.get(position).getHeader().getState().equals("preview")) {
			statusText.setText(MatchAdapter.formatMatchTime(Long.parseLong(matches.get(position).getHeader().getStartTime())));
			statusText.setTextColor(context.getResources().getColor(R.color.white));
			liveStartLabel.setVisibility(View.VISIBLE);
		} else {
			liveStartLabel.setVisibility(View.GONE);
			statusText.setText(matches.get(position).getHeader().getStatusText());
			statusText.setTextColor(context.getResources().getColor(R.color.white));
		}

		// Each flag URL is built from the team id, and DiskCacheStrategy.ALL keeps the downloaded
		// image on disk for later loads.
		Glide.with(context).load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + matches.get(position).getTeam1().getTeamId() + "_50.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(flag1);
		Glide.with(context).load("http://i.cricketcb.com/cbzandroid/2.0/flags/team_" + matches.get(position).getTeam2().getTeamId() + "_50.png").diskCacheStrategy(DiskCacheStrategy.ALL).into(flag2);

		// Scores are hidden before the start and when no score object is present. Otherwise each
		// side's score and overs go beside the team whose id they belong to.
		if (matches.get(position).getHeader().getState().equals("preview")) {
			score1.setVisibility(View.GONE);
			score2.setVisibility(View.GONE);
		} else if (matches.get(position).getScore() != null) {
			score1.setVisibility(View.VISIBLE);
			score2.setVisibility(View.VISIBLE);
			// Example: battingTeamId "4" equals team1's id "4", so score1 gets the batting score
			// and overs, such as "150/3 (20.0)", and score2 gets the bowling side's. Any other id
			// swaps them.
			if (matches.get(position).getScore().getBattingTeamId().equals(matches.get(position).getTeam1().getTeamId())) {
				score1.setText(matches.get(position).getScore().getBattingScore() + " (" + matches.get(position).getScore().getBattingOvers() + ")");
				score2.setText(matches
						.get(position).getScore().getBowlingScore() + " (" + matches.get(position).getScore().getBowlingOvers() + ")");
			} else {
				score2.setText(matches.get(position).getScore().getBattingScore() + " (" + matches.get(position).getScore().getBattingOvers() + ")");
				score1.setText(matches
						.get(position).getScore().getBowlingScore() + " (" + matches.get(position).getScore().getBowlingOvers() + ")");
			}
		} else {
			score1.setVisibility(View.GONE);
			score2.setVisibility(View.GONE);
		}

		// Only in-progress matches show the bell, and its icon tells whether a saved reminder
		// matches this match.
		if (matches.get(position).getHeader().getState().equals("inprogress")) {
			// An empty stored string means nothing has been saved yet, so a fresh list is used
			// instead of parsing.
			if (NotificationPrefs.getNotificationSetting(context).equals("")) {
				reminders = new ArrayList<>();
			} else {
				reminders = new Gson().fromJson(NotificationPrefs.getNotificationSetting(context), listType);
			}
			notifyButton.setVisibility(View.VISIBLE);
			// Probe entry holding the match id, series id and start time; contains() compares it
			// with the saved entries through AlarmEntry's equals.
			AlarmEntry alarmEntry = new AlarmEntry();
			alarmEntry.setMatchId(matches.get(position).getMatchId());
			alarmEntry.setSeriesId(matches.get(position).getSeriesId());
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date(Long.parseLong(matches.get(position).getHeader().getStartTime())));

			alarmEntry.setStartTime(matches.get(position).getHeader().getStartTime());
			if (reminders.contains(alarmEntry)) {
				notifyButton.setBackgroundResource(R.drawable.iv_notification);             //set iv_notification on
			} else {
				notifyButton.setBackgroundResource(R.drawable.iv_notification_off);        //set iv_notification off
			}
		} else {
			notifyButton.setVisibility(View.GONE);
		}

		// The listener is attached on every card, but the bell is visible only for in-progress
		// matches.
		notifyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The icon is switched on first; the cancel branch below switches it back off.
				notifyButton.setBackgroundResource(R.drawable.iv_notification);             //set iv_notification on
				// The saved list is read again here instead of reusing the one from binding, so
				// the toggle acts on the latest stored state.
				if (NotificationPrefs.getNotificationSetting(context).equals("")) {
					reminders = new ArrayList<>();
				} else {
					reminders = new Gson().fromJson(NotificationPrefs.getNotificationSetting(context), listType);
				}

				// This full entry is stored if a reminder is added. It carries the match details
				// for later use and a fresh alarm id from the generator.
				AlarmEntry alarmEntry = new AlarmEntry();
				alarmEntry.setMatchId(matches.get(position).getMatchId());
				alarmEntry.setMatchDesc(matches.get(position).getHeader().getMatchDesc());
				alarmEntry.setTeam1(matches.get(position).getTeam1().getShortName());
				alarmEntry.setTeam2(matches.get(position).getTeam2().getShortName());
				alarmEntry.setSeriesName(matches.get(position).getSeriesName());
				alarmEntry.setSeriesId(matches.get(position).getSeriesId());
				alarmEntry.setMatchTime(matches.get(position).getHeader().getStartTime());
				alarmEntry.setApiUrl(ApiUrls.LIVE_MATCHES_URL);
				alarmEntry.setAlarmId(MatchAdapter.IdGenerator.next());

				Calendar cal = Calendar.getInstance();
				// The start time is in epoch seconds, so it is multiplied by 1000, e.g. "60"
				// becomes 60000 ms.
				cal.setTime(new Date(Long.parseLong(matches.get(position).getHeader().getStartTime()) * 1000));
				int alarmMonth, alarmYear, alarmDay, alarmHour, alarmMin, alarmSec;
				alarmYear = cal.get(Calendar.YEAR);
				alarmMonth = cal.get(Calendar.MONTH);
				alarmDay = cal.get(Calendar.DAY_OF_MONTH);
				alarmHour = cal.get(Calendar.HOUR_OF_DAY);
				alarmMin = cal.get(Calendar.MINUTE);
				//seconds
				alarmSec = cal.get(Calendar.SECOND);

				// Copies the year through the second of the match start into a calendar taken from
				// now, so the milliseconds of the current time remain.
				alarmTime = Calendar.getInstance();
				alarmTime.set(Calendar.MONTH, alarmMonth);
				alarmTime.set(Calendar.YEAR, alarmYear);
				alarmTime.set(Calendar.DAY_OF_MONTH, alarmDay);
				alarmTime.set(Calendar.HOUR_OF_DAY, alarmHour);
				alarmTime.set(Calendar.MINUTE, alarmMin);
				alarmTime.set(Calendar.SECOND, alarmSec);

				alarmEntry.setStartTime(matches.get(position).getHeader().getStartTime());

				// If the reminder is already saved, its alarm is cancelled, the entry is dropped
				// and the shorter list is saved. Otherwise the entry is added, an alarm is set and
				// the list is saved.
				if (reminders.contains(alarmEntry)) {
					if (reminders.indexOf(alarmEntry) != -1) {
						int index = reminders.indexOf(alarmEntry);
						AlarmReceiver alarmReceiver = new AlarmReceiver();
						// The alarm was set under the match id as its request code.
						alarmReceiver.cancelAlarm(context, Integer.parseInt(reminders.get(index).getMatchId()));
						reminders.remove(index);
						NotificationPrefs.setNotificationSetting(context, new Gson().toJson(reminders));
					}
					notifyButton.setBackgroundResource(R.drawable.iv_notification_off);     // set iv_notification off
				} else {

					// If the start is still ahead, the alarm first fires at the start time; for a
					// match already under way it starts from the current time instead.
					if (alarmTime.getTimeInMillis() >= System.currentTimeMillis()) {
						reminders.add(alarmEntry);
						AlarmReceiver alarm = new AlarmReceiver();
						// The repeat interval of 2700000 ms is 45 × 60 × 1000. The match id and
						// series id must parse as ints, or parseInt throws before the list is
						// saved.
						alarm.setRepeatingAlarm(context, alarmTime,
								Integer.parseInt(matches.get(position).getMatchId()), 2700000L
								, Integer.parseInt(matches.get(position).getSeriesId()), Long.parseLong(matches.get(position).getHeader().getStartTime()), 1);// interval 45min
						NotificationPrefs.setNotificationSetting(context, new Gson().toJson(reminders));
						notifyButton.setBackgroundResource(R.drawable.iv_notification);         // set iv_notification on
					} else {
						reminders.add(alarmEntry);
						Calendar now = Calendar.getInstance();
						now.setTimeInMillis(System.currentTimeMillis());
						AlarmReceiver alarm = new AlarmReceiver();
						alarm.setRepeatingAlarm(context, now,
								Integer.parseInt(matches.get(position).getMatchId()), 2700000L, Integer.parseInt(matches.get(position).getSeriesId()), Long.parseLong(matches.get(position).getHeader().getStartTime()), 1);// interval 45min
						NotificationPrefs.setNotificationSetting(context, new Gson().toJson(reminders));
						notifyButton.setBackgroundResource(R.drawable.iv_notification);         // set iv_notification on
					}
				}
			}
		});

		// Both layouts open the same schedule screen with the same series extras; only the type
		// extra differs, "1" here and "0" for the points table.
		scheduleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, ScheduleActivity_SmileApp.class);
				i.putExtra("type", "1");
				// Concatenating with "" turns a null value into the text "null" rather than
				// passing a null extra.
				i.putExtra("seriesId", "" + matches.get(position).getSeriesId());
				i.putExtra("tournament", "" + matches.get(position).getTournament());
				i.putExtra("seriesName", "" + matches.get(position).getSeriesName());
				i.putExtra("matchType", matches.get(position).getHeader().getMatchFormat());
				context.startActivity(i);
			}
		});

		pointTableLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, ScheduleActivity_SmileApp.class);
				i.putExtra("seriesId", "" + matches.get(position).getSeriesId());
				i.putExtra("tournament", "" + matches.get(position).getTournament());
				i.putExtra("seriesName", "" + matches.get(position).getSeriesName());
				i.putExtra("matchType", matches.get(position).getHeader().getMatchFormat());
				i.putExtra("type", "0");
				context.startActivity(i);
			}
		});

		cardLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// New lists on every click, handed to LiveMatchActivity_SmileApp through static
				// setters before the activity starts. They are filled only for in-progress or
				// complete matches with a mini score.
				teamIds = new ArrayList<>();
				teamNames = new ArrayList<>();


				// The state is compared ignoring case here, unlike the exact "inprogress" and
				// "preview" checks above.
				if (matches.get(position).header.getState().equalsIgnoreCase("inprogress")
						|| matches.get(position).header.getState().equalsIgnoreCase("Complete")) {

					// Only the batting side's id and batting score are added, so each list holds
					// at most one item. Other states leave both lists empty.
					if (matches.get(position).score != null) {
						teamIds.add(matches.get(position).score.getBattingTeamId());
						teamNames.add(matches.get(position).score.getBattingScore());
					}

				}
				Log.d("TAG", "onClick: " + matches.get(position).getHeader().getMatchDesc());
				Intent i = new Intent(context, LiveMatchActivity_SmileApp.class);
				// The lists go through static setters rather than the intent, and they are set
				// before startActivity.
				LiveMatchActivity_SmileApp.setTeamIds(teamIds);
				LiveMatchActivity_SmileApp.setTeamNames(teamNames);
				i.putExtra("team1Id", "" + matches.get(position).getTeam1().getTeamId());
				i.putExtra("team2Id", "" + matches.get(position).getTeam2().getTeamId());
				i.putExtra("team1", "" + matches.get(position).getTeam1().getTeamName());
				i.putExtra("team2", "" + matches.get(position).getTeam2().getTeamName());
				i.putExtra("time", "" + matches.get(position).getHeader().getStartTime());
				i.putExtra("state", matches.get(position).header.getState());
				// Passes the scores exactly as the card formatted them, e.g. "150/3 (20.0)".
				i.putExtra("score1", "" + score1.getText().toString());
				i.putExtra("score2", "" + score2.getText().toString());
				i.putExtra("status", "" + matches.get(position).getStatus());
				i.putExtra("id", matches.get(position).getMatchId());
				i.putExtra("seriesid", matches.get(position).getSeriesId());
				i.putExtra("datapath", matches.get(position).getDataPath());
				i.putExtra("name", matches.get(position).getHeader().getMatchDesc() + " . " + matches.get(position).getSeriesName());
				i.putExtra("timeDiff", matches.get(position).getHeader().getTimeDiff());
				context.startActivity(i);
			}
		});
	}
}
