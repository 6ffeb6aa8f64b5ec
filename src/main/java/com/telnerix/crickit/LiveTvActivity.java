/*
 * Plays a live TV stream in a Vitamio VideoView, gated on the user's subscription status and the
 * is3G_2 check. onCreate reads the stream URL and channel from the intent, holds a dim-screen wake
 * lock, and passes the URL to url(), which appends n and k query parameters and registers this
 * activity for info and buffering events. Those events show a progress bar while buffering, resume
 * playback once more than 15 percent is buffered, and stop playback with a dialog when access is
 * no longer allowed. onResume and onPause store start and end timestamps in shared preferences,
 * and On_Stream_End sends them to a tracking URL through the Inappnotification background POST. A
 * self-rescheduling timer can switch the video to ad URLs taken from adList, which onTaskComplete
 * fills from a JSON array.
 */
package com.telnerix.crickit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class LiveTvActivity extends BaseActivity implements
		MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener

{
	/**
	 * Holds the channel name from the intent; it is sent as tv_id in ad reports and as ch in
	 * stream reports.
	 */
	String tv_id;
	/**
	 * The next moment an ad may play, kept Adinterval minutes after the time it was last set.
	 */
	Date timeAd;
	int ID;
	/**
	 * Static so the static showPolldialog can build a dialog; it points at the most recently
	 * created instance.
	 */
	static Context contxt=null;
	String Quality;
	String Video_url;
	CommonRequest webRequest;
	LinkedList<HashMap<String, String>> adList;
	HashMap<String, String> url_ad;
	private String channelName;
	private TextView downloadRateView;
	private TextView loadRateView;
	private VideoView mVideoView;
	private String path;
	private ProgressBar pb;
	private SharedPreferences preferences;
	private Uri uri;

	PowerManager pm;
	PowerManager.WakeLock mWakeLock;
	/**
	 * Minutes between ad slots; with 25, slots fall 25 minutes apart.
	 */
	int Adinterval = 25;
	/**
	 * Index into adList of the next ad; it wraps back to 0 after the last entry.
	 */
	int counter = 0;

	@Override
	public void onCreate(Bundle icicle) {

		// Any exception during setup prints a trace and closes the screen.
		try
		{
		super.onCreate(icicle);
		// When the Vitamio libraries are not ready, the method returns before any layout, wake
		// lock or listener is set up.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		setContentView(R.layout.livetv_activity);
		mVideoView = (VideoView) findViewById(R.id.buffer);

		pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

		// The screen stays on, dimmed, while the lock is held, and ON_AFTER_RELEASE restarts the
		// user-activity timer on release so the screen does not switch off at once.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, "My Tag");

		// Acquired with no timeout; it is released in onBackPressed or onDestroy.
		mWakeLock.acquire();

		// msisdn is stored on BaseActivity and later appended as the k parameter by url().
		BaseActivity.msisdn = loadSharedPref(LiveTvActivity.this,
				"MSISDN_MD5");
		contxt = this;

		// On a fresh start the values come from the extras bundle; if there are no extras, path
		// and channelName stay null.
		if (icicle == null) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				path = extras.getString("tvUrl");
				channelName = extras.getString("Channel");
				tv_id = channelName;

			}
		} else {
			// recreated: the system hands the screen the intent that started it
			path = getIntent().getStringExtra("tvUrl");
			channelName = getIntent().getStringExtra("Channel");
			tv_id = channelName;
		}

		// When access is refused, only a toast is shown, but the ad timing and tracking below
		// still run.
		if (access_allowed()) {

			pb = (ProgressBar) findViewById(R.id.probar);
			Quality = "low";
			downloadRateView = (TextView) findViewById(R.id.download_rate);
			loadRateView = (TextView) findViewById(R.id.load_rate);

			// An empty path ends setup with a toast, before any listener is attached.
			if ("".equals(path)) {
				Toast.makeText(
						LiveTvActivity.this,
						"Please edit VideoBuffer Activity, and set path"
								+ " variable to your media file URL/path",
						Toast.LENGTH_LONG).show();
				return;
			}
			printLog("Live Tv URL", "Live Tv URL " + path);
			uri = Uri.parse(path);
			// url() sets the video source and registers this activity as the info and buffering
			// listener.
			url(path);

			mVideoView
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							Log.v("Livetv", "Video end");
							// restart the stream when it ends
							url(path);
						}
					});
			// Returning true marks the error as handled, so the completion listener is not called
			// for it; the dialog's Ok button closes the screen.
			mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							LiveTvActivity.this);
					builder.setMessage("Can not Play this video").setTitle(
							"Alert");
					builder.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								// ok button is clicked here
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();

					return true;
				}
			});
			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					// These settings are applied each time a source has been prepared, before
					// playback begins.
					mediaPlayer.setAdaptiveStream(true);
					mediaPlayer.setPlaybackSpeed(1.0f);
				}
			});

		} else {

			Toast.makeText(LiveTvActivity.this,
					R.string.network_error_message_3g, Toast.LENGTH_LONG)
					.show();
		}

		// Sets the first ad time to today at the current hour and second, with Adinterval added to
		// the minute; Calendar's lenient default rolls overflow into the hour, so 10:50:30 becomes
		// 11:15:30.
		Date currentTime = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, currentTime.getHours());
		calendar.set(Calendar.MINUTE, currentTime.getMinutes() + Adinterval);

		calendar.set(Calendar.SECOND, currentTime.getSeconds());
		timeAd = calendar.getTime();
		BaseActivity.printLog("channelName", channelName);
		// The tracking label has the form "Live TV (channel)", for example "Live TV (Sports)".
		tracking("Live TV" + " (" + channelName + ")");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			finish();
		}
	}

	/**
	 * Buffering start shows the progress bar and the two cleared rate views; buffering end
	 * restarts playback and hides the bar. Every event returns true.
	 */
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			pb.setVisibility(View.VISIBLE);
			downloadRateView.setText("");
			loadRateView.setText("");
			downloadRateView.setVisibility(View.VISIBLE);
			loadRateView.setVisibility(View.VISIBLE);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			mVideoView.start("");
			pb.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		return true;
	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Same rule as access_allowed: the status "Success" also needs the network check, while
		// "Subscribed" plays on any network; both comparisons ignore case.
		if ((BaseActivity.getUser_sub_check().equalsIgnoreCase("Success") && is3G_connected())
				|| BaseActivity.getUser_sub_check().equalsIgnoreCase(
						"Subscribed")) {

			// Above 15 percent buffered, a stopped video starts; at 15 or below it pauses, so 10
			// pauses and 20 resumes.
			if (percent > 15) {
				if (!mVideoView.isPlaying()) {

					mVideoView.start("");
				}
			} else {
				mVideoView.pause("");
			}

		} else {

			// Once access fails, playback stops and a dialog that cannot be dismissed by tapping
			// outside offers only Ok, which closes the screen.
			printLog("stopPlayback", "stopPlaybackstopPlayback");
			mVideoView.pause("");
			mVideoView.stopPlayback();
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					LiveTvActivity.this);
			
			alertDialogBuilder.setMessage(
					R.string.network_error_message_3g).setTitle(
					"Media Station");
			alertDialogBuilder.setCancelable(false);
			
			alertDialogBuilder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						// ok button is clicked here
						public void onClick(DialogInterface dialog, int id) {
							LiveTvActivity.this.finish();
							
						}
					});
			AlertDialog alert = alertDialogBuilder.create();
			alert.show();
		}
	}

	/**
	 * The result is exactly what is3G_2 returns.
	 */
	public boolean is3G_connected() {

		ConnectivityManager connManager1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		boolean connected_3g = is3G_2();
		boolean connected_wifi = connManager1.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		return connected_3g;

	}

	
	/**
	 * Schedules a single check 5 seconds ahead; each run calls this method again, which creates a
	 * new Timer, so checks repeat about every 5 seconds.
	 */
	private void initTimerPlay() {
		try
		{
		Timer timeroff = new Timer();
		final TimerTask hideScreen = new TimerTask() {
			@Override
			public void run() {
				Log.v("LiveTv", "Checking isPlaying");

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						Date currentTime = new Date();
						Log.v("LiveTv", "Now" + currentTime + " Target:"
								+ timeAd.toString());
						// Before timeAd nothing happens; once it is reached, the next ad is taken
						// and timeAd moves Adinterval minutes ahead.
						if (currentTime.compareTo(timeAd) < 0) {
							Log.v("Livetv", "Less than");
						} else {
							// adList must already be filled by onTaskComplete when the first ad
							// time arrives.
							url_ad = adList.get(counter);

							// Prefixing "" turns a missing link into the text "null", which is why
							// the check below rejects "null" as well as "".
							String url_ads = "" + url_ad.get(TAG_ad_link);
							Log.v("Livetv", "greater than");
							Calendar calendar = Calendar.getInstance();
							calendar.set(Calendar.HOUR_OF_DAY,
									currentTime.getHours());
							calendar.set(Calendar.MINUTE,
									currentTime.getMinutes() + Adinterval);
							calendar.set(Calendar.SECOND,
									currentTime.getSeconds());
							timeAd = calendar.getTime();

							printLog("url_ads", "url_ads" + url_ads);
							if (!url_ads.equals("") && !url_ads.equals("null")) {

								printLog("MainURL", "run1");
								// Tracking URL

								String MainURL = advertisementHitURL

										+ "&msisdn=" + msisdn + "&tv_id="
										+ tv_id;
								printLog("On_Stream_End MainURL",
										"On_Stream_End url" + MainURL);
								// Reports the ad play in the background before the video switches
								// to the ad URL.
								new Inappnotification().execute(MainURL);
								printLog("MainURL", "run3");
								url(url_ads);

							} else {

								printLog("nahi gaya ", "url_ads" + url_ads);
							}

							printLog(" adList.size()", " adList.size()"
									+ adList.size());
							// Wraps the index; with three ads, counter runs 0, 1, 2, 0.
							if (counter >= adList.size() - 1) {
								counter = 0;
							} else {
								counter++;
							}

						}

					}
				});
				// Rescheduled from the timer thread right away, without waiting for the posted UI
				// work to finish.
				initTimerPlay();
			}
		};
		timeroff.schedule(hideScreen, 5000);
		}
		catch(Exception ex)
		{
			
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume stamps a new start time under the key st.
		On_Stream_Start();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause stamps the end time and sends one stream report.
		On_Stream_End();
	}

	public void url(String url_path) {
		// An empty URL leaves the current source untouched.
		if(!"".equals(url_path))
		{
		// n is added only when neither &n= nor ?n= is present, and k only when &k= is missing; for
		// example, a URL ending in ?x=1 gains &n= with the fixed value and then &k= with msisdn.
		if ( !((url_path.contains("&n=") || (url_path.contains("?n=") )))) 
		{
			url_path = url_path + "&n=" + "STREAM_TOKEN_PLACEHOLDER";
		}
		
		if ( !((url_path.contains("&k=") )))
		url_path = url_path + "&k=" + BaseActivity.msisdn;

		uri = Uri.parse(url_path);
		mVideoView.setVideoLayout(2, 0);
		mVideoView.setVideoURI(uri);
		// A new controller is attached on every call, including ad switches and restarts.
		mVideoView.setMediaController(new MyMedia(this));
		mVideoView.requestFocus();
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnBufferingUpdateListener(this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After this release, the isHeld check in onDestroy keeps the lock from being released a
		// second time, which throws for a reference-counted lock.
		mWakeLock.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// however the screen ends, the screen stays on no longer
		if (mWakeLock != null && mWakeLock.isHeld())
			mWakeLock.release();
	}

	/**
	 * Only forwards show and hide to MediaController.
	 */
	class MyMedia extends MediaController {
		public MyMedia(Context context) {
			super(context);
		}

		@Override
		public void show() {
			super.show();
		}

		@Override
		public void hide() {
			super.hide();
		}
	}
	/**
	 * Depends on contxt, so an instance of this activity must have been created first; shows a
	 * full-screen, transparent, untitled dialog with no dimming behind it.
	 */
	public static void showPolldialog() {
		
		// custom dialog
		final Dialog dialog = new Dialog(contxt);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) contxt.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.polling_dialog, null);

		dialog.setContentView(layout);

		TextView text1 = (TextView) layout.findViewById(R.id.textView1);
		text1.setText("HAHAHHAAHHAHA");
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();

	}
	public void On_Stream_Start()
	{
	    		

		// The start time is stored as yyyy-MM-dd HH:mm:ss under st, and On_Stream_End reads it
		// back.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		      //get current date time with Date()
		      Date date = new Date();
		      System.out.println(dateFormat.format(date));
		saveSharedPref(this, "st", dateFormat.format(date));

		printLog(
				"currentDateTimeString",
				"Start currentDateTimeString"
						+ dateFormat.format(date));
 
 
		Log.v("LiveTVActivity", "StreamLive On_Stream_Start");

	}
	public void On_Stream_End() {
		

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		      //get current date time with Date()
		      Date date = new Date();
		      System.out.println(dateFormat.format(date));
		// The end time is stored under et in the same format as the start time.
		saveSharedPref(this, "et", dateFormat.format(date));

		printLog(
				"currentDateTimeString",
				"End currentDateTimeString" + dateFormat.format(date));
 
		printLog("MainURL", "run1");
		// Tracking URL
		String MainURL = trackingURL

				+ "&usdt=ls_trck&ch="+tv_id+"&st="+loadSharedPref(this, "st")
				+ "&et="+loadSharedPref(this, "et")
				+ "&quality="+Quality;
                    MainURL = MainURL.replaceAll(" ", "|");
                  
		printLog("On_Stream_End MainURL", "On_Stream_End url" + MainURL);
		new Inappnotification().execute(MainURL);
		printLog("MainURL", "run3");

		Log.v("LiveTVActivity", "StreamLive On_Stream_End");
	}
	
	/**
	 * Posts the body "&id=1" to the URL given to execute, keeps the response text in Content, and
	 * keeps any exception message in Error.
	 */
	private class Inappnotification extends
			AsyncTask<String, Void, Void> {

	    String[] image_array;
	    String[] stream_array;
	    String[] active_array;
	    String[] tv_id_array;
	    String[] tv_name_array;
	    
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		private String Error = null;
		String data = "";
		/**
		 * The body is built on the UI thread before doInBackground runs; URLEncoder leaves "id"
		 * unchanged.
		 */
		protected void onPreExecute() {
			printLog("MainURL", "run4");
			try {
				data += "&" + URLEncoder.encode("id", "UTF-8") + "="
						+ 1;

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@SuppressWarnings("deprecation")
		protected Void doInBackground(String... urls) {
			printLog("MainURL", "run5");
			/************************************************
			 * Starting Sending POST Request to Server
			 *************************************************/
			BufferedReader reader = null;
			try {
				URL url = new URL(urls[0]);
				URLConnection conn = url.openConnection();
				// For an HTTP URL, setDoOutput(true) makes the request a POST carrying data as its
				// body.
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(
						conn.getOutputStream());

				wr.write(data);
				wr.flush();
				wr.close();

				reader = new BufferedReader(
						new InputStreamReader(conn.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while ((line = reader.readLine()) != null) {
					// Append server response in string
					sb.append(line + "\n");
				}

				Content = sb.toString();

			} catch (Exception ex) {

				Error = ex.getMessage();
			} finally {
				// If the request failed before reading began, reader is still null, and the empty
				// catch absorbs that along with any close failure.
				try {
					reader.close();
				} catch (Exception ex) {

				}
			}

			return null;

		}

		protected void onPostExecute(Void unused) {
			printLog("MainURL", "run5");
			// The response is logged only when no exception was recorded.
			if (Error == null) {

				Log.v("Recieved", Content);
			}
		}
	}

	/**
	 * Allows playback when the status is "Success" and is3G_2 holds, or when it is "Subscribed";
	 * both comparisons ignore case.
	 */
	public  boolean access_allowed() {
		
		if ((getUser_sub_check().equalsIgnoreCase("Success") && is3G_2())
				|| getUser_sub_check().equalsIgnoreCase("Subscribed")) {

			return true;
		} else {

			return false;
		}
	}
	
	
	
	@Override
	public void onTaskComplete(String result, String app_tag) {
		printLog("result", "result" + result);
		// Only the ads tag is handled here; results with other tags are only logged.
		if (app_tag.equals("ufoneads")) {
			printLog(
					"onTaskComplete",
					app_tag + "Start "
							+ this);
			if (result != null) {

				try {
					JSONArray jsonMainNode = new JSONArray(result);
					// Each response replaces adList with a new list, and counter is not reset.
					adList = new LinkedList<HashMap<String, String>>();
					
					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject c = jsonMainNode.getJSONObject(i);

						map = new HashMap<String, String>();
						
						// adding each child node to HashMap key => value
						if (!c.getString(TAG_ad_link).equals(""))
							{
							
									map.put(TAG_ad_link, c.getString(TAG_ad_link));
									printLog("Tag link ",c.getString(TAG_ad_link));
							}
						// Entries with an empty link are still added as empty maps, so the timer
						// steps over them: the missing link reads as "null" and is skipped.
						adList.add(map);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				printLog("ServiceHandler",
						"Couldn't get any data from the url");
			}
		}

	}
}
