/*
 * Sets up the withdrawal screen layout and its top-bar title. Clicks are passed straight to
 * BaseActivity.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.view.View;

import com.app.dingdong.client.R;

public class DDWithdrawalsActivity extends BaseActivity{
	
	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_withdrawals);
		initView();
	}
	
	public void initView(){
		// getTopView runs before mCenter is used, because the title is set through that field.
		getTopView();
		mCenter.setText("提现");
		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

}
