/*
 * Shows the placeholder layout for a feature that is not open and titles it from the intent's
 * web-title extra; the layout is set before getTopView, and the title is set last.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;

import com.app.dingdong.client.R;
import com.app.dingdong.client.constant.IDDIntentConstants;

/**
 * 暂未开放的应用：标题取intent_web_title，正文提示暂未开放
 */
public class DDNoOpenActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_noopen);
		getTopView();
		mCenter.setText(getIntent().getStringExtra(IDDIntentConstants.INTENT_WEB_TITLE));
	}
}
