/*
 * Lays out value entries as a three-column grid, each cell showing an image and a title. getCount
 * rounds the entry count up to a multiple of three. getItem returns null for the padding
 * positions, and getView hides the contents of those cells. Each cell is sized to one third of the
 * screen width when first inflated.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDValueMessage;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.DisplayUtil;
import com.app.dingdong.client.util.ImageLoaderUtil;

import java.util.List;

public class DDMessageAdapter extends BaseAdapter {

	private List<DDValueMessage> mList;

	private Context mContext;

	public DDMessageAdapter(Context context, List<DDValueMessage> mList) {
		this.mList = mList;
		this.mContext = context;
	}

	public void initData(List<DDValueMessage> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives a count of zero, so the view draws no cells.
		int size = 0;
		if (mList == null) {
			size = 0;
		} else {
			// 向上补齐到3的倍数，使每行都排满
			int count = mList.size();
			// Rounds up only when needed, e.g. 7 entries give (7/3+1)*3 = 9, while 6 stay 6.
			if (count % 3 != 0) {
				count = (count / 3 + 1) * 3;
			}
			size = count;
		}
		return size;
	}

	@Override
	public DDValueMessage getItem(int position) {
		// Positions past the real entries are padding cells and return null. getView relies on
		// this to blank them.
		return position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.dd_item_valuemessage, parent, false);
			holder.item_iv = (ImageView) convertView
					.findViewById(R.id.item_iv);
			holder.value_tv = (TextView) convertView
					.findViewById(R.id.value_tv);
			// Width is (screen width - 1) / 3 and height is screen width / 3 in integer pixels. On
			// a 1080-pixel screen a cell is 359 by 360.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					(DisplayUtil.getDisplayPxWidth(mContext) - 1) / 3,
					DisplayUtil.getDisplayPxWidth(mContext) / 3));
			convertView.setTag(holder);
		} else {// 复用convertView
			holder = (ViewHolder) convertView.getTag();
		}

		DDValueMessage ddValueMessage = getItem(position);
		// A recycled cell can move between real and padding positions, so visibility is reset in
		// both branches.
		if (ddValueMessage != null) {
			holder.item_iv.setVisibility(View.VISIBLE);
			holder.value_tv.setVisibility(View.VISIBLE);
			ImageLoaderUtil
					.displayImage(DDUtils.getImgUrl() + ddValueMessage.getImg_url_3x(),
							holder.item_iv, R.drawable.img_account);
			holder.value_tv.setText(ddValueMessage.getTitle());
		} else {
			// INVISIBLE rather than GONE keeps the padding cell's space, so the last row stays
			// aligned.
			holder.item_iv.setVisibility(View.INVISIBLE);
			holder.value_tv.setVisibility(View.INVISIBLE);

		}
		return convertView;
	}

	class ViewHolder {
		ImageView item_iv;
		TextView value_tv;
	}

}
