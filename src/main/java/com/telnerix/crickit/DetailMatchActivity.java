/*
 * Shows the detail screen for one cricket match, chosen by the matchID, isLive and seriesType
 * extras of the launching intent. A tab row swaps a scoreboard, summary or highlights fragment
 * into one frame, and each onResume fires a "livematch" request through CommonRequest. Answers
 * come back through onTaskComplete, told apart by the key each request was given: live answers
 * fill the header, rebuild the recent-ball row and go on to the summary fragment, while graph
 * answers open a chart screen. For a live match each live answer schedules the next request 25
 * seconds later, and onPause stops that chain by clearing isLiveThis.
 */
package com.telnerix.crickit;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.graphs.AverageCubicTemperatureChart;
import com.graphs.GeneratedChartDemo;
import com.graphs.IDemoChart;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Click handler for the back, tab, TV, radio and graph buttons; tab and graph state is kept in the
 * fields below and in the fragment it last committed.
 */
public class DetailMatchActivity extends BaseActivity implements OnClickListener {
	ImageButton btnBack, btnScoreCard, btnHighlight, btnSummary, btnTv, btnRadio;
	RelativeLayout rlPopup, rlLiveScoreCard, rlLiveScoreRecent;
	String matchID, isLive, seriesType;
	int check;
	/**
	 * Stays 0 until the first non-null answer is parsed, then becomes 1, so the ScoreBoard
	 * tracking call in onTaskComplete runs once per instance.
	 */
	int countr;
	/**
	 * message is reused to hold whichever headerMenuItems entry a click or loop step is working
	 * on.
	 */
	HashMap<String, String> map, message;
	ImageLoader imageLoader;
	ImageView imgflag1, imgflag2;
	LinearLayout llRecentDiamond, llPupup;
	ImageButton imgscoreshare, imgscoregrap;
	Timer t;
	/**
	 * Holds a single chart; index 0 builds the intent that shows the worm graph.
	 */
	private IDemoChart[] mCharts = new IDemoChart[] { new AverageCubicTemperatureChart() };
	/**
	 * Last fragment built by displayView; cast to ScoreSummary_Fragment in onTaskComplete only
	 * while fragPos is 1.
	 */
	private Fragment fragment = null;
	/**
	 * 1 only while the summary tab is shown; the scoreboard and highlights tabs both set 0.
	 */
	int fragPos = 0;
	/**
	 * 1 while a live match is on screen; both the reschedule check and the delayed runnable read
	 * it, so setting 0 ends polling.
	 */
	int isLiveThis = 0;
	/**
	 * Latest request only; displayView(2) and onBackPressed cancel whichever one this holds.
	 */
	CommonRequest webRequest;
	/**
	 * Filled from the optional "Match_Type" array; the value "TEST" switches the run-rate lines to
	 * second-innings scores.
	 */
	String Match_type = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All setup sits inside one try, so an exception part way through leaves the views after
		// that point unbound and unlistened.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_detail_match);
			countr = 0;
			
			btnBack = (ImageButton) findViewById(R.id.btnBack);
			btnBack.setOnClickListener(this);

			check = 0;
			imgflag1 = (ImageView) findViewById(R.id.imgflag1);
			imgflag2 = (ImageView) findViewById(R.id.imgflag2);
			imageLoader = ImageLoader.getInstance();
			// The image loader is a singleton and is initialised here with its default
			// configuration before any flag is requested.
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
			imgscoreshare = (ImageButton) findViewById(R.id.imgscoreshare);
			imgscoregrap = (ImageButton) findViewById(R.id.imgscoregrap);
			imgscoreshare.setOnClickListener(this);
			imgscoregrap.setOnClickListener(this);

