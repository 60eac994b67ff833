/*
 * Shows level-3 job types (DDAllJobType3) as buttons from the dd_item_jobposition layout. Selected
 * items are drawn with round_corner_blue and white text, and the rest with round_layout_bg and
 * tip-colored text. The adapter keeps no selection state of its own: it reads isselect() from each
 * item. A click only calls the shared DDOnClickListenerInterface with the position and this
 * adapter's index. A changed selection appears only after the caller updates the item and calls
 * initData or notifyDataSetChanged.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDAllJobType3;
import com.app.dingdong.client.listener.DDOnClickListenerInterface;

import java.util.List;

public class DDSelectJobPositionAdapter extends BaseAdapter {

    private List<DDAllJobType3> list = null;
    private Context context = null;
    protected LayoutInflater mInflater;
    private DDOnClickListenerInterface Listener;
    /**
     * Sent with every click next to the position. It stays 0 with the three-argument constructor,
     * so a listener shared by several adapters can tell them apart only if they use the
     * four-argument one.
     */
    private int index = 0;

    public DDSelectJobPositionAdapter(Context context,
            List<DDAllJobType3> list,
                                      DDOnClickListenerInterface Listener) {
        this.context = context;
        this.list = list;
        this.Listener = Listener;
        mInflater = LayoutInflater.from(context);
    }

    public DDSelectJobPositionAdapter(Context context,
            List<DDAllJobType3> list,
                                      DDOnClickListenerInterface Listener, int index) {
        this.context = context;
        this.list = list;
        this.Listener = Listener;
        mInflater = LayoutInflater.from(context);
        this.index = index;
    }

    /**
     * Replaces the list reference and redraws; later click positions index this new list.
     */
    public void initData(List<DDAllJobType3> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewholder = null;
        // Inflate only when there is no view to recycle, and tag it with a new holder.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dd_item_jobposition, parent,
                    false);
            viewholder.btn = (Button) convertView.findViewById(R.id.btn);
            convertView.setTag(viewholder);
        }
        // The tag is read on both paths, including right after inflation, where it returns the
        // holder just stored.
        viewholder = (ViewHolder) convertView.getTag();
        DDAllJobType3 ddalljobtype3 = (DDAllJobType3) list.get(position);
        viewholder.btn.setText(ddalljobtype3.getLevel3_name());
        // Background and text color are set in both branches, so a recycled button never keeps the
        // other item's state.
        if (ddalljobtype3.isselect()) {
            viewholder.btn.setBackgroundResource(R.drawable.round_corner_blue);
            viewholder.btn.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            viewholder.btn.setBackgroundResource(R.drawable.round_layout_bg);
            viewholder.btn.setTextColor(ContextCompat.getColor(context,
                    R.color.dd_font_tip));
        }
        viewholder.btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is the final parameter captured at bind time; each getView replaces the
                // listener, so it always matches the current item.
                Listener.OnSelectOnClickListener(position, index);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private Button btn = null;
    }

}
