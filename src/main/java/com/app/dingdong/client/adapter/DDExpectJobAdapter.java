/*
 * Binds a list of expected-job entries to list rows, each showing city and job category on one
 * line and salary text plus the entry's industries on another. Rows are inflated once and reused
 * through a holder stored in the view's tag. initData swaps the backing list and triggers a
 * redraw. Row taps are passed by position to the listener given to setOnClickSelectExpectListener.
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
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileDataExpectedJob;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileDataExpectedJobIndustry;

import java.util.List;

public class DDExpectJobAdapter extends BaseAdapter {

	private List<DDJobfinderQueryProfileDataExpectedJob> list = null;
	private Context context = null;
	// 单击事件监听器
	public DDOnClickSelectExpectListener listener;

	/**
	 * Keeps the caller's list reference as the new backing data, then notifies so the view
	 * re-reads getCount and rebinds the visible rows.
	 */
	public void initData(List<DDJobfinderQueryProfileDataExpectedJob> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	// 构造器
	public DDExpectJobAdapter(Context context,
			List<DDJobfinderQueryProfileDataExpectedJob> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Reads the size directly, so the list must be non-null from construction onward.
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
	 * Caches the three child views of a row so a reused row skips the findViewById lookups.
	 */
	public class ViewHolder {
		LinearLayout item_layout;
		TextView moneylabel_tv;
		TextView addressjob_tv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;

		// 获取到listView中指定的一个view
		if (convertView == null) {
			viewholder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.dd_item_expect, parent, false);

			viewholder.item_layout = (LinearLayout) convertView
					.findViewById(R.id.item_layout);
			viewholder.addressjob_tv = (TextView) convertView
					.findViewById(R.id.addressjob_tv);
			viewholder.moneylabel_tv = (TextView) convertView
					.findViewById(R.id.moneylabel_tv);
			convertView.setTag(viewholder);
		} else {// 复用convertView
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each call, because a reused row still shows the previous
		// item's text.
		DDJobfinderQueryProfileDataExpectedJob ddexpectjob = list.get(position);
		viewholder.addressjob_tv.setText("[" + ddexpectjob.getExpectcity_name()
				+ "]\t" + ddexpectjob.getExpectjobcategory_name());

		String showStr = "";
		List<DDJobfinderQueryProfileDataExpectedJobIndustry> industries = ddexpectjob
				.getIndustries();

		// An empty industry list shows a fixed placeholder label instead of an empty string.
		if (industries.size() == 0) {
			showStr = "不限";
		} else {
			// Joins the names with "、" between them but not after the last one, e.g. A, B, C gives
			// "A、B、C".
			for (int i = 0; i < industries.size(); i++) {
				if (i == industries.size() - 1) {
					showStr += industries.get(i).getIndustry_name();

				} else {
					showStr += industries.get(i).getIndustry_name() + "、";

				}
			}
		}

		viewholder.moneylabel_tv.setText(ddexpectjob.getExpectsalary_text()
				+ "\t\t" + showStr);
		// 点击监听
		viewholder.item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 监听到点击之后，调用接口的回调函数
				listener.OnDDOclickItem(position);
			}
		});

		return convertView;
	}

	// 设置单击监听
	public void setOnClickSelectExpectListener(
			DDOnClickSelectExpectListener listener) {
		this.listener = listener;
	}

	// 单击监听接口
	public interface DDOnClickSelectExpectListener {
		public void OnDDOclickItem(int index);
	}

}
