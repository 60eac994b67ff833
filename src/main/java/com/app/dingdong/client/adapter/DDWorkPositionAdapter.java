/*
 * Binds DDWorkPosition search results to rows inflated from dd_item_job, showing title, salary,
 * city, experience, education, employer name, company short name, company size, job attraction,
 * position and a logo. Views are looked up only for new rows and cached in a ViewHolder kept as
 * the row's tag. Each row tap is passed by position to the listener set through
 * setDDOnClickSelectWorkListener.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDWorkPosition;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.RoundImageView;

import java.util.List;

/**
 * @Description: 搜索后的岗位列表adapter
 */
public class DDWorkPositionAdapter extends BaseAdapter {

    /**
     * Used as given by the constructor and initData; getCount reads its size, so it must not be
     * null.
     */
    private List<DDWorkPosition> list = null;

    private Context context = null;

    /**
     * Every row tap calls this without a check, so it has to be set before taps can happen.
     */
    public DDOnClickSelectWorkItemListener listener;

    public DDWorkPositionAdapter(Context context, List<DDWorkPosition> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference and notifies the widget, so it re-reads the count and rebinds
     * the visible rows.
     */
    public void initData(List<DDWorkPosition> list) {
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
        // The position doubles as the id, so ids do not stay with an entry across initData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Views are inflated and looked up only for a new row; a recycled row brings its holder
        // back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dd_item_job, parent, false);
            holder.mWorkpositionTv = convertView.findViewById(R.id.workposition_tv);
            holder.mMonthlypayTv = convertView.findViewById(R.id.monthlypay_tv);
            holder.address_tv = convertView.findViewById(R.id.address_tv);
            holder.workyear_tv = convertView.findViewById(R.id.workyear_tv);
            holder.education_tv = convertView.findViewById(R.id.education_tv);
            holder.user_photo = convertView.findViewById(R.id.user_photo);
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.gongsi_tv = convertView.findViewById(R.id.gongsi_tv);
            holder.zhiwei_tv = convertView.findViewById(R.id.zhiwei_tv);
            holder.skill_tv = convertView.findViewById(R.id.skill_tv);
            holder.mile_tv = convertView.findViewById(R.id.mile_tv);
            holder.describe_tv = convertView.findViewById(R.id.describe_tv);
            holder.height_tv = convertView.findViewById(R.id.height_tv);
            holder.item_layout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DDWorkPosition workposition = list.get(position);

        ViewUtils.setText(holder.mWorkpositionTv, workposition.getJobtitle());
        // The currency sign is always prepended here, e.g. salary "6000" is shown as "￥6000".
        ViewUtils.setText(holder.mMonthlypayTv, "￥" + workposition.getSalary());
        ViewUtils.setText(holder.address_tv, workposition.getCity(), "未填写");
        ViewUtils.setText(holder.workyear_tv, workposition.getExperience(), "未填写");
        ViewUtils.setText(holder.education_tv, workposition.getEdu(), "未填写");
        ViewUtils.setText(holder.name_tv, workposition.getEmployername(), "未填写");
        ViewUtils.setText(holder.gongsi_tv, workposition.getCompanyshortname(), "未填写");
        // The 公司规模: label is always shown; when isNull rejects the size it is followed by 未填写,
        // otherwise by the size, e.g. "50-100" gives 公司规模:50-100.
        if (DDStringUtils.isNull(workposition.getCompanysize()))
            ViewUtils.setText(holder.skill_tv, "公司规模:" + "未填写");
        else
            ViewUtils.setText(holder.skill_tv, "公司规模:" + workposition.getCompanysize());
        ViewUtils.setText(holder.describe_tv, workposition.getJobattraction(), "未填写");
        ViewUtils.setText(holder.zhiwei_tv, workposition.getPosition(), "未填写");

        // The logo URL is the DDUtils prefix joined directly to the entry's logo value.
        ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl()
                + workposition.getLogo(), holder.user_photo,R.drawable.img_account);

        // Attached again on each bind, so the captured position follows the entry currently shown
        // in a recycled row.
        holder.item_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.OnDDOnClickItem(position);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        LinearLayout item_layout;

        TextView mWorkpositionTv, address_tv, workyear_tv, education_tv, mile_tv,
                height_tv, gongsi_tv, zhiwei_tv, skill_tv, describe_tv, mMonthlypayTv, name_tv;

        RoundImageView user_photo;
    }

    /**
     * The single callback receives the adapter position of the tapped row.
     */
    public interface DDOnClickSelectWorkItemListener {
        public void OnDDOnClickItem(int position);
    }

    public void setDDOnClickSelectWorkListener(DDOnClickSelectWorkItemListener listener) {
        this.listener = listener;
    }
}
