/*
 * Builds the rows of a highlights list from a linked list of string maps. Each row shows a bold
 * headline and a picture loaded in the background by Universal Image Loader. Tapping a row opens
 * Video_Player with that row's video link. The constructor keeps the inflater, data and context
 * and initialises the shared loader, which getView then uses for every row. All row values are
 * read under key constants held on BaseActivity.
 */
package com.telnerix.crickit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class currentHighlightsListAdapter extends BaseAdapter{

	private Context _context;
	private LinkedList<HashMap<String , String>>  items;
	private LayoutInflater _inflater;
	String pool;
	ImageView imgView,imgview1;
	ImageLoader imageLoader ;

	private int _position;

	public currentHighlightsListAdapter(Context context, List<String> log) {
	}

	public currentHighlightsListAdapter(Context context,LinkedList<HashMap<String ,String>> list) {
		 _inflater = (LayoutInflater)context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			items = list;
			_context = context;

			// getInstance returns one loader shared across the process, and it must be initialised
			// before getView calls displayImage; here it is given the default configuration built
			// from this context.
			imageLoader = ImageLoader.getInstance();
	        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	    }


	@Override
	public int getCount() {
		// The row count follows the list's size, so an empty list shows no rows.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, giving ids from 0 to getCount() - 1.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HashMap<String,String> mapValues = new HashMap<String, String>();
		mapValues = items.get(position);

		// Passing parent with attachToRoot false lets the row take the parent's layout params
		// while leaving it to the list to attach the row itself.
		View vi=_inflater.inflate(R.layout.highlight_row, parent,false);
		// this row's own image view, for the loader's callbacks that come after later rows are built
		final ImageView imgView = (ImageView)vi.findViewById(R.id.newsIcon);
		TextView txt_headline = (TextView)vi.findViewById(R.id.txtNewsheading);
		BaseActivity.TypeFace_headingFont_bold(txt_headline,_context.getAssets());
		txt_headline.setText(mapValues.get(BaseActivity.TAG_title));

		// Kept final so the click handler below sends this row's link rather than one read later.
		final String tvUrl = mapValues.get(BaseActivity.TAG_video_link);

		float fontpixel = _context.getResources().getDisplayMetrics().density;

		// At the start of a load, and again on failure, any image is cleared so nothing from an
		// earlier load is shown. Failure also sets a transparent background, and a cancelled load
		// clears the image resource.
		ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				imgView.setImageResource(0);
				imgView.setImageDrawable(null);
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				imgView.setImageResource(0);
				imgView.setImageDrawable(null);
				imgView.setBackgroundResource(R.drawable.transparent);
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			}
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				imgView.setImageResource(0);
			}
		};

		
		// Starts an asynchronous load of the picture at the TAG_pic_link URL into this row's image
		// view, reporting progress to the listener above.
		imageLoader.displayImage(mapValues.get(BaseActivity.TAG_pic_link), imgView, imageLoadingListener);

		_position = position;

		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The video link goes in the "tvUrl" extra, the key Video_Player is started with
				// here.
				Intent tv = new Intent(_context,Video_Player.class);
				tv.putExtra("tvUrl", tvUrl);
				_context.startActivity(tv);
			}
		});
		return vi;
	}
}
