/*
 * Shows one hall-of-fame player's screen: onCreate inflates its layout into mDrawerLayout, reads
 * the player's id, icon, name and team from the launching intent, loads a round portrait and puts
 * HOFBioFragment into frame_container. A shared onClick sends the tab buttons back to Home_tabs,
 * after setting BaseActivity.fragment_navigation. It also toggles a popup of live channels built
 * from BaseActivity.headerMenuItems and starts radio playback. The popup's tag, "tv" or "radio",
 * is set by the TV and radio buttons and decides whether a tapped channel opens LiveTvActivity or
 * Radio_Player. The share button passes the saved-instance bundle and the player details to
 * Facebook_login.
 */
package com.telnerix.crickit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.vectra.facebook.Facebook_login;

import java.util.HashMap;

public class HallofFameActivity extends BaseActivity implements
		View.OnClickListener {
	ImageButton btnPoints, btnFixtures, btnNews;
	protected DrawerLayout mDrawer;
	private LayoutInflater inflater = null;

	Fragment fragment = null;
	String back_str = "";
	/**
	 * Filled from the launching intent's extras in onCreate; an extra that is absent leaves its
	 * field null.
	 */
	String playerID, player_icon, playername, team_name;
	ImageView hof_carrot;
	TextView TeamName, PlayerName;
	RelativeLayout rlPopup;
	LinearLayout llPupup;
	ImageButton btnTv, btnRadio;
	/**
	 * Holds whichever headerMenuItems row was read last; the loop and every channel or radio click
	 * overwrite it before use.
	 */
	HashMap<String, String> message;
	/**
	 * The savedInstanceState given to onCreate, kept so the share click can pass it to
	 * Facebook_login; it is null on a fresh launch.
	 */
	Bundle bundle;
	DisplayImageOptions options;
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first: it puts back the normal share icon, undoing
		// the highlighted share_h icon that the share click sets.
		Drawable myIcon = getResources().getDrawable(R.drawable.share);
		TextView tv =(TextView)findViewById(R.id.Share_btn);
		tv.setCompoundDrawablesWithIntrinsicBounds( null, myIcon, null, null);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView1 = inflater.inflate(
				R.layout.activity_hallof_fame, null);
		// Index 0 makes the inflated layout the drawer's first child, which DrawerLayout treats as
		// its main content view.
		mDrawerLayout.addView(contentView1, 0);
		mDrawer = mDrawerLayout;

		playerID = getIntent().getStringExtra("playerID");
		player_icon = getIntent().getStringExtra("player_icon");
		playername = getIntent().getStringExtra("playername");
		team_name = getIntent().getStringExtra("team_name");

		btnFixtures = (ImageButton) findViewById(R.id.btnFixtures);
		btnNews     = (ImageButton) findViewById(R.id.btnNews);
		btnPoints   = (ImageButton) findViewById(R.id.btnPoints);

		btnFixtures.setOnClickListener(this);
		btnNews.setOnClickListener(this);
		btnPoints.setOnClickListener(this);

		// Shows the points tab in its highlighted state; tapping it returns to Home_tabs with
		// fragment_navigation set to "HOF".
		btnPoints.setImageResource(R.drawable.bg_pointstab_h);
		// ic_empty stands in for an empty URI and ic_error for a failed load; images are cached in
		// memory and on disk, and RGB_565 decodes at 2 bytes per pixel instead of ARGB_8888's 4.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).
				cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();	

		SelectableRoundedImageView iv1 = (SelectableRoundedImageView) findViewById(R.id.hof_pic_frame);
		iv1.setScaleType(ImageView.ScaleType.CENTER_CROP); 
		iv1.setOval(true);

		// The listener callbacks are empty; the loader itself puts the bitmap, or the fallback
		// drawables, into iv1.
		ImageLoader.getInstance().displayImage(getimageurl+player_icon, iv1, options, new SimpleImageLoadingListener(){	
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			}
		}, new ImageLoadingProgressListener(){

			@Override
			public void onProgressUpdate(String imageUri, View view, int current,
					int total) {

			}
		});
		hof_carrot = (ImageView)findViewById(R.id.hof_carrot);
		hof_carrot.setOnClickListener(this);
		PlayerName = (TextView)findViewById(R.id.PlayerName);
		TeamName = (TextView)findViewById(R.id.TeamName);

		TypeFace_headingFont_bold(PlayerName,getAssets());	
		TypeFace_headingFont(TeamName,getAssets());

		PlayerName.setText(playername);
		TeamName.setText(team_name);
		rlPopup = (RelativeLayout) findViewById(R.id.rlPupup);
		// Tapping the popup hides it and resets both buttons to their normal icons; btnTv and
		// btnRadio are assigned below but are set before any click can arrive.
		rlPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				btnRadio.setImageResource(R.drawable.radio);
				btnTv.setImageResource(R.drawable.tv);
			}
		});
		btnTv = (ImageButton) findViewById(R.id.btnTv);
		btnRadio = (ImageButton) findViewById(R.id.btnRadio);
		btnTv.setOnClickListener(this);
		btnRadio.setOnClickListener(this);

		message = new HashMap<String, String>();
		llPupup = (LinearLayout) findViewById(R.id.llPupup);
		// One params object is shared by every channel TextView; the RelativeLayout params carry
		// the MATCH_PARENT width and WRAP_CONTENT height into it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		params.setMargins(2, 0, 1, 2);
		params.gravity = Gravity.CENTER;
		// Adds one channel entry per headerMenuItems row; with an empty list the popup has no
		// entries.
		for (int i = 0; i < BaseActivity.headerMenuItems.size(); i++) {
			// creating new textview dynamically
			message = BaseActivity.headerMenuItems.get(i);
			TextView hdrText = new TextView(this);
			hdrText.setText(message.get(BaseActivity.TAG_Live_match1));
			hdrText.setGravity(Gravity.CENTER);
			hdrText.setTextColor(Color.WHITE);
			hdrText.setPadding(0, 15, 0, 15);

			hdrText.setLayoutParams(params);
			hdrText.setBackgroundColor(getResources().getColor(R.color.CricDarkBlue));
			// adding textview to layout
			llPupup.addView(hdrText);
			// Copies the loop index into a final local so each listener keeps its own row; for the
			// third entry, index is 2.
			final int index = i;
			hdrText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag comes from the last TV or radio button press; any tag other than
					// "tv" sends the tap to Radio_Player.
					if (rlPopup.getTag().equals("tv")) {
						message = BaseActivity.headerMenuItems.get(index);
						Intent tv = new Intent(HallofFameActivity.this, LiveTvActivity.class);
						tv.putExtra("Channel",message.get(BaseActivity.TAG_Live_match1));
						tv.putExtra("tvUrl",message.get(BaseActivity.TAG_live_tv_link)); startActivity(tv);
					}else{
						message = BaseActivity.headerMenuItems.get(index);
						Intent tv = new Intent(HallofFameActivity.this, Radio_Player.class);
						tv.putExtra("radioUrl",message.get(BaseActivity.TAG_live_radio_link));
						tv.putExtra("radioFreq",message.get(BaseActivity.TAG_live_radio_frequecny));
						startActivity(tv);
					}

				}
			});
		}

		// default fragment
		displayView(0);

		bundle = savedInstanceState;
		TextView tv = (TextView)findViewById(R.id.Share_btn);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Highlights the share icon while sharing; onResume restores the normal icon.
				Drawable myIcon = getResources().getDrawable(R.drawable.share_h);
				TextView tv =(TextView)findViewById(R.id.Share_btn);
				tv.setCompoundDrawablesWithIntrinsicBounds( null, myIcon, null, null);
				Facebook_login fb = new Facebook_login();
				// updateView and Facebook_init receive the activity and bundle before fbsharebtn
				// posts the caption, the name and team on two lines, and the portrait URL.
				fb.updateView(bundle,HallofFameActivity.this);
				Facebook_login.Facebook_init(HallofFameActivity.this,bundle);
				fb.fbsharebtn(HallofFameActivity.this, "Enjoying every shot, of Test",playername+"\n"+team_name, getimageurl+player_icon,"");
			}
		});
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The settings item is consumed and nothing else happens; other items go to the base
		// class.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only position 0 assigns fragment; any other position leaves the field as it was, so on a
	 * fresh activity it stays null and the error is logged, while after position 0 the same
	 * HOFBioFragment would be committed again.
	 */
	private void displayView(int position) {
		// update the main content by replacing fragments

		switch (position) {
		case 0:

			back_str = "HOFProfileFragment";
			Home_tabs.isDialogOpen = false;
			fragment = new HOFBioFragment();
			break;

		default:
			break;
		}
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();

			// replace removes whatever fragment frame_container holds before adding this one.
			fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();

		} else {
			Log.e("MainActivity", "Error in creating fragment");
		}

	}

	@Override
	public void onClick(View v) {
		// Any exception from a click is printed and the click has no further effect.
		try {
			// The TV button toggles the popup; the tag is set to "tv" before showing it so channel
			// taps open LiveTvActivity, and the radio icon is reset.
			if (v.getId() == R.id.btnTv) {
				btnRadio.setImageResource(R.drawable.radio);
				rlPopup.setTag("tv");
				if(rlPopup.getVisibility()==View.GONE)
				{
					btnTv.setImageResource(R.drawable.tv_h);
					rlPopup.setVisibility(View.VISIBLE);
				}else{
					btnTv.setImageResource(R.drawable.tv);
					rlPopup.setVisibility(View.GONE);
				}
			} else if (v.getId() == R.id.btnRadio) {
				btnTv.setImageResource(R.drawable.tv);
				rlPopup.setTag("radio");
				// The radio button plays row 0's stream at once without opening the popup; if
				// headerMenuItems is empty, get(0) throws and the catch below prints it.
				message = BaseActivity.headerMenuItems.get(0);
				Intent tv = new Intent(this,Radio_Player.class);
				tv.putExtra("radioUrl",message.get(BaseActivity.TAG_live_radio_link));
				tv.putExtra("radioFreq",message.get(BaseActivity.TAG_live_radio_frequecny));
				startActivity(tv);
			} else if (v.getId() == R.id.btnBack) {
				onBackPressed();
			} 
			else if(v.getId()==R.id.hof_carrot)
			{
				finish();
			}
			else if (v.getId() == R.id.btnFixtures) {
				// Each tab button tells Home_tabs which fragment to show. CLEAR_TOP with
				// SINGLE_TOP reuses an existing Home_tabs in the task and drops the activities
				// above it, and finish closes this screen.
				BaseActivity.fragment_navigation = "Home_FixtureFragment";
				Intent is = new Intent(this, Home_tabs.class);
				is.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(is);
				finish();

			} else if (v.getId() == R.id.btnNews) {
				BaseActivity.fragment_navigation = "News_Fragment";
				Intent is = new Intent(this, Home_tabs.class);
				is.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(is);
				finish();
			} 

			else if (v.getId() == R.id.btnPoints) {
				BaseActivity.fragment_navigation = "HOF";
				Intent is = new Intent(this, Home_tabs.class);
				is.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(is);
				finish();
			} 
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
