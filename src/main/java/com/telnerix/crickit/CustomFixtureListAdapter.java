/*
 * Feeds a ListView of cricket matches by inflating one of two row layouts per match: a live-score
 * row when the status is "Today" and a fixture row for every other status. Row text comes from the
 * match maps in items, and live rows also read BaseActivity.TodayliveMatch under the match number.
 * A follow tap starts a FollowRequest. Its onPostExecute hands the reply to onTaskComplete, which
 * flips the match's flag in the follow map shared with Singleton and swaps the button images. Team
 * icons and ground pictures load asynchronously through imageLoader, which puts each bitmap in the
 * view's background.
 */
package com.telnerix.crickit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.customTools.CusumDialog;
import com.customTools.Singleton;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.vectra.facebook.Facebook_login;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CustomFixtureListAdapter extends BaseAdapter {
	private static final List<String> PERMISSIONS = Arrays
			.asList("publish_actions");
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	private boolean pendingPublishReauthorization = false;
	private LinkedList<HashMap<String, String>> items; //data source of the list adapter

	private LayoutInflater _inflater;
	private Context _context;
	ImageView imgView, imgview1;
	Bundle bundle;
	ImageLoader imageLoader;
	SessionState fb_session_state;
	Singleton objSingleton;
	/**
	 * Same map object as Singleton.map, keyed by match number. A value of "1" marks a followed
	 * match, and "0" or no entry an unfollowed one. Rows read it when they are built, and
	 * onTaskComplete writes it.
	 */
	HashMap<String, String> followmatchmap;
	String seriesName,seriesType;
	Activity ac;
	private int _position;

	private UiLifecycleHelper uiHelper;

	/**
	 * Request most recently started by a follow tap, and reset to the finishing request in
	 * onPostExecute. onTaskComplete reads the match id from it, so it must point at the request
	 * whose reply is being handled.
	 */
	FollowRequest webRequest;

	/**
	 * Follow or unfollow web call. Its pre- and post-execute hooks bracket the fetch done by
	 * CommonRequest, and the button and match id it carries are set by the row's click handler
	 * before execute().
	 */
	public class FollowRequest extends CommonRequest {

		public FollowRequest(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			// Disabling the tapped button blocks a second tap on it until onPostExecute re-enables
			// it. The dialog can be dismissed with back but not by touching outside it.
			getFollowDrawable().setEnabled(false);
			dialog = new CusumDialog(CustomFixtureListAdapter.this._context);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			dialog.show();
		}

		/** The system calls this to perform work in the UI thread and delivers
		the result from doInBackground() */
		@Override
		protected void onPostExecute(String result) {
			getFollowDrawable().setEnabled(true);
			closeDialog();
			webRequest = this; // the answer is for this request's match, whichever row was tapped since
			// onTaskComplete acts only for key "follow" with a non-null result, so a failed fetch
			// leaves the flag and the images as they were.
			CustomFixtureListAdapter.this.onTaskComplete(result, key, getFollowDrawable(), getIbtnAlert());
		}
	}

	/**
	 * context is cast to Activity here, and the click handlers also cast it to BaseActivity and
	 * Home_tabs, so it must be all three. matchList is kept as given, so later changes to it show
	 * after notifyDataSetChanged.
	 */
	public CustomFixtureListAdapter(Context context, LinkedList<HashMap<String, String>> matchList, 
			Bundle savedInstanceState,String _seriesName,String _seriesType) {
		_inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.items = matchList;

		this._context = context;
		this.ac = (Activity) context;
		this.seriesName=_seriesName;
		this.seriesType=_seriesType;

		imageLoader = ImageLoader.getInstance();
		// Configures the shared image loader with default settings before any row asks it for an
		// image.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		this.bundle = savedInstanceState;

		objSingleton = Singleton.getInstance();
		// Because the map reference is shared, follow flags written here are seen by every other
		// user of Singleton.map.
		followmatchmap = objSingleton.map;
	}

	public CustomFixtureListAdapter(Context _context, List<String> date) {
	}

	/**
	 * The number of items in the list is the number of matches.
	 * 
	 * @see android.widget.ListAdapter#getCount()
	 */
	public int getCount() {
		return items.size();
	}

	/**
	 * No item object is exposed; always returns null.
	 * 
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Use the array index as a unique id.
	 * 
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a live row for today's matches and a fixture row otherwise.
	 * 
	 * @see android.widget.ListAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is not reused. Each call inflates a fresh row of the layout that matches the
		// status, so a recycled row of the other layout never shows up.
		View row = null;
		try {
			
			HashMap<String, String> message = new HashMap<String, String>();

			message = items.get(position);
			
			// "Today" selects the live layout. "End" gets a fixture row with no buttons, and any
			// other status gets a fixture row with follow and alert buttons.
			final String matchStatus = message.get(BaseActivity.TAG_MATCHSTATUS);
			if (!matchStatus.equals("Today")) {

				row = _inflater.inflate(R.layout.home_notlive_row, parent,
						false);
				row.setTag(matchStatus);

				// for button [alert]
				ImageButton btnFollow, btnAlert;
				btnFollow = (ImageButton) row.findViewById(R.id.btnFollow);
				btnAlert = (ImageButton) row.findViewById(R.id.ibtnbell);

				// no follow or alert button for finished matches
				if (matchStatus.equals("End")) {
					btnFollow.setVisibility(View.GONE);
					btnAlert.setVisibility(View.GONE);
				} else {
					btnFollow.setVisibility(View.VISIBLE);
					btnAlert.setVisibility(View.VISIBLE);
				}

				TextView stadiumName, matchNumber, matchDate, team1Name, team2Name, matchDetail,divider,pool;

				ImageView team1icon, team2icon;
				stadiumName=(TextView) row.findViewById(R.id.stadium);
				matchNumber=(TextView) row.findViewById(R.id.matchNumber);
				divider= (TextView) row.findViewById(R.id.divider);
				team1icon=(ImageView) row.findViewById(R.id.team1Icon);
				team2icon=(ImageView) row.findViewById(R.id.team2Icon);
				pool=(TextView) row.findViewById(R.id.pool);
				matchDate = (TextView) row.findViewById(R.id.matchDate);
				team1Name = (TextView) row.findViewById(R.id.team1Name);
				team2Name = (TextView) row.findViewById(R.id.team2Name);
				
				matchDetail = (TextView) row.findViewById(R.id.matchDetail);
				// Live code of the match. The value "NS" keeps a finished match's row from opening
				// the detail screen.
				String matchLive = message.get(BaseActivity.TAG_MATCHlive_tv);

				BaseActivity.TypeFace_headingFont(matchDate, _context.getAssets());

				// team 1 and team 2 names
				BaseActivity.TypeFace_headingFont_bold(team1Name, _context.getAssets());
				BaseActivity.TypeFace_headingFont_bold(team2Name, _context.getAssets());

				// match # , Pool. Group Stage : ,stadium
				BaseActivity.TypeFace_bodyFont(matchNumber,_context.getAssets());
				BaseActivity.TypeFace_bodyFont(pool,_context.getAssets());
				BaseActivity.TypeFace_bodyFont(stadiumName,_context.getAssets());

				BaseActivity.TypeFace_bodyFont(matchDetail,_context.getAssets());
				
				team1Name.setText(message.get(BaseActivity.TAG_TEAM1NAME));

				team2Name.setText(message.get(BaseActivity.TAG_TEAM2NAME));
				matchDetail.setText(message.get(BaseActivity.TAG_MATCHDETAIL));

				// match number, pool and city are only shown for the CWC series
				if(seriesName.equals("CWC 2015"))
				{
					matchNumber.setText("Match # "+message.get(BaseActivity.TAG_MATCHNO));
					pool.setText("Pool.  "+message.get(BaseActivity.TAG_POOL)+" :");
					stadiumName.setText("  "+message.get(BaseActivity.TAG_MATCHCITY));
					divider.setText("|");

				}
				else {
					// Other series blank the number, city and divider, and show the raw pool value
					// without its prefix.
					matchNumber.setText("");
					pool.setText(message.get(BaseActivity.TAG_POOL));
					stadiumName.setText("");
					divider.setText("");
				}
				
				matchDate.setText("  "+message.get(BaseActivity.TAG_MATCHDATE));

				// The match number serves as the key for the follow map, for the live data and for
				// the detail screen extra.
				final String  matchID = message.get(BaseActivity.TAG_MATCHNO);

				// A followed match shows the unfollow image and hides its alert button. Otherwise
				// the layout's default images stay.
				if (followmatchmap.get(matchID) != null
						&& followmatchmap.get(matchID) == "1") {
					btnFollow.setImageResource(R.drawable.btnunfollow);
					btnAlert.setVisibility(View.INVISIBLE);
				}
				// The URL is icon base + resolution folder + "/" + file name, e.g. base B,
				// resolution R and name N give B + R + "/N". If loading fails, the transparent
				// drawable is used.
				imageLoader(BaseActivity.teamIcon_url+BaseActivity.resolution+"/"
						+message.get(BaseActivity.TAG_TEAM1ICON), team1icon, R.drawable.transparent);
				imageLoader(BaseActivity.teamIcon_url+BaseActivity.resolution+"/"
						+message.get(BaseActivity.TAG_TEAM2ICON), team2icon, R.drawable.transparent);	
				
				btnFollow.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						try {
							// The follow flag is read at tap time, not bind time, so a toggle
							// already applied by an earlier reply is respected.
							webRequest = new FollowRequest(ac);
							String ParamFollow = "";

							// check if follow is performed, then can do
							// unfollow and vice versa
							if (followmatchmap.get(matchID) != null
									&& followmatchmap.get(matchID) == "1") {
								ParamFollow = "UNFOLLOW";

							} else {
								ParamFollow = "FOLLOW";
							}

							((BaseActivity) _context).setURL_DOFOLLOW(ParamFollow, matchID);
							webRequest.setUrl(((BaseActivity) _context).getURL_DOFOLLOW());

							// The match id and both buttons travel with the request so that the
							// reply updates the row that was tapped.
							webRequest.setMatchid(matchID);
							webRequest.setFollowDrawable(btnFollow);
							webRequest.setIbtnAlert(btnAlert);
							webRequest.setProgressTitle("Please wait");
							webRequest.setKey("follow");
							webRequest.setActivity((Home_tabs) _context);
							webRequest.execute();

						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});

				// Only finished matches whose live code is not "NS" open the detail screen, always
				// with isLive "NO". Other fixture rows get no row click.
				if (matchStatus.equals("End") && !matchLive.equals("NS")) {
					row.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Home_tabs.isDialogOpen=false;

							Intent in = new Intent(_context, DetailMatchActivity.class);
							in.putExtra("matchID", matchID);
							in.putExtra("isLive", "NO");
														
							in.putExtra("seriesType", seriesType);

							_context.startActivity(in);
						}
					});

				}

			}
			else {

				row = _inflater
						.inflate(R.layout.home_live_row, parent, false);
				row.setTag(matchStatus);
				// Build the views according to the Home_live_row

				imgView = (ImageView) row.findViewById(R.id.groundBg);
				ImageView team1icon, team2icon;
				team1icon = (ImageView) row.findViewById(R.id.team1Icon);
				team2icon = (ImageView) row.findViewById(R.id.team2Icon);
				imgview1 = (ImageView) row.findViewById(R.id.imgview1);

				RelativeLayout scoreClick=(RelativeLayout) row.findViewById(R.id.scoreClick);
				
				ImageButton btShare, btnFollow, btnLivetv, btnAlert;

				btShare = (ImageButton) row.findViewById(R.id.btnShare);

				TextView tcWelcome, team1Score, team2Score, team1Score2, team2Score2, team1Name, team2Name, matchDetail,
				tapHere,stadiumName;

				btnFollow = (ImageButton) row.findViewById(R.id.btnFollow);

				btnLivetv = (ImageButton) row.findViewById(R.id.tv_btn);
				btnAlert = (ImageButton) row.findViewById(R.id.ibtnbell);
				
				tcWelcome = (TextView) row.findViewById(R.id.wcText);
				stadiumName=(TextView) row.findViewById(R.id.stadiumName);
				
				
				team1Score = (TextView) row.findViewById(R.id.team1Score);
				team2Score = (TextView) row.findViewById(R.id.team2Score);
				team1Score2 = (TextView) row.findViewById(R.id.team1Score2);
				team2Score2 = (TextView) row.findViewById(R.id.team2Score2);

				team1Name = (TextView) row.findViewById(R.id.team1Name);
				team2Name = (TextView) row.findViewById(R.id.team2Name);
				matchDetail = (TextView) row.findViewById(R.id.matchDetail);
				tapHere =(TextView) row.findViewById(R.id.tapHere);

				BaseActivity.TypeFace_bodyFont(tcWelcome,_context.getAssets());
				BaseActivity.TypeFace_bodyFont(tapHere,_context.getAssets());
				BaseActivity.TypeFace_bodyFont(matchDetail,_context.getAssets());
				
				BaseActivity.TypeFace_bodyFont(matchDetail,_context.getAssets());

				BaseActivity.TypeFace_headingFont_bold(team1Score,_context.getAssets());
				BaseActivity.TypeFace_headingFont_bold(team2Score,_context.getAssets());
				BaseActivity.TypeFace_headingFont_bold(team1Score2,_context.getAssets());
				BaseActivity.TypeFace_headingFont_bold(team2Score2,_context.getAssets());

				BaseActivity.TypeFace_headingFont_bold(team1Name,_context.getAssets());
				BaseActivity.TypeFace_headingFont_bold(team2Name,_context.getAssets());

				stadiumName.setText("Live From "+message.get(BaseActivity.TAG_MATCHVENUE));

				final String matchID = message.get(BaseActivity.TAG_MATCHNO);
				HashMap<String, String> live_data = new HashMap<String, String>();
				// The live row needs an entry here for every "Today" match. The names, details and
				// scores below all come from it.
				live_data = BaseActivity.TodayliveMatch.get(matchID);

				team1Score.setTag(matchID);
				
				team1Name.setText(live_data.get("team1"));
				team2Name.setText(live_data.get("team2"));
				
				matchDetail.setText(live_data.get("matchDetail1"));
				// Selection lets the detail line scroll when the layout gives it marquee
				// ellipsizing.
				matchDetail.setSelected(true);
				
				team1Score.setText(live_data.get("Score1")+"");
				team2Score.setText(live_data.get("Score2")+"");
				
				// Only Test matches show the second score lines. For other match types those lines
				// are GONE and take no space.
				if(message.get(BaseActivity.TAG_MATCHTYPE).equalsIgnoreCase("TEST"))
				{
					team1Score2.setVisibility(View.VISIBLE);
					team2Score2.setVisibility(View.VISIBLE);
				team1Score2.setText(live_data.get("Score1_2")+"");
				team2Score2.setText(live_data.get("Score2_2")+"");
				}
				else
				{
					team1Score2.setVisibility(View.GONE);
					team2Score2.setVisibility(View.GONE);
				}
				
				final String matchLive = message
						.get(BaseActivity.TAG_MATCHlive_tv);
				// highlight the batting team
				if (message.get(BaseActivity.TAG_Batting_team).toString().equals("team1"))
				{
					team1Name.setTextColor(_context.getResources().getColor(R.color.CricRed));
					team1Score.setTextColor(_context.getResources().getColor(R.color.CricRed));
					team1Score2.setTextColor(_context.getResources().getColor(R.color.CricRed));
					team2Name.setTextColor(_context.getResources().getColor(R.color.CricDarkBlue));
					team2Score.setTextColor(_context.getResources().getColor(R.color.CricDarkBlue));
					team2Score2.setTextColor(_context.getResources().getColor(R.color.CricDarkBlue));
			
				}
				else
				{
					team2Name.setTextColor(_context.getResources().getColor(R.color.CricRed));
					team2Score.setTextColor(_context.getResources().getColor(R.color.CricRed));
					team2Score2.setTextColor(_context.getResources().getColor(R.color.CricRed));
					team1Name.setTextColor(_context.getResources().getColor(R.color.CricDarkBlue));
					team1Score.setTextColor(_context.getResources().getColor(R.color.CricDarkBlue));
					team1Score2.setTextColor(_context.getResources().getColor(R.color.CricDarkBlue));
					
				}

				if (followmatchmap.get(matchID) != null
						&& followmatchmap.get(matchID) == "1") {
					btnFollow.setImageResource(R.drawable.btnunfollow);
					btnAlert.setVisibility(View.INVISIBLE);

				}
				{

					final String imgUrl = BaseActivity.image_url
							+ BaseActivity.resolution + "/"
							+ message.get(BaseActivity.TAG_MATCHGROUNDIMAGE);

					// The ground picture falls back to R.drawable.ground, while the team icons
					// below fall back to the transparent drawable.
					imageLoader(imgUrl, imgView, R.drawable.ground);

					imageLoader(
							BaseActivity.teamIcon_url
							+BaseActivity.resolution+"/"
							+message.get(BaseActivity.TAG_TEAM1ICON),
							team1icon, R.drawable.transparent);
					imageLoader(
							BaseActivity.teamIcon_url
							+BaseActivity.resolution+"/"
							+message.get(BaseActivity.TAG_TEAM2ICON),
							team2icon, R.drawable.transparent);
				}

				// "NS" leaves the score area without a click. "PL" opens details as live and "MF"
				// as not live, and any other code opens them with no isLive extra.
				if (!matchLive.equals("NS"))
				{
				
					scoreClick.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							
							Intent in = new Intent(_context, DetailMatchActivity.class);
							if(matchLive.equals("PL"))
							{
								in.putExtra("isLive", "YES");
							}
							else if(matchLive.equals("MF"))
							{
								in.putExtra("isLive", "NO");
							}
							
							in.putExtra("matchID", matchID);
							in.putExtra("seriesType", seriesType);
							_context.startActivity(in);
						}
					});
				}

				btnFollow.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						try {
							// Follow and share taps clear Home_tabs.isDialogOpen, while the TV
							// button sets it.
							Home_tabs.isDialogOpen = false;
							String ParamFollow = "";

							// check if follow is performed, then can unfollow
							// and vice versa
							if (followmatchmap.get(matchID) != null
									&& followmatchmap.get(matchID) == "1") {
								ParamFollow = "UNFOLLOW";
							} else {
								ParamFollow = "FOLLOW";
							}
							// Same request setup as in the fixture row, so both layouts toggle
							// follow the same way through onTaskComplete.
							webRequest = new FollowRequest(ac);

							((BaseActivity) _context).setURL_DOFOLLOW(ParamFollow, matchID);
							webRequest.setUrl(((BaseActivity) _context).getURL_DOFOLLOW());
							webRequest.setMatchid(matchID);
							webRequest.setFollowDrawable(btnFollow);
							webRequest.setIbtnAlert(btnAlert);
							webRequest.setProgressTitle("Please wait");
							webRequest.setKey("follow");
							webRequest.setActivity((Home_tabs) _context);
							webRequest.execute();

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

				btnLivetv.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// Marks a dialog as open, then starts the TV screen in a new task.
						Home_tabs.isDialogOpen = true;
						Intent resultIntent = new Intent(_context,
								customDialogActivity.class);
						resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						_context.startActivity(resultIntent);

					}
				});

				btShare.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						Home_tabs.isDialogOpen = false;
						Facebook_login fb=new Facebook_login();
						try {
							// Facebook must be initialised with the activity and the saved state
							// before the share call. The share text is built from the team names
							// currently on the row.
							Facebook_login.Facebook_init(ac, bundle);
							fb.fbsharebtn(ac,
									"Enjoying every shot, of "+ team1Name.getText().toString()+ " VS " +team2Name.getText().toString()+ " with Zong CricKit Live Streaming App for Cricket World Cup 2015",
									team1Name.getText().toString()+ " VS " +team2Name.getText().toString(),
									"http://203.0.113.1:1477/cricket_portal/images/extra/NewIcon.png","");
						} catch (Exception e) {
							// Any exception from init or share brings up this alert, and its Ok
							// button only dismisses it.
							AlertDialog.Builder builder2 = new AlertDialog.Builder(_context);
							builder2.setMessage("Network Error").setTitle("CricKit");
							builder2.setCancelable(false);
							builder2.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
								}

							});

							{
								AlertDialog alert = builder2.create();
								alert.show();	
							}		

						}
					}

				});

			}
			// a button's word goes with it
			for (int id : new int[] { R.id.btnFollow, R.id.ibtnbell })
				((View) row.findViewById(id).getParent()).setVisibility(row.findViewById(id).getVisibility());
			
			// Records the position of the row built most recently.
			_position=position;
		} catch (Exception ee) {
		}
		return row;
	}

	public void onTaskComplete(String result, String key, ImageButton btnFollow, ImageButton ibtnAlert) {
		try {
			BaseActivity.printLog("onTaskComplete", "*" + result);
			// Example: match "12" with no entry in the map gets the unfollow image, a hidden alert
			// and flag "1". A second successful reply restores the follow image, shows the alert
			// image and sets "0".
			if (key.equalsIgnoreCase("follow") && result != null) {
				BaseActivity.printLog("onTaskComplete", "Follow");

				// The match id comes from webRequest, which onPostExecute has just set to the
				// finishing request.
				if (followmatchmap.get(webRequest.getMatchid()) != null
						&& followmatchmap.get(webRequest.getMatchid()) == "1") {
					btnFollow.setImageResource(R.drawable.btnfollow);
					
					ibtnAlert.setImageResource(R.drawable.alert);
					ibtnAlert.setVisibility(View.VISIBLE);

					followmatchmap.put(webRequest.getMatchid(), "0");
				} else {
					btnFollow.setImageResource(R.drawable.btnunfollow);
					ibtnAlert.setVisibility(View.INVISIBLE);
					
					followmatchmap.put(webRequest.getMatchid(), "1");
				}
				((View) ibtnAlert.getParent()).setVisibility(ibtnAlert.getVisibility());
				// Writes the map back to the singleton so the new flag outlives this adapter.
				objSingleton.map = followmatchmap;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads url into iv asynchronously. Success and failure both draw into the background and
	 * clear the foreground, so the view's own image never shows.
	 */
	void imageLoader(String url, ImageView iv, final int errorImg) {
		try {
			final ImageView iview = iv;
			imageLoader.displayImage(url, iv, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					// Clears any previous picture while the new one loads.
					iview.setImageResource(0);
					iview.setImageDrawable(null);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {

					iview.setScaleType(ImageView.ScaleType.CENTER);
					// On failure the fallback drawable errorImg becomes the background, centred,
					// and the foreground is emptied.
					iview.setBackgroundResource(errorImg);
					iview.setImageResource(0);
					iview.setImageDrawable(null);

				}
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					   // Wrapping the bitmap as a background stretches it to the view's bounds
					   // instead of following its scale type.
					   Drawable img = new BitmapDrawable(_context.getResources(), loadedImage);
					  
					iview.setBackgroundDrawable(img);					
					iview.setImageDrawable(null);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		} catch (Exception e) {

		}
	}
}
