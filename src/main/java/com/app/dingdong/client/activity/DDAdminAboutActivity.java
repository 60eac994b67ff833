/*
 * Shows the static executive-introduction page with its title set and passes clicks to the base
 * class.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.view.View;

import com.app.dingdong.client.R;

public class DDAdminAboutActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_adminabout);
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText("高管简介");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
