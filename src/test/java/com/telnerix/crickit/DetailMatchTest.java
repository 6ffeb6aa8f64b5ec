package com.telnerix.crickit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DetailMatchTest extends AppCase {

	Fragment shown(DetailMatchActivity match) {
		shadowOf(Looper.getMainLooper()).idle();
		return match.getSupportFragmentManager().findFragmentById(R.id.frame_sboard_highlight);
	}

	//the rows of the scoreboard or summary list, once it has as many as asked
	ListView board(DetailMatchActivity match, final int rows) throws Exception {
		final ListView list = (ListView) match.findViewById(R.id.lvScoreBoard);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	String cell(ListView list, int row, int id) {
		return text(list.getAdapter().getView(row, null, list), id);
	}

	@Test
	public void aLiveMatchShowsItsHeaderRecentBallsAndTabs() throws Exception {
		DetailMatchActivity match = openMatch("102", "YES", "fullDetail");
		assertEquals("AUS VS ENG", text(match, R.id.tvMatchHeading));
		assertEquals("14 Mar 2015", text(match, R.id.tvMatchDate));
		assertEquals("ENG need 215 runs from 162 balls", text(match, R.id.tvmatchstatus));
		assertEquals(6, ((android.widget.LinearLayout) match.findViewById(R.id.llRecentDiamond)).getChildCount());
		for (int tab : new int[] { R.id.btnScoreCard, R.id.btnSummary, R.id.btnHighlight })
			assertEquals(View.VISIBLE, match.findViewById(tab).getVisibility());
		assertTrue(shown(match) instanceof ScoreSummary_Fragment);
	}

	@Test
	public void theBattingSideComesFirstAndATestShowsItsSecondInnings() throws Exception {
		DetailMatchActivity live = openMatch("102", "YES", "fullDetail");
		assertEquals("ENG", text(live, R.id.tvRunteamname1));
		assertEquals("128/4", text(live, R.id.tvRunteamscore1));
		assertEquals("RR 5.57", text(live, R.id.tvRunteamrunrate1));
		assertEquals("AUS", text(live, R.id.tvRunteamname2));
		DetailMatchActivity finished = openMatch("101", "NO", "fullDetail");
		assertEquals("PAK", text(finished, R.id.tvRunteamname1));
		assertEquals("IND", text(finished, R.id.tvRunteamname2));
		DetailMatchActivity test = openMatch("201", "YES", "fullDetail");
		assertEquals("BAN", text(test, R.id.tvRunteamname1));
		assertEquals("191/3", text(test, R.id.tvRunteamrunrate1));
		assertEquals("0", text(test, R.id.tvRunteamrunrate2));
	}

	@Test
	public void aLessDetailSeriesHidesTheTabsAndRecentBalls() throws Exception {
		DetailMatchActivity match = openMatch("301", "NO", "lessDetail");
		for (int tab : new int[] { R.id.btnScoreCard, R.id.btnSummary, R.id.btnHighlight, R.id.imgscoreshare })
			assertEquals(View.GONE, match.findViewById(tab).getVisibility());
		assertEquals(View.INVISIBLE, match.findViewById(R.id.rlLiveScoreRecent).getVisibility());
	}

	@Test
	public void aOneDayScoreboardOpensOnTheSecondInningsAndSwitches() throws Exception {
		DetailMatchActivity match = openMatch("101", "NO", "fullDetail");
		assertTrue(shown(match) instanceof ScoreBoard_Fragment);
		ListView list = board(match, 7);
		assertEquals(View.VISIBLE, match.findViewById(R.id.Inning2).getVisibility());
		assertEquals(View.GONE, match.findViewById(R.id.Inning3).getVisibility());
		assertEquals("PAK : 224/10 (47)", cell(list, 0, R.id.tvRPlayerName));
		assertEquals("c Dhoni b Shami", cell(list, 1, R.id.tvDismisal));
		assertEquals("Misbah 76 (84), 224/10", cell(list, 3, R.id.tvRLastWicket));
		assertEquals("Mohammed Shami", cell(list, 5, R.id.tvRPlayerName));
		assertEquals(" 4", cell(list, 5, R.id.tvRplayerSixes));

		match.findViewById(R.id.Inning1).performClick();
		list = board(match, 8);
		assertEquals("IND : 300/7 (50)", cell(list, 0, R.id.tvRPlayerName));
	}

	@Test
	public void aTestScoreboardHasFourTabsAndOpensOnTheInningsInPlay() throws Exception {
		DetailMatchActivity match = openMatch("201", "NO", "fullDetail");
		ListView list = board(match, 5);
		for (int tab : new int[] { R.id.Inning1, R.id.Inning2, R.id.Inning3, R.id.Inning4 })
			assertEquals(View.VISIBLE, match.findViewById(tab).getVisibility());
		assertEquals("BAN : 191/3", cell(list, 0, R.id.tvRPlayerName));
		match.findViewById(R.id.Inning1).performClick();
		assertEquals("PAK : 628/5d", cell(board(match, 5), 0, R.id.tvRPlayerName));
	}

	@Test
	public void theSummaryShowsTheCurrentBatsmenAndBowlers() throws Exception {
		DetailMatchActivity match = openMatch("102", "YES", "fullDetail");
		ListView list = board(match, 6);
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
		assertEquals(2, clips.getAdapter().getCount());
		clips.getAdapter().getView(1, null, clips).performClick();
		Intent play = shadowOf(match).getNextStartedActivity();
		assertEquals(Video_Player.class.getName(), play.getComponent().getClassName());
		Video_Player player = Robolectric.buildActivity(Video_Player.class, play).setup().get();
		assertEquals("http://media.crickit.example/101/sohail.mp4",
				shadowOf((VideoView) player.findViewById(R.id.videoView1)).getVideoURIString());

		Intent in = new Intent(match, HighlightsActivity.class).putExtra("matchID", "101");
		final HighlightsActivity page = Robolectric.buildActivity(HighlightsActivity.class, in).setup().get();
		await(() -> page.highlightsList.getAdapter() != null);
		assertEquals("Kohli's hundred", text(page.highlightsList.getAdapter().getView(0, null, page.highlightsList), R.id.txtNewsheading));
	}
}
