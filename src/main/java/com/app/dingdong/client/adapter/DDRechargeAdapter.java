/*
 * Shows a list of Recharge options as rows of the dd_item_recharge layout, each with a price and a
 * tag label. Rows whose state is 1 are highlighted with the dd_recharge_bg background and red
 * text; all others get a white background and gray text. Row views are recycled through a holder
 * kept as the view tag.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.Recharge;

import java.util.List;

public class DDRechargeAdapter extends BaseAdapter {
    private List<Recharge> mList;
    private Context mContext;

    /**
     * The list comes before the context here, the reverse of the other adapters' constructors.
     */
    public DDRechargeAdapter(List<Recharge> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflate only when there is no view to recycle, and store the looked-up children in the
        // tag for reuse.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.dd_item_recharge, parent, false);
            viewHolder.mTvPrice = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.mTvTag = (TextView) view.findViewById(R.id.tv_tag);
            viewHolder.mRelLayout = (RelativeLayout) view
                    .findViewById(R.id.item_lin_bg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only the price text is set; mTvTag keeps the text from its layout, and only its color
        // changes with state.
        viewHolder.mTvPrice.setText(mList.get(position).getPrice());

        // Both branches reset the background and both text colors, so a recycled row that was
        // highlighted turns back to gray. For example, state 0 and state 2 both take the else
        // branch.
        if (mList.get(position).getState() == 1) {
            viewHolder.mRelLayout.setBackgroundResource(R.drawable.dd_recharge_bg);
            viewHolder.mTvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            viewHolder.mTvTag.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        } else {
            viewHolder.mRelLayout.setBackgroundResource(R.color.white);
            viewHolder.mTvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            viewHolder.mTvTag.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
        }
        return view;
    }

    class ViewHolder {
        TextView mTvPrice, mTvTag;
        RelativeLayout mRelLayout;
    }
}
