/*
 * Lists DDEmployerJobs as selectable rows of the dd_item_selectjob layout, showing title, salary
 * with a ¥ prefix, city, experience and education. The first row also shows top_layout, which is
 * hidden on every other row, so the header is built into the first item. Tapping a row's
 * select_layout sends its position to the OnSelectJobListenter given to setOnSelectJobListenter,
 * which must be set before any tap. initData swaps the list and redraws.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDEmployerJobs;

import java.util.List;

public class DDSelectJobForTalkAdapter extends BaseAdapter {

    private List<DDEmployerJobs> list = null;
    private Context context = null;

    public DDSelectJobForTalkAdapter(Context context, List<DDEmployerJobs> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the passed reference and rebinds; positions reported after this refer to the new list.
     */
    public void initData(List<DDEmployerJobs> list) {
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
        // The row id equals the position.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewholder = null;
        // First use of this row view: inflate it and keep its children in a holder tagged on the
        // view.
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.dd_item_selectjob, parent, false);

            viewholder.top_layout = (RelativeLayout) view
                    .findViewById(R.id.top_layout);
            viewholder.select_layout = (LinearLayout) view
                    .findViewById(R.id.select_layout);
            viewholder.jobname_tv = (TextView) view
                    .findViewById(R.id.jobname_tv);
            viewholder.money_tv = (TextView) view.findViewById(R.id.money_tv);
            viewholder.address_tv = (TextView) view
                    .findViewById(R.id.address_tv);
            viewholder.workyear_tv = (TextView) view
                    .findViewById(R.id.workyear_tv);
            viewholder.xueli_tv = (TextView) view.findViewById(R.id.xueli_tv);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        DDEmployerJobs ddSelectJob = list.get(position);
        // Visibility is set in both branches because rows are recycled. For example, a view first
        // used for row 0 can come back for row 5 and must hide the header again.
        if (position == 0) {
            viewholder.top_layout.setVisibility(View.VISIBLE);
        } else {
            viewholder.top_layout.setVisibility(View.GONE);
        }
        viewholder.jobname_tv.setText(ddSelectJob.getJobtitle());
        // String concatenation turns a null salary into "¥null" instead of throwing.
        viewholder.money_tv.setText("¥" + ddSelectJob.getSalary());
        viewholder.address_tv.setText(ddSelectJob.getCity());
        viewholder.workyear_tv.setText(ddSelectJob.getExperience());
        viewholder.xueli_tv.setText(ddSelectJob.getEdu());
        // A fresh listener on each bind, so the captured position always matches the item this
        // recycled row now shows.
        viewholder.select_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onselectjoblistenter.selectJob(position);
            }
        });
        return view;
    }

    public class ViewHolder {
        /**
         * This field is private, unlike the others, but it is still reachable from getView because
         * ViewHolder is an inner class of the adapter.
         */
        private RelativeLayout top_layout;
        public LinearLayout select_layout;
        public TextView jobname_tv;
        public TextView money_tv;
        public TextView address_tv;
        public TextView workyear_tv;
        public TextView xueli_tv;
    }

    /**
     * The field is public, so callers may assign it directly instead of using the setter.
     */
    public OnSelectJobListenter onselectjoblistenter;

    public interface OnSelectJobListenter {
        void selectJob(int position);
    }

    public void setOnSelectJobListenter(OnSelectJobListenter onselectjoblistenter) {
        this.onselectjoblistenter = onselectjoblistenter;
    }

}
