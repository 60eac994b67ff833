/*
 * Lists industries as plain TextRowAdapter rows showing each DDVaule's value; its constructor
 * takes the list first and the context second.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;

import com.app.dingdong.client.bean.DDVaule;

import java.util.List;

/**
 * 公司行业列表，点击由ListView的OnItemClickListener处理
 */
public class DDIndustrusAdapter extends TextRowAdapter<DDVaule> {

    public DDIndustrusAdapter(List<DDVaule> list, Context context) {
        super(context, list);
    }

    @Override
    protected String getText(DDVaule item) {
        return item.getValue();
    }

}
