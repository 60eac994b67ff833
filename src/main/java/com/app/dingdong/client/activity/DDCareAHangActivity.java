/*
 * Shows the user's interested job positions in a pull-to-refresh list that is loaded from the
 * server one page at a time. Each resume and each pull-down resets `page` to 0 and sets
 * `isRefresh`, so the next successful response replaces the list. Each pull-up raises `page` and
 * appends the results instead. `callback` (tag 1) parses `data.jobs`, feeds the whole accumulated
 * list to the adapter, switches the empty-state layout through `statusData`, and turns scroll
 * loading on or off from `hasNextPage`. Tapping a row caches that position and opens the job
 * detail screen.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDFindAdapter;
import com.app.dingdong.client.bean.DDWorkPosition;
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

public class DDCareAHangActivity extends BaseActivity implements DDFindAdapter.DDOnClickSelectItemListener {
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView ;
	TextView errorTv;
	LinearLayout nodataLayout;
	protected boolean isPrepared = true;
	/**
	 * Zero-based page index sent as the "page" request parameter; the callback's rollback uses it
	 * together with isRefresh.
	 */
	private int page = 0;
	private DDFindAdapter ddfindadapter;
	private ArrayList<DDWorkPosition> dataList = null;
	/**
	 * True while the pending request is a reload from page 0, so its response clears dataList
	 * instead of appending; the callback sets it back to false after success.
	 */
	private boolean isRefresh = false;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.dd_activity_careahang);
		errorTv = (TextView) findViewById(R.id.error_tv);
		nodataLayout = (LinearLayout) findViewById(R.id.nodata_layout);
		init();
	}

	private void init(){
		getTopView();
		mCenter.setText("感兴趣的职位");
		dataList = new ArrayList<DDWorkPosition>();
		mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.mlistview);
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		// Starts with no more data; each successful response sets this again from the server's
		// hasNextPage flag.
		mPullToRefreshListView.setHasMoreData(false);
		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
		mPullToRefreshListView.setVerticalScrollBarEnabled(true);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Without a network only the pull indicator is hidden; page and isRefresh stay
				// unchanged.
				if (!DDUtils.isNetworkAvailable()) {
					setListPullGone(mPullToRefreshListView);
				}else {
					isRefresh = true;
					page = 0;
					getAllCareAData(page);
				}
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!DDUtils.isNetworkAvailable()) {
					setListPullGone(mPullToRefreshListView);
				}else {
					isRefresh = false;
					// The page counter advances before the request and is rolled back when the
					// request fails, so a failed load retries that page on the next try.
					page++;
					getAllCareAData(page);
				}
			}
		}); 
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		ddfindadapter = new DDFindAdapter(this, dataList);
		ddfindadapter.setDDOnClickSelectItemListener(this);
		mListView.setAdapter(ddfindadapter);
		// The dialog is opened here, but the first request is sent from onResume, which the
		// Android lifecycle runs after onCreate.
		startProgressDialog();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every return to this screen reloads page 0 and replaces the list, so an item removed
		// elsewhere disappears on return.
		isRefresh = true;
		page = 0;
		getAllCareAData(0);
	}
	
	/**
	 * Code 0 means an empty result: the list is hidden and only the message shows. Any other code
	 * shows the message but keeps the list visible, so rows already loaded stay on screen. A
	 * non-error call hides the no-data layout.
	 */
	public void statusData(boolean isError, int code, String msg) {
		if (isError) {
			switch (code) {
			case 0:
				errorTv.setText("暂无感兴趣的职位");
				nodataLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				break;

			default:
				errorTv.setText(msg);
				nodataLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.VISIBLE);
				break;
			}
		}else {
			nodataLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The parameter shadows the field; callers pass the field's current value. With no network,
	 * the dialog and pull indicator are closed and an error is shown in place of a request.
	 */
	public void getAllCareAData(int page){
		if (!DDUtils.isNetworkAvailable(true)) {
			stopProgressDialog();
			setListPullGone(mPullToRefreshListView);
			statusData(true, 1, getString(R.string.no_available_network));
		}else {
			RequestParams params = new RequestParams();
			params.put("page", String.valueOf(page));
			// Tag 1 is the only tag that callback handles.
			DDHttpUtils.postHttp("jobfinder_query_interestedjobs_all.php", params, 1, false, this);
		}
	}
	
	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		// The pull header/footer is hidden on both success and failure.
		setListPullGone(mPullToRefreshListView);
		switch (tag) {
		case 1:
			if (data.isErrorCaught()) {
				isPrepared = true;
				// A failed refresh keeps page 0 and isRefresh true, so the next successful
				// response still clears the list.
				if (!isRefresh && page > 0) {
					page--;
				}
				statusData(true, 1, getString(R.string.no_available_network));
			} else {
				isPrepared = false;
				BaseJSONObject baseJSONObject = data.getJsonResult().optBaseJSONObject("data");
				BaseJSONArray baseJSONArray = baseJSONObject.optBaseJSONArray("jobs");
				if (isRefresh) {
					dataList.clear();
				}
				for (int i = 0; i < baseJSONArray.length(); i++) {
					dataList.add(new DDWorkPosition(baseJSONArray.getJSONObject(i)));
				}
				// The adapter always receives the whole accumulated list, not just the new page.
				ddfindadapter.initData(dataList);
				if (dataList.size() > 0) {
					statusData(false, 1, "");
				}else {
					statusData(true, 0, "暂无数据");
				}
				// A missing flag counts as 0; any nonzero value enables scroll loading and the
				// "more data" footer.
				int hasNextPage = baseJSONObject.optInt("hasNextPage", 0);
				mPullToRefreshListView.setScrollLoadEnabled((hasNextPage == 0)? false : true);
				mPullToRefreshListView.setHasMoreData((hasNextPage == 0)? false : true);
				isRefresh = false;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClickItem(int position) {
		Intent intent = new Intent(this, DDFindTouristJobInfoActivity.class);
		// The chosen DDWorkPosition is handed over through the transfer cache under
		// "intent_jobinfo", not as an intent extra.
		DDUtils.saveTransferCache("intent_jobinfo", dataList.get(position));
		startActivity(intent);
	}

	/**
	 * Long presses are deliberately ignored.
	 */
	@Override
	public void onLongClickItem(int position) {
		
	}
}
