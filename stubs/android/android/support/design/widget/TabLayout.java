// Stand-in for TabLayout of the Android design support library: a row of tabs, each a framework
// TextView of equal width, bound to a ViewPager by setupWithViewPager. The tab texts are the
// adapter's page titles; a tab selects its page and a selected page selects its tab (shown
// selected and in bold).
package android.support.design.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

	public static final int MODE_FIXED = 1;

	public class Tab {
		private final int mPosition;
		private final TextView mView;

		Tab(int position, CharSequence text) {
			mPosition = position;
			mView = new TextView(getContext());
			mView.setText(text);
			mView.setGravity(Gravity.CENTER);
			mView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select();
				}
			});
		}

		public void select() {
			if (mViewPager != null) {
				mViewPager.setCurrentItem(mPosition);
			}
			showSelected(mPosition);
		}
	}

	private final List<Tab> mTabs = new ArrayList<Tab>();
	private ViewPager mViewPager;

	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setupWithViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		removeAllViews();
		mTabs.clear();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			Tab tab = new Tab(i, adapter.getPageTitle(i));
			mTabs.add(tab);
			addView(tab.mView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				showSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		showSelected(viewPager.getCurrentItem());
	}

	/** The tabs always share the width equally, as in MODE_FIXED, the one mode callers set. */
	public void setTabMode(int mode) {
	}

	public Tab getTabAt(int index) {
		return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
	}

	private void showSelected(int position) {
		for (Tab tab : mTabs) {
			boolean selected = tab.mPosition == position;
			tab.mView.setSelected(selected);
			tab.mView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
		}
	}
}
