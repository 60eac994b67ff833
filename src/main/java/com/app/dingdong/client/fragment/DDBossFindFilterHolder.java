/*
 * Drives a filter bar. The recommended, hot and new tabs set a sort filter on the fragment and
 * reload at once. The salary, education and experience tabs first fetch option lists through
 * CommonBusiness. Those results come back through the inherited handler and open an
 * ActionSheetDialog, and picking an item sets the filter and reloads. remindToReleaseJob gates
 * every tab and highlights the chosen one, with lastFilterTv tracking the current highlight.
 */
package com.app.dingdong.client.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDBossMainActivity;
import com.app.dingdong.client.bean.DDBossSendJob;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.business.CommonBusiness;
import com.app.dingdong.client.dialog.ActionSheetDialog;
import com.app.dingdong.client.dialog.DialogBtnClickListener;
import com.app.dingdong.client.dialog.DialogRemind;
import com.app.dingdong.client.util.ViewUtils;

import java.util.List;

public class DDBossFindFilterHolder extends BaseHolder implements View.OnClickListener {

	private View mView;
	private DDBossMainActivity mContext;
	private DDMainBossFindFragment fragment;
	private ImageView mShowStatusIv = null;
	private LinearLayout mSelectLayout = null;
	private LinearLayout mSelectMoreLayout = null;
	private List<DDVaule> list = null;
	/**
	 * Marks which option list is pending: 0 education, 1 salary, 2 experience. It is set before
	 * the request and read when a sheet item is picked.
	 */
	private int selectIndex = 0;
	private TextView tv_recommend;
	private TextView tv_hot;
	private TextView tv_new;
	private TextView tv_salary;
	private TextView tv_exp;
	private TextView tv_edu;
	private TextView titleView;
	/**
	 * A null or empty list makes remindToReleaseJob block every tab with the post-a-job prompt.
	 */
	private List<DDBossSendJob> jobList;
	
	public void setJobList(List<DDBossSendJob> list){
		this.jobList = list;
	}

	public DDBossFindFilterHolder(View mView, DDBossMainActivity context,
			DDMainBossFindFragment fragment) {
		super();
		this.mView = mView;
		this.mContext = context;
		this.fragment = fragment;
		initView();
	}

	public void initView() {
		tv_recommend = (TextView) mView.findViewById(R.id.tv_recommend);
		tv_hot = (TextView) mView.findViewById(R.id.tv_hot);
		tv_new = (TextView) mView.findViewById(R.id.tv_new);
		tv_salary = (TextView) mView.findViewById(R.id.tv_salary);
		tv_exp = (TextView) mView.findViewById(R.id.tv_exp);
		tv_edu = (TextView) mView.findViewById(R.id.tv_edu);
		mView.findViewById(R.id.tuijian_layout).setOnClickListener(this);
		mView.findViewById(R.id.hot_layout).setOnClickListener(this);
		mView.findViewById(R.id.new_layout).setOnClickListener(this);
		mView.findViewById(R.id.show_select_layout).setOnClickListener(this);
		mView.findViewById(R.id.yuexin_layout).setOnClickListener(this);
		mView.findViewById(R.id.xueli_layout).setOnClickListener(this);
		mView.findViewById(R.id.jingyan_layout).setOnClickListener(this);
		mSelectLayout = (LinearLayout) mView
				.findViewById(R.id.select_layout);
		mSelectMoreLayout = (LinearLayout) mView
				.findViewById(R.id.showmore_layout);
		mShowStatusIv = (ImageView) mView
				.findViewById(R.id.show_select_iv);
		titleView = (TextView) mView.findViewById(R.id.find_tv);
		// Starts on filter type 0 with no value, and highlights the recommended tab.
		fragment.setFilter(0, null);
		resetTextView();
	}
	
	private TextView lastFilterTv;
	
	public void recommendChange(TextView v,int type){
		// Greys the previous tab's text. For the dropdown types 3–5 it also turns the previous
		// dropdown arrow grey and the new one green. For example, tapping salary after education
		// greys tv_edu's arrow and greens tv_salary's.
		ViewUtils.setTextColor(mView.getContext(), lastFilterTv, R.color.dd_font_tip);
		if(type == 3 || type == 4 || type == 5){//薪资=3// 经验=4// 学历=5
			switch (lastFilterTv.getId()) {
			case R.id.tv_salary:
			case R.id.tv_edu:
			case R.id.tv_exp:
				ViewUtils.setDrawableRight(mContext, lastFilterTv, R.drawable.img_gray_bottom);
				break;

			default:
				break;
			}
			ViewUtils.setDrawableRight(mContext, v, R.drawable.img_green_bottom);
		}
		ViewUtils.setTextColor(mContext, v, R.color.app_style);
		lastFilterTv = v;
	}
	
	public void resetTextView(){
		recommendChange(tv_recommend,0);
	}
	
