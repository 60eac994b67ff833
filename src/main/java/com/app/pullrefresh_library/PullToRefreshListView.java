/*
 * Pull-to-refresh wrapper around a ListView that judges from child view positions whether the list
 * is at its top or bottom. When scroll loading is on, it starts loading when a scroll settles or
 * flings with the last item visible.
 */
package com.app.pullrefresh_library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * 包裹ListView的下拉刷新控件，开启滚动加载时滚动到最后一项即加载更多
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// Registering this wrapper as the scroll listener drives the scroll loading below.
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		// An empty list, or one with no adapter, counts as being at both ends, so pulling still
		// works on it.
		if (isEmpty(listView)) {
			return true;
		}
		View first = listView.getChildAt(0);
		// At the top means item 0 is the first visible and its view is not cut off above.
		return listView.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		if (isEmpty(listView)) {
			return true;
		}
		int lastPosition = listView.getCount() - 1;
		View last = listView.getChildAt(listView.getChildCount() - 1);
		// At the bottom means the last item is visible and its view ends inside the list.
		return listView.getLastVisiblePosition() >= lastPosition && last != null
				&& last.getBottom() <= listView.getHeight();
	}

	private boolean isEmpty(ListView listView) {
		Adapter adapter = listView.getAdapter();
		return adapter == null || adapter.isEmpty();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止或快速滚动到最后一项时加载更多
		if (isScrollLoadEnabled() && !isEmpty(getRefreshableView())
				&& (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			startLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
