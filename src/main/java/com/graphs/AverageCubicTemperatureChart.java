package com.graphs;

import android.content.Context;
import android.content.Intent;

import com.telnerix.crickit.BaseActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

//The worm: the score at the end of each over, one line per innings
public class AverageCubicTemperatureChart extends GeneratedChartDemo implements IDemoChart {

	@Override
	public Intent execute(Context context, LinkedList<HashMap<String, String>> innings1,
			LinkedList<HashMap<String, String>> innings2) {
		Intent intent = new Intent(context, AverageCubicTemperatureChart.class);
		intent.putExtra("innings1", innings1);
		intent.putExtra("innings2", innings2);
		return intent;
	}

	@Override
	@SuppressWarnings("unchecked")
	List<HashMap<String, String>>[] innings() {
		return new List[] { (List<HashMap<String, String>>) getIntent().getSerializableExtra("innings1"),
				(List<HashMap<String, String>>) getIntent().getSerializableExtra("innings2") };
	}

	@Override
	String title() {
		return "Worm";
	}

	@Override
	boolean lines() {
		return true;
	}

	//the feed's total score at the end of each over
	@Override
	String figure() {
		return BaseActivity.TAG_total_Score;
	}
}
