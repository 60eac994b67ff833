package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDAllJobType;

import java.util.List;

/**
 * 一级职位类别列表，点击由ListView的OnItemClickListener处理
 */
public class DDAllJobTypeAdapter extends BaseAdapter {

    private List<DDAllJobType> list = null;
    private Context context = null;

    public DDAllJobTypeAdapter(Context context, List<DDAllJobType> list) {
        this.context = context;
        this.list = list;
    }

    public void initData(List<DDAllJobType> list) {
        this.list = list;
        notifyDataSetChanged();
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
        text_tv.setText(list.get(position).getLevel1_name());
        return convertView;
    }

}
