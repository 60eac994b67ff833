/*
 * Binds a list of DDTouristCattle entries to list rows, drawing each entry either as a banner
 * image or as a candidate card with job, salary, city, experience, education, name, sex, status
 * and a text or voice self-description. getView inflates dd_item_touristniuren only for new rows
 * and caches the looked-up views in a ViewHolder kept as the row's tag. Taps, and long presses
 * when isLong is set, are passed by position to the listener given through
 * setDDOnClickSelectItemListener.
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
import com.app.dingdong.client.bean.DDTouristCattle;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.RoundImageView;

import java.util.List;

/**
 * @Description: 人才互选去逛一逛adapter
 */
public class DDTouristCattleAdapter extends BaseAdapter {

    /**
     * Read directly by getCount, getItem and getView, so it must not be null when the widget asks
     * for rows.
     */
    private List<DDTouristCattle> list = null;

    private Context context = null;

    /**
     * Only the three-argument constructor can set this; when true, getView also attaches a
     * long-press handler to each card.
     */
    private boolean isLong = false;

    /**
     * The row handlers call this without a check, so it has to be set before the user can tap a
     * card.
     */
    public DDOnClickSelectItemListener listener;

    public DDTouristCattleAdapter(Context context, List<DDTouristCattle> list) {
        this.context = context;
        this.list = list;
    }

    public DDTouristCattleAdapter(Context context, List<DDTouristCattle> list, boolean isLong) {
        this.context = context;
        this.list = list;
        this.isLong = isLong;
    }

    /**
     * Keeps the given list reference as is, and notifyDataSetChanged makes the attached widget
     * re-read getCount and rebind the visible rows.
     */
    public void initData(List<DDTouristCattle> list) {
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
        // The id is just the position, so an id does not stay with its entry when initData
        // replaces or reorders the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when no recycled view is offered; otherwise the holder saved with
        // setTag is reused, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dd_item_touristniuren, parent,
                    false);
            holder.mWorkpositionTv = convertView.findViewById(R.id.workposition_tv);
            holder.mMonthlypayTv = convertView.findViewById(R.id.monthlypay_tv);
            holder.address_tv = convertView.findViewById(R.id.address_tv);
            holder.workyear_tv = convertView.findViewById(R.id.workyear_tv);
            holder.education_tv = convertView.findViewById(R.id.education_tv);
            holder.user_photo = convertView.findViewById(R.id.user_photo);
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.sex_tv = convertView.findViewById(R.id.sex_tv);
            holder.skill_tv = convertView.findViewById(R.id.skill_tv);
            holder.mile_tv = convertView.findViewById(R.id.mile_tv);
            holder.describe_tv = convertView.findViewById(R.id.describe_tv);
            holder.height_tv = convertView.findViewById(R.id.height_tv);
            holder.item_layout = convertView.findViewById(R.id.item_layout);
            holder.tv_voiceLength = convertView.findViewById(R.id.tv_voiceLength);
            holder.rl_voice = convertView.findViewById(R.id.rl_voice);
            holder.iv_topImg = convertView.findViewById(R.id.iv_topImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DDTouristCattle touristniuren = list.get(position);

        // Both branches set the visibility of the banner image and of the card, because a recycled
        // view may last have shown the other kind of entry.
        if (touristniuren.isBanner()) {
            holder.iv_topImg.setVisibility(View.VISIBLE);
            holder.item_layout.setVisibility(View.GONE);
            ImageLoaderUtil.displayImage(touristniuren.getBannerUrl(), holder.iv_topImg);
        } else {
            holder.iv_topImg.setVisibility(View.GONE);
            holder.item_layout.setVisibility(View.VISIBLE);
            ViewUtils.setText(holder.mWorkpositionTv, touristniuren.getExpectjobtitle(), "未填写");
            // When isNull rejects the salary the placeholder 未填写 is shown; otherwise a currency
            // sign is prepended, e.g. "8000" is shown as "¥8000".
            if (DDStringUtils.isNull(touristniuren.getExpectsalary()))
                ViewUtils.setText(holder.mMonthlypayTv, "未填写");
            else
                ViewUtils.setText(holder.mMonthlypayTv, "¥" + touristniuren.getExpectsalary());
            ViewUtils.setText(holder.address_tv, touristniuren.getExpectcity(), "未填写");
            ViewUtils.setText(holder.workyear_tv, touristniuren.getExperience(), "未填写");
            ViewUtils.setText(holder.education_tv, touristniuren.getEdu(), "未填写");
            ViewUtils.setText(holder.name_tv, touristniuren.getName(), "未填写");
            ViewUtils.setText(holder.sex_tv, touristniuren.getSex(), "未填写");
            ViewUtils.setText(holder.skill_tv, touristniuren.getStatus(), "未填写");
            // A flag of 0 selects the text description; any other value hides it and shows the
            // voice block with its duration plus a double quote, e.g. 15 is shown as 15".
            if (touristniuren.getIsresumeaudio() == 0) {//如果是文字
                holder.describe_tv.setVisibility(View.VISIBLE);
                ViewUtils.setText(holder.describe_tv, touristniuren.getMystrengthstext(), "未填写");
                holder.rl_voice.setVisibility(View.GONE);
            } else {//如果是语音
                holder.describe_tv.setVisibility(View.GONE);
                ViewUtils.setText(holder.tv_voiceLength, touristniuren.getAudiomystrengths_duration() + "\"", "");
                holder.rl_voice.setVisibility(View.VISIBLE);
            }
            // The photo URL is the logo prefix from DDUtils joined directly to the entry's logo
            // value.
            ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl()
                    + touristniuren.getLogo(), holder.user_photo,R.drawable.img_account);

            // Handlers are attached again on every bind, so the position captured here matches the
            // entry now shown in a recycled row.
            holder.item_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onClickItem(position);
                }
            });
            // No long-press handler is attached unless isLong is true, so onLongClickItem is
            // reached only from adapters built that way.
            if (isLong)
                holder.item_layout.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        listener.onLongClickItem(position);
                        return true;
                    }
                });
        }
        return convertView;
    }

    public class ViewHolder {
        LinearLayout item_layout;

        TextView mWorkpositionTv, address_tv, workyear_tv, education_tv, mile_tv,
                height_tv, skill_tv, describe_tv, sex_tv, mMonthlypayTv, name_tv, tv_voiceLength;

        RelativeLayout rl_voice;

        RoundImageView user_photo, iv_topImg;
    }

    /**
     * Both callbacks receive the adapter position of the entry, which can be passed to getItem.
     */
    public interface DDOnClickSelectItemListener {
        public void onClickItem(int position);

        public void onLongClickItem(int position);
    }

    public void setDDOnClickSelectItemListener(DDOnClickSelectItemListener listener) {
        this.listener = listener;
    }
}
