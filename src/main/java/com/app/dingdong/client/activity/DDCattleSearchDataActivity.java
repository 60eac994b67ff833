/*
 * Shows paged job search results for a search text passed in the intent and an optional
 * third-level category handed over through the transfer cache. initView sets up the
 * pull-to-refresh list and sends the first request. Pull-down resets to page 0 and flags a
 * refresh, while pull-up moves to the next page. netWorkRequests posts the page, search text and
 * category id. callback either rolls back the page on error or parses the jobs array, replacing
 * rows on refresh and appending them otherwise, and the server's hasNextPage flag decides whether
 * scroll loading stays on.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDFindAdapter;
import com.app.dingdong.client.bean.DDAllJobType3;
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

public class DDCattleSearchDataActivity extends BaseActivity implements DDFindAdapter.DDOnClickSelectItemListener {
    private PullToRefreshListView mPullToRefreshListView = null;
    private ListView mListView = null;
    private DDFindAdapter ddworkpositionadapter = null;
    private TextView mErrorTv = null;
    /**
     * Zero-based page index sent with each request; pull-down sets it to 0 and pull-up increments
     * it before the request is sent.
     */
    private int page = 0;
    private ArrayList<DDWorkPosition> dataList = null;
    /**
     * True only while a pull-down request is pending; it tells callback to clear dataList before
     * adding rows, and callback sets it back to false after each successful response.
     */
    private boolean isRefresh = false;
    protected boolean isPrepared = true;
    private String searchStr = ""; // 搜索内容
    private DDAllJobType3 ddalljobtype3 = null; // 分类列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_cattlesearchdata);
        if (getIntent().hasExtra("intent_ddcattlesearchdata_str"))
            searchStr = getIntent().getExtras().getString("intent_ddcattlesearchdata_str");
        // The category is read from the transfer cache and removed at once, so it is used only
        // once. When it is absent, the title shows only the search text and no categoryid is sent.
        ddalljobtype3 = (DDAllJobType3) DDUtils.getTransferCache("intent_ddcattlesearchdata_obj");
        DDUtils.removeTransferCache("intent_ddcattlesearchdata_obj");
        initView();
    }

    public void initView() {
        getTopView();
        if (ddalljobtype3 != null)
            mCenter.setText(searchStr + "\t/\t" + ddalljobtype3.getLevel3_name());
        else
            mCenter.setText(searchStr);
        mErrorTv = (TextView) findViewById(R.id.error_tv);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
        // Only pull-down refresh is on at start; callback turns scroll loading on later when the
        // server reports another page.
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mPullToRefreshListView.setScrollLoadEnabled(false);
        mPullToRefreshListView.setHasMoreData(false);
        mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
        mPullToRefreshListView.setVerticalScrollBarEnabled(true);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the pull indicator is just closed, and page and isRefresh stay
                // unchanged.
                if (!DDUtils.isNetworkAvailable()) {
                    setListPullGone(mPullToRefreshListView);
                    return;
                }
                isRefresh = true;
                page = 0;
                netWorkRequests();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!DDUtils.isNetworkAvailable()) {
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
        dataList = new ArrayList<DDWorkPosition>();
        ddworkpositionadapter = new DDFindAdapter(this, dataList);
        mListView.setAdapter(ddworkpositionadapter);
        ddworkpositionadapter.setDDOnClickSelectItemListener(this);
        // The first load uses page 0 with isRefresh false, so its rows are appended to the empty
        // list.
        netWorkRequests();
    }

    /** 请求 */
    public void netWorkRequests() {
        // When offline, the message is shown in the error view and nothing is sent. Request tag 0
        // is the value callback switches on.
        if (!DDUtils.isNetworkAvailable(true)) {
            setListPullGone(mPullToRefreshListView);
            statusData(true, getString(R.string.no_available_network));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(page));
        params.put("search", searchStr);
        if (ddalljobtype3 != null)
            params.put("categoryid", ddalljobtype3.getLevel3_id());
        DDHttpUtils.postHttp("jobfinder_discover_jobs_search.php", params, 0, this);
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // The pull indicator is closed on every response, whether it succeeded or failed.
        setListPullGone(mPullToRefreshListView);
        if (data.isErrorCaught()) {
            // Example: after page 1 has loaded, a pull-up sets page to 2; if that request fails,
            // page goes back to 1. A failed refresh leaves page at 0.
            if (!isRefresh && page > 0) {
                page--;
            }
            isPrepared = true;
            statusData(true, data.getErrorMessage());
            showToast(data.getErrorMessage());
            return;
        }
        switch (tag) {
            case 0:
                isPrepared = false;
                BaseJSONObject baseJSONObject = data.getJsonResult().optBaseJSONObject("data");
                BaseJSONArray baseJSONArray = baseJSONObject.optBaseJSONArray("jobs");
                // On refresh the old rows are dropped; on the first load or a next page the new
                // jobs are added after the existing ones.
                if (isRefresh)
                    dataList.clear();
                for (int i = 0; i < baseJSONArray.length(); i++)
                    dataList.add(new DDWorkPosition(baseJSONArray.getJSONObject(i)));
                ddworkpositionadapter.initData(dataList);
                // The empty-state message depends on the whole list, not on this page, so an empty
                // next page keeps earlier rows visible.
                if (dataList.size() > 0)
                    statusData(false, "");
                else
                    statusData(true, "暂无数据");
                // A missing hasNextPage counts as 0. Any non-zero value turns on both scroll
                // loading and the more-data state, and 0 turns both off.
                int hasNextPage = baseJSONObject.optInt("hasNextPage", 0);
                mPullToRefreshListView.setScrollLoadEnabled(hasNextPage != 0 ? true : false);
                mPullToRefreshListView.setHasMoreData(hasNextPage != 0 ? true : false);
                isRefresh = false;
                break;
        }
    }

    @Override
    public void onClickItem(int position) {
        Intent intent = new Intent(DDCattleSearchDataActivity.this, DDFindTouristJobInfoActivity.class);
        // The chosen job reaches the detail screen through the transfer cache under
        // intent_jobinfo, not as an intent extra.
        DDUtils.saveTransferCache("intent_jobinfo", dataList.get(position));
        startActivity(intent);
    }

    @Override
    public void onLongClickItem(int position) {}

    /** 设置状态（显示或隐藏错误提示） */
    public void statusData(boolean isError, String msg) {
        // An error shows msg in the error text; success only hides the view and leaves the old
        // text in place.
        if (isError) {
            mErrorTv.setVisibility(View.VISIBLE);
            mErrorTv.setText(msg);
        } else {
            mErrorTv.setVisibility(View.GONE);
        }
    }
}
