/*
 * Pages through the given banner image views with ViewPagerAdapter's behaviour, one view per page.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.View;

import com.app.dingdong.client.bean.DDBanner;

import java.util.List;

/**
 * 轮播图：每张图一页，imageViews与bannerlist按下标一一对应
 */
public class DDVpBannerAdapter extends ViewPagerAdapter {

    public DDVpBannerAdapter(List<View> imageViews, List<DDBanner> bannerlist, Context context) {
        super(imageViews);
    }

}
