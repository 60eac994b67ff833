/*
 * Binds DDMessage notifications to rows. Each row shows the sender logo, company short name and
 * name, the time, an icon and phrase for the message type, and a summary of salary, city,
 * experience and education. initData swaps in a new list and redraws. A tap on a row's layout is
 * passed by index to the listener set with setDDOnClickSelectItemListener. That listener must be
 * set before any row is tapped, because the click handler calls it directly.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDMessage;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.view.RoundImageView;

import java.util.List;

public class DDCattleMessageAdapter extends BaseAdapter {
	private List<DDMessage> list = null;
	private Context context = null;

	public DDCattleMessageAdapter(Context context, List<DDMessage> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Keeps the given reference itself, so later changes to the caller's list show up on the next
	 * notify.
	 */
	public void initData(List<DDMessage> list) {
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
		// Views are looked up once per inflated row and cached in the holder; recycled rows skip
		// the lookups.
		ViewHolder viewholder = null;
		if (null == convertView) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dd_item_cattlemsg, parent, false);
			viewholder.islook_img = (ImageView) convertView.findViewById(R.id.islook_img);
			viewholder.user_photo = (RoundImageView) convertView.findViewById(R.id.user_photo);
			viewholder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			viewholder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			viewholder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			viewholder.img_type = (ImageView) convertView.findViewById(R.id.img_type);
			viewholder.msgcontent_tv = (TextView) convertView.findViewById(R.id.msgcontent_tv);
			viewholder.showmsg_tv = (TextView) convertView.findViewById(R.id.showmsg_tv);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		DDMessage ddmessage = list.get(position);
		// 用户的图标
		ImageLoaderUtil.displayImage(ddmessage.getLogo(), viewholder.user_photo, R.drawable.img_account);

		// 公司简称和名字
		viewholder.title_tv.setText(ddmessage.getCompanyshortname() + "\t\t" + ddmessage.getName());

		// 消息发送的时间
		viewholder.date_tv.setText(ddmessage.getTime());
		// type 0，查看简历，1，对简历感兴趣，2，有新职位发布
		if (ddmessage.getType().equals("0")) {// 查看简历
			viewholder.img_type.setImageResource(R.drawable.img_look);
			viewholder.showmsg_tv.setText("刚刚查看了您的简历");
		} else if (ddmessage.getType().equals("1")) {// 对简历感兴趣
			viewholder.img_type.setImageResource(R.drawable.img_like);
			viewholder.showmsg_tv.setText("对您的简历感兴趣");
		} else if (ddmessage.getType().equals("2")) {// 有新职位发布
			viewholder.img_type.setImageResource(R.drawable.img_new);
			// For new-job messages an empty job title falls back to the category, so the phrase
			// names the category instead.
			if (TextUtils.isEmpty(ddmessage.getJobtitle())) {
				viewholder.showmsg_tv.setText("刚刚发布了" + ddmessage.getCategory() + "职位");
			} else {
				viewholder.showmsg_tv.setText("刚刚发布了" + ddmessage.getJobtitle() + "职位");
			}

		}

		// Joins the four fields into one line with tab, pipe, tab separators.
		viewholder.msgcontent_tv.setText(ddmessage.getSalary() + "\t|\t" + ddmessage.getCity() + "\t|\t" + ddmessage.getExperience() + "\t|\t" + ddmessage.getEdu());

		viewholder.item_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the position captured at this bind, so the index refers to the list held
				// at the last bind.
				listener.OnDDOclickItem(position);
			}
		});
		return convertView;
	}

	public class ViewHolder {

		ImageView islook_img;

		RoundImageView user_photo;

		RelativeLayout item_layout;

		TextView title_tv;

		TextView date_tv;// 消息的时间

		ImageView img_type; // 消息大类型

		TextView showmsg_tv; // 大类型的显示信息

		TextView msgcontent_tv;

	}

	/**
	 * Receives row taps; null until setDDOnClickSelectItemListener is called.
	 */
	public DDOnClickSelectItemListener listener;

	public void setDDOnClickSelectItemListener(DDOnClickSelectItemListener _listener) {
		listener = _listener;
	}

	public interface DDOnClickSelectItemListener {
		void OnDDOclickItem(int position);

	}

}
