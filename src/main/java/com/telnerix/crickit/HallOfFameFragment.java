/*
 * Once the host activity exists, loads the player list as JSON and turns each object into a
 * GetPhotos holding id, name, icon and team. An inline adapter shows them, inflating hof_row and
 * fetching each icon through the shared ImageLoader. The players list backs both the adapter and
 * the click handler, so a tap at position n opens HallofFameActivity with the n-th player's four
 * fields as extras.
 */
package com.telnerix.crickit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//Home's third tab: the Hall of Fame players, a tap opening the player's page
public class HallOfFameFragment extends BaseListFragment {
	CommonRequest webRequest;
	ArrayList<GetPhotos> players = new ArrayList<GetPhotos>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A new request is sent every time the host activity is created, so the list is fetched
		// again each time.
		webRequest = new CommonRequest(getActivity());
		webRequest.setUrl(BaseActivity.getplayerurl);
		webRequest.setProgressTitle("Please wait");
		webRequest.setKey("players");
		webRequest.setFragment(this);
		webRequest.execute();
	}

	@Override
	public void onTaskComplete(String result, String key) {
		// A failed fetch leaves the list as it was, empty on first load, with only a log line.
		if (result == null) {
			BaseActivity.printLog("ServiceHandler", "Couldn't get any data from the url");
			return;
		}
		try {
			JSONArray jsonMainNode = new JSONArray(result);
			// Cleared first so that a second answer does not append duplicates.
			players.clear();
			for (int i = 0; i < jsonMainNode.length(); i++) {
				JSONObject c = jsonMainNode.getJSONObject(i);
				GetPhotos player = new GetPhotos();
				// getString throws on a missing key; the catch then skips setting an adapter from
				// this answer.
				player.setPlayerID(c.getString(BaseActivity.TAG_HOFPLAYERID));
				player.setPlayername(c.getString(BaseActivity.TAG_HOFPLAYERNAME));
				player.setPlayer_icon(c.getString(BaseActivity.TAG_HOFPLAYER_ICON));
				player.setTeam_name(c.getString(BaseActivity.TAG_HOFTEAM_NAME));
				players.add(player);
			}
			// The layout id 0 is never used, because getView is overridden and builds each row
			// itself.
			setListAdapter(new ArrayAdapter<GetPhotos>(getActivity(), 0, players) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A new row is inflated on every call, and convertView is not reused.
					View row = LayoutInflater.from(getContext()).inflate(R.layout.hof_row, parent, false);
					GetPhotos player = getItem(position);
					TextView name = (TextView) row.findViewById(R.id.PlayerName);
					name.setText(player.getPlayername());
					BaseActivity.TypeFace_headingFont_bold(name, getContext().getAssets());
					// The icon field is appended to getimageurl to form the full image address.
					ImageLoader.getInstance().displayImage(BaseActivity.getimageurl + player.getPlayer_icon(),
							(ImageView) row.findViewById(R.id.hof_pic_frame));
					return row;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The position indexes players directly, matching the adapter built from the same list.
		GetPhotos player = players.get(position);
		Intent in = new Intent(getActivity(), HallofFameActivity.class);
		in.putExtra("playerID", player.getPlayerID());
		in.putExtra("player_icon", player.getPlayer_icon());
		in.putExtra("playername", player.getPlayername());
		in.putExtra("team_name", player.getTeam_name());
		startActivity(in);
	}
}
