/*
 * ScrollView that reports reaching its bottom or top to an optional listener after each scroll
 * change; isAtBottom also serves the pull-to-refresh wrapper.
 */
package com.app.pullrefresh_library;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * 能通知滚动到顶部、底部的ScrollView
 */
public class YBScrollView extends ScrollView {

	/**
	 * 滚动到边界的监听
	 */
	public interface OnBorderListener {
		/** 滚动到底部 */
		void onBottom();

		/** 滚动到顶部 */
		void onTop();
	}

	private OnBorderListener onBorderListener;

	public YBScrollView(Context context) {
		super(context);
	}

	public void setOnBorderListener(OnBorderListener onBorderListener) {
		this.onBorderListener = onBorderListener;
	}

	/**
	 * 内容是否已经滚动到底部
	 */
	boolean isAtBottom() {
		View contentView = getChildAt(0);
		// With no child it counts as at bottom; for example, content 1500 px, view 800 px and
		// scroll 700 px give 1500 <= 1500, true.
		return contentView == null || contentView.getMeasuredHeight() <= getScrollY() + getHeight();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onBorderListener == null) {
			return;
		}
		// Bottom is checked first, so content shorter than the view reports onBottom, never onTop.
		if (isAtBottom()) {
			onBorderListener.onBottom();
		} else if (getScrollY() == 0) {
			onBorderListener.onTop();
		}
	}
}
