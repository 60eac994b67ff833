/*
 * Shows one tab of candidate listings for an employer, with the tab chosen by the page index given
 * to newInstance. refreshPage decides whether the rows already held are still valid and fetches
 * the ad banner into DDApplication if none is cached. loadFinderData then picks the endpoint for
 * the tab. Both requests return through callback, told apart by action code 1 for the banner and 0
 * for the list. pageData is the zero-based page number shared by the pull listeners,
 * loadFinderData and callback: page 0 replaces the list and puts the banner row first, and later
 * pages append to it.
 */
package com.app.dingdong.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDTouristCattleAdapter;
import com.app.dingdong.client.application.DDApplication;
import com.app.dingdong.client.bean.DDBanner;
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
 * Description : 找牛人 列表 界面
 */
public class DDMainBossFindNewItemFragment extends BaseFragment {
	
	/*列表数据*/
	private ListView mListView;
	/**
	 * Adapter over dataList; callback hands the same list back through initData after each change
	 * so the view shows the new rows.
	 */
	private DDTouristCattleAdapter ddtouristcattleadapter;
	private ArrayList<DDTouristCattle> dataList = null;
	private PullToRefreshListView mPullToRefreshListView;
	
	/**
	 * Tab number read from the arguments and later overwritten by refreshPage: 0 to 2 are sorted
	 * lists, 3 to 5 are filters that need refreshArg, 6 and 7 use a GET request, and any other
	 * value sends no request.
	 */
	private int pageIndex = 0;  
	/**
	 * Zero-based page sent as the "page" parameter; callback clears the list only when this is 0,
	 * so any other value appends.
	 */
	private int pageData = 0;
	/**
	 * Filter id last given to refreshPage; together with currentJobId and pageIndex it decides
	 * whether the held rows are discarded.
	 */
	private String refreshArg = "";
	String currentJobId = "";
	
	/**
	 * Stores the tab number under "intent_indexpage", which initView reads back with
	 * getArguments().getInt. A fragment built with the bare constructor would have null arguments
	 * and fail there.
	 */
	public static DDMainBossFindNewItemFragment newInstance(int page) {
		Bundle args = new Bundle();
		args.putInt("intent_indexpage", page);
		DDMainBossFindNewItemFragment pageFragment = new DDMainBossFindNewItemFragment();
		pageFragment.setArguments(args);
		return pageFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View localView = inflater.inflate(R.layout.dd_fragment_findnewitem, null);
		this.initView(localView);
		return localView;
	}

