/*
 * Shows DDVaule entries as buttons with the text from getValue(), using the same
 * dd_item_jobposition layout as the job position picker. Whether a button looks selected comes
 * only from the item's isselect(): selected gets white text on round_corner_blue, the rest
 * tip-colored text on round_layout_bg. Clicks go to the shared DDOnClickListenerInterface with the
 * position and the adapter's index. Redrawing after a selection change is left to the caller
 * through initData or notifyDataSetChanged.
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
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.listener.DDOnClickListenerInterface;

import java.util.List;

public class DDSelectskillAdapter extends BaseAdapter {

    private List<DDVaule> list = null;
    private Context context = null;
    protected LayoutInflater mInflater;
    private DDOnClickListenerInterface Listener;
    /**
     * Fixed at construction and 0 by default; it is echoed back on every click, so one listener
     * can serve several of these adapters.
     */
    private int index = 0;

    public DDSelectskillAdapter(Context context, List<DDVaule> list,
                                DDOnClickListenerInterface Listener) {
        this.context = context;
        this.list = list;
        this.Listener = Listener;
        mInflater = LayoutInflater.from(context);
    }

    public DDSelectskillAdapter(Context context, List<DDVaule> list,
                                DDOnClickListenerInterface Listener, int index) {
        this.context = context;
        this.list = list;
        this.Listener = Listener;
        mInflater = LayoutInflater.from(context);
        this.index = index;
    }

    /**
     * Replaces the list by reference and redraws; positions in later clicks index this new list.
     */
    public void initData(List<DDVaule> list) {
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
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewholder = null;
        // First use of this row view: inflate it and keep the button in a holder tagged on the
        // view; recycled views reuse that holder.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dd_item_jobposition, parent,
                    false);
            viewholder.btn = (Button) convertView.findViewById(R.id.btn);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        DDVaule ddvaule = (DDVaule) list.get(position);
        viewholder.btn.setText(ddvaule.getValue());
        // Both branches set text color and background, so a recycled button never shows the
        // previous item's selection.
        if (ddvaule.isselect()) {
            viewholder.btn.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewholder.btn.setBackgroundResource(R.drawable.round_corner_blue);
        } else {
            viewholder.btn.setTextColor(ContextCompat.getColor(context,
                    R.color.dd_font_tip));
            viewholder.btn.setBackgroundResource(R.drawable.round_layout_bg);
        }
        // A new listener on each bind captures the current position, so a click always reports the
        // item the button now shows.
        viewholder.btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Listener.OnSelectOnClickListener(position, index);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private Button btn = null;
    }

}
