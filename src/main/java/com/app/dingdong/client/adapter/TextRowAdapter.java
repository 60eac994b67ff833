/*
 * Base for the single-text-row list adapters. getView inflates or reuses a dd_item_textrow view,
 * sets its text from the subclass's getText, then calls bindRow so the subclass can restyle the
 * row. Two helpers cover the styles the subclasses use: a text-colour highlight for drop-down
 * lists, and a row background plus text colour for side selection lists.
 */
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

import java.util.List;

/**
 * 每项一行文字（dd_item_textrow）的列表：子类给出每项的文字，需要高亮时在bindRow中设置
 */
abstract class TextRowAdapter<T> extends BaseAdapter {

    protected List<T> list = null;
    protected Context context = null;

    TextRowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference, not its contents, and redraws at once.
     */
    public void initData(List<T> list) {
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
        T item = list.get(position);
        text_tv.setText(getText(item));
        // bindRow runs after the text is set and on every bind, so a subclass that styles rows has
        // to set both states, as both helpers do, or a recycled row keeps its last style.
        bindRow(item, convertView, text_tv);
        return convertView;
    }

    /**
     * 一项显示的文字
     */
    protected abstract String getText(T item);

    /**
     * 设置一行的样式，默认不变
     */
    protected void bindRow(T item, View row, TextView text_tv) {
    }

    /**
     * 下拉列表：当前项绿字，其它普通颜色
     */
    protected void highlight(TextView text_tv, boolean current) {
        text_tv.setTextColor(ContextCompat.getColor(context, current ? R.color.light_green : R.color.main_selected_color));
    }

    /**
     * 左侧选择列表：选中项白底绿字，其它透明底灰字
     */
    protected void highlightRow(View row, TextView text_tv, boolean selected) {
        if (selected) {
            text_tv.setTextColor(ContextCompat.getColor(context, R.color.light_green));
            row.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            text_tv.setTextColor(ContextCompat.getColor(context, R.color.deep_gray));
            // Transparent rather than a fixed colour, so the list's own background shows through
            // unselected rows.
            row.setBackgroundColor(Color.TRANSPARENT);
        }
    }

}
