/*
 * Binds DDWorkPosition entries to rows showing job title, salary, city, experience and education.
 * A tap on a row's selectable area is reported by index to an OnSelectJobListenter. initData swaps
 * in a new list reference and redraws. The listener has to be registered before any row is tapped,
 * because the click handler calls it directly.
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
import com.app.dingdong.client.bean.DDWorkPosition;

import java.util.List;

public class DDEmployerJobsAdapter extends BaseAdapter {

	private List<DDWorkPosition> list = null;
	private Context context = null;

	public DDEmployerJobsAdapter(Context context, List<DDWorkPosition> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Stores the given list reference itself and refreshes the rows.
	 */
	public void initData(List<DDWorkPosition> list) {
		this.list = list;
		this.notifyDataSetChanged();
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
		// Only newly inflated rows do the view lookups; recycled rows get their holder back from
		// the tag.
		if (null == convertView) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dd_item_employer_job, parent, false);
			viewholder.select_layout = (LinearLayout) convertView.findViewById(R.id.select_layout);
			viewholder.jobname_tv = (TextView) convertView.findViewById(R.id.jobname_tv);
			viewholder.money_tv = (TextView) convertView.findViewById(R.id.money_tv);
			viewholder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
			viewholder.workyear_tv = (TextView) convertView.findViewById(R.id.workyear_tv);
			viewholder.xueli_tv = (TextView) convertView.findViewById(R.id.xueli_tv);
			convertView.setTag(viewholder);

		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		DDWorkPosition ddSelectJob = list.get(position);
		viewholder.jobname_tv.setText(ddSelectJob.getJobtitle());
		viewholder.money_tv.setText(ddSelectJob.getSalary());
		viewholder.address_tv.setText(ddSelectJob.getCity());
		viewholder.workyear_tv.setText(ddSelectJob.getExperience());
		viewholder.xueli_tv.setText(ddSelectJob.getEdu());

		// A new listener is attached on each bind so the captured position matches the row's
		// current item after recycling.
		viewholder.select_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onselectjoblistenter.selectJob(position);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public LinearLayout select_layout;
		public TextView jobname_tv, money_tv, address_tv, workyear_tv, xueli_tv;
	}

	/**
	 * Null until setOnSelectJobListenter runs.
	 */
	public OnSelectJobListenter onselectjoblistenter;

	public void setOnSelectJobListenter(OnSelectJobListenter _listener) {
		this.onselectjoblistenter = _listener;
	}

	public interface OnSelectJobListenter {
		void selectJob(int position);
	}

}
