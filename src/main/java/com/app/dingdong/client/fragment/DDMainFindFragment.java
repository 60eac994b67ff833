/*
 * Shows the job-seeker's job list inside a pull-to-refresh scroll view, with a banner and
 * scrolling latest-job header above it, sort and filter tabs, a popup for choosing the current
 * expected job, and page-by-page loading when the scroll view reaches its bottom. Every request
 * passes a tag that callback switches on: 0 is a job-list page, 1 the banner, 2 the carousel, 10
 * the profile for the popup, 11 setting the expected job and 13 the profile check. On resume the
 * list is cleared and the profile is fetched first. handleJobFinderQueryProfile then sets
 * hasExpectJob and calls netWorkRequestsByExpectJob, which goes through recommendChange or browse
 * mode into netWorkRequests. The fields page, isRefresh, isLoad, getHttpType and gygClicked carry
 * the paging and mode state between these steps.
 */
package com.app.dingdong.client.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDCattleFindSearchActivity;
import com.app.dingdong.client.activity.DDExpectJobActivity;
import com.app.dingdong.client.activity.DDFindTouristJobInfoActivity;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.adapter.DDFindAdapter;
import com.app.dingdong.client.bean.DDBanner;
import com.app.dingdong.client.bean.DDCattleFindMessage;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.bean.DDWorkPosition;
import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfile;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileData;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileDataExpectedJob;
import com.app.dingdong.client.dialog.ActionSheetDialog;
import com.app.dingdong.client.dialog.DialogBtnClickListener;
import com.app.dingdong.client.dialog.DialogRemind;
import com.app.dingdong.client.dialog.JobFilterPop;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDLog;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.DDListViewForScrollView;
import com.app.dingdong.client.view.DDScrollTextViewLayout;
import com.app.dingdong.client.view.RoundImageView;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshScrollView;
import com.app.pullrefresh_library.YBScrollView;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.IRequestCallback;
import com.base.app.http.util.ResponseData;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DDMainFindFragment extends BaseFragment {
	private DDFindAdapter ddfindadapter;
	private ImageView mShowStatusIv;
	private DDListViewForScrollView findLinearLayout;

	/**
	 * Zero-based page index sent as the "page" parameter; every new query resets it to 0 and each
	 * bottom reach adds 1.
	 */
	private int page = 0;

	/**
	 * When true, the next tag-0 response replaces dataList instead of appending to it; callback
	 * sets it back to false after handling a page.
	 */
	private boolean isRefresh = false;
	private LinearLayout mNoDataLayout, mSelectMoreLayout, mSelectLayout;

	private LinearLayout mLinnerTopLayout, mShowMsgLayout;
	private RelativeLayout mRightLayout, mFindLayout;
	private TextView mErrorTv, mFindTv;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	protected boolean isPrepared = true;
	private boolean isMoreShow = false;
	/**
	 * Tag for the filter sheet: 1 salary, 3 experience, 6 company size; DDVaule and
	 * showSheetDialog receive it.
	 */
	private int selectIndex = 0;
	/**
	 * Selects the endpoint in netWorkRequests: 0 to 2 are recommend, hottest and latest; 3 to 5
	 * filter by salary, experience or size; 6 to 9 are the browse-mode jobs.php requests.
	 */
	private int getHttpType = 0;
	private DDScrollTextViewLayout mShowMsgScrollText;
	private ArrayList<DDWorkPosition> dataList;
	private List<DDJobfinderQueryProfileDataExpectedJob> dataListqiwang;

	private TextView tv_recommend, tv_hot, tv_new, tv_salary, tv_exp,
			tv_company;
	private JobFilterPop jobFilterPop;
	/**
	 * Id picked in the filter sheet, sent as "filterid" for types 3 to 5.
	 */
	private String filterId = "";
	private View viewTop;
	private List<DDCattleFindMessage> listMsg;
	RoundImageView iv_topImg;

	private View footerLayout;
	private ImageView loadImg;
	private TextView downedTv;
	/**
	 * Gate for bottom paging: onBottom clears it before requesting, so repeated bottom events
	 * cannot issue the same page twice, and callback sets it again only when the server reports
	 * another page.
	 */
	private boolean isLoad = false;
	/**
	 * When true, the next recommendChange skips its progress dialog; recommendChange clears it.
	 */
	private boolean isOnResume = false;
	boolean hasExpectJob;
	boolean jobFinderQueryProfileOk;
	boolean persionInfoError;
	/**
	 * Browse mode, in which lists come from jobs.php and the salary, experience and company
	 * filters only show a toast.
	 */
	boolean gygClicked = false;
	String selectJobId = "";
	/**
	 * Placeholder shown by showDialog until handleJobFinderQueryProfile replaces it with the first
	 * missing profile item.
	 */
	String jobFinderQueryProfileMsg = "请稍等...";
	DialogRemind remindDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dd_fragment_find, container,
				false);
		fillView(view, container);
		return view;
	}

	/**
	 * Resets the list to the first page of the default recommend type, then asks for the profile;
	 * the job list is only requested once that profile answer arrives (tag 13).
	 */
	@Override
	public void onResume() {
		super.onResume();
		isRefresh = true;
		isOnResume = true;
		dataList.clear();
		ddfindadapter.initData(dataList);
		page = 0;
		getHttpType = 0;
		requestJobFinderQueryProfile();
	}

	@Override
	public void onPause() {
		super.onPause();
		clearSelectStatus();
	}

	private static final String TAG = "DDMainFindFragment";

	/**
	 * Order matters here: viewTop is inflated before createTextView adds it to the banner layout,
	 * and createTextView assigns findLinearLayout, so the adapter can only be set after the scroll
	 * view's content is added.
	 */
	public void fillView(View view, ViewGroup container) {
		viewTop = LayoutInflater.from(mActivity).inflate(
				R.layout.dd_layout_message, container, false);
		mShowMsgLayout = (LinearLayout) viewTop.findViewById(R.id.showmsg_layout);
		mShowMsgScrollText = (DDScrollTextViewLayout) viewTop
				.findViewById(R.id.mutil_text_layout);
		mShowMsgLayout.setVisibility(View.GONE);
		iv_topImg = (RoundImageView) viewTop.findViewById(R.id.iv_topImg);
		listMsg = new ArrayList<DDCattleFindMessage>();

		mFindTv = (TextView) view.findViewById(R.id.find_tv);
		mFindLayout = (RelativeLayout) view.findViewById(R.id.find_layout);
		mFindLayout.setOnClickListener(this);
		mRightLayout = (RelativeLayout) view.findViewById(R.id.top_right_layout);
		mRightLayout.setOnClickListener(this);

		mPullToRefreshScrollView = ((PullToRefreshScrollView) view
				.findViewById(R.id.pullToRefreshScrollView));
		mPullToRefreshScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mPullToRefreshScrollView.setLastUpdatedLabel(DDDateUtils
				.getRefreshDate());
		mPullToRefreshScrollView.setPullLoadEnabled(false);
		mPullToRefreshScrollView.setScrollLoadEnabled(false);
		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Offline, the pull is closed at once so the header does not stay in its
						// refreshing state.
						if (!DDUtils.isNetworkAvailable()) {
							mPullToRefreshScrollView.onPullDownRefreshComplete();
							mPullToRefreshScrollView
									.setLastUpdatedLabel(DDDateUtils
											.getRefreshDate());
						} else {
							// isOnResume suppresses the progress dialog because the pull header
							// already shows progress; only the carousel is reloaded, not the
							// banner.
							isOnResume = true;
							isRefresh = true;
							page = 0;
							getMessageShow();
							clearSelectStatus();
							netWorkRequestsByExpectJob();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
					}
				});
		YBScrollView mScrollView = (YBScrollView) mPullToRefreshScrollView
				.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.setId(R.id.find_sv);
		mScrollView.addView(createTextView(mScrollView));
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.setOnBorderListener(new YBScrollView.OnBorderListener() {

			@Override
			public void onBottom() {
				// Offline, the footer is hidden and page is not advanced.
				if (!DDUtils.isNetworkAvailable()) {
					footerLayout.setVisibility(View.GONE);
				} else {
					if (isLoad) {
						isLoad = false;
						isRefresh = false;
						page++;
						netWorkRequests();
					}
				}
			}

			@Override
			public void onTop() {

			}
		});

		dataList = new ArrayList<DDWorkPosition>();
		ddfindadapter = new DDFindAdapter(mActivity, dataList);
		ddfindadapter
				.setDDOnClickSelectItemListener(new DDFindAdapter.DDOnClickSelectItemListener() {
					@Override
					public void onClickItem(int position) {

						// Job details only open for a complete profile; the chosen position is
						// handed over through DDUtils.saveTransferCache, and gygClicked tells the
						// next screen whether the list came from browse mode.
						if (jobFinderQueryProfileOk) {
							Intent intent = new Intent(mActivity,
									DDFindTouristJobInfoActivity.class);

							DDUtils.saveTransferCache("intent_jobinfo",
									dataList.get(position));
							intent.putExtra("gygClicked", gygClicked);
							startActivity(intent);
						} else {
							showDialog(jobFinderQueryProfileMsg);
						}
					}

					@Override
					public void onLongClickItem(int position) {

					}
				});

		// findLinearLayout exists only after createTextView has run inside addView above.
		findLinearLayout.setAdapter(ddfindadapter);

		View tuijianLayout = view.findViewById(R.id.tuijian_layout);
		View hotLayout = view.findViewById(R.id.hot_layout);
		View newLayout = view.findViewById(R.id.new_layout);
		View showSelectLayout = view.findViewById(R.id.show_select_layout);
		tuijianLayout.setOnClickListener(this);
		hotLayout.setOnClickListener(this);
		newLayout.setOnClickListener(this);
		showSelectLayout.setOnClickListener(this);
		view.findViewById(R.id.yuexin_layout).setOnClickListener(this);
		view.findViewById(R.id.gongsi_layout).setOnClickListener(this);
		view.findViewById(R.id.jingyan_layout).setOnClickListener(this);
		mSelectLayout = (LinearLayout) view.findViewById(R.id.select_layout);
		mSelectMoreLayout = (LinearLayout) view.findViewById(R.id.showmore_layout);
		mShowStatusIv = (ImageView) view.findViewById(R.id.show_select_iv);

		mSelectLayout.setVisibility(View.VISIBLE);
		mSelectMoreLayout.setVisibility(View.GONE);

		tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
		tv_hot = (TextView) view.findViewById(R.id.tv_hot);
		tv_new = (TextView) view.findViewById(R.id.tv_new);
		tv_salary = (TextView) view.findViewById(R.id.tv_salary);
		tv_exp = (TextView) view.findViewById(R.id.tv_exp);
		tv_company = (TextView) view.findViewById(R.id.tv_company);
		// Marks the first load as a refresh; after 100 ms the banner and carousel are requested.
		isRefresh = true;
		refreshCurFragmentDelay(100);
	}

	private View createTextView(ViewGroup root) {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.dd_layout_mainfind, root, false);
		mLinnerTopLayout = (LinearLayout) view.findViewById(R.id.layout_banner);
		mLinnerTopLayout.addView(viewTop);
		findLinearLayout = (DDListViewForScrollView) view
				.findViewById(R.id.find_LinearLayout);
		mNoDataLayout = (LinearLayout) view.findViewById(R.id.nodata_layout);
		mErrorTv = (TextView) view.findViewById(R.id.error_tv);
		footerLayout = view.findViewById(R.id.sixty_pull_layout);
		loadImg = (ImageView) view.findViewById(R.id.pull_to_load_footer_progressbar);
		downedTv = (TextView) view.findViewById(R.id.sixty_down_tv);
		return view;

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Swaps between the sort row and the filter row and flips the arrow icon; this needs an
		// expected job.
		case R.id.show_select_layout:// 显示隐藏
			if (hasExpectJob) {
				if (isMoreShow) {
					mShowStatusIv.setImageResource(R.drawable.img_show_selectsmaill);
					mSelectLayout.setVisibility(View.VISIBLE);
					mSelectMoreLayout.setVisibility(View.GONE);
				} else {
					mShowStatusIv.setImageResource(R.drawable.img_right_go);
					mSelectLayout.setVisibility(View.GONE);
					mSelectMoreLayout.setVisibility(View.VISIBLE);
				}
				isMoreShow = isMoreShow ? false : true;

			} else {
				showDialog(jobFinderQueryProfileMsg);
			}
			break;
		// Each sort tab maps to type 0, 1 or 2 normally and to 7, 8 or 9 in browse mode; for
		// example hot in browse mode gives 8, which requests jobs.php with order hottest.
		case R.id.tuijian_layout:// 推荐
			page = 0;
			if (hasExpectJob) {
				if (gygClicked) {
					recommendChange(tv_recommend, 7);
				} else {
					recommendChange(tv_recommend, 0);
				}
			} else {
				showDialog(jobFinderQueryProfileMsg);
			}
			break;
		case R.id.hot_layout:// 最热
			page = 0;
			if (hasExpectJob) {
				if (gygClicked) {
					recommendChange(tv_hot, 8);
				} else {
					recommendChange(tv_hot, 1);
				}
			} else {
				showDialog(jobFinderQueryProfileMsg);
			}
			break;
		case R.id.new_layout:// 最新
			page = 0;
			if (hasExpectJob) {
				if (gygClicked) {
					recommendChange(tv_new, 9);
				} else {
					recommendChange(tv_new, 2);
				}
			} else {
				showDialog(jobFinderQueryProfileMsg);
			}
			break;
		// selectIndex doubles as the tag of the sheet that comes back, which showSheetDialog maps
		// to list type 3, 4 or 5.
		case R.id.yuexin_layout:// 月薪
			if (gygClicked) {
				showToast("逛一逛下, 筛选功能还未实现, 敬请期待!");
			} else {
				selectIndex = 1;
				requestQueryForFilter("正在获取所有薪资···", selectIndex,
						getString(R.string.select_yuexin),
						"query_salary_for_filter.php");
			}
			break;
		case R.id.jingyan_layout:// 经验
			if (gygClicked) {
				showToast("逛一逛下, 筛选功能还未实现, 敬请期待!");
			} else {
				selectIndex = 3;
				requestQueryForFilter("正在获取工作经验···", selectIndex,
						getString(R.string.select_jingyan),
						"query_experience_for_filter_for_jobfinder.php");
			}
			break;
		case R.id.gongsi_layout:// 公司
			if (gygClicked) {
				showToast("逛一逛下, 筛选功能还未实现, 敬请期待!");
			} else {
				selectIndex = 6;
				requestQueryForFilter("正在获取公司规模···", selectIndex,
						getString(R.string.select_gsgm),
						"query_companysize_for_filter.php");
			}
			break;
		case R.id.top_right_layout: {// 搜索
			startActivity(new Intent(mActivity, DDCattleFindSearchActivity.class));
		}
			break;

		// close_tv and qiwang_tv belong to the job popup, which gets this fragment as its click
		// listener; closing switches to browse mode only if the title does not already read 逛一逛.
		case R.id.close_tv:
			jobFilterPop.dismiss();
			if (!"逛一逛".equals(mFindTv.getText().toString())) {
				gygClicked = true;
				getHttpType = 6;
				mFindTv.setText("逛一逛");
				clearSelectStatus();
				page = 0;
				isRefresh = true;
				netWorkRequests();
			}
			break;
		// Opens the expected-job screen for a complete profile, or when
		// handleJobFinderQueryProfile flagged a missing status or expected-job field.
		case R.id.qiwang_tv:
			jobFilterPop.dismiss();
			if (jobFinderQueryProfileOk) {
				startActivity(new Intent(mActivity, DDExpectJobActivity.class));
			} else {
				if (persionInfoError) {
					startActivity(new Intent(mActivity, DDExpectJobActivity.class));
				} else {
					showDialog(jobFinderQueryProfileMsg);
				}

			}
			break;

		// Tag 10 makes callback build the expected-job popup from the fresh profile.
		case R.id.find_layout:// 找个工作
			DDHttpUtils.postHttp("jobfinder_query_profile.php",
					new RequestParams(), 10, true, this);
			break;
		default:

			break;
		}
	}

	/**
	 * Fetches filter options from url, stores the raw answer with PreferencesUtils.saveApiData,
	 * wraps each "data" element as a DDVaule carrying tag, and shows them in a sheet titled title.
	 */
	private void requestQueryForFilter(String msg, final int tag, final String title,
			String url) {
		startProgressDialog(msg);
		DDHttpUtils.postHttp(url, new RequestParams(), 0,
				new IRequestCallback() {

					@Override
					public void callback(ResponseData data, int requestTag) {
						stopProgressDialog();
						if (data.isErrorCaught()) {
							showToast(data.getErrorMessage());
						} else {
							PreferencesUtils.saveApiData(data.getmApi(),
									data.getResult(), data.getmRequestParams()
											.toString());
							BaseJSONArray jsonArray = data.getJsonResult()
									.optBaseJSONArray("data");
							List<DDVaule> list = new ArrayList<DDVaule>();
							for (int i = 0; i < jsonArray.length(); i++) {
								list.add(new DDVaule(tag, jsonArray
										.getJSONObject(i)));
							}
							showSheetDialog(list, title, tag);
						}

					}
				});

	}

	ActionSheetDialog sheetDialog;

	/**
	 * A new sheet is only built when none is showing, so repeated taps do not stack sheets.
	 */
	public void showSheetDialog(final List<DDVaule> list, String title,
			final int tag) {
		if (sheetDialog == null || !sheetDialog.isShow()) {
			sheetDialog = new ActionSheetDialog(mActivity).builder()
					.setTitle(title).setCancelable(false)
					.setCanceledOnTouchOutside(false);
			sheetDialog.addSheetItem(list,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							switch (tag) {
							case 3:
								// The listener's which is used as one-based: which 1 selects list
								// element 0. The chosen id goes to filterId before recommendChange
								// reloads with that filter.
								filterId = list.get(which - 1).getId();
								recommendChange(tv_exp, 4);
								break;
							case 1:
								filterId = list.get(which - 1).getId();
								recommendChange(tv_salary, 3);
								break;
							case 6:
								filterId = list.get(which - 1).getId();
								recommendChange(tv_company, 5);
								break;
							}
						}
					});
			sheetDialog.show();
		}
	}

	/**
	 * Highlights v, resets paging and reloads page 0 for the given type; only the filter types 3
	 * to 5 also get the green arrow.
	 */
	public void recommendChange(TextView v, int type) {
		clearSelectStatus();
		if (type == 3 || type == 4 || type == 5) {
			ViewUtils.setDrawableRight(mActivity, v,
					R.drawable.img_green_bottom);
		}
		ViewUtils.setTextColor(mActivity, v, R.color.app_style);
		// After a resume or pull-down the spinner is skipped once, and the flag is then cleared so
		// later tab taps show it.
		if (!isOnResume) {
			startProgressDialog();
		}
		isOnResume = false;
		getHttpType = type;
		page = 0;
		isRefresh = true;
		netWorkRequests();
	}

	/**
	 * Grays all six tabs and puts the gray arrow back on the three filter tabs; onPause, pull-down
	 * and recommendChange call it.
	 */
	public void clearSelectStatus() {
		ViewUtils.setTextColor(mActivity, tv_recommend, R.color.dd_font_tip);
		ViewUtils.setTextColor(mActivity, tv_hot, R.color.dd_font_tip);
		ViewUtils.setTextColor(mActivity, tv_new, R.color.dd_font_tip);
		ViewUtils.setTextColor(mActivity, tv_salary, R.color.dd_font_tip);
		ViewUtils.setTextColor(mActivity, tv_exp, R.color.dd_font_tip);
		ViewUtils.setTextColor(mActivity, tv_company, R.color.dd_font_tip);
		ViewUtils.setDrawableRight(mActivity, tv_salary,
				R.drawable.img_gray_bottom);
		ViewUtils
				.setDrawableRight(mActivity, tv_exp, R.drawable.img_gray_bottom);
		ViewUtils.setDrawableRight(mActivity, tv_company,
				R.drawable.img_gray_bottom);
	}

	String showTitle = ""; // 点击职位弹窗上的期望名

	public void initPopupWindowView(
			final List<DDJobfinderQueryProfileDataExpectedJob> dataLists) {
		// In browse mode no job is preselected in the popup.
		if (gygClicked) {
			selectJobId = "";
		}
		// A second popup is not opened while one is showing.
		if (jobFilterPop == null || !jobFilterPop.isShowing()) {
			jobFilterPop = new JobFilterPop(mActivity, dataLists,
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Picking a job leaves browse mode; its category name is kept in
							// showTitle until the tag-11 response writes it to the title.
							gygClicked = false;
							jobFilterPop.dismiss();
							DDJobfinderQueryProfileDataExpectedJob ddExpectedjobs = dataLists
									.get(position);
							showTitle = ddExpectedjobs
									.getExpectjobcategory_name();
							getHttpData(ddExpectedjobs.getExpectjobid());
						}
					}, this, selectJobId);
			// The popup is placed right under mFindLayout: a top edge of 120 px on screen and a
			// measured height of 90 px give y = 210.
			int[] location = new int[2];
			mFindLayout.getLocationOnScreen(location);
			jobFilterPop.showAtLocation(mFindLayout, Gravity.TOP
					| Gravity.CENTER_HORIZONTAL, 0, mFindLayout
					.getMeasuredHeight() + location[1]);
		}
	}

	/**
	 * Tag 11: on success callback shows showTitle and fetches the profile again, which reloads the
	 * list for the new job.
	 */
	public void getHttpData(String expectjob_id) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("expectjob_id", expectjob_id);
		DDHttpUtils.postHttp("jobfinder_set_current_expectedjob.php",
				requestParams, 11, this);
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		// Every response, whatever its tag, ends a pending pull-down and updates its time label.
		mPullToRefreshScrollView.onPullDownRefreshComplete();
		mPullToRefreshScrollView.setLastUpdatedLabel(DDDateUtils
				.getRefreshDate());
		if (data.isErrorCaught()) {
			// Any failed request shows its message in the no-data layout and as a toast.
			isPrepared = true;
			// A failed next page is asked for again on the next bottom reach.
			if (tag == 0 && !isRefresh && page > 0) {
				page--;
				isLoad = true;
			}
			statusData(true, 1, data.getErrorMessage());
			showToast(data.getErrorMessage());
		} else {
			switch (tag) {
			case 0:// 所有数据
				isPrepared = false;

				BaseJSONObject baseJSONObject = data.getJsonResult()
						.optBaseJSONObject("data");
				BaseJSONArray baseJSONArray = baseJSONObject
						.optBaseJSONArray("jobs");

				// A refresh or page 0 replaces the list; later pages are appended to it.
				if (isRefresh || page == 0) {
					dataList.clear();
				}
				for (int i = 0; i < baseJSONArray.length(); i++) {
					dataList.add(new DDWorkPosition(baseJSONArray
							.getJSONObject(i)));
				}
				ddfindadapter.initData(dataList);
				if (dataList.size() > 0) {
					statusData(false, 1, "");
				} else {
					statusData(true, 0, "暂无数据");
				}
				// A missing hasNextPage counts as 0, so paging stops.
				int hasNextPage = baseJSONObject.optInt("hasNextPage", 0);
				isLoad = hasNextPage != 0;
				// The footer shows only when more pages exist and this answer was an appended
				// page; otherwise the no-more text appears after at least one appended page. For
				// example, page 2 with hasNextPage 0 gives isLoad false, isRefresh false and page
				// greater than 0, so downedTv is shown.
				if (isLoad && !isRefresh) {
					footerLayout.setVisibility(View.VISIBLE);
					downedTv.setVisibility(View.GONE);
				} else {
					if (isRefresh) {
						downedTv.setVisibility(View.GONE);
					} else if (page > 0) {
						downedTv.setVisibility(View.VISIBLE);
					} else {
						downedTv.setVisibility(View.GONE);
					}
					footerLayout.setVisibility(View.GONE);
					AnimationDrawable animationDrawable = (AnimationDrawable) loadImg
							.getBackground();
					animationDrawable.start();
				}
				isRefresh = false;
				break;
			case 1:// 获取banner
				// Only the first entry of "data" is used, appended to DDUtils.getImgUrl(); an
				// absent or empty array hides the image.
				BaseJSONObject jsonObject = data.getJsonResult();
				BaseJSONArray dataArray = jsonObject.optBaseJSONArray("data");
				if (dataArray != null && dataArray.length() > 0) {
					iv_topImg.setVisibility(View.VISIBLE);
					DDBanner banner = new DDBanner(String.valueOf(0),
							DDUtils.getImgUrl() + dataArray.getString(0));
					ImageLoaderUtil.displayImage(banner.getUrl(), iv_topImg);
				} else {
					iv_topImg.setVisibility(View.GONE);
				}
				break;
			case 2:// 获取滚动信息
				// Builds one line per message reading "<employer>发布了最新职位<title>", using the
				// category when the job title is empty; the header stays hidden when nothing
				// arrived.
				listMsg.clear();
				BaseJSONObject jsonObjects = data.getJsonResult();
				BaseJSONArray dataArrays = jsonObjects.optBaseJSONArray("data");
				int i;
				List<String> list = new ArrayList<String>();
				for (i = 0; i < dataArrays.length(); i++) {
					DDCattleFindMessage ddCattleFindMessage = new DDCattleFindMessage(
							dataArrays.getJSONObject(i));
					listMsg.add(ddCattleFindMessage);
					if (TextUtils.isEmpty(ddCattleFindMessage.getJobtitle())) {
						list.add(ddCattleFindMessage.getEmployername()
								+ "发布了最新职位"
								+ ddCattleFindMessage.getCategory());
					} else {
						list.add(ddCattleFindMessage.getEmployername()
								+ "发布了最新职位"
								+ ddCattleFindMessage.getJobtitle());
					}
				}
				String[] mutiString = new String[list.size()];
				for (i = 0; i < list.size(); i++) {
					mutiString[i] = list.get(i);
				}
				if (listMsg.size() > 0) {
					mShowMsgScrollText.setTextArray(mutiString, mActivity);
					mShowMsgLayout.setVisibility(View.VISIBLE);
				} else {
					mShowMsgLayout.setVisibility(View.GONE);
				}
				break;
			case 10:// 找工作
				String result = data.getResult();
				DDLog.i(TAG, result);
				Gson gson = new Gson();
				DDBaseBean baseBean = gson
						.fromJson(result, DDBaseBean.class);
				// Code 0 from the server only shows its message; otherwise the previous
				// expected-job list is dropped on refresh and the popup is built from the new one.
				if (baseBean.getCode() == 0) {
					DDUtils.showToast(baseBean.getMsg());
				} else {
					DDJobfinderQueryProfile jobfinderQueryProfile = gson
							.fromJson(result, DDJobfinderQueryProfile.class);
					DDJobfinderQueryProfileData jobfinderQueryProfileData = jobfinderQueryProfile
							.getData();
					if (isRefresh && dataListqiwang != null) {
						dataListqiwang.clear();
					}
					dataListqiwang = jobfinderQueryProfileData
							.getExpectedjobs();
					initPopupWindowView(dataListqiwang);
				}
				break;
			// After the expected job is set, the list goes back to the recommend type and the
			// profile is fetched again.
			case 11:// 选择职位
				mFindTv.setText(showTitle);
				isRefresh = true;
				page = 0;
				getHttpType = 0;
				requestJobFinderQueryProfile();
				break;
			case 13:// 找工作
				handleJobFinderQueryProfile(data);
				break;
			default:

				break;
			}
		}
	}
	
	/**
	 * Shows the spinner and requests the carousel (tag 2) and banner (tag 1) after uptime ms on
	 * mHandler.
	 */
	public void refreshCurFragmentDelay(long uptime){
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startProgressDialog();
				getMessageShow();
				getBannerData();
			}
		}, uptime);
	}

	/**
	 * Code 0 always shows the fixed no-jobs text and ignores msg; any other code shows msg. A
	 * non-error call hides the layout.
	 */
	public void statusData(boolean isError, int code, String msg) {
		if (isError) {
			switch (code) {
			case 0:
				mErrorTv.setText("暂无boss发布职位信息");
				mNoDataLayout.setVisibility(View.VISIBLE);
				break;

			default:
				mErrorTv.setText(msg);
				mNoDataLayout.setVisibility(View.VISIBLE);
				break;
			}
		} else {
			mNoDataLayout.setVisibility(View.GONE);
		}
	}

	public void getBannerData() {
		DDHttpUtils.postHttp("query_ads_jobfinders.php",
				new RequestParams(), 1, this);
	}

	public void getMessageShow() {
		DDHttpUtils.postHttp(
				"jobfinder_query_carousel_latest_jobs.php",
				new RequestParams(), 2, this);
	}

	/**
	 * Every list request uses tag 0 and sends page as a string; offline, the spinner and pull are
	 * stopped and the no-network text is shown instead.
	 */
	public void netWorkRequests() {
		if (!DDUtils.isNetworkAvailable(true)) {
			stopProgressDialog();
			mPullToRefreshScrollView.onPullDownRefreshComplete();
			mPullToRefreshScrollView.setLastUpdatedLabel(DDDateUtils
					.getRefreshDate());
			statusData(true, 1, getString(R.string.no_available_network));
		} else {
			RequestParams params = new RequestParams();
			params.put("page", String.valueOf(page));
			switch (getHttpType) {
			case 0:// 推荐
				DDHttpUtils.postHttp(
						"jobfinder_discover_jobs_match.php", params, 0, this);
				break;
			case 1:// 最热
				requestJobFinderDiscoverJobsOrderByOrder(params, "hottest");
				break;
			case 2:// 最新
				requestJobFinderDiscoverJobsOrderByOrder(params, "latest");
				break;
			case 3:// 薪资
				requestJobFinderDiscoverJobsFilterByType(params, "salary");
				break;
			case 4:// 工作经验
				requestJobFinderDiscoverJobsFilterByType(params, "experience");
				break;
			case 5:// 公司
				requestJobFinderDiscoverJobsFilterByType(params, "size");
				break;
			// Types 6 and 7 send the same request; 8 and 9 add an order parameter to the GET
			// request.
			case 6:// 逛一逛
				requestJobs(params);
				break;
			case 7:// 推荐
				requestJobs(params);
				break;
			case 8:// 最热
				params.put("order", "hottest");
				requestJobs(params);
				break;
			case 9:// 最新
				params.put("order", "latest");
				requestJobs(params);
				break;
			}
		}
	}

	public void requestJobs(RequestParams params) {
		DDHttpUtils.getHttp("jobs.php", params, 0, this);
	}

	/**
	 * Adds "order" (hottest or latest) to params for the ordered discover endpoint.
	 */
	public void requestJobFinderDiscoverJobsOrderByOrder(
			RequestParams params,String order) {
		params.put("order", order);
		DDHttpUtils.postHttp("jobfinder_discover_jobs_order.php",
				params, 0, this);
	}

	/**
	 * Sends the kind in "filtertype" and the id chosen in the sheet in "filterid".
	 */
	public void requestJobFinderDiscoverJobsFilterByType(
			RequestParams params,String type) {
		params.put("filtertype", type);
		params.put("filterid", filterId);
		DDHttpUtils.postHttp(
				"jobfinder_discover_jobs_filter.php", params, 0, this);
	}

	/**
	 * Replaces the expected-job list with an empty one before fetching; the answer comes back as
	 * tag 13.
	 */
	private void requestJobFinderQueryProfile() {
		dataListqiwang = new ArrayList<DDJobfinderQueryProfileDataExpectedJob>();
		RequestParams params = new RequestParams();
		DDHttpUtils.postHttp("jobfinder_query_profile.php", params, 13, true,
				this);
	}

	// 根据求职者资料决定请求方式和提示信息
	public void handleJobFinderQueryProfile(ResponseData responseData) {
		// Code 0 only shows the server message and leaves every flag as it was.
		String result = responseData.getResult();
		DDLog.i(TAG, result);
		Gson gson = new Gson();
		DDBaseBean baseBean = gson.fromJson(result, DDBaseBean.class);
		if (baseBean.getCode() == 0) {
			DDUtils.showToast(baseBean.getMsg());
		} else {
			DDJobfinderQueryProfile jobfinderQueryProfile = gson.fromJson(
					result, DDJobfinderQueryProfile.class);
			DDJobfinderQueryProfileData jobfinderQueryProfileData = jobfinderQueryProfile
					.getData();
			// The list request is issued here, before the field checks, so it already sees the new
			// hasExpectJob.
			hasExpectJob = !DDStringUtils.isNull(jobfinderQueryProfileData
					.getExpectjobid());
			netWorkRequestsByExpectJob();
			// Checks the fields in a fixed order and keeps a message for the first empty one only;
			// for example, an empty name with all earlier fields filled gives "请先填写姓名".
			if (DDStringUtils.isNull(jobfinderQueryProfileData.getUserid())) {
				jobFinderQueryProfileMsg = "请先填写用户id";
			} else if (DDStringUtils.isNull(jobfinderQueryProfileData
					.getExperience())) {
				jobFinderQueryProfileMsg = "请先填写工作年限";
			} else if (DDStringUtils.isNull(jobfinderQueryProfileData.getEdu())) {
				jobFinderQueryProfileMsg = "请先填写教育经历";
			} else if (DDStringUtils.isNull(jobfinderQueryProfileData.getLogo())) {
				jobFinderQueryProfileMsg = "请先设置头像";
			} else if (DDStringUtils.isNull(jobfinderQueryProfileData.getName())) {
				jobFinderQueryProfileMsg = "请先填写姓名";
			} else if (DDStringUtils.isNull(jobfinderQueryProfileData.getSex())) {
				jobFinderQueryProfileMsg = "请先填写性别";
			} else if (DDStringUtils.isNull(jobfinderQueryProfileData
					.getWeixin())) {
				jobFinderQueryProfileMsg = "请先填写微信";
			} else if (DDStringUtils.isNull(jobfinderQueryProfileData
					.getStatus())) {
				// persionInfoError is set only for a missing status, expected job category,
				// expected salary or expected city; it lets qiwang_tv open the expected-job
				// screen.
				jobFinderQueryProfileMsg = "请先填写当前求职状态";
				persionInfoError = true;
			} else if (DDStringUtils.isNull(jobfinderQueryProfileData
					.getMystrengthstext())) {
				jobFinderQueryProfileMsg = "请先填写我的亮点";
			} else if (DDStringUtils.isNull(jobfinderQueryProfileData
					.getExpectjobcategory())) {
				jobFinderQueryProfileMsg = "请先填写当前期望工作";
				persionInfoError = true;
				mFindTv.setText("逛一逛");
			} else {
				// These assignments run after the list request above was issued, so they shape
				// later requests such as paging and pull-down.
				if (gygClicked) {
					getHttpType = 6;
					mFindTv.setText("逛一逛");
				} else {
					getHttpType = 0;
					mFindTv.setText(jobfinderQueryProfileData
							.getExpectjobcategory());
				}
				if (DDStringUtils.isNull(jobfinderQueryProfileData
						.getExpectsalary())) {
					jobFinderQueryProfileMsg = "请先填写当前期望工作薪资";
					persionInfoError = true;
				} else if (DDStringUtils.isNull(jobfinderQueryProfileData
						.getExpectcity())) {
					jobFinderQueryProfileMsg = "请先填写当前期望工作城市";
					persionInfoError = true;
				} else {
					// Only when every field is filled is the profile marked complete and the
					// current expected job preselected in the popup.
					dataListqiwang = jobfinderQueryProfileData
							.getExpectedjobs();
					selectJobId = jobfinderQueryProfileData.getExpectjobid();
					jobFinderQueryProfileOk = true;
				}
			}
		}
	}

	/**
	 * With an expected job and no browse mode, only types 0 to 2 are reissued with their tab
	 * highlighted; for example, type 1 highlights hot and requests the hottest order. Without an
	 * expected job, or in browse mode, type 6 is used.
	 */
	public void netWorkRequestsByExpectJob() {
		if (hasExpectJob && !gygClicked) {
			switch (getHttpType) {
			case 0:// 推荐
				recommendChange(tv_recommend, getHttpType);
				break;
			case 1:// 最热
				recommendChange(tv_hot, getHttpType);
				break;
			case 2:// 最新
				recommendChange(tv_new, getHttpType);
				break;
			default:
				break;
			}
		} else {
			getHttpType = 6;
			netWorkRequests();
		}
	}

	/**
	 * One reminder dialog is built on first use and reused; each call only changes its title.
	 */
	private void showDialog(String title) {
		if (remindDialog == null) {
			remindDialog = new DialogRemind(getActivity(),
					new DialogBtnClickListener() {
						@Override
						public void leftOnClick(View v) {
							((DDMainActivity) getActivity()).selectTab(3);
						}

						@Override
						public void rightOnClick(View v) {
						}
					});
			// The left button makes the host DDMainActivity select tab 3, and the right button has
			// no handler code of its own.
			remindDialog.setLeftBtnText("去完善信息");
			remindDialog.setRightBtnText("取消");
			remindDialog.enableLeftBtn(true);
		}
		remindDialog.setTitle(title);
		remindDialog.show();
	}

}
