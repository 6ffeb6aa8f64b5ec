package io.vov.vitamio;

/**
 * Stand-in for Vitamio's MediaPlayer (a video renderer, not rebuilt): the listener types and the
 * settings LiveTvActivity calls, kept so that they can be read back.
 */
public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	boolean adaptiveStream;
	float playbackSpeed = 1.0f;

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	/**
	 * Only stored here, while Vitamio applies these to playback.
	 */
	public void setAdaptiveStream(boolean adaptive) {
		adaptiveStream = adaptive;
	}

	public void setPlaybackSpeed(float speed) {
		playbackSpeed = speed;
	}
}
