/*
 * Drives the match page end to end against the feed server: openMatch starts it for a match id,
 * live flag and series type, then each test reads header texts, picks tabs and checks the fragment
 * and list rows they show. Live pages poll every 25 s, so refresh moves the main looper's clock on
 * and await waits for the next answer. Tests that change a feed file with feeds.update put it back
 * in a finally block, so later tests see the shipped data.
 */
package com.telnerix.crickit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class DetailMatchTest extends AppCase {

	/**
	 * Idles first so the fragment transaction a tab click queued is committed before the lookup.
	 */
	Fragment shown(DetailMatchActivity match) {
		shadowOf(Looper.getMainLooper()).idle();
		return match.getSupportFragmentManager().findFragmentById(R.id.frame_sboard_highlight);
	}

	//the rows of the scoreboard or summary list, once it has as many as asked
	ListView board(DetailMatchActivity match, final int rows) throws Exception {
		final ListView list = (ListView) match.findViewById(R.id.lvScoreBoard);
		// Equality rather than at least, so the wait also covers a switch between innings with
		// different row counts, such as 7 then 8.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	String cell(ListView list, int row, int id) {
		// A fresh row from the adapter with no view to reuse, so cells off screen can be read too.
		return text(list.getAdapter().getView(row, null, list), id);
	}

	//the live refreshes, due every 25 s
	static void refresh() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void aLiveMatchShowsItsHeaderRecentBallsAndTabs() throws Exception {
		DetailMatchActivity match = openMatch("102", "YES", "fullDetail");
		assertEquals("AUS VS ENG", text(match, R.id.tvMatchHeading));
		assertEquals("14 Mar 2015", text(match, R.id.tvMatchDate));
		assertEquals("ENG need 215 runs from 162 balls", text(match, R.id.tvmatchstatus));
		//an over with a wide, each ball whole in its diamond beside Worm and Bars
		ViewGroup recent = (ViewGroup) match.findViewById(R.id.llRecentDiamond);
		// Idles so the row of balls is measured and laid out before widths are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, recent.getChildCount());
		for (int i = 0; i < 7; i++) {
			ViewGroup ball = (ViewGroup) recent.getChildAt(i);
			int diamond = ((ImageView) ball.getChildAt(0)).getDrawable().getIntrinsicWidth();
			// A width equal to padding plus the drawable's own width means the diamond is not
			// squeezed.
			assertEquals(ball.getPaddingLeft() + diamond + ball.getPaddingRight(), ball.getWidth());
		}
		for (int tab : new int[] { R.id.btnScoreCard, R.id.btnSummary, R.id.btnHighlight })
			assertEquals(View.VISIBLE, match.findViewById(tab).getVisibility());
		// A live match opens on the summary tab.
		assertTrue(shown(match) instanceof ScoreSummary_Fragment);
	}

	@Test
	public void theBattingSideComesFirstAndATestShowsItsSecondInnings() throws Exception {
		DetailMatchActivity live = openMatch("102", "YES", "fullDetail");
		assertEquals("ENG", text(live, R.id.tvRunteamname1));
		// The side batting now, ENG, takes the first slot although AUS batted first.
		assertEquals("128/4", text(live, R.id.tvRunteamscore1));
		assertEquals("RR 5.57", text(live, R.id.tvRunteamrunrate1));
		assertEquals("AUS", text(live, R.id.tvRunteamname2));
		DetailMatchActivity finished = openMatch("101", "NO", "fullDetail");
		assertEquals("PAK", text(finished, R.id.tvRunteamname1));
		assertEquals("IND", text(finished, R.id.tvRunteamname2));
		DetailMatchActivity test = openMatch("201", "YES", "fullDetail");
		assertEquals("BAN", text(test, R.id.tvRunteamname1));
		// In a Test the run rate slot shows the side's second-innings score: 191/3 here, 0 for the
		// other side.
		assertEquals("191/3", text(test, R.id.tvRunteamrunrate1));
		assertEquals("0", text(test, R.id.tvRunteamrunrate2));
	}

	@Test
	public void aMatchPageBuiltAnewAfterTurningKeepsItsMatch() throws Exception {
		final ActivityController<DetailMatchActivity> match = startMatch("102", "YES", "fullDetail");
		// Requests made before turning; only those after it are checked.
		int asked = feeds.hits("").size();
		match.recreate();
		await(() -> text(match.get(), R.id.tvMatchHeading).equals("AUS VS ENG"));
		assertTrue(shown(match.get()) instanceof ScoreSummary_Fragment);
		match.get().findViewById(R.id.btnHighlight).performClick();
		// The highlights tab is committed so the next recreate rebuilds it from saved state.
		shown(match.get());
		match.recreate();
		await(() -> text(match.get(), R.id.tvMatchHeading).equals("AUS VS ENG"));
		//the tabs the system built anew ask for this match too
		List<String> hits = feeds.hits("");
		String since = hits.subList(asked, hits.size()).toString();
		assertTrue(since, since.contains("highlights_102.txt") && since.contains("livedata.php?102&fid=LSC"));
		// A rebuilt tab that lost the match id would ask with the text null in place of 102.
		assertFalse(since, since.contains("highlights_null") || since.contains("?null&fid"));
	}

	@Test
	public void theLiveScoreGoesOnAfterAnAnswerItCannotRead() throws Exception {
		final DetailMatchActivity match = openMatch("102", "YES", "fullDetail");
		// An empty JSON object in place of the live score, an answer the page cannot read.
		feeds.update("lsc_102.txt", "{}");
		try {
			refresh();
			// Waits until the request that fetched the unreadable answer has finished.
			await(() -> match.webRequest.getStatus() == AsyncTask.Status.FINISHED);
		} finally {
			feeds.restore("lsc_102.txt");
		}
		// Polls counted after the bad answer; one more proves the 25 s refresh was scheduled
		// again.
		final int polls = feeds.hits("livedata.php?102&fid=LSC").size();
		refresh();
		await(() -> feeds.hits("livedata.php?102&fid=LSC").size() > polls);
	}

	@Test
	public void aLessDetailSeriesHidesTheTabsAndRecentBalls() throws Exception {
		DetailMatchActivity match = openMatch("301", "NO", "lessDetail");
		//each tab goes with its word
		for (int tab : new int[] { R.id.btnScoreCard, R.id.btnSummary, R.id.btnHighlight, R.id.imgscoreshare })
			assertEquals(View.GONE, ((View) match.findViewById(tab).getParent()).getVisibility());
		// INVISIBLE rather than GONE: the recent balls keep their room in the layout.
		assertEquals(View.INVISIBLE, match.findViewById(R.id.rlLiveScoreRecent).getVisibility());
	}

	@Test
	public void aOneDayScoreboardOpensOnTheSecondInningsAndSwitches() throws Exception {
		DetailMatchActivity match = openMatch("101", "NO", "fullDetail");
		assertTrue(shown(match) instanceof ScoreBoard_Fragment);
		// Seven rows of the second innings; the first row is the innings total line.
		ListView list = board(match, 7);
		assertEquals(View.VISIBLE, match.findViewById(R.id.Inning2).getVisibility());
		assertEquals(View.GONE, match.findViewById(R.id.Inning3).getVisibility());
		assertEquals("PAK : 224/10 (47)", cell(list, 0, R.id.tvRPlayerName));
		assertEquals("c Dhoni b Shami", cell(list, 1, R.id.tvDismisal));
		assertEquals("Misbah 76 (84), 224/10", cell(list, 3, R.id.tvRLastWicket));
		assertEquals("Mohammed Shami", cell(list, 5, R.id.tvRPlayerName));
		// The sixes count keeps a leading space.
		assertEquals(" 4", cell(list, 5, R.id.tvRplayerSixes));

		match.findViewById(R.id.Inning1).performClick();
		// The first innings has eight rows.
		list = board(match, 8);
		assertEquals("IND : 300/7 (50)", cell(list, 0, R.id.tvRPlayerName));
	}

	@Test
	public void aLiveScoreboardKeepsTheInningsChosenAcrossRefreshes() throws Exception {
		DetailMatchActivity match = openMatch("102", "YES", "fullDetail");
		match.findViewById(R.id.btnScoreCard).performClick();
		shown(match);
		final ListView list = board(match, 7);
		assertEquals("ENG : 128/4 (23)", cell(list, 0, R.id.tvRPlayerName));
		match.findViewById(R.id.Inning1).performClick();
		// The adapter in use after picking the first innings; a refresh replaces it.
		final ListAdapter chosen = list.getAdapter();
		refresh();
		await(() -> list.getAdapter() != chosen);
		// The new adapter still shows the first innings, not the side batting now.
		assertEquals("AUS : 342/9 (50)", cell(list, 0, R.id.tvRPlayerName));
	}

	@Test
	public void aTestScoreboardHasFourTabsAndOpensOnTheInningsInPlay() throws Exception {
		DetailMatchActivity match = openMatch("201", "NO", "fullDetail");
		// With four innings the board opens on the one in play, BAN's.
		ListView list = board(match, 5);
		for (int tab : new int[] { R.id.Inning1, R.id.Inning2, R.id.Inning3, R.id.Inning4 })
			assertEquals(View.VISIBLE, match.findViewById(tab).getVisibility());
		assertEquals("BAN : 191/3", cell(list, 0, R.id.tvRPlayerName));
		match.findViewById(R.id.Inning1).performClick();
		assertEquals("PAK : 628/5d", cell(board(match, 5), 0, R.id.tvRPlayerName));
	}

	@Test
	public void aLiveTestScoreboardFindsTheInningsBegunSinceItsLastRefresh() throws Exception {
		String lss = data("lss_201.txt");
		// Two copies of the shipped Test data: in the first, innings two and three have no team
		// name, in the second only innings three, standing for the match before and after its
		// second innings begins.
		JSONObject firstDay = new JSONObject(lss), secondDay = new JSONObject(lss);
		firstDay.getJSONArray("Inning2_Batting").getJSONObject(0).put("team_name", "");
		firstDay.getJSONArray("Inning3_Batting").getJSONObject(0).put("team_name", "");
		secondDay.getJSONArray("Inning3_Batting").getJSONObject(0).put("team_name", "");
		feeds.update("lss_201.txt", firstDay.toString());
		try {
			final DetailMatchActivity match = openMatch("201", "YES", "fullDetail");
			match.findViewById(R.id.btnScoreCard).performClick();
			shown(match);
			// Only the first innings is named, so the board opens on PAK's.
			assertEquals("PAK : 628/5d", cell(board(match, 5), 0, R.id.tvRPlayerName));
			feeds.update("lss_201.txt", secondDay.toString());
			refresh();
			// The Inning2 tab gets its click listener only after a refresh brings that innings.
			await(() -> match.findViewById(R.id.Inning2).hasOnClickListeners());
			match.findViewById(R.id.Inning2).performClick();
			assertEquals("BAN : 332/10", cell(board(match, 5), 0, R.id.tvRPlayerName));
		} finally {
			feeds.restore("lss_201.txt");
		}
	}

	@Test
	public void theSummaryShowsTheCurrentBatsmenAndBowlers() throws Exception {
		DetailMatchActivity match = openMatch("102", "YES", "fullDetail");
		ListView list = board(match, 6);
		// Six rows: a batsmen heading, two batsmen, a bowlers heading and two bowlers.
		assertEquals("BATSMAN", cell(list, 0, R.id.tvRPlayerName));
		assertEquals("Ian Bell *", cell(list, 1, R.id.tvRPlayerName));
		assertEquals("Joe Root", cell(list, 2, R.id.tvRPlayerName));
		assertEquals("BOWLERS", cell(list, 3, R.id.tvRPlayerName));
		assertEquals("Mitchell Marsh", cell(list, 4, R.id.tvRPlayerName));
	}

	@Test
	public void highlightsListTheClipsAndAClipPlays() throws Exception {
		DetailMatchActivity match = openMatch("101", "NO", "fullDetail");
		match.findViewById(R.id.btnHighlight).performClick();
		final currentHighlight_Fragment highlights = (currentHighlight_Fragment) shown(match);
		await(() -> highlights.highlightsList.getAdapter() != null);
		assertEquals("PAK VS IND", text(highlights.getView(), R.id.tvMatchHeading));
		ListView clips = highlights.highlightsList;
		// The finished match has two clips; the second is tapped to play.
		assertEquals(2, clips.getAdapter().getCount());
		clips.getAdapter().getView(1, null, clips).performClick();
		Intent play = shadowOf(match).getNextStartedActivity();
		assertEquals(Video_Player.class.getName(), play.getComponent().getClassName());
		ActivityController<Video_Player> player = Robolectric.buildActivity(Video_Player.class, play).setup();
		VideoView video = (VideoView) player.get().findViewById(R.id.videoView1);
		assertEquals("http://media.crickit.example/101/sohail.mp4", shadowOf(video).getVideoURIString());
		video.seekTo(12000);
		// Pausing and resuming the player keeps the position sought, 12000 ms.
		player.pause().resume();
		assertEquals(12000, video.getCurrentPosition());

		// The standalone highlights page, loaded for the same match id, must load its list again
		// after being rebuilt.
		Intent in = new Intent(match, HighlightsActivity.class).putExtra("matchID", "101");
		final ActivityController<HighlightsActivity> page = Robolectric.buildActivity(HighlightsActivity.class, in).setup();
		await(() -> page.get().highlightsList.getAdapter() != null);
		assertEquals("Kohli's hundred", text(page.get().highlightsList.getAdapter().getView(0, null, page.get().highlightsList), R.id.txtNewsheading));
		page.recreate();
		await(() -> page.get().highlightsList.getAdapter() != null);
	}
}
