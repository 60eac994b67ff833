/*
 * Lists provinces by name and reads each DDProvince's isselect on every bind. To move the
 * white-background highlight, the caller sets the flags on the items and redraws, for example with
 * initData.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.dingdong.client.bean.DDProvince;

import java.util.List;

/**
 * 省份列表，选中项（isselect）高亮
 */
public class DDSelectProvinceAdapter extends TextRowAdapter<DDProvince> {

    public DDSelectProvinceAdapter(Context context, List<DDProvince> list) {
        super(context, list);
    }

    @Override
    protected String getText(DDProvince item) {
        return item.getProvince_name();
    }

    @Override
    protected void bindRow(DDProvince item, View row, TextView text_tv) {
        highlightRow(row, text_tv, item.isselect());
    }

}
