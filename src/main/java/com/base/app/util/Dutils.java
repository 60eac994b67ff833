package com.base.app.util;

import android.util.Log;

/**
 * Small helpers of the base layer.
 */
public class Dutils {

	private static final String TAG = "Dutils";

	/**
	 * Notes in the log that a base service (preferences, network status) is being set up.
	 */
	public static void sendNetStatus() {
		// Only writes a log line; it neither reads nor changes any status.
		Log.d(TAG, "初始化网络状态/配置服务");
	}
}
