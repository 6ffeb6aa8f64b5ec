package com.telnerix.crickit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import feedserver.FeedServer;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tests' base: the feed stand-in, run in-process once, with the app's setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	static FeedServer feeds;

	@BeforeClass
	public static void startFeeds() throws Exception {
		if (feeds == null) {
			feeds = new FeedServer();
			System.setProperty("crickit.feeds", feeds.base());
		}
	}

	/** Lets the main looper run until the app's requests have given what is asked for. */
	static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(20);
		}
	}
}
