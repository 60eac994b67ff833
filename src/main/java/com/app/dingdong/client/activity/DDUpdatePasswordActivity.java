/*
 * Password-change screen. The user enters the old password and the new one twice; onClick checks
 * these against each other and against the locally stored plain password, then posts both to the
 * server with request tag 0. On success, callback stores the hash returned by the server and the
 * new plain password, then either opens the main screen or just closes. A "PASSWORD" extra
 * prefills the old-password field and, when present, also selects the go-to-main ending.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.dingdong.client.R;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

public class DDUpdatePasswordActivity extends BaseActivity {
    private EditText mEtPassword;
    private EditText mEtNewPassword;
    private EditText mEtOkNewPassword;
    private Button mBtnOk;
    private String quickPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_updatepassword);
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText("修改密码");
        mEtPassword = (EditText) findViewById(R.id.dd_et_password);
        mEtNewPassword = (EditText) findViewById(R.id.dd_et_new_pass);
        mEtOkNewPassword = (EditText) findViewById(R.id.dd_et_ok_pass);
        mBtnOk = (Button) findViewById(R.id.dd_update_btn);
        mBtnOk.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            quickPass = intent.getStringExtra("PASSWORD");
            if (!DDStringUtils.isNull(quickPass)) {
                mEtPassword.setText(quickPass);
            }
        }
    }

    /**
     * Kept as a field because callback saves it after the request returns; it is overwritten on
     * each click.
     */
    String newPass;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Stored plain password. When it is null-like, the old-password check is skipped and only
        // the server can reject a wrong old password.
        String spPass = PreferencesUtils.getUnencryptedPwd();
        String pass = mEtPassword.getText().toString();
        newPass = mEtNewPassword.getText().toString();
        String okPass = mEtOkNewPassword.getText().toString();
        switch (v.getId()) {
            case R.id.dd_update_btn:
                // Checks run in order and stop at the first failure with one toast each: empty
                // fields, wrong old password, new password equal to the stored one, then the two
                // new entries differing.
                if (TextUtils.isEmpty(pass)) {
                    DDUtils.showToast("请输入旧密码");
                } else if (TextUtils.isEmpty(newPass)) {
                    DDUtils.showToast("请输新密码");
                } else if (TextUtils.isEmpty(okPass)) {
                    DDUtils.showToast("请再次输入新密码");
                } else if (!DDStringUtils.isNull(spPass) && !spPass.equals(pass)) {
                    DDUtils.showToast("旧密码错误");
                } else if (newPass.equals(spPass)) {
                    DDUtils.showToast("新密码不能与原密码相同");
                } else if (!newPass.equals(okPass)) {
                    DDUtils.showToast("两次输入的密码不一致");
                } else {
                    startProgressDialog();
                    RequestParams requestParams = new RequestParams();
                    requestParams.put("password", pass);
                    requestParams.put("newpassword", newPass);
                    DDHttpUtils.postHttp("changepassword.php", requestParams, 0, this);
                }
                break;
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
        } else {
            switch (tag) {
                case 0:
                    // The "data" string of the reply is stored as the hashed password, or an empty
                    // string if that key is missing.
                    PreferencesUtils.saveHashedPassword(data.getJsonResult().optString("data", ""));
                    PreferencesUtils.saveUnencryptedPwd(newPass);
                    DDUtils.showToast("密码修改成功");
                    // A prefilled password marks the flow that goes on to the main screen;
                    // otherwise the screen simply closes.
                    if (!DDStringUtils.isNull(quickPass)) {
                        gotoMain();
                    } else {
                        finish();
                    }
                    break;
            }
        }
    }
}
