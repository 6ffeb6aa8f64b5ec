/*
 * Shows the text of one settings page fetched over the network. onCreate reads the page title from
 * the launching intent and maps three known titles to text file names. It then builds the URL on
 * BaseActivity and starts a CommonRequest keyed "Settings". onTaskComplete puts the returned text
 * into the value view.
 */
package com.telnerix.crickit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class SettingDetails extends BaseActivity {
	String setting_name;
	TextView tvHeader, tvValue;
	CommonRequest webRequest;
	ImageButton btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting_details);

		try {

			tvHeader = (TextView) findViewById(R.id.tvHeading);

			tvValue = (TextView) findViewById(R.id.txtvalue);

			btnBack = (ImageButton) findViewById(R.id.btnBack);

			// Both branches read the same "setting_name" extra from the launching intent. When
			// there are no extras, setting_name stays null.
			if (savedInstanceState == null) {
				Bundle extras = getIntent().getExtras();
				if (extras == null) {

				} else {
					setting_name = extras.getString("setting_name");
					printLog("setting_name ", "" + setting_name);

				}
			} else {
				// recreated: the system hands the screen the intent that started it
				setting_name = getIntent().getStringExtra("setting_name");
			}

			// Any other title is used unchanged as the file name. For example, a title "FAQ"
			// requests BaseActivity.url + "FAQ?dt=" followed by getDate().
			if (setting_name.equals("Disclaimer")) {
				setting_name = "zong_disclaimer.txt";

			} else if (setting_name.equals("About US")) {
				setting_name = "zong_aboutus.txt";
			} else if (setting_name.equals("Terms & Conditions")) {

				setting_name = "zong_term_conditions.txt";
			}
			setURL_settings(BaseActivity.url + setting_name + "?dt="
					+ getDate());
			webRequest = new CommonRequest(SettingDetails.this);
			webRequest.setUrl(getURL_settings());
			webRequest.setProgressTitle("Please wait");
			webRequest.setKey("Settings");
			webRequest.setActivity(this);
			webRequest.execute();

			BaseActivity.TypeFace_bodyFont(tvValue, getAssets());

			btnBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

			// For a mapped title the extension is removed before tracking, so tracking receives
			// the file's base name. replaceAll treats ".txt" as a regular expression.
			setting_name = setting_name.replaceAll(".txt", "");
			tracking(setting_name);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@SuppressLint("ResourceAsColor")
	@Override
	public void onTaskComplete(String result, String key) {

		printLog("onTaskComplete", key + "Start " + this);
		// A null result is only logged, and a result under any other key is ignored.
		if (result != null) {

			printLog("result", "result" + result);
			try {
				if (key.equalsIgnoreCase("Settings")) {

					tvValue.setText(result);
					
				}

			} catch (Exception e) {
				e.printStackTrace();

			}

		} else {
			printLog("ServiceHandler", "Couldn't get any data from the url");

		}
	}
}
