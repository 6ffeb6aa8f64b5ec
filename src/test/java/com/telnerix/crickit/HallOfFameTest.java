/*
 * Checks the news, Hall of Fame and sharing screens against the feed server. tab builds a fresh
 * home screen and taps one of its buttons; player goes on from the Hall of Fame tab to a player's
 * page. That page's STATS, RECENT, PROFILE and CAREER tabs, chosen by open, swap the adapter of
 * one shared list rather than the list itself, so waits go by adapter class. column reads a text
 * from every row, which lets whole lists be compared as strings.
 */
package com.telnerix.crickit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HallOfFameTest extends AppCase {
	/**
	 * Set by tab, which builds a new Home_tabs each call.
	 */
	Home_tabs home;

	Fragment tab(int button) {
		home = Robolectric.buildActivity(Home_tabs.class).setup().get();
		home.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Idles so the fragment the button queued is in the frame before it is looked up.
		return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	static ListView list(final ListView list, final int rows) throws Exception {
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	//the list once the answer that its adapter of this kind shows has come
	static ListView list(final ListView list, final Class<?> adapter) throws Exception {
		await(() -> adapter.isInstance(list.getAdapter()));
		return list;
	}

	static List<String> column(ListView list, int id) {
		// Each row is built fresh from the adapter, so rows off screen are read too.
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			texts.add(text(adapter.getView(i, null, list), id));
		return texts;
	}

	static Intent shared(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The share chooser wraps the app's own intent in EXTRA_INTENT; that inner intent holds
		// the shared text.
		return (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	//the Hall of Fame tab's row, tapped: the player's page
	HallofFameActivity player(int row) throws Exception {
		HallOfFameFragment hof = (HallOfFameFragment) tab(R.id.btnPoints);
		ListView players = list(hof.getListView(), 3);
		// A fresh row view, with the same number as position and id, as the list gives on a tap.
		players.performItemClick(players.getAdapter().getView(row, null, players), row, row);
		// The player's page is built from the intent the tap started, then idled so its first
		// tab's fragment is in place.
		HallofFameActivity page = Robolectric.buildActivity(HallofFameActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	void open(HallofFameActivity page, String name) {
		LinearLayout tabs = (LinearLayout) page.findViewById(R.id.header_app);
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (text(tabs.getChildAt(i), R.id.tab_name).equals(name))
				tabs.getChildAt(i).findViewById(R.id.tab_name).performClick();
	}

	@Test
	public void newsStoriesAndAStorysPage() throws Exception {
		News_Fragment news = (News_Fragment) tab(R.id.btnNews);
		ListView stories = list(news.getListView(), 3);
		assertEquals("11 Mar 2015", text(stories.getAdapter().getView(1, null, stories), R.id.txtNewsDate));
		// Tapping the second story swaps the frame to its page.
		stories.performItemClick(stories.getAdapter().getView(1, null, stories), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
		assertTrue(page instanceof NewsPage_Fragment);
		assertEquals("Sangakkara makes it four hundreds in a row", text(page.getView(), R.id.txtHeading));
		assertEquals("11 Mar 2015", text(page.getView(), R.id.txtDate));
	}

	@Test
	public void aPlayerOfTheHallOfFameOpensThePlayersPage() throws Exception {
		HallOfFameFragment hof = (HallOfFameFragment) tab(R.id.btnPoints);
		ListView players = list(hof.getListView(), 3);
		assertEquals("Wasim Akram", text(players.getAdapter().getView(1, null, players), R.id.PlayerName));
		players.performItemClick(players.getAdapter().getView(1, null, players), 1, 1);
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(HallofFameActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("10002", page.getStringExtra("playerID"));
		assertEquals("10002.jpg", page.getStringExtra("player_icon"));
		assertEquals("Wasim Akram", page.getStringExtra("playername"));
		assertEquals("Pakistan", page.getStringExtra("team_name"));
	}

	@Test
	public void thePlayersPageShowsBioStatsRecentProfileAndCareer() throws Exception {
		HallofFameActivity page = player(1);
		assertEquals("Wasim Akram", text(page, R.id.PlayerName));
		assertEquals("Pakistan", text(page, R.id.TeamName));
		ListView bio = list((ListView) page.findViewById(R.id.biolist), 4);
		assertEquals("[Full name, Born, Age, Playing role]", column(bio, R.id.Tag_name).toString());
		// The age is worked out, so only its form is checked here: years and days.
		assertTrue(column(bio, R.id.Tag_detail).get(2).matches("\\d+ Years \\d+ Day\\(s\\)"));

		open(page, "STATS");
		// STATS reuses the bio list with a stats adapter; waiting on its class tells the old rows
		// from the new.
		ListView stats = list(bio, ListHOFStatsAdapter.class);
		// First-class figures come first; tapping hof_carrot switches to Test figures.
		await(() -> column(stats, R.id.Stats1).get(0).equals("257"));
		assertEquals("1st Class", text(page, R.id.stats1));
		((HOFBioFragment) page.getSupportFragmentManager().findFragmentById(R.id.frame_container)).hof_carrot.performClick();
		assertEquals("Test", text(page, R.id.stats1));
		assertEquals("[104, 2898, 22.64]", column(stats, R.id.Stats1).toString());
		// The third column holds a dash in every row.
		assertEquals("[-, -, -]", column(stats, R.id.Stats3).toString());
		page.findViewById(R.id.tvBOWLING).performClick();
		// The bowling heading reloads the list with bowling figures such as Wickets.
		await(() -> column(stats, R.id.TagName).contains("Wickets"));

		open(page, "RECENT");
		ListView recent = list(bio, ListHOFRecentAdapter.class);
		assertEquals("England", text(recent.getAdapter().getView(1, null, recent), R.id.tvRplayerfours));
		open(page, "PROFILE");
		await(() -> text(page, R.id.profile_txt).startsWith("The Sultan of Swing"));
		// The profile text is shown once it has loaded.
		assertEquals(View.VISIBLE, page.findViewById(R.id.profile_txt).getVisibility());
		open(page, "CAREER");
		assertEquals("Test debut", column(list(bio, ListHOFCareerAdapter.class), R.id.career_header).get(0));
	}

	@Test
	public void eachRowOfThePlayersPagePopupOpensItsOwnRadioStation() throws Exception {
		tab(R.id.btnFixtures);
		// Loading the fixtures tab first fills the shared BaseActivity.headerMenuItems with two
		// entries before the player's page opens.
		await(() -> BaseActivity.headerMenuItems.size() == 2);
		HallofFameActivity page = player(1);
		page.findViewById(R.id.btnTv).performClick();
		// Tapping TV and then radio starts the first station, FM 101.
		page.findViewById(R.id.btnRadio).performClick();
		assertEquals("FM 101", shadowOf(page).getNextStartedActivity().getStringExtra("radioFreq"));
		((LinearLayout) page.findViewById(R.id.llPupup)).getChildAt(1).performClick();
		Intent radio = shadowOf(page).getNextStartedActivity();
		assertEquals("FM 93", radio.getStringExtra("radioFreq"));
		assertEquals("http://streams.crickit.example/radio/fm93.mp3", radio.getStringExtra("radioUrl"));
	}

	@Test
	public void theAgeIsWorkedOutFromTheBirthDate() throws Exception {
		String players = data("players.txt");
		Calendar born = Calendar.getInstance();
		born.add(Calendar.YEAR, -30);
		born.add(Calendar.DAY_OF_YEAR, -40);
		// A birth date 30 years and 40 days back, written in the same English month-name form as
		// the feed's date it replaces.
		String date = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).format(born.getTime());
		feeds.update("players.txt", players.replace("June 3, 1966", date));
		try {
			ListView bio = list((ListView) player(1).findViewById(R.id.biolist), 4);
			// 39 to 41 days are allowed, a day either side of 40.
			assertTrue(column(bio, R.id.Tag_detail).get(2).matches("30 Years (39|40|41) Day\\(s\\)"));
		} finally {
			// The shipped players file is put back for later tests.
			feeds.update("players.txt", players);
		}
	}

	@Test
	public void compareTwoPlayersSwapOneAndRefuseTheSamePlayer() throws Exception {
		HallofFameActivity page = player(1);
		list((ListView) page.findViewById(R.id.biolist), 4);
		page.findViewById(R.id.Campare_btn).performClick();
		ListView choose = (ListView) page.findViewById(R.id.biolist);
		// The choice lists two players; the one whose page this is is left out.
		await(() -> choose.getAdapter() instanceof ListHOFCompareAddAdapter && choose.getAdapter().getCount() == 2);
		assertEquals("[Imran Khan, Sachin Tendulkar]", column(choose, R.id.tvPlayerName).toString());
		// Picking the first opens the comparison, with the page's player in the first column and
		// the pick in the second.
		choose.performItemClick(choose.getAdapter().getView(0, null, choose), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();

		final HOFCompareResultFragment compare = (HOFCompareResultFragment) page.getSupportFragmentManager()
				.findFragmentById(R.id.frame_container);
		ListView figures = list(compare.lvCompareList, 3);
		assertEquals("[104, 2898, 22.64]", column(figures, R.id.tvCDP1).toString());
		assertEquals("[Matches, Runs, Average]", column(figures, R.id.tvCDPM).toString());
		assertEquals("[88, 3807, 37.69]", column(figures, R.id.tvCDP2).toString());
		compare.tvBowling.performClick();
		// Bowling figures replace batting ones for both players.
		await(() -> column(compare.lvCompareList, R.id.tvCDP2).contains("362"));

		compare.imgAddTCP1.performClick();
		final ListView others = compare.lvCompareList;
		await(() -> others.getAdapter() instanceof ListHOFCompareAddAdapter);
		// Replacing player one lists everyone but player two, so the player being replaced is
		// offered again.
		assertEquals("[Wasim Akram, Sachin Tendulkar]", column(others, R.id.tvPlayerName).toString());
		// Its name view is given id 10001, so the click picks that id; the page refuses it with a
		// toast.
		View imran = others.getAdapter().getView(0, null, others);
		((android.widget.TextView) imran.findViewById(R.id.tvPlayerName)).setTag("10001");
		others.performItemClick(imran, 0, 0);
		assertEquals("Kindly Select Another Player", ShadowToast.getTextOfLatestToast());
		others.performItemClick(others.getAdapter().getView(1, null, others), 1, 1);
		// The other row becomes player one and the figures reload for him.
		assertEquals("Sachin Tendulkar", text(compare.getView(), R.id.tvCompareP1));
		await(() -> column(compare.lvCompareList, R.id.tvCDP1).contains("46"));
		open(page, "T20IS");
		// The T20IS tab reloads the comparison with that format's figures.
		await(() -> column(compare.lvCompareList, R.id.tvCDP1).contains("12.00"));
	}

	@Test
	public void sharingALiveMatchAndAPlayerReachesTheFacebookStandIn() throws Exception {
		Home_FixtureFragment fixtures = (Home_FixtureFragment) tab(R.id.btnFixtures);
		await(() -> fixtures.listView != null && fixtures.listView.getAdapter() != null && fixtures.listView.getAdapter().getCount() == 4);
		fixtures.listView.getAdapter().getView(1, null, fixtures.listView).findViewById(R.id.btnShare).performClick();
		// Sharing the live row sends a text that begins with the promotional line and the match
		// heading.
		assertTrue(shared(home).getStringExtra(Intent.EXTRA_TEXT).startsWith(
				"Enjoying every shot, of AUS VS ENG with Zong CricKit Live Streaming App for Cricket World Cup 2015\nAUS VS ENG"));

		HallofFameActivity page = player(2);
		page.findViewById(R.id.Share_btn).performClick();
		// A player is shared with name and team on two lines as the subject.
		assertEquals("Sachin Tendulkar\nIndia", shared(page).getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
