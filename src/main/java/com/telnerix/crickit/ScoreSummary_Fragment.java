/*
 * Fetches a match's live scorecard and shows it as one list of batting and bowling rows.
 * onCreateView reads the match id and series type from the arguments, stores a live-score URL on
 * the host BaseActivity and starts a CommonRequest keyed "livematch" with this fragment attached.
 * onTaskComplete passes the returned text to switchinning, which parses the JSON and binds a
 * ScoreBoardAdapter to the list view. That list view is looked up in onResume, so the list field
 * is set in a different callback from the one that uses it.
 */
package com.telnerix.crickit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreSummary_Fragment extends BaseFragment implements
		View.OnClickListener {

	private Fragment fragment = null;
	CommonRequest webRequest;
	ListView lvScoreboard;
	String result2;
	TextView Inning1, Inning2;
	int Inning = 0;
	String matchID, seriesType;

	public ScoreSummary_Fragment() {
	}

	/**
	 * Stores the id and type in fields and also copies both into the arguments bundle.
	 * onCreateView reads only the bundle, so the bundle values are the ones that take effect. A
	 * null match id skips the field assignment and the log, but it still goes into the bundle.
	 */
	public ScoreSummary_Fragment(String match_ID, String _seriesType) {
		if (match_ID != null) {
			matchID = match_ID;
			seriesType = _seriesType;
			BaseActivity.printLog("matchID ", "matchID " + matchID);

		}
		// kept for the system, which recreates the fragment through the empty constructor
		Bundle args = new Bundle();
		args.putString("matchID", match_ID);
		args.putString("seriesType", _seriesType);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View view = inflater.inflate(R.layout.fragment_scoresummary, container,
				false); // layout file to use
		matchID = getArguments().getString("matchID");
		seriesType = getArguments().getString("seriesType");

		((BaseActivity) getActivity()).setURL_LIVESCORE(BaseActivity.url_liveData
				+ matchID + "&fid=LSC"+ "&dt=" + BaseActivity.getDate());

		// The URL just stored on the activity is read back here, so the request uses that shared
		// value. The key set below is what onTaskComplete compares before parsing.
		webRequest = new CommonRequest(getActivity());
		webRequest.setUrl(((BaseActivity) getActivity()).getURL_LIVESCORE());
		webRequest.setKey("livematch");
		webRequest.setProgressTitle("Please wait");
		webRequest._setFragment(this);
		webRequest.execute();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Looks the list up through the activity's view hierarchy rather than the inflated view,
		// so it can be found only once the fragment's view is attached. switchinning hands this
		// field to the adapter and sets the adapter on it.
		lvScoreboard = (ListView) getActivity().findViewById(R.id.lvScoreBoard);
	}

	@Override
	public void onTaskComplete(String result, String key) {

		// The raw text is kept in result2 even when it is null. A null result is only logged and
		// leaves the list unchanged.
		result2 = result;
		BaseActivity.printLog("onTaskComplete Score Summary Fragment", key
				+ "Start " + this);
		if (result != null) {

			// Responses under any other key are ignored. The comparison ignores case.
			if (key.equalsIgnoreCase("livematch")) {

				switchinning(result);
			}

		} else {
			BaseActivity.printLog("ServiceHandler",
					"Couldn't get any data from the url");

		}
	}
	

	@Override
	public void onClick(View v) {

	}

	// Builds the batting and bowling rows, each preceded by a heading row
	public void switchinning(String result) {
		// Any JSON error, missing key or other exception below is caught and printed. When that
		// happens, nothing reaches setAdapter and the list stays as it was.
		try {

			JSONObject jsonObj = new JSONObject(result);

			JSONArray objjsonarray = jsonObj.getJSONArray("Batting");

			ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();

			// The first row is a heading: the id, innings and scorecard fields are empty, and the
			// player, run, ball, fours, sixes and strike-rate slots hold column captions. For
			// example, a response with 2 batsmen and 3 bowlers yields 7 rows: the batting heading,
			// 2 batsmen, the bowling heading, then 3 bowlers.
			HashMap<String, String> menuItem = new HashMap<String, String>();
			// adding each child node to HashMap key => value
			menuItem.put(BaseActivity.TAG_SCMATCHID,
					"");
			menuItem.put(BaseActivity.TAG_SCINNING, "");
			menuItem.put(BaseActivity.TAG_SCSCORECARD,
					"");
			menuItem.put(BaseActivity.TAG_SCPLAYERNAME,
					"BATSMAN");
			menuItem.put(BaseActivity.TAG_SCRUN, "R");
			menuItem.put(BaseActivity.TAG_SCBALLS, "B");

			menuItem.put(BaseActivity.TAG_SCFOURS, " 4s");
			menuItem.put(BaseActivity.TAG_SCSIXES,
					"6s");
			menuItem.put(BaseActivity.TAG_SCSRATE, "SR");

			BaseActivity.printLog("Batting", "Heading added");

			menuItems.add(menuItem);
			for (int i = 0; i < objjsonarray.length(); i++) {
				JSONObject c = objjsonarray.getJSONObject(i);

				menuItem = new HashMap<String, String>();
				// adding each child node to HashMap key => value
				menuItem.put(BaseActivity.TAG_SCMATCHID,
						c.getString(BaseActivity.TAG_SCMATCHID));
				menuItem.put(BaseActivity.TAG_SCINNING, c.getString(BaseActivity.TAG_SCINNING));
				menuItem.put(BaseActivity.TAG_SCSCORECARD,
						c.getString(BaseActivity.TAG_SCSCORECARD));
				menuItem.put(BaseActivity.TAG_SCPLAYERNAME,
						c.getString(BaseActivity.TAG_SCPLAYERNAME));
				menuItem.put(BaseActivity.TAG_SCRUN, c.getString(BaseActivity.TAG_SCRUN));
				menuItem.put(BaseActivity.TAG_SCBALLS, c.getString(BaseActivity.TAG_SCBALLS));
				// In "lessDetail" mode the fours and sixes slots hold the literal text
				// "lessDetail" instead of counts, while the heading still shows the 4s and 6s
				// captions. The same series type is also passed to ScoreBoardAdapter.
				if (seriesType.equals("lessDetail")) {
					menuItem.put(BaseActivity.TAG_SCFOURS,
							"lessDetail");
					menuItem.put(BaseActivity.TAG_SCSIXES,
							"lessDetail");
				} else {
					menuItem.put(BaseActivity.TAG_SCFOURS,
							c.getString(BaseActivity.TAG_SCFOURS));
					menuItem.put(BaseActivity.TAG_SCSIXES, " "+c.getString(BaseActivity.TAG_SCSIXES));
				}

				menuItem.put(BaseActivity.TAG_SCSRATE, c.getString(BaseActivity.TAG_SCSRATE));
				// Every data row, batting or bowling, gets "bowling" under the dismissal-details
				// key, while heading rows have no such key.
				menuItem.put(BaseActivity.TAG_dismissal_details,
						"bowling");

				BaseActivity.printLog(BaseActivity.TAG_SCPLAYERNAME,
						c.getString(BaseActivity.TAG_SCPLAYERNAME));

				menuItems.add(menuItem);
			}
			// The bowling heading reuses the batting slots with new captions: overs in the run
			// slot, maidens in the ball slot, runs in the fours slot, wickets in the sixes slot
			// and economy in the strike-rate slot. This lets the adapter lay out both sections
			// with the same keys.
			menuItem = new HashMap<String, String>();
			menuItem.put(BaseActivity.TAG_SCMATCHID,
					"");
			menuItem.put(BaseActivity.TAG_SCINNING, "");
			menuItem.put(BaseActivity.TAG_SCSCORECARD,
					"");
			menuItem.put(BaseActivity.TAG_SCPLAYERNAME,
					"BOWLERS");
			menuItem.put(BaseActivity.TAG_SCRUN, "O");
			menuItem.put(BaseActivity.TAG_SCBALLS, "M");

			menuItem.put(BaseActivity.TAG_SCFOURS, " R");
			menuItem.put(BaseActivity.TAG_SCSIXES, "W");
			menuItem.put(BaseActivity.TAG_SCSRATE, "ER");
			BaseActivity.printLog("Batting", "Heading added");
			menuItems.add(menuItem);
			objjsonarray = jsonObj.getJSONArray("Bowling");

			for (int i = 0; i < objjsonarray.length(); i++) {
				JSONObject c = objjsonarray.getJSONObject(i);

				menuItem = new HashMap<String, String>();
				// adding each child node to HashMap key => value
				menuItem.put(BaseActivity.TAG_SCMATCHID,
						c.getString(BaseActivity.TAG_SCMATCHID));
				menuItem.put(BaseActivity.TAG_SCINNING, c.getString(BaseActivity.TAG_SCINNING));
				menuItem.put(BaseActivity.TAG_SCSCORECARD,
						c.getString(BaseActivity.TAG_SCSCORECARD));
				menuItem.put(BaseActivity.TAG_SCPLAYERNAME,
						c.getString(BaseActivity.TAG_SCPLAYERNAME));
				// Bowler values go into the batting keys by the same slot mapping as the bowling
				// heading, e.g. overs under TAG_SCRUN.
				menuItem.put(BaseActivity.TAG_SCRUN, c.getString(BaseActivity.TAG_SCOVER));
				menuItem.put(BaseActivity.TAG_SCBALLS, c.getString(BaseActivity.TAG_SCMAIDENS));
				menuItem.put(BaseActivity.TAG_SCFOURS, c.getString(BaseActivity.TAG_SCRUN));
				menuItem.put(BaseActivity.TAG_SCSIXES, " "+c.getString(BaseActivity.TAG_SCWICKETS));
				menuItem.put(BaseActivity.TAG_SCSRATE, c.getString(BaseActivity.TAG_ECONOMY));
				menuItem.put(BaseActivity.TAG_dismissal_details,
						"bowling");

				BaseActivity.printLog(BaseActivity.TAG_SCPLAYERNAME,
						c.getString(BaseActivity.TAG_SCPLAYERNAME));

				menuItems.add(menuItem);
			}

			// The adapter receives the list view as well as being set on it, along with the series
			// type that decides the lessDetail display.
			ScoreBoardAdapter adapter = new ScoreBoardAdapter(getActivity(),
					menuItems, lvScoreboard, 1, seriesType);

			lvScoreboard.setAdapter(adapter);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}
}
