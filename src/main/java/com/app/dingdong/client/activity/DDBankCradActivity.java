/*
 * Bank card screen that, so far, only sets up its top bar: a title, a hidden filter label and a
 * visible right-hand arrow. Both click handlers do nothing beyond the base class call.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.view.View;

import com.app.dingdong.client.R;
import com.app.dingdong.client.dialog.ActionSheetDialog;

/**
 * 银行卡
 */
public class DDBankCradActivity extends BaseActivity implements ActionSheetDialog.OnSheetItemClickListener{
    private int page = 0;
    private boolean isRefresh = false;
    protected boolean isPrepared = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_bankcard);
        initView();
    }

    public void initView() {
        // getTopView runs before mCenter and the other top-bar views are changed.
        getTopView();
        mCenter.setText("银行卡");
        mFilterTv.setVisibility(View.GONE);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageDrawable(getMyDrawable(R.drawable.dd_ic_arrow_right));
        mRightLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the base handler acts; the switch has no cases.
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    public void onClick(int which) {

    }



}
