/*
 * Fills TextRowAdapter's text rows with each first-level category's name and keeps the default
 * empty bindRow, so its rows are never highlighted.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;

import com.app.dingdong.client.bean.DDAllJobType;

import java.util.List;

/**
 * 一级职位类别列表，点击由ListView的OnItemClickListener处理
 */
public class DDAllJobTypeAdapter extends TextRowAdapter<DDAllJobType> {

    public DDAllJobTypeAdapter(Context context, List<DDAllJobType> list) {
        super(context, list);
    }

    @Override
    protected String getText(DDAllJobType item) {
        return item.getLevel1_name();
    }

}
