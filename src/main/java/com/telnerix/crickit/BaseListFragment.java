package com.telnerix.crickit;

import android.support.v4.app.ListFragment;

//A list screen part that receives its CommonRequest's answers
public abstract class BaseListFragment extends ListFragment {

	public abstract void onTaskComplete(String result, String key);
}
