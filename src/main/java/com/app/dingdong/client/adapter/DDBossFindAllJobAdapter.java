package com.app.dingdong.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDBossSendJob;

import java.util.List;

/**
 * 招聘方已发布职位下拉列表，显示职位名称（没有时显示类别），当前职位高亮
 */
public class DDBossFindAllJobAdapter extends BaseAdapter {

    private List<DDBossSendJob> list = null;
    private Context context = null;
    private String selectValue;

    public DDBossFindAllJobAdapter(Context context, List<DDBossSendJob> list, String selectValue) {
        this.context = context;
        this.list = list;
        this.selectValue = selectValue;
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
        DDBossSendJob ddBossSendJob = list.get(position);
        if (TextUtils.isEmpty(ddBossSendJob.getJobtitle()))
            text_tv.setText(ddBossSendJob.getCategory());
        else
            text_tv.setText(ddBossSendJob.getJobtitle());
        if (ddBossSendJob.getJobid().equals(selectValue)) {
            text_tv.setTextColor(ContextCompat.getColor(context, R.color.light_green));
        } else {
            text_tv.setTextColor(ContextCompat.getColor(context, R.color.main_selected_color));
        }
        return convertView;
    }

}
