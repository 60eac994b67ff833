/*
 * Shows the job seeker's expected jobs and current job status, and lets them add or edit expected
 * jobs and change the status from a sheet. The profile is fetched on every onResume, and again
 * when DDAddExpectActivity or DDUpdateExpectActivity returns RESULT_OK. callback sends tag 0
 * replies to handleJobFinderProfile, which parses the JSON with Gson and refills dataList. Tapping
 * the status row sets selectIndex to 2 and asks for value choices; getDDValueList shows them in an
 * ActionSheetDialog. The chosen item is posted under tag 1, after which callback shows the new
 * status text.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDExpectJobAdapter;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfile;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileData;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileDataExpectedJob;
import com.app.dingdong.client.dialog.ActionSheetDialog;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDLog;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ViewUtils;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshListView;
import com.base.app.http.util.ResponseData;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * DDExpectJobActivity
 * 管理期望工作
 */
public class DDExpectJobActivity extends BaseActivity implements DDExpectJobAdapter.DDOnClickSelectExpectListener, ActionSheetDialog.OnSheetItemClickListener {

	private final static String TAG = "DDExpectJobActivity";
	private DDExpectJobAdapter ddexpectjobadapter;

	/**
	 * Kept so that a second sheet is not built while one is already showing.
	 */
	ActionSheetDialog sheetDialog;
	/**
	 * 组件
	 */
	private Button mAddexpectBtn = null;
	private TextView mErrorTv = null;
	/**
	 * 数据
	 */
	private List<DDJobfinderQueryProfileDataExpectedJob> dataList = null;

	/**
	 * 列表
	 */
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;

