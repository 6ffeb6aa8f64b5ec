/*
 * Once the activity exists, fetches points.txt with a dt timestamp. For each team object it copies
 * nine fields into a map, then hands the list and this fragment to CustomPoolListAdapter.
 */
package com.telnerix.crickit;

import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

//The standings of the points table
public class PoolFragment extends BaseListFragment {
	CommonRequest webRequest;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		webRequest = new CommonRequest(getActivity());
		webRequest.setUrl(BaseActivity.url + "points.txt?dt=" + BaseActivity.getDate());
		webRequest.setProgressTitle("Please wait");
		webRequest.setKey("points");
		// The cast needs PoolActivity as the host, otherwise it throws ClassCastException. The
		// activity is stored, but CommonRequest delivers to the fragment first, so PoolActivity's
		// onTaskComplete is not called for this request.
		webRequest.setActivity((PoolActivity) getActivity());
		webRequest.setFragment(this);
		webRequest.execute();
	}

	@Override
	public void onTaskComplete(String result, String key) {
		if (result == null) {
			BaseActivity.printLog("ServiceHandler", "Couldn't get any data from the url");
			return;
		}
		try {
			JSONArray jsonMainNode = new JSONArray(result);
			LinkedList<HashMap<String, String>> standings = new LinkedList<HashMap<String, String>>();
			for (int i = 0; i < jsonMainNode.length(); i++) {
				JSONObject c = jsonMainNode.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				for (String tag : new String[] { BaseActivity.TAG_team, BaseActivity.TAG_matches, BaseActivity.TAG_won,
						BaseActivity.TAG_loss, BaseActivity.TAG_points, BaseActivity.TAG_runrate, BaseActivity.TAG_tie,
						BaseActivity.TAG_no_result, BaseActivity.TAG_image })
					map.put(tag, c.getString(tag));
				standings.add(map);
			}
			setListAdapter(new CustomPoolListAdapter(getActivity(), standings, this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
