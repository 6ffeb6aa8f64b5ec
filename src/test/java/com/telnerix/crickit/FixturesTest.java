/*
 * Drives the home screen's fixtures tab against the feed server: open builds Home_tabs and waits
 * for the first series, its header menu and a laid-out list, then tests read rows, switch series,
 * drag the list, follow a match and pick a TV channel. Row data comes from the list's adapter.
 * Rows loaded in the background only show once the main looper runs, which drag and await supply.
 */
package com.telnerix.crickit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.customTools.Singleton;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FixturesTest extends AppCase {
	/**
	 * Both set by open, which every test calls first.
	 */
	Home_tabs home;
	Home_FixtureFragment fixtures;

	//Home's fixtures tab once the first series has loaded
	ListView open() throws Exception {
		home = Robolectric.buildActivity(Home_tabs.class).setup().get();
		final LinearLayout popup = (LinearLayout) home.findViewById(R.id.llPupup);
		shadowOf(Looper.getMainLooper()).idle();
		fixtures = (Home_FixtureFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		// Two popup entries, four rows and at least one child on screen, so rows can be read as
		// laid out.
		await(() -> popup.getChildCount() == 2 && rows() == 4 && fixtures.listView.getChildCount() > 0);
		return fixtures.listView;
	}

	int rows() {
		// Zero until the fragment has its list and adapter, so waits can poll before either
		// exists.
		return fixtures.listView == null || fixtures.listView.getAdapter() == null ? 0 : fixtures.listView.getAdapter().getCount();
	}

	View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// Children are indexed from the first visible row; a row off screen is built fresh from
		// the adapter instead.
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		return child != null ? child : list.getAdapter().getView(position, null, list);
	}

	/**
	 * Taps every header tab whose name matches.
	 */
	void tab(String name) {
		LinearLayout tabs = (LinearLayout) home.findViewById(R.id.header_app);
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (text(tabs.getChildAt(i), R.id.tab_name).equals(name))
				tabs.getChildAt(i).findViewById(R.id.tab_name).performClick();
	}

	//a finger's drag, on a list laid out since its last change
	static void drag(View view, float x, float fromY, float toY) {
		// Lets 100 ms of queued work run so the list's layout is current before it is touched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void seriesTabsLiveAndFixtureRows() throws Exception {
		ListView list = open();
		LinearLayout tabs = (LinearLayout) home.findViewById(R.id.header_app);
		assertEquals(3, tabs.getChildCount());
		assertEquals("PAK VS BAN", text(tabs.getChildAt(1), R.id.tab_name));

		View live = row(list, 1);
		// The live row carries the tag Today.
		assertEquals("Today", live.getTag());
		assertEquals("342/9", text(live, R.id.team1Score));
		assertEquals(home.getResources().getColor(R.color.CricRed), ((TextView) live.findViewById(R.id.team2Name)).getCurrentTextColor());
		// A one-day row hides the second-innings score; the Test row checked below shows it.
		assertEquals(View.GONE, live.findViewById(R.id.team2Score2).getVisibility());
		View upcoming = row(list, 2);
		assertEquals("Match # 103", text(upcoming, R.id.matchNumber));
		// The venue text starts with two spaces.
		assertEquals("  Christchurch", text(upcoming, R.id.stadium));

		row(list, 0).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(DetailMatchActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("matchID"));
		assertEquals("NO", detail.getStringExtra("isLive"));
		// Tapping the finished match passes its id, live flag and series type to the match page.
		assertEquals("fullDetail", detail.getStringExtra("seriesType"));

		tab("PAK VS BAN");
		await(() -> rows() == 2 && fixtures.listView.getChildCount() > 0);
		View test = row(list, 0);
		assertEquals(View.VISIBLE, test.findViewById(R.id.team2Score2).getVisibility());
		assertEquals("191/3", text(test, R.id.team2Score2));
		// The second row of this series has no match number.
		assertEquals("", text(row(list, 1), R.id.matchNumber));
	}

	@Test
	public void anEmptySeriesFallsBackToPreviousThenNextFixtures() throws Exception {
		ListView list = open();
		int before = feeds.hits("").size();
		tab("IPL 2015");
		await(() -> rows() == 2 && fixtures.listView.getChildCount() == 2);
		assertEquals("KKR", text(row(list, 0), R.id.team1Name));
		List<String> hits = feeds.hits("");
		String asked = hits.subList(before, hits.size()).toString();
		// indexOf gives -1 for a missing request, so fx >= 0 with fx < prev < next proves all
		// three were asked, in that order: the series' fixtures, then previous, then next.
		int fx = asked.indexOf("fid=FX"), prev = asked.indexOf("prevfixtures_3"), next = asked.indexOf("nextfixtures_3");
		assertTrue(asked, fx >= 0 && fx < prev && prev < next);
	}

	@Test
	public void pullingDownAddsPreviousAndScrollingToTheEndAddsNext() throws Exception {
		final ListView list = open();
		// Pulls down from y 20 to 400 at the top of the list to ask for earlier fixtures.
		drag(list, 100, 20, 400);
		//the rows are added off the main thread, but the shown list changes only on it
		await(() -> fixtures.prevItems != null);
		Thread.sleep(1500);
		// Time enough for the background load, yet still four rows until the main looper runs.
		assertEquals(4, rows());
		await(() -> rows() == 6);
		// The two earlier fixtures go on top.
		assertEquals("ZIM", text(row(list, 0), R.id.team1Name));
		list.setSelection(5);
		//a drag that begins on the last row's Alert button
		View bell = row(list, 5).findViewById(R.id.ibtnbell);
		Rect at = new Rect();
		bell.getDrawingRect(at);
		list.offsetDescendantRectToMyCoords(bell, at);
		// Dragged up to y 10 so the list reaches its end, which asks for later fixtures.
		drag(list, at.centerX(), at.centerY(), 10);
		int scrolled = list.getFirstVisiblePosition();
		await(() -> fixtures.nextItems != null);
		Thread.sleep(1500);
		assertEquals(6, rows());
		await(() -> rows() == 8);
		shadowOf(Looper.getMainLooper()).idle();
		// Adding the later rows at the end leaves the scroll position where it was.
		assertEquals(scrolled, list.getFirstVisiblePosition());
		assertEquals("IND", text(list.getAdapter().getView(7, null, list), R.id.team1Name));
	}

	@Test
	public void theLiveRefreshUpdatesTodaysRows() throws Exception {
		ListView list = open();
		String fixturesFile = data("fixtures.txt");
		// The live score 128/4 becomes 151/5 in the fixtures feed for the next refresh.
		feeds.update("fixtures.txt", fixturesFile.replace("128/4", "151/5"));
		try {
			// The home screen's live refresh is due after 25 s.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
			final View live = row(list, 1);
			await(() -> text(live, R.id.team2Score).equals("151/5"));
		} finally {
			feeds.update("fixtures.txt", fixturesFile);
		}
	}

	String followed(String msisdn) throws Exception {
		// Asks the server directly which matches this number follows; the \A delimiter reads the
		// whole answer as one token.
		InputStream in = new URL(feeds.base() + "follow.php?action=STATUS&match_id=NULL&msisdn=" + msisdn).openStream();
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void followThenUnfollow() throws Exception {
		// The number that follow requests are sent with.
		BaseActivity.msisdn = "923105550005";
		ListView list = open();
		View upcoming = row(list, 2);
		ImageButton follow = (ImageButton) upcoming.findViewById(R.id.btnFollow);
		//the bell with its word
		View bell = (View) upcoming.findViewById(R.id.ibtnbell).getParent();

		follow.performClick();
		// The shared Singleton map records the match's follow state, 1 or 0, under its id.
		await(() -> "1".equals(Singleton.getInstance().map.get("103")));
		assertEquals(R.drawable.btnunfollow, shadowOf(follow.getDrawable()).getCreatedFromResId());
		// While followed, the alert bell and its word are hidden.
		assertEquals(View.INVISIBLE, bell.getVisibility());
		assertEquals("[{\"match_id\":\"103\"}]", followed("923105550005"));

		follow.performClick();
		await(() -> "0".equals(Singleton.getInstance().map.get("103")));
		assertEquals(R.drawable.btnfollow, shadowOf(follow.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, bell.getVisibility());
		assertEquals("[]", followed("923105550005"));

		//a follow that doesn't reach the server changes nothing
		feeds.update("follow.php", null);
		try {
			follow.performClick();
			// Waits until the button is enabled again, which marks the request as over.
			await(() -> follow.isEnabled());
		} finally {
			feeds.restore("follow.php");
		}
		// Still unfollowed, with the follow image unchanged.
		assertEquals("0", Singleton.getInstance().map.get("103"));
		assertEquals(R.drawable.btnfollow, shadowOf(follow.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void theLiveTvChooserOpensTheHeaderChannels() throws Exception {
		ListView list = open();
		row(list, 1).findViewById(R.id.tv_btn).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		String[] channels = { "PTV Sports", "Ten Sports" };
		int[] options = { R.id.btnOptionA, R.id.btnOptionB };
		for (int i = 0; i < 2; i++) {
			// Each option gets its own dialog built from the same chooser intent, since the tapped
			// dialog finishes.
			customDialogActivity dialog = Robolectric.buildActivity(customDialogActivity.class, chooser).setup().get();
			dialog.findViewById(options[i]).performClick();
			Intent tv = shadowOf(dialog).getNextStartedActivity();
			assertEquals(LiveTvActivity.class.getName(), tv.getComponent().getClassName());
			assertEquals(channels[i], tv.getStringExtra("Channel"));
			assertTrue(dialog.isFinishing());
		}
	}
}
