/*
 * Shows frequently asked questions, with each row holding the question and answer of one
 * DDQuestion. The row's views are cached in a ViewHolder kept in the row's tag.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDQuestion;

import java.util.ArrayList;

/**
 * 常见问题列表：问题和回答
 */
public class DDQuestionAdapter extends BaseAdapter {

    private ArrayList<DDQuestion> list = null;
    private Context context = null;

    public DDQuestionAdapter(Context context, ArrayList<DDQuestion> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the list reference; the caller has to call notifyDataSetChanged for the ListView
     * to redraw with it.
     */
    public void initData(ArrayList<DDQuestion> list) {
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
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dd_item_question, parent, false);
            viewholder.question_tv = (TextView) convertView.findViewById(R.id.question_tv);
            viewholder.answer_tv = (TextView) convertView.findViewById(R.id.answer_tv);
            // Storing the holder in the tag lets a recycled row skip both findViewById lookups.
            convertView.setTag(viewholder);
        } else {
            // A recycled row always carries a ViewHolder, since every row inflated above gets one
            // before it is returned.
            viewholder = (ViewHolder) convertView.getTag();
        }
        DDQuestion ddquestion = list.get(position);
        viewholder.question_tv.setText(ddquestion.getQuestion());
        viewholder.answer_tv.setText(ddquestion.getAnswer());
        return convertView;
    }

    /**
     * Holds the two text views of one row, so they are found only once per inflated view.
     */
    class ViewHolder {
        TextView question_tv;
        TextView answer_tv;
    }

}
