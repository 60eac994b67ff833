/*
 * Adapts a list of label strings to a grid, one dd_item_label view per string, and uses the
 * position as the item id.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.dingdong.client.R;

import java.util.List;

/**
 * 标签网格（团队亮点、工作优势等），只显示不可点
 */
public class DDLabelAdapter extends BaseAdapter {

    private List<String> list = null;
    private Context context = null;

    public DDLabelAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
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
        // A recycled view is reused as it is and only its text is replaced, so inflation happens
        // only when the grid has no view to hand back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dd_item_label, parent, false);
        }
        // The label view is looked up on every call, because no holder is cached in the tag.
        TextView label_tv = (TextView) convertView.findViewById(R.id.label_tv);
        label_tv.setText(list.get(position));
        return convertView;
    }

}
