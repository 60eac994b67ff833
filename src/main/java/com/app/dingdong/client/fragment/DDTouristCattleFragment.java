/*
 * Shows a paged, pull-to-refresh list of DDTouristCattle entries loaded from "jobfinders.php", and
 * asks the user to log in when any row is tapped. Loading starts when the fragment becomes
 * visible, or when the user pulls down to reload from page 0 or pulls up to append the next page.
 * netWorkRequests sends the current page, and callback parses the reply into dataList. dataList is
 * the same list the adapter was built with. The fields page, isRefresh and isPrepared are shared
 * between the pull listener, the request and the callback. Their order matters: the listener sets
 * them before the request, and the callback reads and resets them.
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
import com.app.dingdong.client.activity.DDLoginActivity;
import com.app.dingdong.client.adapter.DDTouristCattleAdapter;
import com.app.dingdong.client.bean.DDTouristCattle;
import com.app.dingdong.client.dialog.DDLoginDialog;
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

public class DDTouristCattleFragment extends BaseFragment implements DDTouristCattleAdapter.DDOnClickSelectItemListener, DDLoginDialog.OnclickLogin
{
	private ListView mListView;
	private PullToRefreshListView mPullToRefreshListView;
	private TextView mErrorTv = null;
	private DDTouristCattleAdapter myItemRecyclerViewAdapter;

	/**
	 * Zero-based page index sent as the "page" parameter. Pull-down resets it to 0, pull-up
	 * advances it, and a failed append moves it back.
	 */
	private int page = 0;
	/**
	 * One list instance is shared with the adapter from construction onward. Later results are
	 * cleared or appended in place rather than replacing the list.
	 */
	private ArrayList<DDTouristCattle> dataList = null;
	// 是否是刷新操作
	private boolean isRefresh = false;
	// 是否是第一次请求
	protected boolean isPrepared = true;

	/**
	 * Created on the first row tap and reused on later taps.
	 */
	protected DDLoginDialog ddlogindialog = null;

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
		// Scroll loading stays off until a response reports hasNextPage as nonzero.
		mPullToRefreshListView.setHasMoreData(false);
		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
		mPullToRefreshListView.setVerticalScrollBarEnabled(true);
		// refresh listener
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Without network the pull only ends its indicator. page and isRefresh keep their
				// values, so nothing needs rolling back.
				if (!DDUtils.isNetworkAvailable())
				{
					setListPullGone(mPullToRefreshListView);
					return;
				}
				// isRefresh tells callback to clear the old rows before adding page 0.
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
		myItemRecyclerViewAdapter = new DDTouristCattleAdapter(mActivity, dataList);
		mListView.setAdapter(myItemRecyclerViewAdapter);
		myItemRecyclerViewAdapter.setDDOnClickSelectItemListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isPrepared)
		{
			// Each visible-and-prepared transition schedules a fresh load 100 ms later.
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
				// The progress dialog opens only for visibility-triggered loads. Pull loads rely
				// on the pull indicator instead.
				startProgressDialog();
				netWorkRequests();
			}
		}, delayMillis);
	}

	public void netWorkRequests()
	{
		// Offline, the request is skipped entirely, and the error text shows the no-network
		// string.
		if (!DDUtils.isNetworkAvailable(true))
		{
			setListPullGone(mPullToRefreshListView);
			stopProgressDialog();
			statusData(true, getString(R.string.no_available_network));
			return;
		}
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		// Tag 0 is the only tag callback handles; it routes the reply into case 0.
		DDHttpUtils.getHttp("jobfinders.php", params, 0, this);
	}

	@Override
	public void callback(ResponseData data, int tag)
	{
		super.callback(data, tag);
		// The pull indicator is ended before the branch, so both success and failure stop it.
		setListPullGone(mPullToRefreshListView);
		if (data.isErrorCaught())
		{
			// Only a failed append is undone. For example, if page 2 fails, page returns to 1, and
			// the next pull-up asks for 2 again. A failed refresh stays at 0.
			if (!isRefresh && page > 0)
			{
				page--;
			}
			isPrepared = true;
			mPullToRefreshListView.onPullDownRefreshComplete();
			mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
			statusData(true, data.getErrorMessage());
			showToast(data.getErrorMessage());
			return;
		}
		switch (tag)
		{
		case 0:
			isPrepared = false;
			// Expected reply shape: a "data" object holding a "jobfinders" array of rows and an
			// optional "hasNextPage" flag.
			BaseJSONObject baseJSONObject = data.getJsonResult().optBaseJSONObject("data");
			BaseJSONArray baseJSONArray = baseJSONObject.optBaseJSONArray("jobfinders");
			// The first visibility load has isRefresh false, so its rows are appended to the
			// still-empty list.
			if (isRefresh)
			{
				// 刷新时先清空旧数据
				dataList.clear();
			}
			for (int i = 0; i < baseJSONArray.length(); i++)
			{
				dataList.add(new DDTouristCattle(baseJSONArray.getJSONObject(i)));
			}
			myItemRecyclerViewAdapter.initData(dataList);
			// The empty message appears only when the combined list has no rows, not when one
			// appended page is empty.
			if (dataList.size() > 0)
			{
				statusData(false, "");
			}
			else
			{
				statusData(true, "暂无数据");
			}
			// A missing "hasNextPage" counts as 0, which turns scroll loading off and marks the
			// list as complete.
			int hasNextPage = baseJSONObject.optInt("hasNextPage", 0);
			mPullToRefreshListView.setScrollLoadEnabled(hasNextPage == 0 ? false : true);
			mPullToRefreshListView.setHasMoreData(hasNextPage == 0 ? false : true);
			// Cleared so the next load appends unless a pull-down sets it again.
			isRefresh = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void onClickItem(int position)
	{
		if (ddlogindialog == null)
		{
			ddlogindialog = new DDLoginDialog(mActivity);
			ddlogindialog.setOnclickLogin(this);
		}
		// The tapped position is not used: every row opens the same login dialog.
		ddlogindialog.show();
	}

	@Override
	public void onLongClickItem(int position)
	{

	}

	/**
	 * Shows msg in the error TextView when isError is true, and hides the view otherwise. The list
	 * itself is left as is.
	 */
	public void statusData(boolean isError, String msg)
	{
		if (isError)
		{
			mErrorTv.setVisibility(View.VISIBLE);
			mErrorTv.setText(msg);
		}
		else
		{
			mErrorTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void gotoLogin()
	{
		// Called back by DDLoginDialog through OnclickLogin when the user chooses to log in.
		this.startActivity(new Intent(mActivity, DDLoginActivity.class));
	}
}
