/*
 * Static helpers that hand work to application singletons: toasts through DDToast, network status
 * and a transfer cache from BaseApplication, soft-keyboard control, and wrappers over a per-user
 * SQLite helper. Every database wrapper builds a new DDSQLiteOpenHelperDB whose file name comes
 * from the stored user id, so the current user id decides which file each call reads or writes.
 * Other helpers build server URLs from one base constant, send the push client id to an endpoint
 * chosen by the stored role, and read bundled avatar images from assets into byte arrays.
 */
package com.app.dingdong.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.app.dingdong.client.R;
import com.app.dingdong.client.application.DDApplication;
import com.app.dingdong.client.bean.DDTouristCattle;
import com.app.dingdong.client.bean.DDUserInfoIM;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.bean.DDWorkPosition;
import com.app.dingdong.client.constant.IDDFieldConstants;
import com.app.dingdong.client.database.DDSQLiteOpenHelperDB;
import com.app.dingdong.client.http.DDHttpUtils;
import com.base.app.BaseApplication;
import com.base.app.http.util.IRequestCallback;
import com.base.app.http.util.ResponseData;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DDUtils {

	/**
	 * 显示提示语
	 * 
	 * @param sText
	 * @param timeLong
	 */
	public static void showToast(String sText, boolean timeLong) {
		// Every other showToast overload ends here; true selects LENGTH_LONG and false selects
		// LENGTH_SHORT.
		DDToast.getInstance().showToast(sText,
				timeLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	/**
	 * 显示提示语
	 * 
	 * @param sTextId
	 * @param timeLong
	 */
	public static void showToast(int sTextId, boolean timeLong) {
		// The resource id is resolved to text through the application context before display, so
		// an unknown id throws from getString rather than showing an empty toast.
		showToast(getString(sTextId), timeLong);
	}

	/**
	 * 显示提示语
	 * 
	 * @param sTextId
	 */
	public static void showToast(int sTextId) {
		// Overloads without a duration flag always use the short duration.
		showToast(getString(sTextId), false);
	}

	/**
	 * 显示提示语
	 * 
	 * @param sText
	 */
	public static void showToast(String sText) {
		showToast(sText, false);
	}

	public static String getString(int sTextId) {
		// Uses the application instance rather than an activity, so it can be called where no
		// activity is at hand.
		return DDApplication.getInstance().getString(sTextId);
	}

	/**
	 * 是否有可用的网络
	 * 
	 * @return
	 */
	public static boolean isNetworkAvailable() {
		return BaseApplication.getInstance().getNetStatusManager()
				.isNetAvailable();
	}

	/**
	 * 是否有可用的网络
	 * 
	 * @return
	 */
	public static boolean isNetworkAvailable(boolean showToast) {
		// The toast is shown only when the network is unavailable and showToast is true; the
		// availability result is returned in both cases.
		boolean isNetWorkAvailable = isNetworkAvailable();
		if (!isNetWorkAvailable) {
			if (showToast) {
				showToast(R.string.no_available_network);
			}
		}
		return isNetWorkAvailable;
	}

	/**
	 * 打开键盘
	 * 
	 * @param activity
	 * 
	 */
	public static void openKeyboard(final Activity activity) {

		// The Timer runs the task on its own background thread 100 ms later, and toggleSoftInput
		// flips the current state rather than forcing it open, so calling this while the keyboard
		// is already visible can hide it instead.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

		}, 100);
	}

	/**
	 * 隐藏键盘
	 * 
	 */
	public static void hideKeyBoard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// peekDecorView returns null when the window's decor view has not been created yet; in
		// that case nothing is hidden and no window token is requested.
		if (inputMethodManager.isActive()) {
			View localView = activity.getWindow().peekDecorView();
			if (localView != null) {
				inputMethodManager.hideSoftInputFromWindow(
						localView.getWindowToken(), 0);
			}
		}
	}

	/**
	 * 临时存储
	 * 
	 * @param key
	 * @param value
	 */
	public static void saveTransferCache(Object key, Object value) {
		// Works with getTransferCache and removeTransferCache on the same application-wide cache
		// object, so a value put here under a key can be read back under that key from another
		// screen.
		BaseApplication.getInstance().getTransferCache()
				.putTransferData(key, value);
	}

	/**
	 * 获取存储临时变量的值
	 * 
	 * @param key
	 * @return
	 */
	public static Object getTransferCache(Object key) {
		return BaseApplication.getInstance().getTransferCache()
				.getTransferData(key);
	}

	/**
	 * 移除临时变量中key对应的值
	 * 
	 * @param key
	 */
	public static void removeTransferCache(Object key) {
		BaseApplication.getInstance().getTransferCache().removeTransferData(key);
	}

	/**
	 * 清空文字按钮 设置显示或不显示
	 * 
	 * @param et
	 *            文本及控件
	 * @param v
	 *            清空按钮本身
	 */
	public static void visibleOrGoneDel(final EditText et, final View v) {
		// Visibility changes only once the text changes, so the caller must set the clear button's
		// initial visibility to match the field's starting text.
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text hides the button with GONE, which also removes its layout space; any
				// non-empty text shows it again.
				if (s.length() == 0) {
					v.setVisibility(View.GONE);
				} else {
					v.setVisibility(View.VISIBLE);
				}

			}
		});
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires afterTextChanged with length 0, which hides the clear
				// button through the watcher above.
				et.setText("");
			}
		});
	}

	// 获取举报
	public static List<DDVaule> getJbList() {
		// Builds a new list on each call, so callers may change it freely; ids are strings, with
		// "-1" for the first entry and "1" to "7" for the rest.
		List<DDVaule> xlList = new ArrayList<DDVaule>();
		xlList.add(new DDVaule("-1", "广告"));
		xlList.add(new DDVaule("1", "色情"));
		xlList.add(new DDVaule("2", "违法-政治敏感内容"));
		xlList.add(new DDVaule("3", "个人简历不真实"));
		xlList.add(new DDVaule("4", "索取隐私"));
		xlList.add(new DDVaule("5", "个人攻击"));
		xlList.add(new DDVaule("6", "猎头骚扰"));
		xlList.add(new DDVaule("7", "其他"));
		return xlList;
	}
	
	/**
	 * 获取加入叮咚的身份  0 求职者  1 老板的叮咚
	 * @return：0 求职者  1 老板的叮咚
	 */
	public static int getVersionForClient() {
		int preferenceData = PreferencesUtils.getVersionForClient();
		// Normalizes the stored role: 0 stays 0 and any other stored value, such as 2 or -1,
		// becomes 1.
		return preferenceData == 0 ? 0 : 1;
	}

	/**
	 * 检测是否已经登录
	 * 
	 * @return：true已经登录 其它未登录
	 */
	public static boolean isLogin() {
		String hashedPassword = PreferencesUtils.getHashedPassword();
		// Login state is taken only from whether a hashed password is stored; a missing or empty
		// value means not logged in.
		return !TextUtils.isEmpty(hashedPassword);
	}

	/**
	 * 获取地址（如商标图片url）
	 * 
	 * @return
	 */
	public static String getLogoImgUrl() {
		// Returns only the directory part, base plus "logo/", so callers append the image file
		// name themselves.
		String url = IDDFieldConstants.BASE_URL_DEFAULT + "logo/";
		return url;
	}

	/**
	 * 获取录音url
	 * 
	 * @param recordUrl
	 * @return
	 */
	public static String getRecordUrl(String recordUrl) {
		// recordUrl is appended as-is with no separator handling; a null argument produces a URL
		// ending in "audio/null".
		String url = IDDFieldConstants.BASE_URL_DEFAULT + "audio/" + recordUrl;
		return url;
	}

	/**
	 * 获取地址
	 * 
	 * @return
	 */
	public static String getImgUrl() {
		// Both getImgUrl and getBaseUrl return the same base constant unchanged.
		String url = IDDFieldConstants.BASE_URL_DEFAULT;
		return url;
	}

	/**
	 * 获取地址
	 * 
	 * @return
	 */
	public static String getBaseUrl() {
		String url = IDDFieldConstants.BASE_URL_DEFAULT;
		return url;
	}

	public static DDSQLiteOpenHelperDB getDDSQLiteOpenHelperDB() {
		// Each user id gets its own database file, for example id 42 opens "42_dingdong.db"; a new
		// helper object is created on every call.
		return new DDSQLiteOpenHelperDB(DDApplication.getInstance(),
				PreferencesUtils.getUserId() + "_dingdong.db");
	}

	/**
	 * 保存老板的叮咚
	 * 
	 * @param touristCattle
	 */
	public static void insertDDTouristCattle(DDTouristCattle touristCattle) {
		// Like each wrapper below, this opens the database for whichever user id is stored at call
		// time, so changing the stored id between calls redirects reads and writes to another
		// file.
		getDDSQLiteOpenHelperDB().insertDDTouristCattle(touristCattle);
	}

	public static List<DDTouristCattle> getDDTouristCattleList() {
		return getDDSQLiteOpenHelperDB().getDDTouristCattleList();
	}

	public static void deleteDDTouristCattle(String userId) {
		getDDSQLiteOpenHelperDB().deleteDDTouristCattle(userId);
	}

	/**
	 * 保存岗位
	 * 
	 * @param workPosition
	 */
	public static void insertDDWorkPosition(DDWorkPosition workPosition) {
		getDDSQLiteOpenHelperDB().insertDDWorkPosition(workPosition);
	}

	public static List<DDWorkPosition> getDDWorkPositionList() {
		return getDDSQLiteOpenHelperDB().getDDWorkPositionList();
	}

	public static void deleteDDWorkPosition(String jobId) {
		getDDSQLiteOpenHelperDB().deleteDDWorkPosition(jobId);
	}

	// ---------------------------沟通----------------------------------/

	/**
	 * 保存沟通的岗位
	 * 
	 * @param workPosition
	 */
	public static void insertDDGouTongJob(DDWorkPosition workPosition) {
		// Stored in the same per-user database; getDDGouTongJobById reads the entry back by user
		// id.
		getDDSQLiteOpenHelperDB().insertDDGouTongJob(workPosition);
	}

	public static DDWorkPosition getDDGouTongJobById(String userId) {
		return getDDSQLiteOpenHelperDB().getDDGouTongJobById(userId);
	}

	/**
	 * 保存用户信息
	 * 
	 * @param userInfo
	 */
	public static void insertDDUserInfo(DDUserInfoIM userInfo) {
		getDDSQLiteOpenHelperDB().insertDDUserInfo(userInfo);
	}

	public static DDUserInfoIM getDDUserInfo(String userId) {
		return getDDSQLiteOpenHelperDB().getDDUserInfo(userId);
	}

	/**
	 * 老板的叮咚保存第一条求职者的岗位
	 * 
	 * @param userId
	 *            ：求职者ID
	 * @param jobid
	 *            ：求职者的岗位ID
	 */
	public static void insertDDJobId(String userId, String jobid) {
		// getDDJobId reads back the job id stored here for the same user id.
		getDDSQLiteOpenHelperDB().insertDDJobId(userId, jobid);
	}

	/**
	 * 老板的叮咚获取与求职者沟通的岗位
	 * 
	 * @param userId
	 * @return：该求职者上次对应的岗位ID
	 */
	public static String getDDJobId(String userId) {
		return getDDSQLiteOpenHelperDB().getDDJobId(userId);
	}

	/**
	 * 发送个推clientid到服务器
	 * 
	 * @param context
	 */
	public static void sendGetuiCid(Context context) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("clientid",
				PushManager.getInstance().getClientid(context));
		int versionForClient = PreferencesUtils.getVersionForClient();
		String api;
		// A stored role of 0 selects the job-seeker endpoint and any other value selects the
		// employer endpoint, which matches how getVersionForClient above normalizes the role.
		if (versionForClient == 0) {
			api = "jobfinder_set_getui_clientid.php";
		} else {
			api = "employer_set_getui_clientid.php";
		}

		// The callback body is empty, so the server response and response code are ignored and a
		// failed upload is not retried here.
		DDHttpUtils.postHttp(api, requestParams, 1,
				new IRequestCallback() {

					@Override
					public void callback(ResponseData responseData,
							int responseCode) {
					}
				});
	}

	/**
	 * 获取老板的头像和牛人的头像
	 * 
	 * @param isBoss
	 *            ：true：老板 false：牛人
	 * @param index
	 *            ：头像索引
	 * @return
	 * @throws IOException
	 */
	public static byte[] isBossOrNiuRenIcon(boolean isBoss, int index)
			throws IOException {
		String iconUrl;
		// For example isBoss true with index 3 opens "boss_icon3.png", and false with index 3
		// opens "icon3.png"; an asset that does not exist makes open throw IOException.
		if (isBoss) {
			iconUrl = "boss_icon" + index + ".png";
		} else {
			iconUrl = "icon" + index + ".png";
		}
		AssetManager assetManager = DDApplication.getInstance().getResources()
				.getAssets();
		InputStream inputStream = assetManager.open(iconUrl);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		// Copies the asset in 4096-byte chunks until read returns -1, writing only the bytes
		// actually read in each pass.
		byte[] buffer = new byte[4096];
		while (true) {
			int count = inputStream.read(buffer);
			if (-1 == count)
				break;
			outputStream.write(buffer, 0, count);
		}
		return outputStream.toByteArray();
	}
}
