/*
 * Serves as the parent of the app's screens. onCreate picks a density bucket name and wraps a side
 * menu in a drawer that becomes the content view. Static fields hold the feed JSON keys, the feed
 * addresses built once from feeds, and data shared between screens. Subclasses override
 * onTaskComplete to receive CommonRequest answers, and the base version only logs them. Static
 * helpers cover fonts, shared preferences, fire-and-forget tracking hits, data-usage reports and
 * connectivity checks.
 */
package com.telnerix.crickit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

//Base of the app's screens: side menu, feed addresses, JSON keys and shared helpers
public class BaseActivity extends ActionBarActivity {

	//JSON keys of the feeds
	public static final String TAG_seriesID = "series_id", TAG_seriesName = "series_name", TAG_seriesType = "series_type";
	/**
	 * Several constants repeat the same JSON name under different identifiers: TAG_MATCHTYPE and
	 * TAG_MATCH_TYPE are both match_type, and TAG_TEAM1NAME and TAG_LIVETNAME1 are both
	 * team1_name. Either one reads the same field.
	 */
	public static final String TAG_MATCHNO = "match_no", TAG_SERIES = "series", TAG_POOL = "pool",
			TAG_TEAM1NAME = "team1_name", TAG_TEAM1SCORE = "team1_score", TAG_TEAM1SCORE2 = "team1_score2", TAG_TEAM1ICON = "team1_icon",
			TAG_TEAM2NAME = "team2_name", TAG_TEAM2SCORE = "team2_score", TAG_TEAM2SCORE2 = "team2_score2", TAG_TEAM2ICON = "team2_icon",
			TAG_MATCHlive_tv = "live_tv", TAG_MATCHSTATUS = "match_status", TAG_MATCHDETAIL = "match_detail", TAG_MATCHDATE = "match_date",
			TAG_MATCHVENUE = "venue", TAG_MATCHCITY = "city", TAG_MATCHGROUNDIMAGE = "ground_image", TAG_MATCHTYPE = "match_type",
			TAG_Batting_team = "batting_team", TAG_matchStatemen = "match_statement";
	public static final String TAG_MATCH_TYPE = "match_type", TAG_LIVETNAME1 = "team1_name", TAG_LIVETNAME2 = "team2_name",
			TAG_LIVEDATE = "match_date", TAG_batting_team = "batting_team", TAG_LIVETEAMSCORE1 = "team1_score",
			TAG_LIVETEAMSCORE2 = "team2_score", TAG_LIVETEAMSCORE1_2 = "team1_score2", TAG_LIVETEAMSCORE2_2 = "team2_score2",
			TAG_LIVETEAMSCORERATE1 = "team1_runrate", TAG_LIVETEAMSCORERATE2 = "team2_runrate", TAG_team1_icon = "team1_icon",
			TAG_team2_icon = "team2_icon", TAG_LIVEMATCHSTATUS = "match_statement";
	public static final String TAG_SCMATCHID = "match_id", TAG_SCINNING = "inning", TAG_SCSCORECARD = "scorecard",
			TAG_SCPLAYERNAME = "player_name", TAG_SCRUN = "runs", TAG_SCBALLS = "balls", TAG_SCFOURS = "fours",
			TAG_SCSIXES = "sixes", TAG_SCSRATE = "strike_rate", TAG_SCOVER = "overs", TAG_SCMAIDENS = "maidens",
			TAG_SCWICKETS = "wickets", TAG_ECONOMY = "economy", TAG_dismissal_details = "dismissal",
			TAG_TEAMNAME = "team_name", TAG_LAStWICKEK = "last_wicket";
	/**
	 * The chart screens use these keys: TAG_TEAMNAM is read from an innings' first row, TAG_RUNS
	 * feeds the bars and TAG_total_Score feeds the worm.
	 */
	public static final String TAG_TEAMNAM = "team", TAG_INNINGS = "innings", TAG_OVERS = "over", TAG_RUNS = "runs",
			TAG_WICKETS = "wickets", TAG_total_Score = "total_score";
	public static final String TAG_Live_match1 = "channel", TAG_live_tv_link = "tv_link", TAG_live_radio_link = "radio_link",
			TAG_live_radio_frequecny = "radio_frequency", TAG_ad_link = "ad_link";
	public static final String TAG_title = "title", TAG_pic_link = "pic_link", TAG_video_link = "video_link",
			TAG_description = "description", TAG_Match = "match", TAG_NEWS_DATE = "news_date";
	public static final String TAG_team = "team", TAG_matches = "matches", TAG_won = "won", TAG_loss = "loss",
			TAG_points = "points", TAG_runrate = "runrate", TAG_tie = "tie", TAG_no_result = "no_result", TAG_image = "image",
			TAG_match = "match", TAG_details = "details", TAG_date = "date", TAG_time = "time";
	public static final String TAG_HOFPLAYERNAME = "player_name", TAG_HOFPLAYERID = "player_id",
			TAG_HOFPLAYER_ICON = "player_icon", TAG_HOFTEAM_NAME = "team_name", TAG_BIO_NAME = "name",
			TAG_BIO_DETAIL = "detail", TAG_CAREER_NAME = "name", TAG_CAREER_DETAIL = "detail", TAG_PROFILE = "profile",
			TAG_RECENT_PLAYERNAME = "player_name", TAG_RECENT_BATBOWL = "bat_bowl", TAG_RECENT_TEAM = "team",
			TAG_RECENT_OPPOSITION = "opposition", TAG_RECENT_MATCHDATE = "match_date", TAG_STATS_TNAME = "name",
			TAG_STATS_1 = "stats1", TAG_STATS_2 = "stats2", TAG_STATS_3 = "stats3", TAG_STATS_First_class = "first_class",
			TAG_STATS_List_A = "list_a", TAG_STATS_Twenty20 = "twenty20", TAG_STATS_Tests = "tests", TAG_STATS_ODIs = "odis",
			TAG_STATS_T20Is = "t20is", TAG_HOFCOMPAREP1 = "player1", TAG_HOFCOMPAREP2 = "player2", TAG_HOFCOMPARETAG = "tag";

