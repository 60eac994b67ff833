/*
 * Keeps the app's open activities in one static list so they can be finished together, and can end
 * the process; it also checks whether this package owns the foreground task. Activities join
 * through addActivity and leave through removeActivity(Activity); exitApp first calls
 * clearActivities, which finishes them and empties the list.
 */
package com.app.dingdong.client.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.app.dingdong.client.activity.DDBossMainActivity;
import com.base.app.BaseExitApplication;

import java.util.LinkedList;
import java.util.List;

public class DDExitApplication extends BaseExitApplication {

	private static DDExitApplication instance;
	/**
	 * Static, so every instance, including the one getInstance creates lazily, shares this list;
	 * null activities are never added.
	 */
	private static List<Activity> activityList = new LinkedList<Activity>();

	public static DDExitApplication getInstance() {
		if (instance == null) {
			instance = new DDExitApplication();
		}
		return instance;
	}

	@Override
	public void addActivity(Activity activity) {
		if (activity != null) {
			activityList.add(activity);
		}
	}

	@Override
	public void removeActivity(Activity activity) {
		if (activity != null) {
			activityList.remove(activity);
		}
	}

	@Override
	public void removeActivity(String className) {
		// Finishes each tracked activity whose full class name equals className, but does not take
		// it out of the list.
		for (Activity activity : activityList) {
			if (activity.getClass().getName().equals(className)) {
				activity.finish();
			}
		}
	}

	@Override
	public void clearActivities() {
		if (activityList != null) {
			for (Activity activity : activityList) {
				// DDBossMainActivity is not finished, yet the clear below still drops it from the
				// list.
				if (activity != null && !activity.getClass().getName().equals(DDBossMainActivity.class.getName())) {
					activity.finish();
				}
			}
			activityList.clear();
		}
	}

	@Override
	public void exitApp(int option) {
		clearActivities();

		// Option 1 kills this process by its own pid and then exits with status 1; every other
		// value exits with status 0.
		if (option == 1) {
			// 结束掉当前的这个进程
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		} else {
			System.exit(0);
		}
	}

	/**
	 * 判断当前程序是否处于前台状态
	 * @return true：前台；false：后台
	 */
	public static boolean isTopActivity(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		// Asks for just the top task; the app counts as foreground when that task's top activity
		// has this package name.
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
		if (tasksInfo.size() > 0) {
			if (context.getPackageName().equals(tasksInfo.get(0).topActivity.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getTopActivity(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		// Returns the package name of the top task's top activity whenever any task is reported.
		// Returns an empty string when the list is empty.
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
		if (tasksInfo.size() > 0) {
			return tasksInfo.get(0).topActivity.getPackageName();
		}
		return "";
	}
}
