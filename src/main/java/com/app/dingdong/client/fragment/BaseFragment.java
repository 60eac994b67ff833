/*
 * Base class for the app's fragments. It keeps the attached activity and binds the shared top-bar
 * views. It also owns a single progress dialog that is started before requests and stopped in the
 * response callback. Its default callback caches each successful API response through
 * PreferencesUtils. getSelectData loads filter options by tag and hands them to the getDDValueList
 * hook, which subclasses override.
 */
package com.app.dingdong.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.constant.IDDConstants;
import com.app.dingdong.client.constant.IDDFieldConstants;
import com.app.dingdong.client.constant.IDDProtocalConstants;
import com.app.dingdong.client.dialog.DDProgressDialog;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.pullrefresh_library.PullToRefreshListView;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.IRequestCallback;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment implements android.view.View.OnClickListener ,IRequestCallback,IDDFieldConstants,IDDProtocalConstants,IDDConstants{

	protected Activity mActivity = null;
	// 顶部View
	protected TextView mCenter = null;
	protected ImageView mleftIv = null;
	protected TextView mleftTv = null;
	protected TextView mFilterTv;
	protected RelativeLayout mArrow = null;
	protected ImageView mRightIv = null;
	protected RelativeLayout mRightLayout = null;

	protected ImageView mLineIv = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mActivity is set only here, so startProgressDialog, onClick and finish need the fragment
		// to be attached first.
		mActivity = (Activity) activity;
	}

	// support-v4 r7's Fragment has no getContext(); the attached activity is the context.
	public Context getContext() {
		return getActivity();
	}

	public void getTopView(View view) {

		// If a view is missing from the layout, findViewById returns null and the call on it
		// throws. The catch prints the error, fields assigned before that point keep their views,
		// and later fields stay null.
		try {
			mCenter = (TextView) view.findViewById(R.id.center_textview);

			mleftIv = (ImageView) view.findViewById(R.id.left_imageView);
			mleftTv = (TextView) view.findViewById(R.id.arrow_tv);
			mArrow = (RelativeLayout) view.findViewById(R.id.arrow_layout);
			mLineIv = (ImageView) view.findViewById(R.id.viewline_top);
			mRightIv = (ImageView) view.findViewById(R.id.search_imageView);

			mArrow.setVisibility(View.VISIBLE);

			mRightLayout = (RelativeLayout) view
					.findViewById(R.id.top_right_layout);
			// The right-hand area starts hidden. A subclass that needs it must make it visible
			// after calling getTopView.
			mRightLayout.setVisibility(View.GONE);

			mArrow.setOnClickListener(this);
			
			mFilterTv = (TextView) view.findViewById(R.id.filter_textView);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the fragment.
	 */
	protected Handler mHandler = new Handler();

	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// This clears the process-wide ImageLoader memory cache, not just this fragment's images.
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed before its reference is dropped, so it does not outlive the
		// fragment.
		stopProgressDialog();
		mPostingdialog = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击顶部返回
		case R.id.arrow_layout:
			DDUtils.hideKeyBoard(mActivity);
			mActivity.finish();
			break;
		default:
			break;
		}
	}

	public void showToast(String message) {
		DDUtils.showToast(message);
	}

	public void showToast(int message) {
		DDUtils.showToast(message);
	}

	public void showToast(String message, boolean isLong) {
		DDUtils.showToast(message, isLong);
	}

	public void showToast(int message, boolean isLong) {
		DDUtils.showToast(message, isLong);
	}


	@Override
	public void callback(ResponseData responseData, int callbackFlag) {
		// Responses that arrive after detach or while the activity is finishing are ignored
		// entirely, including the dialog and the cache.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		stopProgressDialog();
		// Only error-free responses are cached, stored with their API name, result and request
		// params string.
		if(!responseData.isErrorCaught())
			PreferencesUtils.saveApiData(responseData.getmApi(), responseData.getResult(), responseData.getmRequestParams().toString());
	}

	private DDProgressDialog mPostingdialog;

	public void startProgressDialog() {
		if (!mActivity.isFinishing()) {
			// The dialog is created lazily. stopProgressDialog nulls it, so each start after a
			// stop builds a new one.
			if (mPostingdialog == null) {
				mPostingdialog = new DDProgressDialog(mActivity,
						"加载中···");
			}
			if (!mPostingdialog.isShowing()) {
				mPostingdialog.show();
			}
		}
	}

	public void startProgressDialog(String msg) {
		if (!mActivity.isFinishing()) {
			if (mPostingdialog == null) {
				// The dialog is created with empty text and then given msg. A dialog that is
				// already showing just has its text replaced.
				mPostingdialog = new DDProgressDialog(mActivity, "");
			}
			mPostingdialog.setPressText(msg);
			if (!mPostingdialog.isShowing()) {
				mPostingdialog.show();
			}
		}
	}

	public void stopProgressDialog() {
		// The reference is cleared only when the dialog was showing. A created but hidden dialog
		// is kept for reuse.
		if (mPostingdialog != null && mPostingdialog.isShowing()) {
			mPostingdialog.dismiss();
			mPostingdialog = null;
		}
	}
	
	public void finish(){
		FragmentActivity context = getActivity();
		// Does nothing once the fragment is detached from its activity.
		if (context != null) {
			mActivity.finish();
		}
	}

	/**
	 * This is an empty hook for subclasses.
	 */
	public void refreshPage(String params, int operatorType) {
	}
	
	public void getSelectData(final int tag) {
		// Tag to endpoint: 0 education, 1 salary, 2 job-seeker status, 3 experience, 6 company
		// size. Any other tag leaves api empty and shows no progress dialog.
		String api = "";
		switch (tag) {
		case 0:
			startProgressDialog("正在获取所有学历···");
			api = "query_edu_for_filter.php";
			break;
		case 1:
			startProgressDialog("正在获取所有薪资···");
			api = "query_salary_for_filter.php";
			break;
		case 2:
			startProgressDialog("正在获取求职状态···");
			api = "query_jobfinder_status.php";
			break;
		case 3:
			startProgressDialog("正在获取工作经验···");
			api = "query_experience_for_filter_for_employer.php";
			break;
		case 6:
			startProgressDialog("正在获取公司规模···");
			api = "query_companysize.php";
			break;
		default:
			break;
		}
		// tag is final so the anonymous callback can tag each parsed value with it.
		DDHttpUtils.postHttp(api, new RequestParams(), 0, new IRequestCallback() {
			
			@Override
			public void callback(ResponseData responseData, int callbackFlag) {
				stopProgressDialog();
				if(responseData.isErrorCaught()){
					showToast(responseData.getErrorMessage());
					return;
				}else{
					PreferencesUtils.saveApiData(responseData.getmApi(), responseData.getResult(), responseData.getmRequestParams().toString());
				}
				
				// Each element of "data" becomes a DDVaule with the same tag, in server order. For
				// example, tag 1 with three salary rows yields three DDVaule(1, …) passed to
				// getDDValueList.
				BaseJSONArray jsonArray = responseData.getJsonResult().optBaseJSONArray("data");
				List<DDVaule> list = new ArrayList<DDVaule>();
				for (int i = 0; i < jsonArray.length(); i++) {
					DDVaule vaule = new DDVaule(tag, jsonArray.getJSONObject(i));
					list.add(vaule);
				}
				getDDValueList(tag,list);
			}
		});
		
	}
	
	/**
	 * This is an empty hook that receives the options loaded by getSelectData.
	 */
	public void getDDValueList(int tag, List<DDVaule> list) {
		
	}
	
	/**
	 * 设置返回的时间 
	 *
	 */
	public void setListPullGone(PullToRefreshListView pullToRefreshListView){
		// Ends both the pull-down and the pull-up refresh, then stamps the label with the time
		// from DDDateUtils.getRefreshDate().
		pullToRefreshListView.onPullDownRefreshComplete();
		pullToRefreshListView.onPullUpRefreshComplete();
		pullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
	}
}
