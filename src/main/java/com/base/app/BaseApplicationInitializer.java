/*
 * Offers a static hook that refreshes the online configuration for the given application.
 */
package com.base.app;

import android.app.Application;

import com.umeng.onlineconfig.OnlineConfigAgent;

public class BaseApplicationInitializer {

	public static void init(Application application) {
		OnlineConfigAgent.getInstance().updateOnlineConfig(application);
	}
}
