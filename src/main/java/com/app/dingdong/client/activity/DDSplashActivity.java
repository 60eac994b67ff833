/*
 * Decides the first screen after launch: first entry goes to the guide, a logged-out user to the
 * tourist page, and a logged-in user to the main page, each after a 2-second delay unless the skip
 * button was tapped first. For a logged-in user with network the timed jump is replaced by an IM
 * token request, whose callback connects RongIM and then calls gotoMain whether the connect
 * succeeds or fails. A stored flag, cleared in onCreate and set by the skip button, lets the
 * delayed runnables stand down once the user has already moved on.
 */
package com.app.dingdong.client.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDQueryRongCloudToken;
import com.app.dingdong.client.bean.gson.DDQueryRongCloudTokenData;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDLog;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.dingdong.im.app.RongCloudEvent;
import com.base.app.http.util.ResponseData;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * 启动页，2秒后跳转页面，若未登录，进入DDTouristActivity
 */
public class DDSplashActivity extends BaseActivity {

	private static final String TAG = "DDSplashActivity";
	/**
	 * Shared by all three delayed jumps: 2000 ms, so 2 seconds.
	 */
	public static final int DELAY_MILLIS = 2000;
	private Handler mHandler = new Handler();
	int versionForClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_splash);
		// Cleared on every launch so the delayed runnables posted below can still fire; the skip
		// button sets it to true to cancel them.
		PreferencesUtils.isSplashPageClose(false);
		initView();
		gotoPage();//页面跳转

	}

	protected void initView() {
		findViewById(R.id.goto_tv).setOnClickListener(this);
		try {
			TelephonyManager telephoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Falls back to "N/A" when the device id is null; a thrown exception is only logged,
			// and then nothing is saved.
			String imei = "N/A";
			if (telephoneManager.getDeviceId() != null) {
				imei = telephoneManager.getDeviceId();
			}
			PreferencesUtils.saveIMEI(imei);
		} catch (Exception e) {
			DDLog.e(TAG, "获取IMEI异常", e);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.goto_tv:
				String rongIMToken = PreferencesUtils.getRongIMToken();
				PreferencesUtils.isSplashPageClose(true);
				// Skip routing mirrors gotoPage without the delay: guide on first entry, tourist
				// page when the stored IM token is empty or "default", main page otherwise.
				if (PreferencesUtils.getFirstEnter()) {
					startActivity(new Intent(DDSplashActivity.this, DDGuiDeActivity.class));
					finish();
				} else {
					if (TextUtils.isEmpty(rongIMToken) || "default".equals(rongIMToken)) {
						startActivity(new Intent(DDSplashActivity.this, DDTouristActivity.class));
						finish();
					} else {
						gotoMain();
					}
				}
				break;
			default:
				break;
		}
	}

	public void gotoPage() {
		if (PreferencesUtils.getFirstEnter()) {
			gotoGuiDeDelayed();
		} else {
			// A logged-in user with network gets no timed jump; navigation waits for the token
			// request and its callback instead.
			if (DDUtils.isLogin()) {
				versionForClient = DDUtils.getVersionForClient();
				if (DDUtils.isNetworkAvailable()) {
					connectRongIM();// 获取融云token
				} else {
					gotoMainDelayed();
				}
			} else {
				gotoTouristDelayed();
			}
		}
	}

	/**
	 * 连接融云
	 */
	private void connectRongIM() {
		// versionForClient picks the endpoint: 0 uses the jobfinder token query, 1 the employer
		// one, and any other value sends no request.
		if (versionForClient == 0) {
			DDHttpUtils.postHttp("jobfinder_query_rongcloud_token.php",
					new RequestParams(), 0, this);
		} else if (versionForClient == 1) {
			DDHttpUtils.postHttp("employer_query_rongcloud_token.php",
					new RequestParams(), 0, this);
		}
	}

	/**
	 * 去游客页
	 */
	private void gotoTouristDelayed() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Does nothing if the user already left through the skip button.
				if (!PreferencesUtils.getSplashPageClose()) {
					startActivity(new Intent(DDSplashActivity.this, DDTouristActivity.class));
					finish();
				}
			}
		}, DELAY_MILLIS);
	}

	/**
	 * 去主页
	 */
	private void gotoMainDelayed() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!PreferencesUtils.getSplashPageClose()) {
					gotoMain();
				}
			}
		}, DELAY_MILLIS);
	}

	/**
	 * 去引导页
	 */
	private void gotoGuiDeDelayed() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!PreferencesUtils.getSplashPageClose()) {
					startActivity(new Intent(DDSplashActivity.this, DDGuiDeActivity.class));
					finish();
				}
			}
		}, DELAY_MILLIS);
	}

	@Override
	public void callback(ResponseData baseNetBean, int whichRequest) {
		super.callback(baseNetBean, whichRequest);
		// A network error still sends the user to the main page, so a failed token request does
		// not hold startup on this screen.
		if (baseNetBean.isErrorCaught()) {
			gotoMain();
			return;
		}
		switch (whichRequest) {
			case 0:
				handleRongCloudToken(baseNetBean);//融云获取Token结果处理
				break;
			default:
				break;
		}
	}

	/**
	 * 融云获取Token结果处理
	 */
	public void handleRongCloudToken(ResponseData responseData) {
		String result = responseData.getResult();
		DDLog.i(TAG, result);
		Gson gson = new Gson();
		// The response is parsed once as the base bean to read code and msg; a code of 0 is only
		// toasted, and any other code is parsed again for the token payload.
		DDBaseBean baseBean = gson.fromJson(result, DDBaseBean.class);
		if (baseBean.getCode() == 0) {
			DDUtils.showToast(baseBean.getMsg());
		} else {
			DDQueryRongCloudToken queryRongCloudToken = gson.fromJson(result,
					DDQueryRongCloudToken.class);
			DDQueryRongCloudTokenData queryRongCloudTokenData = queryRongCloudToken.getData();
			String name = queryRongCloudTokenData.getName();
			String logo = queryRongCloudTokenData.getLogo();
			String weixin = queryRongCloudTokenData.getWeixin();
			String token = queryRongCloudTokenData.getToken();
			// The logo is prefixed with DDUtils.getLogoImgUrl() to form the avatar URL used in the
			// UserInfo below.
			logo = DDUtils.getLogoImgUrl() + logo;
			PreferencesUtils.saveWeChar(weixin);
			httpGetTokenSuccess(token, name, logo);
		}
	}

	private void httpGetTokenSuccess(final String token, final String nickname, final String logo) {
		try {
			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				@Override
				public void onTokenIncorrect() {
					gotoMain();

				}

				@Override
				public void onSuccess(String userId) {
					// The same user info is set as current and pushed into the cache; the token is
					// saved only here, on a successful connect, which is what lets the skip
					// button's token check route to the main page later.
					RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, nickname, Uri.parse(logo)));
					RongIM.getInstance().refreshUserInfoCache(
							new UserInfo(userId, nickname, Uri.parse(logo)));
					PreferencesUtils.saveRongIMToken(token);
					RongCloudEvent.getInstance().setOtherListener();
					gotoMain();
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					gotoMain();

				}
			});
		} catch (Exception e) {
			DDLog.e(TAG, "融云连接异常", e);
		}
	}
}
