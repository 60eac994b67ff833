/*
 * Account balance menu screen. Each row opens its own activity: money details, recharge,
 * withdrawal, shared accounts, bank cards, invoices or mailing address. No data is loaded here,
 * and the TextViews found in initView are not filled in this class.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.DDUtils;

/**
 * 账户余额
 */
public class DDBalanceActivity extends BaseActivity{

    private TextView mTvMoney,mTvAgio,mTvExtract,mTvShareMoney,mTvBankCard,mTvInvoice,mTvAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_balance);
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText("账户余额");
        mTvMoney = (TextView) findViewById(R.id.dd_tv_share);
        mTvAgio = (TextView) findViewById(R.id.dd_tv_recharge);
        mTvExtract = (TextView) findViewById(R.id.dd_tv_extract);
        mTvShareMoney = (TextView) findViewById(R.id.dd_tv_balance);
        mTvBankCard = (TextView) findViewById(R.id.dd_tv_bankcard);
        mTvInvoice = (TextView) findViewById(R.id.dd_tv_invoice);
        mTvAddress = (TextView) findViewById(R.id.dd_tv_address);
        findViewById(R.id.dd_rel_balance).setOnClickListener(this);
        findViewById(R.id.dd_rel_recharge).setOnClickListener(this);
        findViewById(R.id.dd_rel_extract).setOnClickListener(this);
        findViewById(R.id.dd_rel_share_p).setOnClickListener(this);
        findViewById(R.id.dd_rel_bank).setOnClickListener(this);
        findViewById(R.id.dd_rel_invoice).setOnClickListener(this);
        findViewById(R.id.dd_rel_address).setOnClickListener(this);
    }

    /**
     * Each target is started with a plain Intent carrying no extras, and none expects a result
     * back.
     */
    @Override
    public void onClick(View v) {
        // The base handler runs first, ahead of this class's own switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dd_rel_balance:
                startActivity(new Intent(this, DDMoneyDetailedActivity.class));
                break;
            case R.id.dd_rel_recharge:
                startActivity(new Intent(this, DDRechargeActivity.class));
                break;
            case R.id.dd_rel_extract:
                startActivity(new Intent(this, DDWithdrawalsActivity.class));
                break;
            case R.id.dd_rel_share_p:
                startActivity(new Intent(this, DDShareAccountsActivity.class));
                // The toast appears right after the shared-accounts screen is started, so the user
                // sees both at once.
                DDUtils.showToast("共享账户");
                break;
            case R.id.dd_rel_bank:
                startActivity(new Intent(this, DDBankCradActivity.class));
                break;
            case R.id.dd_rel_invoice:
                startActivity(new Intent(this, DDInvoiceActivity.class));
                break;
            case R.id.dd_rel_address:
                startActivity(new Intent(this, DDSendAddressActivity.class));
                break;
        }
    }
}
