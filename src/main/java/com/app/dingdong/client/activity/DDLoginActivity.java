/*
 * Signs a user in through two server requests followed by an IM connection. A sign-in click
 * validates the phone and password, then sends login.php as tag 1. On success, handleLogin stores
 * the returned hashed password, the phone and the typed password, then posts a token request as
 * tag 2 to an endpoint chosen by client version. handleRongCloudToken turns that reply into a
 * token, nickname and full logo URL for httpGetTokenSuccess. That method connects RongIM and, once
 * connected, saves the profile and login flag and calls gotoMain. The userName and pwd fields
 * carry the values typed at click time across both replies.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDUserInfoIM;
import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDLogin;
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
 * 用户登录
 *
 */
public class DDLoginActivity extends BaseActivity {
    EditText mUserPhoneEt, mPwdEt;
    ImageView mUserPhoneDelete, mPwdIv, mLookIv;
    LinearLayout ll_other;
    Button mSignInBt;
    private static final String TAG = "DDLoginActivity";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.dd_activity_login);
        mUserPhoneEt = (EditText) this.findViewById(R.id.app_username_et);
        mPwdEt = (EditText) this.findViewById(R.id.dd_et_pwd);
        mUserPhoneDelete = (ImageView) this
                .findViewById(R.id.iv_phone_delete);
        mPwdIv = (ImageView) this.findViewById(R.id.iv_pwd_delete);
        ll_other = (LinearLayout) this.findViewById(R.id.ll_other);
        mSignInBt = (Button) this.findViewById(R.id.app_sign_in_bt);
        mLookIv = (ImageView) this.findViewById(R.id.laogin_lookpwdbtn);
        getIntent().getStringExtra("ACTIVITY_NAME_KEY");
        initView();
    }

    /**
     * Tracks whether the password is currently shown; lookPwd receives the old value and the flag
     * is flipped afterwards.
     */
    private boolean mlookpwd = false;

    public void initView() {
        getTopView();
        mLineIv.setVisibility(View.GONE);
        mPwdEt.setTypeface(Typeface.SANS_SERIF);
        ll_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DDUtils.hideKeyBoard(DDLoginActivity.this);
            }
        });
        findViewById(R.id.forgetpwd_tv).setOnClickListener(this);
        findViewById(R.id.quicklogin_tv).setOnClickListener(this);
        String username = PreferencesUtils.getMobilePhone();
        // The saved phone only prefills when non-empty, with the cursor placed at the end of the
        // text.
        if (!TextUtils.isEmpty(username)) {
            mUserPhoneEt.setText(username);
            mUserPhoneEt.setSelection(username.length());
        }
        mSignInBt.setOnClickListener(this);
        mUserPhoneEt.setOnClickListener(this);
        mPwdEt.setOnClickListener(this);
        findViewById(R.id.layout_look).setOnClickListener(this);
        DDUtils.visibleOrGoneDel(mUserPhoneEt, mUserPhoneDelete);
        DDUtils.visibleOrGoneDel(mPwdEt, mPwdIv);
        initData();
    }

    /**
     * Runs after the prefill in initView and sets both fields again from preferences, including
     * the stored plain password, so the last successful login is restored.
     */
    protected void initData() {
        //  加载本地保存的用户名和密码
        String username = PreferencesUtils.getMobilePhone();
        String userpsw = PreferencesUtils.getUnencryptedPwd();
        mUserPhoneEt.setText(username);
        mPwdEt.setText(userpsw);
        mUserPhoneEt.setSelection(username.length());
    }

    /**
     * Captured on the sign-in click and read again in handleLogin. What gets saved is what was
     * typed when the request left, even if the fields change meanwhile.
     */
    String userName, pwd;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.app_sign_in_bt:
                userName = mUserPhoneEt.getText().toString().trim();
                pwd = mPwdEt.getText().toString().trim();
                // Checks run in order name, password, network; the first failure shows a toast and
                // breaks without sending anything.
                if (TextUtils.isEmpty(userName)) {
                    DDUtils.showToast("请输入用户名");
                    break;
                }
                if (TextUtils.isEmpty(pwd)) {
                    DDUtils.showToast("请输入密码");
                    break;
                }
                //  检查网络连接
                if (!DDUtils.isNetworkAvailable()) {
                    DDUtils.showToast(getString(R.string.no_available_network));
                    break;
                }
                startProgressDialog("正在登陆···");
                RequestParams params = new RequestParams();
                params.put("mobile", userName);
                params.put("password", pwd);
                // Tag 1 routes the reply through callback to handleLogin.
                DDHttpUtils.getHttp("login.php", params, 1, DDLoginActivity.this);
                break;
            case R.id.layout_look:
                lookPwd(mlookpwd, mPwdEt, mLookIv);
                // Flipped after the call so the next click toggles back.
                mlookpwd = !mlookpwd;
                break;
            case R.id.forgetpwd_tv:
                startActivity(new Intent(this, DDForgetPwdActivity.class));
                break;
            case R.id.quicklogin_tv:
                startActivity(new Intent(this, DDQuickLoginActivity.class));
                break;
            default:
                break;
        }
    }


    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // An error on either request shows the error message instead of parsing the reply.
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
            // Tag 2 follows a login that already saved a hashed password, so clearing it keeps
            // that value from staying stored after a failed token request.
            if (tag == 2) {
                //  如果失败清除保存的密码
                PreferencesUtils.saveHashedPassword("");
            }
        } else {
            switch (tag) {
                case 1:  //  登陆请求成功
                    handleLogin(data);
                    break;
                case 2: //  获取融云token 成功
                    handleRongCloudToken(data);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 处理融云token
     *
     * @param data
     */
    public void handleRongCloudToken(ResponseData data) {
        String result = data.getResult();
        Gson gson = new Gson();
        // The reply is parsed twice: first into the base shape to read code, and only when code is
        // nonzero into the full token type.
        DDBaseBean baseBean = gson.fromJson(result, DDBaseBean.class);
        // Code 0 is the server's failure case; its msg is shown and no IM connection is attempted.
        if (baseBean.getCode() == 0) {
            DDUtils.showToast(baseBean.getMsg());
        } else {
            DDQueryRongCloudToken queryRongCloudToken = gson.fromJson(result, DDQueryRongCloudToken.class);
            DDQueryRongCloudTokenData queryRongCloudTokenData = queryRongCloudToken.getData();
            String name = queryRongCloudTokenData.getName();
            String logo = queryRongCloudTokenData.getLogo();
            String weixin = queryRongCloudTokenData.getWeixin();
            String token = queryRongCloudTokenData.getToken();
            // The logo arrives as a relative value and is prefixed with the image base URL; for a
            // logo of a.png the stored value is that base followed by a.png.
            logo = DDUtils.getLogoImgUrl() + logo;
            PreferencesUtils.saveWeChar(weixin);
            // 登录融云
            httpGetTokenSuccess(token, name, logo);
        }
    }

    /**
     * 处理登陆结果
     *
     * @param data
     */
    public void handleLogin(ResponseData data) {
        String result = data.getResult();
        Gson gson = new Gson();
        // Same two-step parse as the token reply: base shape for code first, full login type only
        // on a nonzero code.
        DDBaseBean baseBean = gson.fromJson(result, DDBaseBean.class);
        if (baseBean.getCode() == 0) {
            DDUtils.showToast(baseBean.getMsg());
        } else {
            DDLogin login = gson.fromJson(result, DDLogin.class);
            // On success the data field is the hashed password string itself.
            String hashedPwd = login.getData();
            //  保存加密的密码和mobile
            PreferencesUtils.saveHashedPassword(hashedPwd);
            PreferencesUtils.saveMobilePhone(userName);
            PreferencesUtils.saveUnencryptedPwd(pwd);
            startProgressDialog("正在登录···");
            RequestParams requestparams = new RequestParams();
            requestparams.put("mobile", userName);
            // getVersionForClient 0 selects the job-seeker token endpoint and any other value the
            // employer one; tag 2 routes the reply to handleRongCloudToken.
            DDHttpUtils.postHttp(DDUtils.getVersionForClient() == 0 ? "jobfinder_query_rongcloud_token.php"
                    : "employer_query_rongcloud_token.php", requestparams, 2, this);
        }
    }

    private void httpGetTokenSuccess(final String token, final String nickname, final String logo) {
        try {
            // The try only catches exceptions thrown while starting the connection; connection
            // outcomes arrive in the callbacks below.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected token clears the hashed password saved by handleLogin and stays
                    // on this screen.
                    PreferencesUtils.saveHashedPassword("");
                    DDUtils.showToast("登陆失败,获取的token错误");
                }

                @Override
                public void onSuccess(String userid) {
                    RongCloudEvent.getInstance().setOtherListener();
                    // The same id, nickname and logo go to the IM current user, its user cache and
                    // the local table via insertDDUserInfo.
                    RongIM.getInstance()
                            .setCurrentUserInfo(new UserInfo(userid, nickname, Uri.parse(logo)));
                    RongIM.getInstance()
                            .refreshUserInfoCache(new UserInfo(userid, nickname, Uri.parse(logo)));
                    DDUtils.insertDDUserInfo(new DDUserInfoIM(userid, nickname, logo));
                    PreferencesUtils.saveUserName(nickname);
                    PreferencesUtils.saveUserLogo(logo);
                    PreferencesUtils.saveRongIMToken(token);
                    // The login flag is stored as the string true. Every preference is written
                    // before gotoMain runs.
                    PreferencesUtils.saveIsLogin("true");
                    PreferencesUtils.saveUserId(userid);
                    gotoMain();
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    // An IM error only shows a toast; unlike a rejected token, the saved hashed
                    // password is kept.
                    DDUtils.showToast("连接IM失败");
                }
            });
        } catch (Exception e) {
            DDLog.e(TAG, "连接IM失败", e);
        }
    }

}
