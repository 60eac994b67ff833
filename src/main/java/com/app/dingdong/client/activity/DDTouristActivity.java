/*
 * Hosts the tourist screen: a two-page ViewPager of job and cattle fragments with a tab header
 * kept in step with it, plus buttons that open login and registration. Each tab layout carries its
 * index as a tag, so a tab tap moves the pager, and the pager's page-selected event then updates
 * the selection state and underline of both tabs.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDViewPagerAdapter;
import com.app.dingdong.client.fragment.DDTouristCattleFragment;
import com.app.dingdong.client.fragment.DDTouristJobFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 游客页, 职位与牛人两个标签页, 可进入登录或注册
 */
public class DDTouristActivity extends BaseActivity {

	ImageView mJobIv;
	ImageView mCattleIv;
	private List<RelativeLayout> mLayoutList;
	ViewPager mViewpager;
	private int mCurPageIndex = 0;
	/**
	 * Must match both the number of tab layouts and the number of fragments, since it bounds the
	 * selection loop and sets the offscreen limit.
	 */
	private int mTabLength = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_tourist);
		mJobIv = (ImageView) findViewById(R.id.line_job);
		mCattleIv = (ImageView) findViewById(R.id.line_cattle);
		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(DDTouristActivity.this, DDLoginActivity.class);
				startActivity(mIntent);
			}
		});
		findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(DDTouristActivity.this, DDRegisterActivity.class);
				startActivity(mIntent);
			}
		});
		initView();
	}

	private void initView() {
		mLayoutList = new ArrayList<RelativeLayout>();
		mLayoutList.add((RelativeLayout) findViewById(R.id.layout_tab_job));
		findViewById(R.id.layout_tab_job).setOnClickListener(clickListener);
		mLayoutList.add((RelativeLayout) findViewById(R.id.layout_tab_cattle));
		findViewById(R.id.layout_tab_cattle).setOnClickListener(clickListener);
		for (int i = 0; i < mLayoutList.size(); i++) {
			// The tag is the tab's page index, which clickListener reads back as an int.
			mLayoutList.get(i).setTag(i);
		}

		// Fragment order fixes the page indices: 0 is the job page and 1 the cattle page, matching
		// the tab order above and the cases in statusLine.
		ArrayList<Class> fragments = new ArrayList<Class>();
		fragments.add(DDTouristJobFragment.class);
		fragments.add(DDTouristCattleFragment.class);
		DDViewPagerAdapter mOrderPagerAdapter = new DDViewPagerAdapter(getSupportFragmentManager(), mContext, fragments);
		mViewpager.setAdapter(mOrderPagerAdapter);
		mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				mCurPageIndex = position;
				statusLine(position);
				for (int i = 0; i < mTabLength; i++) {
					mLayoutList.get(i).setSelected(i == position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// With a limit of 2, both fragments stay alive when swiping between the two pages.
		mViewpager.setOffscreenPageLimit(mTabLength);
		// The initial state is set directly here rather than through onPageSelected: the job tab
		// is selected and its underline is visible.
		mLayoutList.get(0).setSelected(true);
		mViewpager.setCurrentItem(mCurPageIndex);
		mJobIv.setVisibility(View.VISIBLE);

	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int clickIndex = (int) v.getTag();
			// Tapping the tab already shown does nothing; any other tap changes the page and lets
			// onPageSelected redraw the tabs.
			if (mCurPageIndex != clickIndex) {
				mViewpager.setCurrentItem(clickIndex);
			}
		}
	};

	/**
	 * Shows the given page's underline in white and hides the other one; a page other than 0 or 1
	 * changes nothing.
	 */
	public void statusLine(int page) {
		switch (page) {
		case 0:
			mJobIv.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
			mCattleIv.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
			mJobIv.setVisibility(View.VISIBLE);
			mCattleIv.setVisibility(View.INVISIBLE);
			break;
		case 1:
			mJobIv.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
			mCattleIv.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
			mJobIv.setVisibility(View.INVISIBLE);
			mCattleIv.setVisibility(View.VISIBLE);
			break;
		}
	}

}