	//Shared state of the screens
	public static LinkedList<HashMap<String, String>> headerMenuItems = new LinkedList<HashMap<String, String>>();
	public static HashMap<String, HashMap<String, String>> TodayliveMatch = new HashMap<String, HashMap<String, String>>();
	/**
	 * These are the lists GeneratedChartDemo.innings reads. They stay null until some screen
	 * assigns them, and a null innings draws as an empty series.
	 */
	public static LinkedList<HashMap<String, String>> graphrItems_in1, graphrItems_in2;
	public static String fragment_navigation = "";
	public static String IMSI = "", Operator = "", Phonenumber = "", Serialnumber = "", msisdn = "", mynumsent, mynumrecv;
	public static String resolution = "hdpi";
	/**
	 * Starts empty and is reached only through getUser_sub_check and setUser_sub_check.
	 */
	private static String user_sub_check = "";

	//Feed addresses: WebServices.BASE_URL, unless the crickit.feeds setting points them elsewhere
	static final String feeds = System.getProperty("crickit.feeds", WebServices.BASE_URL);
	/**
	 * Every address is concatenated once, when the class loads. trackingURL ends in the literal
	 * msisdn= with no number after it, and tracking and Data_usage append their &usdt=... query
	 * directly after it.
	 */
	public static String url = feeds + "feeds/", url_liveData = feeds + "livedata.php?",
			teamIcon_url = feeds + "images/teams/", image_url = feeds + "images/grounds/",
			getimageurl = feeds + "images/players/", getplayerurl = feeds + "hof.php?getserv=hof_players",
			getcompareplayerurl = feeds + "hof.php?app=crickit", reg_check_2 = feeds + "reg_check.php?app=crickit",
			simNumber_verifyURL = feeds + "shortcode.php", advertisementHitURL = feeds + "adhit.php?app=crickit",
			pollEnter_result = feeds + "poll.php?app=crickit", trackingURL1 = feeds + "tracking.php?",
			trackingURL = trackingURL1 + "msisdn=";

	/**
	 * These per-screen addresses are null until their setter runs; each getter returns whatever
	 * was last set.
	 */
	private String URL_SERIES, URL_FIXTURE, URL_FIXTUREPREV, URL_FIXTURENEXT, URL_Highlight, URL_LIVEGraph,
			URL_LIVESCORE, URL_SCOREBOARD, URL_settings, URL_DOFOLLOW;

	protected DrawerLayout mDrawerLayout;
	public HashMap<String, String> map;
	/**
	 * Both faces are loaded together on the first font() call and then shared by every TextView
	 * for the life of the process.
	 */
	private static Typeface bodyFont, bodyFontBold;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float density = getResources().getDisplayMetrics().density;
		// Checks the largest density first: 2.0 gives xhdpi, and 1.3 falls through to mdpi.
		resolution = density >= 3 ? "xxhdpi" : density >= 2 ? "xhdpi" : density >= 1.5 ? "hdpi" : "mdpi";

