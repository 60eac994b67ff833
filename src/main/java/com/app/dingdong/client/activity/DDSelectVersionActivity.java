/*
 * Lets a logged-in user choose between two app roles and signs into the IM service as that role. A
 * tap on one of two layouts records index 0 or 1 and posts to that role's token endpoint. callback
 * hands a successful response to handleRongCloudToken, which parses it with Gson and, when the
 * code is nonzero, connects RongIM with the returned token. On a successful connect the chosen
 * version, profile, token and login flag are saved to preferences, and gotoMain is called. A
 * request error, a rejected token or a connect error clears the stored hashed password and goes
 * back to DDLoginActivity.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDUserInfoIM;
import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDQueryRongCloudToken;
import com.app.dingdong.client.bean.gson.DDQueryRongCloudTokenData;
import com.app.dingdong.client.http.DDHttpUtils;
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
 * @Description: 选择版本
 */
public class DDSelectVersionActivity extends BaseActivity {

	private static final String TAG = "DDSelectVersionActivity";

	/**
	 * Role picked by the last tap, read later inside onSuccess: 0 for niuren_layout, 1 for
	 * boss_layout.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_selectversion);
		initView();
	}

	/**
	 * @Description:初始化界面
	 */
	public void initView() {
		getTopView();
		mCenter.setText("选择版本");
		RelativeLayout mNiurenLayout = (RelativeLayout) findViewById(R.id.niuren_layout);
		RelativeLayout mBossLayout = (RelativeLayout) findViewById(R.id.boss_layout);
		mNiurenLayout.setOnClickListener(this);
		mBossLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		startProgressDialog("正在获取个人信息···");
		switch (v.getId()) {
		case R.id.niuren_layout:
			index = 0;
			// Both endpoints use response code 1, so one callback branch handles either role.
			DDHttpUtils.postHttp("jobfinder_query_rongcloud_token.php", new RequestParams(), 1, this);
			break;
		case R.id.boss_layout:
			index = 1;
			DDHttpUtils.postHttp("employer_query_rongcloud_token.php", new RequestParams(), 1, this);
			break;
		}
	}

	@Override
	public void callback(ResponseData response, int responseCode) {
		super.callback(response, responseCode);
		if (response.isErrorCaught()) {
			// Any request error sends the user back to login with the stored hashed password
			// cleared.
			PreferencesUtils.saveHashedPassword("");
			startActivity(new Intent(DDSelectVersionActivity.this, DDLoginActivity.class));
			finish();
		} else {
			switch (responseCode) {
			case 1:
				handleRongCloudToken(response);
				break;
			}
		}
	}

	public void handleRongCloudToken(ResponseData response) {
		String result = response.getResult();
		Gson gson = new Gson();
		DDBaseBean ddBaseBean = gson.fromJson(result, DDBaseBean.class);
		// A code of 0 is treated as a failure: only the server message is shown and no connect is
		// tried.
		if (ddBaseBean.getCode() == 0) {
			DDUtils.showToast(ddBaseBean.getMsg());
		} else {
			DDQueryRongCloudToken ddQueryRongCloudToken = gson.fromJson(result,DDQueryRongCloudToken.class);
			DDQueryRongCloudTokenData data = ddQueryRongCloudToken.getData();
			String nickname = data.getName();
			String logo = data.getLogo();
			String weixin = data.getWeixin();
			String token = data.getToken();
			// The server logo value is prefixed with DDUtils.getLogoImgUrl() before it is stored
			// and used as the avatar Uri.
			logo = DDUtils.getLogoImgUrl() + logo;
			PreferencesUtils.saveWeChar(weixin);
			httpGetTokenSuccess(token, nickname, logo);
		}
	}

	private void httpGetTokenSuccess(final String token, final String nickname, final String logo) {
		try {
			// The connect result arrives later through this callback; the surrounding try only
			// catches exceptions thrown by the connect call itself.
			RongIM.connect(token, new RongIMClient.ConnectCallback() {
				@Override
				public void onTokenIncorrect() {
					DDUtils.showToast("登陆失败,获取的token错误");
					PreferencesUtils.saveHashedPassword("");
					startActivity(new Intent(DDSelectVersionActivity.this,
							DDLoginActivity.class));
					finish();
				}

				@Override
				public void onSuccess(String userId) {
					RongCloudEvent.getInstance().setOtherListener();
					// The saved client version follows the role recorded in index when the button
					// was tapped.
					if (index == 0)
						PreferencesUtils.saveVersionForClient(0);
					else
						PreferencesUtils.saveVersionForClient(1);
					// The same user info is set as current and pushed into the IM cache so that IM
					// views show this name and avatar.
					RongIM.getInstance().setCurrentUserInfo(
						      new UserInfo(userId, nickname, Uri.parse(logo)));
					RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, nickname, Uri.parse(logo)));
                    DDUtils.insertDDUserInfo(new DDUserInfoIM(userId, nickname, logo));
					PreferencesUtils.saveUserName(nickname);
					PreferencesUtils.saveUserLogo(logo);
					PreferencesUtils.saveRongIMToken(token);
					// The login flag is set only after the connection succeeds.
					PreferencesUtils.saveIsLogin("true");
					PreferencesUtils.saveUserId(userId);
					gotoMain();
				}

				@Override
				public void onError(RongIMClient.ErrorCode e) {
					DDUtils.showToast("连接IM失败");
					PreferencesUtils.saveHashedPassword("");
					startActivity(new Intent(DDSelectVersionActivity.this,
							DDLoginActivity.class));
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
