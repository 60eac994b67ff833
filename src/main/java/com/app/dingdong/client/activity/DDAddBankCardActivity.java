/*
 * Collects bank-card details over three step panels followed by a success message, switching
 * visibility so one shows at a time. The main button validates the visible step and moves forward,
 * and the back arrow steps back one panel or closes from the first. The code button requests an
 * SMS code. handleVerifyCode then starts or cancels a countdown that locks the button while it
 * runs.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

public class DDAddBankCardActivity extends BaseActivity {
	private EditText mEtName;
	private EditText mEtCardNo;
	private EditText mEtCardPhone;
	private TextView mTvCardType;
	private TextView mTvPhone;
	private EditText mEtCode;
	private TextView mTvCodeBtn;
	private Button mBtn;
	private LinearLayout mLinBank1;
	private LinearLayout mLinBank2;
	private LinearLayout mLinBank3;
	private TextView mTvAddSuccess;
	/**
	 * Created anew on each code-button press but started only after a successful response.
	 */
	private TimeCounter mTimeCounter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_addbank);
		initView();
	}

	public void initView() {

		getTopView();
		mCenter.setText("添加银行卡");
		mEtName = (EditText) findViewById(R.id.dd_et_name);
		mEtCardNo = (EditText) findViewById(R.id.dd_et_card_num);
		mEtCardPhone = (EditText) findViewById(R.id.dd_et_phone);
		mTvCardType = (TextView) findViewById(R.id.dd_et_card_type);
		mTvPhone = (TextView) findViewById(R.id.dd_tv_phont);
		mEtCode = (EditText) findViewById(R.id.dd_et_code);
		mTvCodeBtn = (TextView) findViewById(R.id.dd_tv_btn_code);
		mTvCodeBtn.setOnClickListener(this);
		mBtn = (Button) findViewById(R.id.dd_rerister_btn);
		mBtn.setOnClickListener(this);
		mLinBank1 = (LinearLayout) findViewById(R.id.dd_lin_addbank1);
		mLinBank1.setOnClickListener(this);
		mLinBank2 = (LinearLayout) findViewById(R.id.dd_lin_addbank2);
		mLinBank2.setVisibility(View.GONE);
		mLinBank3 = (LinearLayout) findViewById(R.id.dd_lin_addbank3);
		mLinBank3.setVisibility(View.GONE);
		mTvAddSuccess = (TextView) findViewById(R.id.dd_tv_addsuccess);
		mTvAddSuccess.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every field is read on each click, whichever view was pressed.
		String name = mEtName.getText().toString();
		String cardNum = mEtCardNo.getText().toString();
		String cardType = mTvCardType.getText().toString();
		String phone = mEtCardPhone.getText().toString();
		String code = mEtCode.getText().toString();
		switch (v.getId()) {
		case R.id.arrow_layout:
			// These checks run in sequence, not as else-if. Each moves to an earlier panel whose
			// check has already run, so one press steps back exactly once. For example, from the
			// success view only the last check matches and shows step 3. In the reverse order, a
			// single press would chain several steps back.
			if (mLinBank1.getVisibility() == View.VISIBLE) {
				DDUtils.hideKeyBoard(this);
				finish();
			}
			if (mLinBank2.getVisibility() == View.VISIBLE) {
				mLinBank1.setVisibility(View.VISIBLE);
				mLinBank2.setVisibility(View.GONE);
				mLinBank3.setVisibility(View.GONE);
				mTvAddSuccess.setVisibility(View.GONE);
			}
			if (mLinBank3.getVisibility() == View.VISIBLE) {
				mLinBank1.setVisibility(View.GONE);
				mLinBank2.setVisibility(View.VISIBLE);
				mLinBank3.setVisibility(View.GONE);
				mTvAddSuccess.setVisibility(View.GONE);
			}
			if (mTvAddSuccess.getVisibility() == View.VISIBLE) {
				mLinBank1.setVisibility(View.GONE);
				mLinBank2.setVisibility(View.GONE);
				mLinBank3.setVisibility(View.VISIBLE);
				mTvAddSuccess.setVisibility(View.GONE);
			}
			break;
		case R.id.dd_tv_btn_code:
			startProgressDialog("获取验证码···");
			// 120000 ms with 1000 ms ticks is a two-minute countdown shown in whole seconds.
			mTimeCounter = new TimeCounter(120000L, 1000L);
			RequestParams params = new RequestParams();
			params.put("mobile", phone);
			DDHttpUtils.getHttp("getverifycode.php", params,
					0, this);
			break;
		case R.id.dd_rerister_btn:
			// only the step shown when the button was pressed is validated
			if (mLinBank1.getVisibility() == View.VISIBLE) {
				if (TextUtils.isEmpty(name)) {
					DDUtils.showToast("请输入开户名");
				} else if (TextUtils.isEmpty(cardNum)) {
					DDUtils.showToast("请输入卡号");
				} else {
					mLinBank1.setVisibility(View.GONE);
					mLinBank2.setVisibility(View.VISIBLE);
					mLinBank3.setVisibility(View.GONE);
					mTvAddSuccess.setVisibility(View.GONE);
				}
			} else if (mLinBank2.getVisibility() == View.VISIBLE) {
				if (TextUtils.isEmpty(cardType)) {
					DDUtils.showToast("请选择开户行");
				} else if (TextUtils.isEmpty(phone)) {
					DDUtils.showToast("请输入银行预留的手机号");
				} else {
					mLinBank1.setVisibility(View.GONE);
					mLinBank2.setVisibility(View.GONE);
					mLinBank3.setVisibility(View.VISIBLE);
					mTvAddSuccess.setVisibility(View.GONE);
					// The button label changes to the confirm text for the last step.
					mBtn.setText("确定");
				}
			} else if (mLinBank3.getVisibility() == View.VISIBLE) {
				if (TextUtils.isEmpty(code)) {
					DDUtils.showToast("请输入短信效验码");
				} else {
					mLinBank1.setVisibility(View.GONE);
					mLinBank2.setVisibility(View.GONE);
					mLinBank3.setVisibility(View.GONE);
					mTvAddSuccess.setVisibility(View.VISIBLE);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void callback(ResponseData responseData, int requestType) {
		super.callback(responseData, requestType);
		// Only request type 0, the verify-code GET, is handled; its error check is in
		// handleVerifyCode.
		switch (requestType) {
		case 0:
			handleVerifyCode(responseData);
			break;
		}
	}

	public void handleVerifyCode(ResponseData responseData) {
		// On failure the countdown is cancelled and the button re-enabled with the send-again
		// text. On success the timer starts and the button stays locked until onFinish.
		if (responseData.isErrorCaught()) {
			showToast(responseData.getErrorMessage());
			setSendButtonState(1,
					getString(R.string.register_sendagain));
			mTimeCounter.cancel();
		} else {
			showToast(R.string.register_send_receive);
			setSendButtonState(0, null);
			mTimeCounter.start();
		}
	}

	/**
	 * State 0 disables the button and turns it red without touching its text, which onTick fills.
	 * State 1 sets the given text, re-enables it and uses the app color. Any other value does
	 * nothing.
	 */
	private void setSendButtonState(int sendState, String showText) {
		if (sendState == 0) {
			mTvCodeBtn.setClickable(false);
			mTvCodeBtn.setTextColor(ContextCompat.getColor(this, R.color.red));
		} else if (sendState == 1) {
			mTvCodeBtn.setText(showText);
			mTvCodeBtn.setClickable(true);
			mTvCodeBtn.setTextColor(ContextCompat.getColor(this, R.color.app_style));
		}
	}

	private class TimeCounter extends CountDownTimer {

		public TimeCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			setSendButtonState(1,
					getString(R.string.register_sendagain));

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder, e.g. 119400 ms left shows "119秒".
			mTvCodeBtn.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
