package com.app.dingdong.client.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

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

    private Fragment mShown;

    /**
     * support-v4 r7's adapter does not yet tell the pages which one is shown, as later versions do;
     * the pages load their data on that hint.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != mShown) {
            if (mShown != null)
                mShown.setUserVisibleHint(false);
            mShown = (Fragment) object;
            mShown.setUserVisibleHint(true);
        }
    }


}
