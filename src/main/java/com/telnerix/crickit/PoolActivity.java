/*
 * Switches between two views. Each tap colours the chosen label header blue and the other black,
 * then puts a new PoolFragment or knockoutFragment in frame_container. onCreate calls onClick with
 * the pool button itself, so the table is shown first.
 */
package com.telnerix.crickit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

//The points table, with a switch to the knockout matches
public class PoolActivity extends BaseActivity implements View.OnClickListener {
	TextView btnPool, btnKnockout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pool);
		btnPool = (TextView) findViewById(R.id.btnPool);
		btnKnockout = (TextView) findViewById(R.id.btnKnockout);
		TypeFace_headingFont(btnPool, getAssets());
		TypeFace_headingFont(btnKnockout, getAssets());
		btnPool.setOnClickListener(this);
		btnKnockout.setOnClickListener(this);
		onClick(btnPool);
	}

	@Override
	public void onClick(View v) {
		// Any view other than btnKnockout counts as the pool side.
		boolean knockout = v.getId() == R.id.btnKnockout;
		btnPool.setTextColor(getResources().getColor(knockout ? R.color.black : R.color.CricHeaderBlue));
		btnKnockout.setTextColor(getResources().getColor(knockout ? R.color.CricHeaderBlue : R.color.black));
		Fragment fragment = knockout ? new knockoutFragment() : new PoolFragment();
		// A new fragment is created on every tap, so switching back to the table makes
		// PoolFragment fetch it again.
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
	}
}
