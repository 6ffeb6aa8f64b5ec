package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the pull-and-load list library: a PullToRefreshListView that also calls onLoadMore
 * when the user drags it up while its last row is in sight.
 */
public class PullAndLoadListView extends PullToRefreshListView {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	OnLoadMoreListener onLoadMoreListener;
	boolean loadingMore;

	public PullAndLoadListView(Context context) {
		super(context);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
	}

	@Override
	void onDrag(float distance) {
		super.onDrag(distance);
		if (-distance > PULL_DISTANCE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1
				&& !loadingMore && onLoadMoreListener != null) {
			loadingMore = true;
			onLoadMoreListener.onLoadMore();
		}
	}
}
