/*
 * Runs the forgotten-password screen in two server steps, each answered in callback by its tag.
 * Tapping the code text checks the phone number and requests a verification code (tag 0). The
 * reset button checks the phone, password and code, then posts them (tag 1). A verification reply
 * starts or cancels the two-minute countdown and sets the send button's clickable state, and a
 * successful reset opens the login screen and closes this one.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

/**
 * 忘记密码
 */
public class DDForgetPwdActivity extends BaseActivity {
	//手机号码
	private EditText mPhoneEt = null;
	//密码
	private EditText mPwdEt = null;
	//验证码
	private EditText mCodeEt = null;
	//删除
	private ImageView mPhoneIv = null;
	//删除
	private ImageView mPwdIv = null;
	//删除
	private ImageView mCodeIv = null;
	//短信
	private TextView mGetCodeTv = null;
	//重置密码
	private Button mUpdateBtn = null;
	//密码显示或隐藏
	private ImageView mLookIv = null;
	/**
	 * Visibility state handed to lookPwd for the password field; it is flipped after each call, so
	 * each tap on the look area passes the opposite value from the last tap.
	 */
	private boolean mlookpwd = false;
	//手机号
	private String mPhoneStr;
	//密码
	private String mPwdStr;
	//验证码
	private String mCodeStr;

	/**
	 * Countdown for the resend button, created fresh on each code request but started only once
	 * the server accepts it in handleVerifyCode. It stays null until the first request, so
	 * handleVerifyCode relies on a request having been made first.
	 */
	private TimeCounter mTimeCounter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_forgetpwd);
		initView();
	}

	private void initView() {
		getTopView();
		mLineIv.setVisibility(View.GONE);
		mPhoneEt = (EditText) findViewById(R.id.dd_et_phone);
		mPwdEt = (EditText) findViewById(R.id.dd_et_pwd);
		mPwdEt.setTypeface(Typeface.SANS_SERIF);
		mCodeEt = (EditText) findViewById(R.id.dd_et_code);
		mPhoneIv = (ImageView) findViewById(R.id.iv_name_delete);
		mPwdIv = (ImageView) findViewById(R.id.iv_pwd_delete);
		mCodeIv = (ImageView) findViewById(R.id.iv_code_delete);
		mGetCodeTv = (TextView) findViewById(R.id.dd_tv_code);
		mUpdateBtn = (Button) findViewById(R.id.dd_updatepwd_btn);
		mLookIv = (ImageView) findViewById(R.id.laogin_lookpwdbtn);

		mGetCodeTv.setOnClickListener(this);
		mUpdateBtn.setOnClickListener(this);
		findViewById(R.id.layout_look).setOnClickListener(this);
		DDUtils.visibleOrGoneDel(mPhoneEt, mPhoneIv);
		DDUtils.visibleOrGoneDel(mPwdEt, mPwdIv);
		DDUtils.visibleOrGoneDel(mCodeEt, mCodeIv);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		RequestParams params;
		switch (v.getId()) {
			case R.id.layout_look:
				lookPwd(mlookpwd,mPwdEt,mLookIv);
				mlookpwd = !mlookpwd;
				break;
			case R.id.dd_tv_code:
				mPhoneStr = mPhoneEt.getText().toString();
				if (TextUtils.isEmpty(mPhoneStr)) {
					DDUtils.showToast("请输入手机号");
					return;
				}

				if (!DDStringUtils.isMobileNumber(mPhoneStr)) {
					DDUtils.showToast("手机号格式输入不正确");
					return;
				}
				startProgressDialog("获取验证码···");
				// Counts 2 * 60 * 1000 = 120000 ms in 1000 ms ticks, so the button stays locked
				// for two minutes after a code is sent.
				mTimeCounter = new TimeCounter(2 * 60 * 1000, 1000);
				params = new RequestParams();
				params.put("mobile", mPhoneStr);
				DDHttpUtils.getHttp("getverifycode.php", params, 0, this);
				break;
			case R.id.dd_updatepwd_btn:
				mPhoneStr = mPhoneEt.getText().toString();
				mPwdStr = mPwdEt.getText().toString();
				mCodeStr = mCodeEt.getText().toString();

				if (TextUtils.isEmpty(mPhoneStr)) {
					DDUtils.showToast("请输入手机号");
					return;
				}

				if (!DDStringUtils.isMobileNumber(mPhoneStr)) {
					DDUtils.showToast("手机号格式输入不正确");
					return;
				}

				if (TextUtils.isEmpty(mPwdStr)) {
					DDUtils.showToast("请输入密码");
					return;
				}
				// The checks run in order and stop at the first failure. Under 6 characters gets
				// the length hint; the pattern then accepts only 6 to 25 letters, digits or
				// underscores. For example "abc12" fails the length check, and "abc-123" passes it
				// but fails the pattern.
				if (mPwdStr.length() < 6) {
					DDUtils.showToast("密码必须为" + getString(R.string.register_pwd_hint));
					return;
				}
				if (!mPwdStr.matches("^\\w{6,25}$")) {
					DDUtils.showToast("密码由数字或下划线组成");
					return;
				}
				if (TextUtils.isEmpty(mCodeStr)) {
					DDUtils.showToast("请输入验证码");
					return;
				}

				// Only reached once all five checks pass; the reply comes back to callback with
				// tag 1.
				startProgressDialog("重置密码···");
				params = new RequestParams();
				params.put("mobile", mPhoneStr);
				params.put("password", mPwdStr);
				params.put("code", mCodeStr);
				DDHttpUtils.postHttp("resetpassword.php", params, 1, this);
				break;
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		Intent intent;
		switch (tag) {
			// Tag 0 is the verification code request sent from onClick.
			case 0:
				handleVerifyCode(data);
				break;
			case 1:
				if (data.isErrorCaught()) {
					showToast(data.getErrorMessage());
				} else {
					showToast("密码重置成功");
					// On success the user is sent to the login screen, and finish removes this
					// screen so Back does not return to it.
					intent = new Intent(this, DDLoginActivity.class);
					startActivity(intent);
					finish();
				}
				break;
		}
	}

	/**
	 * Works on the timer built in onClick. On error the button is re-enabled with the send-again
	 * text and the countdown is cancelled. On success the button is locked and red, and the
	 * countdown takes over its text until onFinish unlocks it.
	 */
	public void handleVerifyCode(ResponseData data) {
		// 获取验证码
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
			setSendButtonState(1, getString(R.string.register_sendagain));
			mTimeCounter.cancel();
		} else {
			showToast(R.string.register_send_receive);
			setSendButtonState(0, null);
			mTimeCounter.start();
		}
	}

	/**
	 * @param flag 按钮目前可点击标识 flag==0 不可点击 默认标识 1 可点击
	 */
	private void setSendButtonState(int flag, String showText) {
		// Flag 0 only locks and recolours the button and leaves its text to the countdown. Flag 1
		// sets the text and unlocks it. Any other flag changes nothing.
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
			// Shows whole seconds left. For example, 45300 ms remaining gives 45300 / 1000 = 45,
			// shown as 45秒.
			mGetCodeTv.setText((millisUntilFinished / 1000) + "秒");
		}

		@Override
		public void onFinish() {
			// Once the two minutes run out, the user can request a new code.
			setSendButtonState(1, getString(R.string.register_sendagain));
		}
	}

}
