/*
 * Opens a finished match's page, taps its two chart buttons and checks the series each chart
 * activity reads from the intent it was started with: the worm holds running totals, the bars each
 * over's runs.
 */
package com.graphs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telnerix.crickit.AppCase;
import com.telnerix.crickit.DetailMatchActivity;
import com.telnerix.crickit.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GraphsTest extends AppCase {

	/**
	 * Taps a chart button and idles the main looper until the page has started an activity; the
	 * one-slot array lets the lambda hand the intent out.
	 */
	Intent chart(final DetailMatchActivity match, int button) throws Exception {
		match.findViewById(button).performClick();
		final Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(match).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void theWormAndTheBarsAreDrawnFromTheOversFeed() throws Exception {
		DetailMatchActivity match = openMatch("101", "NO", "fullDetail");
		Intent worm = chart(match, R.id.imgscoreshare);
		assertEquals(AverageCubicTemperatureChart.class.getName(), worm.getComponent().getClassName());
		AverageCubicTemperatureChart lines = Robolectric.buildActivity(AverageCubicTemperatureChart.class, worm).setup().get();
		assertArrayEquals(new float[] { 4, 10, 13, 21, 26, 33, 35, 44, 50, 60 }, lines.values[0], 0);
		// the second innings starts with five penalty runs that no over's runs hold
		assertArrayEquals(new float[] { 7, 12, 13, 20, 24, 27, 33, 35 }, lines.values[1], 0);
		assertEquals("IND", lines.teams[0]);

		Intent bars = chart(match, R.id.imgscoregrap);
		GeneratedChartDemo demo = Robolectric.buildActivity(GeneratedChartDemo.class, bars).setup().get();
		// The bars are the worm's steps: 4, then 4+6=10, then 10+3=13 in the first innings.
		assertArrayEquals(new float[] { 4, 6, 3, 8, 5, 7, 2, 9, 6, 10 }, demo.values[0], 0);
		assertArrayEquals(new float[] { 2, 5, 1, 7, 4, 3, 6, 2 }, demo.values[1], 0);
	}
}
