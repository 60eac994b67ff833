/*
 * Screen measurements in pixels: the status bar height from the system dimension resource, and the
 * screen width through DisplayUtil.
 */
package com.app.dingdong.im.utils;

import android.content.Context;

import com.app.dingdong.client.util.DisplayUtil;

/**
 * 屏幕相关的尺寸
 */
public class CommonUtils {

	/**
	 * 状态栏高度（px），取不到时为0
	 */
	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource is absent, which gives 0.
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	/**
	 * 屏幕宽度（px）
	 */
	public static int getScreenWidth(Context context) {
		return DisplayUtil.getDisplayPxWidth(context);
	}
}
