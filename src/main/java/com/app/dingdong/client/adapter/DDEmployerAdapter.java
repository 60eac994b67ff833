/*
 * Fills a FlowLayout directly, not through a list adapter, with one item per DDEmployer position
 * name. The entry matching selectValue is green and the others are gray. Each TextView carries its
 * ImageView as tag and the ImageView carries the DDEmployer, so the shared click listener can
 * reach both from the clicked view.
 */
package com.app.dingdong.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDEmployer;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.FlowLayout;

import java.util.List;

/**
 * 类描述：职位名称的流式布局，选中项高亮
 */
public class DDEmployerAdapter {
	private List<DDEmployer> list = null;
	private View.OnClickListener onClickListener;
	private FlowLayout flowLayout;
	private TextView clickText;
	private String selectValue;

	public DDEmployerAdapter(FlowLayout flowLayout, List<DDEmployer> list, View.OnClickListener onClickListener, String selectValue) {
		this.flowLayout = flowLayout;
		this.onClickListener = onClickListener;
		this.list = list;
		this.selectValue = selectValue;
	}

	public void loadView() {
		RelativeLayout rl;
		TextView tv;
		ImageView iv;
		// Clearing first lets loadView run again without duplicating items.
		flowLayout.removeAllViews();
		for (DDEmployer item : list) {
			rl = (RelativeLayout) LayoutInflater.from(flowLayout.getContext()).inflate(R.layout.dd_item_jobflow, null);
			tv = (TextView) rl.findViewById(R.id.tv_item);
			tv.setText(item.getPosition_name());

			iv = (ImageView) rl.findViewById(R.id.iv_item);
			tv.setTag(iv);
			iv.setTag(item);

			tv.setOnClickListener(onClickListener);
			if (DDStringUtils.judgeStr(selectValue, item.getPosition_name())) {
				// Remembered for getClickText; if several names match, the last one wins, and the
				// field is null if no item has ever matched.
				clickText = tv;
				iv.setBackgroundResource(R.drawable.shape_round_green_empty);
				ViewUtils.setTextColor(flowLayout.getContext(), tv, R.color.light_green);
			} else {
				iv.setBackgroundResource(R.drawable.shape_round_gray_empty);
				ViewUtils.setTextColor(flowLayout.getContext(), tv, R.color.deep_gray);
			}
			flowLayout.addView(rl);
		}
	}

	public TextView getClickText() {
		return clickText;
	}
}
