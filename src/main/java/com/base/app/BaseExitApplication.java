package com.base.app;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps track of the open activities so the app can close them together and exit.
 */
public abstract class BaseExitApplication {

	/**
	 * 添加Activity
	 */
	public abstract void addActivity(Activity activity);

	/**
	 * 移除Activity
	 */
	public abstract void removeActivity(Activity activity);

	/**
	 * 关闭类名为className的Activity
	 */
	public abstract void removeActivity(String className);

	/**
	 * 关闭所有Activity
	 */
	public abstract void clearActivities();

	/**
	 * 退出程序
	 */
	public abstract void exitApp(int option);

	/**
	 * 获取前台的程序
	 */
	public abstract String getTopActivity(Context context);
}
