/*
 * Shows a list of strings as money-detail rows, putting the same string into the title, time and
 * amount fields of each row. Rows are inflated once and reused through a holder in the view's tag.
 * initData replaces the list and refreshes the view. A tap on a row reports its position to the
 * listener set through setDDOnClickSelectItemListener.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;

import java.util.List;

public class DDMoneyDetailedAdapter extends BaseAdapter {

	private List<String> list = null;
	private Context context = null;

	// 构造器
	public DDMoneyDetailedAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Takes the caller's list as the new data and notifies the view so it rebinds.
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
		return position;
	}

	/**
	 * Holds the row's three text views and its clickable layout for reuse.
	 */
	public class ViewHolder {
		public TextView mTvTitle;
		public TextView mTvTime;
		public TextView mTvMoney;
		public LinearLayout mItem;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// 获取到listView中指定的一个view
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dd_money_detailed_item, parent, false);
			viewholder.mTvTitle = (TextView) convertView
					.findViewById(R.id.dd_item_tv_title);
			viewholder.mTvTime = (TextView) convertView
					.findViewById(R.id.dd_item_tv_time);
			viewholder.mTvMoney = (TextView) convertView
					.findViewById(R.id.dd_item_tv_money);
			viewholder.mItem = (LinearLayout) convertView
					.findViewById(R.id.dd_item_lin);
			convertView.setTag(viewholder);
		} else {// 复用convertView
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Each element is a single string, so all three text views get the same value.
		viewholder.mTvMoney.setText(list.get(position));
		viewholder.mTvTitle.setText(list.get(position));
		viewholder.mTvTime.setText(list.get(position));

		// The handler calls the listener with no null check, so it must be set before a row is
		// tapped.
		viewholder.mItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 监听到点击之后，调用接口的回调函数
				listener.OnDDOclickItem(position);
			}
		});
		return convertView;
	}

	// 单击监听
	DDOnClickSelectItemListener listener;

	public void setDDOnClickSelectItemListener(
			DDOnClickSelectItemListener listener) {
		this.listener = listener;
	}

	// 单击监听接口
	public interface DDOnClickSelectItemListener {
		void OnDDOclickItem(int index);
	}
}
