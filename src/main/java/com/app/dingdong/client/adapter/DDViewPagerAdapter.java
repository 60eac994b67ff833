package com.app.dingdong.client.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * @Description: 通用ViewPager的adapter
 */
public class DDViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds fragment classes, not instances; each page is created by name on demand.
     */
    private List<Class> mFragments;

    private Context mContext;

    public DDViewPagerAdapter(FragmentManager fm, Context context, List<Class> list) {
        super(fm);
        mFragments = list;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the state adapter needs the page; each class needs a
        // public no-argument constructor.
        return Fragment.instantiate(mContext, mFragments.get(position).getName());
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }


}
