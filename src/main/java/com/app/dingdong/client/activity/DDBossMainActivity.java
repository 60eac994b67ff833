package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.fragment.DDMainBossFindFragment;
import com.app.dingdong.client.fragment.DDMainMessageFragment;
import com.app.dingdong.client.fragment.DDMainBossMineFragment;
import com.app.dingdong.client.fragment.DDMainValueFragment;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.UpdateManager;

/**
 * 招聘方主页：牛人、消息、价值、我的四个标签
 */
public class DDBossMainActivity extends BaseActivity {

	/** 底部标签，下标即标签索引：0牛人 1消息 2价值 3我的 */
	private TextView[] mTabs;
	private int mCurrentIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_bossmain);
		mTabs = new TextView[]{(TextView) findViewById(R.id.tab_find), (TextView) findViewById(R.id.tab_message),
				(TextView) findViewById(R.id.tab_value), (TextView) findViewById(R.id.tab_mine)};
		for (TextView tab : mTabs) {
			tab.setOnClickListener(this);
		}
		setTabSelection(0);
		// 检查更新，上传个推clientid
		new UpdateManager(this).requestUpdate();
		DDUtils.sendGetuiCid(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		for (int i = 0; i < mTabs.length; i++) {
			if (mTabs[i] == v) {
				setTabSelection(i);
			}
		}
	}

	private Fragment newTabFragment(int index) {
		switch (index) {
			case 0:
				return new DDMainBossFindFragment();
			case 1:
				return new DDMainMessageFragment();
			case 2:
				return new DDMainValueFragment();
			default:
				return new DDMainBossMineFragment();
		}
	}

	/**
	 * 切换到第index个标签，标签页第一次选中时才创建
	 */
	public void setTabSelection(int index) {
		if (index == mCurrentIndex) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (mCurrentIndex >= 0) {
			Fragment current = fm.findFragmentByTag("tab" + mCurrentIndex);
			if (current != null) {
				ft.hide(current);
			}
			mTabs[mCurrentIndex].setTextColor(getMyColor(R.color.dd_font_tip));
		}
		Fragment fragment = fm.findFragmentByTag("tab" + index);
		if (fragment == null) {
			ft.add(R.id.main_content, newTabFragment(index), "tab" + index);
		} else {
			ft.show(fragment);
		}
		ft.commit();
		mTabs[index].setTextColor(getMyColor(R.color.app_style));
		mCurrentIndex = index;
	}
}
