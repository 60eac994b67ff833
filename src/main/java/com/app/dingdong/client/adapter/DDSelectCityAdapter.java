package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDCity;

import java.util.List;

/**
 * 选中省份下的城市列表
 */
public class DDSelectCityAdapter extends BaseAdapter {

    private List<DDCity> list = null;
    private Context context = null;

    public DDSelectCityAdapter(Context context, List<DDCity> list) {
        this.context = context;
        this.list = list;
    }

    public void initData(List<DDCity> list) {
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
        text_tv.setText(list.get(position).getCity_name());
        return convertView;
    }

}
