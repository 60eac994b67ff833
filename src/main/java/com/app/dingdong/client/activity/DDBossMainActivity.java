/*
 * Turns the job seeker's four-tab home into the employer's by relabelling the first tab and giving
 * tabs 0 and 3 employer fragments. Tabs 1 and 2 fall through to the parent's fragments.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.fragment.DDMainBossFindFragment;
import com.app.dingdong.client.fragment.DDMainBossMineFragment;

/**
 * 招聘方主页：牛人、消息、价值、我的四个标签；消息和价值与求职者主页共用
 */
public class DDBossMainActivity extends DDMainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent sets the layout and already selects tab 0 here, which through the override
		// below creates the employer fragment, so the label can only be changed after this call.
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tab_find)).setText("牛人");
	}

	@Override
	protected Fragment newTabFragment(int index) {
		switch (index) {
			case 0:
				return new DDMainBossFindFragment();
			case 3:
				return new DDMainBossMineFragment();
			default:
				return super.newTabFragment(index);
		}
	}

	/**
	 * 切换到第index个标签（3为我的）
	 */
	public void setTabSelection(int index) {
		selectTab(index);
	}
}
