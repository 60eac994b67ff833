/*
 * A GridView that measures itself at the full height of all its rows, so it can sit inside a
 * ScrollView without scrolling on its own.
 */
package com.app.dingdong.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView里的GridView：按全部行的高度测量，不再自己滚动
 */
public class DDGridViewForScrollView extends GridView {

    public DDGridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the largest size is shifted right by
        // 2, and AT_MOST with that size makes the grid report its whole content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
