package com.graphs;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.LinkedList;

//A chart of a match's overs: the intent of the screen that draws it
public interface IDemoChart {

	Intent execute(Context context, LinkedList<HashMap<String, String>> innings1,
			LinkedList<HashMap<String, String>> innings2);
}
