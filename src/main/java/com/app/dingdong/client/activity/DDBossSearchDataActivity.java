/*
 * Shows the paged results of a job-seeker search for the text passed in through the launching
 * intent, with pull-to-refresh and scroll-triggered next-page loading. netWorkRequests posts the
 * page, the search text and the stored mobile number; callback with request code 0 then replaces
 * or extends dataList depending on isRefresh. The page and isRefresh fields are shared between the
 * pull handlers and callback. Tapping a result opens its detail screen with that row's user id and
 * name.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class DDBossSearchDataActivity extends BaseActivity implements DDTouristCattleAdapter.DDOnClickSelectItemListener{
	private TextView mErrorTv=null;
	private int page = 0;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private DDTouristCattleAdapter ddworkpositionadapter;
	private ArrayList<DDTouristCattle> dataList = null;
	private boolean isRefresh = false;
	protected boolean isPrepared=true;//数据是否加载完成
	/**
	 * Search text, empty when the intent carries no extra; it is used both as the screen title and
	 * as the search parameter.
	 */
	private String searchStr="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_cattlesearchdata);
		if(getIntent().hasExtra("intent_ddcattlesearchdata_str")){
			searchStr=getIntent().getExtras().getString("intent_ddcattlesearchdata_str");
		}
		DDUtils.removeTransferCache("intent_ddcattlesearchdata_obj");
		initView();
	}
	
	public void initView() {
		/*顶部布局*/
		getTopView();
		mCenter.setText(searchStr);
		/* 获取应用程序提供的资源 */
		mErrorTv=(TextView)findViewById(R.id.error_tv);
		
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
		mPullToRefreshListView.setPullLoadEnabled(false);//false 关闭上拉加载更多
		mPullToRefreshListView.setPullRefreshEnabled(true);//true 下拉刷新
		// Scroll loading starts off and is switched on only when a response reports a next page.
		mPullToRefreshListView.setScrollLoadEnabled(false);//true 自动加载更多
		mPullToRefreshListView.setHasMoreData(false);//false 没有更多数据，true则显示加载更多
		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());//刷新上次时间
		mPullToRefreshListView.setVerticalScrollBarEnabled(true);
		
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// With no network the pull is just ended and page is not changed.
				if(!DDUtils.isNetworkAvailable()){
					setListPullGone(mPullToRefreshListView);
				}else{
					isRefresh=true;
					page = 0;
					netWorkRequests();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if(!DDUtils.isNetworkAvailable()){
					setListPullGone(mPullToRefreshListView);
				}else{
					isRefresh=false;
					// The page counter advances before the request and is rolled back when the
					// request fails, so a failed load retries that page on the next try.
					page++;
					netWorkRequests();
				}
			}
		});
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		dataList = new ArrayList<DDTouristCattle>();
		ddworkpositionadapter = new DDTouristCattleAdapter(this, dataList);
		mListView.setAdapter(ddworkpositionadapter);
		ddworkpositionadapter.setDDOnClickSelectItemListener(this);
		// First load: page 0 with isRefresh false, so the results are appended to the empty list.
		netWorkRequests();
	}
	
	public void netWorkRequests(){
		if(!DDUtils.isNetworkAvailable()){
			setListPullGone(mPullToRefreshListView);
			// No request is made; the error text shows the no-network message instead.
			statusData(true,getString(R.string.no_available_network));
		}else{
			RequestParams para = new RequestParams();
			para.put("page", String.valueOf(page));//页码
			para.put("search",searchStr);//搜索内容
			para.put("mobile",PreferencesUtils.getMobilePhone());//我的手机号码
			// Request code 0 sends the reply into the single handled case of callback.
			DDHttpUtils.postHttp("employer_discover_jobfinders_search.php", para, 0, this);
		}
	}

	@Override
	public void callback(ResponseData data, int requestCode) {
		super.callback(data, requestCode);
		setListPullGone(mPullToRefreshListView);
		if(data.isErrorCaught()){
			// Undo the page++ of a failed next-page load, e.g. 3 back to 2; refreshes and page 0
			// leave the counter alone, so it stays at or above 0.
			if (!isRefresh && page > 0) {
				page--;
			}
			isPrepared=true;
			statusData(true,data.getErrorMessage());
			showToast(data.getErrorMessage());
		}else{
			switch (requestCode) {
			case 0:
				isPrepared=false;
				BaseJSONObject dataObj = data.getJsonResult().optBaseJSONObject("data");
				// Rows come from data.jobfinders; a refresh clears the old rows first, otherwise
				// the new ones are appended.
				BaseJSONArray jsonArray = dataObj.optBaseJSONArray("jobfinders");
				if(isRefresh){
					dataList.clear();
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					DDTouristCattle ddworkposition = new DDTouristCattle(
							jsonArray.getJSONObject(i));
					dataList.add(ddworkposition);
				}
				ddworkpositionadapter.initData(dataList);
				if(dataList.size()>0){
					statusData(false,"");
				}else{
					statusData(true,"暂无数据");
				}
				// An absent or 0 hasNextPage turns off both scroll loading and the more-data
				// footer; any nonzero value turns both on.
				int hasNextPage=dataObj.optInt("hasNextPage",0);//=1，说明有下一页数据为1-无数据为0
		   	    mPullToRefreshListView.setScrollLoadEnabled(hasNextPage==0?false:true);
		   	    mPullToRefreshListView.setHasMoreData(hasNextPage==0?false:true);
				isRefresh=false;
				break;
			default:
				break;
			}
			
		}
	}
	
	@Override
	public void onClickItem(int position) {
		// position indexes dataList, the list the adapter was built with and refreshed from, to
		// pick the id and name passed to the detail screen.
		Intent mIntent = new Intent(this, DDTouristCattleInfoActivity.class);
		mIntent.putExtra("intent_jobfinder_id",dataList.get(position).getUserid());
		mIntent.putExtra("intent_jobfinder_name",dataList.get(position).getName());
		startActivity(mIntent);
	}

	@Override
	public void onLongClickItem(int position) {
		
	}
	
	/**
	 * 对各种情况下页面状态的管理
	 * 
	 * @param showError
	 *            是否显示错误状态
	 * @param message
	 *            错误提示信息
	 */
	public void statusData(boolean showError, String message) {
		// Hiding keeps the previous text; only showing updates it.
		if (showError) {
			mErrorTv.setVisibility(View.VISIBLE);
			mErrorTv.setText(message);
		} else {
			mErrorTv.setVisibility(View.GONE);
		}
	}
}
