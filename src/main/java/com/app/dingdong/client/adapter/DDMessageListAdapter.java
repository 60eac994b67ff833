/*
 * Lists notification types as text rows of each DDVaule's value. bindRow colours green the row
 * whose id equals the id passed to the constructor.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.dingdong.client.bean.DDVaule;

import java.util.List;

/**
 * 通知类型下拉列表，id等于当前类型的一项高亮
 */
public class DDMessageListAdapter extends TextRowAdapter<DDVaule> {

    private String selectId;

    public DDMessageListAdapter(Context context, List<DDVaule> list, String selectId) {
        super(context, list);
        this.selectId = selectId;
    }

    @Override
    protected String getText(DDVaule item) {
        return item.getValue();
    }

    @Override
    protected void bindRow(DDVaule item, View row, TextView text_tv) {
        // The selected id is fixed at construction, because neither initData nor any setter
        // changes it.
        highlight(text_tv, item.getId().equals(selectId));
    }

}
