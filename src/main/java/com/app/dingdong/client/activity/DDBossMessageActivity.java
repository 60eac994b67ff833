/*
 * Shows a paged, pull-to-refresh list of notifications, filtered by a type code picked from a
 * drop-down popup. Every load goes through getHttpForLook, which posts the current type and page;
 * the reply comes back to callback with request code 0, which either replaces the list (refresh)
 * or appends to it (next page). The fields page, isRefresh and type are shared state: each trigger
 * sets them before calling getHttpForLook, and callback reads them to decide whether to clear the
 * list or roll the page back.
 */
package com.app.dingdong.client.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDCattleMessageAdapter;
import com.app.dingdong.client.bean.DDMessage;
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

public class DDBossMessageActivity extends BaseActivity implements DDCattleMessageAdapter.DDOnClickSelectItemListener {
    private RelativeLayout mMsgTypeLayout = null;
    private TextView mMsgTypeTv = null, mErrorTv = null;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private int page = 0;
    protected boolean isPrepared = true;//数据是否加载完成
    /**
     * When true, the next successful response replaces dataList instead of appending to it;
     * callback sets it back to false after each success.
     */
    private boolean isRefresh = false;
    private List<DDMessage> dataList = null;
    private DDCattleMessageAdapter ddcattlemessageadapter = null;
    /**
     * Notification type code sent with every request; initView starts with "3", the same code the
     * all-notifications option sends.
     */
    private String type = "";

