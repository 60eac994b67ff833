/*
 * Sets up the application once at startup: base initialization, the toast helper, a process-wide
 * crash handler, a second base initialization on a background thread, and the global image loader,
 * which has to be configured before any image request.
 */
package com.app.dingdong.client.application;

import android.app.Application;

import com.app.dingdong.client.util.DDToast;
import com.base.app.BaseApplicationInitializer;
import com.base.app.BaseCrashHandler;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class DDApplicationInitializer extends BaseApplicationInitializer {

	/**
	 * 初始化应用程序
	 * @param application 应用程序
	 */
	public static void initialize(final Application application) {
		// 初始化
		init(application);
		
		// 初始化消息提示
		DDToast.init(application);

		// 全局异常处理
		BaseCrashHandler crashHandler = new BaseCrashHandler();
		// Installed before the background thread starts, so that thread's uncaught exceptions
		// reach this handler too.
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);

		// 新线程初始化
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				BaseApplicationInitializer.init(application);
			}
		});
		thread.start();

		// Load threads run at priority 3 (5 minus 2), and LIFO serves the most recently queued
		// request first; cached bitmaps are held only weakly in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new WeakMemoryCache())
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}
}
