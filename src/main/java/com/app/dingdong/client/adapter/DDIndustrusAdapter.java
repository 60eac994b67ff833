package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDVaule;

import java.util.List;

/**
 * 公司行业列表，点击由ListView的OnItemClickListener处理
 */
public class DDIndustrusAdapter extends BaseAdapter {

    private List<DDVaule> list = null;
    private Context context = null;

    public DDIndustrusAdapter(List<DDVaule> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void initData(List<DDVaule> list) {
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
        text_tv.setText(list.get(position).getValue());
        return convertView;
    }

}
