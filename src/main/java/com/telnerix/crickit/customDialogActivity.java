/*
 * Shows a centered, untitled window with two image buttons. Each button opens the live stream
 * described by one entry of the shared BaseActivity.headerMenuItems list. onCreate registers this
 * activity as the click listener for both buttons. onClick picks entry 0 or 1 by button id, passes
 * that entry's link and channel name to LiveTvActivity, clears Home_tabs.isDialogOpen and closes
 * itself.
 */
package com.telnerix.crickit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

public class customDialogActivity extends Activity implements View.OnClickListener{
	ImageButton  option1,option2;
	TextView tvQ,tvResultA,tvResultB,tvoptionA,tvoptionB;
	String qid;
	ProgressBar pbResult1,pbResult2;
	ProgressDialog pd ;

	HashMap<String , String> message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.custom_dialog);

			// The window is centered and stretched to the full screen width.
			WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
			wmlp.gravity = Gravity.CENTER;
			wmlp.width = WindowManager.LayoutParams.FILL_PARENT;

			getIntent().getExtras();
			
						
			option1 = (ImageButton) findViewById(R.id.btnOptionA);
			option2 = (ImageButton)findViewById(R.id.btnOptionB);
			message = new HashMap<String, String>();
			

			// Both buttons share onClick, which tells them apart by view id.
			option1.setOnClickListener(this);
			option2.setOnClickListener(this);
			option1.setEnabled(true);
			option2.setEnabled(true);

			tvQ = (TextView)findViewById(R.id.txtQuestion);
			// The app's heading typeface is loaded from this activity's assets and applied to the
			// question text.
			BaseActivity.TypeFace_headingFont(tvQ,getAssets());

		}
		catch(Exception e){}
	}

	

	@Override
	public void onClick(View v) {
		try{

			if(v.getId() == R.id.btnOptionA){
				// Button A reads the first entry, so the list must hold at least one entry;
				// otherwise get throws and the catch below ends the click with nothing started.
				message = BaseActivity.headerMenuItems.get(0);

				Intent tv = new Intent(customDialogActivity.this,
						LiveTvActivity.class);
				tv.putExtra("tvUrl", message.get(BaseActivity.TAG_live_tv_link));
				tv.putExtra("Channel", message.get(BaseActivity.TAG_Live_match1));
				startActivity(tv);
				// The shared flag is cleared before finishing, so this dialog is no longer
				// recorded as open once the player starts.
				Home_tabs.isDialogOpen = false;
				finish();
			}

			else if(v.getId() == R.id.btnOptionB){
				// Button B reads index 1 with the same two keys, so it needs at least two entries.
				message = BaseActivity.headerMenuItems.get(1);
				Intent tv = new Intent(customDialogActivity.this,
						LiveTvActivity.class);
				tv.putExtra("tvUrl", message.get(BaseActivity.TAG_live_tv_link));
				tv.putExtra("Channel", message.get(BaseActivity.TAG_Live_match1));
				startActivity(tv);
				Home_tabs.isDialogOpen = false;
				finish();
			}

		}
		catch(Exception e){
		}
	}
}
