/*
 * Feeds the employer's posted jobs into TextRowAdapter rows and colours green the row whose job id
 * matches the value given at construction.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.dingdong.client.bean.DDBossSendJob;

import java.util.List;

/**
 * 招聘方已发布职位下拉列表，显示职位名称（没有时显示类别），当前职位高亮
 */
public class DDBossFindAllJobAdapter extends TextRowAdapter<DDBossSendJob> {

    private String selectValue;

    public DDBossFindAllJobAdapter(Context context, List<DDBossSendJob> list, String selectValue) {
        super(context, list);
        this.selectValue = selectValue;
    }

    @Override
    protected String getText(DDBossSendJob item) {
        // A job whose title is "" and whose category is "Java" shows "Java"; a job with a
        // non-empty title shows the title.
        return TextUtils.isEmpty(item.getJobtitle()) ? item.getCategory() : item.getJobtitle();
    }

    @Override
    protected void bindRow(DDBossSendJob item, View row, TextView text_tv) {
        highlight(text_tv, item.getJobid().equals(selectValue));
    }

}
