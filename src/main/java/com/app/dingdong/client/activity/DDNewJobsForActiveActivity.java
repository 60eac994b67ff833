/*
 * Shows a paged list of the newest jobs with pull-to-refresh, and lets the user open a job only
 * after their job-seeker profile passes a completeness check. onCreate wires up the list and sends
 * the profile query; onResume asks for page 0, and pulling up asks for the next page while the
 * server says one exists. Every response comes back through callback, which passes tag 1 to
 * handleNewJobs and tag 2 to handleJobFinderQueryProfile. handleJobFinderQueryProfile sets
 * jobFinderQueryProfileOk and jobFinderQueryProfileMsg, and the item click handler reads them to
 * either open the detail screen or show the message.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDFindAdapter;
import com.app.dingdong.client.bean.DDWorkPosition;
import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfile;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileData;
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
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新职位列表页面
 */
public class DDNewJobsForActiveActivity extends BaseActivity {

	private static final String TAG = "DDNewJobsForActiveActivity";
	
	private PullToRefreshListView pullToRefreshListView;

	private TextView errorTv;

	private List<DDWorkPosition> workPositions;
	private DDFindAdapter jobAdapter;

	/**
	 * Taken from the last list response, where 1 means another page exists; only then does a
	 * pull-up request currentPage + 1. It starts at 0, so a pull-up before the first response
	 * loads nothing.
	 */
	private int hasNextPage;					// 是否还有下一页
	/**
	 * Only the value "view" makes an item click send the activeness report.
	 */
	String activeType;							// 传递过来的activeType
	
	/**
	 * Index of the last page loaded; it is reset to 0 whenever a page-0 response arrives.
	 */
	int currentPage;
	/**
	 * Page number sent by the most recent requestNewJobs call; handleNewJobs reads it to decide
	 * between replacing and appending the list.
	 */
	int pageParam;
	boolean isRefreshing;
	
	/**
	 * Stays false until handleJobFinderQueryProfile finds every required profile field filled;
	 * while false, item clicks only show jobFinderQueryProfileMsg.
	 */
	boolean jobFinderQueryProfileOk;
	/**
	 * This default is shown if a row is tapped before the profile response arrives, or if that
	 * response carries code 0.
	 */
	String jobFinderQueryProfileMsg = "请先完善您的个人信息";

