/*
 * Drives the home activity under Robolectric and checks its controls. Header popup rows start the
 * live TV screen with channel extras, and the radio button starts the radio player. Tab buttons
 * swap fragments in frame_container, and back returns to fixtures. The drawer opens and closes by
 * drawing frames. A menu row toggles the push preference, and each settings page opens in a real
 * SettingDetails. shown must follow each click, because fragment transactions only commit once the
 * main looper runs.
 */
package com.telnerix.crickit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTabsTest extends AppCase {

	/**
	 * Idling the main looper first commits any fragment transaction a click queued; without it the
	 * lookup would still return the previous fragment.
	 */
	Fragment shown(Home_tabs home) {
		shadowOf(Looper.getMainLooper()).idle();
		return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	@Test
	public void headerChannelsTvRadioAndTabs() throws Exception {
		final Home_tabs home = Robolectric.buildActivity(Home_tabs.class).setup().get();
		final LinearLayout popup = (LinearLayout) home.findViewById(R.id.llPupup);
		// The channel rows are added asynchronously, so the test waits for two children before
		// reading the second one, index 1.
		await(() -> popup.getChildCount() == 2);
		assertEquals("Ten Sports", ((TextView) popup.getChildAt(1)).getText().toString());

		home.findViewById(R.id.btnTv).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.rlPupup).getVisibility());
		popup.getChildAt(1).performClick();
		// getNextStartedActivity removes the intent it returns, so the radio check below sees only
		// the radio intent and not this one.
		Intent tv = shadowOf(home).getNextStartedActivity();
		assertEquals(LiveTvActivity.class.getName(), tv.getComponent().getClassName());
		assertEquals("Ten Sports", tv.getStringExtra("Channel"));
		assertEquals("http://streams.crickit.example/live/tensports.m3u8?ch=2", tv.getStringExtra("tvUrl"));

		home.findViewById(R.id.btnRadio).performClick();
		Intent radio = shadowOf(home).getNextStartedActivity();
		assertEquals(Radio_Player.class.getName(), radio.getComponent().getClassName());
		assertEquals("FM 101", radio.getStringExtra("radioFreq"));
		assertEquals("http://streams.crickit.example/radio/fm101.mp3", radio.getStringExtra("radioUrl"));

		// Fixtures is the starting fragment, and the test expects each tab opened from it to be
		// undone by a single back press.
		assertTrue(shown(home) instanceof Home_FixtureFragment);
		home.findViewById(R.id.btnNews).performClick();
		assertTrue(shown(home) instanceof News_Fragment);
		home.onBackPressed();
		assertTrue(shown(home) instanceof Home_FixtureFragment);
		home.findViewById(R.id.btnPoints).performClick();
		assertTrue(shown(home) instanceof HallOfFameFragment);
		home.onBackPressed();
		assertTrue(shown(home) instanceof Home_FixtureFragment);
	}

	//the drawer slides as frames are drawn
	static void frames(View root) {
		// Sixty steps of 16 ms advance the clock by 960 ms in all, drawing the decor view into a
		// bitmap of its own size after each step.
		android.graphics.Canvas canvas = new android.graphics.Canvas(
				android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(canvas);
		}
	}

	@Test
	public void sideMenuDrawerPushSwitchAndSettingsPages() throws Exception {
		Home_tabs home = Robolectric.buildActivity(Home_tabs.class).setup().get();
		home.findViewById(R.id.btnMenu).performClick();
		frames(home.getWindow().getDecorView());
		assertTrue(home.mDrawer.isDrawerOpen(Gravity.LEFT));
		home.findViewById(R.id.btnMenu).performClick();
		frames(home.getWindow().getDecorView());
		assertFalse(home.mDrawer.isDrawerOpen(Gravity.LEFT));

		// The menu list is the drawer's second child; its row 1 holds the push button and rows 2
		// to 4 open the three settings pages in the order of pages.
		ListView menu = (ListView) home.mDrawer.getChildAt(1);
		View push = menu.getAdapter().getView(1, null, menu).findViewById(R.id.btnPush);
		push.performClick();
		assertEquals("OFF", home.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("pushbtn", ""));
		push.performClick();
		assertEquals("ON", home.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("pushbtn", ""));

		String[][] pages = { { "Disclaimer", "not responsible" }, { "About US", "Zong's cricket app" },
				{ "Terms & Conditions", "data charges" } };
		// Declared outside the loop so that afterwards it holds the last page, Terms & Conditions,
		// whose text the recreate below expects.
		ActivityController<SettingDetails> details = null;
		for (int i = 0; i < pages.length; i++) {
			menu.getAdapter().getView(2 + i, null, menu).performClick();
			Intent page = shadowOf(home).getNextStartedActivity();
			assertEquals(pages[i][0], page.getStringExtra("setting_name"));
			details = Robolectric.buildActivity(SettingDetails.class, page).setup();
			final TextView text = (TextView) details.get().findViewById(R.id.txtvalue);
			final String expected = pages[i][1];
			await(() -> text.getText().toString().contains(expected));
		}
		//turned, the page is built anew
		final SettingDetails turned = details.recreate().get();
		// recreate returns a new activity, so the text is looked up on turned; the TextView
		// captured in the loop belongs to the old instance.
		await(() -> text(turned, R.id.txtvalue).contains("data charges"));
	}
}
