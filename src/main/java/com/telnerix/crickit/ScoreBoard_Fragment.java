/*
 * Shows a cricket match scoreboard as a tabbed list of innings, built from one JSON response per
 * request. onResume builds the live-data URL and starts a CommonRequest; the JSON comes back
 * through onTaskComplete and is cached in result2. Match_Type runs next and decides between four
 * TEST tabs and two tabs. isTestInningNumber or isInning2Begin picks the innings to show, and
 * switchinning turns that innings into list rows. Tab clicks redraw from the cached JSON without a
 * new request. While the match is live, each completed response schedules the next request 25
 * seconds later, until onPause clears isLiveThis.
 */
package com.telnerix.crickit;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreBoard_Fragment extends BaseFragment implements  View.OnClickListener{
	
	private Fragment fragment = null;
	/**
	 * Latest raw JSON response; every parsing method builds a new JSONObject from it rather than
	 * keeping parsed state.
	 */
	String result2;
	TextView Inning1,Inning2,Inning3,Inning4;
	/**
	 * 1 while live polling may continue; set from is_Live in onResume and cleared in onPause.
	 */
	int isLiveThis = 0;
	Timer t;
	/**
	 * Current in-flight request; it is replaced on each refresh, and onPause cancels whichever one
	 * is current.
	 */
	CommonRequest webRequest;
	/**
	 * Zero-based index of the innings to show: 0 to 3 for TEST, 0 or 1 otherwise.
	 */
	int Inning=0;
	/**
	 * TEST only: the innings tab the user chose, compared with Inning_Running to decide whether a
	 * refresh redraws the list.
	 */
	int Inning_Clicked=0;
	/**
	 * 0 until the first response has set up the tabs, then 5, which only means "done" so that
	 * setup runs once.
	 */
	int Inning_First=0;
	/**
	 * TEST only: index of the latest innings that has a team name, as found by isTestInningNumber.
	 */
	int Inning_Running=0;
	ListView lvScoreboard;
	/**
	 * Stays "" until Match_Type sees TEST; nothing resets it afterwards.
	 */
	String MatchType="";
	/**
	 * Countdown used by isTestInningNumber while it steps back from the fourth innings; reset to 4
	 * after each search.
	 */
	int count=4;
	String matchID,is_Live;
	
	public ScoreBoard_Fragment() {}
    
    
    public ScoreBoard_Fragment(final String match_ID, final String isLive) {
    	
		// The fields are set only for a non-null match_ID, but the bundle stores both values
		// either way, and onCreateView reads them back from the bundle.
		if (match_ID != null) {

			matchID = match_ID;
			is_Live = isLive;
			BaseActivity.printLog("matchID ", "matchID " + matchID);
		}
		// kept for the system, which recreates the fragment through the empty constructor
		Bundle args = new Bundle();
		args.putString("matchID", match_ID);
		args.putString("isLive", isLive);
		setArguments(args);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_scoreboard, container, false);
        // Reading from the arguments gives both constructors the same values after the system
        // recreates the fragment.
        matchID = getArguments().getString("matchID");
        is_Live = getArguments().getString("isLive");
        
        Inning1=(TextView) view.findViewById(R.id.Inning1);
		Inning2=(TextView) view.findViewById(R.id.Inning2);
		Inning3=(TextView) view.findViewById(R.id.Inning3);
		Inning4=(TextView) view.findViewById(R.id.Inning4);
		// All tabs start hidden; onTaskComplete reveals them once the match type is known.
		Inning1.setVisibility(View.GONE);
		Inning2.setVisibility(View.GONE);
		Inning3.setVisibility(View.GONE);
		Inning4.setVisibility(View.GONE);
		BaseActivity.TypeFace_headingFont(Inning1, getActivity().getAssets());
		BaseActivity.TypeFace_headingFont(Inning2, getActivity().getAssets());
		BaseActivity.TypeFace_headingFont(Inning3, getActivity().getAssets());
		BaseActivity.TypeFace_headingFont(Inning4, getActivity().getAssets());
		
		// Only the first tab is clickable at first; the other tabs get this listener once their
		// innings has a team name.
		Inning1.setOnClickListener(this);
        
        // Inflate the layout for this fragment
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is looked up in the activity's view hierarchy, not in this fragment's own view.
        lvScoreboard =  (ListView) getActivity().findViewById(R.id.lvScoreBoard);
        // is_Live must not be null here; only the exact string "YES" turns on polling.
        if (is_Live.equals("YES"))
        	isLiveThis = 1;
        
		Inning1.setBackgroundResource(R.drawable.inn_h);
        ((BaseActivity) getActivity()).setURL_SCOREBOARD(BaseActivity.url_liveData
    			+ matchID + "&fid=LSS&dt=" + BaseActivity.getDate());
        
        // Each resume starts a fresh request; its result returns to onTaskComplete with the key
        // "scoreboard".
        webRequest = new CommonRequest(getActivity());
        webRequest.setUrl(((BaseActivity) getActivity()).getURL_SCOREBOARD());
        webRequest.setKey("scoreboard");
        webRequest.setActivity((DetailMatchActivity) getActivity());
        webRequest._setFragment(this);
        webRequest.execute();
    }
    
    @Override
	public void onPause() {
		super.onPause();
		BaseActivity.printLog("onPause", "ScoreBoardFragment");
		// Cancelling the request and clearing the flag ends the refresh chain: a delayed run that
		// is still pending sees 0 and only logs.
		webRequest.cancel(true);
		isLiveThis = 0;
	}
    
	@Override
    public void onTaskComplete(final String result, final String key) {
    	
    	// Cached so that tab clicks and the helper methods can parse the same response without
    	// another request.
    	result2=result;
    	BaseActivity.printLog("onTaskComplete", key + "Start "+this);
    	if (result != null) {
    		if (key.equalsIgnoreCase("scoreboard")) {
    			try {
    				// Must run before the branch below, because that branch reads MatchType.
    				Match_Type();
    				if(MatchType.equalsIgnoreCase("TEST"))
    				{
    			    	Log.e("MatchType","MatchType"+MatchType + "inTEST");
    			    	Log.e("Inning_Running","Inning_Running"+Inning_Running);
    			    	Log.e("Inning_Clicked","Inning_Clicked"+Inning_Clicked);
    			    	// Starts the search at the fourth innings and walks back; it sets Inning
    			    	// and Inning_Running.
    			    	isTestInningNumber("Inning4_Batting", 4) ;
    			    	
    			    	Log.e("Inning_Running","Inning_Running"+Inning_Running);
    			    	Log.e("Inning_Clicked","Inning_Clicked"+Inning_Clicked);
    			    	// Redraws only when the chosen tab is the latest innings. On the first
    			    	// response Inning_Clicked is copied from Inning, so they match. If the
    			    	// user then picks innings 1 (0) while innings 2 (1) is running, refreshes
    			    	// leave the list as it is.
    			    	if(Inning_Running==Inning_Clicked)
    			    	{
    			    		Log.e("Inning_Running","Inning_Runningifcheck"+Inning_Running);
    			    		Log.e("Inning_Clicked","Inning_Clickedifcheck"+Inning_Clicked);
    			    		if (Inning==0)
	    					{
    			    			switchinning("Inning1_Batting","LastWicket1","Inning1_Bowling");
	    					}
	    					else if (Inning==1)
	    					{
	    						switchinning("Inning2_Batting","LastWicket2","Inning2_Bowling");
	    					}
	    					else if (Inning==2)
	    					{
	    						switchinning("Inning3_Batting", "LastWicket3","Inning3_Bowling");
	    					}
	    					else if (Inning==3)
	    					{
	    						switchinning("Inning4_Batting","LastWicket4","Inning4_Bowling");
	    					}
    			    			
    			    	}
    				}
    				else
    				{
    					
    			    	// Matches other than TEST have two innings, so only two tabs are shown.
    			    	Inning1.setVisibility(View.VISIBLE);
    					Inning2.setVisibility(View.VISIBLE);
    					Inning3.setVisibility(View.GONE);
    					Inning4.setVisibility(View.GONE);
    					// On the first response this may move the selection to the second innings
    					// if it has begun.
    					isInning2Begin("Inning2_Batting","LastWicket2","Inning2_Bowling");
    					// Inning also changes through tab clicks, so a refresh redraws whichever
    					// of the two tabs is selected.
    					if (Inning==0)
    					{
    						switchinning("Inning1_Batting","LastWicket1","Inning1_Bowling");
    					}
    					else
    						switchinning("Inning2_Batting","LastWicket2","Inning2_Bowling");
    					
    				}
    				
        			if (isLiveThis == 1)
            		{
            			try
            			{
            			// Refresh the live scoreboard after a delay
            			new Handler().postDelayed(new Runnable() {
            				public void run() {
            					// Checked again when the delay ends, because onPause may have run
            					// during the 25 seconds.
            					if (isLiveThis == 1)
            					{
            						((BaseActivity) getActivity()).setURL_SCOREBOARD(BaseActivity.url_liveData
            			        			+ matchID + "&fid=LSS&dt=" + BaseActivity.getDate());
            			            webRequest = new CommonRequest(getActivity());
            			            webRequest.setUrl(((BaseActivity) getActivity()).getURL_SCOREBOARD());
            			            webRequest.setKey("scoreboard");
            			            webRequest._setFragment(ScoreBoard_Fragment.this);
            			            webRequest.execute();
            					}
            					
            					else
            						BaseActivity.printLog("Scoreboard", "Service Omitted");
            					
            				}
            		}, 25000);  
            			}catch (Exception e) { e.printStackTrace(); }
            		}
        			
    			} catch (Exception e) {
    				e.printStackTrace();;
    			}
    			
    		
    		}
    		
    	} else {
    		BaseActivity.printLog("ServiceHandler", "Couldn't get any data from the url");
    		
    	}
    	
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.Inning1:

			// In TEST the click also records Inning_Clicked, so later refreshes know whether to
			// redraw.
			Inning=0;
			if(MatchType.equalsIgnoreCase("TEST"))
			{
				Inning_Clicked=0;
				Inning1.setBackgroundResource(R.drawable.inn_h);
				Inning2.setBackgroundResource(R.drawable.inn_left);
				Inning3.setBackgroundResource(R.drawable.inn_left);
				Inning4.setBackgroundResource(R.drawable.inn_right);
			}
			else
			{
				Inning1.setBackgroundResource(R.drawable.inn_h);
				Inning2.setBackgroundResource(R.drawable.inn_right);
			}
			// Redraws from the cached result2; no network request is made.
			switchinning("Inning1_Batting","LastWicket1","Inning1_Bowling");
			
			break;

		case R.id.Inning2:
			Inning=1;
			if(MatchType.equalsIgnoreCase("TEST"))
			{
				Inning_Clicked=1;
				Inning1.setBackgroundResource(R.drawable.inn_left);
				Inning2.setBackgroundResource(R.drawable.inn_h);
				Inning3.setBackgroundResource(R.drawable.inn_left);
				Inning4.setBackgroundResource(R.drawable.inn_right);
			}
			else
			{
				Inning1.setBackgroundResource(R.drawable.inn_left);
				Inning2.setBackgroundResource(R.drawable.inn_h);
			}
			switchinning("Inning2_Batting","LastWicket2","Inning2_Bowling");
			break;
			
		// These two cases are reachable only in TEST, because isTestInningNumber is the only place
		// their listeners are set.
		case R.id.Inning3:
			Inning=2;
			Inning_Clicked=2;
			Inning1.setBackgroundResource(R.drawable.inn_left);
			Inning2.setBackgroundResource(R.drawable.inn_left);
			Inning3.setBackgroundResource(R.drawable.inn_h);
			Inning4.setBackgroundResource(R.drawable.inn_right);
			switchinning("Inning3_Batting", "LastWicket3","Inning3_Bowling");
			break;
			
		case R.id.Inning4:
			Inning=3;
			Inning_Clicked=3;
			Inning1.setBackgroundResource(R.drawable.inn_left);
			Inning2.setBackgroundResource(R.drawable.inn_left);
			Inning3.setBackgroundResource(R.drawable.inn_left);
			Inning4.setBackgroundResource(R.drawable.inn_h);
			switchinning("Inning4_Batting","LastWicket4","Inning4_Bowling");
			break;
		default:
			break;
		}
	
		
	}
	
	/**
	 * Builds the batting, last wicket and bowling rows of an innings and shows them in the list
	 * */
	
	public void switchinning(String bat,String LSTW,String BOW)
	{

		
		try {
			JSONObject jsonObj = new JSONObject(result2);
			
			// Getting JSON Array node
			JSONArray objjsonarray = jsonObj.getJSONArray(bat);
			ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
			// The first batter supplies the team name and score for the heading. An empty array
			// throws here, so the catch leaves the previous adapter in place.
			JSONObject c = objjsonarray.getJSONObject(0);
			
			HashMap<String, String> map = new HashMap<String, String>();
			// The heading row has an empty id, inning and scorecard, and puts column labels where
			// values would go.
			map.put(BaseActivity.TAG_SCMATCHID, "");
			map.put(BaseActivity.TAG_SCINNING, "");
			map.put(BaseActivity.TAG_SCSCORECARD, "");
			map.put(BaseActivity.TAG_SCPLAYERNAME, c.getString(BaseActivity.TAG_TEAMNAME) + " : " + c.getString(BaseActivity.TAG_SCSCORECARD));
			map.put(BaseActivity.TAG_SCRUN, "R");
			map.put(BaseActivity.TAG_SCBALLS, "B");
			map.put(BaseActivity.TAG_SCFOURS, " 4s");
			map.put(BaseActivity.TAG_SCSIXES, "6s");
			map.put(BaseActivity.TAG_SCSRATE, "SR");
			BaseActivity.printLog("Batting", "Heading added");
			menuItems.add(map);
			
			
			
			// The loop starts at 0 again, so the entry that fed the heading also gets its own row.
			for (int i = 0; i < objjsonarray.length(); i++) {
			 c = objjsonarray.getJSONObject(i);
				HashMap<String, String> map1 = new HashMap<String, String>();
				map1.put(BaseActivity.TAG_SCMATCHID,c.getString(BaseActivity.TAG_SCMATCHID));
				map1.put(BaseActivity.TAG_SCINNING,c.getString(BaseActivity.TAG_SCINNING));
				map1.put(BaseActivity.TAG_SCSCORECARD,c.getString(BaseActivity.TAG_SCSCORECARD));
				map1.put(BaseActivity.TAG_SCPLAYERNAME,c.getString(BaseActivity.TAG_SCPLAYERNAME));
				map1.put(BaseActivity.TAG_SCRUN,c.getString(BaseActivity.TAG_SCRUN));
				map1.put(BaseActivity.TAG_SCBALLS,c.getString(BaseActivity.TAG_SCBALLS));
				map1.put(BaseActivity.TAG_SCFOURS,c.getString(BaseActivity.TAG_SCFOURS));
				map1.put(BaseActivity.TAG_SCSIXES," " + c.getString(BaseActivity.TAG_SCSIXES));
				map1.put(BaseActivity.TAG_SCSRATE,c.getString(BaseActivity.TAG_SCSRATE));
				map1.put(BaseActivity.TAG_dismissal_details, c.getString(BaseActivity.TAG_dismissal_details));

				
				BaseActivity.printLog(BaseActivity.TAG_SCPLAYERNAME, c.getString(BaseActivity.TAG_SCPLAYERNAME));
				menuItems.add(map1);
			}
			objjsonarray = jsonObj.getJSONArray(LSTW);
			for (int i = 0; i < objjsonarray.length(); i++) {
			 c = objjsonarray.getJSONObject(i);
				HashMap<String, String> map1 = new HashMap<String, String>();
				// Every last-wicket row gets the same "LastWicket1" marker in the match-id slot,
				// whatever the innings.
				map1.put(BaseActivity.TAG_SCMATCHID,"LastWicket1");
				map1.put(BaseActivity.TAG_LAStWICKEK,c.getString(BaseActivity.TAG_LAStWICKEK));
				menuItems.add(map1);
			}
			objjsonarray = jsonObj.getJSONArray(BOW);
			c = objjsonarray.getJSONObject(0);
			 // The bowling heading reuses the batting column keys, with labels O, M, R, W and ER.
			 map = new HashMap<String, String>();
			map.put(BaseActivity.TAG_SCMATCHID, "");
			map.put(BaseActivity.TAG_SCINNING, "");
			map.put(BaseActivity.TAG_SCSCORECARD, "");
			map.put(BaseActivity.TAG_SCPLAYERNAME, c.getString(BaseActivity.TAG_TEAMNAME) + " : " + c.getString(BaseActivity.TAG_SCSCORECARD));
			map.put(BaseActivity.TAG_SCRUN, "O");
			map.put(BaseActivity.TAG_SCBALLS, "M");
			map.put(BaseActivity.TAG_SCFOURS, " R");
			map.put(BaseActivity.TAG_SCSIXES, "W");
			map.put(BaseActivity.TAG_SCSRATE, "ER");
			BaseActivity.printLog("Batting", "Heading added");
			menuItems.add(map);
			objjsonarray = jsonObj.getJSONArray(BOW);
			for (int i = 0; i < objjsonarray.length(); i++) {
			 c = objjsonarray.getJSONObject(i);
				HashMap<String, String> map1 = new HashMap<String, String>();
				map1.put(BaseActivity.TAG_SCMATCHID,c.getString(BaseActivity.TAG_SCMATCHID));
				map1.put(BaseActivity.TAG_SCINNING,c.getString(BaseActivity.TAG_SCINNING));
				map1.put(BaseActivity.TAG_SCSCORECARD,c.getString(BaseActivity.TAG_SCSCORECARD));
				map1.put(BaseActivity.TAG_SCPLAYERNAME,c.getString(BaseActivity.TAG_SCPLAYERNAME));
				// Bowling figures are stored in the batting columns: overs in runs, maidens in
				// balls, runs in fours, wickets in sixes, and economy in strike rate.
				map1.put(BaseActivity.TAG_SCRUN,c.getString(BaseActivity.TAG_SCOVER));
				map1.put(BaseActivity.TAG_SCBALLS,c.getString(BaseActivity.TAG_SCMAIDENS));
				map1.put(BaseActivity.TAG_SCFOURS,c.getString(BaseActivity.TAG_SCRUN));
				map1.put(BaseActivity.TAG_SCSIXES," " + c.getString(BaseActivity.TAG_SCWICKETS));
				// The marker "bowling" takes the place of dismissal details on each bowler row.
				map1.put(BaseActivity.TAG_dismissal_details,"bowling");
				map1.put(BaseActivity.TAG_SCSRATE, c.getString(BaseActivity.TAG_ECONOMY));
				BaseActivity.printLog(BaseActivity.TAG_SCPLAYERNAME, c.getString(BaseActivity.TAG_SCPLAYERNAME));
				menuItems.add(map1);
			}
			
			
			
			// A new adapter on each call replaces the whole list content.
			ScoreBoardAdapter adapter = new ScoreBoardAdapter(
					getActivity(), menuItems, lvScoreboard, 0,"fullDetail");
			lvScoreboard.setAdapter(adapter);
			
		}
		 catch (Exception e) {
			e.printStackTrace();;
		}
		
		
	}
	
	/**
	 * Reads the first element of the "Match_Type" array. Only a TEST value changes MatchType, and
	 * any parse failure leaves it as it was.
	 */
	public void Match_Type() {
		try {
			
			JSONObject jsonObj = new JSONObject(result2);
			// Getting JSON Array node
			JSONArray objjsonarray = jsonObj.getJSONArray("Match_Type");
			JSONObject c = objjsonarray.getJSONObject(0);
			Log.e("MatchType","MatchTypejson pasing");
				if(c.getString("match_type").equalsIgnoreCase("TEST")){
				
				MatchType="TEST";
				Log.e("MatchType","MatchType"+MatchType);
			}
				
		}
	catch (Exception e) {
		e.printStackTrace();;
	}
	}
	
	
	
	/**
	 * Recursively finds the latest innings whose batting entry has a team name, starting at
	 * Inningnumber, and sets Inning, tab listeners, highlights and Inning_Running.
	 */
	public boolean isTestInningNumber(String bat,int Inningnumber) {
		boolean val = false;
		Log.e("MatchType","MatchType"+bat+Inningnumber);
		try {
		
		
			JSONObject jsonObj = new JSONObject(result2);
			// Getting JSON Array node
			JSONArray objjsonarray = jsonObj.getJSONArray(bat);
			JSONObject c = objjsonarray.getJSONObject(0);
			
			if (c.getString(BaseActivity.TAG_TEAMNAME).equals("") || c.getString(BaseActivity.TAG_TEAMNAME)==null){
				// An empty team name means this innings has not started, so the search steps back.
				// For example, with innings 4 empty, count goes from 4 to 3 and Inning3_Batting is
				// checked; if that has a team name, Inning becomes 2.
				count--;
				
				Log.e("MatchType","MatchType"+count);
				// Step back to the previous innings until one has started
				if(count==3)
				{
					isTestInningNumber("Inning3_Batting", count);
				}
				else if (count==2)
				{
					isTestInningNumber("Inning2_Batting", count);
				}
				else
				{
				// Reached when innings 4, 3 and 2 are all empty; Inning keeps its current value,
				// which is 0 on the first response.
				val = false;
				count=4;
				}
			
			}
			else
			{
				// Inningnumber n maps to Inning n-1 and enables the tabs for innings 2 to n.
				// Innings 1 is never checked here, because the countdown stops before it.
				if(Inningnumber==2)
				{
				Inning2.setOnClickListener(this);
				Inning=1;
				count=4;
				}
				else if(Inningnumber==3)
				{
				Inning2.setOnClickListener(this);
				Inning3.setOnClickListener(this);
				Inning=2;
				count=4;
				}
				else if(Inningnumber==4)
				{
				Inning2.setOnClickListener(this);
				Inning3.setOnClickListener(this);
				Inning4.setOnClickListener(this);
				Inning=3;
				count=4;
				}
				
			}
			// Runs once: it shows all four tabs, then highlights the innings just found.
			if(Inning_First==0)
			{
				Inning1.setVisibility(View.VISIBLE);
				Inning2.setVisibility(View.VISIBLE);
				Inning3.setVisibility(View.VISIBLE);
				Inning4.setVisibility(View.VISIBLE);
				Inning1.setBackgroundResource(R.drawable.inn_left);
				Inning2.setBackgroundResource(R.drawable.inn_left);
				Inning3.setBackgroundResource(R.drawable.inn_left);
				Inning4.setBackgroundResource(R.drawable.inn_right);
				Inning_First=5;
				
				// Copying Inning here makes the first response pass the equality check in
				// onTaskComplete.
				Inning_Clicked=Inning;
			
				if(Inning==1)
				{
					Inning1.setBackgroundResource(R.drawable.inn_left);
					Inning2.setBackgroundResource(R.drawable.inn_h);
					Inning3.setBackgroundResource(R.drawable.inn_left);
					Inning4.setBackgroundResource(R.drawable.inn_right);
				} else if(Inning==2)
				{
					Inning1.setBackgroundResource(R.drawable.inn_left);
					Inning2.setBackgroundResource(R.drawable.inn_left);
					Inning3.setBackgroundResource(R.drawable.inn_h);
					Inning4.setBackgroundResource(R.drawable.inn_right);
				} else if(Inning==3)
				{
					Inning1.setBackgroundResource(R.drawable.inn_left);
					Inning2.setBackgroundResource(R.drawable.inn_left);
					Inning3.setBackgroundResource(R.drawable.inn_left);
					Inning4.setBackgroundResource(R.drawable.inn_h);
				}
				
			}
			
			// With recursion, both the nested call and its caller run this line; Inning is
			// unchanged between them, so the value is the same.
			Inning_Running = Inning;
			
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return val;
	}
	
	
	/**
	 * Used for matches other than TEST: once the second innings has a team name, it selects that
	 * innings on the first response only.
	 */
	public boolean isInning2Begin(String bat,String LSTW,String BOW) {
		boolean val = false;

		try {

			JSONObject jsonObj = new JSONObject(result2);
			// Getting JSON Array node
			JSONArray objjsonarray = jsonObj.getJSONArray(bat);
			JSONObject c = objjsonarray.getJSONObject(0);
			
			// An empty team name means the second innings has not begun, so the selection stays
			// where it is.
			if (c.getString(BaseActivity.TAG_TEAMNAME).equals("") || c.getString(BaseActivity.TAG_TEAMNAME)==null)
			{
				val = false;
			
			}
			else if (Inning_First==0)
			{
				// the second innings opens once, when it begins; later refreshes keep the chosen tab
				Inning2.setOnClickListener(this);
				Inning1.setBackgroundResource(R.drawable.inn_left);
				Inning2.setBackgroundResource(R.drawable.inn_h);
				Inning=1;
				Inning_First=5;
			}
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return val;
		
		}
	
}
