/*
 * Unlike Vitamio's VideoView, which decodes and shows the video and calls its listeners, this stub
 * only records the address, the listeners and a playing flag that it sets itself.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for Vitamio's VideoView (a video renderer, not rebuilt): it draws nothing, keeps the
 * address it is given, its listeners and whether it is playing.
 */
public class VideoView extends View {
	Uri uri;
	boolean playing;
	int layout;
	MediaController controller;
	MediaPlayer.OnInfoListener onInfo;
	MediaPlayer.OnBufferingUpdateListener onBuffering;
	MediaPlayer.OnCompletionListener onCompletion;
	MediaPlayer.OnErrorListener onError;
	MediaPlayer.OnPreparedListener onPrepared;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
	}

	public Uri getVideoURI() {
		return uri;
	}

	public void start(String tag) {
		playing = true;
	}

	public void pause(String tag) {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void stopPlayback() {
		playing = false;
		uri = null;
	}

	public void setVideoLayout(int layout, float aspectRatio) {
		this.layout = layout;
	}

	public void setMediaController(MediaController controller) {
		this.controller = controller;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		onInfo = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		onBuffering = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletion = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onError = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPrepared = l;
	}
}
