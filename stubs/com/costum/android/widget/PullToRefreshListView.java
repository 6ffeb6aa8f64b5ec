package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Stand-in for the pull-to-refresh list library (not served by any reachable registry): a ListView
 * that calls onRefresh when it is pulled down while its first row is at its top.
 */
public class PullToRefreshListView extends ListView {
	static final int PULL_DISTANCE = 100;

	public interface OnRefreshListener {
		void onRefresh();
	}

	OnRefreshListener onRefreshListener;
	boolean refreshing;
	float downY;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	boolean atTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	//a drag of the user's that ended: how far down it went
	void onDrag(float distance) {
		if (distance > PULL_DISTANCE && atTop() && !refreshing && onRefreshListener != null) {
			refreshing = true;
			onRefreshListener.onRefresh();
		}
	}

	//every touch passes here, even one that a row's button takes first
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			downY = event.getY();
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP)
			onDrag(event.getY() - downY);
		return super.onTouchEvent(event);
	}
}
