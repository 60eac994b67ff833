/*
 * Shows company showcase images in an adapter view. An entry whose isShow() is true displays its
 * image with a delete button. Any other entry shows an add tile with how many more uploads fit,
 * out of six. Delete taps report their position and add taps report nothing to the
 * SelectOnClickInterface, which must be set before any tap.
 */
package com.app.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDCompanyShow;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;

import java.util.List;

public class DDGongsiShowAdapter extends BaseAdapter {

	private List<DDCompanyShow> mList;

	private Context mContext;

	public DDGongsiShowAdapter(Context context, List<DDCompanyShow> mList) {
		this.mList = mList;
		this.mContext = context;
	}

	/**
	 * Keeps the given list reference and notifies the view to re-query count and rows.
	 */
	public void initData(List<DDCompanyShow> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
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
					R.layout.dd_item_gongsifengshow, parent, false);
			holder.img_show = (ImageView) convertView
					.findViewById(R.id.img_show);
			holder.delete_btn = (Button) convertView
					.findViewById(R.id.delete_btn);
			holder.image_layout = (RelativeLayout) convertView
					.findViewById(R.id.image_layout);
			holder.add_layout = (RelativeLayout) convertView
					.findViewById(R.id.add_layout);
			holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
			convertView.setTag(holder);
		} else {// 复用convertView
			holder = (ViewHolder) convertView.getTag();
		}
		// The same row view can serve either kind of entry, so each branch sets the visibility of
		// both image_layout and add_layout.
		DDCompanyShow ddCompanyShow = mList.get(position);
		if (ddCompanyShow.isShow()) {
			// The image path is appended to the logo base URL, and a placeholder drawable shows
			// while it loads.
			ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl()
					+ ddCompanyShow.getShow_logo(), holder.img_show,
					R.drawable.while_dd_color);
			holder.delete_btn.setVisibility(View.VISIBLE);
			holder.image_layout.setVisibility(View.VISIBLE);
			holder.add_layout.setVisibility(View.GONE);
		} else {
			// The remaining count is six minus every entry in the list, including this add entry.
			// With four entries the tile reads 2.
			holder.num_tv.setText("还可以上传" + (6 - mList.size()) + "张");
			holder.image_layout.setVisibility(View.GONE);
			holder.add_layout.setVisibility(View.VISIBLE);
		}

		// Both handlers are attached on every row whatever its branch. The layout hidden with GONE
		// takes no taps, so only the visible control reports.
		holder.delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectonclickinterface.deleteImg(position);
			}
		});
		holder.add_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectonclickinterface.selectAddImg();
			}
		});
		return convertView;
	}

	public void setSelectOnClickInterface(
			SelectOnClickInterface selectonclickinterface) {
		this.selectonclickinterface = selectonclickinterface;
	}

	/**
	 * Used by the handlers with no null check, so setSelectOnClickInterface must be called before
	 * a row is tapped.
	 */
	public SelectOnClickInterface selectonclickinterface;

	public interface SelectOnClickInterface {
		void selectAddImg();

		void deleteImg(int position);
	}

	class ViewHolder {
		RelativeLayout image_layout;
		ImageView img_show;
		RelativeLayout add_layout;
		Button delete_btn;
		TextView num_tv;
	}

}
