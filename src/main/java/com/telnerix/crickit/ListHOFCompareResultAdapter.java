/*
 * Lays out a comparison one statistic per row: each map supplies the first player's value, a
 * middle label and the second player's value, set into three text views. For example a map holding
 * "50" under the first key, "Runs" under the label key and "42" under the second key gives a row
 * reading 50, Runs, 42. Rows follow list order with no header row.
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

public class ListHOFCompareResultAdapter extends BaseAdapter {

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
	public ListHOFCompareResultAdapter(Context context, List<String> log) {

	}

	public ListHOFCompareResultAdapter(Context context,
			ArrayList<HashMap<String, String>> d) {
		_inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		items = d;
		_context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		HashMap<String, String> comparedata = new HashMap<>();
		// Position n reads map n; a position at or past the list size makes ArrayList.get throw
		// IndexOutOfBoundsException.
		comparedata = items.get(position);
		row = _inflater.inflate(R.layout.listcellcomapreplayer, parent, false);
		// Holds the last position drawn and nothing more.
		_position = position;

		TextView tv1 = (TextView) row.findViewById(R.id.tvCDP1);
		tv1.setText(comparedata.get(BaseActivity.TAG_HOFCOMPAREP1));
				
		
		TextView tv2 = (TextView) row.findViewById(R.id.tvCDPM);
		// The middle view shows the name of the statistic both players are compared on.
		tv2.setText(comparedata.get(BaseActivity.TAG_HOFCOMPARETAG));
		
		
		TextView tv3 = (TextView) row.findViewById(R.id.tvCDP2);
		tv3.setText(comparedata.get(BaseActivity.TAG_HOFCOMPAREP2));
		
		return row;
		
	
}

}
