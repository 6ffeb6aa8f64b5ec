/*
 * Hosts a three-tab screen (fixtures, news, hall of fame) inside the drawer layout inherited from
 * BaseActivity, swapping a new fragment into frame_container on each tab change and marking the
 * chosen tab with its "_h" image. onCreate starts a request keyed "header". onTaskComplete turns
 * that reply into headerMenuItems and adds one tappable row per item to the popup list. Each row
 * opens live TV or the radio player, chosen by the tag the TV or radio button last left on the
 * popup. back_str records the current tab and is shared by displayView, onResume and
 * onBackPressed.
 */
package com.telnerix.crickit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home_tabs extends BaseActivity implements OnClickListener {

	/**
	 * The header item last read, overwritten by the radio button and by every popup row click.
	 */
	HashMap<String, String> message;
	ImageButton btnFixtures, btnNews, btnPoints, btnTv, btnRadio, btnMenu;
	public static boolean isDialogOpen = false;
	/**
	 * Receives one TextView per header item; rlPopup is the overlay that contains it and whose tag
	 * ("tv" or "radio") selects what those rows open.
	 */
	LinearLayout llPupup;
	RelativeLayout rlPopup;
	private static LayoutInflater inflater = null;
	AsyncTask<Void, Void, Void> mRegisterTask;
	CommonRequest webRequest;
	HashMap<String, String> map;
	protected DrawerLayout mDrawer;
	TextView header_text;
	Fragment fragment = null;
	/**
	 * Name of the tab on show: "Home_FixtureFragment", "News_Fragment" or "HOF". It is empty until
	 * the first displayView call.
	 */
	String back_str = "";
	/**
	 * Saved state kept so displayView can pass it to the fixtures fragment.
	 */
	Bundle bundle;
	LinkedList<HashMap<String, String>> toloadItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {

			super.onCreate(savedInstanceState);
			bundle = savedInstanceState;

			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(
					R.layout.activity_home_tabs, null);
			// Index 0 makes the tab content the first child, which DrawerLayout treats as the main
			// content, ahead of any drawer views.
			mDrawerLayout.addView(contentView, 0);
			llPupup = (LinearLayout)findViewById(R.id.llPupup);

			mDrawer = mDrawerLayout;
			webRequest = new CommonRequest(Home_tabs.this);
			// The "header" key set below is the one onTaskComplete checks before parsing the
			// reply.
			webRequest.setUrl(getURL_Header() + "?dt=" + getDate());
			webRequest.setKey("header");
			webRequest.setActivity(Home_tabs.this);
			webRequest.execute();

			btnFixtures = (ImageButton) findViewById(R.id.btnFixtures);
			btnNews = (ImageButton) findViewById(R.id.btnNews);
			btnPoints = (ImageButton) findViewById(R.id.btnPoints);
			btnTv = (ImageButton) findViewById(R.id.btnTv);
			btnRadio = (ImageButton) findViewById(R.id.btnRadio);
			btnMenu = (ImageButton) findViewById(R.id.btnMenu);
			btnTv.setOnClickListener(this);
			btnRadio.setOnClickListener(this);
			btnMenu.setOnClickListener(this);
			btnFixtures.setOnClickListener(this);
			btnNews.setOnClickListener(this);
			btnPoints.setOnClickListener(this);

			header_text = (TextView) contentView.findViewById(R.id.header_text);

			TypeFace_headingFont(header_text, getAssets());

			// Sets up the ImageLoader singleton with memory and disk caching; later callers of
			// getInstance() share this setup.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true).build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					this).defaultDisplayImageOptions(options).build();
			ImageLoader.getInstance().init(config);

			rlPopup = (RelativeLayout) findViewById(R.id.rlPupup);

			// A tap on the overlay outside its rows hides it and resets both buttons to their
			// plain images.
			rlPopup.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setVisibility(View.GONE);
					btnRadio.setImageResource(R.drawable.radio);
					btnTv.setImageResource(R.drawable.tv);
				}
			});

			// The fixtures tab is shown first on every create.
			displayView(0);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Always hides the popup and closes the drawer. If BaseActivity.fragment_navigation names a
	 * tab, that tab is rebuilt. Otherwise the tab images are re-marked from back_str without
	 * replacing the fragment. For example, when fragment_navigation is "HOF", displayView(2) sets
	 * back_str to "HOF", and neither later check matches.
	 */
	protected void onResume() {
		super.onResume();
		try {
			rlPopup.setVisibility(View.GONE);
			btnRadio.setImageResource(R.drawable.radio);
			btnTv.setImageResource(R.drawable.tv);

			if (mDrawer.isDrawerOpen(Gravity.LEFT)) {
				mDrawer.closeDrawer(Gravity.LEFT);
			}

			if (BaseActivity.fragment_navigation
					.equals("Home_FixtureFragment")) {

				displayView(0);

			} else if (BaseActivity.fragment_navigation
					.equals("News_Fragment")) {
				displayView(1);
			} else if (BaseActivity.fragment_navigation
					.equals("HOF")) {
				displayView(2);
			} else if (back_str.equals("HOF")) {
				btnFixtures.setImageResource(R.drawable.bg_fixturetab);
				btnNews.setImageResource(R.drawable.bg_newstab);
				btnPoints.setImageResource(R.drawable.bg_pointstab_h);

			}
			if (back_str.equals("Home_FixtureFragment")) {

				btnFixtures.setImageResource(R.drawable.bg_fixturetab_h);
				btnNews.setImageResource(R.drawable.bg_newstab);
				btnPoints.setImageResource(R.drawable.bg_pointstab);

			} else if (back_str.equals("News_Fragment")) {

				btnFixtures.setImageResource(R.drawable.bg_fixturetab);
				btnNews.setImageResource(R.drawable.bg_newstab_h);
				btnPoints.setImageResource(R.drawable.bg_pointstab);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Each position sets back_str, marks its own tab image with the "_h" drawable, clears
	 * isDialogOpen and builds a new fragment. Positions are 0 fixtures, 1 news and 2 hall of fame.
	 */
	private void displayView(int position) {

		switch (position) {
		case 0:
			back_str = "Home_FixtureFragment";
			btnFixtures.setImageResource(R.drawable.bg_fixturetab_h);
			btnNews.setImageResource(R.drawable.bg_newstab);
			btnPoints.setImageResource(R.drawable.bg_pointstab);
			isDialogOpen = false;

			fragment = new Home_FixtureFragment(bundle);
			break;
		case 1:

			Log.i("NEWS TAB 1", "NEWS TAB 1");
			back_str = "News_Fragment";
			isDialogOpen = false;
			// Only the news tab calls tracking.
			tracking("News");
			btnFixtures.setImageResource(R.drawable.bg_fixturetab);
			btnNews.setImageResource(R.drawable.bg_newstab_h);
			btnPoints.setImageResource(R.drawable.bg_pointstab);
			fragment = new News_Fragment();
			break;
		case 2:
			back_str = "HOF";
			isDialogOpen = false;

			btnFixtures.setImageResource(R.drawable.bg_fixturetab);
			btnNews.setImageResource(R.drawable.bg_newstab);
			btnPoints.setImageResource(R.drawable.bg_pointstab_h);

			fragment = new HallOfFameFragment();
			break;

		default:
			break;
		}

		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			// The transaction is not added to the back stack, so onBackPressed steers tab returns
			// through back_str instead.
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();

		} else {
			// error in creating fragment
			printLog("MainActivity", "Error in creating fragment");
		}
	}

	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			switch (id) {
			// Toggles the popup and tags it "tv", so its rows open LiveTvActivity. The radio image
			// is reset so only one button looks active.
			case R.id.btnTv:
				btnRadio.setImageResource(R.drawable.radio);
				rlPopup.setTag("tv");
				if (rlPopup.getVisibility() == View.GONE) {
					btnTv.setImageResource(R.drawable.tv_h);
					rlPopup.setVisibility(View.VISIBLE);
				} else {
					btnTv.setImageResource(R.drawable.tv);
					rlPopup.setVisibility(View.GONE);
				}
				break;
			// Opens the radio player directly with the first header item rather than showing the
			// popup. Before the header reply has filled headerMenuItems, get(0) throws, and the
			// catch below only prints the trace.
			case R.id.btnRadio:
				btnTv.setImageResource(R.drawable.tv);
				rlPopup.setTag("radio");

				message = BaseActivity.headerMenuItems.get(0);
				Intent radioPlayer = new Intent(Home_tabs.this,
						Radio_Player.class);
				radioPlayer.putExtra("radioUrl",
						message.get(BaseActivity.TAG_live_radio_link));
				radioPlayer.putExtra("radioFreq",
						message.get(BaseActivity.TAG_live_radio_frequecny));
				startActivity(radioPlayer);
				
				break;
			case R.id.btnMenu:
				printLog("sideMenu", "sideMenu sideMenu");

				if (mDrawer.isDrawerOpen(Gravity.LEFT)) {
					mDrawer.closeDrawer(Gravity.LEFT);
				} else {
					mDrawer.openDrawer(Gravity.LEFT);
				}

				break;
			case R.id.btnFixtures:
				displayView(0);
				break;
			case R.id.btnNews:
				displayView(1);
				break;
			case R.id.btnPoints:
				displayView(2);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only for the "header" key. The JSON array is parsed first, with each object needing all
	 * four keys, since getString throws when one is missing. A throw skips the row-building loop,
	 * so no popup rows are added. For example, a two-object array gives two items and two rows.
	 */
	public void onTaskComplete(String result, String key) {
		if (key.equals("header")) {
			Log.d("onTaskComplete", key + "Start " + this);
			if (result != null) {

				try {

					JSONArray jsonMainNode = new JSONArray(result);
					// Replaces the shared list, so the radio button and rows built from here read
					// this reply.
					headerMenuItems = new LinkedList<HashMap<String,String>>();
					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject c = jsonMainNode.getJSONObject(i);
						map = new HashMap<String, String>();
						map.put(TAG_Live_match1,
								c.getString(TAG_Live_match1));
						map.put(TAG_live_tv_link,
								c.getString(TAG_live_tv_link));
						map.put(TAG_live_radio_link,
								c.getString(TAG_live_radio_link));
						map.put(TAG_live_radio_frequecny,
								c.getString(TAG_live_radio_frequecny));

						headerMenuItems.add(map);

					}

					
					message = new HashMap<String, String>();
					TextView hdrText;
					 // One params object, full width with wrap-content height and centred, is
					 // shared by every row.
					 android.widget.LinearLayout.LayoutParams hdrMenuParams =
					 new LinearLayout.LayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					 hdrMenuParams.setMargins(2,0, 1,2);
					 hdrMenuParams.gravity=Gravity.CENTER;

					for (int i = 0; i < headerMenuItems.size(); i++) {

						message = headerMenuItems.get(i);
						hdrText = new TextView(this);
						hdrText.setText(message.get(TAG_Live_match1));
						hdrText.setGravity(Gravity.CENTER);
					 
						hdrText.setTextColor(Color.WHITE);
						 hdrText.setPadding(0,15,0,15);
						 hdrText.setLayoutParams(hdrMenuParams);
						hdrText.setBackgroundColor(getResources().getColor(
								R.color.CricDarkBlue));
						llPupup.addView(hdrText);
						// A final copy of i, because the listener runs after the loop has ended.
						final int index = i;

						hdrText.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Reads the item at click time by index. The tag comes from
								// whichever of the TV or radio buttons was pressed last.
								if (rlPopup.getTag().equals("tv")) {
									message = headerMenuItems.get(index);
									Intent tvIntent = new Intent(Home_tabs.this,
											LiveTvActivity.class);
									tvIntent.putExtra("tvUrl",
											message.get(TAG_live_tv_link));
									tvIntent.putExtra("Channel",
											message.get(TAG_Live_match1));
									startActivity(tvIntent);
								} else {

									message = headerMenuItems.get(index);
									Intent radioPlayer = new Intent(
											Home_tabs.this, Radio_Player.class);
									radioPlayer.putExtra("radioUrl",
											message.get(TAG_live_radio_link));
									radioPlayer.putExtra("radioFreq",
											message.get(TAG_live_radio_frequecny));
									startActivity(radioPlayer);
								}
							}
						});

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A null reply only logs, which leaves the popup empty and headerMenuItems
				// unchanged.
				printLog("ServiceHandler",
						"Couldn't get any data from the url");
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back from news or hall of fame returns to fixtures instead of leaving the activity.
		if (back_str.equalsIgnoreCase("News_Fragment")) {

			back_str = "Home_FixtureFragment";
			displayView(0);

		} else if (back_str.equals("HOF")) {
			back_str = "Home_FixtureFragment";
			displayView(0);

		} else {

			// Only from fixtures does back leave; Data_usage then runs, with any exception from it
			// ignored.
			super.onBackPressed();
			try {

				Data_usage();
			} catch (Exception e) {
			}
		}
	}

}
