/*
 * Shows a fixed array of drawable resource ids as a grid of images, one cell per id, reusing
 * recycled cells through a ViewHolder kept as the cell's tag.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.dingdong.client.R;

/**
 * @Description: 设置头像列表adapter
 */
public class SettingPicAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Drawable resource ids; getItem returns the id itself, boxed as an Integer, not a drawable.
     */
    private int[] picid;

    public SettingPicAdapter(int[] picid, Context context) {
        this.picid = picid;
        mContext = context;
    }

    @Override
    public int getCount() {
        return picid.length;
    }

    @Override
    public Object getItem(int position) {
        return picid[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.dd_grid_item_pic, parent, false);
            holder.mIvHead = convertView.findViewById(R.id.item_iv_prc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The drawable is resolved from the resource id on every bind, so a recycled cell always
        // shows the image for its current position.
        holder.mIvHead.setImageDrawable(ContextCompat.getDrawable(mContext, picid[position]));

        return convertView;
    }

    class ViewHolder {
        ImageView mIvHead;
    }

}
