/*
 * Shows a paged list of the newest job seekers for an employer, with pull-down refresh and scroll
 * loading of further pages. onCreate reads the "TYPE" extra and calls initView, which builds the
 * list, loads page 0 and, when TYPE is 1, reports a "view" activeness event. Both requests answer
 * through callback under tags 0 and 1; only tag 0 changes the list, and page and isRefresh tell
 * callback whether to replace or append and what to roll back on failure. Tapping a row opens that
 * job seeker's detail screen with their id and name.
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
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshListView;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
* @describe 最新牛人列表
 */
public class DDNewestFinderActivity extends BaseActivity implements DDTouristCattleAdapter.DDOnClickSelectItemListener{
	
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private DDTouristCattleAdapter ddtouristcattleadapter;
	/**
	 * Set only by pull-down, so the next successful list response clears dataList before
	 * appending; reset to false after each successful list response.
	 */
	private boolean isRefresh;
	/**
	 * Page sent by loadData: pull-down sets it to 0 and pull-up increments it.
	 */
	private int page = 0;
	private ArrayList<DDTouristCattle> dataList = null;
	/**
	 * TYPE extra, or -1 when it is absent; only 1 sends the view report.
	 */
	private int type = -1;
	private LinearLayout mNoDataLayout = null;
	private TextView mErrorTv = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newest_finder);
		
		getTopView();
		mCenter.setText("最新牛人");
		
		Intent data = getIntent();
		type = data.getIntExtra("TYPE", -1);
		
        initView();
	}
	
	/**
	 * 初始化视图
	 */
	public void initView() {
		mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.mlistview);
		mNoDataLayout = (LinearLayout)findViewById(R.id.nodata_layout);
		mErrorTv = (TextView)findViewById(R.id.error_tv);
		
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		// Scroll loading reports no more data until the first response reads hasNextPage.
		mPullToRefreshListView.setHasMoreData(false);
		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
		mPullToRefreshListView.setVerticalScrollBarEnabled(true);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!DDUtils.isNetworkAvailable()){
					// Without a network no request is sent and page is left unchanged.
					setListPullGone(mPullToRefreshListView);
					return ;
				}else {
					isRefresh = true;
					page = 0;
					loadData();
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(!DDUtils.isNetworkAvailable()){
					setListPullGone(mPullToRefreshListView);
				}else {
					isRefresh = false;
					// The page counter advances before the request and is rolled back when the
					// request fails, so a failed load retries that page on the next try.
					page++;
					loadData();
				}
			}
		});
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		
		dataList = new ArrayList<DDTouristCattle>();
		ddtouristcattleadapter = new DDTouristCattleAdapter(this, dataList);
		ddtouristcattleadapter.setDDOnClickSelectItemListener(this);
		mListView.setAdapter(ddtouristcattleadapter);
		// The first load sends page 0 with isRefresh false, so its response appends to the empty
		// list.
		loadData();
		
		lookNewFinder();
	}
	
	/**
	 * 数据加载
	 */
	public void loadData(){
		startProgressDialog();
		RequestParams requestParams = new RequestParams();
		requestParams.put("page", String.valueOf(page));
		requestParams.put("mobile", PreferencesUtils.getMobilePhone());
		// Each page request also carries the stored mobile number and job id.
		requestParams.put("job_id", PreferencesUtils.getJobId());
		requestParams.put("order", "latest");
		DDHttpUtils.postHttp("employer_discover_jobfinders_order.php", requestParams, 0, this);
	}
	
	/**
	 * 上报已查看最新牛人
	 */
	public void lookNewFinder(){
		if (type == 1) {
			startProgressDialog();
			RequestParams requestParams = new RequestParams();
			requestParams.put("type", "view");
			DDHttpUtils.postHttp("employer_add_activeness.php",requestParams,1,this);
		}
	}
	
	@Override
	public void callback(ResponseData rd, int tag) {
		super.callback(rd, tag);
		// Every response, whether for the list or the report and whether it succeeds or fails,
		// first goes through setListPullGone.
		setListPullGone(mPullToRefreshListView);
		if (rd.isErrorCaught()) {
			// For example, a failed load-more request for page 2 leaves page at 1.
			if (tag == 0 && !isRefresh && page > 0) {
				page--;
			}
			// The list request failing with exactly "无效操作！" shows only the empty-state layout, and
			// only while the list is empty. Any other failure also shows a toast.
			if(tag == 0 && rd.getErrorMessage().trim().equals("无效操作！")){
				if(dataList.isEmpty()){
					statusData(true, 0, rd.getErrorMessage());
				}
			}else{
				if(tag == 0 && dataList.isEmpty()){
					statusData(true, 1, rd.getErrorMessage());
				}
				showToast(rd.getErrorMessage());
			}
		} else {
			switch (tag) {
			case 0:
				BaseJSONObject mJson = rd.getJsonResult().optBaseJSONObject("data");
				BaseJSONArray mJsonArray = mJson.optBaseJSONArray("jobfinders");
				if(isRefresh){
					dataList.clear();
				}
				for (int i = 0; i < mJsonArray.length(); i++) {
					dataList.add(new DDTouristCattle(mJsonArray.getJSONObject(i)));
				}
				ddtouristcattleadapter.initData(dataList);
				// The empty check covers the whole list, so an empty later page keeps the rows
				// already shown.
				if(dataList.size() > 0){
					statusData(false, 1, "");
				}else{
					statusData(true, 0, "暂无数据");
				}
				// A hasNextPage of 0, or a missing key, turns off scroll loading and marks no more
				// data; any other value turns both on.
				int nextPage = mJson.optInt("hasNextPage", 0);
				mPullToRefreshListView.setScrollLoadEnabled(nextPage == 0 ? false : true);
				mPullToRefreshListView.setHasMoreData(nextPage == 0 ? false : true);
				isRefresh = false;
				break;

			// A successful reply to the tag 1 report changes nothing.
			default:
				break;
			}
		}
	}
	
	public void statusData(boolean isNoData,int type,String msg){
		// Exactly one of the empty-state layout and the list is visible afterward.
		if(isNoData){
			 mErrorTv.setText(msg);
			 mNoDataLayout.setVisibility(View.VISIBLE);
			 mListView.setVisibility(View.GONE);
		}else{
			mNoDataLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClickItem(int position) {
		  Intent intent = new Intent(this, DDTouristCattleInfoActivity.class);
		  intent.putExtra("isFromNewestFinder", true);
		  // The row is read by position from dataList, the same list the adapter shows.
		  intent.putExtra("intent_jobfinder_id", dataList.get(position).getUserid());
		  intent.putExtra("intent_jobfinder_name", dataList.get(position).getName());
		  startActivity(intent);
	}

	@Override
	public void onLongClickItem(int position) {
		
	}

}
