/*
 * Serves pages from a fragment list built by the caller, and the page count comes only from that
 * list. The title list therefore needs at least as many entries, or getPageTitle throws for the
 * extra positions.
 */
package com.app.dingdong.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.dingdong.client.fragment.BaseFragment;

import java.util.List;

/**
 * 带标题的Fragment页面，标题给TabLayout显示；两个列表按下标一一对应
 */
public class DDSampleFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragmentList;
    private List<String> titleList;

    public DDSampleFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when its FragmentManager holds no fragment
        // for that page yet.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

}
