/*
 * Fetches the knockout fixture list from the server and shows it in a list view. onCreateView
 * starts a CommonRequest keyed "knockout" and registers this fragment on it; the response is
 * delivered to onTaskComplete. onTaskComplete turns each JSON array element into a map of match,
 * details, date and time, then hands the rows to a CustomPoolListAdapter. The hosting activity is
 * cast to BaseActivity and PoolActivity, so the fragment must live in a PoolActivity.
 */
package com.telnerix.crickit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class knockoutFragment extends BaseListFragment {
     
	CommonRequest webRequest;
	LinkedList<HashMap<String, String>> menuItems,toloadItems;
	HashMap<String, String> map;
	ListView knockoutList;
	Fragment fragment = null;
	String pool;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_knockout, container,
				false);
		webRequest = new CommonRequest(getActivity());
		// BaseActivity.getDate() is appended as the dt query parameter, giving a URL of the form
		// base?dt=date.
		webRequest.setUrl(((BaseActivity) getActivity()).getURL_Knockout()
				+ "?dt=" + BaseActivity.getDate());
		webRequest.setProgressTitle("Please wait");
		webRequest.setKey("knockout");
		webRequest.setActivity((PoolActivity) getActivity());
		webRequest.setFragment(this);
		webRequest.execute();
		// The list uses the platform list id, and onTaskComplete later sets its adapter.
		knockoutList = (ListView) view.findViewById(android.R.id.list);
		return view;
	}

	@Override
	public void onTaskComplete(String result, String key) {
		BaseActivity.printLog("onTaskComplete", key+"Start "+this);
		// A null result is only logged, and the list keeps whatever it showed before.
		if (result != null) {
			JSONArray jsonMainNode;
			try {
				jsonMainNode=new JSONArray(result);
				// Each successful response builds a fresh row list. If any object lacks one of the
				// four keys, getString throws and the catch drops the whole update, so no new
				// adapter is set.
				menuItems = new LinkedList<HashMap<String, String>>();
				for (int i = 0; i < jsonMainNode.length(); i++) {
					final JSONObject c = jsonMainNode.getJSONObject(i);

					map = new HashMap<String, String>();
					map.put(BaseActivity.TAG_match, c.getString(BaseActivity.TAG_match));
					map.put(BaseActivity.TAG_details, c.getString(BaseActivity.TAG_details));
					map.put(BaseActivity.TAG_date, c.getString(BaseActivity.TAG_date));
					map.put(BaseActivity.TAG_time, c.getString(BaseActivity.TAG_time));
					// adding row map to the list
					menuItems.add(map);
				}
				// Rows keep the server's array order.
				CustomPoolListAdapter baseAdapter = new CustomPoolListAdapter(getActivity(), menuItems,this);
				knockoutList.setAdapter(baseAdapter);
			}catch(Exception e){
				e.printStackTrace();
			}

		} else {
			BaseActivity.printLog("ServiceHandler", "Couldn't get any data from the url");
		}
		
	}
	
	
}
