/*
 * Holds the process-wide Application instance and lazily creates the transfer cache, preference
 * store and network status manager that other code reaches through getInstance. Each getter builds
 * its object on the first call and returns the same one afterwards.
 */
package com.base.app;

import android.app.Application;

import com.base.app.core.IBaseNetStatusManager;
import com.base.app.core.IBaseParametersProxy;
import com.base.app.core.IBasePreference;
import com.base.app.core.IBaseTransferCache;
import com.base.app.core.impl.BaseNetStatusManagerImpl;
import com.base.app.core.impl.BasePreferenceImpl;
import com.base.app.core.impl.BaseTransferCacheImpl;
import com.base.app.util.Dutils;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class BaseApplication extends Application implements IBaseParametersProxy {

	private static BaseApplication application;
	private IBaseTransferCache transferCache;
	private IBasePreference preference;
	private IBaseNetStatusManager netStatusManager;
	public void onCreate() {
		super.onCreate();
		OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		// Must be set before any getter runs, since the preference and net status objects are
		// built from this static instance.
		application = this;
		BaseApplicationInitializer.init(application);
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static BaseApplication getInstance() {
		return application;
	}

	@Override
	public IBaseTransferCache getTransferCache() {
		if (transferCache == null) {
			transferCache = new BaseTransferCacheImpl();
		}
		return transferCache;
	}

	@Override
	public IBasePreference getPreference() {
		if (preference == null) {
			Dutils.sendNetStatus();
			preference = new BasePreferenceImpl(application);
		}
		return preference;
	}
	@Override
	public IBaseNetStatusManager getNetStatusManager(){
		if (netStatusManager==null) {
			Dutils.sendNetStatus();
			netStatusManager = new BaseNetStatusManagerImpl(application);
		}
		return netStatusManager;
	}
	
}
