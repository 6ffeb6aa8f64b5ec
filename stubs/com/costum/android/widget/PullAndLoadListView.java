package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * Stand-in for the pull-and-load list library: a PullToRefreshListView that also calls onLoadMore
 * when the user scrolls it to its last row.
 */
public class PullAndLoadListView extends PullToRefreshListView implements AbsListView.OnScrollListener {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	OnLoadMoreListener onLoadMoreListener;
	boolean loadingMore;
	int scrollState = SCROLL_STATE_IDLE;

	public PullAndLoadListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// only a scroll of the user's reaches the end, not a list that fits on the screen
		if (onLoadMoreListener != null && scrollState != SCROLL_STATE_IDLE && !loadingMore
				&& totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			onLoadMoreListener.onLoadMore();
		}
	}
}
