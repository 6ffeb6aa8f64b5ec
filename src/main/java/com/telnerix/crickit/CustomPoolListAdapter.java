/*
 * Feeds a list view with rows for either a tournament table or a knockout draw, choosing the
 * layout by the type of the fragment passed to the constructor. For a PoolFragment, each map fills
 * a team standings row, and a team icon URL built from the base URL, resolution and image name is
 * loaded into the row by imageLoader(...). Any other fragment gets knockout rows whose header text
 * and colour come from the row position. The three-argument constructor must be used, so that the
 * inflater, list, context and loader exist before getView runs.
 */
package com.telnerix.crickit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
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

public class CustomPoolListAdapter extends BaseAdapter {
	ImageView imgView, imgview1;
	private LayoutInflater _inflater;
	private int _position;

	private LinkedList<HashMap<String, String>> items;
	private Context _context;
	String pool;
	/**
	 * Chooses the row type in getView: an instance of PoolFragment gives standings rows, and
	 * anything else, null included, gives knockout rows.
	 */
	Fragment fragmentCheck;

	ImageLoader imageLoader;

	public CustomPoolListAdapter(Context context, List<String> log) {
	}

	public CustomPoolListAdapter(Context context,
			LinkedList<HashMap<String, String>> items, Fragment fragment_Check) {
		_inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this._context = context;
		this.fragmentCheck = fragment_Check;

		imageLoader = ImageLoader.getInstance();
		// The loader is a single shared instance, so this init configures the same object every
		// adapter uses.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

	}

