/*
 * Pull-to-refresh wrapper around a YBScrollView: pull down is allowed at scroll position 0, and
 * pull up when the view reports its content scrolled to the bottom.
 */
package com.app.pullrefresh_library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 包裹ScrollView（YBScrollView）的下拉刷新控件
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new YBScrollView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		// The cast holds because createRefreshableView always builds a YBScrollView.
		return ((YBScrollView) getRefreshableView()).isAtBottom();
	}
}
