/*
 * Shows a screen where the user picks a cricket series from a spinner and sees that series'
 * matches in a list. initViews wires the toolbar, the list and the spinner. If the device was
 * online at start, it runs SeriesTask, which downloads the series JSON off the main thread and
 * fills the parallel name and id lists behind the spinner. parseSeries then loads the matches of
 * the series at selectedIndex, and later spinner picks load other series through loadMatches.
 * MatchesTask downloads and parses match JSON into MatchWithInnings rows for NewsFeedAdapter, and
 * both parse steps switch between the main layout and a no-data layout.
 */
package qualaria.cricketworldcup.livestream.smile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import qualaria.cricketworldcup.livestream.smile.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpHelper;
import unnamed.MatchWithInnings;
import unnamed.NetworkChecker;
import unnamed.NewsFeedAdapter;

/**
 * Activity to load series and associated match list
 */
public class BrowseSeriesActivity_SmileApp extends AppCompatActivity
{
	RecyclerView matchList;
	TextView noDataText;
	NetworkChecker connectionChecker;
	/**
	 * Set once in initViews from NetworkChecker; later spinner selections reuse this value instead
	 * of checking the network again.
	 */
	Boolean connected = false;
	SeriesTask seriesTask;
	MatchesTask matchesTask;
	ProgressBar progressBar;
	Spinner seriesSpinner;
	ArrayAdapter<String> seriesAdapter;
	/**
	 * Parallel lists: index i of each comes from the same entry of the series array, so a spinner
	 * position picks its id from seriesIds. seriesNames is also the spinner adapter's backing
	 * list.
	 */
	List<String> seriesNames, seriesIds;
	LinearLayout noDataLayout,mainLayout;
	/**
	 * Index of the series whose matches were last requested; it starts at 0, which is also the
	 * series parseSeries loads first.
	 */
	int selectedIndex =0;

	/**
	 * Replaced with a new list by each MatchesTask and filled in parseMatches with match rows plus
	 * one header row.
	 */
	ArrayList<MatchWithInnings> matches;
	NewsFeedAdapter matchAdapter;
	LinearLayoutManager layoutManager;

