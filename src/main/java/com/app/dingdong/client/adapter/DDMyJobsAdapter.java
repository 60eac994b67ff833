/*
 * Binds a list of DDBossSendJob records into rows of the dd_item_myjobs layout. Each row shows the
 * job title, three counts and a hidden label, and its look is switched by the item's verification
 * flag. Taps and long presses on a row go to a registered DDOnClickSelectItemListener with the row
 * position. Rows are recycled through a ViewHolder kept as the view tag, so each getView call
 * resets every piece of state it can change instead of relying on a freshly inflated view.
 * initData swaps the list and redraws. The listener must be set before the first row is tapped,
 * because the click handlers call it directly.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDBossSendJob;

import java.util.List;

public class DDMyJobsAdapter extends BaseAdapter {

    /**
     * Backing rows, held by reference; changes made to this list show up only after
     * notifyDataSetChanged or initData.
     */
    private List<DDBossSendJob> list = null;
    private Context context = null;

    public DDMyJobsAdapter(Context context, List<DDBossSendJob> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the whole backing list with the passed reference, not a copy, and asks the attached
     * view to rebind every row.
     */
    public void initData(List<DDBossSendJob> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor or initData throws here; pass an empty list for no
        // rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewholder = null;
        // A null view means there is nothing to recycle: inflate a new row and cache its child
        // views in a holder stored as the tag, so later reuse skips findViewById.
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.dd_item_myjobs, parent, false);
            viewholder.mTvTitle = (TextView) view
                    .findViewById(R.id.dd_item_tv_title);
            viewholder.dd_item_tv_hi = (TextView) view
                    .findViewById(R.id.dd_item_tv_hi);
            viewholder.mTvSee = (TextView) view.findViewById(R.id.dd_item_see);
            viewholder.mTvFav = (TextView) view.findViewById(R.id.dd_item_fav);
            viewholder.mTvShare = (TextView) view
                    .findViewById(R.id.dd_item_share);
            viewholder.mTvPass = (TextView) view
                    .findViewById(R.id.dd_item_pass);
            viewholder.mItem = (RelativeLayout) view
                    .findViewById(R.id.dd_item_layout);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        // Every field below is bound again on each call because a recycled row still shows the
        // previous job's values.
        DDBossSendJob ddBossSendJob = (DDBossSendJob) list.get(position);
        viewholder.mTvTitle.setText(ddBossSendJob.getJobtitle());
        viewholder.mTvSee.setText(ddBossSendJob.getHits());
        viewholder.mTvFav.setText(ddBossSendJob.getJobinterestedcount());
        viewholder.mTvShare.setText(ddBossSendJob.getHitsh5());
        // A new listener is attached on each bind so the captured final position matches the job
        // now shown in this recycled row.
        viewholder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnDDOclickItem(position);
            }
        });
        viewholder.mItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.OnDDLongOclickItem(position);
                // Returning true consumes the long press, so no plain click fires after it.
                return true;
            }
        });
        // Only the exact string "0" clears the hidden label; any other value shows it, and a null
        // flag throws here.
        if (ddBossSendJob.getIshidden().equals("0")) {
            viewholder.dd_item_tv_hi.setText("");
        } else {
            viewholder.dd_item_tv_hi.setText("(已隐藏)");
        }
        // The verification flag picks the state. "0" shows mTvPass and the _n icons, while any
        // other value hides mTvPass and uses the _y icons. Both branches set the same views, so a
        // recycled row never keeps the other state.
        if (ddBossSendJob.getIsverified().equals("0")) {
            viewholder.mTvPass.setVisibility(View.VISIBLE);
            viewholder.mTvTitle.setTextColor(ContextCompat.getColor(context,
                    R.color.dd_font_tip));
            viewholder.mTvTitle.setTextColor(ContextCompat.getColor(context,
                    R.color.black));
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.dd_icon_see_n);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so each
            // icon is given its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            viewholder.mTvSee.setCompoundDrawables(drawable, null, null, null);
            // The padding is in pixels and sets the gap between the icon and its count.
            viewholder.mTvSee.setCompoundDrawablePadding(10);
            Drawable drawablefav = ContextCompat.getDrawable(context, R.drawable.dd_icon_fav_n);
            drawablefav.setBounds(0, 0, drawablefav.getMinimumWidth(),
                    drawablefav.getMinimumHeight());
            viewholder.mTvFav.setCompoundDrawables(drawablefav, null, null,
                    null);
            viewholder.mTvFav.setCompoundDrawablePadding(10);
            Drawable drawableshare = ContextCompat.getDrawable(context, R.drawable.dd_icon_share_n);
            drawableshare
                    .setBounds(0, 0, drawableshare.getMinimumWidth(),
                            drawableshare.getMinimumHeight());
            viewholder.mTvShare.setCompoundDrawables(drawableshare, null, null,
                    null);
            viewholder.mTvShare.setCompoundDrawablePadding(10);
        } else {
            viewholder.mTvPass.setVisibility(View.GONE);
            viewholder.mTvTitle.setTextColor(ContextCompat.getColor(context,
                    R.color.dd_font_dark));
            viewholder.mTvTitle.setTextColor(ContextCompat.getColor(context,
                    R.color.black));
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.dd_icon_see_y);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            viewholder.mTvSee.setCompoundDrawables(drawable, null, null, null);
            viewholder.mTvSee.setCompoundDrawablePadding(10);
            Drawable drawablefav = ContextCompat.getDrawable(context, R.drawable.dd_icon_fav_y);
            drawablefav.setBounds(0, 0, drawablefav.getMinimumWidth(),
                    drawablefav.getMinimumHeight());
            viewholder.mTvFav.setCompoundDrawables(drawablefav, null, null,
                    null);
            viewholder.mTvFav.setCompoundDrawablePadding(10);
            Drawable drawableshare = ContextCompat.getDrawable(context, R.drawable.dd_icon_share_y);
            drawableshare
                    .setBounds(0, 0, drawableshare.getMinimumWidth(),
                            drawableshare.getMinimumHeight());
            viewholder.mTvShare.setCompoundDrawables(drawableshare, null, null,
                    null);
            viewholder.mTvShare.setCompoundDrawablePadding(10);
        }

        return view;
    }

    /**
     * Cached child views of one row, created once per inflated view and reused through the view
     * tag.
     */
    public class ViewHolder {
        public TextView mTvTitle;
        public TextView dd_item_tv_hi;
        public TextView mTvSee;
        public TextView mTvFav;
        public TextView mTvShare;
        public TextView mTvPass;
        public RelativeLayout mItem;
    }

    /**
     * Null until setDDOnClickSelectItemListener is called.
     */
    DDOnClickSelectItemListener listener;

    /**
     * Callbacks receive the adapter position of the row, which indexes the list passed most
     * recently to the constructor or initData.
     */
    public interface DDOnClickSelectItemListener {
        void OnDDOclickItem(int position);

        void OnDDLongOclickItem(int position);
    }

    public void setDDOnClickSelectItemListener(
            DDOnClickSelectItemListener listener) {
        this.listener = listener;
    }

}
