/*
 * Lists the highlight videos of one match. onCreate reads matchID from the intent, builds a URL
 * from url, the match id and a dt parameter taken from getDate(), and starts a CommonRequest with
 * a progress title. onTaskComplete parses the reply as a JSON array, turns each object into a map
 * of title, picture link, video link and match name, sets the heading and binds
 * currentHighlightsListAdapter to the list. A channel popup built from headerMenuItems uses its
 * tag, "tv" or "radio", to choose whether a tapped channel opens LiveTvActivity or Radio_Player.
 */
package com.telnerix.crickit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HighlightsActivity extends BaseActivity implements
		 View.OnClickListener{
			
	ImageButton btnBack;
	ListView highlightsList;
	String matchID;			
	/**
	 * Rebuilt from scratch on each successful reply and handed to the list adapter.
	 */
	LinkedList<HashMap<String, String>> menuItems;
	LinkedList<HashMap<String, String>> toloadItems;
	/**
	 * Reused per JSON object; a new map is created for each row, so earlier rows are not
	 * overwritten.
	 */
	HashMap<String, String> map;
	CommonRequest webRequest; 
	TextView tvMatchHeading;
	ImageButton btnTv,btnRadio;
	RelativeLayout rlPopup;
	LinearLayout llPupup;
	HashMap<String, String> message;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is printed, and the setup steps after it are skipped.
		try {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_highlights);
			// On a first launch matchID comes from the extras; if there are no extras, it stays
			// null.
			if (savedInstanceState == null) {
				Bundle extras = getIntent().getExtras();
				if (extras != null) {
					matchID = extras.getString("matchID");
					Log.i("matchID ", "matchID "+matchID);
				}
			} else {
				// recreated: the system hands the screen the intent that started it
				matchID = getIntent().getStringExtra("matchID");
			}
		llPupup = (LinearLayout) findViewById(R.id.llPupup);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnTv = (ImageButton) findViewById(R.id.btnTv);
		btnRadio = (ImageButton) findViewById(R.id.btnRadio);
			
		btnBack.setOnClickListener(this);
		btnTv.setOnClickListener(this);
		btnRadio.setOnClickListener(this);
		
		// For matchID "42" the address is url + "highlights_42.txt?dt=" followed by getDate()'s
		// value.
		setURL_Highlight(url+"highlights_"+matchID+".txt"+"?dt="+getDate());
		webRequest = new CommonRequest(this);
		webRequest.setUrl(getURL_Highlight());
		webRequest.setProgressTitle("Please wait");
		webRequest.setKey("highlight");
		webRequest.setActivity(this);
		// execute starts the fetch; the reply is parsed in onTaskComplete below.
		webRequest.execute();
		
		// The ListView uses the platform's standard list id.
		highlightsList = (ListView)findViewById(android.R.id.list);
		
		tvMatchHeading = (TextView)findViewById(R.id.tvMatchHeading);
		
		TypeFace_headingFont(tvMatchHeading,getAssets());
		
		message = new HashMap<String, String>();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		params.setMargins(2, 0, 1, 2);
		params.gravity = Gravity.CENTER;
		
		// Adds one channel entry per headerMenuItems row. Each listener reads rlPopup only when
		// tapped, and rlPopup is assigned just after this loop.
		for (int i = 0; i < headerMenuItems.size(); i++) {
			// creating new textview dynamically
			message = headerMenuItems.get(i);
			TextView hdrText = new TextView(this);
			hdrText.setText(message.get(BaseActivity.TAG_Live_match1));
			TypeFace_headingFont(hdrText,getAssets());
			hdrText.setGravity(Gravity.CENTER);
			hdrText.setTextColor(Color.WHITE);
			hdrText.setPadding(0, 15, 0, 15);
			hdrText.setLayoutParams(params);
			hdrText.setBackgroundColor(getResources().getColor(R.color.CricDarkBlue));
			llPupup.addView(hdrText);
			// A final copy of the index lets each listener fetch its own row.
			final int index = i;
			hdrText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rlPopup.getTag().equals("tv")) {
						message = headerMenuItems.get(index);
						Intent tv = new Intent(HighlightsActivity.this,
								LiveTvActivity.class);
						tv.putExtra("tvUrl",
								message.get(BaseActivity.TAG_live_tv_link));
						tv.putExtra("Channel",
								message.get(BaseActivity.TAG_Live_match1));
						startActivity(tv);
					} else {
						message = headerMenuItems.get(index);
						Intent tv = new Intent(HighlightsActivity.this,
								Radio_Player.class);
						tv.putExtra("radioUrl",
								message.get(BaseActivity.TAG_live_radio_link));
						tv.putExtra("radioFreq",
								message.get(BaseActivity.TAG_live_radio_frequecny));
						startActivity(tv);
					}
				}
			});
		}
		// The popup closes when tapped and both buttons return to their normal icons.
		rlPopup = (RelativeLayout) findViewById(R.id.rlPupup);
		rlPopup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				btnRadio.setImageResource(R.drawable.radio);
				btnTv.setImageResource(R.drawable.tv);
			}
		});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.btnBack:
				onBackPressed();
				break;
			// Sets the tag to "tv" before the popup can show, so channel taps open LiveTvActivity.
			// A second press hides the popup again.
			case R.id.btnTv:
				btnTv.setEnabled(true);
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
			case R.id.btnRadio:
				btnRadio.setEnabled(true);
				btnTv.setImageResource(R.drawable.tv);
				rlPopup.setTag("radio");
				// Plays row 0's radio stream directly; the "radio" tag makes any channel tap while
				// the popup is open go to Radio_Player too.
				message = headerMenuItems.get(0);
				Intent tv = new Intent(this, Radio_Player.class);
				tv.putExtra("radioUrl",
						message.get(BaseActivity.TAG_live_radio_link));
				tv.putExtra("radioFreq",
						message.get(BaseActivity.TAG_live_radio_frequecny));
				startActivity(tv);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume, including the first after onCreate, closes the popup and resets both
		// icons, so coming back from a player shows a closed popup.
		rlPopup.setVisibility(View.GONE);
		btnRadio.setImageResource(R.drawable.radio);
		btnTv.setImageResource(R.drawable.tv);
	}
	
	@Override
	public void onTaskComplete(String result,String key) {
		Log.d("onTaskComplete","" + key+"Start "+this);
		 // A null result only logs an error and leaves the list as it was.
		 if (result != null) {
	            try {
	                // Getting JSON Array node
	            	JSONArray jsonMainNode = new JSONArray(result);
	            	menuItems = new LinkedList<HashMap<String, String>>();
	                  
	                    
	                    for (int i = 0; i < jsonMainNode.length(); i++) {
	                        JSONObject c = jsonMainNode.getJSONObject(i);
	                        
	                        map = new HashMap<String, String>();
	                        // Adding value HashMap key => value
	                        map.put(TAG_title, c.getString(TAG_title));
	                        map.put(TAG_pic_link, c.getString(TAG_pic_link));
	                        map.put(TAG_video_link, c.getString(TAG_video_link));
	                        // The description entry is filled from the object's Match field.
	                        map.put(TAG_description, c.getString(TAG_Match));
	                        // The heading is set once per row, so the last row's match name is the
	                        // one shown; with three rows, row 3's name remains.
	                        tvMatchHeading.setText(c.getString(TAG_Match));
	                        	
	                        menuItems.add(map);
	                    }
	                    
	                    // A new adapter is built for each reply and replaces any earlier one.
	                    currentHighlightsListAdapter adapter = new currentHighlightsListAdapter(this,menuItems);
	                    highlightsList.setAdapter(adapter);
	                    
	            } catch (Exception e) {
	                e.printStackTrace();
	        }
	        } else {
	            Log.e("ServiceHandler", "Couldn't get any data from the url");
	        }
	}
}
