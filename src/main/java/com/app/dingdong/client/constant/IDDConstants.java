/*
 * Holds app-wide values: default avatar drawables for the two roles, encoding names, the currency
 * prefix, and the keys under which login and device state are kept in preferences. Implementing or
 * referencing the interface exposes these alongside the inherited BaseConstants.
 */
package com.app.dingdong.client.constant;

import com.app.dingdong.client.R;
import com.base.app.constant.BaseConstants;

/**
 * 常量集合
 * 
 * 
 */
public interface IDDConstants extends BaseConstants {

	// 默认头像
	int[] DEFAULT_ICON_CATTLE = { R.drawable.icon0, R.drawable.icon1,
			R.drawable.icon2, R.drawable.icon3, R.drawable.icon4,
			R.drawable.icon5, R.drawable.icon6, R.drawable.icon7 };
	/**
	 * There are eight boss avatars to match the eight in DEFAULT_ICON_CATTLE, so an index that is
	 * valid for one array (0 to 7) is valid for the other.
	 */
	int[] DEFAULT_ICON_BOSS = { R.drawable.boss_icon0, R.drawable.boss_icon1,
			R.drawable.boss_icon2, R.drawable.boss_icon3, R.drawable.boss_icon4,
			R.drawable.boss_icon5, R.drawable.boss_icon6, R.drawable.boss_icon7 };

	// 编码与货币符号
	String CODE_STYLE = "UTF-8";
	String CODE_STYLE_GBK = "GBK";
	String CODE_STYLE_MONEY = "¥ ";

	// ==================================================
	// Intent 常量
	String INTENT_PASSWORD = "intent_password";
	// ==================================================

	// ==================================================
	// Preference 常量
	String PREFS_KEY_ISLOGIN = "prefs_key_islogin";
	String PREFS_KEY_PHONE = "prefs_key_phone";
	String PREFS_HASHED_PASSWORD = "hashed_password";

	String PREFS_INTENT_SETJOB = "setjob";
	String PREFS_KEY_JOB_ID = "prefs_key_job_id";

	String PREFS_KEY_FIRST_ENTER = "prefs_key_first_enter";

	String PREFS_KEY_PHONE_IMEI = "prefs_key_phone_imei";
	String PREFS_KEY_VERSIONFORCLIENT = "prefs_key_versionforclient";
	String PREFS_XIAODINGDONGKEFU_ID = "KEFU146337874557005";
	// ==================================================

}
