/*
 * Feeds the job seeker's expected jobs into TextRowAdapter rows by category name. The row whose
 * expected-job id equals the id given at construction is coloured green, and all others take the
 * normal colour.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileDataExpectedJob;

import java.util.List;

/**
 * 求职者期望职位下拉列表，当前期望职位高亮
 */
public class DDFindQwJobAdapter extends TextRowAdapter<DDJobfinderQueryProfileDataExpectedJob> {

    private String selectJobId;

    public DDFindQwJobAdapter(Context context, List<DDJobfinderQueryProfileDataExpectedJob> list, String selectJobId) {
        super(context, list);
        this.selectJobId = selectJobId;
    }

    @Override
    protected String getText(DDJobfinderQueryProfileDataExpectedJob item) {
        return item.getExpectjobcategory_name();
    }

    @Override
    protected void bindRow(DDJobfinderQueryProfileDataExpectedJob item, View row, TextView text_tv) {
        // The colour is set on every bind, so a recycled row never keeps an old highlight.
        highlight(text_tv, item.getExpectjobid().equals(selectJobId));
    }

}
