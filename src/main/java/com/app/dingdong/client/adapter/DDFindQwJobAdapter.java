package com.app.dingdong.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileDataExpectedJob;

import java.util.List;

/**
 * 求职者期望职位下拉列表，当前期望职位高亮
 */
public class DDFindQwJobAdapter extends BaseAdapter {

    private List<DDJobfinderQueryProfileDataExpectedJob> list = null;
    private Context context = null;
    private String selectJobId;

    public DDFindQwJobAdapter(Context context, List<DDJobfinderQueryProfileDataExpectedJob> list, String selectJobId) {
        this.context = context;
        this.list = list;
        this.selectJobId = selectJobId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dd_item_textrow, parent, false);
        }
        TextView text_tv = (TextView) convertView.findViewById(R.id.text_tv);
        DDJobfinderQueryProfileDataExpectedJob expectedjob = list.get(position);
        text_tv.setText(expectedjob.getExpectjobcategory_name());
        if (expectedjob.getExpectjobid().equals(selectJobId)) {
            text_tv.setTextColor(ContextCompat.getColor(context, R.color.light_green));
        } else {
            text_tv.setTextColor(ContextCompat.getColor(context, R.color.main_selected_color));
        }
        return convertView;
    }

}
