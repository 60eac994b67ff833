/*
 * Shows Recharge entries as single-choice buttons, each labelled with its price and styled by its
 * state flag. Tapping one sets its state to 1 and every other entry's to 0, then redraws, so at
 * most one entry carries the selected background afterwards.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.Recharge;
import com.app.dingdong.client.util.DDUtils;

import java.util.List;

public class AdminIDAdapter extends BaseAdapter {
	private List<Recharge> mList;

	private Context mContext;

	public AdminIDAdapter(List<Recharge> codelist, Context context) {
		mList = codelist;

		mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		final ViewHolder holder;
		// Only newly inflated rows look up the TextView; recycled rows reuse the holder stored in
		// the view tag.
		if (null == view) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.dd_item_adminid, arg2, false);
			holder.mTVID = (TextView) view.findViewById(R.id.dd_item_tv_id);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.mTVID.setText(mList.get(position).getPrice());

		// State 0 draws the unselected background; any other value draws the selected one.
		if (mList.get(position).getState() == 0) {
			holder.mTVID.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.dd_adminid_no));
		} else {
			holder.mTVID.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.dd_adminid_ok));
		}
		// Re-attached on every bind so the captured position matches the item the recycled view
		// now shows.
		holder.mTVID.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DDUtils.showToast(mList.get(position).getPrice());
				// With three entries and the third tapped, the states become 0, 0, 1.
				for (int i = 0; i < mList.size(); i++) {
					if (position == i) {
						mList.get(position).setState(1);
					} else {
						mList.get(i).setState(0);
					}
				}
				notifyDataSetChanged();
			}
		});

		return view;
	}

	class ViewHolder {
		TextView mTVID;
	}
}
