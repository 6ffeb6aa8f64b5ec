/*
 * Builds one list row per map in the supplied list, showing a career header and a detail text
 * taken from two keys of that map in the body font. The two-argument constructor stores the list
 * and context and sets up the shared image loader; getCount and getView then both index that same
 * list, so list position n always shows map n.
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

public class ListHOFCareerAdapter extends BaseAdapter {

	String pool;
	private LayoutInflater _inflater;
	private ArrayList<HashMap<String, String>> items;
	private int _position;
	private Context _context;
	ImageLoader imageLoader;
	/**
	 * Overwritten on every getView call, so these hold the views of the most recently drawn row.
	 */
	TextView Tag_name,Tag_detail;
	/**
	 * Ignores both arguments and sets no field.
	 */
	public ListHOFCareerAdapter(Context context, List<String> log) {
		

	}

	public ListHOFCareerAdapter(Context context,
			ArrayList<HashMap<String, String>> d) {
		_inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		items = d;
		_context= context;
		// getInstance returns the library's single shared loader, so init here configures that one
		// instance.
		imageLoader = ImageLoader.getInstance();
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
		// The position doubles as the id, so a row's id changes when earlier maps are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		HashMap<String, String> message = new HashMap<>();
		// A key missing from the map gives null, which a TextView shows as empty text.
		message = items.get(position);
		
		
		
		
		// A fresh row is inflated on every call; passing false leaves attaching the row to the
		// list itself.
		row = _inflater.inflate(R.layout.listcellhofcareer, parent,
				false);
		row.setTag(position);
		
		Tag_name = (TextView)row.findViewById(R.id.career_header);
		
		Tag_detail = (TextView)row.findViewById(R.id.career_detail);
		
		
		
		BaseActivity.TypeFace_bodyFont(Tag_name, _context.getAssets());
		BaseActivity.TypeFace_bodyFont(Tag_detail, _context.getAssets());
		
		
		Tag_name.setText( message.get(BaseActivity.TAG_CAREER_NAME));
		Tag_detail.setText( message.get(BaseActivity.TAG_CAREER_DETAIL));

		// Records only the last position drawn, not a selection.
		_position = position;
		
		return row;
	}

}
