/*
 * Checks runtime permissions against the application context.
 */
package com.app.dingdong.client.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 权限检测
 */
public class PermissionsChecker {
	private final Context mContext;

	public PermissionsChecker(Context context) {
		// Keeping the application context means the checker does not hold on to an Activity.
		mContext = context.getApplicationContext();
	}

	/**
	 * 是否缺少权限
	 *
	 * @return true：至少缺少其中一个权限，需要申请
	 */
	public boolean judgePermissions(String... permissions) {
		// Returns at the first denied permission, and an empty argument list returns false.
		for (String permission : permissions) {
			if (mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
				return true;
			}
		}
		return false;
	}
}
