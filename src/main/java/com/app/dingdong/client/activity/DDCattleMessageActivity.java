/*
 * Notification center. It loads paged notifications filtered by a type chosen from a dropdown, and
 * marks a tapped notification as read before opening its job. `getHttpForLook` sends the current
 * `type` and `page` under tag 0, and `callback` either replaces or appends rows depending on
 * `isRefresh`. `OnDDOclickItem` records `position` and posts tag 1. When that response succeeds,
 * `callback` removes that row locally and opens the job detail screen with its job id. The fields
 * `page`, `isRefresh`, `type` and `position` connect each request to its response, so they must be
 * set before the request is sent.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDCattleMessageAdapter;
import com.app.dingdong.client.bean.DDMessage;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.dialog.MessagePop;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.DisplayUtil;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshListView;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class DDCattleMessageActivity extends BaseActivity implements DDCattleMessageAdapter.DDOnClickSelectItemListener{
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView ;
	private RelativeLayout mTopLayout;
	MessagePop messagepop;
	private RelativeLayout mMsgTypeLayout = null;
	private TextView mMsgTypeTv = null;
	private TextView mErrorTv = null;
	/**
	 * Zero-based page index sent with every notifications request.
	 */
	private int page = 0;
	protected boolean isPrepared = true;
	/**
	 * True while the pending tag 0 request should replace dataList rather than append to it.
	 */
	private boolean isRefresh = false;
	private List<DDMessage> dataList = null;
	private DDCattleMessageAdapter ddcattlemessageadapter = null;
	/**
	 * Id of the selected filter, taken from msgList and sent as the "type" parameter.
	 */
	private String type="";
	/**
	 * Filter options for the dropdown; the row index of a popup click indexes this list.
	 */
	private List<DDVaule> msgList = null;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.dd_activity_cattlemessage);
		initView();
	}
	
	public void initView(){
		findViewById(R.id.arrow_layout).setOnClickListener(this);
		mTopLayout = (RelativeLayout) findViewById(R.id.top_layout_msg);
		mErrorTv = (TextView) findViewById(R.id.error_tv);
		mMsgTypeLayout = (RelativeLayout) findViewById(R.id.setmsgtype_layout);
		mMsgTypeTv = (TextView) findViewById(R.id.setmsgtype_tv);
		mMsgTypeLayout.setOnClickListener(this);
		mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.mlistview);
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		mPullToRefreshListView.setHasMoreData(false);
		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
		mPullToRefreshListView.setVerticalScrollBarEnabled(true);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!DDUtils.isNetworkAvailable()) {
					setListPullGone(mPullToRefreshListView);
				}else {
					page = 0;
					isRefresh = true;
					getHttpForLook();
				}
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!DDUtils.isNetworkAvailable()) {
					setListPullGone(mPullToRefreshListView);
				}else {
					isRefresh = false;
					page++;
					getHttpForLook();
				}
			}
		}); 
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		msgList = new ArrayList<DDVaule>();
		// Each entry pairs the id sent to the server with the label shown in the header; "3" is
		// the all-notifications filter.
		msgList.add(new DDVaule("3","全部通知"));
		msgList.add(new DDVaule("2","新发布的职位"));
		msgList.add(new DDVaule("0","查看过我的微简历"));
		msgList.add(new DDVaule("1","对我的微简历感兴趣"));
		dataList = new ArrayList<DDMessage>();
		ddcattlemessageadapter = new DDCattleMessageAdapter(this, dataList);
		mListView.setAdapter(ddcattlemessageadapter);
		ddcattlemessageadapter.setDDOnClickSelectItemListener(this);
		// The first load uses the all-notifications filter, starts at page 0 and replaces the
		// list.
		type = "3";
		page = 0;
		isRefresh = true;
		startProgressDialog();
		getHttpForLook();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.arrow_layout:
			finish();
			break;
		case R.id.setmsgtype_layout:
			// A new popup is built on each click and gets the current type, presumably so the
			// active filter can be marked.
			initPopupWindowView();
			break;
		default:
			break;
		}
	}

	public void getHttpForLook(){
		// With no network, no request is sent: the dialog and pull indicator close and the error
		// text is shown.
		if (!DDUtils.isNetworkAvailable(true)) {
			stopProgressDialog();
			setListPullGone(mPullToRefreshListView);
			statusData(true, getString(R.string.no_available_network));
		}else {
			RequestParams params = new RequestParams();
			params.put("type", String.valueOf(type));
			params.put("page", String.valueOf(page));
			DDHttpUtils.postHttp("jobfinder_query_notifications.php",  params, 0, this);
		}
	}
	
	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		// The pull indicator is hidden after every response, whichever tag it has.
		setListPullGone(mPullToRefreshListView);
		if (data.isErrorCaught()) {
			// A failed next page is asked for again on the next pull-up.
			if (tag == 0 && !isRefresh && page > 0) {
				page--;
			}
			isPrepared = true;
			// Errors for either tag show the message both inline and as a toast; for tag 1 the
			// list stays unchanged and no screen opens.
			statusData(true, data.getErrorMessage());
			showToast(data.getErrorMessage());
		} else {
			switch (tag) {
			case 0:
				isPrepared = false;
				BaseJSONObject baseJSONObject = data.getJsonResult().optBaseJSONObject("data");
				BaseJSONArray baseJSONArray = baseJSONObject.optBaseJSONArray("notifications");
				// Set by the initial load, pull-down and filter change, so those responses replace
				// the rows, while pull-up responses append.
				if (isRefresh) {
					dataList.clear();
				}
				for (int i = 0; i < baseJSONArray.length(); i++) {
					dataList.add(new DDMessage(baseJSONArray.getJSONObject(i)));
				}
				ddcattlemessageadapter.initData(dataList);
				if (dataList.size() > 0) {
					statusData(false, "");
				}else {
					statusData(true, "暂无数据");
				}
				// A missing flag counts as 0 and disables scroll loading.
				int hasNextPage = baseJSONObject.optInt("hasNextPage", 0);
				mPullToRefreshListView.setScrollLoadEnabled((hasNextPage == 0)? false : true);
				mPullToRefreshListView.setHasMoreData((hasNextPage == 0)? false : true);
				isRefresh = false;
				break;
			case 1:
					// position was saved by OnDDOclickItem, and the job id is read before the row
					// is removed. For example, reading row 2 of 5 leaves 4 rows and then opens row
					// 2's job.
					String jobId = dataList.get(position).getJobid();
					dataList.remove(position);
					ddcattlemessageadapter.initData(dataList);
					if (dataList.size() > 0) {
						statusData(false, "");
					}else {
						statusData(true, "暂无数据");
					}
					Intent intent = new Intent(DDCattleMessageActivity.this, DDFindTouristJobInfoActivity.class);
					intent.putExtra("job_id", jobId);
					startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Only the error text is toggled; the list itself stays visible either way.
	 */
	public void statusData(boolean isError, String msg) {
		if (isError) {
			mErrorTv.setVisibility(View.VISIBLE);
			mErrorTv.setText(msg);
		}else {
			mErrorTv.setVisibility(View.GONE);
		}
	}
	
	public void initPopupWindowView() {
		messagepop = new MessagePop(this,msgList,finderItemClick,this,type);
		// Shifted right by a tenth of the screen width, e.g. 108 px on a 1080 px wide display.
		messagepop.showAsDropDown(mTopLayout,DisplayUtil.getDisplayPxWidth(mContext) / 10,0);
	}

	AdapterView.OnItemClickListener finderItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			messagepop.dismiss();
			// Here position is the popup row, so it indexes msgList and not dataList.
			DDVaule ddVaule = msgList.get(position);
			// A new type starts at page 0 and replaces the list.
			page = 0;
			isRefresh = true;
			mMsgTypeTv.setText(ddVaule.getValue());
			startProgressDialog();
			type = ddVaule.getId();
			getHttpForLook();
		}
	};

	/**
	 * Index of the last tapped notification; the tag 1 response reads it to know which row to
	 * remove.
	 */
	int position = 0;
	@Override
	public void OnDDOclickItem(int position) {
		this.position = position;
		DDMessage ddmessage = dataList.get(position);
		startProgressDialog();
		RequestParams params = new RequestParams();
		params.put("notificationid", ddmessage.getNotificationid());
		// Tag 1 routes the response to the branch that removes the row and opens the job.
		DDHttpUtils.postHttp("jobfinder_set_notification_read.php",  params, 1, this);
	}
}
