package com.app.dingdong.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDVaule;

import java.util.List;

/**
 * 通知类型下拉列表，id等于当前类型的一项高亮
 */
public class DDMessageListAdapter extends BaseAdapter {

    private List<DDVaule> list = null;
    private Context context = null;
    private String selectId;

    public DDMessageListAdapter(Context context, List<DDVaule> list, String selectId) {
        this.context = context;
        this.list = list;
        this.selectId = selectId;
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
        DDVaule ddvaule = list.get(position);
        text_tv.setText(ddvaule.getValue());
        if (ddvaule.getId().equals(selectId)) {
            text_tv.setTextColor(ContextCompat.getColor(context, R.color.light_green));
        } else {
            text_tv.setTextColor(ContextCompat.getColor(context, R.color.main_selected_color));
        }
        return convertView;
    }

}
