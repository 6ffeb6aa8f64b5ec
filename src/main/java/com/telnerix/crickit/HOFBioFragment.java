/*
 * Shows one hall-of-fame player's details in a single list under five tabs, fetching each tab's
 * data over the network and rendering the reply when it arrives. Tab taps and the batting/bowling
 * buttons call displayView, which starts a request tagged with a key. onTaskComplete switches on
 * that key, parses the JSON array into maps, and swaps the list's adapter and the visibility of
 * the tab strip, stats bar, list and profile text. The compare button loads a player list into the
 * same list, and picking a player opens a comparison fragment. The adapter field tells the back
 * key and item taps whether that compare list is on screen.
 */
package com.telnerix.crickit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HOFBioFragment extends BaseFragment implements OnClickListener {

	public ImageView hof_carrot;

	ListView biolist;
	/**
	 * Set only when the compare player list loads, and cleared by the back key. The other branches
	 * build local adapters, so comparing biolist.getAdapter() with this field tells whether the
	 * compare list is the one showing.
	 */
	ListHOFCompareAddAdapter adapter;

	String playername;
	String team_name;

	TextView tvBATTING;
	TextView tvBOWLING;

	TextView profile_txt;

	LinearLayout llSelectChoose;

	LinearLayout rlDimond;

	TextView Campare_btn;

	String playerID;
	String player_icon;

	/**
	 * State of the stats toggle: "Forward" while the domestic columns are shown and the arrow
	 * offers the international ones, "Back" after toggling.
	 */
	String Forward = "Forward";
	TextView stats1;
	TextView stats2;
	TextView stats3;

	String SelectPlayer = "";

	String PlayerName;

	RelativeLayout stats_layout;

	LinearLayout footer_app;

	/**
	 * Tab titles. A tab's index here is the case number displayView handles, so reordering this
	 * array changes which request each tab sends.
	 */
	private static final String[] CONTENT = new String[] { "BIO", "STATS",
			"RECENT", "PROFILE", "CAREER" };

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.hofbiofragment, container,
				false);

		// playerID is appended to every per-player request URL and keeps the player out of his own
		// compare list. If the intent lacks it, the equalsIgnoreCase calls on it throw.
		playerID = getActivity().getIntent().getStringExtra("playerID");
		player_icon = getActivity().getIntent().getStringExtra("player_icon");

		playername = getActivity().getIntent().getStringExtra("playername");
		team_name = getActivity().getIntent().getStringExtra("team_name");

		// Campare_btn and PlayerName are looked up in the host activity's layout, not in rootView,
		// so they must already exist there when this view is created.
		Campare_btn = (TextView) getActivity().findViewById(R.id.Campare_btn);
		Campare_btn.setOnClickListener(this);

		llSelectChoose = (LinearLayout) rootView
				.findViewById(R.id.llSelectChoose);
		// The compare header stays hidden until a compare list loads.
		llSelectChoose.setVisibility(View.GONE);

		SelectPlayer = "10001";
		PlayerName = ((TextView) getActivity().findViewById(R.id.PlayerName))
				.getText().toString();

		stats1 = (TextView) rootView.findViewById(R.id.stats1);
		stats2 = (TextView) rootView.findViewById(R.id.stats2);
		stats3 = (TextView) rootView.findViewById(R.id.stats3);

		hof_carrot = (ImageView) rootView.findViewById(R.id.hof_carrot);
		hof_carrot.setImageResource(R.drawable.carrot_back);

		biolist = (ListView) rootView.findViewById(R.id.biolist);

		stats_layout = (RelativeLayout) rootView
				.findViewById(R.id.stats_layout);
		stats_layout.setVisibility(View.GONE);

		profile_txt = (TextView) rootView.findViewById(R.id.profile_txt);
		profile_txt.setVisibility(View.GONE);

		tvBATTING = (TextView) rootView.findViewById(R.id.tvBATTING);
		tvBOWLING = (TextView) rootView.findViewById(R.id.tvBOWLING);
		tvBATTING.setOnClickListener(this);
		tvBOWLING.setOnClickListener(this);

		// Taps act only while the compare list is the current adapter; rows of the bio, recent,
		// career and stats lists do nothing.
		biolist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Only react while the compare player list is shown
				if (adapter != null) {
					if (biolist.getAdapter() == adapter) {

						// The row's name view carries the player ID in its tag and its add image
						// carries the icon, so the row must have both tags set or toString() here
						// throws.
						String compareplayerid = ((TextView) v
								.findViewById(R.id.tvPlayerName)).getTag()
								.toString();

						// Uses the same case-insensitive test as the filter in onTaskComplete, and
						// shows a toast instead of comparing the player with himself.
						if (playerID.equalsIgnoreCase(compareplayerid)) {
							Toast.makeText(getActivity(),
									"Kindly Select Other Player", Toast.LENGTH_LONG)
									.show();
						} else {

							((ImageView) v.findViewById(R.id.imgAdd))
									.setImageResource(R.drawable.select_compare_add_h);

							v.setBackgroundColor(getActivity().getResources()
									.getColor(R.color.White));

							// P1 keys describe the current player and P2 keys the picked one.
							// Replacing frame_container and adding the transaction to the back
							// stack lets the back key return here.
							Fragment fr = new HOFCompareResultFragment();
							FragmentManager fm = getFragmentManager();
							FragmentTransaction ft = fm.beginTransaction();

							Bundle args = new Bundle();
							args.putString("SelectP1", playerID);
							args.putString("SelectNameP1", playername);
							args.putString("player_icon1", player_icon);
							args.putString("SelectP2", compareplayerid);

							args.putString(
									"SelectNameP2",
									((TextView) v
											.findViewById(R.id.tvPlayerName))
											.getText().toString());
							args.putString("player_icon2",
									((ImageView) v.findViewById(R.id.imgAdd))
											.getTag().toString());

							fr.setArguments(args);
							ft.replace(R.id.frame_container, fr);
							ft.addToBackStack(null);
							ft.commit();

						}

					}
				}
			}
		});

		// The tab strip. Each tab view is added here, and the whole strip is hidden while the
		// compare list is shown.
		footer_app = (LinearLayout) rootView.findViewById(R.id.header_app);

		final LayoutInflater li = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Kept so that a tap on any tab can recolour all of them.
		final TextView[] textviews_ = new TextView[CONTENT.length];

		for (int x = 0; x < CONTENT.length; x++) {
			View broadCasterView = li.inflate(R.layout.dynamic_tabs, null);
			RelativeLayout relativeview = (RelativeLayout) broadCasterView
					.findViewById(R.id.relativeview);
			TextView tab_name = (TextView) broadCasterView
					.findViewById(R.id.tab_name);
			tab_name.setText(CONTENT[x]);
			// The tag stores the index as an Integer. The click handler compares it with the boxed
			// loop counter and casts it back for displayView.
			tab_name.setTag(x);

			BaseActivity.TypeFace_headingFont(tab_name, getActivity()
					.getAssets());

			ImageView imagehover = (ImageView) broadCasterView
					.findViewById(R.id.imagehover);
			imagehover.setVisibility(View.GONE);

			textviews_[x] = tab_name;

			// Tab 0 (BIO) starts selected: dark blue and disabled, so tapping the active tab sends
			// no duplicate request.
			if (x == 0) {
				tab_name.setTextColor(getResources()
						.getColor(R.color.CricDarkBlue));
				tab_name.setEnabled(false);
			} else {
				tab_name.setTextColor(getResources().getColor(R.color.black));
				tab_name.setEnabled(true);
			}

			tab_name.setGravity(Gravity.CENTER);

			// Weight 1 on each tab shares the strip's width equally among the five.
			LayoutParams layoutparams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
			relativeview.setLayoutParams(layoutparams);

			footer_app.addView(broadCasterView);

			tab_name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					// Only the tapped tab ends dark blue and disabled; every other tab turns black
					// and clickable again.
					for (int y = 0; y < CONTENT.length; y++) {

						if (view.getTag().equals(y)) {

							textviews_[y].setTextColor(getResources()
									.getColor(R.color.CricDarkBlue));
							textviews_[y].setEnabled(false);

						} else {
							textviews_[y].setTextColor(getResources()
									.getColor(R.color.black));
							textviews_[y].setEnabled(true);
						}
					}

					// An empty Batbowl makes the STATS tab always open on batting figures.
					displayView((Integer) view.getTag(), "");

				}
			});

			// Requests the BIO tab, matching the tab highlighted above.
			displayView(0, "");

		}

		return rootView;
	}

	/**
	 * Makes the host's halloffameView visible, resets the compare button to its normal icon, and
	 * takes focus so the key listener below receives the back key.
	 */
	public void onResume() {
		super.onResume();

		RelativeLayout relative_player_select = (RelativeLayout) getActivity()
				.findViewById(R.id.halloffameView);
		relative_player_select.setVisibility(View.VISIBLE);

		Drawable myIcon = getResources().getDrawable(R.drawable.hof_compare_n);
		Campare_btn.setCompoundDrawablesWithIntrinsicBounds(null, myIcon, null,
				null);

		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts on key release only, so one back press is handled once rather than on both
				// down and up.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						// While the compare list is showing, back reloads the BIO tab and clears
						// the adapter field instead of leaving. In any other state it clears
						// BaseActivity.fragment_navigation and hands the press to the activity.
						if (adapter != null) {
							if (biolist.getAdapter() == adapter) {

								displayView(0, "");

								Drawable myIcon = getResources().getDrawable(
										R.drawable.hof_compare_n);
								Campare_btn
										.setCompoundDrawablesWithIntrinsicBounds(
												null, myIcon, null, null);

								adapter = null;

							} else {
								BaseActivity.fragment_navigation = "";

								getActivity().onBackPressed();
							}
						} else {
							BaseActivity.fragment_navigation = "";

							getActivity().onBackPressed();
						}

						// Returning true consumes the back release; other keys and actions fall
						// through with false.
						return true;
					}
				}
				return false;
			}
		});

	}

	/**
	 * Receives each request's reply together with the key set in displayView. A null result only
	 * logs an error. A JSONException in any branch is printed and leaves the views as they were.
	 */
	@Override
	public void onTaskComplete(String result, String key) {
		if (result != null) {

			if (key.equalsIgnoreCase("playersselectlist")) {

				try {

					// Every occurrence of the text null in the raw reply, wherever it appears,
					// becomes a dash before parsing.
					result = result.replaceAll("null", "-");

					JSONArray jsonMainNode = new JSONArray(result);

					ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> map = new HashMap<String, String>();

					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject c = jsonMainNode.getJSONObject(i);

						map = new HashMap<String, String>();
						map.put(BaseActivity.TAG_HOFPLAYERNAME, c.getString(BaseActivity.TAG_HOFPLAYERNAME));
						map.put(BaseActivity.TAG_HOFPLAYERID, c.getString(BaseActivity.TAG_HOFPLAYERID));
						map.put(BaseActivity.TAG_HOFPLAYER_ICON, c.getString(BaseActivity.TAG_HOFPLAYER_ICON));
						map.put(BaseActivity.TAG_HOFTEAM_NAME, c.getString(BaseActivity.TAG_HOFTEAM_NAME));

						// Rows whose ID matches the current player, ignoring case, are left out,
						// so the player cannot be picked against himself.
						if (!c.getString(BaseActivity.TAG_HOFPLAYERID).equalsIgnoreCase(playerID)) {
							menuItems.add(map);
						}

					}

					// Hides the tab strip and shows the compare header. Setting the adapter field
					// below arms the item-click and back-key handling.
					footer_app.setVisibility(View.GONE);

					llSelectChoose.setVisibility(View.VISIBLE);
					stats_layout.setVisibility(View.GONE);
					biolist.setVisibility(View.VISIBLE);
					profile_txt.setVisibility(View.GONE);

					adapter = new ListHOFCompareAddAdapter(getActivity(),
							menuItems);
					biolist.setAdapter(adapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (key.equalsIgnoreCase("BIO")) {

				try {

					result = result.replaceAll("null", "-");

					JSONArray jsonMainNode = new JSONArray(result);

					ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> map = new HashMap<String, String>();

					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject c = jsonMainNode.getJSONObject(i);

						// Any Age row from the server is dropped. An Age row computed from the
						// Born value is added right after the Born row instead.
						if (!c.getString(BaseActivity.TAG_BIO_NAME).equals("Age")) {
							map = new HashMap<String, String>();
							map.put(BaseActivity.TAG_BIO_NAME, c.getString(BaseActivity.TAG_BIO_NAME));
							map.put(BaseActivity.TAG_BIO_DETAIL,
									c.getString(BaseActivity.TAG_BIO_DETAIL));
							menuItems.add(map);
						}

						if (c.getString(BaseActivity.TAG_BIO_NAME).equals("Born")) {

							String dateofbrith = c.getString(BaseActivity.TAG_BIO_DETAIL)
									.toString();

							try {
								int monthnumber = 0;
								Log.d("IslamicApp", "Date of birth "
										+ dateofbrith);

								// Expects the detail as "<month name> <day>, <year>". The part
								// before the first comma splits on a space into month name and
								// day, and the part after it is the year.
								String parts[] = dateofbrith.split(",");

								String date_and_month[] = parts[0].split(" ");

								try {
									// Parses only the month name with the full-month pattern in
									// the default locale. Calendar months are zero-based, hence
									// the +1. If parsing fails, monthnumber stays 0, LocalDate
									// rejects month 0, and the outer catch skips the Age row.
									final Date in = new SimpleDateFormat("MMMM")
											.parse(date_and_month[0]);

									final Calendar cal = Calendar.getInstance();
									cal.setTime(in);
									monthnumber = cal.get(Calendar.MONTH) + 1;

								} catch (ParseException e) {
									e.printStackTrace();
								}

								Log.d("IslamicApp", "Month Number "
										+ monthnumber);
								Log.d("IslamicApp", "Year Number " + parts[1]);
								Log.d("IslamicApp", "Day Number "
										+ date_and_month[1]);

								// Whitespace is stripped from the year and day, such as the space
								// after the comma. A missing comma or a non-numeric part throws
								// and is caught below, so the bio still shows, just without an Age
								// row.
								LocalDate birthdate = new LocalDate(Integer
										.parseInt(parts[1].replaceAll("\\s+",
												"")), monthnumber,
										Integer.parseInt(date_and_month[1]
												.replaceAll("\\s+", "")));

								LocalDate now = new LocalDate();
								// The year-month-day period gives the whole years between birth
								// and today; only its years are shown.
								Period period = new Period(birthdate, now,
										PeriodType.yearMonthDay());
								Log.d("IslamicApp", "Calculated age "
										+ period.getYears() + " Years  month(s) "
										+ period.getMonths() + " day(s) "
										+ period.getDays());

								DateTime start = new DateTime(
										birthdate.getYear(), birthdate
												.getMonthOfYear(), birthdate
												.getDayOfMonth(), 0, 0);
								DateTime end = new DateTime(now.getYear(),
										now.getMonthOfYear(),
										now.getDayOfMonth(), 0, 0);

								System.out.println("In days age "
										+ Days.daysBetween(
												start.withTimeAtStartOfDay(),
												end.withTimeAtStartOfDay())
												.getDays());

								// The day count is total days minus the days covered by the whole
								// years. For example, someone who turned 30 exactly 45 days ago
								// gets Totaldays equal to the days in those 30 years plus 45.
								// yearsdays equals the days in the 30 years, so the row reads "30
								// Years 45 Day(s)".
								int Totaldays = Days.daysBetween(
										start.withTimeAtStartOfDay(),
										end.withTimeAtStartOfDay()).getDays();

								// plusYears counts leap days the same way daysBetween does, so the
								// remainder is the number of days since the last birthday.
								int yearsdays = Days.daysBetween(start, start.plusYears(period.getYears())).getDays();

								int daytoshow = Totaldays - yearsdays;

								map = new HashMap<String, String>();
								map.put(BaseActivity.TAG_BIO_NAME, "Age");
								map.put(BaseActivity.TAG_BIO_DETAIL,
										period.getYears() + " Years "
												+ daytoshow + " Day(s)");
								menuItems.add(map);

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}

					// The bio, recent and career branches each restore the tab strip and show only
					// the list.
					footer_app.setVisibility(View.VISIBLE);

					llSelectChoose.setVisibility(View.GONE);
					stats_layout.setVisibility(View.GONE);
					biolist.setVisibility(View.VISIBLE);
					profile_txt.setVisibility(View.GONE);

					// This local shadows the field, so the field keeps pointing at the compare
					// adapter or null. That is how the back key and item taps know the compare
					// list is no longer showing.
					ListHOFBioAdapter adapter = new ListHOFBioAdapter(
							getActivity(), menuItems);
					biolist.setAdapter(adapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (key.equalsIgnoreCase("RECENT")) {

				try {

					result = result.replaceAll("null", "-");

					JSONArray jsonMainNode = new JSONArray(result);

					ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> map = new HashMap<String, String>();

					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject c = jsonMainNode.getJSONObject(i);

						map = new HashMap<String, String>();
						// One map per recent match, holding the five fields ListHOFRecentAdapter
						// reads.
						map.put(BaseActivity.TAG_RECENT_PLAYERNAME,
								c.getString(BaseActivity.TAG_RECENT_PLAYERNAME));
						map.put(BaseActivity.TAG_RECENT_BATBOWL,
								c.getString(BaseActivity.TAG_RECENT_BATBOWL));

						map.put(BaseActivity.TAG_RECENT_TEAM, c.getString(BaseActivity.TAG_RECENT_TEAM));
						map.put(BaseActivity.TAG_RECENT_OPPOSITION,
								c.getString(BaseActivity.TAG_RECENT_OPPOSITION));
						map.put(BaseActivity.TAG_RECENT_MATCHDATE,
								c.getString(BaseActivity.TAG_RECENT_MATCHDATE));

						menuItems.add(map);
					}

					footer_app.setVisibility(View.VISIBLE);

					llSelectChoose.setVisibility(View.GONE);
					stats_layout.setVisibility(View.GONE);
					biolist.setVisibility(View.VISIBLE);
					profile_txt.setVisibility(View.GONE);

					ListHOFRecentAdapter adapter = new ListHOFRecentAdapter(
							getActivity(), menuItems);
					biolist.setAdapter(adapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (key.equalsIgnoreCase("CAREER")) {

				try {

					result = result.replaceAll("null", "-");

					JSONArray jsonMainNode = new JSONArray(result);

					ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> map = new HashMap<String, String>();

					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject c = jsonMainNode.getJSONObject(i);

						map = new HashMap<String, String>();
						map.put(BaseActivity.TAG_CAREER_NAME, c.getString(BaseActivity.TAG_CAREER_NAME));
						map.put(BaseActivity.TAG_CAREER_DETAIL,
								c.getString(BaseActivity.TAG_CAREER_DETAIL));
						menuItems.add(map);
					}

					footer_app.setVisibility(View.VISIBLE);

					llSelectChoose.setVisibility(View.GONE);
					stats_layout.setVisibility(View.GONE);
					biolist.setVisibility(View.VISIBLE);
					profile_txt.setVisibility(View.GONE);

					ListHOFCareerAdapter adapter = new ListHOFCareerAdapter(
							getActivity(), menuItems);
					biolist.setAdapter(adapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (key.equalsIgnoreCase("PROFILE")) {

				try {

					result = result.replaceAll("null", "-");

					JSONArray jsonMainNode = new JSONArray(result);

					ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> map = new HashMap<String, String>();

					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject c = jsonMainNode.getJSONObject(i);

						map = new HashMap<String, String>();
						map.put(BaseActivity.TAG_PROFILE, c.getString(BaseActivity.TAG_PROFILE));
						menuItems.add(map);

						// The list is hidden so that the profile text takes its place.
						footer_app.setVisibility(View.VISIBLE);

						llSelectChoose.setVisibility(View.GONE);
						stats_layout.setVisibility(View.GONE);
						biolist.setVisibility(View.GONE);
						profile_txt.setVisibility(View.VISIBLE);
						// Each row replaces this text, so with several rows the last one's profile
						// is shown. An empty array leaves the views unchanged.
						profile_txt.setText(c.getString(BaseActivity.TAG_PROFILE));

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (key.equalsIgnoreCase("STATS")) {

				try {

					result = result.replaceAll("null", "-");

					JSONArray jsonMainNode = new JSONArray(result);

					// Each row yields two maps under the same three column keys: menuItems1 holds
					// the first-class, List A and Twenty20 figures, and menuItems2 holds the
					// Tests, ODIs and T20Is figures. This lets one adapter class show either set.
					// Both are final so the arrow's listener can read them.
					final ArrayList<HashMap<String, String>> menuItems1 = new ArrayList<HashMap<String, String>>();
					final ArrayList<HashMap<String, String>> menuItems2 = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> map1 = new HashMap<String, String>();
					HashMap<String, String> map2 = new HashMap<String, String>();

					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject c = jsonMainNode.getJSONObject(i);

						map1 = new HashMap<String, String>();
						map1.put(BaseActivity.TAG_STATS_TNAME, c.getString(BaseActivity.TAG_STATS_TNAME));
						map1.put(BaseActivity.TAG_STATS_1,
								c.getString(BaseActivity.TAG_STATS_First_class));
						map1.put(BaseActivity.TAG_STATS_2, c.getString(BaseActivity.TAG_STATS_List_A));
						map1.put(BaseActivity.TAG_STATS_3, c.getString(BaseActivity.TAG_STATS_Twenty20));
						menuItems1.add(map1);

						map2 = new HashMap<String, String>();
						map2.put(BaseActivity.TAG_STATS_TNAME, c.getString(BaseActivity.TAG_STATS_TNAME));
						map2.put(BaseActivity.TAG_STATS_1, c.getString(BaseActivity.TAG_STATS_Tests));
						map2.put(BaseActivity.TAG_STATS_2, c.getString(BaseActivity.TAG_STATS_ODIs));
						map2.put(BaseActivity.TAG_STATS_3, c.getString(BaseActivity.TAG_STATS_T20Is));
						menuItems2.add(map2);

					}

					ListHOFStatsAdapter adapter = new ListHOFStatsAdapter(
							getActivity(), menuItems1);
					biolist.setAdapter(adapter);
					// the domestic figures again: the toggle starts over with them
					Forward = "Forward";
					hof_carrot.setImageResource(R.drawable.carrot_back);

					footer_app.setVisibility(View.VISIBLE);

					llSelectChoose.setVisibility(View.GONE);
					stats_layout.setVisibility(View.VISIBLE);
					biolist.setVisibility(View.VISIBLE);
					profile_txt.setVisibility(View.GONE);

					stats1.setText("1st Class");
					stats2.setText("List A");
					stats3.setText("T20");

					// A new listener is set on every stats reply, so the arrow always toggles
					// between the two lists from the latest batting or bowling response.
					hof_carrot.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Toggle between domestic and international stats

							if (Forward.equalsIgnoreCase("Forward")) {

								hof_carrot
										.setImageResource(R.drawable.carrot_fwd);

								ListHOFStatsAdapter adapter = new ListHOFStatsAdapter(
										getActivity(), menuItems2);
								biolist.setAdapter(adapter);

								stats1.setText("Test");
								stats2.setText("ODIS");
								stats3.setText("T20IS");

								Forward = "Back";
							} else {

								hof_carrot
										.setImageResource(R.drawable.carrot_back);

								ListHOFStatsAdapter adapter = new ListHOFStatsAdapter(
										getActivity(), menuItems1);
								biolist.setAdapter(adapter);
								Forward = "Forward";
								stats1.setText("1st Class");
								stats2.setText("List A");
								stats3.setText("T20");

							}
						}
					});

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		} else {
			Log.e("Error", "Web service result error");
		}
	}

	/**
	 * Maps a tab index to a request: 0 is BIO, 1 is STATS (bowling when Batbowl equals "BOWL"
	 * ignoring case, batting otherwise), 2 is RECENT, 3 is PROFILE, 4 is CAREER and 5 is the
	 * compare player list. Other values do nothing. Each key names the onTaskComplete branch that
	 * handles the reply, and the host must be a HallofFameActivity or the cast throws.
	 */
	private void displayView(int playertab, String Batbowl) {

		CommonRequest webRequest;

		switch (playertab) {

		case 0:
			webRequest = new CommonRequest(getActivity());
			webRequest.setUrl(((BaseActivity) getActivity()).getURL_BIO()
					+ "&id=" + playerID);
			webRequest.setKey("BIO");
			webRequest.setProgressTitle("Please wait");
			webRequest.setActivity((HallofFameActivity) getActivity());
			webRequest._setFragment(this);
			webRequest.execute();

			break;
		case 1:

			if (Batbowl.equalsIgnoreCase("BOWL")) {
				webRequest = new CommonRequest(getActivity());
				webRequest.setUrl(((BaseActivity) getActivity()).getURL_STATS()
						+ "&getserv=hof_stats_bowling" + "&id=" + playerID);
				webRequest.setKey("STATS");
				webRequest.setProgressTitle("Please wait");
				webRequest.setActivity((HallofFameActivity) getActivity());
				webRequest._setFragment(this);
				webRequest.execute();
			} else {

				// The batting path also sets the buttons' enabled states, so a STATS tab tap
				// leaves Batting disabled. Only onClick sets their colours.
				tvBOWLING.setEnabled(true);
				tvBATTING.setEnabled(false);

				webRequest = new CommonRequest(getActivity());
				webRequest.setUrl(((BaseActivity) getActivity()).getURL_STATS()
						+ "&getserv=hof_stats_batting" + "&id=" + playerID);
				webRequest.setKey("STATS");
				webRequest.setProgressTitle("Please wait");
				webRequest.setActivity((HallofFameActivity) getActivity());
				webRequest._setFragment(this);
				webRequest.execute();
			}

			break;

		case 2:

			webRequest = new CommonRequest(getActivity());
			webRequest.setUrl(((BaseActivity) getActivity()).getURL_RECENT()
					+ "&id=" + playerID);
			webRequest.setKey("RECENT");
			webRequest.setProgressTitle("Please wait");
			webRequest.setActivity((HallofFameActivity) getActivity());
			webRequest._setFragment(this);
			webRequest.execute();

			break;

		case 3:

			webRequest = new CommonRequest(getActivity());
			webRequest.setUrl(((BaseActivity) getActivity()).getURL_PROFILE()
					+ "&id=" + playerID);
			webRequest.setKey("PROFILE");
			webRequest.setProgressTitle("Please wait");
			webRequest.setActivity((HallofFameActivity) getActivity());
			webRequest._setFragment(this);
			webRequest.execute();

			break;

		case 4:

			webRequest = new CommonRequest(getActivity());
			webRequest.setUrl(((BaseActivity) getActivity()).getURL_CAREER()
					+ "&id=" + playerID);
			webRequest.setKey("CAREER");
			webRequest.setProgressTitle("Please wait");
			webRequest.setActivity((HallofFameActivity) getActivity());
			webRequest._setFragment(this);
			webRequest.execute();

			break;

		case 5:

			// The list URL is fixed and carries no player ID; the current player is filtered out
			// when the reply arrives.
			webRequest = new CommonRequest(getActivity());
			webRequest.setUrl(BaseActivity.getplayerurl);
			webRequest.setKey("playersselectlist");
			webRequest.setProgressTitle("Please wait");
			webRequest.setActivity((HallofFameActivity) getActivity());
			webRequest._setFragment(this);
			webRequest.execute();

			break;

		default:
			break;
		}
	}

	/**
	 * Handles the compare, batting and bowling buttons; tabs have their own listeners.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.Campare_btn:

			// The highlighted icon marks compare mode. onResume and the back key restore the
			// normal icon.
			Drawable myIcon = getResources().getDrawable(
					R.drawable.hof_compare_h);
			Campare_btn.setCompoundDrawablesWithIntrinsicBounds(null, myIcon,
					null, null);

			Log.e("Campare_btn", "Campare_btn");

			displayView(5, "");

			break;

		case R.id.tvBATTING:

			// The selected button turns white and disabled so it cannot resend the same request;
			// the other becomes clickable.
			displayView(1, "");

			tvBATTING.setTextColor(getResources().getColor(R.color.White));
			tvBOWLING.setTextColor(getResources().getColor(R.color.black));
			tvBOWLING.setEnabled(true);
			tvBATTING.setEnabled(false);

			break;

		case R.id.tvBOWLING:

			displayView(1, "BOWL");

			tvBATTING.setTextColor(getResources().getColor(R.color.black));
			tvBOWLING.setTextColor(getResources().getColor(R.color.White));
			tvBOWLING.setEnabled(false);
			tvBATTING.setEnabled(true);

			break;

		default:
			break;

		}

	}

}
