/*
 * Builds the rows of a scorecard list from a list of string maps, choosing one of four row layouts
 * for each map. getView checks the map's match-id entry first. An empty value gives a
 * column-header row, and "LastWicket1" in any case gives a last-wicket line. Otherwise a dismissal
 * value other than "bowling" picks the dismissal layout, and anything else picks the plain entry
 * layout. Two constructor values steer styling: fragpos 1 turns header text red and marks the name
 * at position 1 with a trailing " *", and a series type of "lessDetail" hides the fours and sixes
 * columns under a BATSMAN header.
 */
package com.telnerix.crickit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScoreBoardAdapter extends BaseAdapter {
	/**
	 * Row data, one map per list row keyed by BaseActivity's TAG_ constants; the caller's list is
	 * held by reference, so getCount follows changes the caller makes to it.
	 */
	private ArrayList<HashMap<String, String>> items;
	private Context _context;
	private LayoutInflater _inflater;
	private int _position;
	/**
	 * When 1, getView colours the header row red and appends " *" to the player name shown at
	 * position 1.
	 */
	private int fragpost;
	/**
	 * Compared with "lessDetail" only when a header labelled BATSMAN is built, and it must be
	 * non-null then or equals throws.
	 */
	String seriesType;

	public ScoreBoardAdapter(Context context, List<String> log) {
	}

	public ScoreBoardAdapter(Context context,
			ArrayList<HashMap<String, String>> data, ListView lvInning,
			int fragpos, String _seriesType) {
		// The inflater is fetched once here and reused for every row that getView builds.
		_inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = data;
		_context = context;
		fragpost = fragpos;
		seriesType = _seriesType;
	}

	public int getCount() {
		// One list row per map, so header and last-wicket rows count as items too.
		return items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever rows are inserted or removed.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {

		// Each of the four branches below inflates a layout into v, so the method never returns
		// null.
		View v = null;
		_position = position;
		HashMap<String, String> innings = new HashMap<String, String>();
		innings = items.get(position);

		// Every row map must hold a match-id entry, because a missing key makes toString throw
		// NullPointerException. Branch order matters: a row with an empty match id is a header
		// even if it also carries dismissal details.
		if (innings.get(BaseActivity.TAG_SCMATCHID).toString().equals("")) {
			// Inflated against parent for its layout params but not attached, because the ListView
			// adds the returned row itself.
			v = _inflater.inflate(R.layout.row_score_head, parent, false);
			TextView tvHead = (TextView) v.findViewById(R.id.tvRPlayerName);
			tvHead.setText(innings.get(BaseActivity.TAG_SCPLAYERNAME));
			((TextView) v.findViewById(R.id.tvRplayerRun))
					.setText(innings.get(BaseActivity.TAG_SCRUN));
			((TextView) v.findViewById(R.id.tvRplayerBall))
					.setText(innings.get(BaseActivity.TAG_SCBALLS));
			((TextView) v.findViewById(R.id.tvRplayerfours))
					.setText(innings.get(BaseActivity.TAG_SCFOURS));
			((TextView) v.findViewById(R.id.tvRplayerSixes))
					.setText(innings.get(BaseActivity.TAG_SCSIXES));
			((TextView) v.findViewById(R.id.tvRplayerSR))
					.setText(innings.get(BaseActivity.TAG_SCSRATE));
			// Only a header whose label reads BATSMAN toggles the fours and sixes columns; other
			// headers keep the layout's default visibility.
			if (tvHead.getText().equals("BATSMAN")) {
				if (seriesType.equals("lessDetail")) {
					((TextView) v.findViewById(R.id.tvRplayerfours))
							.setVisibility(View.GONE);
					((TextView) v.findViewById(R.id.tvRplayerSixes))
							.setVisibility(View.GONE);
				} else {
					((TextView) v.findViewById(R.id.tvRplayerfours))
							.setVisibility(View.VISIBLE);
					((TextView) v.findViewById(R.id.tvRplayerSixes))
							.setVisibility(View.VISIBLE);
				}

			}

			// Fonts are applied after the texts are set; the header label and the five stat views
			// each go through BaseActivity's typeface helpers with the app's assets.
			BaseActivity.TypeFace_headingFont_bold(tvHead,
					_context.getAssets());
			BaseActivity.TypeFace_bodyFont_bold(
					(TextView) v.findViewById(R.id.tvRplayerRun),
					_context.getAssets());
			BaseActivity.TypeFace_bodyFont_bold(
					(TextView) v.findViewById(R.id.tvRplayerBall),
					_context.getAssets());
			BaseActivity.TypeFace_bodyFont_bold(
					(TextView) v.findViewById(R.id.tvRplayerfours),
					_context.getAssets());
			BaseActivity.TypeFace_bodyFont_bold(
					(TextView) v.findViewById(R.id.tvRplayerSixes),
					_context.getAssets());
			BaseActivity.TypeFace_bodyFont_bold(
					(TextView) v.findViewById(R.id.tvRplayerSR),
					_context.getAssets());
			// Example: with fragpos 1, the header label and all five stat columns turn red; any
			// other value leaves the layout's own colours.
			if (fragpost == 1) {
				((TextView) v.findViewById(R.id.tvRplayerRun))
						.setTextColor(_context.getResources().getColor(
								R.color.Red));
				((TextView) v.findViewById(R.id.tvRplayerBall))
						.setTextColor(_context.getResources().getColor(
								R.color.Red));
				((TextView) v.findViewById(R.id.tvRplayerfours))
						.setTextColor(_context.getResources().getColor(
								R.color.Red));
				((TextView) v.findViewById(R.id.tvRplayerSixes))
						.setTextColor(_context.getResources().getColor(
								R.color.Red));
				((TextView) v.findViewById(R.id.tvRplayerSR))
						.setTextColor(_context.getResources().getColor(
								R.color.Red));

				tvHead.setTextColor(_context.getResources().getColor(
						R.color.Red));
			}
		} else if (innings.get(BaseActivity.TAG_SCMATCHID).toString()
				.equalsIgnoreCase("LastWicket1")) {
			// A last-wicket row shows only the single last-wicket text, set in the body font.
			v = _inflater.inflate(R.layout.row_score_lastwicket, parent, false);
			((TextView) v.findViewById(R.id.tvRLastWicket))
					.setText(innings.get(BaseActivity.TAG_LAStWICKEK));
			BaseActivity.TypeFace_bodyFont((TextView) v
					.findViewById(R.id.tvRLastWicket), _context.getAssets());
		} else if (innings.get(BaseActivity.TAG_dismissal_details) != null
				&& !innings.get(BaseActivity.TAG_dismissal_details).equals(
						"bowling")) {
			// Reached only when the match id is neither empty nor LastWicket1. A null dismissal
			// value, or exactly "bowling", falls through to the plain entry layout instead.
			v = _inflater.inflate(R.layout.row_score_entry_dismisal, parent,
					false);
			// A null name or the string "0" leaves the inflated row unfilled, so it shows whatever
			// the layout holds.
			if (innings.get(BaseActivity.TAG_SCPLAYERNAME) != null
					&& !innings.get(BaseActivity.TAG_SCPLAYERNAME).equals("0")) {
				TextView tvPlayerName = (TextView) v
						.findViewById(R.id.tvRPlayerName);
				TextView tvDismisal = (TextView) v
						.findViewById(R.id.tvDismisal);
				BaseActivity.TypeFace_bodyFont(tvPlayerName,
						_context.getAssets());
				BaseActivity.TypeFace_bodyFont(tvDismisal,
						_context.getAssets());
				tvPlayerName.setText(innings
						.get(BaseActivity.TAG_SCPLAYERNAME));
				tvDismisal.setText(innings
						.get(BaseActivity.TAG_dismissal_details));
				// A "*" anywhere in the name marks that player: the name turns red and every star
				// is removed, so "X*" shows as "X".
				if (innings.get(BaseActivity.TAG_SCPLAYERNAME).toString()
						.contains("*")) {
					tvPlayerName.setTextColor(_context.getResources().getColor(
							R.color.Red));
					tvPlayerName.setText(innings.get(
							BaseActivity.TAG_SCPLAYERNAME).replace("*", ""));
				}
				((TextView) v.findViewById(R.id.tvRplayerRun))
						.setText(innings.get(BaseActivity.TAG_SCRUN));
				((TextView) v.findViewById(R.id.tvRplayerBall))
						.setText(innings.get(BaseActivity.TAG_SCBALLS));
				((TextView) v.findViewById(R.id.tvRplayerfours))
						.setText(innings.get(BaseActivity.TAG_SCFOURS));
				((TextView) v.findViewById(R.id.tvRplayerSixes))
						.setText(innings.get(BaseActivity.TAG_SCSIXES));
				((TextView) v.findViewById(R.id.tvRplayerSR))
						.setText(innings.get(BaseActivity.TAG_SCSRATE));
				BaseActivity.TypeFace_bodyFont((TextView) v
						.findViewById(R.id.tvRplayerRun), _context.getAssets());
				BaseActivity.TypeFace_bodyFont((TextView) v
						.findViewById(R.id.tvRplayerBall), _context.getAssets());
				BaseActivity.TypeFace_bodyFont((TextView) v
						.findViewById(R.id.tvRplayerfours), _context
						.getAssets());
				BaseActivity.TypeFace_bodyFont((TextView) v
						.findViewById(R.id.tvRplayerSixes), _context
						.getAssets());
				BaseActivity.TypeFace_bodyFont((TextView) v
						.findViewById(R.id.tvRplayerSR), _context.getAssets());
				// This runs after the star handling and re-reads the raw map value. So at position
				// 1 with fragpos 1, a name "X" becomes "X *" in red, replacing any earlier star
				// removal.
				if (fragpost == 1 && position == 1) {

					tvPlayerName.setText(innings.get(
							BaseActivity.TAG_SCPLAYERNAME) + " *");

					tvPlayerName.setTextColor(_context.getResources().getColor(
							R.color.Red));
					BaseActivity.TypeFace_bodyFont(tvPlayerName,
							_context.getAssets());
				}

			}
		} else {

			// Plain entry layout for rows with no dismissal value or with "bowling". It gets the
			// same name and stat filling as the dismissal row, but no dismissal text.
			v = _inflater.inflate(R.layout.row_score_entry, parent, false);
			if (innings.get(BaseActivity.TAG_SCPLAYERNAME) != null
					&& !innings.get(BaseActivity.TAG_SCPLAYERNAME).equals("0")) {
				TextView tvPlayerName = (TextView) v
						.findViewById(R.id.tvRPlayerName);

				BaseActivity.TypeFace_bodyFont(tvPlayerName,
						_context.getAssets());

				tvPlayerName.setText(innings
						.get(BaseActivity.TAG_SCPLAYERNAME));
				if (innings.get(BaseActivity.TAG_SCPLAYERNAME).toString()
						.contains("*")) {
					tvPlayerName.setTextColor(_context.getResources().getColor(
							R.color.Red));
					tvPlayerName.setText(innings.get(
							BaseActivity.TAG_SCPLAYERNAME).replace("*", ""));
				}
				((TextView) v.findViewById(R.id.tvRplayerRun))
						.setText(innings.get(BaseActivity.TAG_SCRUN));
				((TextView) v.findViewById(R.id.tvRplayerBall))
						.setText(innings.get(BaseActivity.TAG_SCBALLS));
				((TextView) v.findViewById(R.id.tvRplayerfours))
						.setText(innings.get(BaseActivity.TAG_SCFOURS));
				((TextView) v.findViewById(R.id.tvRplayerSixes))
						.setText(innings.get(BaseActivity.TAG_SCSIXES));
				((TextView) v.findViewById(R.id.tvRplayerSR))
						.setText(innings.get(BaseActivity.TAG_SCSRATE));
				BaseActivity.TypeFace_bodyFont((TextView) v
						.findViewById(R.id.tvRplayerRun), _context.getAssets());
				BaseActivity.TypeFace_bodyFont((TextView) v
						.findViewById(R.id.tvRplayerBall), _context.getAssets());
				BaseActivity.TypeFace_bodyFont((TextView) v
						.findViewById(R.id.tvRplayerfours), _context
						.getAssets());
				BaseActivity.TypeFace_bodyFont((TextView) v
						.findViewById(R.id.tvRplayerSixes), _context
						.getAssets());
				BaseActivity.TypeFace_bodyFont((TextView) v
						.findViewById(R.id.tvRplayerSR), _context.getAssets());
				// Unlike the header branch, here the row's own fours value decides: if it equals
				// "lessDetail", both the fours and sixes columns are hidden, otherwise both are
				// shown. A missing fours entry throws NullPointerException on equals.
				if (innings.get(BaseActivity.TAG_SCFOURS).equals("lessDetail")) {
					((TextView) v.findViewById(R.id.tvRplayerfours))
							.setVisibility(View.GONE);
					((TextView) v.findViewById(R.id.tvRplayerSixes))
							.setVisibility(View.GONE);
				} else {
					((TextView) v.findViewById(R.id.tvRplayerfours))
							.setVisibility(View.VISIBLE);
					((TextView) v.findViewById(R.id.tvRplayerSixes))
							.setVisibility(View.VISIBLE);
				}
				// Same position-1 marking as in the dismissal branch, applied after the visibility
				// choice.
				if (fragpost == 1 && position == 1) {

					tvPlayerName.setText(innings.get(
							BaseActivity.TAG_SCPLAYERNAME) + " *");

					tvPlayerName.setTextColor(_context.getResources().getColor(
							R.color.Red));
					BaseActivity.TypeFace_bodyFont(tvPlayerName,
							_context.getAssets());
				}

			}
		}

		// A new view is returned on each call; convertView is ignored, so scrolling re-inflates
		// rows rather than recycling them.
		return v;
	}

}
