/*
 * Shows three pages of selectable executive roles in a ViewPager, with three tab labels kept in
 * sync in both directions. Tapping a label moves the pager to that page, and any page change
 * recolours the labels so that the current one is black. Each page is a GridView whose items come
 * from list(i) for that page's index, so the page order is fixed by the loop that builds them.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.AdminIDAdapter;
import com.app.dingdong.client.adapter.ViewPagerAdapter;
import com.app.dingdong.client.bean.Recharge;

import java.util.ArrayList;
import java.util.List;

public class DDAdminIDActivity extends BaseActivity {
    private ViewPager mViewPager;
    /**
     * Page views in tab order; index i belongs to the label whose tap calls setCurrentItem(i).
     */
    private List<View> mLayouts = new ArrayList<View>();
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private TextView mTvCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_adminid);
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText("高管身份");

        mRightLayout.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageDrawable(getMyDrawable(R.drawable.dd_icon_right_arrow));

        mTv1 = (TextView) findViewById(R.id.dd_tv1);
        mTv2 = (TextView) findViewById(R.id.dd_tv2);
        mTv3 = (TextView) findViewById(R.id.dd_tv3);
        // Starting colours match page 0, because no page-change callback fires before the first
        // swipe or tap.
        mTv1.setTextColor(getMyColor(R.color.black));
        mTv2.setTextColor(getMyColor(R.color.gray));
        mTv3.setTextColor(getMyColor(R.color.gray));

        mTvCheck = (TextView) findViewById(R.id.tv_check);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());

        mTv1.setOnClickListener(this);
        mTv2.setOnClickListener(this);
        mTv3.setOnClickListener(this);

        //跟添加ViewPager的顺序有关
        for (int i = 0; i < 3; i++) {
            // Inflated without a parent, because the pager adapter attaches each page view later.
            View view = LayoutInflater.from(this).inflate(R.layout.pager_adminid, null);
            //绑定数据
            GridView gridView = (GridView) view.findViewById(R.id.gridview);
            List<Recharge> mList = list(i);
            AdminIDAdapter adapter = new AdminIDAdapter(mList, this);
            gridView.setAdapter(adapter);
            mLayouts.add(view);
        }
        //add data to ViewPager
        ViewPagerAdapter adapter = new ViewPagerAdapter(mLayouts);
        mViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mViewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        // With only three pages, a limit of 3 keeps every page alive, so the grids are not rebuilt
        // when the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        // Starts on page 0, in line with the initial label colours.
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dd_tv1:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.dd_tv2:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.dd_tv3:
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Position 0 or 1 selects its own label; any other position is treated as the third page.
         */
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                mTv1.setTextColor(getMyColor(R.color.black));
                mTv2.setTextColor(getMyColor(R.color.gray));
                mTv3.setTextColor(getMyColor(R.color.gray));
            } else if (position == 1) {
                mTv1.setTextColor(getMyColor(R.color.gray));
                mTv2.setTextColor(getMyColor(R.color.black));
                mTv3.setTextColor(getMyColor(R.color.gray));
            } else {
                mTv1.setTextColor(getMyColor(R.color.gray));
                mTv2.setTextColor(getMyColor(R.color.gray));
                mTv3.setTextColor(getMyColor(R.color.black));
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

    }

    /**
     * Builds the grid items for page i: any i other than 1 gives a single "HR" item with state 1,
     * while i = 1 gives eleven "Boss" roles where only the first has state 1 and the rest have
     * state 0.
     */
    public List<Recharge> list(int i) {
        List<Recharge> list = new ArrayList<Recharge>();
        if (i != 1) {
            Recharge recharge = new Recharge();
            // The role label is stored through setPrice, since Recharge is reused here as the item
            // type.
            recharge.setPrice("HR");
            recharge.setState(1);
            list.add(recharge);
        } else {
            Recharge recharge1 = new Recharge();
            recharge1.setPrice("运营Boss");
            recharge1.setState(1);
            list.add(recharge1);
            Recharge recharge2 = new Recharge();
            recharge2.setPrice("视觉Boss");
            recharge2.setState(0);
            list.add(recharge2);
            Recharge recharge3 = new Recharge();
            recharge3.setPrice("数据Boss");
            recharge3.setState(0);
            list.add(recharge3);
            Recharge recharge4 = new Recharge();
            recharge4.setPrice("设计Boss");
            recharge4.setState(0);
            list.add(recharge4);
            Recharge recharge5 = new Recharge();
            recharge5.setPrice("客服Boss");
            recharge5.setState(0);
            list.add(recharge5);
            Recharge recharge6 = new Recharge();
            recharge6.setPrice("技术Boss");
            recharge6.setState(0);
            list.add(recharge6);
            Recharge recharge7 = new Recharge();
            recharge7.setPrice("培训Boss");
            recharge7.setState(0);
            list.add(recharge7);
            Recharge recharge8 = new Recharge();
            recharge8.setPrice("推广Boss");
            recharge8.setState(0);
            list.add(recharge8);
            Recharge recharge9 = new Recharge();
            recharge9.setPrice("职能Boss");
            recharge9.setState(0);
            list.add(recharge9);
            Recharge recharge10 = new Recharge();
            recharge10.setPrice("策划部门Boss");
            recharge10.setState(0);
            list.add(recharge10);
            Recharge recharge11 = new Recharge();
            recharge11.setPrice("物流仓储Boss");
            recharge11.setState(0);
            list.add(recharge11);
        }
        return list;
    }
}
