/*
 * Fetches news.txt with a dt value that changes each second, copies each item's title,
 * description, picture link and date into a map, and lists the maps through CustomNewsListAdapter.
 * A tap puts NewsPage_Fragment with those four fields in frame_container in place of this list,
 * and adds the swap to the back stack so Back returns to the list.
 */
package com.telnerix.crickit;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

//Home's News tab: the stories, a tap showing the story's page
public class News_Fragment extends BaseListFragment {
	CommonRequest webRequest;
	LinkedList<HashMap<String, String>> newsItems;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		webRequest = new CommonRequest(getActivity());
		webRequest.setUrl(BaseActivity.url + "news.txt?dt=" + BaseActivity.getDate());
		webRequest.setProgressTitle("Please wait");
		webRequest.setKey("news");
		webRequest.setFragment(this);
		webRequest.execute();
	}

	@Override
	public void onTaskComplete(String result, String key) {
		// On failure newsItems keeps its previous value, which is null before the first successful
		// answer.
		if (result == null) {
			BaseActivity.printLog("ServiceHandler", "Couldn't get any data from the url");
			return;
		}
		try {
			JSONArray jsonMainNode = new JSONArray(result);
			newsItems = new LinkedList<HashMap<String, String>>();
			for (int i = 0; i < jsonMainNode.length(); i++) {
				JSONObject c = jsonMainNode.getJSONObject(i);
				HashMap<String, String> map = new HashMap<String, String>();
				for (String tag : new String[] { BaseActivity.TAG_title, BaseActivity.TAG_description,
						BaseActivity.TAG_pic_link, BaseActivity.TAG_NEWS_DATE })
					map.put(tag, c.getString(tag));
				newsItems.add(map);
			}
			setListAdapter(new CustomNewsListAdapter(getActivity(), newsItems));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		HashMap<String, String> story = newsItems.get(position);
		// The story's fields go to newInstance in the order title, date, picture link,
		// description.
		getFragmentManager().beginTransaction().replace(R.id.frame_container,
				NewsPage_Fragment.newInstance(story.get(BaseActivity.TAG_title), story.get(BaseActivity.TAG_NEWS_DATE),
						story.get(BaseActivity.TAG_pic_link), story.get(BaseActivity.TAG_description)))
				.addToBackStack(null).commit();
	}
}
