/*
 * Lists second-level job categories as rows of names. Each bind styles the row with highlightRow
 * from the item's own isselect flag, so selection lives in the items, and a change only shows
 * after a redraw.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.dingdong.client.bean.DDAllJobType2;

import java.util.List;

/**
 * 二级职位类别列表，选中项（isselect）高亮
 */
public class DDSelectJobAdapter extends TextRowAdapter<DDAllJobType2> {

    public DDSelectJobAdapter(Context context, List<DDAllJobType2> list) {
        super(context, list);
    }

    @Override
    protected String getText(DDAllJobType2 item) {
        return item.getLevel2_name();
    }

    @Override
    protected void bindRow(DDAllJobType2 item, View row, TextView text_tv) {
        highlightRow(row, text_tv, item.isselect());
    }

}
