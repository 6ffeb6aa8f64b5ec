/*
 * Draws a list whose first row is a header layout and whose other rows each show four values of
 * one recent entry held in a map. Because the header takes position 0, getCount adds one to the
 * list size and getView reads the map at position minus one, so those two offsets must always
 * change together. The header row is inflated with no data bound to it.
 */
package com.telnerix.crickit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListHOFRecentAdapter extends BaseAdapter {

	String pool;
	private LayoutInflater _inflater;
	private ArrayList<HashMap<String, String>> items;
	private int _position;
	private Context _context;
	/**
	 * Reassigned on each detail row, so these refer to the views of the latest detail row drawn.
	 */
	TextView tvRplayerRun,tvRplayerBall,tvRplayerfours,tvRplayerSixes;
	ImageLoader imageLoader;

	/**
	 * Ignores both arguments and sets no field.
	 */
	public ListHOFRecentAdapter(Context context, List<String> log) {

	}

	public ListHOFRecentAdapter(Context context,
			ArrayList<HashMap<String, String>> d) {
		_inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		items = d;
		_context = context;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	/**
	 * For example three maps give four rows: the header at position 0 and maps 0 to 2 at positions
	 * 1 to 3.
	 */
	@Override
	public int getCount() {
		// one extra row for the header at position 0
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		

		// Position 0 is reserved for the header, whatever the list holds, even when it is empty.
		if (position == 0) {
			
			// The header gets no tag, so only detail rows carry a position tag.
			row = _inflater.inflate(R.layout.hofrecentfragment, parent, false);
			
			

		} else {
			HashMap<String, String> message = new HashMap<>();
			// Shift by one past the header: position 1 reads map 0, and the last position reads
			// the last map.
			message = items.get(position - 1);

			row = _inflater.inflate(R.layout.listcellhofrecentdetail, parent,
					false);
			// The tag stores the list position, which is the map index plus one.
			row.setTag(position);

			tvRplayerRun = (TextView) row.findViewById(R.id.tvRplayerRun);
			tvRplayerBall = (TextView) row.findViewById(R.id.tvRplayerBall);
			tvRplayerfours = (TextView) row.findViewById(R.id.tvRplayerfours);
			tvRplayerSixes = (TextView) row.findViewById(R.id.tvRplayerSixes);
			
			BaseActivity.TypeFace_bodyFont(tvRplayerRun, _context.getAssets());
			BaseActivity.TypeFace_bodyFont(tvRplayerBall, _context.getAssets());
			BaseActivity.TypeFace_bodyFont(tvRplayerfours, _context.getAssets());
			BaseActivity.TypeFace_bodyFont(tvRplayerSixes, _context.getAssets());
					
			
			// View names do not match the keys: in order the four views show the batbowl, team,
			// opposition and match date values.
			tvRplayerRun.setText(message.get(BaseActivity.TAG_RECENT_BATBOWL));
			tvRplayerBall.setText(message.get(BaseActivity.TAG_RECENT_TEAM));
			tvRplayerfours.setText(message.get(BaseActivity.TAG_RECENT_OPPOSITION));
			
			tvRplayerSixes.setText(message.get(BaseActivity.TAG_RECENT_MATCHDATE));
			
			// Set only for detail rows, so drawing the header leaves the previous value in place.
			_position = position;
		}

		return row;
	}

}
