/*
 * Renders message rows about job activity. Each row has a logo, a title built from the job title
 * or category plus a name, a time, an icon and sentence chosen by the message type, and a summary
 * line of salary, city, experience and education. Rows are inflated once and reused through a
 * holder in the view's tag. A tap on a row reports its position to the listener set through
 * setDDOnClickSelectItemListener.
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
import com.app.dingdong.client.bean.DDJobMessage;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.view.RoundImageView;

import java.util.List;

public class DDJobMessageAdapter extends BaseAdapter {

	private List<DDJobMessage> list = null;
	private Context context = null;

	// 单击事件监听器
	DDOnClickSelectItemListener listener;

	// 构造器
	public DDJobMessageAdapter(Context context, List<DDJobMessage> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Adopts the caller's list as the backing data and notifies the view to rebind.
	 */
	public void initData(List<DDJobMessage> list) {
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
	 * Caches the row's child views so recycled rows skip the lookups.
	 */
	public class ViewHolder {
		RelativeLayout item_layout;
		RoundImageView user_photo;
		ImageView islook_img;
		TextView title_tv;
		TextView date_tv;
		ImageView img_type;
		TextView msgcontent_tv;
		TextView showmsg_tv;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;

		// 获取到listView中指定的一个view
		if (convertView == null) {
			viewholder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.dd_item_cattlemsg, parent, false);
			viewholder.islook_img = (ImageView) convertView
					.findViewById(R.id.islook_img);
			viewholder.user_photo = (RoundImageView) convertView
					.findViewById(R.id.user_photo);
			viewholder.item_layout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);
			viewholder.title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			viewholder.date_tv = (TextView) convertView
					.findViewById(R.id.date_tv);
			viewholder.img_type = (ImageView) convertView
					.findViewById(R.id.img_type);
			viewholder.msgcontent_tv = (TextView) convertView
					.findViewById(R.id.msgcontent_tv);
			viewholder.showmsg_tv = (TextView) convertView
					.findViewById(R.id.showmsg_tv);

			// 为 convertView设置tag
			convertView.setTag(viewholder);
		} else {// 复用convertView
			viewholder = (ViewHolder) convertView.getTag();
		}

		DDJobMessage ddmessage = list.get(position);

		// Unlike the other adapters here, the logo value is passed to the loader as-is, with no
		// base URL prepended.
		ImageLoaderUtil.displayImage(ddmessage.getLogo(),
				viewholder.user_photo, R.drawable.img_account);

		// TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
		// category-viewed value for the title.
		if (TextUtils.isEmpty(ddmessage.getJobtitleviewed())) {
			viewholder.title_tv.setText(ddmessage.getCategoryviewed() + "\t\t"
					+ ddmessage.getName());
		} else {
			viewholder.title_tv.setText(ddmessage.getJobtitleviewed() + "\t\t"
					+ ddmessage.getName());
		}

		viewholder.date_tv.setText(ddmessage.getTime());
		// The type is a string code: "0", "1" and "2" each pick an icon and a sentence, and "2"
		// also inserts the name. Any other value sets neither view, so a recycled row keeps the
		// icon and sentence from its last use.
		if (ddmessage.getType().equals("0")) {
			viewholder.img_type.setImageResource(R.drawable.img_look);
			viewholder.showmsg_tv.setText("刚刚查看了您发布的职位");
		} else if (ddmessage.getType().equals("1")) {
			viewholder.img_type.setImageResource(R.drawable.img_like);
			viewholder.showmsg_tv.setText("对您发布的职位感兴趣");
		} else if (ddmessage.getType().equals("2")) {
			viewholder.img_type.setImageResource(R.drawable.img_new);
			viewholder.showmsg_tv.setText("新牛人" + ddmessage.getName() + "刚刚加入");
		}

		// Joins four fields with a tab-bar-tab separator, e.g. salary, city, experience and
		// education become "salary\t|\tcity\t|\texperience\t|\tedu".
		viewholder.msgcontent_tv.setText(ddmessage.getSalary() + "\t|\t"
				+ ddmessage.getCity() + "\t|\t" + ddmessage.getExperience()
				+ "\t|\t" + ddmessage.getEdu());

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

	public void setDDOnClickSelectItemListener(
			DDOnClickSelectItemListener listener) {
		this.listener = listener;
	}

	// 单击事件监听接口
	public interface DDOnClickSelectItemListener {
		public void OnDDOclickItem(int index);
	}

}
