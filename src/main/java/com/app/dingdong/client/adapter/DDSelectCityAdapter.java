/*
 * Lists cities as plain text rows of their names; TextRowAdapter's initData replaces the list and
 * redraws.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;

import com.app.dingdong.client.bean.DDCity;

import java.util.List;

/**
 * 选中省份下的城市列表
 */
public class DDSelectCityAdapter extends TextRowAdapter<DDCity> {

    public DDSelectCityAdapter(Context context, List<DDCity> list) {
        super(context, list);
    }

    @Override
    protected String getText(DDCity item) {
        return item.getCity_name();
    }

}