	/**
	 * 初始化界面
	 */
	public void initView(View view) {
		pageIndex = getArguments().getInt("intent_indexpage");
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.mlistview);
		// Only pull-down starts out enabled; scroll loading is switched on later by callback when
		// the server reports another page.
		mPullToRefreshListView.setPullLoadEnabled(false);// 上拉
		mPullToRefreshListView.setPullRefreshEnabled(true);// 下拉
		mPullToRefreshListView.setScrollLoadEnabled(false);// 滚动到底部自动加载更多
		mPullToRefreshListView.setHasMoreData(false);// 有更多数据
		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());// 最后更新的时间
		mPullToRefreshListView.setVerticalScrollBarEnabled(true);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

						if (!DDUtils.isNetworkAvailable()) {
							// Without a network the pull indicator is closed and no request is
							// sent, so pageData keeps its value.
							setListPullGone(mPullToRefreshListView);
							return;
						}

						// Pull-down restarts at page 0, so callback clears the list and rebuilds
						// it with the banner first.
						pageData = 0;
						loadFinderData();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						if (!DDUtils.isNetworkAvailable()) {
							setListPullGone(mPullToRefreshListView);
							return;
						}
						// Asks for the next page; callback appends the result because pageData is
						// no longer 0.
						pageData = pageData + 1;
						loadFinderData();
					}
				});

		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);

		dataList = new ArrayList<DDTouristCattle>();
		ddtouristcattleadapter = new DDTouristCattleAdapter(mActivity, dataList);
		ddtouristcattleadapter.setDDOnClickSelectItemListener(selectItemListener);
		mListView.setAdapter(ddtouristcattleadapter);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isVisible() stays false until the fragment's view exists, so it is checked before
		// mPullToRefreshListView is read. Only tabs 0 to 2 refresh themselves on becoming visible,
		// and always with an empty argument.
		if (isVisibleToUser && isVisible() && mPullToRefreshListView.getVisibility() == View.VISIBLE && pageIndex < 3) {
			refreshPage("", pageIndex);
		}
	}

	@Override
	public void refreshPage(String arg, int pageIndex) {
		super.refreshPage(arg, pageIndex);
		// A different job id, filter argument or tab makes the held rows stale, so they are
		// dropped and paging restarts at 0; when all three match, the rows are kept.
		if (!currentJobId.equals(PreferencesUtils.getJobId()) || !refreshArg.equals(arg) || this.pageIndex != pageIndex) {
			if (dataList != null) {
				dataList.clear();
			}
			pageData = 0;
		}
		this.pageIndex = pageIndex;
		refreshArg = arg;
		currentJobId = PreferencesUtils.getJobId();

		if (!DDUtils.isNetworkAvailable(true)) {
			stopProgressDialog();
			setListPullGone(mPullToRefreshListView);
			return;
		}
		// With no banner cached, only the ad request is sent here; a successful reply to it then
		// calls loadFinderData, so the list request follows the banner request.
		if (DDApplication.getInstance().getDdBanner() == null) { 
			DDHttpUtils.postHttp("query_ads_employers.php", new RequestParams(), 1, this);
		} else {
			// With a banner cached, the list is requested only when no rows are held, so returning
			// to an unchanged tab reuses its rows without a request.
			if (dataList == null || dataList.size() == 0) {
				loadFinderData();
			}
		}
	}

	/** 加载列表数据 **/
	protected void loadFinderData() {

		RequestParams mRequestParams = new RequestParams();
		// page, mobile and job_id go with every list request; the switch below adds the fields for
		// each tab.
		mRequestParams.put("page", String.valueOf(pageData));
		mRequestParams.put("mobile", PreferencesUtils.getMobilePhone());
		mRequestParams.put("job_id", PreferencesUtils.getJobId());

		switch (pageIndex) {
			case 0: // 系统推荐
				DDHttpUtils.postHttp("employer_discover_jobfinders_match.php", mRequestParams, 0, this);
				break;
			case 1: // 按热度排序
				mRequestParams.put("order", "hottest");
				DDHttpUtils.postHttp("employer_discover_jobfinders_order.php", mRequestParams, 0, this);
				break;
			case 2: // 按最新排序
				mRequestParams.put("order", "latest");
				DDHttpUtils.postHttp("employer_discover_jobfinders_order.php", mRequestParams, 0, this);
				break;
			case 3: // 薪资
			case 4: // 工作年限
			case 5: // 学历
				// A filter tab with no filter id empties the list and shows it without contacting
				// the server.
				if ("".equals(refreshArg)) {
					dataList.clear();
					ddtouristcattleadapter.initData(dataList);
					break;
				}
				if (pageIndex == 3) {
					mRequestParams.put("filtertype", "salary");
				} else if (pageIndex == 4) {
					mRequestParams.put("filtertype", "experience");
				} else if (pageIndex == 5) {
					mRequestParams.put("filtertype", "edu");
				}
				mRequestParams.put("filterid", refreshArg);
				DDHttpUtils.postHttp("employer_discover_jobfinders_filter.php", mRequestParams, 0, this);
				break;
			case 6:
			case 7:
				mRequestParams.put("order", "hottest");
				// Tabs 6 and 7 are the only ones fetched with GET, and both use the hottest order.
				DDHttpUtils.getHttp("jobfinders.php", mRequestParams, 0, this);
				break;
			default:
				break;
		}
	}

	DDTouristCattleAdapter.DDOnClickSelectItemListener selectItemListener = new DDTouristCattleAdapter.DDOnClickSelectItemListener() {

		@Override
		public void onLongClickItem(int pos) {

		}

		@Override
		public void onClickItem(int pos) {

		}
	};

	// 返回数据
	@Override
	public void callback(ResponseData ajaxData, final int nAction) {
		super.callback(ajaxData, nAction);
		if (ajaxData.isErrorCaught()) {// 显示失败原因
			showToast(ajaxData.getErrorMessage());
			return;
		}
		switch (nAction) {
			case 1: // 广告
				// Only the first image of the ad array is used, prefixed with the image base URL.
				// With an empty or absent array nothing is cached, but the list is still loaded.
				BaseJSONArray baseJSONArray = ajaxData.getJsonResult().optBaseJSONArray("data");
				if (baseJSONArray != null && baseJSONArray.length() > 0) {
					DDBanner mBanner = new DDBanner(String.valueOf(0), DDUtils.getImgUrl() + baseJSONArray.getString(0));
					DDApplication.getInstance().setDdBanner(mBanner);
				}
				loadFinderData();
				break;
			case 0: // 列表数据
				// A first page replaces the list and, if a banner is cached, puts it in as the
				// first row. For example, a banner plus 10 candidates gives 11 rows, with the
				// banner at index 0.
				if (pageData == 0) {
					dataList.clear();
					DDBanner mBanner = DDApplication.getInstance().getDdBanner();
					if (mBanner != null) {
						DDTouristCattle ddTouristCattle = new DDTouristCattle();
						ddTouristCattle.setBannerID(mBanner.getId());
						ddTouristCattle.setBannerUrl(mBanner.getUrl());
						dataList.add(ddTouristCattle);
					}
				}
				setListPullGone(mPullToRefreshListView);
				BaseJSONObject baseJSONObject = ajaxData.getJsonResult().optBaseJSONObject("data");
				// Without a data object the list shows what it already holds (at most the banner
				// row on page 0) and further loading is turned off.
				if (baseJSONObject == null) {
					ddtouristcattleadapter.initData(dataList);
					mPullToRefreshListView.setScrollLoadEnabled(false);
					mPullToRefreshListView.setHasMoreData(false);
					break;
				}
				BaseJSONArray baseJSONArrays = baseJSONObject.optBaseJSONArray("jobfinders");
				for (int i = 0; baseJSONArrays != null && i < baseJSONArrays.length(); i++) {
					DDTouristCattle mCatItem = new DDTouristCattle(baseJSONArrays.getJSONObject(i));
					dataList.add(mCatItem);
				}
				ddtouristcattleadapter.initData(dataList); // 初始化数据
				// A missing hasNextPage counts as 0. Any non-zero value turns scroll loading on
				// and marks that more data exists.
				int hasNextPage = baseJSONObject.optInt("hasNextPage", 0);
				mPullToRefreshListView.setScrollLoadEnabled(0 == hasNextPage ? false : true); // 设置是否可滚动加载
				mPullToRefreshListView.setHasMoreData(0 == hasNextPage ? false : true); // 设置是否还有更多数据
				break;
			default:
				break;
		}
	}

}
