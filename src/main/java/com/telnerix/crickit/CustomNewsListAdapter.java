/*
 * Supplies a list view with one news row per map in a shared linked list, filling the heading,
 * detail and date text views from fixed keys and loading the row icon through the process-wide
 * image loader. The two-argument constructor with the list must run first, because it stores the
 * inflater, list and context and initialises the loader. Each getView call then builds and styles
 * a new row, and the loading listener shows the downloaded bitmap as the icon's background.
 */
package com.telnerix.crickit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

public class CustomNewsListAdapter extends BaseAdapter {
	ImageView imgView, imgview1;
	private LayoutInflater _inflater;
	private int _position;

	/**
	 * Row data, read in each map by the keys for date, title, description and picture link; the
	 * list is kept by reference, not copied.
	 */
	private LinkedList<HashMap<String, String>> items;
	private Context _context;
	String pool;

	ImageLoader imageLoader;

	public CustomNewsListAdapter(Context context, List<String> log) {
	}

	public CustomNewsListAdapter(Context context,
			LinkedList<HashMap<String, String>> items) {
		_inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this._context = context;

		// getInstance returns one loader shared by the process, so init configures that shared
		// loader with the library defaults for this context.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

	}

	@Override
	public int getCount() {
		// The row count is the list size; an empty list gives no rows.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an id follows the slot rather than the news item when the
		// list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HashMap<String, String> resultp = new HashMap<String, String>();
		resultp = items.get(position);
		View vi;
		vi = _inflater.inflate(R.layout.pool_row, parent, false);

		// This news_row is the view returned; convertView is not reused, so every call inflates,
		// styles and fills a new row.
		vi = _inflater.inflate(R.layout.news_row, parent, false);
		imgView = (ImageView) vi.findViewById(R.id.newsIcon); // thumb image
		TextView txt_headline = (TextView) vi.findViewById(R.id.txtNewsheading);
		TextView txt_newsdetail = (TextView) vi.findViewById(R.id.txtNewsDetail);
		TextView txtNewsDate 	= (TextView) vi.findViewById(R.id.txtNewsDate);

		BaseActivity.TypeFace_headingFont_bold(txt_headline,
				_context.getAssets());
		BaseActivity.TypeFace_bodyFont(txt_newsdetail, _context.getAssets());
		BaseActivity.TypeFace_bodyFont(txtNewsDate, _context.getAssets());

		// A missing key gives null, which a TextView shows as empty text.
		txtNewsDate.setText(resultp.get(BaseActivity.TAG_NEWS_DATE));
		txt_headline.setText(resultp.get(BaseActivity.TAG_title));
		txt_newsdetail.setText(resultp.get(BaseActivity.TAG_description));

		// the listener must update this row's icon, not whatever imgView points to later
		final ImageView newsIcon = imgView;
		// At each stage the listener clears the foreground image so that only the background is
		// visible: on success the bitmap becomes the background, and on failure the background is
		// a transparent drawable with centred scale type.
		imageLoader.displayImage(resultp.get(BaseActivity.TAG_pic_link), imgView, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            	newsIcon.setImageResource(0);
            	newsIcon.setImageDrawable(null);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            	newsIcon.setScaleType(ImageView.ScaleType.CENTER);
            	newsIcon.setBackgroundResource(R.drawable.transparent);
            	newsIcon.setImageResource(0);
            	newsIcon.setImageDrawable(null);
            }

            @Override
            public void onLoadingComplete(String imageUri, final View view, Bitmap loadedImage) {
                Drawable goundBg = new BitmapDrawable(_context.getResources(), loadedImage);
                // As a background the bitmap is stretched to the view's bounds, and the clears
                // that follow leave no foreground drawable drawn over it.
                newsIcon.setBackgroundDrawable(goundBg);
            	newsIcon.setImageResource(0);
            	newsIcon.setImageDrawable(null);
            	BaseActivity.printLog("imageUri2", "imageUri2"+imageUri);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

		_position = position;

		return vi;
	}

}
