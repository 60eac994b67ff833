// Stand-in for OnlineConfigAgent of the Umeng online configuration SDK: there is no online
// configuration to fetch here.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

	private static final OnlineConfigAgent sInstance = new OnlineConfigAgent();

	public static OnlineConfigAgent getInstance() {
		return sInstance;
	}

	public void updateOnlineConfig(Context context) {
	}
}
