/*
 * Fills list rows with job postings: title, salary, city, experience, education, employer,
 * company, size, attraction text and position, plus a logo loaded from a base URL. Rows are
 * inflated once and reused through a holder in the view's tag. Only the first row shows the
 * height_tv view. Click handlers are attached only when a listener is set, and long-press handlers
 * only when the adapter was built with isLong true.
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
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.view.RoundImageView;

import java.util.List;

public class DDFindAdapter extends BaseAdapter {

	private List<DDWorkPosition> list = null;
	private Context context = null;
	/**
	 * When true, getView also attaches a long-press handler that reports to onLongClickItem. It
	 * can only be set through the three-argument constructor.
	 */
	private boolean isLong = false;

	// 单击事件监听器
	DDOnClickSelectItemListener listener;

	// 构造器
	public DDFindAdapter(Context context, List<DDWorkPosition> list) {
		this.context = context;
		this.list = list;
	}

	// 构造器
	public DDFindAdapter(Context context, List<DDWorkPosition> list,
			boolean isLong) {
		this.context = context;
		this.list = list;
		this.isLong = isLong;
	}

	/**
	 * Points the adapter at the caller's list and notifies the view so it rebuilds its rows from
	 * it.
	 */
	public void initData(List<DDWorkPosition> list) {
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
	 * Holds every child view of a row so a recycled row is rebound without further lookups.
	 */
	public class ViewHolder {
		LinearLayout item_layout;
		TextView name_tv;
		TextView gongsi_tv;
		TextView skill_tv;
		TextView mWorkpositionTv;
		TextView mMonthlypayTv;
		TextView address_tv;
		TextView workyear_tv;
		TextView education_tv;
		TextView mile_tv;
		TextView describe_tv;
		TextView height_tv;
		RoundImageView user_photo;
		TextView zhiwei_tv;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;

		// 获取到listView中指定的一个view
		if (convertView == null) {
			viewholder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.dd_item_find, parent, false);

			viewholder.mWorkpositionTv = (TextView) convertView
					.findViewById(R.id.workposition_tv);
			viewholder.mMonthlypayTv = (TextView) convertView
					.findViewById(R.id.monthlypay_tv);
			viewholder.address_tv = (TextView) convertView
					.findViewById(R.id.address_tv);
			viewholder.workyear_tv = (TextView) convertView
					.findViewById(R.id.workyear_tv);
			viewholder.education_tv = (TextView) convertView
					.findViewById(R.id.education_tv);
			viewholder.user_photo = (RoundImageView) convertView
					.findViewById(R.id.user_photo);
			viewholder.name_tv = (TextView) convertView
					.findViewById(R.id.name_tv);
			viewholder.gongsi_tv = (TextView) convertView
					.findViewById(R.id.gongsi_tv);
			viewholder.skill_tv = (TextView) convertView
					.findViewById(R.id.skill_tv);
			viewholder.mile_tv = (TextView) convertView
					.findViewById(R.id.mile_tv);
			viewholder.describe_tv = (TextView) convertView
					.findViewById(R.id.describe_tv);
			viewholder.height_tv = (TextView) convertView
					.findViewById(R.id.height_tv);
			viewholder.zhiwei_tv = (TextView) convertView
					.findViewById(R.id.zhiwei_tv);
			viewholder.item_layout = (LinearLayout) convertView
					.findViewById(R.id.item_layout);
			convertView.setTag(viewholder);
		} else {// 复用convertView
			viewholder = (ViewHolder) convertView.getTag();
		}

		// Both branches are needed: a row that was once position 0 can be reused at another
		// position and would otherwise keep height_tv visible.
		if (position == 0) {
			viewholder.height_tv.setVisibility(View.VISIBLE);
		} else {
			viewholder.height_tv.setVisibility(View.GONE);
		}

		DDWorkPosition ddtouristcattle = list.get(position);
		viewholder.mWorkpositionTv.setText(ddtouristcattle.getJobtitle());
		viewholder.mMonthlypayTv.setText(ddtouristcattle.getSalary());
		viewholder.address_tv.setText(ddtouristcattle.getCity());

		viewholder.workyear_tv.setText(ddtouristcattle.getExperience());
		viewholder.education_tv.setText(ddtouristcattle.getEdu());

		// The stored logo value is appended to the base URL from DDUtils.getLogoImgUrl(). The
		// account drawable is shown while the image loads or if it fails.
		ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl()
				+ ddtouristcattle.getLogo(), viewholder.user_photo,
				R.drawable.img_account);

		viewholder.name_tv.setText(ddtouristcattle.getEmployername());
		viewholder.gongsi_tv.setText(ddtouristcattle.getCompanyshortname());
		// The company size is prefixed with a fixed label before display.
		viewholder.skill_tv.setText("公司规模" + ddtouristcattle.getCompanysize());
		viewholder.describe_tv.setText(ddtouristcattle.getJobattraction());
		viewholder.zhiwei_tv.setText(ddtouristcattle.getPosition());

		// Handlers are attached only if a listener exists when the row is bound. Rows bound before
		// setDDOnClickSelectItemListener is called get no handlers until they are bound again.
		if (listener != null) {
			viewholder.item_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 监听到点击之后，调用接口的回调函数
					listener.onClickItem(position);
				}
			});
			// Returning true consumes the long press, so Android does not also deliver onClick for
			// the same gesture.
			if (isLong) {
				viewholder.item_layout
						.setOnLongClickListener(new View.OnLongClickListener() {

							@Override
							public boolean onLongClick(View v) {
								// 监听到长按之后，调用接口的回调函数
								listener.onLongClickItem(position);
								return true;
							}
						});
			}

		}

		return convertView;

	}

	/**
	 * Call this before the list first binds its rows, for the reason given at the null check in
	 * getView.
	 */
	public void setDDOnClickSelectItemListener(
			DDOnClickSelectItemListener listener) {
		this.listener = listener;
	}

	// 单击监听接口
	public interface DDOnClickSelectItemListener {
		void onClickItem(int position);

		void onLongClickItem(int position);
	}
}
