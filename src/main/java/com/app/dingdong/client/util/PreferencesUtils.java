/*
 * Typed getters and setters over the application preference store, one fixed key per setting.
 * Sensitive strings pass through savePreferenceDataAES and getPreferenceDataAES, which encrypt and
 * decrypt with AESUtils under aesKey, while other values go through the store unchanged. Getters
 * cast the stored object to the expected type, so a value saved under a key with another type
 * fails at the cast unless the getter catches it. API response caching builds its keys from url,
 * params, the stored phone and a fixed suffix.
 */
package com.app.dingdong.client.util;

import android.text.TextUtils;

import com.app.dingdong.client.netcatch.CatchUtils;
import com.base.app.BaseApplication;

public class PreferencesUtils {
	/**
	 * AES 加密和解密密钥
	 */
	private static String aesKey = "AES_KEY_PLACEHOLDER";

	/**
	 * 保存数据
	 * 
	 * @param key
	 * @param value
	 */
	private static void savePreferenceData(String key, Object value) {
		BaseApplication.getInstance().getPreference().saveValue(key, value);
	}

	/**
	 * 获取数据
	 * 
	 * @param key
	 * @param defaultValue
	 *            ：key对应的默认值
	 * @return key对应的值或默认值
	 */
	private static Object getPreferenceData(String key, Object defaultValue) {
		return BaseApplication.getInstance().getPreference()
				.getValue(key, defaultValue);
	}
	
	/**
	 * 获取有通过AES加密的数据，存储时使用savePreferenceDataAES
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	private static String getPreferenceDataAES(String key, String defaultValue) {
		// A stored "0" was saved unencrypted and is returned without decrypting; a value that
		// DDStringUtils.isNullString rejects yields defaultValue, and anything else is decrypted.
		String value = (String) BaseApplication.getInstance().getPreference()
				.getValue(key, defaultValue);
		if ("0".equals(value)) {
			return value;
		}
		return !DDStringUtils.isNullString(value) ? AESUtils.decryptData(value,
				aesKey) : defaultValue;
	}

	/**
	 * 保存关键数据，如userID，通过AES加密
	 * 
	 * @param key
	 * @param value
	 */
	private static void savePreferenceDataAES(String key, String value) {
		// Empty input and the literal "null" are both saved as "", "0" is saved as plain text to
		// match the getter's shortcut, and any other value is encrypted; for example
		// saveUserId("0") stores "0" and getUserId returns "0".
		if (TextUtils.isEmpty(value)) {
			BaseApplication.getInstance().getPreference().saveValue(key, "");
		} else {
			switch (value) {
			case "0":
				BaseApplication.getInstance().getPreference().saveValue(key, "0");
				break;
			case "null":
				BaseApplication.getInstance().getPreference().saveValue(key, "");
				break;
			default:
				BaseApplication.getInstance().getPreference()
						.saveValue(key, AESUtils.encryptData(value, aesKey));
				break;
			}
		}
	}

	/**
	 * 删除一项
	 * 
	 * @param key
	 */
	private static void removePreferenceData(String key) {
		BaseApplication.getInstance().getPreference().removeValue(key);
	}

	/**
	 * 保存userId
	 * 
	 * @param value
	 */
	public static void saveUserId(String value) {
		savePreferenceDataAES("DEMO_USERID", value);
	}

	/**
	 * 获取userId
	 * 
	 * @return
	 */
	public static String getUserId() {
		return getPreferenceDataAES("DEMO_USERID", "");
	}

	/**
	 * 保存hashedPassword
	 * 
	 * @param hashedPwd
	 */
	public static void saveHashedPassword(String hashedPwd) {
		// Saved without encryption; DDUtils.isLogin decides login state only from whether this
		// value is empty.
		savePreferenceData("hashed_password", hashedPwd);
	}

	/**
	 * 获取hashedPassword
	 * 
	 * @return
	 */
	public static String getHashedPassword() {
		return (String) getPreferenceData("hashed_password", "");
	}

	/**
	 * 保存原始密码
	 * 
	 * @param pwd
	 */
	public static void saveUnencryptedPwd(String pwd) {
		savePreferenceDataAES("intent_password", pwd);
	}

