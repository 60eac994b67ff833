/*
 * Pull-to-refresh container that lays out a header tip, the refreshable view and a footer tip in a
 * vertical LinearLayout. onInterceptTouchEvent watches each gesture and claims it once the move
 * passes the touch slop in a permitted direction. onTouchEvent then stretches the header or shows
 * the footer, and on ACTION_UP past the trigger height it starts refreshing or loading and calls
 * the listener. The busy flags block new pulls until the caller reports completion through
 * onPullDownRefreshComplete or onPullUpRefreshComplete. Subclasses supply the view and the edge
 * tests, and may call startLoading for scroll loading.
 */
package com.app.pullrefresh_library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的基类：竖直的LinearLayout，依次放头部提示、可刷新的View、底部提示。
 * 在可刷新的View顶部往下拉，松手时超过头部高度即开始刷新；上拉加载或滚动到底部加载由子类判断是否到底。
 *
 * @param <T> 可刷新的View
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * 刷新的监听
	 */
	public interface OnRefreshListener<V extends View> {
		/**
		 * 下拉刷新
		 */
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		/**
		 * 上拉加载更多
		 */
		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	/** 拉动距离与头部拉开高度的比例 */
	private static final float OFFSET_RADIO = 2.0f;

	/** 头部提示 */
	private TextView mHeaderLayout;
	/** 底部提示 */
	private TextView mFooterLayout;
	/** 可刷新的View */
	T mRefreshableView;
	private OnRefreshListener<T> mRefreshListener;

	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	private boolean mScrollLoadEnabled = false;
	/**
	 * Once false, pull-up is not detected and startLoading does nothing until it is set true
	 * again.
	 */
	private boolean mHasMoreData = true;
	/**
	 * Set when a refresh starts and cleared only by onPullDownRefreshComplete; while this or
	 * mIsLoading is set, no pull is intercepted.
	 */
	private boolean mIsRefreshing = false;
	private boolean mIsLoading = false;
	/** 正在拖动：1 下拉，-1 上拉，0 没有 */
	private int mPullDirection = 0;

	private CharSequence mLastUpdatedLabel = "";
	private float mLastMotionY = -1;
	/**
	 * Drag distance already divided by OFFSET_RADIO: positive for pull down, negative for pull up,
	 * kept as a float so small moves are not lost to rounding.
	 */
	private float mPullDistance = 0;
	private final int mTouchSlop;
	/** 拉过这个高度松手才刷新或加载 */
	private final int mTriggerHeight;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels; at density 2.0 this is 120 px, reached after a 240 px drag.
		mTriggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());

		mHeaderLayout = createTipView(context);
		mFooterLayout = createTipView(context);
		mRefreshableView = createRefreshableView(context, attrs);

		// The header starts at zero height and GONE; setHeaderHeight opens it during a pull or
		// refresh.
		addView(mHeaderLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Weight 1 lets the refreshable view take whatever height the header and footer leave.
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooterLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	private TextView createTipView(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tv.setVisibility(View.GONE);
		return tv;
	}

	/**
	 * 创建可刷新的View
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 可刷新的View是否在顶部，可以下拉
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * 可刷新的View是否在底部，可以上拉
	 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	/**
	 * 是否可以下拉刷新
	 */
	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	/**
	 * 是否可以上拉加载
	 */
	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	/**
	 * 是否滚动到底部自动加载
	 */
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	protected boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	/**
	 * 是否还有更多数据，没有时不再加载
	 */
	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
	}

	/**
	 * 设置最后更新的时间
	 */
	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdatedLabel = label == null ? "" : label;
	}

	/**
	 * 下拉刷新结束
	 */
	public void onPullDownRefreshComplete() {
		mIsRefreshing = false;
		setHeaderHeight(0);
	}

	/**
	 * 上拉加载结束
	 */
	public void onPullUpRefreshComplete() {
		mIsLoading = false;
		mFooterLayout.setVisibility(View.GONE);
	}

	/**
	 * 开始加载更多：显示底部提示并通知监听
	 */
	protected void startLoading() {
		// Blocks a second load during a load or refresh and when no more data remains; pull-up and
		// scroll loading both go through here.
		if (mIsLoading || mIsRefreshing || !mHasMoreData) {
			return;
		}
		mIsLoading = true;
		mFooterLayout.setText("正在加载...");
		mFooterLayout.setVisibility(View.VISIBLE);
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	private void startRefreshing() {
		mIsRefreshing = true;
		// The header stays open at the trigger height until onPullDownRefreshComplete collapses
		// it.
		setHeaderHeight(mTriggerHeight);
		mHeaderLayout.setText("正在刷新...\n" + lastUpdatedText());
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	private String lastUpdatedText() {
		return "最后更新：" + mLastUpdatedLabel;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderLayout.getLayoutParams();
		lp.height = height;
		mHeaderLayout.setLayoutParams(lp);
		mHeaderLayout.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false while busy leaves every touch to the child.
		if (mIsRefreshing || mIsLoading) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = ev.getY();
			// Each gesture starts with no direction and no distance.
			mPullDirection = 0;
			mPullDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - mLastMotionY;
			// deltaY is measured from the touch-down point until a direction is chosen, so slow
			// moves still add up past the slop.
			if (Math.abs(deltaY) > mTouchSlop) {
				// Down is chosen only with pull refresh on and the child at its top; up only with
				// pull load on, more data left and the child at its bottom.
				if (deltaY > 0 && mPullRefreshEnabled && isReadyForPullDown()) {
					mPullDirection = 1;
				} else if (deltaY < 0 && mPullLoadEnabled && mHasMoreData && isReadyForPullUp()) {
					mPullDirection = -1;
				}
				if (mPullDirection != 0) {
					// Moving the origin here makes the pull distance count from where the
					// direction was chosen, not from touch-down.
					mLastMotionY = ev.getY();
				}
			}
			break;
		default:
			break;
		}
		return mPullDirection != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = ev.getY();
			return mPullDirection != 0;
		case MotionEvent.ACTION_MOVE:
			if (mPullDirection == 0) {
				return false;
			}
			// Each move adds half the finger's travel since the previous event.
			mPullDistance += (ev.getY() - mLastMotionY) / OFFSET_RADIO;
			mLastMotionY = ev.getY();
			if (mPullDirection == 1) {
				// Pulling back above the start point leaves the header at 0 rather than negative.
				setHeaderHeight(Math.max(0, (int) mPullDistance));
				mHeaderLayout.setText((mPullDistance > mTriggerHeight ? "松开后刷新" : "下拉可以刷新")
						+ "\n" + lastUpdatedText());
			} else {
				mFooterLayout.setVisibility(View.VISIBLE);
				// The distance is negative when pulling up, hence the sign flip against the
				// trigger height.
				mFooterLayout.setText(-mPullDistance > mTriggerHeight ? "松开后加载" : "上拉可以加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPullDirection == 0) {
				return false;
			}
			// A cancelled gesture never triggers, even past the trigger height.
			boolean trigger = Math.abs(mPullDistance) > mTriggerHeight
					&& ev.getAction() == MotionEvent.ACTION_UP;
			if (mPullDirection == 1) {
				if (trigger) {
					startRefreshing();
				} else {
					setHeaderHeight(0);
				}
			} else {
				if (trigger) {
					startLoading();
				} else {
					mFooterLayout.setVisibility(View.GONE);
				}
			}
			// Cleared so the next gesture must choose its direction afresh.
			mPullDirection = 0;
			mPullDistance = 0;
			return true;
		default:
			break;
		}
		return false;
	}
}
