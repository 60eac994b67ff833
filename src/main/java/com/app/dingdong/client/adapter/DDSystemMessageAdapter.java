/*
 * Shows DDSystemMessage items as rows of the dd_item_systemmessage layout with date, title and
 * abstract text. Each row also shows an image loaded through ImageLoaderUtil, with
 * R.drawable.img_account passed as the third argument. Tapping a row's item_layout sends the
 * position to the DDOnClickSelectItemListener given to setDDOnClickSelectItemListener, which must
 * be set before the first tap. Rows are recycled through a holder in the view tag, and initData
 * swaps the list and redraws.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDSystemMessage;
import com.app.dingdong.client.util.ImageLoaderUtil;

import java.util.List;

public class DDSystemMessageAdapter extends BaseAdapter {

    private List<DDSystemMessage> list = null;
    private Context context = null;

    public DDSystemMessageAdapter(Context context, List<DDSystemMessage> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference and redraws; a tap after this reports a position in the new
     * list.
     */
    public void initData(List<DDSystemMessage> list) {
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
        // Inflate only when there is no view to recycle, caching all five children in a holder set
        // as the tag.
        if (view == null) {
            viewholder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.dd_item_systemmessage, parent, false);
            viewholder.date_tv = (TextView) view.findViewById(R.id.date_tv);
            viewholder.title_tv = (TextView) view.findViewById(R.id.title_tv);
            viewholder.img_show = (ImageView) view.findViewById(R.id.img_show);
            viewholder.content_tv = (TextView) view
                    .findViewById(R.id.content_tv);
            viewholder.item_layout = (LinearLayout) view.findViewById(R.id.item_layout);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }
        // Every text is set again and the image is requested again from getImage() on each bind,
        // so a recycled row takes the current message's content.
        DDSystemMessage ddsystemmessage = list.get(position);
        viewholder.date_tv.setText(ddsystemmessage.getDatetime());
        viewholder.title_tv.setText(ddsystemmessage.getTitle());
        viewholder.content_tv.setText(ddsystemmessage.getAbstractStr());
        ImageLoaderUtil.displayImage(ddsystemmessage.getImage(), viewholder.img_show,  R.drawable.img_account);
        // A new click listener on each bind captures the current position for this recycled row.
        viewholder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnDDOclickItem(position);
            }
        });

        return view;
    }

    public class ViewHolder {
        public TextView date_tv;
        public TextView title_tv;
        public TextView content_tv;
        public ImageView img_show;
        public LinearLayout item_layout;
    }

    DDOnClickSelectItemListener listener;

    /**
     * Positions passed to these callbacks index the list last given to the constructor or
     * initData.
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
