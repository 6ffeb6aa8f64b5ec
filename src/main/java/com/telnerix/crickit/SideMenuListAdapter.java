/*
 * Supplies the rows of a side menu from a list of maps, choosing a layout by position. Row 0 is a
 * heading and row 1 is a push toggle whose state is kept in the "MyPrefs" shared preferences under
 * "pushbtn". Rows 2 to 4 open SettingDetails with their text as the page title, and every later
 * row is an icon cell. Only the "data" entry of each map is read.
 */
package com.telnerix.crickit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SideMenuListAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private static LayoutInflater inflater = null;
	Typeface f;
	public Context cxt;
	int id = 0;
	SharedPreferences sharedpreferences;
	public static final String MyPREFERENCES = "MyPrefs";

	public SideMenuListAdapter(Activity a, ArrayList<HashMap<String, String>> d) {

		cxt = a;
		activity = a;
		data = d;

		sharedpreferences = cxt.getSharedPreferences(MyPREFERENCES,
				Context.MODE_PRIVATE);

	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself, not the map at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public static final String pushBtn = "pushbtn";

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		try {
			// The inflater is static and is fetched only when convertView is null. Every branch
			// below inflates a new row regardless, so a recycled convertView is never reused.
			if (convertView == null)
				inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (position == 0) {
				// The heading row gets a font but no text from the data list.
				vi = inflater.inflate(R.layout.side_menulist_cell_heading, null);
				final TextView title = (TextView) vi.findViewById(R.id.tvData);
				BaseActivity.TypeFace_headingFont(title, cxt.getAssets());

			} else if (position == 1) {
				vi = inflater.inflate(R.layout.side_menulist_cell_push, null);
				final TextView title = (TextView) vi.findViewById(R.id.tvData);

				final ImageButton btnPush = (ImageButton) vi
						.findViewById(R.id.btnPush);
				BaseActivity.TypeFace_bodyFont(title, cxt.getAssets());

				title.setText(data.get(position).get("data"));

				// A missing key counts as ON, so the switch shows on until the user first turns it
				// off.
				if (sharedpreferences.contains(pushBtn)) {
					if (sharedpreferences.getString(pushBtn, "").equals("OFF")) {
						btnPush.setImageResource(R.drawable.switch_off);
					} else {
						btnPush.setImageResource(R.drawable.switch_on);
					}

				} else {
					btnPush.setImageResource(R.drawable.switch_on);
				}

				btnPush.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Stored "OFF" becomes "ON", and any other stored value, or no key,
						// becomes "OFF". The image changes together with the stored value, so the
						// row stays in step without being rebound.
						SharedPreferences.Editor editor = sharedpreferences.edit();

						if (sharedpreferences.contains(pushBtn)) {
							if (sharedpreferences.getString(pushBtn, "")
									.equals("OFF")) {
								btnPush.setImageResource(R.drawable.switch_on);
								editor.putString(pushBtn, "ON");
								editor.commit();
							} else {
								btnPush.setImageResource(R.drawable.switch_off);
								editor.putString(pushBtn, "OFF");
								editor.commit();
							}

						} else {
							btnPush.setImageResource(R.drawable.switch_off);
							editor.putString(pushBtn, "OFF");
							editor.commit();
						}

					}
				});

			} else if (position > 1 && position < 5) {
				vi = inflater.inflate(R.layout.side_menulist_cell, null);
				final TextView title = (TextView) vi.findViewById(R.id.tvData);
				BaseActivity.TypeFace_bodyFont(title, cxt.getAssets());

				title.setText(data.get(position).get("data"));

				// The displayed title becomes the setting name. SettingDetails maps three titles
				// to files and uses any other text directly as the file name.
				vi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent in = new Intent(cxt, SettingDetails.class);
						in.putExtra("setting_name", title.getText().toString());
						cxt.startActivity(in);

					}
				});

			} else {
				vi = inflater.inflate(R.layout.side_menulist_cell_icon, null);

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		// If an exception occurs before a branch inflates, convertView is returned as given, which
		// may be null.
		return vi;
	}

}
