/*
 * Lets the user enter a new mobile number and request a verification code for it, while showing
 * the stored number through DDStringUtils.getPhoneStr. A click on the code button validates the
 * number, shows a progress dialog, builds a countdown timer and sends the request with tag 0. The
 * reply arrives in callback, which either starts the 120-second countdown and locks the button, or
 * re-enables it with resend text. TimeCounter then updates the button label each second and
 * unlocks it when time runs out.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.dingdong.client.util.ViewUtils;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

public class DDUpdatePhoneActivity extends BaseActivity {
	private EditText mEtPhone, mEtCode;
	private TextView mTvCodeBtn;
	/**
	 * Created anew on every code request, but only started once the server confirms the code was
	 * sent.
	 */
	private TimeCounter mTimeCounter = null;
	private Button mBtnUpdate;
	private TextView tv_phoneNum ;
	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_udpphone);
		initView();
	}

	public void initView() {
		getTopView();
		mCenter.setText("修改手机号码");

		mEtPhone = (EditText) findViewById(R.id.dd_et_phone);
		mEtCode = (EditText) findViewById(R.id.dd_et_code);
		mTvCodeBtn = (TextView) findViewById(R.id.dd_tv_code);
		mTvCodeBtn.setOnClickListener(this);
		mBtnUpdate = (Button)findViewById(R.id.dd_rerister_btn);
		mBtnUpdate.setOnClickListener(this);
		tv_phoneNum =(TextView)findViewById(R.id.tv_phoneNum);
		// The number comes from preferences and is passed through DDStringUtils.getPhoneStr before
		// it is shown.
		String phone = DDStringUtils.getPhoneStr(PreferencesUtils
				.getMobilePhone());
		ViewUtils.setText(tv_phoneNum ,phone);

		}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Both fields are read on every click, including clicks that only the base class handles.
		String phone = mEtPhone.getText().toString();
		String code = mEtCode.getText().toString();
		// Computed once so that both the update and the code branches share the same format check.
		boolean mobileNumber = DDStringUtils.isMobileNumber(phone);
		switch (v.getId()) {
		// 修改手机号按钮
		case R.id.dd_rerister_btn:
			// The checks run in order (empty number, bad format, empty code), and only the first
			// failure shows a toast.
			if (TextUtils.isEmpty(phone)) {
				DDUtils.showToast("请输入手机号");
			} else if (!mobileNumber) {
				DDUtils.showToast("手机号格式输入不正确");
			} else if (TextUtils.isEmpty(code)) {
				DDUtils.showToast("请输入验证码");
				
			}
			break;
		// 获取验证码按钮
		case R.id.dd_tv_code:
			if (TextUtils.isEmpty(phone)) {
				DDUtils.showToast("请输入手机号");
			} else if (!mobileNumber) {
				DDUtils.showToast("手机号格式输入不正确");
			} else {
				startProgressDialog("获取验证码···");
				// 120000 ms in 1000 ms steps gives a 120-second countdown; it is built here but
				// started only in callback on success.
				mTimeCounter = new TimeCounter(120000L,
						1000L);
				RequestParams params = new RequestParams();
				params.put("mobile", phone);
				// Tag 0 routes the reply to case 0 in callback.
				DDHttpUtils.getHttp("getverifycode.php", params, 0, this);
				}
			break;
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		switch (tag) {
		case 0:
			// On failure the button becomes clickable again with the resend text, and the
			// countdown is cancelled.
			if (data.isErrorCaught()) {
				showToast(data.getErrorMessage());
				setSendButtonState(1,
						getString(R.string.register_sendagain));
				mTimeCounter.cancel();
			} else {
				showToast(R.string.register_send_receive);
				setSendButtonState(0, null);
				mTimeCounter.start();
			}
			break;
		}
	}

	/**
	 * Flag 0 locks the button and leaves its text to onTick; flag 1 sets showText and unlocks it;
	 * any other flag does nothing.
	 */
	private void setSendButtonState(int flag, String showText) {
		if (flag == 0) {
			mTvCodeBtn.setClickable(false);
			mTvCodeBtn.setTextColor(this.getMyColor(R.color.red));
		} else if (flag == 1) {
			mTvCodeBtn.setText(showText);
			mTvCodeBtn.setClickable(true);
			mTvCodeBtn.setTextColor(this.getMyColor(R.color.app_style));

		}
	}

	/**
	 * 验证码倒计时
	 */
	private class TimeCounter extends CountDownTimer {
		public TimeCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the button is unlocked with the resend text.
			setSendButtonState(1,
					getString(R.string.register_sendagain));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 119500 ms remaining shows as 119 followed by the
			// seconds suffix.
			mTvCodeBtn.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
