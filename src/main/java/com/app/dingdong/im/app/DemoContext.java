/*
 * Stores chat user info in a private SharedPreferences file, with one entry per user ID whose
 * value is JSON text holding the name, portrait and status. init must run before getInstance,
 * which returns null until then; a later init replaces the instance.
 */
package com.app.dingdong.im.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.UserInfo;

/**
 * 本地保存的聊天用户信息（名字、头像、状态），按融云用户ID存取
 */
public class DemoContext {

	private static DemoContext mDemoContext;
	private SharedPreferences mPreferences;

	private DemoContext(Context context) {
		mPreferences = context.getSharedPreferences("dd_im_userinfo", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		// The application context keeps the singleton from holding on to an Activity.
		mDemoContext = new DemoContext(context.getApplicationContext());
	}

	public static DemoContext getInstance() {
		return mDemoContext;
	}

	/**
	 * 保存或覆盖一个用户
	 *
	 * @param status 用户状态，如"1"
	 */
	public void insertOrReplaceUserInfo(UserInfo userInfo, String status) {
		try {
			JSONObject json = new JSONObject();
			json.put("name", userInfo.getName());
			// A null portrait is saved as an empty string.
			json.put("portrait", userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());
			json.put("status", status);
			// apply changes the in-memory preferences at once and writes to disk in the
			// background.
			mPreferences.edit().putString(userInfo.getUserId(), json.toString()).apply();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取本地保存的用户，没有时返回null
	 */
	public UserInfo getUserInfoById(String userId) {
		String value = mPreferences.getString(userId, null);
		if (value == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(value);
			// Status is kept in the entry but is not put into the returned UserInfo.
			return new UserInfo(userId, json.optString("name"), Uri.parse(json.optString("portrait")));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
