/*
 * Draws per-over figures as a chart with one series per innings. onCreate gets the series from the
 * overridable innings(), converts each with values() using the key from figure(), takes each team
 * name from its series' first row, and then hands both arrays to ChartView. Subclasses change the
 * data source, the title, the key and bar versus line drawing by overriding innings, title, figure
 * and lines.
 */
package com.graphs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import com.telnerix.crickit.BaseActivity;

import java.util.HashMap;
import java.util.List;

//The bar graph: runs per over, one bar per innings
public class GeneratedChartDemo extends Activity {
	static final int[] COLOURS = { Color.rgb(0, 51, 102), Color.rgb(204, 0, 0) };
	float[][] values;
	String[] teams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<HashMap<String, String>>[] innings = innings();
		values = new float[innings.length][];
		teams = new String[innings.length];
		for (int i = 0; i < innings.length; i++) {
			values[i] = values(innings[i]);
			// An absent or empty innings gets a blank team name, so onDraw still has a label for
			// every series.
			teams[i] = innings[i] == null || innings[i].isEmpty() ? "" : innings[i].get(0).get(BaseActivity.TAG_TEAMNAM);
		}
		setTitle(title());
		setContentView(new ChartView(this));
	}

	@SuppressWarnings("unchecked")
	List<HashMap<String, String>>[] innings() {
		return new List[] { BaseActivity.graphrItems_in1, BaseActivity.graphrItems_in2 };
	}

	String title() {
		return "Runs per over";
	}

	boolean lines() {
		return false;
	}

	//the figure drawn for each over: its runs
	String figure() {
		return BaseActivity.TAG_RUNS;
	}

	//the figure of each over, in the feed's order
	float[] values(List<HashMap<String, String>> overs) {
		// A null innings yields a zero-length array, so onDraw draws nothing for it. A figure that
		// is missing or not a number makes parseFloat throw.
		float[] runs = new float[overs == null ? 0 : overs.size()];
		for (int i = 0; i < runs.length; i++)
			runs[i] = Float.parseFloat(overs.get(i).get(figure()));
		return runs;
	}

	class ChartView extends View {
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ChartView(Context context) {
			super(context);
			setBackgroundColor(Color.WHITE);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// max and overs both start at 1, so step and scale never divide by zero when every
			// series is empty or all zero.
			float max = 1;
			int overs = 1;
			for (float[] series : values) {
				overs = Math.max(overs, series.length);
				for (float v : series)
					max = Math.max(max, v);
			}
			float left = 60, bottom = getHeight() - 60, top = 80, right = getWidth() - 20;
			// Example: a 1000-pixel-wide view with 20 overs gives step (980 - 60) / 20 = 46. A top
			// figure of 200 on a 1000-pixel-high view gives scale (940 - 80) / 200 = 4.3 pixels
			// per run.
			float step = (right - left) / overs, scale = (bottom - top) / max;
			paint.setColor(Color.BLACK);
			paint.setTextSize(24);
			canvas.drawLine(left, bottom, right, bottom, paint);
			canvas.drawLine(left, top, left, bottom, paint);
			canvas.drawText("Overs", (left + right) / 2, bottom + 45, paint);
			canvas.drawText("Runs " + (int) max, 5, top - 45, paint);
			for (int s = 0; s < values.length; s++) {
				paint.setColor(COLOURS[s % COLOURS.length]);
				paint.setStrokeWidth(4);
				// Labels are spaced half the plot width apart, in series order.
				canvas.drawText(teams[s], left + 10 + s * (right - left) / 2, top - 12, paint);
				for (int i = 0; i < values[s].length; i++) {
					float x = left + i * step, y = bottom - values[s][i] * scale;
					// Bars split each over's slot in half: series 0 on the left, series 1 on the
					// right. Lines run from the previous figure, or from the baseline for the
					// first over, to this over's figure one step to the right, so over i ends at x
					// + step.
					if (!lines())
						canvas.drawRect(x + s * step / 2, y, x + (s + 1) * step / 2, bottom, paint);
					else if (i > 0)
						canvas.drawLine(x, bottom - values[s][i - 1] * scale, x + step, y, paint);
					else
						canvas.drawLine(x, bottom, x + step, y, paint);
				}
			}
		}
	}
}
