/*
 * Plays a video from the "tvUrl" intent extra in a VideoView with media controls, showing a
 * cancelable buffering dialog until the player is prepared. Cancelling the dialog closes the
 * screen, and a playback error dismisses it. Any exception during setup shows an alert whose
 * button closes the screen. onPause remembers the playback position, and onResume seeks back to
 * it, restarts playback and saves the current time under "st".
 */
package com.telnerix.crickit;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Video_Player extends BaseActivity {
	private Context context = null;

	VideoView videoview;
	String video_url;
	Uri video;
	ProgressDialog pDialog;
	int stopPosition, ID;
	String urlPath, URLrecieved, Sub_cat, Sub_sub_cat, news_id, tv_id;
	private SharedPreferences preferences;

	ImageButton img_set;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {

		} else {

			urlPath = extras.getString("tvUrl");

			printLog("Higlights Video URL", "Higlights Video URL " + urlPath);

		}

		setContentView(R.layout.activity_video__player);
		getSupportActionBar().hide();

		try {

			videoview = (VideoView) findViewById(R.id.videoView1);
			pDialog = new ProgressDialog(this);
			pDialog.setTitle("CricKit");
			pDialog.setMessage("Buffering...");
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(true);
			pDialog.setCanceledOnTouchOutside(false);

			pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					finish();

				}
			});

			video = Uri.parse(urlPath);
			// Failures while wiring the controller are only logged; the focus request, dialog and
			// listeners below still run.
			try {
				MediaController mediacontroller = new MediaController(this);
				mediacontroller.setAnchorView(videoview);

				mediacontroller.setMediaPlayer(videoview);
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				videoview.setZOrderOnTop(true);
				videoview.setMediaController(mediacontroller);
				videoview.setVideoURI(video);

			} catch (Exception e) {
				printLog("Error", e.getMessage());
				e.printStackTrace();
			}

			videoview.requestFocus();
			// The dialog stays up until onPrepared or onError dismisses it, or until the user
			// cancels it, which finishes the activity. Touching outside does not cancel it.
			pDialog.show();
			videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					pDialog.dismiss();
					videoview.start();

					if (img_set != null) {
						img_set.postInvalidateDelayed(500);
					}

				}
			});
			// Dismissing the dialog here keeps the buffering dialog from staying on top after
			// playback fails.
			videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					pDialog.dismiss();
					return false; // the player tells the user it can't play the clip

				}
			});
		} catch (Exception e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Network Problem Please try again later")
					.setTitle("CrciKit");
			builder.setCancelable(false);
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {

					finish();
				}
			});
			final AlertDialog alert = builder.create();
			alert.show();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		printLog("stopPosition", "stopPosition" + stopPosition);
		// stopPosition starts at 0, so the first resume seeks to the start. After a pause,
		// playback resumes where onPause left off.
		videoview.seekTo(stopPosition);
		videoview.start();
		if (!videoview.isPlaying()) // not prepared yet
			pDialog.show();

		// The time is formatted once per call and saved through saveSharedPref under key "st" on
		// each resume.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		System.out.println(dateFormat.format(date));
		saveSharedPref(this, "st", dateFormat.format(date));
		printLog("currentDateTimeString", "Start currentDateTimeString"
				+ dateFormat.format(date));
		
		

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position is read before pausing so that onResume can seek back to it.
		stopPosition = videoview.getCurrentPosition();
		videoview.pause();
	}
}
