/*
 * Shows one row per second-level job category: a title with the category name above a FlowLayout
 * filled with its third-level jobs by SerchByJobAdapter. The click listener and the selected id
 * are handed to SerchByJobAdapter each time a row is bound. Highlighting and click handling are
 * therefore set up afresh on every bind.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDAllJobType2;
import com.app.dingdong.client.view.FlowLayout;

import java.util.List;

/**
 * 搜索页的职位标签：每行一个二级类别名，下面是其三级职位的流式标签（SerchByJobAdapter）；
 * 标签的点击交给onClickListener，id等于selectId的标签高亮
 */
public class DDSearchLabelAdapter extends BaseAdapter {

    private List<DDAllJobType2> list = null;
    private Context context = null;
    private View.OnClickListener onClickListener;
    private String selectId;

    public DDSearchLabelAdapter(Context context, List<DDAllJobType2> list,
                                View.OnClickListener onClickListener, String selectId) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
        this.selectId = selectId;
    }

    public void initData(List<DDAllJobType2> list) {
        this.list = list;
        // Redraws the list at once, so every row is rebound with the current selectId.
        notifyDataSetChanged();
    }

    /**
     * 记下选中的职位id，之后重新绘制的行按它高亮
     */
    public void setSelectId(String selectId) {
        // Unlike initData, this triggers no redraw; the new id appears only on rows bound
        // afterwards, unless the caller also calls notifyDataSetChanged.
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
        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dd_item_searchlabel, parent, false);
            viewholder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            viewholder.flowlayout = (FlowLayout) convertView.findViewById(R.id.flowlayout);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        DDAllJobType2 ddalljobtype2 = list.get(position);
        viewholder.title_tv.setText(ddalljobtype2.getLevel2_name());
        // A new SerchByJobAdapter is made on every bind, recycled rows included, so the labels are
        // loaded for this row's jobs with the selectId current at bind time.
        new SerchByJobAdapter(viewholder.flowlayout, ddalljobtype2.getLevel3(), onClickListener, selectId).loadView();
        return convertView;
    }

    class ViewHolder {
        TextView title_tv;
        FlowLayout flowlayout;
    }

}
