/*
 * Binds a list of string maps to list rows, one map per row. getView inflates a fresh
 * listcellhofstats row for each position and fills a name view and three stats views from the map
 * entries keyed by BaseActivity constants. It also shades rows by position parity. The map
 * constructor sets the inflater, data and context that getCount and getView rely on, and
 * initializes the shared ImageLoader with default settings.
 */
package com.telnerix.crickit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListHOFStatsAdapter extends BaseAdapter 
{			
	private Context _context;
	private int _position;
	private ArrayList<HashMap<String, String>> items;

	private LayoutInflater _inflater;

	TextView Tag_name,Stats1,Stats2,Stats3;
		
		
	public ListHOFStatsAdapter(Context context, List<String> data) 
	{
		

	}
	
	// The second argument holds one map of stats per row
	public ListHOFStatsAdapter(Context context, ArrayList<HashMap<String, String>> data) 
	{
		// The inflater is fetched once here and reused by every getView call.
		_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items= data;
		_context = context;
		imageLoader= ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so this configures image loading for other
		// screens too, such as NewsPage_Fragment, which calls displayImage without its own init.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {

		// The row count is the size of the list passed to the map constructor.
		return items.size();
	}

	@Override
	public Object getItem(int index)
	{
		return null;
	}
	@Override
	public long getItemId(int position)
	{
		// The position doubles as the row id.
		return position;
	}

	ImageLoader imageLoader;
	LinearLayout layoutcolor;
	String pool;
	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

			
		HashMap<String, String> map = new HashMap<String, String>();
		map = items.get(position);
	
		// convertView is not reused, so every call builds new row views.
		final View rowView = _inflater.inflate(R.layout.listcellhofstats, viewGroup, false);
			
		rowView.setTag(position);
	
	
		layoutcolor = (LinearLayout) rowView.findViewById(R.id.layoutcolor);
		// Even positions are white and odd ones use hallOffameGrayRows; for example, rows 0 and 2
		// are white and rows 1 and 3 are gray.
		if(position%2==0)
		{
			layoutcolor.setBackgroundColor(_context.getResources().getColor(R.color.White));
		}
		else
		{
			layoutcolor.setBackgroundColor(_context.getResources().getColor(R.color.hallOffameGrayRows));
		}
		Tag_name=(TextView)rowView.findViewById(R.id.TagName);
		Stats1=(TextView)rowView.findViewById(R.id.Stats1);
		Stats2=(TextView)rowView.findViewById(R.id.Stats2);
		Stats3=(TextView)rowView.findViewById(R.id.Stats3);
		
		
		
		BaseActivity.TypeFace_bodyFont(Tag_name, _context.getAssets());
		BaseActivity.TypeFace_bodyFont(Stats1, _context.getAssets());
		BaseActivity.TypeFace_bodyFont(Stats2, _context.getAssets());
		BaseActivity.TypeFace_bodyFont(Stats3, _context.getAssets());
		
		// A key missing from the map gives null, and TextView.setText shows null as empty text.
		Tag_name.setText(map.get((BaseActivity.TAG_STATS_TNAME)));
		Stats1.setText(map.get((BaseActivity.TAG_STATS_1)));
		Stats2.setText(map.get((BaseActivity.TAG_STATS_2)));
		Stats3.setText(map.get((BaseActivity.TAG_STATS_3)));
		
		
		// Holds the position of the last row bound, not a selection.
		_position = position;

		return rowView;
	}
	
}
