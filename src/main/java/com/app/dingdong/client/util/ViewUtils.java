/*
 * View helpers for setting text, colour and a right-hand icon, and for measuring views before
 * layout. getAbsListViewHeight builds each row's view from the adapter and measures it through
 * measureView to work out a list's full content height.
 */
package com.app.dingdong.client.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 控件工具
 */
public class ViewUtils {

	/**
	 * 设置文字
	 */
	public static void setText(TextView textView, String text) {
		textView.setText(text);
	}

	/**
	 * 设置文字，为空（含"null"）时显示默认文字
	 *
	 * @param defaultText 默认文字
	 */
	public static void setText(TextView textView, String text, String defaultText) {
		textView.setText(DDStringUtils.isNull(text) ? defaultText : text);
	}

	/**
	 * 设置文字颜色
	 *
	 * @param view    TextView，为null时不做处理
	 * @param colorId 颜色资源
	 */
	public static void setTextColor(Context context, View view, int colorId) {
		// The view is cast to TextView, so any other view type throws ClassCastException.
		if (view != null)
			((TextView) view).setTextColor(ContextCompat.getColor(context, colorId));
	}

	/**
	 * 设置文字右边的图标
	 *
	 * @param drawableId 图标资源
	 */
	public static void setDrawableRight(Context context, TextView textView, int drawableId) {
		Drawable drawable = ContextCompat.getDrawable(context, drawableId);
		// setCompoundDrawables uses the drawable's current bounds, so they are set to its minimum
		// size first or the icon would draw with empty bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * 测量还没显示的View，之后可以用getMeasuredWidth、getMeasuredHeight
	 */
	public static void measureView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED with size 0, so a fixed width is measured EXACTLY
		// while MATCH_PARENT and WRAP_CONTENT get an unbounded width.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int heightSpec;
		// Only a positive fixed height is exact; wrap, match and 0 are measured unbounded.
		if (params.height > 0) {
			heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
		} else {
			heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(widthSpec, heightSpec);
	}

	/**
	 * 列表全部内容的高度
	 *
	 * @param lineNumber   每行的列数，ListView为1
	 * @param verticalSpace 行间距
	 */
	public static int getAbsListViewHeight(AbsListView absListView, int lineNumber, int verticalSpace) {
		ListAdapter adapter = absListView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		int totalHeight = 0;
		int count = adapter.getCount();
		// Steps one row at a time and measures only each row's first item, so lineNumber must be
		// at least 1; for example, 7 items at 3 per row measure items 0, 3 and 6 and add two row
		// gaps.
		for (int i = 0; i < count; i += lineNumber) {
			View item = adapter.getView(i, null, absListView);
			measureView(item);
			totalHeight += item.getMeasuredHeight();
			if (i > 0) {
				totalHeight += verticalSpace;
			}
		}
		// ListView dividers are counted per gap between items; for example, 5 items add 4 divider
		// heights.
		if (absListView instanceof ListView && count > 1) {
			totalHeight += ((ListView) absListView).getDividerHeight() * (count - 1);
		}
		return totalHeight;
	}
}
