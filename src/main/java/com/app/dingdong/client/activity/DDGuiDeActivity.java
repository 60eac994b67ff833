/*
 * Shows a first-run guide as a swipeable pager of six DDGuideFragment pages, each told its index
 * through arguments. A row of dots tracks the current page: the selected dot is swapped as pages
 * change, and the whole row is hidden on the last page. The Back key is swallowed, so the guide
 * can only be left by whatever the pages themselves offer.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.app.dingdong.client.R;
import com.app.dingdong.client.fragment.DDGuideFragment;
import com.app.dingdong.client.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导页
 */
public class DDGuiDeActivity extends BaseActivity {
	/**
	 * Number of guide pages. It sets both the fragment count and the dot count, and indexLength -
	 * 1 marks the last page, where the dots are hidden.
	 */
	private int indexLength=6;
	//分页指示点父类
	LinearLayout mGalleryPointLayout;
	//分页指示点
	List<View> mDots;
	//画廊
	ViewPager mViewPager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_guide);
		mGalleryPointLayout = (LinearLayout) findViewById(R.id.gallery_point_linear);
		mViewPager = (ViewPager) findViewById(R.id.guideviewpager);
		initView();
	}
	
	void initView() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0; i< indexLength; i++) {
			Fragment mTab06Fragment = new DDGuideFragment();
			Bundle bundle=new Bundle();
			// Each fragment gets its page index from 0 to 5 under this key.
			bundle.putInt("intent_indexpage", i);
			mTab06Fragment.setArguments(bundle);
			fragments.add(mTab06Fragment);
		}
		GuideViewPagerAdapter mAdapter = new GuideViewPagerAdapter(this.getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(mAdapter);
		
        mDots = new ArrayList<View>();
        
        for (int i = 0; i < indexLength; i++) {
        	LinearLayout.LayoutParams params;
        	View mView = new View(this);
            if (i == 0) {
            	params = new LinearLayout.LayoutParams(DisplayUtil.getSize(this), DisplayUtil.getSize(this));
            	mView.setBackgroundResource(R.drawable.img_guide_pressed);
            } else {
            	params = new LinearLayout.LayoutParams(DisplayUtil.getSize(this), DisplayUtil.getSize(this));
            	mView.setBackgroundResource(R.drawable.img_guide_nomel);
            }
            // All dots are the same size. The horizontal margin on each side is that size minus
            // 10; for example, a size of 30 gives 20 px on the left and right.
            params.setMargins(DisplayUtil.getSize(this) - 10, 0, DisplayUtil.getSize(this) - 10, 0);
            mView.setLayoutParams(params);
            mGalleryPointLayout.addView(mView);
            mDots.add(mView);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			private int oldPosition = 0;

            @Override
            public void onPageSelected(int position) {
                // Only the previous and new dots are redrawn, using oldPosition kept in this
                // listener. This relies on the pager starting at page 0, matching the first dot
                // drawn as pressed.
                mDots.get(oldPosition).setBackgroundResource(R.drawable.img_guide_nomel);
                mDots.get(position).setBackgroundResource(R.drawable.img_guide_pressed);
                oldPosition = position;
                if(position==indexLength-1){
                mGalleryPointLayout.setVisibility(View.GONE);
                } else{
                	mGalleryPointLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Returning true consumes Back, so the guide cannot be closed with it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private class GuideViewPagerAdapter extends FragmentPagerAdapter{
		private List<Fragment> list;
		public GuideViewPagerAdapter(FragmentManager fm,List<Fragment> list){
			super(fm);
			this.list=list;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		
		@Override
		public Fragment getItem(int position) {
			// Returns the fragments built in initView rather than creating them, so the arguments
			// set there are what each page receives.
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

	}
}
