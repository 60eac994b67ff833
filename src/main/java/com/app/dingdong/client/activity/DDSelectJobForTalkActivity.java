/*
 * Shows the signed-in employer's job postings page by page, so that one can be picked to open a
 * private chat with a job seeker passed in through the transfer cache under intent_niureninfo.
 * Pull-down reloads page 0 and replaces the list, while scrolling to the bottom asks for the next
 * page and appends it. Both go through netWorkRequests and come back in callback with tag 10. The
 * page counter, the isRefresh flag and dataList are shared between the pull listeners and
 * callback, and the server's hasNextPage field decides whether scroll loading stays on. Picking a
 * job stores the seeker, the job and the seeker's chat identity locally before the chat opens.
 */
package com.app.dingdong.client.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDSelectJobForTalkAdapter;
import com.app.dingdong.client.bean.DDEmployerJobs;
import com.app.dingdong.client.bean.DDTouristCattle;
import com.app.dingdong.client.bean.DDUserInfoIM;
import com.app.dingdong.client.bean.DDWorkPosition;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.dingdong.im.app.DemoContext;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshListView;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class DDSelectJobForTalkActivity extends BaseActivity implements DDSelectJobForTalkAdapter.OnSelectJobListenter {

    private ListView mListView;
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Job seeker read from the transfer cache in onCreate; the cache entry is removed right after
     * reading.
     */
    private DDTouristCattle ddtouristcattle = null;
    private DDSelectJobForTalkAdapter adapter = null;
    private LinearLayout mNoDataLayout = null;
    private TextView mErrorTv = null;

    /**
     * Zero-based page index sent with every request; pull-down resets it to 0 and pull-up
     * increments it.
     */
    private int page = 0;
    private ArrayList<DDEmployerJobs> dataList = null;
    /**
     * Set by pull-down and cleared after a successful reply or by a pull-up; callback uses it to
     * decide between replacing and appending rows.
     */
    private boolean isRefresh = false;
    protected boolean isPrepared = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_selectniurenjob);
        ddtouristcattle = (DDTouristCattle) DDUtils.getTransferCache("intent_niureninfo");
        if (ddtouristcattle == null) {
            finish();
        }
        DDUtils.removeTransferCache("intent_niureninfo");
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText("选择职位");
        mNoDataLayout = (LinearLayout) findViewById(R.id.nodata_layout);
        mErrorTv = (TextView) findViewById(R.id.error_tv);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mPullToRefreshListView.setScrollLoadEnabled(true);
        // No more data is assumed until the first reply's hasNextPage says otherwise.
        mPullToRefreshListView.setHasMoreData(false);
        mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
        mPullToRefreshListView.setVerticalScrollBarEnabled(true);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without network the pull indicator is only dismissed, and page is left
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
                // Incremented before the request; callback steps it back if the request fails.
                page++;
                netWorkRequests();
            }

        });
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        dataList = new ArrayList<DDEmployerJobs>();
        adapter = new DDSelectJobForTalkAdapter(this, dataList);
        adapter.setOnSelectJobListenter(this);
        mListView.setAdapter(adapter);

        // The first load uses page 0 with isRefresh false, which appends into the still empty
        // dataList.
        startProgressDialog();
        netWorkRequests();
    }

    public void netWorkRequests() {
        // Unlike the pull listeners, this path also reports the missing network through statusData
        // with code 1, which keeps the list visible.
        if (!DDUtils.isNetworkAvailable( true)) {
            setListPullGone(mPullToRefreshListView);
            statusData(true, 1, getString(R.string.no_available_network));
            return;
        }
        RequestParams requestParams = new RequestParams();
        // Jobs are queried for the current user's id; the seeker's id is not sent.
        requestParams.put("employer_id", PreferencesUtils.getUserId());
        requestParams.put("page", String.valueOf(page));
        DDHttpUtils.getHttp("jobfinder_query_employerjobs.php", requestParams, 10, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // The pull indicator is dismissed for failures and successes alike.
        setListPullGone(mPullToRefreshListView);
        if (data.isErrorCaught()) {
            // A failed next page is asked for again on the next pull-up.
            if (!isRefresh && page > 0) {
                page--;
            }
            showToast(data.getErrorMessage());
            return;
        }
        switch (tag) {
            case 10:
                isPrepared = false;
                BaseJSONObject baseJSONObject = data.getJsonResult().optBaseJSONObject("data");
                BaseJSONArray baseJSONArray = baseJSONObject.optBaseJSONArray("jobs");
                // A pull-down reply replaces the list; a scroll-load reply is appended after the
                // rows already shown.
                if (isRefresh) {
                    dataList.clear();
                }
                for (int i = 0; i < baseJSONArray.length(); i++)
                    dataList.add(new DDEmployerJobs(baseJSONArray.getJSONObject(i)));
                adapter.initData(dataList);
                if (dataList.size() > 0) {
                    statusData(false, 1, "");
                } else {
                    // Code 0 shows the empty-state layout with a fixed text, so this message
                    // string is not displayed.
                    statusData(true, 0, "暂无数据");
                }

                // A missing hasNextPage counts as 0: for example 1 keeps scroll loading on, while
                // 0 turns it off and marks the list as complete.
                int hasNextPage = baseJSONObject.optInt("hasNextPage", 0);
                mPullToRefreshListView.setScrollLoadEnabled(!(hasNextPage == 0));
                mPullToRefreshListView.setHasMoreData(!(hasNextPage == 0));
                isRefresh = false;
                break;

            default:
                break;
        }
    }

    /**
     * Selected ok
     */
    @Override
    public void selectJob(int position) {
        // Without a RongIM instance nothing is stored and no chat opens.
        if (RongIM.getInstance() == null) {
            return;
        }
        DDUtils.insertDDTouristCattle(ddtouristcattle);
        final DDEmployerJobs ddEmployerJobs=dataList.get(position);
        if (ddEmployerJobs != null) {
            // Chat id of the seeker: a seeker userid of 42 becomes 42_jobfinder, and the same id
            // keys the job record, both stored user infos and the chat.
            String userid = ddtouristcattle.getUserid() + "_jobfinder";
            ddEmployerJobs.setUserid (ddEmployerJobs.getUserid());
            // 这里默认会把数据全部加入数据库
            DDWorkPosition ddworkposition = new DDWorkPosition();
            ddworkposition.setJobid(ddEmployerJobs.getJobid());
            ddworkposition.setUserid(userid);
            ddworkposition.setSalary(ddEmployerJobs.getSalary());
            ddworkposition.setJobtitle(ddEmployerJobs.getJobtitle());
            ddworkposition.setCity(ddEmployerJobs.getCity());
            ddworkposition.setExperience( ddEmployerJobs.getExperience());
            ddworkposition.setEdu(ddEmployerJobs.getEdu());
            ddworkposition.setLogo(ddEmployerJobs.getLogo());
            ddworkposition.setEmployername( ddEmployerJobs.getEmployername());
            ddworkposition.setPosition( ddEmployerJobs.getPosition());
            ddworkposition.setCompanyfullname(ddEmployerJobs.getCompanyfullname());
            // The job is stored under the seeker's chat id, pairing the conversation with the
            // chosen posting.
            DDUtils.insertDDGouTongJob(ddworkposition);
            // The avatar URL is the logo base URL from DDUtils with the seeker's logo path
            // appended; it is stored twice, in the app's user table and as a RongIM UserInfo in
            // DemoContext.
            DDUtils.insertDDUserInfo(new DDUserInfoIM(userid, ddtouristcattle.getName(),
                    DDUtils.getLogoImgUrl() + ddtouristcattle.getLogo()));
            UserInfo info = new UserInfo(userid, ddtouristcattle.getName(),
                    Uri.parse(DDUtils.getLogoImgUrl() + ddtouristcattle.getLogo()));
            DemoContext.getInstance().insertOrReplaceUserInfo(info, "1");
            RongIM.getInstance().startPrivateChat(this, userid, ddtouristcattle.getName());

        }
    }

    /**
     * Code 0 means an empty result and shows the no-data layout in place of the list; any other
     * code keeps the list visible and only sets the error text.
     */
    public void statusData(boolean isError, int code, String msg) {
        if (isError) {
            switch (code) {
                case 0:
                    mErrorTv.setText("暂无boss发布职位信息");
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    break;
                default:
                    mErrorTv.setText(msg);
                    mNoDataLayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }

    }

}
