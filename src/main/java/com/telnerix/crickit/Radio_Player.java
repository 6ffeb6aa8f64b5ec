/*
 * Streams the radioUrl intent extra with a MediaPlayer prepared asynchronously, and starts
 * playback in onPrepared so preparing does not block the UI thread. A null player means stopped:
 * the button checks it to decide between play and stop, and stop releases the player and clears
 * it. onDestroy calls stop as well, so leaving the screen frees the player.
 */
package com.telnerix.crickit;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

//Plays a radio stream, showing its frequency, with a control to stop and play again
public class Radio_Player extends BaseActivity implements MediaPlayer.OnPreparedListener {
	MediaPlayer player;
	String radioUrl;
	TextView txtFreq;
	ImageButton btnPlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radio_player);
		txtFreq = (TextView) findViewById(R.id.txtFreq);
		btnPlay = (ImageButton) findViewById(R.id.btnPlay);
		TypeFace_headingFont_bold(txtFreq, getAssets());
		radioUrl = getIntent().getStringExtra("radioUrl");
		txtFreq.setText(getIntent().getStringExtra("radioFreq"));
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (player == null)
					play();
				else
					stop();
			}
		});
		play();
	}

	void play() {
		try {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(radioUrl);
			player.setOnPreparedListener(this);
			player.prepareAsync();
			// The pause icon appears as soon as preparation begins, before any sound plays.
			btnPlay.setImageResource(android.R.drawable.ic_media_pause);
		} catch (Exception e) {
			printLog("Radio_Player", radioUrl + " " + e);
			// A bad address or a setup error releases the partly built player and restores the
			// play icon.
			stop();
		}
	}

	void stop() {
		// The null check lets stop run when nothing is playing, as on a failed start followed by
		// onDestroy.
		if (player != null)
			player.release();
		player = null;
		btnPlay.setImageResource(android.R.drawable.ic_media_play);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	protected void onDestroy() {
		stop();
		super.onDestroy();
	}
}
