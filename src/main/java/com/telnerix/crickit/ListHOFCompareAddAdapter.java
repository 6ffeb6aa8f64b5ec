/*
 * Shows one row per map with a player name and an add image, one row for each map in list order.
 * The name view carries the player id as its tag and the image carries the icon value as its tag.
 * Code holding either view can therefore tell which player the row stands for without asking the
 * adapter, whose getItem gives null.
 */
package com.telnerix.crickit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListHOFCompareAddAdapter extends BaseAdapter {

	String pool;
	private LayoutInflater _inflater;
	private ArrayList<HashMap<String, String>> items;
	private int _position;
	private Context _context;
	ImageLoader imageLoader;
	ImageView imgView,imgview1;

	/**
	 * Ignores both arguments and sets no field.
	 */
	public ListHOFCompareAddAdapter(Context context, List<String> log) {

	}

	public ListHOFCompareAddAdapter(Context context,
			ArrayList<HashMap<String, String>> d) {
		_inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		items = d;
		_context = context;
		imageLoader = ImageLoader.getInstance();
		// Configures the same process-wide loader instance that the other list adapters also
		// initialise.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		return items.size();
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
		HashMap<String, String> message = new HashMap<>();
		message = items.get(position);
		// A new row is built for each call rather than reusing convertView.
		row = _inflater.inflate(R.layout.listcellcompareadd, parent, false);
		_position = position;

		TextView tv = (TextView) row.findViewById(R.id.tvPlayerName);
		tv.setText(message.get(BaseActivity.TAG_HOFPLAYERNAME));
		// The tag holds the player id, not the row position.
		tv.setTag(message.get(BaseActivity.TAG_HOFPLAYERID));
		
		ImageView img =(ImageView)row.findViewById(R.id.imgAdd);
		// The icon value goes only into the tag; nothing here draws it into the image.
		img.setTag(message.get(BaseActivity.TAG_HOFPLAYER_ICON));
		
		return row;
	}

}
