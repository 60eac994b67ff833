/*
 * A ScrollView whose single child is a vertical LinearLayout holding a FrameLayout header (zoom
 * view at the bottom, header view above it) followed by the content view. While the view is
 * scrolled to the top and has a zoom view, a downward drag past the touch slop switches to
 * zooming. The intercept step then takes over the gesture, onTouchEvent grows the header container
 * by half the drag, and release animates it back. The setters can be called in any order, and the
 * header and zoom setters recompute whether the header container is shown. Scrolling also shifts
 * the header contents for a parallax effect.
 */
package com.app.dingdong.client.view.zoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.app.dingdong.client.R;

/**
 * 可下拉放大头部的ScrollView：内容依次为头部（放大的View在下，头部View在上）和内容View。
 * 滚动到顶部时继续下拉，头部随之变高，放大的View跟着拉伸；松手后恢复原来的高度。
 */
public class PullToZoomScrollViewEx extends ScrollView implements IPullToZoom<ScrollView> {

    /** 拉动距离与头部变高的比例 */
    private static final float FRICTION = 2.0f;

    /**
     * Root child of the ScrollView; the header container is always its first child and the content
     * view, if set, follows it.
     */
    private LinearLayout mRootContainer;
    /**
     * Holds the zoom view at index 0 with the header view over it; its layout height is what
     * pulling changes.
     */
    private FrameLayout mHeaderContainer;
    private View mHeaderView;
    private View mZoomView;
    private View mContentView;

    private boolean isParallax = true;
    /**
     * True from the moment a downward pull starts until the finger lifts or the gesture is
     * cancelled.
     */
    private boolean isZooming = false;
    /** 头部高度，0表示按内容自适应 */
    private int mHeaderHeight = 0;
    /**
     * Header container height captured when zooming starts; pulls add to it, and release animates
     * back to it.
     */
    private int mStartHeight;
    /**
     * Y of the touch-down, then moved to the point where zooming started so the header grows from
     * its current height without a jump.
     */
    private float mInitialMotionY;
    private final int mTouchSlop;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        // The header container must exist before the styled attributes are read below, because the
        // setters add views into it.
        mRootContainer.addView(mHeaderContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRootContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
        handleStyledAttributes(a);
        a.recycle();
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {
        isParallax = a.getBoolean(R.styleable.PullToZoomView_isHeaderParallax, true);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A missing attribute yields 0, which leaves that slot empty.
        int zoomViewResId = a.getResourceId(R.styleable.PullToZoomView_zoomView, 0);
        if (zoomViewResId != 0) {
            // Either order of these setters stacks the same way, since the zoom view is always
            // inserted at index 0.
            setZoomView(inflater.inflate(zoomViewResId, null, false));
        }
        int headerViewResId = a.getResourceId(R.styleable.PullToZoomView_headerView, 0);
        if (headerViewResId != 0) {
            setHeaderView(inflater.inflate(headerViewResId, null, false));
        }
        int contentViewResId = a.getResourceId(R.styleable.PullToZoomView_contentView, 0);
        if (contentViewResId != 0) {
            setScrollContentView(inflater.inflate(contentViewResId, null, false));
        }
    }

    /**
     * 设置头部View，显示在放大的View上面；传null去掉头部View
     */
    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            mHeaderContainer.removeView(mHeaderView);
        }
        // Passing null only removes the old view; updateHeaderContainer then hides the container
        // if the zoom view is also absent.
        mHeaderView = headerView;
        if (headerView != null) {
            mHeaderContainer.addView(headerView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateHeaderContainer();
    }

    /**
     * 设置下拉时放大的View，在头部的最下层
     */
    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        if (zoomView != null) {
            // Index 0 keeps the zoom view underneath whatever header view is present.
            mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateHeaderContainer();
    }

    /**
     * 设置头部下面的内容View
     */
    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            mRootContainer.removeView(mContentView);
        }
        mContentView = contentView;
        if (contentView != null) {
            mRootContainer.addView(contentView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 设置头部的宽高（像素）
     */
    public void setHeaderViewSize(int width, int height) {
        // Remembered so the release animation restores this fixed height instead of WRAP_CONTENT.
        mHeaderHeight = height;
        // The params are already present because the constructor added the container with them.
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    private void updateHeaderContainer() {
        // GONE when neither a header view nor a zoom view is set, so an empty header takes no
        // space.
        mHeaderContainer.setVisibility(isHideHeader() ? View.GONE : View.VISIBLE);
    }

    private void setHeaderContainerHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pull handling applies only with a zoom view and a shown header; otherwise the ScrollView
        // behaves as usual.
        if (isPullToZoomEnabled() && !isHideHeader()) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startZoomingIfPulled(ev);
                break;
            default:
                break;
            }
            // Returning true once zooming starts sends the rest of the gesture to onTouchEvent
            // instead of the children.
            if (isZooming) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isPullToZoomEnabled() && !isHideHeader()) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startZoomingIfPulled(ev);
                if (isZooming) {
                    // The height grows by half the drag: a start height of 300 px and a finger 120
                    // px below the zoom start point give 300 + 60 = 360 px, while dragging back
                    // above that point clamps to 300.
                    int pull = (int) ((ev.getY() - mInitialMotionY) / FRICTION);
                    setHeaderContainerHeight(mStartHeight + Math.max(0, pull));
                    // Consuming the move keeps the ScrollView from scrolling while the header
                    // stretches.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that actually zoomed is consumed here; other releases go to the
                // ScrollView.
                if (isZooming) {
                    isZooming = false;
                    smoothToStartHeight();
                    return true;
                }
                break;
            default:
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 在顶部往下拉超过一定距离时开始放大
     */
    private void startZoomingIfPulled(MotionEvent ev) {
        // Zooming starts only at scroll position 0 and only for a downward move larger than the
        // touch slop measured from touch-down; upward moves never start it.
        if (!isZooming && getScrollY() == 0 && ev.getY() - mInitialMotionY > mTouchSlop) {
            isZooming = true;
            // Reads the laid-out height, so this works for both a fixed and a wrap-content header.
            mStartHeight = mHeaderContainer.getHeight();
            mInitialMotionY = ev.getY();
        }
    }

    /**
     * 松手后头部回到原来的高度
     */
    private void smoothToStartHeight() {
        // Animates over 200 ms from the stretched height back to the height captured when the zoom
        // began.
        ValueAnimator animator = ValueAnimator.ofInt(mHeaderContainer.getHeight(), mStartHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // 动画结束时恢复原来的设置（固定高度或自适应）
                if (value == mStartHeight) {
                    setHeaderContainerHeight(mHeaderHeight > 0 ? mHeaderHeight
                            : ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    setHeaderContainerHeight(value);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 视差：头部内容比外面滚得慢
        if (isParallax && !isHideHeader() && t >= 0 && t <= mHeaderContainer.getHeight()) {
            // Scrolling the container's contents by -0.65t moves them down inside it, so on screen
            // they rise only 0.35t. For example, t = 100 gives scrollTo(0, -65), and the header
            // content rises 35 px. This applies only while t lies between 0 and the header height.
            mHeaderContainer.scrollTo(0, -(int) (0.65 * t));
        }
    }

    @Override
    public boolean isParallax() {
        return isParallax;
    }

    @Override
    public boolean isZooming() {
        return isZooming;
    }

    @Override
    public boolean isHideHeader() {
        // The header counts as hidden only when both the header view and the zoom view are null.
        return mHeaderView == null && mZoomView == null;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        // Pulling needs a zoom view; a header view alone never stretches.
        return mZoomView != null;
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    public ScrollView getPullRootView() {
        return this;
    }
}
