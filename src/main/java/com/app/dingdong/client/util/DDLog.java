/*
 * Wraps android.util.Log with a static stage switch: info and warning messages are written only
 * while the stage is 0, its starting value, and error messages are always written.
 */
package com.app.dingdong.client.util;

import android.util.Log;

/**
 * 日志：开发阶段（0）输出全部日志，其它阶段只输出错误
 */
public class DDLog {
	private static final String TAG = "DDLog";
	/** 当前阶段，0为开发阶段 */
	private static int currentStage = 0;

	public static void setCurrentStage(int stage) {
		currentStage = stage;
	}

	private static boolean isDebug() {
		return currentStage == 0;
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (isDebug()) {
			// String.valueOf turns a null message into "null".
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (isDebug()) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
