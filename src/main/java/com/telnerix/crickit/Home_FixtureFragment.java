/*
 * Shows a paged, live-updating list of cricket fixtures for one series at a time, picked from a
 * row of series tabs. onCreateView requests the series list under key "series". onTaskComplete,
 * the single callback for every request, builds one tab per series, selects the first and calls
 * loadSeries, which requests that series' fixtures under key "livescore". Pull-to-refresh and
 * load-more fetch the previous and next fixture files once (keys "prevscore" and "nextscore") into
 * prevItems and nextItems, and the two AsyncTasks move them into the shown list up to five at a
 * time. From onResume until onPause, a "livescore1" request repeats every 25 seconds and rewrites
 * the scores of visible rows tagged "Today".
 */
package com.telnerix.crickit;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All network results come back through onTaskComplete, and the fields below carry paging and
 * selection state between that callback, the list listeners and the two AsyncTasks.
 */
public class Home_FixtureFragment extends BaseListFragment {

	/**
	 * Replaced by a new adapter in each AsyncTask's onPostExecute.
	 */
	CustomFixtureListAdapter adapter;
	/**
	 * Number of cached items moved into the shown list per pull or load-more. For example, 12
	 * previous items take three pulls: indexes 11..7, then 6..2, then 1..0.
	 */
	private int loadlistsize = 5;
	/**
	 * Index of the next prevItems entry to prepend, walking down; -1 means every previous item has
	 * been shown, which onRefresh checks with >= 0.
	 */
	private int loadlistcursorprev = 0;
	/**
	 * Index of the next nextItems entry to append, walking up; all have been appended once it
	 * equals nextItems.size().
	 */
	private int loadlistcursornext = 0;

	/**
	 * The selected series: seriesID goes into every fixture URL, and seriesName and seriesType are
	 * passed to each adapter.
	 */
	String seriesID, seriesName, seriesType;
	/**
	 * Scratch map for the row being parsed; a new instance is created per JSON row, so the rows
	 * added to menuItems never share a map.
	 */
	HashMap<String, String> map;
	CommonRequest webRequest;
	private static final String[] CONTENT = new String[] { "PAK VS BAN",
			"IPL 2015", "WI VS ENG", "CWC 2015" };
	HorizontalScrollView horizontalScrollView1;
	/**
	 * 1 between onResume and onPause; the 25-second poll checks it both when scheduling and when
	 * the delayed runnable fires.
	 */
	int isLiveThis = 0;
	private LinkedList<String> mListItems;
	/**
	 * toloadItems is the list currently handed to the adapter; menuItems is rebuilt from whichever
	 * response was parsed last.
	 */
	LinkedList<HashMap<String, String>> toloadItems,menuItems;
	PullAndLoadListView listView;
	/**
	 * Parallel lists filled from the series response; index i of each describes the same series,
	 * and each tab's tag is that index.
	 */
	ArrayList<String> alSeriesID, alSeriesName, alSeriesType;
	Timer t;
	Bundle bundle;
	/**
	 * prevCount is the list position movetToToday scrolls near: it grows for each "End" row in a
	 * livescore response and for each previous item prepended. firstTime stays 1 until the first
	 * livescore1 response has scrolled to today.
	 */
	int prevCount, firstTime, todayRow;
	LinearLayout rlDimond;
	LinearLayout footer_app;
	/**
	 * Limit the empty-list fallback to one request each for the previous and the next fixture
	 * files per series; loadSeries resets both.
	 */
	Boolean previousAlreadyCalled = false, nextAlreadyCalled = false;
	/**
	 * Caches filled by prevscore and nextscore responses; null means that file has not been
	 * fetched for this series yet.
	 */
	LinkedList<HashMap<String, String>> prevItems, nextItems;

	/**
	 * Leaves bundle null, which is then passed as is to every adapter created.
	 */
	public Home_FixtureFragment() {
	}

