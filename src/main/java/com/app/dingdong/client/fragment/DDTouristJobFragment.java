/*
 * Shows a paged, pull-to-refresh list of DDWorkPosition entries loaded from "jobs.php". Tapping a
 * row opens DDTouristJobInfoActivity for that entry. The first load starts when the fragment
 * becomes visible, pull-down reloads from page 0, and pull-up appends the next page. The fields
 * page, isRefresh and isPrepared carry the intent of each load from the pull listener through
 * netWorkRequests into callback. That is why the listener assigns them before each request.
 */
package com.app.dingdong.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDTouristJobInfoActivity;
import com.app.dingdong.client.adapter.DDWorkPositionAdapter;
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

public class DDTouristJobFragment extends BaseFragment implements DDWorkPositionAdapter.DDOnClickSelectWorkItemListener
{
	private ListView mListView;
	private DDWorkPositionAdapter ddworkpositionadapter = null;
	private PullToRefreshListView mPullToRefreshListView;
	private TextView mErrorTv = null;

	/**
	 * Zero-based page index sent as "page". It is reset by pull-down, advanced by pull-up, and
	 * rolled back after a failed append.
	 */
	private int page = 0;
	/**
	 * The same list instance backs the adapter. It also backs the position lookup in
	 * OnDDOnClickItem, so rows and positions stay aligned.
	 */
	private ArrayList<DDWorkPosition> dataList = null;
	// 是否是刷新操作
	private boolean isRefresh = false;
	// 是否是第一次请求
	protected boolean isPrepared = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View localView = inflater.inflate(R.layout.dd_fragment_base, container, false);
		initView(localView);
		return localView;
	}

	public void initView(View view)
	{
		mErrorTv = (TextView) view.findViewById(R.id.error_tv);
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mlistview);
		// default settings
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(false);
		// Scroll loading starts disabled; callback enables it when the server reports more pages.
		mPullToRefreshListView.setHasMoreData(false);
		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
		mPullToRefreshListView.setVerticalScrollBarEnabled(true);
		// refresh listener
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Offline pulls just end the indicator, leaving page unchanged.
				if (!DDUtils.isNetworkAvailable())
				{
					setListPullGone(mPullToRefreshListView);
					return;
				}
				// Marks this load as a replacement, so callback clears old rows first.
				isRefresh = true;
				page = 0;
				netWorkRequests();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				if (!DDUtils.isNetworkAvailable())
				{
					setListPullGone(mPullToRefreshListView);
					return;
				}
				isRefresh = false;
				// The page counter advances before the request and is rolled back when the
				// request fails, so a failed load retries that page on the next try.
				page++;
				netWorkRequests();
			}
		});
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);

		dataList = new ArrayList<>();
		ddworkpositionadapter = new DDWorkPositionAdapter(mActivity, dataList);
		mListView.setAdapter(ddworkpositionadapter);
		ddworkpositionadapter.setDDOnClickSelectWorkListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isPrepared)
		{
			// Defers the load by 100 ms through mHandler rather than requesting at once.
			refreshCurFragmentDelay(100);
		}
	}

	public void refreshCurFragmentDelay(long delayMillis)
	{
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				startProgressDialog();
				netWorkRequests();
			}
		}, delayMillis);
	}

	public void netWorkRequests()
	{
		// Offline, no request is made, and the error text shows the no-network message.
		if (!DDUtils.isNetworkAvailable(true))
		{
			stopProgressDialog();
			setListPullGone(mPullToRefreshListView);
			statusData(true, getString(R.string.no_available_network));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		// Tag 0 selects the parsing branch in callback.
		DDHttpUtils.getHttp("jobs.php",params, 0, this);
	}

	@Override
	public void callback(ResponseData data, int tag)
	{
		super.callback(data, tag);
		// The pull indicator ends on both the success and the error path.
		setListPullGone(mPullToRefreshListView);
		if (data.isErrorCaught())
		{
			// Undoes only a failed append. For example, page 3 failing returns page to 2, so the
			// next pull-up re-requests 3.
			if (!isRefresh && page > 0)
			{
				page--;
			}
			isPrepared = true;
			statusData(true, data.getErrorMessage());
			showToast(data.getErrorMessage());
			return;
		}
		switch (tag)
		{
		case 0:
			isPrepared = false;
			BaseJSONObject baseJSONObject = data.getJsonResult().optBaseJSONObject("data");
			// Rows come from data.jobs. A missing "hasNextPage" is read as 0.
			BaseJSONArray baseJSONArray = baseJSONObject.optBaseJSONArray("jobs");
			// Without a refresh, new rows append, which includes the first load into the empty
			// list.
			if (isRefresh)
			{
				// 刷新时先清空旧数据
				dataList.clear();
			}
			for (int i = 0; i < baseJSONArray.length(); i++)
			{
				dataList.add(new DDWorkPosition(baseJSONArray.getJSONObject(i)));
			}
			ddworkpositionadapter.initData(dataList);
			if (dataList.size() > 0)
			{
				statusData(false, "");
			}
			else
			{
				// The empty message depends on the whole list being empty, not on this page.
				statusData(true, "暂无数据");
			}
			int hasNextPage = baseJSONObject.optInt("hasNextPage", 0);
			// A nonzero hasNextPage enables scroll loading and tells the list more data exists.
			mPullToRefreshListView.setScrollLoadEnabled(hasNextPage == 0 ? false : true);
			mPullToRefreshListView.setHasMoreData(hasNextPage == 0 ? false : true);
			// Reset so later loads append unless pull-down sets it again.
			isRefresh = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void OnDDOnClickItem(int position)
	{
		Intent intent = new Intent(mActivity,DDTouristJobInfoActivity.class); 
		// The tapped entry is passed through DDUtils's transfer cache under "intent_jobinfo"
		// instead of Intent extras. The position must index into dataList.
		DDUtils.saveTransferCache("intent_jobinfo", dataList.get(position));
		startActivity(intent);
	}

	/**
	 * Toggles the error TextView: it is visible with msg on error or empty data, and gone
	 * otherwise.
	 */
	public void statusData(boolean isError, String msg)
	{
		if (isError)
		{
			mErrorTv.setVisibility(View.VISIBLE);
			mErrorTv.setText(msg);
		}
		else {
			mErrorTv.setVisibility(View.GONE);
		}
	}
}
