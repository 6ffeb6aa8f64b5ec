/*
 * Lists the highlight clips of one match inside a list fragment. onCreateView hides the layout's
 * header, stores a highlights URL built from the match id on the host BaseActivity, and starts a
 * CommonRequest keyed "highlight" with both the activity and this fragment attached.
 * onTaskComplete parses the returned JSON array into maps, binds a currentHighlightsListAdapter to
 * the list view and sets the match heading.
 */
package com.telnerix.crickit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class currentHighlight_Fragment extends BaseListFragment {

	Fragment fragment = null;
	TextView tvMatchHeading;
	ListView highlightsList;
	TextView latestDetail, latestHeadline;
	String pool;
	ImageView hdrImg;
	CommonRequest webRequest;
	String matchID;
	LinkedList<HashMap<String, String>> menuItems,toloadItems;
	HashMap<String, String> map;
	
	

	public currentHighlight_Fragment() {
	}

	/**
	 * Only the bundle copy of the id is read in onCreateView. A null id skips the field and the
	 * log but is still stored in the bundle.
	 */
	public currentHighlight_Fragment(String match_ID) {

		if (match_ID != null) {
			matchID = match_ID;
			BaseActivity.printLog("matchID ", "matchID " + matchID);

		}
		// kept for the system, which recreates the fragment through the empty constructor
		Bundle args = new Bundle();
		args.putString("matchID", match_ID);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View view = inflater.inflate(R.layout.activity_highlights, container,
				false); // layout file to use
		matchID = getArguments().getString("matchID");
		RelativeLayout RLheader = (RelativeLayout) view
				.findViewById(R.id.header);
		RLheader.setVisibility(View.GONE);
		((BaseActivity) getActivity()).setURL_Highlight(BaseActivity.url
				+ "highlights_" + matchID + ".txt" + "?dt="
				+ BaseActivity.getDate());
		// For match id 42, the URL is BaseActivity.url + "highlights_42.txt?dt=" followed by
		// BaseActivity.getDate().
		webRequest = new CommonRequest(getActivity());
		webRequest.setUrl(((BaseActivity) getActivity()).getURL_Highlight());
		webRequest.setProgressTitle("Please wait");
		webRequest.setKey("highlight");
		webRequest.setActivity(((BaseActivity) getActivity()));
		webRequest.setFragment(this);
		webRequest.execute();

		highlightsList = (ListView) view.findViewById(android.R.id.list);
		
		tvMatchHeading = (TextView) view.findViewById(R.id.tvMatchHeading);
		BaseActivity.TypeFace_headingFont(tvMatchHeading, getActivity().getAssets());
		return view;
	}

	@Override
	public void onTaskComplete(String result, String key) {

		BaseActivity.printLog("onTaskComplete", key + "Start " + this);
		// The key is not checked, so any non-null result is parsed as a highlights array.
		if (result != null) {

			// A parse error or a missing key stops the loop before the adapter is set, so the list
			// keeps its previous contents.
			try {
				JSONArray jsonMainNode = new JSONArray(result);

				 menuItems = new LinkedList<HashMap<String, String>>();
				for (int i = 0; i < jsonMainNode.length(); i++) {

					JSONObject c = jsonMainNode.getJSONObject(i);
					
				map = new HashMap<String, String>();
					// adding each child node to HashMap key => value
					map.put(BaseActivity.TAG_title, c.getString(BaseActivity.TAG_title));
					map.put(BaseActivity.TAG_pic_link,
							c.getString(BaseActivity.TAG_pic_link));
					map.put(BaseActivity.TAG_video_link,
							c.getString(BaseActivity.TAG_video_link));
					// The description slot holds the match value rather than a description field,
					// so every row carries the match title.
					map.put(BaseActivity.TAG_description,
							c.getString(BaseActivity.TAG_Match));

					menuItems.add(map);

					// The heading is set once per item, so it ends up showing the last item's
					// match value. With an empty array it keeps the layout's text and the adapter
					// gets an empty list.
					tvMatchHeading.setText(c.getString(BaseActivity.TAG_Match));
				}
				
				 currentHighlightsListAdapter adapter = new currentHighlightsListAdapter(getActivity(), menuItems);
			
				highlightsList.setAdapter(adapter);

			} catch (Exception e) {

				e.printStackTrace();
			}

		} else {
			BaseActivity.printLog("ServiceHandler",
					"Couldn't get any data from the url");

		}
	}
}
