/*
 * Shows a form for a delivery address with name, phone, district, street address and number
 * fields.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.dingdong.client.R;

public class DDAddSendAddressActivity extends BaseActivity{
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtAddress;
    private EditText mEtNum;
    /**
     * A TextView rather than an EditText, because the district is shown from a tapped row instead
     * of being typed.
     */
    private TextView mEtDis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_addsendaddress);
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText("添加寄送地址");
        mEtName = (EditText) findViewById(R.id.dd_et_name);
        mEtPhone = (EditText) findViewById(R.id.dd_et_phone);
        mEtDis = (TextView) findViewById(R.id.dd_tv_dis);
        mEtAddress = (EditText) findViewById(R.id.dd_et_address);
        mEtNum = (EditText) findViewById(R.id.dd_et_num);

        // Both the district row and the register button send their clicks to onClick, which
        // dispatches by view ID.
        findViewById(R.id.dd_rel_dis).setOnClickListener(this);
        findViewById(R.id.dd_rerister_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dd_rerister_btn:

                break;
        }
    }
}
