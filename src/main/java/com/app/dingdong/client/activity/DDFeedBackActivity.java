/*
 * Hosts two tabbed pages, a system message fragment and a question fragment, in a ViewPager whose
 * tabs come from a TabLayout bound to it.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDSampleFragmentPagerAdapter;
import com.app.dingdong.client.fragment.BaseFragment;
import com.app.dingdong.client.fragment.DDQuestionFragment;
import com.app.dingdong.client.fragment.DDSystemMsgFragment;

import java.util.ArrayList;
import java.util.List;

public class DDFeedBackActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_feedback);
		initView();
	}

	public void initView() {
		getTopView();
		mCenter.setText("小叮咚");
		ViewPager mViewPage = (ViewPager) findViewById(R.id.order_pager);
		TabLayout tablayout = (TabLayout) findViewById(R.id.tablayout);
		List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
		DDSystemMsgFragment ddsystemmsgfragment = new DDSystemMsgFragment();
		DDQuestionFragment ddquestionfragment = new DDQuestionFragment();
		fragmentList.add(ddsystemmsgfragment);
		fragmentList.add(ddquestionfragment);
		List<String> listTitle = new ArrayList<String>();
		listTitle.add("系统消息");
		listTitle.add("常见问题");
		// Titles are given in the same order as the fragments, so the first title labels the first
		// page.
		DDSampleFragmentPagerAdapter pagerAdapter = new DDSampleFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList, listTitle);
		mViewPage.setAdapter(pagerAdapter);
		// Binding the TabLayout builds its tabs from the adapter's page titles; fixed mode then
		// spreads the two tabs across the width.
		tablayout.setupWithViewPager(mViewPage);
		tablayout.setTabMode(TabLayout.MODE_FIXED);
		//选择第一个标签
		TabLayout.Tab tabAt = tablayout.getTabAt(0);
		// getTabAt returns null when no tab exists at that index, so the first tab is selected
		// only if the binding created it.
		if (tabAt != null) {
			tabAt.select();
		}
	}
}
