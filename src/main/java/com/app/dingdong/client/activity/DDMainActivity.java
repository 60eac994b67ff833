/*
 * Shows four bottom tabs over one content area and keeps one fragment per tab in the support
 * FragmentManager, tagged "tab" plus its index. A click maps the tapped view to its index and
 * calls selectTab. selectTab hides the fragment shown before, shows the new tab's fragment or
 * creates it through newTabFragment, and recolours the labels. mCurrentIndex is the only state the
 * switch relies on, and subclasses change which fragment a tab gets by overriding newTabFragment.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.fragment.DDMainFindFragment;
import com.app.dingdong.client.fragment.DDMainMessageFragment;
import com.app.dingdong.client.fragment.DDMainMineFragment;
import com.app.dingdong.client.fragment.DDMainValueFragment;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.UpdateManager;

/**
 * 求职者主页：职位、消息、价值、我的四个标签
 */
public class DDMainActivity extends BaseActivity {

	/** 底部标签，下标即标签索引：0职位 1消息 2价值 3我的 */
	private TextView[] mTabs;
	/**
	 * -1 means no tab has been chosen yet, which makes the first selectTab hide any fragments the
	 * manager restored.
	 */
	private int mCurrentIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_main);
		mTabs = new TextView[]{(TextView) findViewById(R.id.tab_find), (TextView) findViewById(R.id.tab_message),
				(TextView) findViewById(R.id.tab_value), (TextView) findViewById(R.id.tab_mine)};
		for (TextView tab : mTabs) {
			tab.setOnClickListener(this);
		}
		// Runs only after mTabs is built, since selectTab indexes it; a subclass's newTabFragment
		// override already applies to this first selection.
		selectTab(0);
		// 检查更新，上传个推clientid
		new UpdateManager(this).requestUpdate();
		DDUtils.sendGetuiCid(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		for (int i = 0; i < mTabs.length; i++) {
			if (mTabs[i] == v) {
				selectTab(i);
			}
		}
	}

	/**
	 * Any index other than 0 to 2 yields the mine fragment.
	 */
	protected Fragment newTabFragment(int index) {
		switch (index) {
			case 0:
				return new DDMainFindFragment();
			case 1:
				return new DDMainMessageFragment();
			case 2:
				return new DDMainValueFragment();
			default:
				return new DDMainMineFragment();
		}
	}

	/**
	 * 切换到第index个标签，标签页第一次选中时才创建
	 */
	public void selectTab(int index) {
		// Re-selecting the shown tab does nothing, so tapping it again neither commits a
		// transaction nor recreates its fragment.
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
		} else {
			// With no current tab, as when the manager has restored fragments, every restored tab
			// other than the target is hidden so only one stays visible.
			for (int i = 0; i < mTabs.length; i++) {
				Fragment restored = fm.findFragmentByTag("tab" + i);
				if (i != index && restored != null) {
					ft.hide(restored);
				}
			}
		}
		// A fragment is created only on its first selection and is afterwards only shown or
		// hidden, so each tab keeps its state between switches.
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
