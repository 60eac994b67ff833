/*
 * Logs a user in by phone number and SMS verification code, then connects to the RongCloud IM
 * service before entering the app. A code request (tag 0) and a login post (tag 1) start from
 * clicks, and callback routes each reply by its tag. A successful login stores the hashed password
 * and phone, then queries an IM token (tag 2), so the three requests always run in that order. The
 * token opens a RongIM connection, and each of its outcomes ends in remindUser. That method reads
 * the login data kept in quickLoginBean to choose between a new-user password dialog and the main
 * screen.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDUserInfoIM;
import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDLoginExpress;
import com.app.dingdong.client.bean.gson.DDLoginExpressData;
import com.app.dingdong.client.bean.gson.DDQueryRongCloudToken;
import com.app.dingdong.client.bean.gson.DDQueryRongCloudTokenData;
import com.app.dingdong.client.dialog.DialogBtnClickListener;
import com.app.dingdong.client.dialog.DialogRemind;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDStringUtils;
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
 * DDQuickLoginActivity:快速登录界面
 */
public class DDQuickLoginActivity extends BaseActivity {

	private static final String TAG = "DDQuickLoginActivity";

	/**
	 * Phone number as last read from the input, kept so later callbacks can save it and send it
	 * again with the token query.
	 */
	private String mPhoneStr;

	private EditText mPhoneEt = null;

	private EditText mCodeEt = null;

	private ImageView mPhoneDelectIv = null;

	private ImageView mCodeDelectIv = null;

	private TextView mGetCodeTv = null;

	/**
	 * 60-second resend countdown. It is created on each code request and only started once the
	 * server confirms the send.
	 */
	private TimeCounter mTimeCounter = null;

	/**
	 * Data from the login reply. remindUser reads it after the IM connection attempt, so it must
	 * be set before that.
	 */
	DDLoginExpressData quickLoginBean;

