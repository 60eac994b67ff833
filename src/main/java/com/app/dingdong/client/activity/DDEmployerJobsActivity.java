/*
 * Shows the jobs posted by one employer, whose id arrives as the "userid" extra, in a
 * pull-to-refresh list, and opens a job's detail screen when one is chosen. onCreate checks the
 * extra and calls initView, which wires the list and sends the first request. Pull-down resets
 * page to 0 and sets isRefresh; scroll loading adds one to page. Both paths go through
 * netWorkRequests. Replies arrive in callback under tag 10, which either replaces or extends
 * dataList, then uses hasNextPage to turn further scroll loading on or off.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDEmployerJobsAdapter;
import com.app.dingdong.client.bean.DDTouristCattle;
import com.app.dingdong.client.bean.DDWorkPosition;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDLog;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshListView;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 选择已发布的工作
 */
public class DDEmployerJobsActivity extends BaseActivity implements DDEmployerJobsAdapter.OnSelectJobListenter {

	private final static String TAG = "DDEmployerJobsActivity";

	private DDTouristCattle ddtouristcattle = null;
	private DDEmployerJobsAdapter adapter = null;
	private LinearLayout mNoDataLayout = null;
	private TextView mErrorTv = null;
	/**
	 * Zero-based page index sent to the server. It is reset to 0 on pull-down and advanced by one
	 * on each scroll load before the request goes out.
	 */
	private int page = 0;

	private ArrayList<DDWorkPosition> dataList = null;

	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;

	/**
	 * True only while a pull-down request is pending, so callback knows to clear dataList before
	 * adding the new rows. It is set back to false after each successful page.
	 */
	private boolean isRefresh = false;
	protected boolean isPrepared = true;
	String employerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_employer_jobs);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// A missing bundle or an empty id ends the activity before initView runs, so no request is
		// made without an employer id.
		if (null != bundle) {
			employerId = bundle.getString("userid", "");
			if (!DDStringUtils.isNull(employerId)) {
				initView();
			} else {
				finish();
				DDLog.e(TAG, "No employerId");
			}
		} else {
			finish();
			DDLog.e(TAG, "No extras");
		}
	}

	public void initView() {
		getTopView();
		mCenter.setText("选择职位");
		mNoDataLayout = (LinearLayout) findViewById(R.id.nodata_layout);
		mErrorTv = (TextView) findViewById(R.id.error_tv);

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		// Scroll loading starts with no more data to fetch; callback turns it on only once the
		// server reports hasNextPage.
		mPullToRefreshListView.setHasMoreData(false);
		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
		mPullToRefreshListView.setVerticalScrollBarEnabled(true);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (!DDUtils.isNetworkAvailable()) {
							setListPullGone(mPullToRefreshListView);
						} else {
							isRefresh = true;
							page = 0;
							netWorkRequests();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (!DDUtils.isNetworkAvailable()) {
							setListPullGone(mPullToRefreshListView);
						} else {
							isRefresh = false;
							page = page + 1;
							netWorkRequests();
						}
					}
				});
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		dataList = new ArrayList<DDWorkPosition>();
		adapter = new DDEmployerJobsAdapter(this, dataList);
		adapter.setOnSelectJobListenter(this);
		mListView.setAdapter(adapter);
		// The dialog is opened before the first request; it is not shown for later pull or scroll
		// requests.
		startProgressDialog();
		netWorkRequests();
	}

	public void netWorkRequests() {
		if (!DDUtils.isNetworkAvailable(true)) {
			stopProgressDialog();
			setListPullGone(mPullToRefreshListView);
			// With no network, type 1 keeps the list visible and puts the message in the error
			// text instead of showing the empty-data layout.
			statusData(true, 1, getString(R.string.no_available_network));
		} else {
			RequestParams params = new RequestParams();
			params.put("employer_id", employerId);
			params.put("page", String.valueOf(page));
			// Tag 10 ties this request to the case 10 branch in callback.
			DDHttpUtils.getHttp("jobfinder_query_employerjobs.php", params, 10, this);
		}
	}

	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		// The pull indicators are reset for every reply, whether it is an error or a success.
		setListPullGone(mPullToRefreshListView);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			BaseJSONArray array;
			BaseJSONObject result;
			switch (tag) {
				case 10:
					isPrepared = false;
					result = data.getJsonResult().optBaseJSONObject("data");
					array = result.optBaseJSONArray("jobs");
					// On refresh the old rows are dropped; otherwise the new page is appended,
					// e.g. page 1's jobs go after page 0's.
					if (isRefresh) {
						dataList.clear();
					}
					for (int i = 0; i < array.length(); i++) {
						DDWorkPosition item = new DDWorkPosition(array.getJSONObject(i));
						dataList.add(item);
					}
					adapter.initData(dataList);
					if (dataList.size() > 0) {
						statusData(false, 1, "");
					} else {
						// Type 0 shows the empty layout with its own fixed text, so this message
						// string is not displayed.
						statusData(true, 0, "暂无数据");
					}
					// A missing hasNextPage counts as 0 and disables scroll loading; any nonzero
					// value enables it.
					int hasNextPage = result.optInt("hasNextPage", 0);
					mPullToRefreshListView.setScrollLoadEnabled(hasNextPage != 0);
					mPullToRefreshListView.setHasMoreData(hasNextPage != 0);
					isRefresh = false;
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void selectJob(int position) {
		DDWorkPosition ddEmployerJobs = dataList.get(position);
		if (ddEmployerJobs != null) {
			Intent intent = new Intent(DDEmployerJobsActivity.this,
					DDFindTouristJobInfoActivity.class);
			// The chosen job goes to the detail screen through the transfer cache under
			// "intent_jobinfo", not as an intent extra, so that screen must read this key.
			DDUtils.saveTransferCache("intent_jobinfo", ddEmployerJobs);
			startActivity(intent);
		}
	}

	/**
	 * With isError false, the list is shown and the empty layout hidden. With isError true, type 0
	 * shows the empty layout with fixed text and hides the list, and any other type keeps the list
	 * and only sets msg on the error text.
	 */
	public void statusData(boolean isError, int type, String msg) {
		if (isError) {
			switch (type) {
				case 0:
					mErrorTv.setText("暂无boss发布职位信息");
					mNoDataLayout.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					break;
				default:
					mErrorTv.setText(msg);
					mNoDataLayout.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					break;
			}
		} else {
			mNoDataLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}
}