	public static final String COME_FROM_NEW_JOB = "comeFromNewJob";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dd_new_jobs_for_active);
		
		Intent intent = getIntent();
	    Bundle extras = intent.getExtras();
	    // Without an extras bundle, activeType stays null and no activeness report is ever sent;
	    // with extras but no "type" key it becomes "view".
	    if (extras != null) {
	    	activeType = extras.getString("type", "view");
	    }
		
		// 设置标题栏
		getTopView();
		mCenter.setText("新职位");
		
		errorTv = (TextView) findViewById(R.id.error_tvs);
		
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		pullToRefreshListView.setLastUpdatedLabel(DDDateUtils
				.getRefreshDate());
		pullToRefreshListView.setPullLoadEnabled(false);
		pullToRefreshListView.setScrollLoadEnabled(false);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (isRefreshing) {
							showToast("刷新中, 请稍等.");
						} else {
							if (!DDUtils.isNetworkAvailable()) {
								showToast("网络不可用, 请检查网络.");
								// Ends the refresh animation, because no request is sent that
								// would otherwise finish it.
								pullToRefreshListView.onPullDownRefreshComplete();
								return;
							}
							String label = DDDateUtils.getRefreshDate();
							pullToRefreshListView.setLastUpdatedLabel(label);
							// Asks for page 0; its response clears the list and resets
							// currentPage.
							requestNewJobs(0);
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (isRefreshing) {
							showToast("刷新中, 请稍等.");
						} else {
							if (!DDUtils.isNetworkAvailable()) {
								showToast("网络不可用, 请检查网络.");
								pullToRefreshListView.onPullDownRefreshComplete();
								return;
							}
							// If hasNextPage is not 1, nothing is requested.
							if (hasNextPage == 1) {
								currentPage++;
								requestNewJobs(currentPage);
							}
						}
					}
				});

		ListView refreshListView = pullToRefreshListView.getRefreshableView();
		refreshListView.setDivider(null);
		refreshListView.setDividerHeight(0);

		workPositions = new ArrayList<DDWorkPosition>();
		jobAdapter = new DDFindAdapter(DDNewJobsForActiveActivity.this,
				workPositions);
		refreshListView.setAdapter(jobAdapter);

		// 点击进入详情
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				if (jobFinderQueryProfileOk) {
					Intent intent = new Intent(DDNewJobsForActiveActivity.this,
							DDFindTouristJobInfoActivity.class);
					// The tapped job is passed through saveTransferCache under "intent_jobinfo"
					// rather than in the intent; COME_FROM_NEW_JOB marks where the detail screen
					// was opened from.
					DDUtils.saveTransferCache("intent_jobinfo", workPositions.get(position));
					intent.putExtra(COME_FROM_NEW_JOB, true);
					DDNewJobsForActiveActivity.this.startActivity(intent);
					if ("view".equals(activeType)) {
						requestApiJobFinderSignInByType("view");
					}
				} else {
					showToast(jobFinderQueryProfileMsg);
				}
			}
		});

		// The profile fetched here decides whether rows can be opened.
		startProgressDialog();
		requestJobFinderQueryProfile(); // 网络请求
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on first start and on each return to the screen, so coming back from the detail
		// screen reloads the list from page 0.
		requestNewJobs(0); // 网络请求
	}

	@Override
	public void callback(ResponseData rd, int tag) {
		super.callback(rd, tag);
		// An error from any request only shows its message in errorTv; the list and the flags stay
		// as they were.
		if (rd.isErrorCaught()) { // 检查网络请求
			String msg = rd.getErrorMessage();
			statusData(true, msg);
		} else {
			// Tag 0, the activeness report, matches no case, so a successful reply to it is
			// ignored.
			switch (tag) {
			case 1: // 获取最新的职位信息 
				handleNewJobs(rd);
				break;
			case 2: // 查询职位搜索资料结果
				handleJobFinderQueryProfile(rd);
				break;
			default:
				break;
			}
		}
	}

	public void handleNewJobs(ResponseData rd) {
		isRefreshing = false;
		pullToRefreshListView.onPullDownRefreshComplete();	// 刷新完成

		BaseJSONObject json = rd.getJsonResult();
		int code = json.optInt("code", 0);
		String msg = json.optString("msg", "unknown message");
		// Code 0 marks a failed request: msg is toasted and logged, and the list is left
		// unchanged.
		if (code == 0) {
			showToast(msg);
			DDLog.e(TAG, msg);
		} else {
			// For example, after pages 0 and 1 are loaded, a page-0 response clears both and
			// resets currentPage, so the next pull-up asks for page 1.
			if (pageParam == 0) {
				currentPage = 0;
				workPositions.clear();
			}
			BaseJSONObject dataObj = rd.getJsonResult().optBaseJSONObject("data");
			BaseJSONArray jobsArray = dataObj.optBaseJSONArray("jobs");
			// An empty jobs array shows "暂无数据" in errorTv; otherwise errorTv is hidden and each
			// job is appended in server order.
			if (jobsArray.length() == 0) {
				statusData(true, "暂无数据");
			} else {
				statusData(false, "");
				for (int i = 0; i < jobsArray.length(); i++) {
					workPositions.add(new DDWorkPosition(jobsArray.getJSONObject(i)));
				}
			}
			// A missing key reads as 0, which stops further pull-ups.
			hasNextPage = dataObj.optInt("hasNextPage", 0);
			jobAdapter.notifyDataSetChanged();
		}
	}

	public void handleJobFinderQueryProfile(ResponseData rd) {
		String result = rd.getResult();
		DDLog.i(TAG, result);
		
		// The same JSON is parsed twice: first as DDBaseBean for code and msg, then as
		// DDJobfinderQueryProfile for the data.
		Gson gson = new Gson();
		DDBaseBean baseBean = gson.fromJson(result, DDBaseBean.class);
		
		if (0 == baseBean.getCode()) {
			DDUtils.showToast(baseBean.getMsg());
		} else {
			DDJobfinderQueryProfile jobfinderQueryProfile = gson.fromJson(result, DDJobfinderQueryProfile.class);
			DDJobfinderQueryProfileData profileData = jobfinderQueryProfile.getData();
			
			// Fields are checked in a fixed order and only the first empty one sets the message;
			// for example, with user id and experience filled but edu empty, the message becomes
			// "请先填写教育经历" and the later fields are not checked.
			if (DDStringUtils.isNull(profileData.getUserid())) {
				jobFinderQueryProfileMsg = "请先填写用户id";
			} else if (DDStringUtils.isNull(profileData.getExperience())) {
				jobFinderQueryProfileMsg = "请先填写工作年限";
			} else if (DDStringUtils.isNull(profileData.getEdu())) {
				jobFinderQueryProfileMsg = "请先填写教育经历";
			} else if (DDStringUtils.isNull(profileData.getLogo())) {
				jobFinderQueryProfileMsg = "请先设置头像";
			} else if (DDStringUtils.isNull(profileData.getName())) {
				jobFinderQueryProfileMsg = "请先填写姓名";
			} else if (DDStringUtils.isNull(profileData.getSex())) {
				jobFinderQueryProfileMsg = "请先填写性别";
			} else if (DDStringUtils.isNull(profileData.getWeixin())) {
				jobFinderQueryProfileMsg = "请先填写微信";
			} else if (DDStringUtils.isNull(profileData.getStatus())) {
				jobFinderQueryProfileMsg = "请先填写当前求职状态";
			} else if (DDStringUtils.isNull(profileData.getMystrengthstext())) {
				jobFinderQueryProfileMsg = "请先填写我的亮点";
			} else if (DDStringUtils.isNull(profileData.getExpectjobcategory())) {
				jobFinderQueryProfileMsg = "请先填写当前期望工作";
			} else if (DDStringUtils.isNull(profileData.getExpectsalary())) {
				jobFinderQueryProfileMsg = "请先填写当前期望工作薪资";
			} else if (DDStringUtils.isNull(profileData.getExpectcity())) {
				jobFinderQueryProfileMsg = "请先填写当前期望工作城市";
			} else {
				// This is the only place the flag is set to true.
				jobFinderQueryProfileOk = true;				
			}
		}
	}
	
	/**
	 * Reports an activeness event of the given type; a getVersionForClient() value of 0 picks the
	 * jobfinder endpoint, and any other value the employer one.
	 */
	public void requestApiJobFinderSignInByType(String type) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		if (DDUtils.getVersionForClient() == 0) {
			DDHttpUtils.postHttp("jobfinder_add_activeness.php", params, 0, this);
		} else {
			DDHttpUtils.postHttp("employer_add_activeness.php", params, 0, this);
		}
	}
	
	/** 查询获取最新的职位信息 */
	private void requestNewJobs(int page) {
		// Stored before sending so the response handler knows which page it belongs to.
		pageParam = page;
		
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		params.put("order", "latest");				// 最新
		DDHttpUtils.postHttp("jobfinder_discover_jobs_order.php", params, 1, this);
	}
	
	/** 查询职位搜索资料 */
	private void requestJobFinderQueryProfile() {
		RequestParams params = new RequestParams();
		// Tag 2 routes the reply to handleJobFinderQueryProfile.
		DDHttpUtils.postHttp("jobfinder_query_profile.php", params, 2, true, this);
	}

	/**
	 * 数据异常状态设置
	 * 
	 * @param hasError
	 *            : 是否有异常
	 * @param msg
	 *            : 异常　信息
	 */
	public void statusData(boolean hasError, String msg) {
		// Only errorTv's visibility changes; the list stays visible behind it.
		if (hasError) {
			errorTv.setVisibility(View.VISIBLE);
			errorTv.setText(msg);
		} else {
			errorTv.setVisibility(View.GONE);
		}
	}
}
