/*
 * Lists the jobs returned by the employer job-list endpoint and lets the user refresh, open or
 * delete them. It also keeps a "current job" id in step with that list. Each resume fetches the
 * full list as request tag 10. The shared callback then rebuilds dataList, which the adapter also
 * holds, and makes the first job current through setCurrentJob (tag 11). A long press stores the
 * row index in position, and the delete reply (tag 2) relies on that field when it arrives.
 * statusData decides whether the list or the placeholder text is visible.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDMyJobsAdapter;
import com.app.dingdong.client.bean.DDBossSendJob;
import com.app.dingdong.client.dialog.DialogBtnClickListener;
import com.app.dingdong.client.dialog.DialogRemind;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.ClipUtil;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshListView;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's item listener so row taps and long presses come back here with the row
 * index.
 */
public class MyJobsActivity extends BaseActivity implements DDMyJobsAdapter.DDOnClickSelectItemListener {
	private TextView mErrorTv = null;
	private DDMyJobsAdapter mAdapter;
	private ListView mListView;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * The same list instance is handed to the adapter here and again through initData, so clearing
	 * or removing items changes what the adapter shows once it is notified.
	 */
	private List<DDBossSendJob> dataList = new ArrayList<>();
	private boolean isRefresh = false;
	protected boolean isPrepared = true;
	/**
	 * Row index from the latest long press; both the delete dialog and the tag-2 reply read it, so
	 * it must not change until the delete completes.
	 */
	int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_myjobd);
		initView();
	}

	public void initView() {
		getTopView();
		mCenter.setText("我发布过的职位");
		mErrorTv = (TextView) findViewById(R.id.error_tv);
		findViewById(R.id.dd_lin_job).setOnClickListener(this);

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
		// Only pull-down refresh is on; the server returns every job in one response, so pull-up
		// loading and paging are off.
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(false);
		mPullToRefreshListView.setHasMoreData(false);
		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
		mPullToRefreshListView.setVerticalScrollBarEnabled(true);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Without a network the header is collapsed at once, so the refresh indicator does
				// not stay open.
				if (!DDUtils.isNetworkAvailable()) {
					MyJobsActivity.this.setListPullGone(mPullToRefreshListView);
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
		mAdapter = new DDMyJobsAdapter(this, dataList);
		mListView.setAdapter(mAdapter);
		mAdapter.setDDOnClickSelectItemListener(this);

		findViewById(R.id.dd_release_job).setOnClickListener(this);

		// Shown before onResume issues the first load.
		startProgressDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including the first, so a job posted or deleted on another
		// screen appears on return.
		isRefresh = true;
		netWorkRequests();
	}

	public void netWorkRequests() {
		if (!DDUtils.isNetworkAvailable(true)) {
			stopProgressDialog();
			setListPullGone(mPullToRefreshListView);
			// Code 1 takes the non-placeholder branch of statusData, so the list stays visible
			// with whatever rows it already had.
			statusData(true, 1, getString(R.string.no_available_network));
		} else {
			// Tag 10 marks this as the list load in callback; no parameters are sent.
			DDHttpUtils.postHttp("employer_view_myself_all_jobs.php", new RequestParams(), 10, this);
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		// Collapses the pull header for every reply, whatever its tag, including the tag-11 reply
		// to setCurrentJob.
		setListPullGone(mPullToRefreshListView);
		if (data.isErrorCaught()) {
			isPrepared = true;
			// An error containing this marker text is treated as having no jobs and shows the
			// empty placeholder instead of a toast.
			if (data.getErrorMessage().contains("无效操作")) {
				statusData(true, 0, null);
			} else {
				statusData(true, 1, data.getErrorMessage());
				showToast(data.getErrorMessage());
			}
		} else {
			switch (tag) {
			case 10:
				isPrepared = false;
				// Clearing first makes each load replace rather than append; two loads of three
				// jobs leave three rows, not six.
				dataList.clear();
				BaseJSONArray dataArrayss = data.getJsonResult().optBaseJSONArray("data");
				for (int i = 0; i < dataArrayss.length(); i++) {
					dataList.add(new DDBossSendJob(dataArrayss.getJSONObject(i)));
				}
				mAdapter.initData(dataList);

				if (dataList.size() > 0) {
					statusData(false, 1, "");
				} else {
					statusData(true, 0, "暂无数据");
				}
				isRefresh = false;
				// After every load the first job becomes current; with no jobs the literal string
				// "null" is saved and sent.
				if (dataList.size() == 0) {
					setCurrentJob("null");
				} else {
					setCurrentJob(dataList.get(0).getJobid());
				}
				break;
			case 2:
				// Uses the index stored by the long press: with rows A, B, C and B long-pressed,
				// position is 1, rows A and C remain, and A becomes the current job.
				dataList.remove(position);
				mAdapter.initData(dataList);
				if (dataList.size() == 0) {
					setCurrentJob("null");
				} else {
					setCurrentJob(dataList.get(0).getJobid());
				}
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.dd_lin_job:
			// The dialog is built once and reused on later taps; its left button copies the web
			// address to the clipboard.
			if (remindDialog == null) {
				remindDialog = new DialogRemind(this, new DialogBtnClickListener() {

					@Override
					public void rightOnClick(View v) {
					}

					@Override
					public void leftOnClick(View v) {
						String url = "http://www.hiring-portal.example/web";
						ClipUtil.copyText(url, MyJobsActivity.this);
						showToast("已经复制到剪切板");
					}
				});
				remindDialog.setLeftBtnText("复制网址");
				remindDialog.setRightBtnText("我知道了");
				remindDialog.enableLeftBtn(true);
				remindDialog.setTitle("请在电脑上打开 http://www.hiring-portal.example/web 进行发布职位");
			}
			remindDialog.show();

			break;
		case R.id.dd_release_job:
			startActivity(new Intent(this, DDReleaseJobActivity.class));
			break;

		default:
			break;
		}
	}

	// 当切换工作的时候修改当前工作的id
	public void setCurrentJob(String jobId) {
		// Saved locally before the request is sent, so the stored id changes even if the server
		// call fails.
		PreferencesUtils.saveJobId(jobId);
		RequestParams requestParams = new RequestParams();
		requestParams.put("current_jobid", jobId);
		// Tag 11 has no branch of its own in callback; its reply only collapses the header or goes
		// through the error handling.
		DDHttpUtils.postHttp("employer_set_current_job.php", requestParams, 11, this);
	}

	@Override
	public void OnDDOclickItem(int position) {
		// Passes the tapped row's job id under the key job_id.
		startActivity(new Intent(MyJobsActivity.this, DDBossLookJobActivity.class).putExtra("job_id", dataList.get(position).getJobid()));
	}

	DialogRemind dialogRemind;

	@Override
	public void OnDDLongOclickItem(final int position) {
		// Stored in the field because the dialog is built only once. Its listener reads
		// MyJobsActivity.this.position at click time, so the row deleted is the one from the
		// latest long press, not the first.
		this.position = position;
		if (dialogRemind == null) {
			dialogRemind = new DialogRemind(this, new DialogBtnClickListener() {

				@Override
				public void rightOnClick(View v) {

				}

				@Override
				public void leftOnClick(View v) {
					MyJobsActivity.this.startProgressDialog();
					RequestParams params1 = new RequestParams();
					params1.put("job_id", dataList.get(MyJobsActivity.this.position).getJobid());
					// Tag 2 sends the reply to the removal branch of callback.
					DDHttpUtils.postHttp("employer_delete_job.php", params1, 2, MyJobsActivity.this);
				}
			});
			dialogRemind.setLeftBtnText("删除");
			dialogRemind.setTitle("是否删除该职位？");
		}

		dialogRemind.show();

	}

	/**
	 * Only isError with code 0 hides the list and shows the fixed no-jobs text; every other
	 * combination shows the list, hides the error view and just sets its text to msg.
	 */
	public void statusData(boolean isError, int code, String msg) {
		if (isError) {
			switch (code) {
			case 0:
				mErrorTv.setText("暂未发布职位");
				mListView.setVisibility(View.GONE);
				mErrorTv.setVisibility(View.VISIBLE);
				break;
			default:
				mErrorTv.setText(msg);
				mListView.setVisibility(View.VISIBLE);
				mErrorTv.setVisibility(View.GONE);
				break;
			}
		} else {
			mErrorTv.setText(msg);
			mListView.setVisibility(View.VISIBLE);
			mErrorTv.setVisibility(View.GONE);
		}
	}
}
