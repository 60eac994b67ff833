package com.app.dingdong.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDAllJobType2;

import java.util.List;

/**
 * 二级职位类别列表，选中项（isselect）高亮
 */
public class DDSelectJobAdapter extends BaseAdapter {

    private List<DDAllJobType2> list = null;
    private Context context = null;

    public DDSelectJobAdapter(Context context, List<DDAllJobType2> list) {
        this.context = context;
        this.list = list;
    }

    public void initData(List<DDAllJobType2> list) {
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
        DDAllJobType2 ddalljobtype2 = list.get(position);
        text_tv.setText(ddalljobtype2.getLevel2_name());
        if (ddalljobtype2.isselect()) {
            text_tv.setTextColor(ContextCompat.getColor(context, R.color.light_green));
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            text_tv.setTextColor(ContextCompat.getColor(context, R.color.deep_gray));
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

}
