// Stand-in for MobclickAgent of the Umeng analytics SDK: page statistics go nowhere here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
