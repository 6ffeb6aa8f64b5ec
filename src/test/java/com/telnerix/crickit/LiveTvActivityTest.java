/*
 * Checks how the live TV screen builds and gates its stream. The URL is the tvUrl extra with a
 * token and the saved MSISDN_MD5 value appended. Playback depends on the static subscription flag
 * and on mobile connectivity. Pausing sends a viewing report, and each lifecycle is run to destroy
 * to check that the latest wake lock is no longer held.
 */
package com.telnerix.crickit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.vov.vitamio.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

public class LiveTvActivityTest extends AppCase {
	static final String STREAM = "http://streams.crickit.example/live/ptvsports.m3u8?ch=1";
	Context app = RuntimeEnvironment.getApplication();

	/**
	 * Both the subscription flag and the preference are set before setup because the URL is
	 * already built by the end of it; the preference value is what appears as k= in the URL.
	 */
	ActivityController<LiveTvActivity> watch(String subscription) {
		BaseActivity.setUser_sub_check(subscription);
		BaseActivity.saveSharedPref(app, "MSISDN_MD5", "03101234567");
		Intent in = new Intent(app, LiveTvActivity.class).putExtra("tvUrl", STREAM).putExtra("Channel", "PTV Sports");
		return Robolectric.buildActivity(LiveTvActivity.class, in).setup();
	}

	/**
	 * Null means the player was never given a URI, which the gating test reads as playback not
	 * started.
	 */
	static String stream(LiveTvActivity tv) {
		VideoView player = (VideoView) tv.findViewById(R.id.buffer);
		return player.getVideoURI() == null ? null : player.getVideoURI().toString();
	}

	@Test
	public void aSubscriberGetsTheStreamAndLeavingReportsIt() throws Exception {
		ActivityController<LiveTvActivity> tv = watch("Subscribed");
		// STREAM already carries ?ch=1, so the added parameters follow it with &.
		assertEquals(STREAM + "&n=STREAM_TOKEN_PLACEHOLDER&k=03101234567", stream(tv.get()));
		//turned, the screen is built anew on the same stream
		assertEquals(STREAM + "&n=STREAM_TOKEN_PLACEHOLDER&k=03101234567", stream(tv.recreate().get()));
		tv.pause();
		await(() -> feeds.hits("tracking.php").toString().contains("&usdt=ls_trck&ch=PTV|Sports&st="));
		String report = feeds.hits("tracking.php").toString();
		// (?s) lets .* cross line breaks in the hit log, and \\| matches the literal bar that
		// takes the place of the space in the channel name.
		assertTrue(report, report.matches("(?s).*&usdt=ls_trck&ch=PTV\\|Sports&st=\\d{4}-\\d\\d-\\d\\d\\|[\\d:]+&et=\\d{4}-\\d\\d-\\d\\d\\|[\\d:]+&quality=low.*"));
		tv.stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void aChannelWithoutAStreamEndsTheScreen() throws Exception {
		BaseActivity.setUser_sub_check("Subscribed");
		ActivityController<LiveTvActivity> tv = Robolectric.buildActivity(LiveTvActivity.class,
				new Intent(app, LiveTvActivity.class).putExtra("Channel", "PTV Sports")).setup();
		// Without a tvUrl extra the activity finishes during setup; the lifecycle is still run to
		// destroy so the wake lock is checked on this path too.
		assertTrue(tv.get().isFinishing());
		tv.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void theSubscriptionGatesLiveTv() throws Exception {
		assertNull(stream(watch("").get()));
		assertEquals(app.getString(R.string.network_error_message_3g), ShadowToast.getTextOfLatestToast());

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
						ConnectivityManager.TYPE_MOBILE, 0, true, false));
		// With "Success" the test expects no stream while mobile data is disconnected and the full
		// stream once it is connected.
		assertNull(stream(watch("Success").get()));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
				ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_MOBILE, 0, true, true));
		assertEquals(STREAM + "&n=STREAM_TOKEN_PLACEHOLDER&k=03101234567", stream(watch("Success").get()));
	}
}