	/**
	 * Created once on first use, then reused with only its title reset.
	 */
	private DialogRemind remind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_quicklogin);
		initView();
	}

	public void initView() {
		getTopView();
		mLineIv.setVisibility(View.GONE);
		mPhoneEt = (EditText) findViewById(R.id.app_username_et);
		mCodeEt = (EditText) findViewById(R.id.dd_et_code);
		mPhoneDelectIv = (ImageView) findViewById(R.id.iv_name_delete);
		mCodeDelectIv = (ImageView) findViewById(R.id.iv_code_delete);
		// Links each input to its delete icon, so the icon shows or hides with the field's
		// content.
		DDUtils.visibleOrGoneDel(mPhoneEt, mPhoneDelectIv);
		DDUtils.visibleOrGoneDel(mCodeEt, mCodeDelectIv);
		mGetCodeTv = (TextView) findViewById(R.id.dd_tv_code);
		mGetCodeTv.setOnClickListener(this);
		findViewById(R.id.app_sign_in_bt).setOnClickListener(this);
		findViewById(R.id.close_page_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.dd_tv_code:
			mPhoneStr = mPhoneEt.getText().toString();
			if (TextUtils.isEmpty(mPhoneStr)) {
				DDUtils.showToast("请输入手机号");
			} else if (!DDStringUtils.isMobileNumber(mPhoneStr)) {
				DDUtils.showToast("手机号格式输入不正确");
			} else {
				startProgressDialog("获取验证码···");
				// Built before the request is sent, because handleVerifyCode calls cancel or start
				// on it when the reply arrives.
				mTimeCounter = new TimeCounter(60 * 1000, 1000);
				RequestParams params = new RequestParams();
				params.put("mobile", mPhoneStr);
				// Tag 0 routes the reply to handleVerifyCode.
				DDHttpUtils.getHttp("getverifycode.php", params, 0, this);
			}
			break;
		case R.id.app_sign_in_bt:
			mPhoneStr = mPhoneEt.getText().toString();
			String mCodeStr = mCodeEt.getText().toString();
			if (TextUtils.isEmpty(mPhoneStr)) {
				DDUtils.showToast("请输入手机号");
			} else if (!DDStringUtils.isMobileNumber(mPhoneStr)) {
				DDUtils.showToast("手机号格式输入不正确");
			} else if (TextUtils.isEmpty(mCodeStr)) {
				DDUtils.showToast("请输入验证码");
			} else {
				startProgressDialog("快速登录···");
				RequestParams params = new RequestParams();
				params.put("mobile", mPhoneStr);
				params.put("code", mCodeStr);
				// Tag 1 routes the reply to handleLoginExpress.
				DDHttpUtils.postHttp("login_express.php", params, 1, this);
			}
			break;
		case R.id.close_page_tv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void callback(ResponseData responseData, int tag) {
		super.callback(responseData, tag);
		switch (tag) {
		case 0:
			handleVerifyCode(responseData);
			break;
		case 1:
			if (responseData.isErrorCaught()) {
				showToast(responseData.getErrorMessage());
			} else {
				handleLoginExpress(responseData);
			}
			break;
		case 2:
			if (responseData.isErrorCaught()) {
				showToast(responseData.getErrorMessage());
			} else {
				handleRongCloudToken(responseData);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * On an error, the button is re-enabled with the resend text and the countdown is cancelled.
	 * On success, the button is locked and the countdown starts, so it can't be tapped again for
	 * 60 seconds.
	 */
	public void handleVerifyCode(ResponseData responseData) {
		if (responseData.isErrorCaught()) {
			showToast(responseData.getErrorMessage());
			setSendButtonState(1, getString(R.string.register_sendagain));
			mTimeCounter.cancel();
		} else {
			showToast(R.string.register_send_receive);
			setSendButtonState(0, null);
			mTimeCounter.start();
		}
	}

	public void handleLoginExpress(ResponseData responseData) {
		String result = responseData.getResult();
		Gson gson = new Gson();
		DDBaseBean baseBean = gson.fromJson(result, DDBaseBean.class);
		// A code of 0 means the server refused; its message is shown and the flow stops. Any other
		// code goes on to parse the full login data.
		if (baseBean.getCode() == 0) {
			DDUtils.showToast(baseBean.getMsg());
		} else {
			DDLoginExpress loginExpress = gson.fromJson(result, DDLoginExpress.class);
			quickLoginBean = loginExpress.getData();
			PreferencesUtils.removeUnencryptedPwd();
			PreferencesUtils.saveHashedPassword(quickLoginBean.getHashed_password());
			PreferencesUtils.saveMobilePhone(mPhoneStr);
			startProgressDialog("正在登录···");
			RequestParams requestparams = new RequestParams();
			requestparams.put("mobile", mPhoneStr);
			// A client version of 0 queries the job-seeker token endpoint; any other value queries
			// the employer endpoint. Tag 2 routes the reply to handleRongCloudToken.
			DDHttpUtils.postHttp(DDUtils.getVersionForClient() == 0 ? "jobfinder_query_rongcloud_token.php"
					: "employer_query_rongcloud_token.php", requestparams, 2, this);
		}
	}

	public void handleRongCloudToken(ResponseData responseData) {
		String result = responseData.getResult();
		Gson gson = new Gson();
		DDBaseBean baseBean = gson.fromJson(result, DDBaseBean.class);
		if (baseBean.getCode() == 0) {
			DDUtils.showToast(baseBean.getMsg());
		} else {
			DDQueryRongCloudToken queryRongCloudToken = gson.fromJson(result, DDQueryRongCloudToken.class);
			DDQueryRongCloudTokenData queryRongCloudTokenData = queryRongCloudToken.getData();
			String name = queryRongCloudTokenData.getName();
			String logo = queryRongCloudTokenData.getLogo();
			String weixin = queryRongCloudTokenData.getWeixin();
			String token = queryRongCloudTokenData.getToken();
			// The server sends only the logo path; the base image URL is put in front to make a
			// full address.
			logo = DDUtils.getLogoImgUrl() + logo;
			PreferencesUtils.saveWeChar(weixin);
			httpGetTokenSuccess(token, name, logo);
		}
	}

	/**
	 * A new user (flag 1) sees a dialog. Its right button opens the password change screen with
	 * the server-issued password. Its left button saves client version 1, opens version selection
	 * and closes this screen. Any other flag goes straight to the main screen.
	 */
	public void remindUser() {
		if (quickLoginBean.getIs_newUser() == 1) {
			if (remind == null) {
				remind = new DialogRemind(this, new DialogBtnClickListener() {
					@Override
					public void rightOnClick(View v) {
						Intent intent = new Intent(DDQuickLoginActivity.this, DDUpdatePasswordActivity.class);
						intent.putExtra("PASSWORD", quickLoginBean.getNewUserPassword());
						startActivity(intent);
					}

					@Override
					public void leftOnClick(View v) {
						PreferencesUtils.saveVersionForClient(1);
						Intent intent = new Intent(DDQuickLoginActivity.this, DDSelectVersionActivity.class);
						startActivity(intent);
						finish();
					}
				});
				remind.setRightBtnText("修改密码");
				remind.setLeftBtnText("确定");
			}
			remind.setTitle("您的密码会将短信的方式发送给您");
			remind.show();
		} else {
			gotoMain();
		}
	}

	/**
	 * 获取融云token成功
	 * 
	 * @param token
	 */
	private void httpGetTokenSuccess(final String token, final String nickname, final String logo) {
		try {
			// Each of the three outcomes ends in remindUser, so the user leaves this screen
			// whether or not IM connects. Both failure paths clear the saved hashed password.
			RongIM.connect(token, new RongIMClient.ConnectCallback() {
				@Override
				public void onTokenIncorrect() {
					PreferencesUtils.saveHashedPassword("");
					DDUtils.showToast("登陆失败,获取的token错误");
					remindUser();
				}

				@Override
				public void onSuccess(String userid) {
					// The same id, name and logo are set as the current IM user and put in the IM
					// user cache, so chat screens can show them.
					RongIM.getInstance().setCurrentUserInfo(new UserInfo(userid, nickname, Uri.parse(logo)));
					RongIM.getInstance().refreshUserInfoCache(new UserInfo(userid, nickname, Uri.parse(logo)));
					RongCloudEvent.getInstance().setOtherListener(); // 设置其他的监听
					DDUtils.insertDDUserInfo(new DDUserInfoIM(userid, nickname, logo)); // 当前用户信息存储到本地数据库
					PreferencesUtils.saveUserName(nickname);
					PreferencesUtils.saveUserLogo(logo);
					PreferencesUtils.saveRongIMToken(token);
					// Login state is saved as the text "true", not a boolean.
					PreferencesUtils.saveIsLogin("true");
					PreferencesUtils.saveUserId(userid);
					remindUser();
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorcode) {
					PreferencesUtils.saveHashedPassword("");
					DDUtils.showToast("连接IM失败");
					remindUser();
				}
			});
		} catch (Exception e) {
			// An exception thrown by connect is only printed. No callback then runs, so remindUser
			// is not called.
			e.printStackTrace();
		}
	}

	/**
	 * Flag 0 locks the button and turns it red, and leaves its text to the countdown. Flag 1 sets
	 * the given text, unlocks the button and restores the app color. Any other flag changes
	 * nothing.
	 */
	private void setSendButtonState(int flag, String showText) {
		if (flag == 0) {
			mGetCodeTv.setClickable(false);
			mGetCodeTv.setTextColor(ContextCompat.getColor(this, R.color.red));
		} else if (flag == 1) {
			mGetCodeTv.setText(showText);
			mGetCodeTv.setClickable(true);
			mGetCodeTv.setTextColor(ContextCompat.getColor(this, R.color.app_style));
		}
	}

	private class TimeCounter extends CountDownTimer {
		public TimeCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left; for example, 59000 ms left gives 59000 / 1000 = 59, shown
			// as "59秒".
			mGetCodeTv.setText(millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the button is unlocked with the resend text.
			setSendButtonState(1, getString(R.string.register_sendagain));
		}
	}
}
