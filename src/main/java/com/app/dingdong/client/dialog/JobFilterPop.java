/*
 * Shows the job seeker's expected jobs as a filter list in a popup four fifths of the screen wide.
 * Item taps go to the item listener; close_tv and qiwang_tv share the click listener, so the
 * caller tells them apart by view id. close_tv is marked selected when no job id is selected.
 * Lists past a height threshold get a popup capped at half the screen height.
 */
package com.app.dingdong.client.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDFindQwJobAdapter;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileDataExpectedJob;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DisplayUtil;
import com.app.dingdong.client.util.ViewUtils;

import java.util.List;

public class JobFilterPop extends BasePopupWindow {

	private List<DDJobfinderQueryProfileDataExpectedJob> dataLists;
	private String selectJobId;

	public JobFilterPop(Activity mContext, List<DDJobfinderQueryProfileDataExpectedJob> dataLists,
			AdapterView.OnItemClickListener onItemClickListener, android.view.View.OnClickListener clickListener, String selectJobId) {
		super(mContext);
		this.dataLists = dataLists;
		this.selectJobId = selectJobId;
		setOnItemClickListener(onItemClickListener);
		setClickListener(clickListener);
		initPopupwindow();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initPopupwindow() {
		super.initPopupwindow();
		if(mView == null){
			mView = inflater.inflate(R.layout.dd_dialog_findsearch, null,
					false);
		}
		popupWindow.setWidth(DisplayUtil.getDisplayPxWidth(mContext)
				* 4 / 5);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		ListView lv = (ListView ) mView.findViewById(R.id.first_listview);
		DDFindQwJobAdapter adapter = new DDFindQwJobAdapter(mContext, dataLists, selectJobId);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(onItemClickListener);
		View closeView = mView.findViewById(R.id.close_tv);
		closeView.setOnClickListener(clickListener);
		// close_tv takes its selected state when DDStringUtils.isNull reports no selected job id,
		// and loses it otherwise.
		if(DDStringUtils.isNull(selectJobId)){
				closeView.setSelected(true);
		}else{
			closeView.setSelected(false);
		}
		View qiwangView = mView.findViewById(R.id.qiwang_tv);
		qiwangView.setOnClickListener(clickListener);
		// Content is set here before the list is measured, and set again after the height decision
		// below.
		popupWindow.setContentView(mView);

		LinearLayout ll_bottom = (LinearLayout) mView.findViewById(R.id.ll_bottom);
		int totalHeight = ViewUtils.getAbsListViewHeight(lv, 1, 0);
		// The threshold is one third of the screen height and the cap is one half: on a 1920 px
		// screen a list over 640 px gets 960 - bottom bar height - 20 px and the popup 960 px;
		// shorter lists wrap their content.
		if(totalHeight > DisplayUtil.getDisplayPxHeight(mContext)/3){
			ViewUtils.measureView(ll_bottom);
			lv.getLayoutParams().height = DisplayUtil.getDisplayPxHeight(mContext)/2 - ll_bottom.getMeasuredHeight() - 20;
			popupWindow.setHeight(DisplayUtil.getDisplayPxHeight(mContext)/2);
		}else{
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		}
		popupWindow.setContentView(mView);
	}
}
