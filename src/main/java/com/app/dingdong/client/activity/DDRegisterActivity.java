/*
 * Registration screen that validates a phone number, password and verification code locally before
 * sending each request. The code request goes out with tag 0 and the register request with tag 1,
 * both through DDHttpUtils with this activity as the listener, and callback routes each response
 * by that tag. Once a code is sent, a 60-second countdown keeps the send button disabled. A
 * successful registration stores the account details in preferences and moves on to version
 * selection.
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
import com.app.dingdong.client.util.PreferencesUtils;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

public class DDRegisterActivity extends BaseActivity {

    ImageView mPhoneIv;
    ImageView mPwdIv;
    ImageView mCodeIv;
    ImageView mLookIv;
    EditText mPhoneEt;
    EditText mPwdEt;
    EditText mCodeEt;
    TextView mGetCodeTv;
    Button mRegisterBtn;
    TextView mAgreementTv;
    /**
     * Copied from the inputs on each click so the success callback can store the same values that
     * were submitted, even if the fields change meanwhile.
     */
    private String mPhoneStr;
    private String mPwdStr;
    private String mCodeStr;
    private TimeCounter mTimeCounter;
    /**
     * Current reveal state passed to lookPwd, then flipped after each toggle.
     */
    private boolean mlookpwd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_register);
        mPhoneEt = (EditText) findViewById(R.id.dd_et_phone);
        mPwdEt = (EditText) findViewById(R.id.dd_et_pwd);
        mCodeEt = (EditText) findViewById(R.id.dd_et_code);
        mPhoneIv = (ImageView) findViewById(R.id.iv_name_delete);
        mPwdIv = (ImageView) findViewById(R.id.iv_pwd_delete);
        mCodeIv = (ImageView) findViewById(R.id.iv_code_delete);
        mGetCodeTv = (TextView) findViewById(R.id.dd_tv_code);
        mRegisterBtn = (Button) findViewById(R.id.dd_rerister_btn);
        mAgreementTv = (TextView) findViewById(R.id.dd_tv_contract);
        mLookIv = (ImageView) findViewById(R.id.laogin_lookpwdbtn);
        mLookIv = (ImageView) findViewById(R.id.laogin_lookpwdbtn);
        initView();
    }


    /**
     * The three visibleOrGoneDel calls link each input to its clear icon.
     */
    private void initView() {
        getTopView();
        mLineIv.setVisibility(View.GONE);
        mPwdEt.setTypeface(Typeface.SANS_SERIF);
        mGetCodeTv.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mAgreementTv.setOnClickListener(this);
        findViewById(R.id.layout_look).setOnClickListener(this);
        DDUtils.visibleOrGoneDel(mPhoneEt, mPhoneIv);
        DDUtils.visibleOrGoneDel(mPwdEt, mPwdIv);
        DDUtils.visibleOrGoneDel(mCodeEt, mCodeIv);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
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
                // The timer is created here but started only in handleVerifyCode on success, so
                // mTimeCounter is never null when the tag 0 response arrives.
                startProgressDialog("获取验证码···");
                mTimeCounter = new TimeCounter(60000, 1000);
                RequestParams params = new RequestParams();
                params.put("mobile", mPhoneStr);
                // Tag 0 makes callback route the response to handleVerifyCode.
                DDHttpUtils.getHttp("getverifycode.php", params, 0, this);
                break;
            case R.id.dd_rerister_btn:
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
                // Shorter passwords are caught here with the length hint, before the pattern
                // check.
                if (mPwdStr.length() < 6) {
                    DDUtils.showToast("密码必须为" + getString(R.string.register_pwd_hint));
                    return;
                }
                // The pattern accepts only 6 to 25 word characters: letters, digits or underscore.
                // For example "abc_12" passes, while "abc-123" or a 26-character value fails.
                if (!mPwdStr.matches("^\\w{6,25}$")) {
                    DDUtils.showToast("密码由数字或下划线组成");
                    return;
                }
                if (TextUtils.isEmpty(mCodeStr)) {
                    DDUtils.showToast("请输入验证码");
                    return;
                }
                startProgressDialog("正在注册···");
                RequestParams params1 = new RequestParams();
                params1.put("mobile", mPhoneStr);
                params1.put("password", mPwdStr);
                params1.put("code", mCodeStr);
                // Tag 1 makes callback treat the response as the registration result.
                DDHttpUtils.getHttp("register.php", params1, 1, this);
                break;
            case R.id.dd_tv_contract:
                Intent intent = new Intent(DDRegisterActivity.this, DDWebActivity.class);
                intent.putExtra("intent_web_url", "http://203.0.113.1/appws/useragreement.php");
                intent.putExtra("intent_web_title", "注册协议");
                startActivity(intent);
                break;
            case R.id.layout_look:
                // Passes the state from before this click, then flips it, so successive taps
                // alternate between showing and hiding the password.
                lookPwd(mlookpwd, mPwdEt, mLookIv);
                mlookpwd = !mlookpwd;
                break;
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        switch (tag) {
            case 0:
                handleVerifyCode(data);
                break;
            case 1:
                if (data.isErrorCaught()) {
                    showToast(data.getErrorMessage());
                } else {
                    showToast("注册成功");
                    // The "data" field of the response JSON is stored, falling back to an empty
                    // string if the field is absent.
                    PreferencesUtils.saveHashedPassword(data.getJsonResult().optString("data", ""));
                    PreferencesUtils.saveMobilePhone(mPhoneStr);
                    PreferencesUtils.saveUnencryptedPwd(mPwdStr);
                    // The saved version is fixed at 1 for every new registration.
                    PreferencesUtils.saveVersionForClient(1);
                    Intent intent = new Intent(DDRegisterActivity.this, DDSelectVersionActivity.class);
                    startActivity(intent);
                    // Finishing removes the register screen from the back stack, so pressing back
                    // from version selection does not return here.
                    finish();
                }
                break;
        }
    }

    /**
     * On failure the button is re-enabled with the resend text and the countdown is cancelled. On
     * success the button is locked and the countdown starts.
     */
    public void handleVerifyCode(ResponseData data) {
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
     * Flag 0 disables the button and colors it red, but keeps its text, which onTick then
     * replaces. Flag 1 sets showText, enables the button and restores the app color. Any other
     * flag changes nothing.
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

    /**
     * Constructed with 60000 ms and a 1000 ms interval, so it ticks about once a second for a
     * minute.
     */
    private class TimeCounter extends CountDownTimer {
        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59500 ms left shows as 59 seconds.
            mGetCodeTv.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the minute runs out, the button is unlocked with the resend label.
            setSendButtonState(1, getString(R.string.register_sendagain));
        }
    }


}
