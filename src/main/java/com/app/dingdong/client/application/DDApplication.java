package com.app.dingdong.client.application;

import com.app.dingdong.client.bean.DDBanner;
import com.app.dingdong.client.util.DDConfig;
import com.app.dingdong.im.app.DemoContext;
import com.app.dingdong.im.app.RongCloudEvent;
import com.base.app.BaseApplication;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;

/**
 * The app's Application: runs the start-up of the base layer, the app, the IM SDK and its
 * listeners, and holds the banner that the employer's find list shows first.
 */
public class DDApplication extends BaseApplication {

	/**
	 * 广告, fetched once and kept for the rest of the process
	 */
	private DDBanner ddBanner;

	@Override
	public void onCreate() {
		super.onCreate();
		// Order is base layer, then app config, then the IM SDK, then push.
		DDApplicationInitializer.initialize(this);
		DDConfig.init();

		// 初始化融云
		RongIM.init(this);
		// These IM helpers are set up after RongIM.init, so keep them below it.
		DemoContext.init(this);
		RongCloudEvent.init();

		// 初始化个推
		PushManager.getInstance().initialize(this);
	}

	public static DDApplication getInstance() {
		// The cast holds only while this class is the app's Application; otherwise it throws
		// ClassCastException.
		return (DDApplication) BaseApplication.getInstance();
	}

	public DDBanner getDdBanner() {
		// Null until setDdBanner is called. It is kept in memory only, so it is gone after the
		// process restarts.
		return ddBanner;
	}

	public void setDdBanner(DDBanner ddBanner) {
		this.ddBanner = ddBanner;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Frees the decoded images that ImageLoader holds in memory.
		ImageLoader.getInstance().clearMemoryCache();
	}
}
