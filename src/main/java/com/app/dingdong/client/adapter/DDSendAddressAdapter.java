/*
 * Binds a list of plain strings to rows of the dd_item_sendaddress layout. The string at each
 * position is written into the name, phone and address text views of that row. Views are recycled
 * through a holder stored as the view tag, and initData swaps the list and redraws.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;

import java.util.List;

public class DDSendAddressAdapter extends BaseAdapter {

    /**
     * Must be non-null, since getCount reads its size directly.
     */
    private List<String> list = null;
    private Context context = null;

    public DDSendAddressAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the passed reference and calls notifyDataSetChanged so the attached view rebinds every
     * row.
     */
    public void initData(List<String> list) {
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
        // Only a null view is inflated; a non-null one is expected to carry the holder tag set in
        // this branch.
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.dd_item_sendaddress, parent, false);
            viewholder.mTvName = (TextView) view.findViewById(R.id.dd_tv_name);
            viewholder.mTvPhone = (TextView) view
                    .findViewById(R.id.dd_tv_phone);
            viewholder.mTvAddress = (TextView) view
                    .findViewById(R.id.dd_tv_address);
            viewholder.mRelItem = (RelativeLayout) view
                    .findViewById(R.id.dd_rel_item);
            view.setTag(viewholder);
        } else {
            // A recycled row reuses its cached children, and the text below overwrites whatever it
            // showed before.
            viewholder = (ViewHolder) view.getTag();
        }
        viewholder.mTvName.setText(list.get(position));
        viewholder.mTvPhone.setText(list.get(position));
        viewholder.mTvAddress.setText(list.get(position));
        return view;
    }

    /**
     * Child views found once for each inflated row and reused through the view tag.
     */
    public class ViewHolder {
        public TextView mTvName;
        public TextView mTvPhone;
        public TextView mTvAddress;
        public RelativeLayout mRelItem;
    }

    DDOnClickSelectItemListener listener;

    public interface DDOnClickSelectItemListener {
        void OnDDOclickItem(int position);

    }

    public void setDDOnClickSelectItemListener(
            DDOnClickSelectItemListener listener) {
        this.listener = listener;
    }

}