	/**
	 * 标识
	 */
	private boolean isRefresh = false;
	protected boolean isPrepared = true;
	private TextView mJobStatusTv = null;
	private LinearLayout mItemLayout = null;
	/**
	 * Which picker is open; onClick(int) reads it to decide what a sheet choice means, and 2
	 * stands for job status.
	 */
	private int selectIndex = 0;
	/**
	 * Status text picked in the sheet. It is written to the status row only after the server
	 * accepts the change under tag 1.
	 */
	private String jobStatus = "";
	/**
	 * Options last passed to the sheet; onClick(int) indexes into it with the chosen position.
	 */
	private List<DDVaule> listJobStatu = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_expectjob);
		initView();

	}

	public void initView() {
		getTopView();
		mCenter.setText("管理期望工作");
		mJobStatusTv = (TextView) findViewById(R.id.job_statu);
		mItemLayout = (LinearLayout) findViewById(R.id.item_layout);
		mItemLayout.setOnClickListener(this);

		mAddexpectBtn = (Button) findViewById(R.id.addexpect_btn);
		mAddexpectBtn.setOnClickListener(this);
		mErrorTv = (TextView) findViewById(R.id.error_tv);


		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		// One request returns the whole profile, so scroll loading stays off and pull-up does
		// nothing.
		mPullToRefreshListView.setScrollLoadEnabled(false);
		mPullToRefreshListView.setHasMoreData(false);
		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
		mPullToRefreshListView.setVerticalScrollBarEnabled(true);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!DDUtils.isNetworkAvailable()) {
					setListPullGone(mPullToRefreshListView);
				} else {
					isRefresh = true;
					netWorkRequests();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		dataList = new ArrayList<DDJobfinderQueryProfileDataExpectedJob>();
		ddexpectjobadapter = new DDExpectJobAdapter(DDExpectJobActivity.this, dataList);
		mListView.setAdapter(ddexpectjobadapter);
		ddexpectjobadapter.setOnClickSelectExpectListener(this);
		// No request is sent here: onResume, which runs after onCreate, sends the first one.
		startProgressDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		isRefresh = true;
		netWorkRequests();
	}

	public void netWorkRequests() {
		if (!DDUtils.isNetworkAvailable(true)) {
			stopProgressDialog();
			setListPullGone(mPullToRefreshListView);
			statusData(true, getString(R.string.no_available_network));
		} else {
			DDHttpUtils.postHttp("jobfinder_query_profile.php",
					new RequestParams(), 0, true, this);
		}
	}

	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		setListPullGone(mPullToRefreshListView);
		if (data.isErrorCaught()) {
			// Only a failed profile load marks the screen unprepared and shows the error text;
			// every error, including a failed status change, also gets a toast.
			if (tag == 0) {
				isPrepared = true;
				statusData(true, data.getErrorMessage());
			}
			showToast(data.getErrorMessage());
		} else {
			switch (tag) {
				case 0:
					handleJobFinderProfile(data);
					break;
				case 1:
					mJobStatusTv.setText(jobStatus);
					break;
				default:
					break;
			}
		}
	}

	public void handleJobFinderProfile(ResponseData data) {
		String result = data.getResult();
		DDLog.i(TAG, result);
		Gson gson = new Gson();
		DDBaseBean ddBaseBean = gson.fromJson(result, DDBaseBean.class);
		// A code of 0 is treated as failure: its msg is shown and the list and status are left as
		// they were.
		if (ddBaseBean.getCode() == 0) {
			DDUtils.showToast(ddBaseBean.getMsg());
		} else {
			DDJobfinderQueryProfile jobfinderQueryProfile = gson.fromJson(result, DDJobfinderQueryProfile.class);
			DDJobfinderQueryProfileData jobfinderQueryProfileData = jobfinderQueryProfile.getData();
			isPrepared = false;
			if (isRefresh) {
				dataList.clear();
				ddexpectjobadapter.initData(dataList);
			}
			ViewUtils.setText(mJobStatusTv, jobfinderQueryProfileData.getStatus());
			// When expectedjobs is null, the list keeps its earlier rows unless this was a
			// refresh; in that case it is now empty and the no-data text shows.
			if (jobfinderQueryProfileData.getExpectedjobs() != null) {
				dataList.clear();
				dataList.addAll(jobfinderQueryProfileData.getExpectedjobs());
				ddexpectjobadapter.initData(dataList);
			}

			if (dataList.size() > 0) {
				statusData(false, "");
			} else {
				statusData(true, "暂无数据");
			}
			isRefresh = false;
			return;
		}
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.addexpect_btn:
				Intent intent = new Intent(this, DDAddExpectActivity.class);
				startActivityForResult(intent, 102);
				break;
			case R.id.item_layout:
				selectIndex = 2;
				getSelectData(selectIndex);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 102:
					isRefresh = true;
					netWorkRequests();
					break;
				case 103:
					isRefresh = true;
					netWorkRequests();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void getDDValueList(int actionType, List<DDVaule> list) {
		super.getDDValueList(actionType, list);
		String title = "";
		listJobStatu = list;
		switch (actionType) {
			case 2://工作状态
				title = getString(R.string.select_jobstatus);
				listJobStatu = list;
				break;
			default:
				break;
		}
		// A new sheet is built only when none exists or the last one is no longer showing, so a
		// value list that arrives while a sheet is open is dropped. The title stays empty for any
		// action type other than 2.
		if (sheetDialog == null || !sheetDialog.isShow()) {
			sheetDialog = new ActionSheetDialog(this)
					.builder()
					.setTitle(title)
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem(list, this);
			sheetDialog.show();
		}
	}

	/**
	 * Only the error text changes here; the list's visibility is never touched.
	 */
	public void statusData(boolean isError, String msg) {
		if (isError) {
			mErrorTv.setVisibility(View.VISIBLE);
			mErrorTv.setText(msg);
		} else {
			mErrorTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void OnDDOclickItem(int position) {
		DDJobfinderQueryProfileDataExpectedJob ddExpectedjobs = dataList.get(position);
		Intent intent = new Intent(DDExpectJobActivity.this, DDUpdateExpectActivity.class);
		// Unlike the employer job screen, the expected job is passed as an intent extra, so its
		// type must be storable in an Intent.
		intent.putExtra("intent_ddexpectedjobs_info", ddExpectedjobs);
		startActivityForResult(intent, 103);
	}

	/**
	 * The sheet choice is treated as one-based: which 1 picks listJobStatu element 0. That
	 * element's value is kept in jobStatus and its id is posted as "status".
	 */
	@Override
	public void onClick(int which) {
		switch (selectIndex) {
			case 2:
				jobStatus = listJobStatu.get(which - 1).getValue();
				startProgressDialog();
				RequestParams requestParams = new RequestParams();
				requestParams.put("status", listJobStatu.get(which - 1).getId());
				DDHttpUtils.postHttp("jobfinder_set_status.php", requestParams, 1, this);
				break;
			default:
				break;
		}
	}
}
