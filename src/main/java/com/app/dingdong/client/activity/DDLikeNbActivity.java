/*
 * Shows a paged, pull-to-refresh list of job seekers fetched from the server, and opens a detail
 * screen for a tapped row. Pull-down and onResume reset to page 0 with isRefresh set, while
 * scroll-loading advances page and leaves isRefresh false. Both paths go through getAllCareAData,
 * which posts with tag 1 so the reply lands in callback. callback replaces or appends to dataList
 * according to isRefresh, pushes the list to the adapter, and switches between list and empty view
 * through statusData. Whether more pages can load is decided from the server's hasNextPage flag on
 * each reply.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDTouristCattleAdapter;
import com.app.dingdong.client.bean.DDTouristCattle;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshListView;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 感兴趣的牛人
 * */
public class DDLikeNbActivity extends BaseActivity implements DDTouristCattleAdapter.DDOnClickSelectItemListener {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.dd_activity_likebn);
		// Both views are looked up before initView because statusData, reached from the first
		// load, writes to them.
		errorTv = (TextView) findViewById(R.id.error_tv);
		nodataLayout = (LinearLayout) findViewById(R.id.nodata_layout);
		initView();
	}

	/**
	 * Set to true when a request fails and to false after a successful parse.
	 */
	protected boolean isPrepared = true;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private DDTouristCattleAdapter ddtouristcattleadapter;
	// 分页的下标
	private int page = 0;
	private ArrayList<DDTouristCattle> dataList = null;
	/**
	 * When true, the next successful reply clears dataList before adding rows; callback sets it
	 * back to false after each successful parse.
	 */
	private boolean isRefresh = false;

	TextView errorTv;
	LinearLayout nodataLayout;

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	public void initView() {
		getTopView();
		mCenter.setText("感兴趣的牛人");
		dataList = new ArrayList<DDTouristCattle>();
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
		// Manual pull-up is off, so further pages come only from scroll-loading. That starts with
		// no more data until a reply reports hasNextPage.
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		mPullToRefreshListView.setHasMoreData(false);
		// 设置加载时间
		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils
				.getRefreshDate());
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
							getAllCareAData(page);
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (!DDUtils.isNetworkAvailable()) {
							setListPullGone(mPullToRefreshListView);
						} else {
							isRefresh = false;
							// Page advances before the request, so with page 0 loaded the first
							// scroll-load asks for page 1 and its rows are appended.
							page = page + 1;
							getAllCareAData(page);
						}
					}
				});
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		// The adapter is given the same list instance that callback fills and that onClickItem
		// indexes.
		ddtouristcattleadapter = new DDTouristCattleAdapter(this, dataList);
		ddtouristcattleadapter.setDDOnClickSelectItemListener(this);
		mListView.setAdapter(ddtouristcattleadapter);
		startProgressDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the foreground reloads page 0 and replaces the list, so rows added by
		// scroll-loading are dropped.
		isRefresh = true;
		page = 0;
		getAllCareAData(0);
	}

	/**
	 * 雇主：获取所有关注的牛人
	 * */
	public void getAllCareAData(int page) {
		if (!DDUtils.isNetworkAvailable()) {
			stopProgressDialog();
			setListPullGone(mPullToRefreshListView);
			statusData(true, 1, getString(R.string.no_available_network));
		} else {
			RequestParams params = new RequestParams();
			// The parameter shadows the field; callers pass the field's current value.
			params.put("page", String.valueOf(page));
			DDHttpUtils.postHttp("employer_query_interestedjobfinders_all.php",
					params, 1, DDLikeNbActivity.this);
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		switch (tag) {
		case 1:
			setListPullGone(mPullToRefreshListView);
			// setListPullGone above runs on both the error and the success path.
			if (data.isErrorCaught()) {
				isPrepared = true;
				statusData(true, 1, getString(R.string.no_available_network));
			} else {
				isPrepared = false;
				BaseJSONObject baseJSONObject = data.getJsonResult()
						.optBaseJSONObject("data");

				BaseJSONArray baseJSONArray = baseJSONObject
						.optBaseJSONArray("jobfinders");
				// Example: a refresh replies with 10 rows, so the list holds 10; a scroll-load
				// that then returns 10 more leaves 20.
				if (isRefresh) {
					dataList.clear();
				}
				for (int i = 0; i < baseJSONArray.length(); i++) {
					dataList.add(new DDTouristCattle(baseJSONArray
							.getJSONObject(i)));
				}
				ddtouristcattleadapter.initData(dataList);
				if (dataList.size() > 0) {
					statusData(false, 1, "");
				} else {
					statusData(true, 0, "暂无感兴趣的牛人");
				}
				// A missing hasNextPage reads as 0, which turns scroll-loading off; any nonzero
				// value turns it on.
				int hasNextPage = baseJSONObject.optInt("hasNextPage", 0);
				mPullToRefreshListView.setScrollLoadEnabled(hasNextPage == 0 ? false
						: true);
				mPullToRefreshListView
						.setHasMoreData(hasNextPage == 0 ? false : true);
				isRefresh = false;
			}
			break;
		}
	}

	/**
	 * 根据情况显示不同信息
	 * */
	public void statusData(boolean isError, int code, String msg) {
		if (isError) {
			switch (code) {
			// Code 0 is the empty-result case and shows the fixed text. Any other code shows the
			// caller's message, such as the network error.
			case 0:
				errorTv.setText("暂无感兴趣的牛人");
				nodataLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				break;

			default:
				errorTv.setText(msg);
				nodataLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				break;
			}
		} else {
			nodataLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClickItem(int position) {
		Intent intent=new Intent(this,DDTouristCattleInfoActivity.class);
		// position indexes dataList directly, which matches the rows because the adapter was built
		// on this same list.
		intent.putExtra("intent_jobfinder_id", dataList.get(position).getUserid());
		intent.putExtra("intent_jobfinder_name", dataList.get(position).getName());
		startActivity(intent);
	}

	@Override
	public void onLongClickItem(int position) {

	}

}
