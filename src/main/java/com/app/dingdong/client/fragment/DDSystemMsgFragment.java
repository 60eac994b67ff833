/*
 * Lists system messages with pull-down refresh. Both onResume and a pull-down go through
 * refreshData, which checks the network before requestSystemMsg posts with tag 0. Callback ends
 * the refresh state, and handleSystemMsg refills dataList from the "data" array and toggles the
 * empty view through statusData. Tapping a message opens DDWebActivity with that message's H5
 * address and title.
 */
package com.app.dingdong.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDWebActivity;
import com.app.dingdong.client.adapter.DDSystemMessageAdapter;
import com.app.dingdong.client.bean.DDSystemMessage;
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
 * 系统消息
 */
public class DDSystemMsgFragment extends BaseFragment implements DDSystemMessageAdapter.DDOnClickSelectItemListener {

	private PullToRefreshListView mPullToRefreshListView;
	private LinearLayout nodataLayout;
	private TextView errorTv;
	protected boolean isPrepared = true;
	private DDSystemMessageAdapter ddsystemmessageadapter;
	/**
	 * The same instance is given to the adapter and is cleared and refilled in place on every
	 * reply.
	 */
	private ArrayList<DDSystemMessage> dataList = null;
	private ListView mListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View localView = inflater.inflate(R.layout.dd_fragment_systemmsg, container, false);
		initView(localView);
		return localView;
	}

	public void initView(View localView) {
		nodataLayout = (LinearLayout) localView.findViewById(R.id.nodata_layout);
		errorTv = (TextView) localView.findViewById(R.id.error_tv);
		// ----------------------------- 下拉刷新 -----------------------------
		mPullToRefreshListView = (PullToRefreshListView) localView.findViewById(R.id.mlistview);
		// Only pull-down refresh is turned on; pull-up and scroll loading are off and there is no
		// further data to load.
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(false);
		mPullToRefreshListView.setHasMoreData(false);
		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
		mPullToRefreshListView.setVerticalScrollBarEnabled(false);
		// |------------ 下拉刷新 --------------|
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!DDUtils.isNetworkAvailable()) {
					// Without a network the pull only ends the refresh state, and no request is
					// sent.
					setListPullGone(mPullToRefreshListView);
					return;
				} else {
					refreshData();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		mListView = mPullToRefreshListView.getRefreshableView();
		// |---------------------- 下拉刷新 --------------------|

		// 不需要分割线
		mListView.setDivider(null);
		// Zero height and a null divider together remove the line between items.
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);

		// 首次启动 时候 加载数据中
		dataList = new ArrayList<DDSystemMessage>();

		ddsystemmessageadapter = new DDSystemMessageAdapter(mActivity, dataList);
		ddsystemmessageadapter.setDDOnClickSelectItemListener(this);
		mListView.setAdapter(ddsystemmessageadapter);
		// When there is no network, refreshData stops this dialog itself.
		startProgressDialog();
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	// 统一处理码
	public void statusData(boolean isError, int code, String msg) {
		// Code 0 means there are no messages: a fixed text is shown and the list is hidden. Any
		// other error code shows msg and leaves the list visible.
		if (isError) {
			switch (code) {
			case 0: {
				errorTv.setText("暂无系统消息");
				nodataLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				break;
			}
			default: {
				errorTv.setText(msg);
				nodataLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.VISIBLE);
				break;
			}
			}
		} else {
			nodataLayout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	public void refreshData() {
		if (!DDUtils.isNetworkAvailable(true)) {
			// 显示 网络问题 没有网络
			stopProgressDialog();
			setListPullGone(mPullToRefreshListView);
			// Code 1 falls into the default branch, so the no-network string resource becomes the
			// visible error text.
			statusData(true, 1, getString(R.string.no_available_network));
			return;
		}
		requestSystemMsg();
	}

	// 获取信息返回数据的处理
	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		// 结束 刷新组件 的刷新状态
		setListPullGone(mPullToRefreshListView);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			switch (tag) {
			case 0:
				handleSystemMsg(data);
				break;
			}
		}

	}

	// 处理 数据
	public void handleSystemMsg(ResponseData responseData) {
		// The list is cleared before parsing, so a reply with code 0 leaves the adapter with an
		// empty list.
		dataList.clear();
		BaseJSONObject mainJSON = responseData.getJsonResult();
		// A missing code defaults to 0 and is treated as a failed request, and its msg is shown as
		// a toast.
		int code = mainJSON.optInt("code", 0);
		String msg = mainJSON.optString("msg", "unknown message");
		if (code == 0) {
			// 请求失败
			showToast(msg);
			ddsystemmessageadapter.initData(dataList);
		} else {
			BaseJSONArray msgArray = mainJSON.optBaseJSONArray("data");
			for (int i = 0; i < msgArray.length(); i++) {
				DDSystemMessage systemMessage = new DDSystemMessage(msgArray.getJSONObject(i));
				dataList.add(systemMessage);
			}
			// Any messages hide the empty view. No messages call statusData with code 0, which
			// shows its own fixed text rather than the msg passed here.
			if (dataList.size() > 0) {
				statusData(false, 1, "");
			} else {
				statusData(true, 0, "暂无数据");
			}
			ddsystemmessageadapter.initData(dataList);
		}
	}

	// 请求 系统消息
	public void requestSystemMsg() {
		RequestParams params = new RequestParams();
		String url = "jobfinder_query_system_msg.php";
		// Version 1 uses the employer endpoint; any other value keeps the job seeker endpoint.
		if (DDUtils.getVersionForClient() == 1) {
			url = "employer_query_system_msg.php";
		}
		DDHttpUtils.postHttp(url, params, 0, this);
	}

	@Override
	public void OnDDOclickItem(int position) {
		Intent intent = new Intent(mActivity, DDWebActivity.class);
		// The position indexes dataList, which is the adapter's own list, so it matches the row
		// that was tapped.
		intent.putExtra("intent_web_url", dataList.get(position).getH5());
		intent.putExtra("intent_web_title", dataList.get(position).getTitle());
		startActivity(intent);
	}

	/**
	 * Long presses are accepted and do nothing.
	 */
	@Override
	public void OnDDLongOclickItem(int position) {

	}
}
