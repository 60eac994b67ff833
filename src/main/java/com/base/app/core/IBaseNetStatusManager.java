package com.base.app.core;

/**
 * Connectivity queries.
 */
public interface IBaseNetStatusManager {

	/**
	 * 是否打开了wi-fi
	 */
	boolean isWifiAvailable();

	/**
	 * 是否有可用的网络
	 */
	boolean isNetAvailable();
}