	/**
	 * 获取原始密码
	 * 
	 * @return
	 */
	public static String getUnencryptedPwd() {
		return getPreferenceDataAES("intent_password", "");
	}

	/**
	 * 删除原始密码
	 */
	public static void removeUnencryptedPwd() {
		// Removing the key makes getUnencryptedPwd fall back to its default "".
		removePreferenceData("intent_password");
	}

	/**
	 * 保存手机号
	 * 
	 * @param mobilePhone
	 */
	public static void saveMobilePhone(String mobilePhone) {
		savePreferenceDataAES("prefs_key_phone", mobilePhone);
	}

	/**
	 * 获取手机号
	 * 
	 * @return
	 */
	public static String getMobilePhone() {
		return getPreferenceDataAES("prefs_key_phone", "");
	}

	/**
	 * 保存加入叮咚的身份（0 求职者，1老板的叮咚）
	 * 
	 * @param value
	 */
	public static void saveVersionForClient(int value) {
		savePreferenceData("prefs_key_versionforclient", value);
	}

	/**
	 * 获取加入叮咚的身份
	 * 
	 * @return
	 */
	public static int getVersionForClient() {
		int value = 0;
		try {
			// If the stored object is not an Integer, the cast throws, the exception is swallowed
			// and 0, the job-seeker role, is returned.
			value = (Integer) getPreferenceData("prefs_key_versionforclient", 0);
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 保存求职者的岗位Id
	 * 
	 * @param jobid
	 */
	public static void saveJobId(String jobid) {
		savePreferenceDataAES("prefs_key_job_id", jobid);
	}

	/**
	 * 获取求职者的岗位Id
	 * 
	 * @return
	 */
	public static String getJobId() {
		return getPreferenceDataAES("prefs_key_job_id", "");
	}

	/**
	 * 获取选中的Tab
	 * 
	 * @return
	 */
	public static int getSelectTab(String str) {
		// The key is chosen by the caller and defaults to 1; unlike getVersionForClient there is
		// no catch, so a stored value of another type throws ClassCastException.
		return (Integer) getPreferenceData(str, 1);
	}

	public static void saveSelectTab(String str, int value) {
		savePreferenceData(str, value);
	}

	/**
	 * 保存登录状态
	 * 
	 * @param value
	 */
	public static void saveIsLogin(String value) {
		savePreferenceDataAES("prefs_key_islogin", value);
	}

	
	/**
	 * 保存RongIMToken
	 * 
	 * @param value
	 */
	public static void saveRongIMToken(String value) {
		savePreferenceDataAES("DEMO_TOKEN", value);
	}

	/**
	 * 获取RongIMToken
	 * 
	 * @return
	 */
	public static String getRongIMToken() {
		return getPreferenceDataAES("DEMO_TOKEN", "default");
	}

	/**
	 * 保存RongIM用户名
	 * 
	 * @param name
	 */
	public static void saveUserName(String name) {
		savePreferenceData("DEMO_USER_NAME", name);
	}

	/**
	 * 获取RongIM用户名
	 * 
	 * @return
	 */
	public static String getUserName() {
		return (String) getPreferenceData("DEMO_USER_NAME", "default");
	}

	/**
	 * 保存RongIM用户logo
	 * 
	 * @param logo
	 */
	public static void saveUserLogo(String logo) {
		savePreferenceData("DEMO_USER_PORTRAIT", logo);
	}

	/**
	 * 获取RongIM用户logo
	 * 
	 * @return
	 */
	public static String getUserLogo() {
		return (String) getPreferenceData("DEMO_USER_PORTRAIT", "");
	}

	/**
	 * 保存IMEI
	 * 
	 * @param value
	 */
	public static void saveIMEI(String value) {
		savePreferenceDataAES("prefs_key_phone_imei", value);
	}

	/**
	 * 是否第一次进入 true：是
	 * 
	 * @return
	 */
	public static boolean getFirstEnter() {
		return (Boolean) getPreferenceData("prefs_key_first_enter", true);
	}

	/**
	 * 保存是否第一次进入 false:不是
	 * 
	 * @param value
	 */
	public static void saveFirstEnter(boolean value) {
		savePreferenceData("prefs_key_first_enter", value);
	}

	/**
	 * 获取Cookie
	 * 
	 * @return
	 */
	public static String getNetCookie() {
		// String.valueOf accepts any stored type, so a non-string value comes back as its text
		// form.
		return String.valueOf(getPreferenceData("DEMO_COOKIE", ""));
	}

	/**
	 * 保存Cookie
	 * 
	 * @param value
	 */
	public static void saveNetCookie(String value) {
		savePreferenceData("DEMO_COOKIE", value);
	}

	/**
	 * 个推信息跳转标志
	 * 
	 * @param page
	 */
	public static void saveGeTuiPage(int page) {
		savePreferenceData("page_getui", page);
	}

	/**
	 * 个推信息跳转标志
	 * 
	 * @return int
	 */
	public static int getGeTuiPage() {
		// Returns -1 when no page has been saved.
		return (Integer) getPreferenceData("page_getui", -1);
	}

	/**
	 * 获取微信号
	 * 
	 * @return
	 */
	public static String getWeChar() {
		return getPreferenceDataAES("savewechar", "");
	}

	/**
	 * 保存微信号
	 * 
	 * @param value
	 */
	public static void saveWeChar(String value) {
		savePreferenceDataAES("savewechar", value);
	}

	/**
	 * 获取消息状态
	 * 
	 * @return
	 * @param key
	 */
	public static String getMsgStatu(String key) {
		// Returns "0" when no status is stored for the key.
		return (String) getPreferenceData(key, "0");
	}

	/**
	 * 消息状态：0 圆点小 1圆点大 2没有
	 * 
	 * @param key
	 * @param value
	 */
	public static void saveMsgStatu(String key, String value) {
		savePreferenceData(key, value);
	}

	/**
	 * 保存闪屏页是否关闭标志
	 * 
	 * @param isClose
	 */
	public static void isSplashPageClose(boolean isClose) {
		savePreferenceData("splashpage", isClose);
	}

	/**
	 * 获取闪屏页是否关闭标志
	 * 
	 * @return
	 */
	public static boolean getSplashPageClose() {
		return (Boolean) getPreferenceData("splashpage", false);
	}

	// ========================================
	// ============保存和获取配置==================
	// ========================================
	/**
	 * 保存缓存接口api数据的情况下，保存该api缓存
	 * 
	 * @param url
	 * @param value
	 * @param params
	 */
	public static void saveApiData(String url, String value, String params) {
		// Only urls listed in CatchUtils.CATCH_COMMON_API are cached; a save for any other url
		// does nothing.
		if (CatchUtils.CATCH_COMMON_API.contains(url)) {
			CatchUtils.saveCatch(getRealKey(url, params), value);
		}
	}

	/**
	 * 获取缓存key
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	private static String getRealKey(String url, String params) {
		// For example url "a.php", params "id=1" and phone "p" give "a.phpid=1p1.0.6"; including
		// the phone keeps accounts apart, and changing the fixed suffix leaves every earlier entry
		// unreachable.
		return url + params + getMobilePhone() + "1.0.6";
	}

	/**
	 * 如果url是配置的缓存api，则返回json字符串，否则返回空字符串
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String getApiData(String url, String params) {
		if (CatchUtils.CATCH_COMMON_API.contains(url)) {
			return CatchUtils.getDataJson(getRealKey(url, params));
		}
		// An empty string signals an uncached url; for a listed url the result is whatever
		// CatchUtils.getDataJson returns for the key.
		return "";
	}
	
	// 设置是否提醒
	public static void saveRemindType(boolean remindType) {
		// The key joins user id and role, so user "7" with role 1 uses "remindtType71" and each
		// account and role keeps its own setting.
		savePreferenceData("remindtType"+getUserId()+getVersionForClient(), remindType);
	}
	
	public static boolean getRemindType() {
		// Defaults to true when this user and role have never saved a setting.
		return (Boolean) getPreferenceData("remindtType"+getUserId()+getVersionForClient(),true);
	}
}
