/*
 * Builds the rows of a news-style highlights list from a linked list of string maps. Each row
 * shows a headline in the heading font, a description in the body font and a thumbnail loaded by
 * Universal Image Loader. The loaded thumbnail becomes the image view's background, with a play
 * icon drawn over it, and tapping the row starts Video_Player with the row's video link. The
 * constructor stores the inflater, data and context and initialises the shared loader that getView
 * relies on for each row.
 */
package com.telnerix.crickit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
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

public class highlightListAdapter extends BaseAdapter {

	private Context _context;
	private LinkedList<HashMap<String, String>> items;
	private LayoutInflater _inflater;
	String pool;
	ImageView imgView, imgview1;
	ImageLoader imageLoader;

	private int _position;

	public highlightListAdapter(Context context, List<String> log) {
	}

	public highlightListAdapter(Context context,
			LinkedList<HashMap<String, String>> list) {
		_inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = list;
		_context = context;

		// The loader is a process-wide singleton, so it has to be initialised here before any row
		// asks it to display an image.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		// An empty list gives zero rows.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, from 0 to getCount() - 1.
		return position;
	}

	/**
	 * Deprecation warnings are suppressed because onLoadingComplete sets the thumbnail with
	 * setBackgroundDrawable.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {

		HashMap<String, String> mapValues = new HashMap<String, String>();
		mapValues = items.get(position);

		// A new news_row view is inflated on every call and handed to the list unattached, since
		// attachToRoot is false.
		View vi = _inflater.inflate(R.layout.news_row, parent, false);
		// this row's own image view, for the loader's callbacks that come after later rows are built
		final ImageView imgView = (ImageView) vi.findViewById(R.id.newsIcon);
		TextView txt_headline = (TextView) vi
				.findViewById(R.id.txtNewsheading);
		TextView txt_newsdetail = (TextView) vi
				.findViewById(R.id.txtNewsDetail);
		BaseActivity.TypeFace_headingFont(txt_headline,
				_context.getAssets());
		BaseActivity.TypeFace_bodyFont(txt_newsdetail,
				_context.getAssets());
		txt_headline.setText(mapValues.get(BaseActivity.TAG_title));
		txt_newsdetail.setText(mapValues.get(BaseActivity.TAG_description));
		// Captured as final so each row's click handler keeps its own link.
		final String tvUrl = mapValues.get(BaseActivity.TAG_video_link);

		ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				// Setting the play icon and then clearing the drawable leaves no foreground image
				// while loading.
				imgView.setImageResource(R.drawable.play);
				imgView.setImageDrawable(null);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				// On failure the scale type becomes CENTER and the foreground is cleared, so the
				// row shows no thumbnail.
				imgView.setScaleType(ImageView.ScaleType.CENTER);
				imgView.setImageResource(R.drawable.play);
				imgView.setImageDrawable(null);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// Passing the resources lets the drawable use the screen density when it scales
				// the bitmap.
				Drawable goundBg = new BitmapDrawable(
						_context.getResources(), loadedImage);

				// The play icon is set as the foreground, which replaces whatever image the view
				// held, while the thumbnail sits behind it as the background.
				imgView.setImageResource(R.drawable.play);
				imgView.setBackgroundDrawable(goundBg);
				// Logs each loaded URI at error level under the "imageUri2" tag.
				Log.e("imageUri2", "imageUri2" + imageUri);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		};

		imageLoader.displayImage(mapValues.get(BaseActivity.TAG_pic_link),
				imgView, imageLoadingListener);

		_position = position;

		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The link is passed in the "tvUrl" extra when Video_Player is started from the
				// adapter's context.
				Intent tv = new Intent(_context, Video_Player.class);
				tv.putExtra("tvUrl", tvUrl);
				_context.startActivity(tv);
			}
		});
		return vi;
	}
}
