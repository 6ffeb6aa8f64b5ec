package com.telnerix.crickit;

import android.support.v4.app.Fragment;

//A screen part that receives its CommonRequest's answers
public abstract class BaseFragment extends Fragment {

	public abstract void onTaskComplete(String result, String key);
}
