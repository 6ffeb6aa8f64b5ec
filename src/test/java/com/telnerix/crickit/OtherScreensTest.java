/*
 * Covers the remaining screens. The radio player starts, stops and restarts its media player. The
 * poll dialog counts a vote and fills its result bars. PoolActivity shows the points table and the
 * knockout list, and traffic counters are saved at start and reported when home is left. vote
 * drives one poll until option1 is disabled, and bar reads the drawable resource a progress bar
 * was built from, so bar colours compare by id.
 */
package com.telnerix.crickit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.util.DataSource;

public class OtherScreensTest extends AppCase {
	Context app = RuntimeEnvironment.getApplication();

	@Test
	public void theRadioShowsItsFrequencyAndPlaysItsLink() throws Exception {
		String link = "http://streams.crickit.example/radio/fm101.mp3";
		// Robolectric's media player only accepts data sources that have media info registered, so
		// the link is added before the activity sets it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo());
		Intent in = new Intent(app, Radio_Player.class).putExtra("radioUrl", link).putExtra("radioFreq", "FM 101");
		Radio_Player radio = Robolectric.buildActivity(Radio_Player.class, in).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("FM 101", text(radio, R.id.txtFreq));
		assertEquals(DataSource.toDataSource(link), shadowOf(radio.player).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(radio.player).getState());
		// The first click stops playback and drops the player to null; the second builds a new
		// one, which reaches STARTED once the looper is idled.
		radio.findViewById(R.id.btnPlay).performClick();
		assertNull(radio.player);
		radio.findViewById(R.id.btnPlay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(radio.player).getState());
	}

	DialogActivity vote(String qid, int option) throws Exception {
		Intent in = new Intent(app, DialogActivity.class).putExtra("qid", qid).putExtra("question", "Who will win?")
				.putExtra("optionA", "Pakistan").putExtra("optionB", "Australia");
		final DialogActivity poll = Robolectric.buildActivity(DialogActivity.class, in).setup().get();
		poll.findViewById(option).performClick();
		// A disabled option1 is the sign the test waits for that the vote was sent and the results
		// shown.
		await(() -> !poll.option1.isEnabled());
		return poll;
	}

	static int bar(ProgressBar bar) {
		return shadowOf(bar.getProgressDrawable()).getCreatedFromResId();
	}

	@Test
	public void aVoteIsCountedAndTheResultsFillTheBars() throws Exception {
		// With only this vote counted, A is 1 of 1, 100%, and B is 0 of 1, 0%.
		DialogActivity poll = vote("1", R.id.btnOptionA);
		assertEquals("Q: Who will win?", text(poll, R.id.txtQuestion));
		assertEquals("100%", text(poll, R.id.tvResultA));
		assertEquals("0%", text(poll, R.id.tvResultB));
		assertEquals(100, poll.pbResult1.getProgress());
		assertFalse(poll.option2.isEnabled());
	}

	@Test
	public void theLeadingOptionsBarIsMarked() throws Exception {
		// Two B votes go straight to the feed, so after the A vote the counts are A 1 and B 2: 1/3
		// rounds to 33% and 2/3 to 67%, and the leading B bar gets progress_bar while A gets
		// progress_bar2.
		new URL(feeds.base() + "poll.php?app=crickit&qid=2&option=B").openStream().close();
		new URL(feeds.base() + "poll.php?app=crickit&qid=2&option=B").openStream().close();
		DialogActivity poll = vote("2", R.id.btnOptionA);
		assertEquals("33%", text(poll, R.id.tvResultA));
		assertEquals("67%", text(poll, R.id.tvResultB));
		assertEquals(R.drawable.progress_bar2, bar(poll.pbResult1));
		assertEquals(R.drawable.progress_bar, bar(poll.pbResult2));
		// Two more A votes make it A 3 to B 2, so A now leads and its bar switches to
		// progress_bar.
		poll = vote("2", R.id.btnOptionA);
		poll = vote("2", R.id.btnOptionA);
		assertEquals(R.drawable.progress_bar, bar(poll.pbResult1));
	}

	@Test
	public void thePointsTableAndTheKnockoutRows() throws Exception {
		PoolActivity pool = Robolectric.buildActivity(PoolActivity.class, new Intent(app, PoolActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final ListView standings = ((PoolFragment) pool.getSupportFragmentManager().findFragmentById(R.id.frame_container)).getListView();
		await(() -> standings.getAdapter() != null);
		assertEquals(6, standings.getAdapter().getCount());
		assertEquals("Australia", text(standings.getAdapter().getView(1, null, standings), R.id.txtTeamName));
		assertEquals("9", text(standings.getAdapter().getView(1, null, standings), R.id.txtPoints));

		pool.findViewById(R.id.btnKnockout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final knockoutFragment knockout = (knockoutFragment) pool.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		await(() -> knockout.knockoutList.getAdapter() != null);
		ListView rows = knockout.knockoutList;
		// The seven knockout rows carry one stage header each in this order, and row 6, the final,
		// also names its two teams.
		String[] headers = { "QUARTER FINAL 1", "QUARTER FINAL 2", "QUARTER FINAL 3", "QUARTER FINAL 4", "SEMI FINAL 1", "SEMI FINAL 2", "FINAL" };
		for (int i = 0; i < headers.length; i++)
			assertEquals(headers[i], text(rows.getAdapter().getView(i, null, rows), R.id.tvHeader));
		assertEquals("NZ VS AUS", text(rows.getAdapter().getView(6, null, rows), R.id.tvTeams));
	}

	@Test
	public void theStartSavesTheCountersLeavingHomeReportsTheBytesAndScreensReportThemselves() throws Exception {
		// The transmit counter is set before the splash runs; the test then expects st_send_data
		// to hold this app's own uid transmit count and st_data to be filled.
		ShadowTrafficStats.setTotalTxBytes(4096);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("Jazz");
		Robolectric.buildActivity(SplashActivity.class).setup();
		String uid = String.valueOf(TrafficStats.getUidTxBytes(app.getApplicationInfo().uid));
		assertEquals(uid, BaseActivity.loadSharedPref(app, "st_send_data"));
		assertFalse(BaseActivity.loadSharedPref(app, "st_data").isEmpty());

		Home_tabs home = Robolectric.buildActivity(Home_tabs.class).setup().get();
		home.findViewById(R.id.btnNews).performClick();
		// Opening the News tab sends a screen report that names the screen.
		await(() -> feeds.hits("tracking.php").toString().contains("&usdt=scr_trck&scr=News"));
		home.findViewById(R.id.btnFixtures).performClick();
		home.onBackPressed();
		// Leaving home sends a data report; as the counters are not changed after the start, the
		// test expects zero bytes sent and received.
		await(() -> feeds.hits("tracking.php").toString().contains("&usdt=data_trck&st="));
		String report = feeds.hits("tracking.php").toString();
		assertEquals(true, report.contains("&sent=0&recv=0"));
	}
}