	DialogRemind remindDialog;
	/**
	 * 提示用户发布职位
	 */
	public boolean remindToReleaseJob(TextView v,int type){
		// Returns false when a prompt is shown instead. Callers only request data on true.
		boolean requestData = true;
		String showTitle = titleView.getText().toString();
		// One DialogRemind is created and reused. Its left button switches the activity to tab 3,
		// and its right button has no extra action.
		if(remindDialog == null){
			remindDialog = new DialogRemind(mContext, new DialogBtnClickListener() {
				
				@Override
				public void rightOnClick(View v) {
				}
				@Override
				public void leftOnClick(View v) {
					mContext.setTabSelection(3);
				}
			});
		}
		// The no-jobs check comes first, so even the "逛一逛" title gets the post-a-job prompt when
		// no jobs exist.
		if(jobList == null || jobList.size() == 0){
			remindDialog.setLeftBtnText("去发布职位");
			remindDialog.setRightBtnText("取消");
			remindDialog.enableLeftBtn(true);
			remindDialog.setTitle("请先发布职位");
			remindDialog.show();
			requestData = false;
		}else if("逛一逛".equals(showTitle)){
			switch (type) {
			case 0:
			case 1:
			case 2:
				recommendChange(v, type);
				break;

			default:
				// The shared dialog's left button is disabled here and re-enabled by the no-jobs
				// branch above.
				remindDialog.enableLeftBtn(false);
				remindDialog.setRightBtnText("确定");
				remindDialog.setTitle("“逛一逛”不能进行筛选");
				remindDialog.show();
				requestData = false;
				break;
			}
		}else{
			recommendChange(v, type);
		}
		return requestData;
	}

	@Override
	protected void successCallBack(Object result, int tag) {
		super.successCallBack(result, tag);
		// Closes the spinner that onClick started before the option request.
		fragment.stopProgressDialog();
		String title = "";
		// Title by request tag: 0 education, 1 salary, 3 experience, matching the tags passed in
		// onClick.
		switch (tag) {
		case 0:
			title = mContext.getString(R.string.select_xueli);
			break;
		case 1:
			title = mContext.getString(R.string.select_yuexin);
			break;
		case 3:
			title = mContext.getString(R.string.select_jingyan);
			break;
		default:
			break;
		}
		// The list field is replaced on every response, and the sheet listener reads this field.
		list = (List<DDVaule>) result; 
		// A new sheet opens only when none exists or the last one is closed. A response that
		// arrives while a sheet is open only replaces list.
		if(dialog == null || !dialog.isShow()){
			dialog = new ActionSheetDialog(mContext)
			.builder().setTitle(title)
			.setCancelable(false).setCanceledOnTouchOutside(false)
			.addSheetItem(list,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							boolean isRequest = true;
							switch (selectIndex) {
							case 0:
								// which runs one ahead of the list index, so which = 1 reads
								// list.get(0). selectIndex 0 maps to filter type 5, and the chosen
								// id is also kept as tv_edu's tag.
								fragment.setFilter(5, list.get(which - 1).getId());
								tv_edu.setTag(list.get(which - 1).getId());
								break;
							case 1:
								fragment.setFilter(3, list.get(which - 1).getId());
								tv_salary.setTag(list.get(which - 1).getId());
								break;
							case 2:
								fragment.setFilter(4, list.get(which - 1).getId());
								tv_exp.setTag(list.get(which - 1).getId());
								break;

							default:
								break;
							}
							// Every pick reloads through netWorkRequests11 without starting the
							// progress dialog, unlike the tab clicks.
							if(isRequest)
								fragment.netWorkRequests11();
						}
					});
			dialog.show();
		}
	}
	
	ActionSheetDialog dialog;

	@Override
	protected void failCallBack(String msg, int tag) {
		super.failCallBack(msg, tag);
		// On failure, the spinner is closed and the message is shown as a toast through the
		// activity.
		fragment.stopProgressDialog();
		mContext.showToast(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_select_layout:
			// The view's tag holds the toggle state, and null counts as false. So the first tap
			// hides select_layout, shows showmore_layout and stores true. The next tap reverses
			// this.
			boolean isShow = false;
			if(v.getTag() != null){
				isShow = (Boolean)v.getTag();
			}
			if(isShow){
				mShowStatusIv.setImageResource(R.drawable.img_show_selectsmaill);
				mSelectLayout.setVisibility(View.VISIBLE);
				mSelectMoreLayout.setVisibility(View.GONE);
				v.setTag(false);
			}else{
				mShowStatusIv.setImageResource(R.drawable.img_right_go);
				mSelectLayout.setVisibility(View.GONE);
				mSelectMoreLayout.setVisibility(View.VISIBLE);
				v.setTag(true);
			}
			break;
		// Sort tabs pass a null value and reload at once, with no option list involved.
		case R.id.tuijian_layout://推荐
			if(remindToReleaseJob(tv_recommend,0)){
				fragment.setFilter(0, null);
				fragment.startProgressDialog();
				fragment.netWorkRequests11();
			}
			break;
		case R.id.hot_layout://最热
			if(remindToReleaseJob(tv_hot,1)){
				fragment.setFilter(1, null);
				fragment.startProgressDialog();
				fragment.netWorkRequests11();
			}
			break;
		case R.id.new_layout://最新
			if(remindToReleaseJob(tv_new,2)){
				fragment.setFilter(2, null);
				fragment.startProgressDialog();
				fragment.netWorkRequests11();
			}
			break;
		case R.id.yuexin_layout:
			if(remindToReleaseJob(tv_salary,3)){
				fragment.startProgressDialog();
				// selectIndex is set before the async call so the sheet knows which filter to set.
				// For experience, selectIndex 2 with tag 3 gives the select_jingyan title, and a
				// pick calls setFilter(4, id).
				selectIndex = 1;
				CommonBusiness.getAllSalary(handler, 1);
			}
			break;
		case R.id.xueli_layout:
			if(remindToReleaseJob(tv_edu,5)){
				fragment.startProgressDialog();
				selectIndex = 0;
				CommonBusiness.getAllEducation(handler, 0);
			}
			break;
		case R.id.jingyan_layout:
			if(remindToReleaseJob(tv_exp,4)){
				fragment.startProgressDialog();
				selectIndex = 2;
				CommonBusiness.getAllExp(handler, 3);
			}
			break;
		default:
			break;
		}
	}

}
