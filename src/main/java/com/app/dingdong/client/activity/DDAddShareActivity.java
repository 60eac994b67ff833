/*
 * Shows a form for a shared account (name, phone, job title, company) and checks the input when
 * the register button is tapped, showing a toast for the first problem it finds.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;

public class DDAddShareActivity extends BaseActivity {
    private Button mBtn;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtJobName;
    private EditText mEtOrgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_shareadd);
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText("新增共享账户");
        mEtName = (EditText) findViewById(R.id.dd_et_name);
        mEtPhone = (EditText) findViewById(R.id.dd_et_phone);
        mEtJobName = (EditText) findViewById(R.id.dd_et_job_name);
        mEtOrgName = (EditText) findViewById(R.id.dd_et_orgname);
        mBtn = (Button) findViewById(R.id.dd_rerister_btn);
        mBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All four fields and the mobile-format test are read on every click, before the view ID
        // is checked.
        String name = mEtName.getText().toString();
        String tel = mEtPhone.getText().toString();
        String jobName = mEtJobName.getText().toString();
        String orgName = mEtOrgName.getText().toString();
        boolean isMoble = DDStringUtils.isMobileNumber(tel);
        switch (v.getId()) {
            case R.id.dd_rerister_btn:
                // Empty fields are checked in form order before the phone format, so a missing job
                // title is reported even when the phone number is also malformed; for example,
                // name "A" with phone "1" and an empty job title toasts "请输入职位名称".
                if (TextUtils.isEmpty(name)) {
                    DDUtils.showToast("请输入姓名");
                } else if (TextUtils.isEmpty(tel)) {
                    DDUtils.showToast("请输入联系电话");
                } else if (TextUtils.isEmpty(jobName)) {
                    DDUtils.showToast("请输入职位名称");
                } else if (TextUtils.isEmpty(orgName)) {
                    DDUtils.showToast("请输入公司名称");
                } else if (!isMoble) {
                    DDUtils.showToast("手机号格式输入不正确");
                }
                break;
        }
    }
}
