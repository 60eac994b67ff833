package com.base.app.core;

/**
 * The shared services the application hands out.
 */
public interface IBaseParametersProxy {

	/**
	 * 页面间传递对象的临时存储
	 */
	IBaseTransferCache getTransferCache();

	/**
	 * 本地配置存储
	 */
	IBasePreference getPreference();

	/**
	 * 网络状态
	 */
	IBaseNetStatusManager getNetStatusManager();
}