		//side menu: heading, push switch, the three settings pages, icons
		ArrayList<HashMap<String, String>> menu = new ArrayList<HashMap<String, String>>();
		// Each row is a map holding its label under data. The empty string adds a sixth, blank
		// row.
		for (String item : new String[] { "Settings", "Push Notifications", "Disclaimer", "About US",
				"Terms & Conditions", "" }) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("data", item);
			menu.add(row);
		}
		ListView sideMenu = new ListView(this);
		sideMenu.setBackgroundColor(getResources().getColor(R.color.CricDarkBlue));
		sideMenu.setAdapter(new SideMenuListAdapter(this, menu));
		mDrawerLayout = new DrawerLayout(this);
		// Converts 260 dp to pixels so the drawer has the same physical width on every screen; at
		// density 2 it is 520 px.
		mDrawerLayout.addView(sideMenu, new DrawerLayout.LayoutParams(
				(int) (260 * density), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		// The drawer becomes the whole content view. A subclass that calls setContentView
		// afterwards, as PoolActivity and Radio_Player do, replaces it.
		setContentView(mDrawerLayout);
	}

	/**
	 * CommonRequest calls this when neither of its fragments is set. A screen that does not
	 * override it gets its answer only as a log line.
	 */
	public void onTaskComplete(String result, String key) {
		printLog("onTaskComplete", key + " has no handler in " + this);
	}

	public void setURL_SERIES(String u) { URL_SERIES = u; }
	public String getURL_SERIES() { return URL_SERIES; }
	public void setURL_FIXTURE(String u) { URL_FIXTURE = u; }
	public String getURL_FIXTURE() { return URL_FIXTURE; }
	public void setURL_FIXTUREPREV(String u) { URL_FIXTUREPREV = u; }
	public String getURL_FIXTUREPREV() { return URL_FIXTUREPREV; }
	public void setURL_FIXTURENEXT(String u) { URL_FIXTURENEXT = u; }
	public String getURL_FIXTURENEXT() { return URL_FIXTURENEXT; }
	public void setURL_Highlight(String u) { URL_Highlight = u; }
	public String getURL_Highlight() { return URL_Highlight; }
	public void setURL_LIVEGraph(String u) { URL_LIVEGraph = u; }
	public String getURL_LIVEGraph() { return URL_LIVEGraph; }
	public void setURL_LIVESCORE(String u) { URL_LIVESCORE = u; }
	public String getURL_LIVESCORE() { return URL_LIVESCORE; }
	public void setURL_SCOREBOARD(String u) { URL_SCOREBOARD = u; }
	public String getURL_SCOREBOARD() { return URL_SCOREBOARD; }
	public void setURL_settings(String u) { URL_settings = u; }
	public String getURL_settings() { return URL_settings; }

	//action is FOLLOW, UNFOLLOW or STATUS, for this msisdn
	public void setURL_DOFOLLOW(String action, String matchId) {
		// msisdn is read when this runs, so the address holds whatever value it has at that
		// moment. action and matchId are inserted without URL encoding.
		URL_DOFOLLOW = feeds + "follow.php?action=" + action + "&match_id=" + matchId + "&msisdn=" + msisdn;
	}
	public String getURL_DOFOLLOW() { return URL_DOFOLLOW; }

	public String getURL_Header() { return url + "header.txt"; }
	public String getURL_Knockout() { return url + "knockout.txt"; }
	public String getURL_BIO() { return feeds + "hof.php?getserv=hof_bio"; }
	public String getURL_STATS() { return feeds + "hof.php?app=crickit"; }
	public String getURL_RECENT() { return feeds + "hof.php?getserv=hof_recent"; }
	public String getURL_PROFILE() { return feeds + "hof.php?getserv=hof_profile"; }
	public String getURL_CAREER() { return feeds + "hof.php?getserv=hof_career"; }

	public static String getUser_sub_check() { return user_sub_check; }
	public static void setUser_sub_check(String check) { user_sub_check = check; }

	public static void printLog(String tag, String msg) {
		// Concatenating onto "" turns a null msg into the text null before it reaches Log.d.
		Log.d(tag, "" + msg);
	}

	//the dt= cache-buster of the feed addresses
	public static String getDate() {
		// Produces a 14-digit local timestamp down to the second, so two fetches within the same
		// second share one address.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * Once the faces exist, the assets argument is ignored on later calls.
	 */
	static Typeface font(AssetManager assets, boolean bold) {
		if (bodyFont == null) {
			bodyFont = Typeface.createFromAsset(assets, "fonts/DejaVuSans.ttf");
			bodyFontBold = Typeface.createFromAsset(assets, "fonts/DejaVuSans-Bold.ttf");
		}
		return bold ? bodyFontBold : bodyFont;
	}

	/**
	 * The heading and body helpers hand out the same two DejaVu Sans faces; only the bold flag
	 * differs.
	 */
	public static void TypeFace_headingFont(TextView tv, AssetManager assets) {
		tv.setTypeface(font(assets, false));
	}

	public static void TypeFace_headingFont_bold(TextView tv, AssetManager assets) {
		tv.setTypeface(font(assets, true));
	}

	public static void TypeFace_bodyFont(TextView tv, AssetManager assets) {
		tv.setTypeface(font(assets, false));
	}

	public static void TypeFace_bodyFont_bold(TextView tv, AssetManager assets) {
		tv.setTypeface(font(assets, true));
	}

	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER, model = Build.MODEL;
		// Avoids repeating the maker when the model string already begins with it: maker X and
		// model X 10 give X 10, not X X 10.
		return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
	}

	public static void saveSharedPref(Context context, String key, String value) {
		// All values go in the one private CricKit preferences file, and commit writes
		// synchronously on the calling thread.
		context.getSharedPreferences("CricKit", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String loadSharedPref(Context context, String key) {
		// A key that was never saved comes back as the empty string.
		return context.getSharedPreferences("CricKit", Context.MODE_PRIVATE).getString(key, "");
	}

	//a hit on the tracking address naming the screen; nobody waits for its answer
	public void tracking(String screen) {
		// The screen name is URL-encoded so that spaces or an & in it cannot break the query.
		hit(trackingURL + "&usdt=scr_trck&scr=" + encode(screen));
	}

	static String encode(String s) {
		try {
			// A null string makes encode throw; the catch returns it unchanged, so it is appended
			// as the text null.
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/**
	 * Each hit runs on a new thread of its own. The outcome, a status code or an exception, is
	 * only logged, and the caller never learns it.
	 */
	static void hit(final String address) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
					conn.setConnectTimeout(WebServices.TIMEOUT_CONNECTION);
					conn.setReadTimeout(WebServices.TIMEOUT_SOCKET);
					// getResponseCode is the call that sends the request and waits for the reply;
					// the body is never read.
					printLog("tracking", address + " " + conn.getResponseCode());
					conn.disconnect();
				} catch (Exception e) {
					printLog("tracking", address + " " + e);
				}
			}
		}.start();
	}

	//bytes the app sent and received since SplashActivity saved the counters
	public void Data_usage() {
		int uid = getApplicationInfo().uid;
		// The counters are totals for this uid, so subtracting the saved baseline gives usage
		// since it was stored. Example: baseline 5000 and current 12000 report 7000. A missing
		// baseline counts as 0, so the whole total is reported.
		long sent = TrafficStats.getUidTxBytes(uid) - parse(loadSharedPref(this, "st_send_data"));
		long received = TrafficStats.getUidRxBytes(uid) - parse(loadSharedPref(this, "st_recived_data"));
		hit(trackingURL + "&usdt=data_trck&st=" + encode(loadSharedPref(this, "st_data")) + "&sent=" + sent
				+ "&recv=" + received);
	}

	/**
	 * Turns an empty, null or non-numeric preference into 0 instead of throwing.
	 */
	static long parse(String number) {
		try {
			return Long.parseLong(number);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	NetworkInfo network(int type) {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type asks for whichever network is active. Otherwise it asks for the network
		// of that ConnectivityManager type, which can be null on devices without it.
		return type < 0 ? cm.getActiveNetworkInfo() : cm.getNetworkInfo(type);
	}

	public boolean isConnected() {
		NetworkInfo info = network(-1);
		// No active network, or one that is still connecting, counts as offline.
		return info != null && info.isConnected();
	}

	public boolean Network_Check() {
		return isConnected();
	}

	//mobile data, telling the user when there is none
	public boolean is3G() {
		// Returns true at once when mobile data is up. Otherwise it shows an alert whose Ok button
		// finishes this screen, and returns false without waiting for the user.
		if (is3G_2())
			return true;
		new AlertDialog.Builder(this).setMessage(R.string.network_error_message_3g)
				.setTitle(R.string.dialog_network_title)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						onTerminate();
					}
				}).create().show();
		return false;
	}

	public boolean is3G_2() {
		NetworkInfo info = network(ConnectivityManager.TYPE_MOBILE);
		// Looks only at the mobile network and accepts connecting as well as connected, so Wi-Fi
		// alone does not count.
		return info != null && info.isConnectedOrConnecting();
	}

	public void onTerminate() {
		// Finishes only this activity; other screens on the back stack remain.
		finish();
	}

	public String getIpAddress() {
		try {
			// Returns the first non-loopback IPv4 address in interface order. IPv6 addresses are
			// skipped, and no match or an error gives the empty string.
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress address : Collections.list(nif.getInetAddresses()))
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getDeviceMAC() {
		try {
			WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// Any exception while getting the Wi-Fi service or its connection info yields the
			// empty string.
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}
}
