/*
 * Reads the screen size in pixels from the context's display metrics, and converts dp values to
 * pixels.
 */
package com.app.dingdong.client.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕尺寸和单位换算
 */
public class DisplayUtil {

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getDisplayPxWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度（像素）
	 */
	public static int getDisplayPxHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * dp转px
	 */
	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel; for example, 15 dp at
		// density 1.5 is 22.5, giving 23.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	/**
	 * 引导页圆点的大小（像素），10dp
	 */
	public static int getSize(Context context) {
		return dpToPx(context, 10);
	}

	/**
	 * 轮播图圆点的大小（像素），6dp
	 */
	public static float getSize2(Context context) {
		// Unlike dpToPx, this returns the unrounded float.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
				context.getResources().getDisplayMetrics());
	}
}
