package com.base.app;

import android.util.Log;

/**
 * 全局异常处理: logs an uncaught exception, then hands it on to the handler that was the default
 * when this one was made, so the process ends as it would without it.
 */
public class BaseCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "BaseCrashHandler";
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public BaseCrashHandler() {
		// The handler captures whatever is default at construction. Create it before installing it
		// as the default, or it would forward to itself.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "线程 " + thread.getName() + " 未捕获的异常", ex);
		// With no earlier handler, the exception is only logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