	@Override
	public int getCount() {
		// The row count is the list size; for knockout rows only positions 0 to 6 get a header.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they follow the slot rather than the team or match.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HashMap<String, String> resultp = new HashMap<String, String>();
		resultp = items.get(position);
		View vi;

		if (fragmentCheck instanceof PoolFragment) {
			vi = _inflater.inflate(R.layout.pool_row, parent, false);

			imgView = (ImageView) vi.findViewById(R.id.teamIcon); // thumb image
			TextView txt_teamName = (TextView) vi.findViewById(R.id.txtTeamName);
			TextView txt_matches = (TextView) vi.findViewById(R.id.txtMatches);
			TextView txt_won = (TextView) vi.findViewById(R.id.txtWon);
			TextView txt_loss = (TextView) vi.findViewById(R.id.txtLoss);
			TextView txt_points = (TextView) vi.findViewById(R.id.txtPoints);
			TextView txt_runRate = (TextView) vi.findViewById(R.id.txtRunrate);
			TextView txt_Tie = (TextView) vi.findViewById(R.id.txtTie);
			TextView txt_NR = (TextView) vi.findViewById(R.id.txtNR);

			BaseActivity.TypeFace_bodyFont(txt_teamName, _context.getAssets());
			BaseActivity.TypeFace_bodyFont(txt_matches, _context.getAssets());
			BaseActivity.TypeFace_bodyFont(txt_won, _context.getAssets());
			BaseActivity.TypeFace_bodyFont(txt_loss, _context.getAssets());
			BaseActivity.TypeFace_bodyFont(txt_points, _context.getAssets());
			BaseActivity.TypeFace_bodyFont(txt_runRate, _context.getAssets());
			BaseActivity.TypeFace_bodyFont(txt_Tie, _context.getAssets());
			BaseActivity.TypeFace_bodyFont(txt_NR, _context.getAssets());

			// Each text view reads one key from the map; a missing key shows as empty text.
			txt_teamName.setText(resultp.get(BaseActivity.TAG_team));
			txt_matches.setText(resultp.get(BaseActivity.TAG_matches));
			txt_won.setText(resultp.get(BaseActivity.TAG_won));
			txt_loss.setText(resultp.get(BaseActivity.TAG_loss));
			txt_points.setText(resultp.get(BaseActivity.TAG_points));
			txt_runRate.setText(resultp.get(BaseActivity.TAG_runrate));
			txt_Tie.setText(resultp.get(BaseActivity.TAG_tie));
			txt_NR.setText(resultp.get(BaseActivity.TAG_no_result));
			// The URL is teamIcon_url, then resolution, a slash and the map's image entry; a
			// missing entry is appended as the text null. On failure the transparent drawable
			// becomes the icon's background.
			imageLoader(BaseActivity.teamIcon_url+BaseActivity.resolution+"/"+resultp.get(BaseActivity.TAG_image), imgView, R.drawable.transparent);


			_position = position;

		} else {
			// Knockout rows load no image, and nothing but the position sets their header text and
			// colour.
			vi = _inflater.inflate(R.layout.knockout_row, parent, false);

			TextView tvHeader = (TextView) vi.findViewById(R.id.tvHeader);

			TextView txt_teamName = (TextView) vi.findViewById(R.id.tvTeams);
			TextView txt_matches = (TextView) vi.findViewById(R.id.tvMatch);
			TextView tvDate = (TextView) vi.findViewById(R.id.tvDate);
			TextView tvTime = (TextView) vi.findViewById(R.id.tvTime);

			BaseActivity.TypeFace_headingFont(tvHeader, _context.getAssets());
			BaseActivity.TypeFace_headingFont(txt_teamName, _context.getAssets());
			BaseActivity.TypeFace_bodyFont(txt_matches, _context.getAssets());
			BaseActivity.TypeFace_bodyFont(tvDate, _context.getAssets());
			BaseActivity.TypeFace_bodyFont(tvTime, _context.getAssets());
			
			txt_teamName.setText(resultp.get(BaseActivity.TAG_match));
			txt_matches.setText(resultp.get(BaseActivity.TAG_details));
			tvDate.setText(resultp.get(BaseActivity.TAG_date));
			tvTime.setText(resultp.get(BaseActivity.TAG_time));

			// quarter_count is one-based, so position 0 shows QUARTER FINAL 1 and position 3 shows
			// QUARTER FINAL 4.
			int quarter_count = position + 1;

			// Positions 0 to 3 keep the layout's header background; 4 and 5 become semi finals on
			// the knockout blue and 6 the final on red. Positions above 6 get no header text or
			// colour set here.
			if (position < 4) {
				tvHeader.setText("QUARTER FINAL " + quarter_count);
			} else if (position == 4) {
				tvHeader.setText("SEMI FINAL 1");
				tvHeader.setBackgroundColor(_context.getResources().getColor(R.color.CricKnocoutkBlue));
			} else if (position == 5) {
				tvHeader.setText("SEMI FINAL 2");
				tvHeader.setBackgroundColor(_context.getResources().getColor(R.color.CricKnocoutkBlue));
			} else if (position == 6) {
				tvHeader.setText("FINAL");
				tvHeader.setBackgroundColor(_context.getResources().getColor(R.color.Red));
			}

		}

		return vi;
	}
	
	/**
	 * Loads url into iv and shows the result as the view's background. The foreground image is
	 * cleared when loading starts; on failure errorImg becomes the background with centred scale
	 * type; on success the bitmap is wrapped in a BitmapDrawable and set as the background. iv and
	 * errorImg are final so that the anonymous listener, which runs after this method returns,
	 * keeps pointing at the row that asked.
	 */
	void imageLoader(String url, final ImageView iv, final int errorImg)
	{
		imageLoader.displayImage(url, iv, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            	iv.setImageResource(0);
            	iv.setImageDrawable(null);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            	iv.setScaleType(ImageView.ScaleType.CENTER);
            	iv.setBackgroundResource(errorImg);
            	iv.setImageResource(0);
            	iv.setImageDrawable(null);
            }

            @Override
            public void onLoadingComplete(String imageUri, final View view, Bitmap loadedImage) {
                Drawable img = new BitmapDrawable(_context.getResources(), loadedImage);
                // The background is stretched to the view's bounds, and the clears after it remove
                // any foreground drawable drawn over the bitmap.
                iv.setBackgroundDrawable(img);
            	iv.setImageResource(0);
            	iv.setImageDrawable(null);
            	BaseActivity.printLog("imageUri2", "imageUri2"+imageUri);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
	}

}
