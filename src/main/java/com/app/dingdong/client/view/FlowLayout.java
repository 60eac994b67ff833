/*
 * Lays children out in rows from left to right, starting a new row when the next child would pass
 * the content width, with mSpacing between children and between rows. onMeasure and onLayout apply
 * the same wrap test to the same margin-inclusive widths, so the rows found while measuring match
 * the positions set in layout. GONE children take no space. The LayoutParams overrides give every
 * child MarginLayoutParams, which both passes cast to.
 */
package com.app.dingdong.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.app.dingdong.client.util.DisplayUtil;

/**
 * 流式布局：子View从左到右排列，一行放不下时换到下一行
 */
public class FlowLayout extends ViewGroup {

    /** 子View之间的间距 */
    private final int mSpacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp is converted once and used for both the horizontal and the vertical gaps.
        mSpacing = DisplayUtil.dpToPx(context, 8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width never wraps, so all children form one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // measureChildWithMargins takes this layout's padding and the child's margins off the
            // specs before measuring.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // 放不下就换行
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // Because of the lineWidth > 0 test, a child wider than the row still starts a row
                // alone; for example, with max 300, spacing 8 and widths of 100, lineWidth goes
                // 108, then 216, then 216 + 100 > 300 wraps the third child.
                totalHeight += lineHeight + mSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // lineWidth carries a trailing spacing after each child, and the wrap test above
            // already includes it.
            lineWidth += childWidth + mSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
            // Subtracting the trailing spacing gives the row's real width; for example, two 100 px
            // children give 208.
            usedWidth = Math.max(usedWidth, lineWidth - mSpacing);
        }
        // Adds the last row, which the loop never closes.
        totalHeight += lineHeight;

        // EXACTLY takes the parent's width; otherwise the width is the widest row plus padding,
        // capped by the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Converted to local coordinates so it compares with child offsets counted from this
        // layout's left edge.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // left being greater than the left padding means the row already has a child, matching
            // the lineWidth > 0 test in onMeasure.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + mSpacing;
                lineHeight = 0;
            }
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            // The margins shift the child inside its slot, and the slot width used to advance left
            // includes them.
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            left += childWidth + mSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other types makes addView convert them through
        // generateLayoutParams(p), so the casts in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }
}