			if (savedInstanceState == null) {
				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					matchID = extras.getString("matchID");
					isLive = extras.getString("isLive");
					seriesType = extras.getString("seriesType");					
					printLog("matchID ", matchID+"");
				}
			} else {
				// recreated: the system hands the screen the intent that started it
				matchID = getIntent().getStringExtra("matchID");
				isLive = getIntent().getStringExtra("isLive");
				seriesType = getIntent().getStringExtra("seriesType");
			}

			rlLiveScoreCard = (RelativeLayout) findViewById(R.id.rlLiveScoreCard);
			rlLiveScoreRecent = (RelativeLayout) findViewById(R.id.rlLiveScoreRecent);
			btnScoreCard = (ImageButton) findViewById(R.id.btnScoreCard);
			btnSummary = (ImageButton) findViewById(R.id.btnSummary);
			btnHighlight = (ImageButton) findViewById(R.id.btnHighlight);
			btnScoreCard.setOnClickListener(this);
			btnSummary.setOnClickListener(this);
			btnHighlight.setOnClickListener(this);

			// for tv & radio
			printLog("Current Activity", getCurrentTopActivity()+"");
			btnTv = (ImageButton) findViewById(R.id.btnTv);
			btnRadio = (ImageButton) findViewById(R.id.btnRadio);
			btnTv.setOnClickListener(this);
			btnRadio.setOnClickListener(this);
			llPupup = (LinearLayout) findViewById(R.id.llPupup);
			
			// Live matches open on the summary tab and others on the scoreboard; "lessDetail" then
			// forces the summary, so a non-live lessDetail match commits the scoreboard and
			// immediately replaces it.
			if (isLive.equals("YES")) {
				displayView(1);

			} else {
				displayView(0);
			}
			if(seriesType.equals("lessDetail")) {
				displayView(1);
			}

			rlPopup = (RelativeLayout) findViewById(R.id.rlPupup);
			// Tapping the popup's backdrop closes it and restores both TV and radio icons to their
			// normal state.
			rlPopup.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setVisibility(View.GONE);
					btnRadio.setImageResource(R.drawable.radio);
					btnTv.setImageResource(R.drawable.tv);

				}
			});

			message = new HashMap<String, String>();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			params.setMargins(2, 0, 1, 2);
			params.gravity = Gravity.CENTER;
			// Builds one centred row per headerMenuItems entry in the popup; an empty list gives
			// an empty popup.
			for (int i = 0; i < headerMenuItems.size(); i++) {
				message = headerMenuItems.get(i);
				TextView hdrText = new TextView(this);
				hdrText.setText(message.get(TAG_Live_match1));
				TypeFace_headingFont(hdrText, getAssets());
				hdrText.setGravity(Gravity.CENTER);
				hdrText.setTextColor(Color.WHITE);
				hdrText.setPadding(0, 15, 0, 15);
				hdrText.setLayoutParams(params);
				hdrText.setBackgroundColor(getResources().getColor(R.color.CricDarkBlue));
				llPupup.addView(hdrText);

				// Copy of the loop counter for the listener, which needs a final value to look up
				// its own entry.
				final int index = i;

				hdrText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag set by the TV or radio button decides the action: "tv" opens
						// LiveTvActivity with this entry's TV link, any other tag opens
						// Radio_Player with its radio link and frequency.
						if (rlPopup.getTag().equals("tv")) {
							message = headerMenuItems.get(index);
							Intent tv = new Intent(DetailMatchActivity.this, LiveTvActivity.class);
							tv.putExtra("tvUrl", message.get(TAG_live_tv_link));
							tv.putExtra("Channel", message.get(TAG_Live_match1));
							startActivity(tv);
						} else {
							message = headerMenuItems.get(index);
							Intent tv = new Intent(DetailMatchActivity.this, Radio_Player.class);
							tv.putExtra("radioUrl", message.get(TAG_live_radio_link));
							tv.putExtra("radioFreq", message.get(TAG_live_radio_frequecny));
							startActivity(tv);
						}
					}
				});

			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		try {
			// Disabling the tapped view blocks repeat taps; each case re-enables the other tabs,
			// so the current tab stays disabled until another is chosen, and the graph buttons are
			// re-enabled when their answer arrives.
			v.setEnabled(false);
			switch (v.getId()) {
			case R.id.btnBack:
				onBackPressed();
				break;
			case R.id.btnTv:
				btnTv.setEnabled(true);
				btnRadio.setImageResource(R.drawable.radio);

				// TV toggles the popup and marks it "tv"; a second tap hides it again.
				rlPopup.setTag("tv");
				if (rlPopup.getVisibility() == View.GONE) {
					btnTv.setImageResource(R.drawable.tv_h);
					rlPopup.setVisibility(View.VISIBLE);
				} else {
					btnTv.setImageResource(R.drawable.tv);
					rlPopup.setVisibility(View.GONE);
				}

				break;
			case R.id.btnRadio:
				btnRadio.setEnabled(true);
				btnTv.setImageResource(R.drawable.tv);
				rlPopup.setTag("radio");
				// Radio skips the popup and plays the first entry directly; an empty list throws
				// here, the catch below swallows it and btnRadio, already re-enabled, stays
				// usable.
				message = headerMenuItems.get(0);
				Intent tv = new Intent(this, Radio_Player.class);
				tv.putExtra("radioUrl", message.get(TAG_live_radio_link));
				tv.putExtra("radioFreq", message.get(TAG_live_radio_frequecny));
				startActivity(tv);
				break;
			case R.id.btnSummary:
				printLog("Tab","ScoreSummary");
				btnScoreCard.setEnabled(true);
				btnHighlight.setEnabled(true);
				displayView(1);
				break;
			case R.id.btnScoreCard:
				printLog("Tab","ScoreCard");
				btnSummary.setEnabled(true);
				btnHighlight.setEnabled(true);
				displayView(0);
				break;
			case R.id.btnHighlight:
				printLog("Tab","ScoreHighlight");
				btnScoreCard.setEnabled(true);
				btnSummary.setEnabled(true);
				displayView(2);
				break;
			case R.id.imgscoreshare:
				// Both graph buttons fetch the same over-stats file for this match; only the key
				// differs, and onTaskComplete uses it to pick the chart.
				setURL_LIVEGraph(url + "overstats_" + matchID + ".txt" + "?dt=" + getDate());
				webRequest = new CommonRequest(this);
				webRequest.setUrl(getURL_LIVEGraph());
				webRequest.setKey("WormGraph");
				webRequest.setProgressTitle("Please wait...");
				webRequest.setActivity(this);
				webRequest.execute();
				tracking("WormGraph ("+((TextView)findViewById(R.id.tvMatchHeading)).getText()+")");
				break;
			case R.id.imgscoregrap:
				setURL_LIVEGraph(url + "overstats_" + matchID + ".txt" + "?dt=" + getDate());
				webRequest = new CommonRequest(this);
				webRequest.setUrl(getURL_LIVEGraph());
				webRequest.setKey("BarGraph");
				webRequest.setProgressTitle("Please wait...");
				webRequest.setActivity(this);
				webRequest.execute();
				tracking("BarGraph ("+((TextView)findViewById(R.id.tvMatchHeading)).getText()+")");
				break;
			default:
				break;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops live polling: a runnable already posted sees 0 when it fires and sends nothing.
		isLiveThis = 0;

	}

	@Override
	protected void onResume() {
		super.onResume();

		// lessDetail matches hide the tabs and graph buttons; every other series type shows them
		// again.
		if (seriesType.equals("lessDetail")) {
			 btnScoreCard.setVisibility(View.GONE);
			 btnSummary.setVisibility(View.GONE);
			 btnHighlight.setVisibility(View.GONE);
			 imgscoreshare.setVisibility(View.GONE);
			 imgscoregrap.setVisibility(View.GONE);
		}else{
			 imgscoreshare.setVisibility(View.VISIBLE);
			 imgscoregrap.setVisibility(View.VISIBLE);
			 btnScoreCard.setVisibility(View.VISIBLE);
			 btnSummary.setVisibility(View.VISIBLE);
			 btnHighlight.setVisibility(View.VISIBLE);
		}
		// a button's word goes with it
		for (View button : new View[] { btnScoreCard, btnSummary, btnHighlight, imgscoreshare, imgscoregrap })
			((View) button.getParent()).setVisibility(button.getVisibility());
		// Re-arms polling for live matches; the request sent below then starts a fresh poll chain
		// when its answer arrives.
		if (isLive.equals("YES")) {
			isLiveThis = 1;
		}
		imgscoreshare.setEnabled(true);
		imgscoregrap.setEnabled(true);
		btnRadio.setEnabled(true);
		btnTv.setEnabled(true);

		llRecentDiamond = (LinearLayout) findViewById(R.id.llRecentDiamond);
		// A new live request on every resume, so coming back from TV, radio or a chart refreshes
		// the header.
		setURL_LIVESCORE(url_liveData + matchID + "&fid=LSC" + "&dt=" + getDate());
		webRequest = new CommonRequest(this);
		webRequest.setUrl(getURL_LIVESCORE());
		webRequest.setProgressTitle("Please wait");
		webRequest.setKey("livematch");
		webRequest.setActivity(this);
		webRequest.execute();
		// The popup is always closed on return, with both icons reset to match.
		rlPopup.setVisibility(View.GONE);
		btnRadio.setImageResource(R.drawable.radio);
		btnTv.setImageResource(R.drawable.tv);

	}

	/**
	 * Sets the tab icons and header visibility for position 0, 1 or 2 and replaces the frame's
	 * fragment; any other position keeps the previous fragment and commits it again, or only logs
	 * if none was ever built.
	 */
	private void displayView(int position) {
		// update the main content by replacing fragments
		imgscoreshare.setEnabled(true);
		imgscoregrap.setEnabled(true);
		switch (position) {
		case 0:
			rlLiveScoreCard.setVisibility(View.VISIBLE);
			rlLiveScoreRecent.setVisibility(View.VISIBLE);
			 btnScoreCard.setImageResource(R.drawable.menu_scoreboard_h);
			 btnSummary.setImageResource(R.drawable.menu_summary);
			 btnHighlight.setImageResource(R.drawable.menu_highlights);

			fragPos = 0;
			fragment = new ScoreBoard_Fragment(matchID,isLive);
			break;
		case 1:
			btnScoreCard.setImageResource(R.drawable.menu_scoreboard);
			btnSummary.setImageResource(R.drawable.menu_summary_h);
			btnHighlight.setImageResource(R.drawable.menu_highlights);
			rlLiveScoreCard.setVisibility(View.VISIBLE);
			rlLiveScoreRecent.setVisibility(View.VISIBLE);

			fragPos = 1;
			fragment = new ScoreSummary_Fragment(matchID, seriesType);
			break;
		case 2:
			fragPos = 0;
			// Highlights cancel the pending request and hide both score header blocks; fragPos 0
			// means later live answers are not sent to a fragment.
			webRequest.cancel(true);
			tracking("Highlights ("+((TextView)findViewById(R.id.tvMatchHeading)).getText()+")");
			btnScoreCard.setImageResource(R.drawable.menu_scoreboard);
			btnSummary.setImageResource(R.drawable.menu_summary);
			btnHighlight.setImageResource(R.drawable.menu_highlights_h);
			rlLiveScoreCard.setVisibility(View.GONE);
			rlLiveScoreRecent.setVisibility(View.GONE);
			fragment = new currentHighlight_Fragment(matchID);
			break;

		default:
			break;
		}

		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			// replace drops whatever fragment was in frame_sboard_highlight, so only one tab's
			// fragment lives there at a time.
			fragmentManager.beginTransaction().replace(R.id.frame_sboard_highlight, fragment).commit();

		} else {
			// error in creating fragment
			printLog("DetailMatchActivity","Error in creating fragment");
		}

	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onTaskComplete(String result, String key) {
		printLog("onTaskComplete", ""+key+"Start "+this);
		// Graph buttons are re-enabled before the null check so a failed fetch does not leave them
		// disabled.
		if (key.equalsIgnoreCase("WormGraph") || key.equalsIgnoreCase("BarGraph")) {
			imgscoreshare.setEnabled(true);
			imgscoregrap.setEnabled(true);
		}
		// A null answer is only logged, but the live reschedule further down still runs.
		if (result != null) {
			try {
				if (key.equalsIgnoreCase("livematch")) {

					JSONObject jsonObj = new JSONObject(result);
					// A missing Match_Type resets the value to "", so a TEST value from an earlier
					// answer does not linger.
					if(jsonObj.has("Match_Type")) {
						JSONArray jsonArraytest = jsonObj.getJSONArray("Match_Type");
						JSONObject ctest = jsonArraytest.getJSONObject(0);
						Match_type = ctest.getString(TAG_MATCH_TYPE ).toString();
					}else { Match_type = ""; }
					 // Getting JSON Array node			
					JSONArray jsonArray = jsonObj.getJSONArray("Live Score");

					// Only the first element of "Live Score" is read; further elements are looped
					// over without effect.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject c = jsonArray.getJSONObject(i);
						if (i == 0) {
							((TextView) findViewById(R.id.tvMatchHeading)).setText(c.getString(TAG_LIVETNAME1).toString()
									+ " VS " + c.getString(TAG_LIVETNAME2).toString());
							((TextView) findViewById(R.id.tvMatchDate)).setText(c.getString(TAG_LIVEDATE).toString());

							// When batting_team is "team1" team 1 fills the first row and
							// imgflag1; any other value puts team 2 in the first row and flag,
							// with team 1 second.
							if (c.getString(TAG_batting_team).toString().equals("team1")) {
								((TextView) findViewById(R.id.tvRunteamname1)).setText(c
										.getString(TAG_LIVETNAME1).toString());
								((TextView) findViewById(R.id.tvRunteamscore1)).setText(c
										.getString(TAG_LIVETEAMSCORE1).toString());
								((TextView) findViewById(R.id.tvRunteamrunrate1)).setText(c
										.getString(TAG_LIVETEAMSCORERATE1).toString());

								((TextView) findViewById(R.id.tvRunteamname2)).setText(c
										.getString(TAG_LIVETNAME2).toString());
								((TextView) findViewById(R.id.tvRunteamscore2)).setText(c
										.getString(TAG_LIVETEAMSCORE2).toString());
								((TextView) findViewById(R.id.tvRunteamrunrate2)).setText(c
										.getString(TAG_LIVETEAMSCORERATE2).toString());
								
								// For test matches the run-rate lines show the second-innings
								// scores instead, using the same row order as above.
								if(Match_type.equalsIgnoreCase("TEST")) {
								((TextView) findViewById(R.id.tvRunteamrunrate1)).setText(c
										.getString(TAG_LIVETEAMSCORE1_2).toString());
								((TextView) findViewById(R.id.tvRunteamrunrate2)).setText(c
										.getString(TAG_LIVETEAMSCORE2_2).toString());
								}

								// Flag URL is teamIcon_url, the resolution folder, a slash, then
								// the icon name from the feed.
								imageLoader(teamIcon_url+BaseActivity.resolution+"/" + c.getString(TAG_team1_icon), imgflag1, R.drawable.transparent);
								imageLoader(teamIcon_url+BaseActivity.resolution+"/" + c.getString(TAG_team2_icon), imgflag2, R.drawable.transparent);

							} else {

								((TextView) findViewById(R.id.tvRunteamname1)).setText(c
										.getString(TAG_LIVETNAME2).toString());
								((TextView) findViewById(R.id.tvRunteamscore1)).setText(c
										.getString(TAG_LIVETEAMSCORE2).toString());
								((TextView) findViewById(R.id.tvRunteamrunrate1)).setText(c
										.getString(TAG_LIVETEAMSCORERATE2).toString());

								((TextView) findViewById(R.id.tvRunteamname2)).setText(c
										.getString(TAG_LIVETNAME1).toString());
								((TextView) findViewById(R.id.tvRunteamscore2)).setText(c
										.getString(TAG_LIVETEAMSCORE1).toString());
								((TextView) findViewById(R.id.tvRunteamrunrate2)).setText(c
										.getString(TAG_LIVETEAMSCORERATE1).toString());
								
								if(Match_type.equalsIgnoreCase("TEST")) {							
								((TextView) findViewById(R.id.tvRunteamrunrate1)).setText(c
										.getString(TAG_LIVETEAMSCORE2_2).toString());
								((TextView) findViewById(R.id.tvRunteamrunrate2)).setText(c
										.getString(TAG_LIVETEAMSCORE1_2).toString());
								}

								imageLoader(teamIcon_url+BaseActivity.resolution+"/" + c.getString(TAG_team2_icon), imgflag1, R.drawable.transparent);
								imageLoader(teamIcon_url+BaseActivity.resolution+"/" + c.getString(TAG_team1_icon), imgflag2, R.drawable.transparent);
							}

							((TextView) findViewById(R.id.tvmatchstatus)).setText(c.getString(TAG_LIVEMATCHSTATUS)
									.toString());
							
							TypeFace_headingFont( ((TextView) findViewById(R.id.tvMatchHeading)),getAssets());
							TypeFace_bodyFont( ((TextView) findViewById(R.id.tvMatchDate)),getAssets());
							TypeFace_bodyFont( ((TextView) findViewById(R.id.tvRunteamname1)),getAssets());
							TypeFace_bodyFont( ((TextView) findViewById(R.id.tvRunteamname2)),getAssets());
							TypeFace_bodyFont( ((TextView) findViewById(R.id.tvRunteamscore1)),getAssets());
							TypeFace_bodyFont( ((TextView) findViewById(R.id.tvRunteamrunrate1)),getAssets());
							TypeFace_bodyFont( ((TextView) findViewById(R.id.tvRunteamscore2)),getAssets());
							TypeFace_bodyFont( ((TextView) findViewById(R.id.tvRunteamrunrate2)),getAssets());
							TypeFace_bodyFont( ((TextView) findViewById(R.id.tvmatchstatus)),getAssets());
							BaseActivity.printLog("LiveUpate","LiveScore");
							
						}
					}
					
					// Each "Score In Balls" object has keys "1", "2" and so on; the key iterator
					// only counts them and values are read by the number count, so keys must run
					// from 1 without gaps or getString throws and the rest of the answer is
					// skipped. For example {"1":"4","2":"W","3":"1lb"} gives three diamonds, the
					// third at size 8 because its text is longer than two characters.
					if (!seriesType.equals("lessDetail")) {
						jsonArray = jsonObj.getJSONArray("Score In Balls");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject c = jsonArray.getJSONObject(i);
							BaseActivity.printLog("LiveUpate","RecentBalls");
							// Clearing per object means only the last object's balls remain on
							// screen.
							if  (llRecentDiamond.getChildCount() > 0 )
								llRecentDiamond.removeAllViews();
							Iterator<String> iter = c.keys();
							int count = 1;
							while (iter.hasNext()) {
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								params.gravity = Gravity.CENTER;
								// Create New Dimond Layout
								RelativeLayout rlDimond = new RelativeLayout(this);
								RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);

								rlDimond.setPadding(10, 0, 10, 0);
								rlDimond.setLayoutParams(params1);
								ImageView img = new ImageView(getApplicationContext());
								img.setImageResource(R.drawable.score_dimond);

								rlDimond.addView(img);

								TextView tvRecentBall = new TextView(this);
								tvRecentBall.setText(c.getString(count + ""));
								if (tvRecentBall.getText().length() > 2) {
									tvRecentBall.setTextSize(8);
								} else {
									tvRecentBall.setTextSize(10);
								}
								TypeFace_bodyFont_bold(tvRecentBall, getAssets());
								tvRecentBall.setTextColor(getResources().getColor(R.color.Red));
								RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(
										RelativeLayout.LayoutParams.WRAP_CONTENT,
										RelativeLayout.LayoutParams.WRAP_CONTENT);
								params11.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

								tvRecentBall.setLayoutParams(params11);
								rlDimond.addView(tvRecentBall);

								llRecentDiamond.setGravity(Gravity.RIGHT);
								llRecentDiamond.addView(rlDimond);

								iter.next();
								count++;
							} // end while

						} // end for 

					}else {
						// INVISIBLE rather than GONE keeps the row's space in the layout.
						rlLiveScoreRecent.setVisibility(View.INVISIBLE);
					}
					
					// The summary fragment gets the whole raw JSON and does its own parsing.
					if (fragPos == 1) {
						((ScoreSummary_Fragment) fragment).switchinning(result);
					} // end if

				} else if (key.equalsIgnoreCase("WormGraph") || key.equalsIgnoreCase("BarGraph")) {
					// Graph answers are a JSON array of per-over rows; innings "1" rows go to
					// graphrItems_in1, "2" rows to graphrItems_in2, and any other innings value is
					// dropped.
					JSONArray jsonMainNode = new JSONArray(result);
					graphrItems_in1 = new LinkedList<HashMap<String, String>>();
					graphrItems_in2 = new LinkedList<HashMap<String, String>>();
					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject c = jsonMainNode.getJSONObject(i);
						map = new HashMap<String, String>();
						map.put(TAG_TEAMNAM, c.getString(TAG_TEAMNAM));
						map.put(TAG_INNINGS, c.getString(TAG_INNINGS));
						map.put(TAG_OVERS, c.getString(TAG_OVERS));
						map.put(TAG_RUNS, c.getString(TAG_RUNS));
						map.put(TAG_WICKETS, c.getString(TAG_WICKETS));
						map.put(TAG_total_Score, c.getString(TAG_total_Score));
						if (c.getString(TAG_INNINGS).equals("1")) {
							graphrItems_in1.add(map);
						} else if (c.getString(TAG_INNINGS).equals("2")) {
							graphrItems_in2.add(map);
						}
					} // end for
					if (key.equalsIgnoreCase("WormGraph")){
						Intent intent = mCharts[0].execute(this,graphrItems_in1,graphrItems_in2);
						startActivity(intent);
					}else {
						// The bar chart starts with no extras; the parsed lists are left in the
						// inherited graphrItems fields.
						Intent intent = new Intent(this,GeneratedChartDemo.class);
						startActivity(intent);
					}
				} // end if/else

				// Runs after the first non-null answer of any key that parsed without throwing.
				if(countr==0){
					tracking("ScoreBoard ("+((TextView)findViewById(R.id.tvMatchHeading)).getText()+")");
					countr++;
				}
				

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else { // if ends
			printLog("ServiceHandler","Couldn't get any data from the url");
		}
		// the next live poll, whatever this answer held
		if (key.equalsIgnoreCase("livematch") && isLiveThis == 1) {
			try {
				Log.i(" LSC ", " LSC " + getDate());
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						if (isLiveThis == 1) {
							setURL_LIVESCORE(url_liveData + matchID + "&fid=LSC" + "&dt="
									+ getDate());
							webRequest = new CommonRequest(DetailMatchActivity.this);
							webRequest.setUrl(getURL_LIVESCORE());
							webRequest.setKey("livematch");
							webRequest.setActivity(DetailMatchActivity.this);
							webRequest.execute();
						}
					}
				}, 25000);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	} // on taskCompleted()

	/**
	 * Asks ActivityManager for one running task and returns its top activity's class name; used
	 * only for the log line in onCreate.
	 */
	private String getCurrentTopActivity() {
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo ar = mActivityManager.getRunningTasks(1).get(0);
		return ar.topActivity.getClassName().toString();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the latest request so its answer is not handled after the screen closes.
		webRequest.cancel(true);
		finish();
	}

	/**
	 * Shows a remote image as the view's background rather than its image: the image is cleared on
	 * start and after loading, and a failure sets errorImg as the background with centred scaling.
	 */
	void imageLoader(String url, final ImageView iv, final int errorImg) {

		imageLoader.displayImage(url, iv, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				iv.setImageResource(0);
				iv.setImageDrawable(null);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				iv.setScaleType(ImageView.ScaleType.CENTER);
				iv.setBackgroundResource(errorImg);// R.drawable.transparent
				iv.setImageResource(0);
				iv.setImageDrawable(null);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				Drawable img = new BitmapDrawable(getApplicationContext().getResources(), loadedImage);
				iv.setBackgroundDrawable(img);
				iv.setImageResource(0);
				iv.setImageDrawable(null);
				printLog("imageUri2",""+"imageUri2" + imageUri);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}

	// check for a mobile data connection
	@Override
	public boolean is3G_2() {
		// Returns true only when the mobile network is connected or connecting; otherwise it shows
		// a dialog whose Ok button ends the app, and returns false.
		boolean connection = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		boolean is3g = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
		connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();

		if (!is3g) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.network_error_message_3g).setTitle(R.string.dialog_network_title);

			// Add the buttons
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					onTerminate();
				}
			});

			// Create the AlertDialog
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			connection = true;
		}

		return connection;
	}

	@Override
	public void onTerminate() {
		// Ends the whole process, not just this screen: it runs the stop and destroy callbacks
		// directly, finishes, then kills its own process and exits the VM.
		onStop();
		onDestroy();
		this.finish();
		System.runFinalizersOnExit(true);
		android.os.Process.killProcess(android.os.Process.myPid());

		super.onDestroy();
		System.exit(0);
	}
}