    private PopupWindow popupwindow;
    /**
     * Content view of the popup, inflated once together with it and reused to find the option
     * views.
     */
    private View customView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_cattlemessage);
        initView();
    }

    public void initView() {
        findViewById(R.id.arrow_layout).setOnClickListener(this);
        mErrorTv = (TextView) findViewById(R.id.error_tv);
        mMsgTypeLayout = (RelativeLayout) findViewById(R.id.setmsgtype_layout);
        mMsgTypeTv = (TextView) findViewById(R.id.setmsgtype_tv);
        mMsgTypeLayout.setOnClickListener(this);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
        mPullToRefreshListView.setPullLoadEnabled(false);//false 关闭上拉加载更多
        mPullToRefreshListView.setPullRefreshEnabled(true);//true 下拉刷新
        // Scroll loading is enabled here, but after each successful response callback switches it
        // on or off from the server's hasNextPage flag.
        mPullToRefreshListView.setScrollLoadEnabled(true);//true 自动加载更多
        mPullToRefreshListView.setHasMoreData(false);//false 没有更多数据，true则显示加载更多
        mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());//刷新上次时间
        mPullToRefreshListView.setVerticalScrollBarEnabled(true);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Without a network the pull is just ended; page and isRefresh stay untouched, so
                // the visible list is kept.
                if(!DDUtils.isNetworkAvailable()){
                    setListPullGone(mPullToRefreshListView);
                }else {
                    isRefresh = true;
                    // A refresh always restarts from page 0.
                    page = 0;
                    getHttpForLook();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if(!DDUtils.isNetworkAvailable()){
                    setListPullGone(mPullToRefreshListView);
                }else {
                    isRefresh = false;
                    // The page counter advances before the request and is rolled back when the
                    // request fails, so a failed load retries that page on the next try.
                    page++;
                    getHttpForLook();
                }
            }
        });
        // The inner ListView gets the adapter; dataList is the list object the adapter is built
        // with, and callback fills it in place.
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        dataList = new ArrayList<DDMessage>();
        ddcattlemessageadapter = new DDCattleMessageAdapter(this, dataList);
        mListView.setAdapter(ddcattlemessageadapter);
        ddcattlemessageadapter.setDDOnClickSelectItemListener(this);

        // Initial load uses page 0 with isRefresh false, so the rows are appended to the
        // still-empty list.
        type = "3";
        getHttpForLook();
    }

    /**
     * Item taps arrive here but cause nothing.
     */
    @Override
    public void OnDDOclickItem(int position) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.arrow_layout:
                finish();
                break;
            case R.id.setmsgtype_layout://选择消息类型
                initmPopupWindowView();
                break;
            // Each popup option closes the popup, updates the label and starts a fresh page-0 load
            // of its own type code: allmsg_tv sends "3", newmsg_tv "2", lookmemsg_tv "0" and
            // likememsg_tv "1".
            case R.id.allmsg_tv://全部通知
                popupwindow.dismiss();
                mMsgTypeTv.setText("全部通知");
                startProgressDialog();
                type = "3";
                isRefresh = true;
                page = 0;
                getHttpForLook();
                break;
            case R.id.newmsg_tv://新发布的通知
                popupwindow.dismiss();
                mMsgTypeTv.setText("新发布的通知");
                startProgressDialog();
                type = "2";
                isRefresh = true;
                page = 0;
                getHttpForLook();
                break;
            case R.id.lookmemsg_tv://查看过我的微简历
                popupwindow.dismiss();
                mMsgTypeTv.setText("查看过我的微简历");
                startProgressDialog();
                type = "0";
                isRefresh = true;
                page = 0;
                getHttpForLook();
                break;
            case R.id.likememsg_tv://对我的微简历感兴趣
                popupwindow.dismiss();
                mMsgTypeTv.setText("对我的微简历感兴趣");
                startProgressDialog();
                type = "1";
                isRefresh = true;
                page = 0;
                getHttpForLook();
                break;
            default:
                break;
        }
    }

    public void getHttpForLook() {
        // With no network the request is skipped and the error text shows the no-network message
        // instead of waiting for a callback.
        if (!DDUtils.isNetworkAvailable()) {
            stopProgressDialog();
            setListPullGone(mPullToRefreshListView);
            statusData(true, getString(R.string.no_available_network));
        } else {
            RequestParams para = new RequestParams();
            // type and page are read at call time, so callers must set them first; for example, a
            // pull-up made while page is 1 sends page 2.
            para.put("type", String.valueOf(type));
            para.put("page", String.valueOf(page));
            // Request code 0 is the only code this activity sends and the only case callback
            // handles.
            DDHttpUtils.postHttp("jobfinder_query_notifications.php", para, 0, this);
        }
    }

    @Override
    public void callback(ResponseData data, int requestCode) {
        super.callback(data, requestCode);
        // The pull indicator is ended first, on both success and failure.
        setListPullGone(mPullToRefreshListView);
        if (data.isErrorCaught()) {
            // A failed next-page load undoes the page++ made before it: 2 becomes 1, so the next
            // pull-up asks for 2 again; a refresh, or page 0, leaves the counter alone so it never
            // drops below 0.
            if (!isRefresh && page > 0) {
                page--;
            }
            isPrepared = true;
            statusData(true, data.getErrorMessage());
            showToast(data.getErrorMessage());
        } else {
            switch (requestCode) {
                case 0:
                    isPrepared = false;
                    // Rows come from data.message; with isRefresh the old rows are dropped first,
                    // otherwise the new page's rows go after them.
                    BaseJSONObject dataObj = data.getJsonResult().optBaseJSONObject("data");
                    BaseJSONArray jsonArray = dataObj.optBaseJSONArray("message");
                    if (isRefresh) {
                        dataList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DDMessage ddcattlemessage = new DDMessage(jsonArray.getJSONObject(i));
                        dataList.add(ddcattlemessage);
                    }
                    // The whole accumulated list, not just this page, is handed back to the
                    // adapter.
                    ddcattlemessageadapter.initData(dataList);
                    // The empty-state text shows only when the combined list is empty, not when
                    // just this page returned no rows.
                    if (dataList.size() > 0) {
                        statusData(false, "");
                    } else {
                        statusData(true, "暂无数据");
                    }
                    // A missing hasNextPage counts as 0, which turns off both scroll loading and
                    // the more-data footer; any nonzero value turns both on.
                    int hasNextPage = dataObj.optInt("hasNextPage", 0);//=1，说明有下一页数据为1-无数据为0
                    mPullToRefreshListView.setScrollLoadEnabled(hasNextPage == 0 ? false : true);
                    mPullToRefreshListView.setHasMoreData(hasNextPage == 0 ? false : true);
                    // Reset so that a later pull-up appends instead of replacing.
                    isRefresh = false;
                    break;
            }
        }
    }

    /**
     * 对各种情况下页面状态的管理
     *
     * @param showError 是否显示错误状态
     * @param message   错误提示信息
     */
    public void statusData(boolean showError, String message) {
        // The message is only applied when the text is shown; hiding leaves the old text in place.
        if (showError) {
            mErrorTv.setVisibility(View.VISIBLE);
            mErrorTv.setText(message);
        } else {
            mErrorTv.setVisibility(View.GONE);
        }
    }

    public void initmPopupWindowView() {
        // 获取自定义布局文件dd_dialog_cattlemessage.xml的视图
        if (popupwindow == null) {
            // The popup and its view are built once on first use and reused after that; the width
            // is half the display width in pixels, e.g. 540 on a 1080-pixel-wide screen.
            customView = getLayoutInflater().inflate(R.layout.dd_dialog_cattlemessage, null, false);
            // 创建PopupWindow实例,宽度为屏幕宽度的一半,高度自适应
            popupwindow = new PopupWindow(customView, DisplayUtil.getDisplayPxWidth(this) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A background drawable and focus are set so the window takes outside touches; the
        // interceptor below dismisses it on an outside touch and consumes that event.
        popupwindow.setBackgroundDrawable(new ColorDrawable(0));
        popupwindow.setFocusable(true);
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupwindow.showAsDropDown(mMsgTypeLayout, 0, 0);
        // Option listeners are attached again on every opening and route taps to onClick.
        customView.findViewById(R.id.allmsg_tv).setOnClickListener(this);//全部通知
        customView.findViewById(R.id.newmsg_tv).setOnClickListener(this);//新发布的通知
        customView.findViewById(R.id.lookmemsg_tv).setOnClickListener(this);//查看过我的微简历
        customView.findViewById(R.id.likememsg_tv).setOnClickListener(this);//对我的微简历感兴趣
    }
}
