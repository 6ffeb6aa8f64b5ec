package com.telnerix.crickit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import feedserver.FeedServer;

import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The tests' base: the feed stand-in, run in-process once, with the app's setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	/**
	 * Static, so one server serves every test class in the JVM and is started only once.
	 */
	protected static FeedServer feeds;

	@BeforeClass
	public static void startFeeds() throws Exception {
		// Each subclass runs this @BeforeClass again; the null check makes later runs reuse the
		// running server.
		if (feeds == null) {
			feeds = new FeedServer();
			System.setProperty("crickit.feeds", feeds.base());
		}
	}

	/** Lets the main looper run until the app's requests have given what is asked for. */
	protected static void await(Callable<Boolean> done) throws Exception {
		// Polls for at most 15 s. Each pass runs the queued main-looper tasks, then checks.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Results that background requests post back run only when the looper is idled, so
			// this comes before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call())
				return;
			// The deadline is checked after the condition, so a pass that succeeds late still
			// counts.
			if (System.currentTimeMillis() > end)
				fail("timed out");
			// The sleep gives the app's request threads time to answer between passes.
			Thread.sleep(20);
		}
	}

	protected static DetailMatchActivity openMatch(String matchID, String isLive, String seriesType) throws Exception {
		return startMatch(matchID, isLive, seriesType).get();
	}

	/** A match's page as a fixture row starts it; the device lists the app's task, as Android does. */
	protected static ActivityController<DetailMatchActivity> startMatch(String matchID, String isLive, String seriesType) throws Exception {
		// setTasks replaces the whole list, leaving DetailMatchActivity as the only task, on top.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), DetailMatchActivity.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		Intent in = new Intent(RuntimeEnvironment.getApplication(), DetailMatchActivity.class);
		in.putExtra("matchID", matchID);
		in.putExtra("isLive", isLive);
		in.putExtra("seriesType", seriesType);
		final ActivityController<DetailMatchActivity> match = Robolectric.buildActivity(DetailMatchActivity.class, in).setup();
		// The heading is empty until the match feed's first answer has been shown.
		await(() -> ((TextView) match.get().findViewById(R.id.tvMatchHeading)).getText().length() > 0);
		return match;
	}

	/** A data file of the feed stand-in as it ships. */
	protected static String data(String file) {
		// The \A delimiter makes the whole stream one token. An empty file makes next() throw, and
		// a missing file makes the Scanner constructor throw.
		return new Scanner(AppCase.class.getResourceAsStream("/feedserver/data/" + file), "UTF-8").useDelimiter("\\A").next();
	}

	protected static String text(Activity activity, int id) {
		// Looks up from the decor view, so views of attached fragments are found too.
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
