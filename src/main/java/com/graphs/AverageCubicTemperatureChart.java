package com.graphs;

import android.content.Context;
import android.content.Intent;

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

	//running total of the runs per over
	@Override
	float[] values(List<HashMap<String, String>> overs) {
		float[] total = super.values(overs);
		for (int i = 1; i < total.length; i++)
			total[i] += total[i - 1];
		return total;
	}
}