	Toolbar toolbar;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_series_smileapp);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				   WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initViews();
	} //end oncreate()
	
	public void initViews()
	{
		connectionChecker = new NetworkChecker(getApplicationContext());
		connected = connectionChecker.isOnline();
		
		// set up toolbar
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Finds the toolbar's title TextView by comparing its text with the activity title, gives
		// it the asset font and size 16, and stops at the first match.
		for (int i = 0; i < toolbar.getChildCount(); i++)
		{
			View view = toolbar.getChildAt(i);

			if (view instanceof TextView)
			{
				TextView txtTitle = (TextView) view;
				// The font path comes from the font_regular string resource and is loaded from
				// assets; it is created for every TextView child, before the title comparison.
				Typeface myTypeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.font_regular));
				if (txtTitle.getText().equals(getTitle()))
				{
					txtTitle.setTypeface(myTypeface);
					txtTitle.setTextSize(16);
					break;
				}
			}
		}
		getSupportActionBar().setTitle("Browse Series");
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Back navigation hands the caller RESULT_OK with the extra "refresh" set to "0",
				// then closes this screen.
				Intent i = new Intent();
				i.putExtra("refresh", "0");
				setResult(RESULT_OK, i);
				finish();
			}
		});

		matchList = findViewById(R.id.listLiveMatch);
		layoutManager = new LinearLayoutManager(getApplicationContext());
		matchList.setLayoutManager(layoutManager);

		noDataText = findViewById(R.id.tvNoData);
		mainLayout = findViewById(R.id.lout_main);
		noDataLayout = findViewById(R.id.loutNoData);

		progressBar = findViewById(R.id.progressBar);
		seriesSpinner = findViewById(R.id.ivSpinner);
		seriesNames = new ArrayList<String>();
		seriesIds = new ArrayList<String>();
		// The adapter is backed by the seriesNames list itself, so names added in parseSeries
		// appear after notifyDataSetChanged without building a new adapter.
		seriesAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item2, seriesNames);
		seriesAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
		seriesSpinner.setAdapter(seriesAdapter);
		
		// set listener to load matches on series selection
		final AdapterView.OnItemSelectedListener seriesSelectionListener = new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int position, long id)
			{
				((TextView) adapter.getChildAt(0)).setTextColor(Color.BLACK);
				// The series shown (selectedIndex, which parseSeries loads first) is skipped, so the
				// spinner's initial report does not fetch the first series twice.
				if(position!=selectedIndex)
				{
					selectedIndex = position;
					if (connected)
					{
						loadMatches(seriesIds.get(position));
					}
					else
					{
						Toast.makeText(getApplicationContext(), BrowseSeriesActivity_SmileApp.this.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		};
		seriesSpinner.setOnItemSelectedListener(seriesSelectionListener);

		// change spinner font color on selection
		seriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int position, long id)
			{
				// this listener replaces the one above, so hand the selection on to it first
				seriesSelectionListener.onItemSelected(adapter, view, position, id);
				// This runs after the delegate, so text_color1 overrides the black set there;
				// either branch ends with that same color.
				if(position ==0)
				{
					((TextView) adapter.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_color1));	
				}
				else
				{
					((TextView) adapter.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_color1));	
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});

		// The series load starts only when the device was online at creation; otherwise a toast
		// shows and the spinner stays empty.
		if (connected)
		{
			this.loadSeries();
		}
		else
			Toast.makeText(getApplicationContext(), this.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();


	} //end initviews


	private void loadSeries()
	{
		progressBar.setVisibility(ProgressBar.VISIBLE);
		// Series list endpoint; loadMatches appends a series id to the same base, so id "5" gives
		// ".../series/5".
		String url ="http://mapps.cricbuzz.com/cricbuzz-android/series/";
		seriesTask = new SeriesTask();
		// The AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground
		// on a worker thread.
		seriesTask.execute(new String[]{url});
	} //end load series
	
	
	private void loadMatches(String seriesId)
	{
		progressBar.setVisibility(ProgressBar.VISIBLE);
		String url ="http://mapps.cricbuzz.com/cricbuzz-android/series/"+seriesId;
		matchesTask = new MatchesTask();
		matchesTask.execute(new String[]{url});
	} //end loadmatches

	
	/**
	 * Raw AsyncTask, so params arrive as Object[] and are cast back to String[] in doInBackground;
	 * only urls[0] is used.
	 */
	class SeriesTask extends AsyncTask 
	{ 
		@Override 
		protected void onPreExecute() 
		{ 
			progressBar.setVisibility(View.VISIBLE);
			
		}

		@Override
		protected Object doInBackground(Object[] params)
		{
			return download((String[]) params);
		}
  
		protected String download(String... urls) 
		{ 
			StringBuilder builder;
			
			// HttpHelper is called statically in the order openConnection, readLines, disconnect,
			// and the lines are joined with no separator. An IOException is printed, and whatever
			// was read, possibly nothing, is returned; an empty string makes parseSeries show the
			// no-data layout.
			builder = new StringBuilder();
			
			try
			{ 
				HttpHelper.openConnection(urls[0]);
				try 
				{
					for(String line : HttpHelper.readLines())
					{
						builder.append(line);
					}
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				
				
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			// Runs after both try blocks, whether or not opening or reading failed.
			HttpHelper.disconnect();
			
			return builder.toString();
		} 
		
		@SuppressWarnings("deprecation")
		protected void onPostExecute(Object result) 
		{ 
			// Runs on the main thread, which lets parseSeries update the views and the adapter.
			parseSeries((String) result);
			
		} 
		
		public void parseSeries(String json)
		{
			// The progress bar is hidden before parsing; loadMatches shows it again when a series
			// is found.
			progressBar.setVisibility(ProgressBar.GONE);
			try
			{
				// check if json response is not empty
				if(json.length() > 0)
				{
					// Creating JSONObject from String
					JSONObject jsonObject = new JSONObject(json);

					JSONArray seriesArray;
					try 
					{
						// check if json response has series array
						if(jsonObject.has("series"))
						{
							seriesArray = jsonObject.getJSONArray("series");
	
							// if series are found
							if( seriesArray.length()> 0 )
							{
								// Each entry needs "name" and "id". A missing key throws
								// JSONException, caught below, after earlier entries were already
								// added, and no matches are loaded.
								for(int i=0;i<seriesArray.length();i++)
								{
									JSONObject seriesObject = seriesArray.getJSONObject(i);
									
									seriesNames.add(seriesObject.getString("name"));
									seriesIds.add(seriesObject.getString("id"));
								}
								
								Log.e("categories size",""+ seriesNames.size());
								
								seriesAdapter.notifyDataSetChanged();
								// Loads the series at selectedIndex, 0 on the first load, which is
								// also the spinner's initial position; the listener skips that
								// position, so it is not fetched twice.
								loadMatches(seriesIds.get(selectedIndex));
							} //end if

						} //end if
						else
						{
							// No "series" key: the main layout is hidden and the no_data_available
							// text is shown.
							mainLayout.setVisibility(View.GONE);
							noDataLayout.setVisibility(View.VISIBLE);
							noDataText.setText(getApplicationContext().getResources().getString(R.string.no_data_available));
						}
							
					} //end try
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
				} //end if
				else
				{
					// An empty response, for example after a failed download, gives the same
					// no-data screen.
					mainLayout.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
					noDataText.setText(getApplicationContext().getResources().getString(R.string.no_data_available));
				}
				
			}
			catch (JSONException e)
			{
				
			}
		} //end parseSeries()
	} //end SeriesTask
    
  
	
	/**
	 * Same download shape as SeriesTask, but opening and reading sit in separate try blocks, and
	 * the match list is reset before fetching.
	 */
	class MatchesTask extends AsyncTask 
	{ 
		@Override 
		protected void onPreExecute() 
		{ 
			progressBar.setVisibility(View.VISIBLE);
			
		}

		@Override
		protected Object doInBackground(Object[] params)
		{
			return download((String[]) params);
		}
  
		protected String download(String... urls) 
		{ 
			StringBuilder builder;
			// A fresh list for each task, so rows from the previously selected series are not
			// carried into the new one.
			matches = new ArrayList<MatchWithInnings>();
			
			builder = new StringBuilder();
			
			try
			{ 
				HttpHelper.openConnection(urls[0]);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
				
			try 
			{
				for(String line : HttpHelper.readLines())
				{
					builder.append(line);
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			HttpHelper.disconnect();
			
			return builder.toString();
		} 
		
		@SuppressWarnings("deprecation")
		protected void onPostExecute(Object result) 
		{ 
			parseMatches((String) result);
			
		} 
		
		public void parseMatches(String json)
		{
			// The progress bar is hidden whichever branch below is taken.
			progressBar.setVisibility(ProgressBar.GONE);
			try
			{
				// check if json response is not empty
				if(json.length() > 0)
				{
					// Creating JSONObject from String
					JSONObject jsonObject = new JSONObject(json);

					JSONArray matchArray;
					try 
					{
						// check if json response has match array
						if(jsonObject.has("matches"))
						{
							matchArray = jsonObject.getJSONArray("matches");
							
							if( matchArray.length()> 0 )
							{
								// Each match needs match_id, series_id, series_name and data_path.
								// A missing one throws JSONException, and the whole series shows
								// the no-data layout.
								for(int i=0;i<matchArray.length();i++)
								{
									JSONObject matchObject = matchArray.getJSONObject(i);
									MatchWithInnings match = new MatchWithInnings();
									
									// View type 1 marks an ordinary match row; the header row
									// added after the loop uses type 2.
									match.setViewType(1);
									match.setMatchId(matchObject.getString("match_id"));
									match.setSeriesId(matchObject.getString("series_id"));
									match.setSeriesName(matchObject.getString("series_name"));
									match.setDataPath(matchObject.getString("data_path"));
									
									if(matchObject.has("header"))
									{
										JSONObject headerObj = matchObject.getJSONObject("header");
										// In the header, start_time, end_time and dn are optional,
										// while match_desc, state_title, state, type and status
										// are required.
										match.createHeader();
										
										if(headerObj.has("start_time"))
											match.header.setStartTime(headerObj.getString("start_time"));
										
										if(headerObj.has("end_time"))
											match.header.setEndTime(headerObj.getString("end_time"));
										
										if(headerObj.has("dn"))
											match.header.setDayNight(headerObj.getString("dn"));
										match.header.setMatchDesc(headerObj.getString("match_desc"));
										match.header.setStateTitle(headerObj.getString("state_title"));
										match.header.setState(headerObj.getString("state"));
										match.header.setType(headerObj.getString("type"));
										match.header.setStatus(headerObj.getString("status"));
										match.setHeader(match.header);
									}
									
									if(matchObject.has("bat_team"))
									{
										JSONObject batTeamObj = matchObject.getJSONObject("bat_team");
										match.createBatTeam();
										match.batTeam.setId(batTeamObj.getString("id"));
										// An innings array is required inside bat_team; an empty
										// array leaves inningsList empty.
										JSONArray inningsArray = batTeamObj.getJSONArray("innings");
										ArrayList<MatchWithInnings.PlayerScore> inningsList = new ArrayList<MatchWithInnings.PlayerScore>();
										if( inningsArray.length()> 0 )
										{
											for(int j=0;j<inningsArray.length();j++)
											{
												JSONObject inningsObject = inningsArray.getJSONObject(j);
												
												// Each pass calls createInnings, then fills and
												// collects batTeam.innings, so the list gets the
												// object present after each call.
												match.batTeam.createInnings();
												match.batTeam.innings.setScore(inningsObject.getString("score"));
												match.batTeam.innings.setWickets(inningsObject.getString("wkts"));
												match.batTeam.innings.setOvers(inningsObject.getString("overs"));
												
												inningsList.add(match.batTeam.innings);
											}
										}
										
										match.batTeam.setInningsList(inningsList);
										match.setBatTeam(match.batTeam);
									}
									else
									{
										// Without a bat_team key, batTeam is set to null
										// explicitly; team1 and team2 have no such branch.
										match.setBatTeam(null);
									}
									
									if(matchObject.has("bow_team"))
									{
										JSONObject bowTeamObj = matchObject.getJSONObject("bow_team");
										
										match.createBowTeam();
										match.bowTeam.setId(bowTeamObj.getString("id"));
										JSONArray inningsArray = bowTeamObj.getJSONArray("innings");
										ArrayList<MatchWithInnings.PlayerScore> inningsList = new ArrayList<MatchWithInnings.PlayerScore>();
										if( inningsArray.length()> 0 )
										{
											for(int j=0;j<inningsArray.length();j++)
											{
												JSONObject inningsObject = inningsArray.getJSONObject(j);
												
												match.bowTeam.createInnings();
												match.bowTeam.innings.setScore(inningsObject.getString("score"));
												match.bowTeam.innings.setWickets(inningsObject.getString("wkts"));
												match.bowTeam.innings.setOvers(inningsObject.getString("overs"));
												
												inningsList.add(match.bowTeam.innings);
											}
										}
										
										match.bowTeam.setInningsList(inningsList);
										match.setBowTeam(match.bowTeam);
									}
									else
									{
										match.setBowTeam(null);
									}
									
									if(matchObject.has("team1"))
									{
										// Team objects need id, name, s_name and flag; any missing
										// key ends parsing through the JSONException catch.
										JSONObject team1Obj = matchObject.getJSONObject("team1");
										
										match.createTeam1();
										match.team1.setId(team1Obj.getString("id"));
										match.team1.setName(team1Obj.getString("name"));
										match.team1.setShortName(team1Obj.getString("s_name"));
										match.team1.setFlag(team1Obj.getString("flag"));
										match.setTeam1(match.team1);
									}
									
									if(matchObject.has("team2"))
									{
										JSONObject team2Obj = matchObject.getJSONObject("team2");
										
										match.createTeam2();
										match.team2.setId(team2Obj.getString("id"));
										match.team2.setName(team2Obj.getString("name"));
										match.team2.setShortName(team2Obj.getString("s_name"));
										match.team2.setFlag(team2Obj.getString("flag"));
										match.setTeam2(match.team2);
									}
									
									
									matches.add(match);
									
								}
								
								MatchWithInnings headerRow = new MatchWithInnings();
								headerRow.setViewType(2); // for matchhead view
								// Inserting at index 1 places the header after the first match:
								// [A, B, C] becomes [A, header, B, C]. With one match, index 1
								// equals the size and gives [A, header].
								matches.add(1,headerRow);
								// A new adapter is built for each load and replaces the previous
								// one on the list.
								matchAdapter = new NewsFeedAdapter(BrowseSeriesActivity_SmileApp.this, matches);
								matchList.setAdapter(matchAdapter);
								mainLayout.setVisibility(View.VISIBLE);
								noDataLayout.setVisibility(View.GONE);
								
							}
							else
							{
								// An empty matches array shows the no_match text, which differs
								// from the no_data_available text used for missing data.
								mainLayout.setVisibility(View.GONE);
								noDataLayout.setVisibility(View.VISIBLE);
								noDataText.setText(getApplicationContext().getResources().getString(R.string.no_match));
							}
						}
						else
						{
							mainLayout.setVisibility(View.GONE);
							noDataLayout.setVisibility(View.VISIBLE);
							noDataText.setText(getApplicationContext().getResources().getString(R.string.no_data_available));
						}
							
					} //end try
					catch (JSONException e) 
					{
						// This catch handles missing keys inside the matches array, after the
						// response itself parsed as an object.
						e.printStackTrace();
						mainLayout.setVisibility(View.GONE);
						noDataLayout.setVisibility(View.VISIBLE);
						noDataText.setText(getApplicationContext().getResources().getString(R.string.no_data_available));
					}
				} //end if
				else
				{
					mainLayout.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
					noDataText.setText(getApplicationContext().getResources().getString(R.string.no_data_available));
				}
				
			}
			catch (JSONException e)
			{
				// This catch handles a non-empty response that is not a valid JSON object.
				mainLayout.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				noDataText.setText(getApplicationContext().getResources().getString(R.string.no_data_available));
			}
		} //end parseMatches()
	} //end MatchesTask
	
	
	
}