	/**
	 * The bundle is kept only to be handed to each CustomFixtureListAdapter.
	 */
	public Home_FixtureFragment(Bundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * Inflates the list layout, resets the counters and starts the series request. Any exception
	 * is printed and swallowed, so a failed inflate returns null.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = null;
		try {
			v = inflater.inflate(R.layout.pull_and_load, container, false);
			// The series tabs built in onTaskComplete are added to this container.
			footer_app = (LinearLayout) v.findViewById(R.id.header_app);
			prevCount = 0;
			firstTime = 1;
			listView = (PullAndLoadListView) v.findViewById(android.R.id.list);
			horizontalScrollView1 = (HorizontalScrollView) v
					.findViewById(R.id.horizontalScrollView1);
			((BaseActivity) getActivity()).setURL_SERIES(BaseActivity.url
					+ "series.txt");
			// Key "series" sends the response to the tab-building branch of onTaskComplete; the
			// URL is stored on the activity first and read back from it.
			webRequest = new CommonRequest(getActivity());
			webRequest.setUrl(((BaseActivity) getActivity()).getURL_SERIES());
			Log.e("series url","series url"+ ((BaseActivity) getActivity()).getURL_SERIES() + "");
			webRequest.setProgressTitle("Please wait");
			webRequest.setKey("series");
			webRequest.setActivity((Home_tabs) getActivity());
			webRequest.setFragment(this);
			webRequest.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	/**
	 * Marks the fragment live, scrolls to today once the rows before it are counted, and starts
	 * the livescore1 poll; exceptions are silently dropped.
	 */
	public void onResume() {
		super.onResume();
		
		try {
			isLiveThis = 1;
			// Does nothing while prevCount is still 0.
			movetToToday();
			 ((BaseActivity)getActivity()).setURL_FIXTURE
					(BaseActivity.url_liveData + "menu=getFile&fid=FX&dt="+BaseActivity.getDate()+"&sid=" + seriesID
					);
			// A livescore1 response only refreshes visible rows and reschedules itself; it never
			// replaces the adapter.
			webRequest = new CommonRequest(getActivity());
			webRequest.setUrl(((BaseActivity)getActivity()).getURL_FIXTURE());
			webRequest.setKey("livescore1");
			webRequest.setFragment(this);
			webRequest.execute();
		} catch (Exception e) {
		}
	}

	/**
	 * Cancels the pending request and clears isLiveThis, so a delayed poll already posted skips
	 * its request when it fires.
	 */
	@Override
	public void onPause() {
		super.onPause();
		webRequest.cancel(true);
		isLiveThis = 0;
	}

	/**
	 * Resets all paging state for the series in seriesID, which must already be set, then requests
	 * its fixtures under key "livescore".
	 */
	void loadSeries() {
		menuItems = null;
		prevCount = 0;
		loadlistcursorprev = 0;
		loadlistcursornext = 0;
		prevItems = null;
		nextItems = null;
		// Fresh lists, so rows and cursors from the previously selected series cannot leak into
		// the new one's paging.
		mListItems = new LinkedList<String>();
		toloadItems = new LinkedList<HashMap<String, String>>();
		previousAlreadyCalled = false;
		nextAlreadyCalled = false;
		((BaseActivity)getActivity()).setURL_FIXTURE
				(BaseActivity.url_liveData + "menu=getFile&fid=FX&dt="+BaseActivity.getDate()+"&sid=" +
						seriesID
						);
		webRequest = new CommonRequest(getActivity());
		
		webRequest.setUrl(((BaseActivity)getActivity()).getURL_FIXTURE());
		BaseActivity.printLog("fixture url","fixture url"+ ((BaseActivity)getActivity()).getURL_FIXTURE() + "");
		webRequest.setProgressTitle("Please wait");
		webRequest.setKey("livescore");
		webRequest.setActivity((Home_tabs) getActivity());
		webRequest.setFragment(this);
		webRequest.execute();
	}

	/**
	 * Dispatches on key: "series" builds tabs; "livescore", "livescore1", "prevscore" and
	 * "nextscore" all parse a fixture array into menuItems first. A null result is only logged.
	 * Any parse or view exception is printed and ends both the refresh and load-more indicators.
	 */
	public void onTaskComplete(String result1, String key) {
		BaseActivity.printLog("onTaskComplete ", key+" Start " +this);
		if (result1 != null) {
			try {
				// The series response is a JSON object whose "Series" array holds one object per
				// tab.
				if (key.equalsIgnoreCase("series")) {
					JSONObject jsonObj = new JSONObject(result1);
					JSONArray jsonMainNode = jsonObj.getJSONArray("Series");
					menuItems = new LinkedList<HashMap<String, String>>();
					alSeriesName = new ArrayList<String>();
					alSeriesID = new ArrayList<String>();
					alSeriesType = new ArrayList<String>();
					// getString throws on a missing field, which abandons the whole response
					// through the outer catch.
					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject c = jsonMainNode.getJSONObject(i);
						alSeriesID.add(c.getString(BaseActivity.TAG_seriesID));
						alSeriesName.add(c
								.getString(BaseActivity.TAG_seriesName));
						alSeriesType.add(c
								.getString(BaseActivity.TAG_seriesType));
					}
					LayoutInflater li = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// Every tab's image and text are kept so that one click can restyle all of
					// them.
					final ImageView image[] = new ImageView[alSeriesName.size()];
					final TextView tab_name_dyna[] = new TextView[alSeriesName
							.size()];
					for (int i = 0; i < alSeriesName.size(); i++) {
						View v = li.inflate(R.layout.dynamic_tabs, null);
						RelativeLayout relativeview = (RelativeLayout) v
								.findViewById(R.id.relativeview);
						TextView tab_name = (TextView) v
								.findViewById(R.id.tab_name);
						tab_name.setText(alSeriesName.get(i).toString());
						// The tag is the tab index; the click handler uses it to read the parallel
						// lists and to find which tab to highlight.
						tab_name.setTag(i);
						BaseActivity.TypeFace_headingFont(tab_name,
								getActivity().getAssets());
						ImageView imagehover = (ImageView) v
								.findViewById(R.id.imagehover);
						imagehover.setVisibility(View.INVISIBLE);
						image[i] = imagehover;
						tab_name_dyna[i] = tab_name;

						// The first tab starts highlighted, matching the series loaded right after
						// this loop.
						if (i == 0) {
							imagehover.setVisibility(View.VISIBLE);
							tab_name.setTextColor(getResources().getColor(
									R.color.CricHeaderBlue));
						} else {
							imagehover.setVisibility(View.INVISIBLE);
							tab_name.setTextColor(getResources().getColor(
									R.color.black));
						}
						tab_name.setGravity(Gravity.CENTER);
						// Width is wrap_content with weight 1, so spare width in the strip is
						// shared among the tabs.
						LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.MATCH_PARENT, 1);
						relativeview.setLayoutParams(layoutParam);
						footer_app.addView(v);
						// Selects the clicked series, highlights only its tab, scrolls it into
						// view, cancels the running request and reloads.
						tab_name.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								seriesID = alSeriesID.get((Integer) v.getTag())
										.toString();
								seriesName = alSeriesName.get((Integer) v.getTag())
										.toString();
								seriesType = alSeriesType.get((Integer) v.getTag())
										.toString();
								for (int i = 0; i < alSeriesName.size(); i++) {
									// The tag is an Integer, so equals with the autoboxed i
									// matches only the clicked tab's index.
									if (v.getTag().equals(i)) {
										image[i].setVisibility(View.VISIBLE);
										tab_name_dyna[i]
												.setTextColor(getResources()
														.getColor(
																R.color.CricHeaderBlue));
										// The scroll waits for the next global layout, when the
										// image's edges are measured; the listener removes itself,
										// so it runs once per click.
										final ViewTreeObserver observer = image[i]
												.getViewTreeObserver();
										final ImageView img = image[i];
										final int position = i;
										// scroll the tab strip so the selected tab is visible
										observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
											@Override
											public void onGlobalLayout() {
												int width = img.getWidth();
												int start_horizontal = img
														.getRight();
												int left = img.getLeft();
												// The first two tabs scroll to their own left edge;
												// later ones scroll to width plus right edge, e.g. a
												// tab 150 wide ending at 600 scrolls to 750.
												if (position < 2) {
													horizontalScrollView1
															.smoothScrollTo(
																	left, 0);
												} else
													horizontalScrollView1
															.smoothScrollTo(
																	width
																			+ start_horizontal,
																	0);
												// removeGlobalOnLayoutListener is the name before
												// API 16; removeOnGlobalLayoutListener exists from
												// Jelly Bean on.
												if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
													img.getViewTreeObserver()
															.removeGlobalOnLayoutListener(
																	this);
												} else {
													img.getViewTreeObserver()
															.removeOnGlobalLayoutListener(
																	this);
												}
											}
										});

									} else {
										image[i]
												.setVisibility(View.INVISIBLE);
										tab_name_dyna[i]
												.setTextColor(getResources()
														.getColor(
																R.color.black));
									}
								}
								// Cancels the current request before loadSeries replaces
								// webRequest with the new series' request.
								webRequest.cancel(true);
								loadSeries();
							}
						});
					}
						// Loads the first series straight away; an empty "Series" array makes
						// get(0) throw into the outer catch.
						seriesID = alSeriesID.get(0).toString();
						seriesName = alSeriesName.get(0).toString();
						seriesType = alSeriesType.get(0).toString();// getting
																	// first
																	// element
						loadSeries();
				} else {
					// Only a "livescore" response clears the shared TodayliveMatch map; the other
					// fixture keys add to or overwrite it in place.
					if (key.equalsIgnoreCase("livescore")) {
						BaseActivity.TodayliveMatch = new HashMap<>();
					}
					// Fixture responses are a top-level JSON array with one object per match.
					JSONArray jsonMainNode = new JSONArray(result1);
					menuItems = new LinkedList<HashMap<String, String>>();
					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject c = jsonMainNode.getJSONObject(i);
						// creating new HashMap
						map = new HashMap<String, String>();

						map.put(BaseActivity.TAG_MATCHNO,
								c.getString(BaseActivity.TAG_MATCHNO));
						map.put(BaseActivity.TAG_SERIES,
								c.getString(BaseActivity.TAG_SERIES));
						map.put(BaseActivity.TAG_POOL,
								c.getString(BaseActivity.TAG_POOL));
						map.put(BaseActivity.TAG_TEAM1NAME,
								c.getString(BaseActivity.TAG_TEAM1NAME));
						map.put(BaseActivity.TAG_TEAM1SCORE,
								c.getString(BaseActivity.TAG_TEAM1SCORE));
						map.put(BaseActivity.TAG_TEAM1ICON,
								c.getString(BaseActivity.TAG_TEAM1ICON));
						map.put(BaseActivity.TAG_TEAM2NAME,
								c.getString(BaseActivity.TAG_TEAM2NAME));
						map.put(BaseActivity.TAG_TEAM2SCORE,
								c.getString(BaseActivity.TAG_TEAM2SCORE));
						map.put(BaseActivity.TAG_TEAM2ICON,
								c.getString(BaseActivity.TAG_TEAM2ICON));
						map.put(BaseActivity.TAG_MATCHlive_tv,
								c.getString(BaseActivity.TAG_MATCHlive_tv));
						map.put(BaseActivity.TAG_MATCHSTATUS,
								c.getString(BaseActivity.TAG_MATCHSTATUS));
						map.put(BaseActivity.TAG_MATCHDETAIL,
								c.getString(BaseActivity.TAG_MATCHDETAIL));

						map.put(BaseActivity.TAG_MATCHDATE,
								c.getString(BaseActivity.TAG_MATCHDATE));
						map.put(BaseActivity.TAG_MATCHVENUE,
								c.getString(BaseActivity.TAG_MATCHVENUE));
						map.put(BaseActivity.TAG_MATCHCITY,
								c.getString(BaseActivity.TAG_MATCHCITY));
						map.put(BaseActivity.TAG_MATCHGROUNDIMAGE,
								c.getString(BaseActivity.TAG_MATCHGROUNDIMAGE));
						// The match type is optional and falls back to "" when absent or
						// unreadable; second scores are read only for "TEST" matches.
						try {
							if (c.has(BaseActivity.TAG_MATCHTYPE)) {
								map.put(BaseActivity.TAG_MATCHTYPE,
										c.getString(BaseActivity.TAG_MATCHTYPE));
								if (c.getString(BaseActivity.TAG_MATCHTYPE)
										.equals("TEST")) {
									map.put(BaseActivity.TAG_TEAM1SCORE2,
											c.getString(BaseActivity.TAG_TEAM1SCORE2));
									map.put(BaseActivity.TAG_TEAM2SCORE2,
											c.getString(BaseActivity.TAG_TEAM2SCORE2));
								}
							} else {
								map.put(BaseActivity.TAG_MATCHTYPE, "");
							}
						} catch (Exception e) {
							map.put(BaseActivity.TAG_MATCHTYPE, "");
						}

						// "Today" rows also carry the batting team and statement, and their scores
						// are copied into TodayliveMatch keyed by match number for the livescore1
						// refresh.
						if (c.getString(BaseActivity.TAG_MATCHSTATUS).equals(
								"Today")) {
							map.put(BaseActivity.TAG_Batting_team,
									c.getString(BaseActivity.TAG_Batting_team));
							map.put(BaseActivity.TAG_matchStatemen,
									c.getString(BaseActivity.TAG_matchStatemen));

							HashMap<String, String> liveMatch = new HashMap<String, String>();
							liveMatch.put("Score1", c
									.getString(BaseActivity.TAG_TEAM1SCORE));
							liveMatch.put("Score2", c
									.getString(BaseActivity.TAG_TEAM2SCORE));
							liveMatch.put("team1",
									c.getString(BaseActivity.TAG_TEAM1NAME));
							liveMatch.put("team2",
									c.getString(BaseActivity.TAG_TEAM2NAME));
							liveMatch.put(
									"matchDetail1",
									c.getString(BaseActivity.TAG_matchStatemen));
							if (c.has(BaseActivity.TAG_MATCHTYPE)) {
								if (c.getString(BaseActivity.TAG_MATCHTYPE)
										.equals("TEST")) {
									liveMatch
											.put("Score1_2",
													c.getString(BaseActivity.TAG_TEAM1SCORE2));
									liveMatch
											.put("Score2_2",
													c.getString(BaseActivity.TAG_TEAM2SCORE2));
								}
							}
							BaseActivity.TodayliveMatch.put(
									c.getString(BaseActivity.TAG_MATCHNO),
									liveMatch);
						}

						// Counts finished matches, e.g. three "End" rows make prevCount 3, so
						// movetToToday scrolls to position 4.
						if (key.equalsIgnoreCase("livescore")
								&& c.getString(BaseActivity.TAG_MATCHSTATUS)
										.equals("End"))
							prevCount++;
						menuItems.add(map);
					}
					// On the first livescore1 response the list scrolls to today once; after that
					// each response only rewrites visible "Today" rows and schedules the next
					// poll.
					if (key.equalsIgnoreCase("livescore1")) {
						if (firstTime == 1) {
							movetToToday();
							firstTime = 0;
						}
						BaseActivity.printLog("livescore1", "livescore1");
						listView = (PullAndLoadListView) getListView();
						// Only the rows currently laid out as children are touched.
						int c = listView.getChildCount();
						for (int i = 0; i < c; i++) {
							View v = listView.getChildAt(i);
							if(v.getTag()!=null){
							if (v.getTag().equals("Today")) {
								// The team1Score view's tag holds the match number, the same key
								// used when filling TodayliveMatch.
								String matachid = ((TextView) v
										.findViewById(R.id.team1Score)).getTag()
										.toString();
								{
									HashMap<String, String> liveData = new HashMap<String, String>();
									liveData = BaseActivity.TodayliveMatch
											.get(matachid);
									{
										((TextView) v
												.findViewById(R.id.team1Score))
												.setText(liveData.get("Score1"));
										((TextView) v
												.findViewById(R.id.team2Score))
												.setText(liveData.get("Score2"));
										((TextView) v
												.findViewById(R.id.team1Name))
												.setText(liveData.get("team1"));
										((TextView) v
												.findViewById(R.id.team2Name))
												.setText(liveData.get("team2"));
										((TextView) v
												.findViewById(R.id.matchDetail))
												.setText(liveData
														.get("matchDetail1"));
									}
								}
							

							}}
						}
						// The runnable checks isLiveThis again because onPause can run during the
						// 25-second wait.
						if (isLiveThis == 1) {
							try {
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										if (isLiveThis == 1) {
											((BaseActivity)getActivity()).setURL_FIXTURE
													(BaseActivity.url_liveData + "menu=getFile&fid=FX&dt="+BaseActivity.getDate()+"&sid=" +
														seriesID
																);
											webRequest = new CommonRequest(
													getActivity());
											webRequest
													.setUrl(((BaseActivity)getActivity()).getURL_FIXTURE());
											webRequest.setKey("livescore1");
											webRequest.setFragment(Home_FixtureFragment.this);
											webRequest.execute();
										}
									}
								}, 25000);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					// Shows the parsed list and attaches the refresh and load-more listeners again
					// on each "livescore" response.
					if (key.equalsIgnoreCase("livescore")) {
						toloadItems = menuItems;

						// An empty list starts a fallback: first the previous-fixtures file is
						// fetched under the same "livescore" key, and if that is also empty the
						// next-fixtures file, then nothing more.
						if (toloadItems.size() > 0) {// This condition is added
														// in case if all the
														// matches completed for today
						CustomFixtureListAdapter adapter = new CustomFixtureListAdapter(getActivity(),
								toloadItems, bundle, seriesName, seriesType);
						// Replaces whatever list was shown before.
						listView.setAdapter(adapter);
						} else {// This means todays matches are all gone so get
								// previous data to be display
							if (previousAlreadyCalled == false) {// request previous
																	// fixtures only once
								previousAlreadyCalled = true;
								((BaseActivity)getActivity()).setURL_FIXTUREPREV
										(BaseActivity.url + "prevfixtures_"
								+ seriesID + ".txt"+ "?dt=" + BaseActivity.getDate());
								BaseActivity.printLog("onTaskComplete",
										"prevItems null, getting data");
								webRequest = new CommonRequest(getActivity());
								webRequest
										.setUrl(((BaseActivity)getActivity()).getURL_FIXTUREPREV()
												);

								webRequest.setProgressTitle("Please wait");

								webRequest.setKey("livescore"
										);
								webRequest.setActivity((Home_tabs) getActivity());
								webRequest.setFragment(this);
								webRequest.execute();
							} else {// previous fixtures were already requested,
									// so request next fixtures, once only
								if (previousAlreadyCalled) {

									if (nextAlreadyCalled == false) {
										nextAlreadyCalled = true;
										BaseActivity.printLog("onTaskComplete",
												"nextItems null, getting data");
										webRequest = new CommonRequest(
												getActivity());
										((BaseActivity)getActivity())
												.setURL_FIXTURENEXT
														(BaseActivity.url + "nextfixtures_"
														+ seriesID
														+ ".txt"
														+ "?dt="
																+ BaseActivity.getDate());
										Log.e("Next Url", "Next url"
												+ ((BaseActivity)getActivity())
														.getURL_FIXTURENEXT()
												+ "&dt="
												+ BaseActivity.getDate());
										webRequest
												.setProgressTitle("Please wait");
										webRequest
												.setUrl(((BaseActivity)getActivity())
														.getURL_FIXTURENEXT());
										webRequest.setKey("livescore"
										);
										webRequest
												.setActivity((Home_tabs) getActivity());
										webRequest.setFragment(this);
										webRequest.execute();
									}
								}
							}
						}
						// Attach the HeaderView to the ListView and set the
						// OnRefreshListener
						listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
							// A pull first prepends up to five cached previous items; with no
							// cache it fetches "prevscore" once, unless the fallback already used
							// the previous file, in which case the refresh just ends.
							@Override
							public void onRefresh() {
								// Do work to refresh the list here.
								if (prevItems != null) {
									BaseActivity.printLog("onTaskComplete",
											"prevItems not null,loaded yet "
													+ loadlistcursorprev);
									// A cursor of -1 means every previous item is already in the
									// list.
									if (loadlistcursorprev >= 0) {
										// The task is started from the main thread.
										getActivity().runOnUiThread(
												new Runnable() {
													@Override
													public void run() {
														new PullToRefreshDataTask()
																.execute();
													}
												});
									} else {
										BaseActivity.printLog("onTaskComplete",
												"No data to load on Previous");
										listView.onRefreshComplete();
									}
								} else {
									// prevItems stays null after the fallback because that
									// response arrived under "livescore", so previousAlreadyCalled
									// is what stops a second fetch here.
									if (previousAlreadyCalled == false) {
										((BaseActivity)getActivity())
												.setURL_FIXTUREPREV
														(BaseActivity.url + "prevfixtures_"
														+ seriesID
														+ ".txt"
														+ "?dt="
																+ BaseActivity.getDate());
										BaseActivity.printLog("onTaskComplete",
												"prevItems null, getting data");
										webRequest = new CommonRequest(
												getActivity());
										webRequest
												.setUrl(((BaseActivity)getActivity())
														.getURL_FIXTUREPREV()
														);

										webRequest
												.setKey("prevscore"
														);
										webRequest
												.setFragment(Home_FixtureFragment.this);
										webRequest.execute();
									} else
										listView.onRefreshComplete();
								}
							}
						});

						// Attach the FooterView to the ListView and set the
						// OnLoadMoreListener
						listView.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
							// Load-more appends up to five cached next items; while nextItems is
							// null it requests "nextscore" on every load-more, with no once-only
							// flag.
							@Override
							public void onLoadMore() {
								if (nextItems != null) {
									BaseActivity.printLog("onTaskComplete",
											"nextItems not null,loaded yet "
													+ loadlistcursornext
													+ " and total are "
													+ nextItems.size());
									// Once the cursor reaches the size, every next item has been
									// appended and the footer is just closed.
									if (loadlistcursornext < nextItems.size()) {
										BaseActivity
												.printLog(
														"LoadMoreDataTask",
														"Calling to add remaining items");
										getActivity().runOnUiThread(
												new Runnable() {
													@Override
													public void run() {
														new LoadMoreDataTask()
																.execute();
													}
												});
									} else {
										BaseActivity.printLog("onTaskComplete",
												"No data to load on Next");
										listView.onLoadMoreComplete();
									}
								} else {
									BaseActivity.printLog("onTaskComplete",
											"nextItems null, getting data");
									webRequest = new CommonRequest(
											getActivity());
									((BaseActivity)getActivity())
											.setURL_FIXTURENEXT
													(BaseActivity.url + "nextfixtures_"
													+ seriesID
													+ ".txt"
													+ "?dt="
															+ BaseActivity.getDate());
									BaseActivity.printLog("Next Url",
											"Next url"
													+ ((BaseActivity)getActivity())
															.getURL_FIXTURENEXT()
													+ "&dt="
													+ BaseActivity.getDate());
									webRequest
											.setUrl(((BaseActivity)getActivity())
													.getURL_FIXTURENEXT()
													+ "&dt="
													+ BaseActivity.getDate());
									webRequest
											.setKey("nextscore"
											);
									webRequest.setFragment(Home_FixtureFragment.this);
									webRequest.execute();
								}
							}
						});
					} else if (key.equalsIgnoreCase("prevscore")) {
						// Caches the previous fixtures and starts at the last index, because each
						// item is added with addFirst: for [a,b,c] the cursor goes 2,1,0, adding
						// c, then b, then a, so the list reads a,b,c.
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								prevItems = menuItems;// keeping currently
														// loaded data in case
														// pull to refresh to
														// load previous data
								loadlistcursorprev = prevItems.size() - 1;
								new PullToRefreshDataTask().execute();
							}
						});
					} else if (key.equalsIgnoreCase("nextscore")) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The next cursor is not reset here; loadSeries resets it when a
								// series is chosen.
								nextItems = menuItems;// keeping currently
														// loaded data in case
														// load more to load
														// next data
								new LoadMoreDataTask().execute();
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				listView.onRefreshComplete();
				listView.onLoadMoreComplete();
			}
		} else {
			BaseActivity.printLog("ServiceHandler",
					"Couldn't get any data from the url");
		}

	}

	/**
	 * Scrolls to position prevCount + 1, which moves past the counted finished and prepended rows;
	 * does nothing while prevCount is 0.
	 */
	public void movetToToday() {
		if (prevCount > 0) {
			BaseActivity.printLog("prevCount", "" + prevCount);
			listView = (PullAndLoadListView) getListView();
			listView.smoothScrollToPosition(prevCount + 1);
		}
	}

	/**
	 * Prepends up to loadlistsize previous items to a copy of toloadItems in the background, then
	 * shows it with a new adapter; the one-second sleep keeps the refresh indicator visible.
	 */
	private class PullToRefreshDataTask extends
			AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			if (!isCancelled()) {
				try {
					Thread.sleep(1000);
					// a copy: the shown list changes only when onPostExecute hands it to the list
					LinkedList<HashMap<String, String>> items = new LinkedList<HashMap<String, String>>(toloadItems);
					for (int i = 0; i < loadlistsize; i++) {
						if (loadlistcursorprev >= 0) {
							items.addFirst(prevItems
									.get(loadlistcursorprev));
							loadlistcursorprev--;
							// Each prepended row pushes today down by one, so prevCount grows with
							// it to keep movetToToday on target.
							prevCount++;
						}
					}
					// Any exception before this line leaves toloadItems as it was, so
					// onPostExecute shows the unchanged list.
					toloadItems = items;
				} catch (Exception e) {
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mListItems.addFirst("Added after pull to refresh");
			try {
				// A new adapter over the new list, rather than changing the old one's list in
				// place.
				adapter = new CustomFixtureListAdapter(getActivity(),
						toloadItems, bundle, seriesName, seriesType);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			listView.onRefreshComplete();
			super.onPostExecute(result);

		}

		/**
		 * Closes the load-more footer if the task is cancelled.
		 */
		@Override
		protected void onCancelled() {
			listView.onLoadMoreComplete();
			BaseActivity.printLog("onCancelled", "onCancelled onRefreshComplete");
		}

	}

	/**
	 * Mirrors PullToRefreshDataTask, appending up to loadlistsize items from nextItems in their
	 * original order.
	 */
	private class LoadMoreDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			if (!isCancelled()) {
				try {
					Thread.sleep(1000);
					// a copy: the shown list changes only when onPostExecute hands it to the list
					LinkedList<HashMap<String, String>> items = new LinkedList<HashMap<String, String>>(toloadItems);
					for (int i = 0; i < loadlistsize; i++) {
						// Items stop being taken once the cursor reaches nextItems.size(), so the
						// last batch may be shorter than five.
						if (loadlistcursornext < nextItems.size()) {
							items
									.add(nextItems.get(loadlistcursornext));
							loadlistcursornext++;
						}
					}
					toloadItems = items;
				} catch (Exception e) {
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mListItems.add("Added after load more");
			try {
				adapter = new CustomFixtureListAdapter(getActivity(),
						toloadItems, bundle, seriesName, seriesType);
				// The first visible row and its pixel offset are read before setAdapter and
				// restored after it, so swapping the adapter keeps the user at the same row
				// instead of jumping back to the top.
				int first = listView.getFirstVisiblePosition();
				View top = listView.getChildAt(0);
				listView.setAdapter(adapter);
				// getChildAt(0) is null when no rows are laid out, so the offset falls back to 0.
				listView.setSelectionFromTop(first, top == null ? 0 : top.getTop());
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Closes the footer whether or not the new adapter could be set.
			listView.onLoadMoreComplete();
			super.onPostExecute(result);

		}

		/**
		 * Closes the load-more footer so it does not stay showing after a cancel.
		 */
		@Override
		protected void onCancelled() {
			listView.onLoadMoreComplete();
		}

	}
}
