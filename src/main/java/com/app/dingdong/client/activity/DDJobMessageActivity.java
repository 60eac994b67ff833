/*
 * Shows the employer's notifications, filtered by a type chosen from a pop-up and loaded page by
 * page. getHttpForLook posts the current type and page with tag 0. In callback, that reply either
 * replaces or extends dataList, depending on isRefresh, and hasNextPage decides whether scroll
 * loading stays on. Tapping a row posts a mark-read request with tag 1 and remembers the row in
 * position. When that reply succeeds, the row is removed and DDTouristCattleInfoActivity opens for
 * its job finder. Page, isRefresh and type must be set before each getHttpForLook call, because
 * the request and the callback both read them.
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
import com.app.dingdong.client.adapter.DDJobMessageAdapter;
import com.app.dingdong.client.bean.DDJobMessage;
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

public class DDJobMessageActivity extends BaseActivity implements DDJobMessageAdapter.DDOnClickSelectItemListener{


    private RelativeLayout mMsgTypeLayout = null;
    private TextView mMsgTypeTv = null;
    private TextView mErrorTv = null;

    private ListView mListView;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Zero-based page sent to the server. A pull-down or a filter change resets it to 0, and a
     * pull-up adds one. A failed next-page request steps it back.
     */
    private int page = 0;
    /**
     * Set to true when a tag 0 request fails and to false when one succeeds.
     */
    protected boolean isPrepared = true;
    /**
     * Decides whether the next tag 0 reply clears dataList before adding rows. It goes back to
     * false after each successful reply.
     */
    private boolean isRefresh = false;

    private List<DDJobMessage> dataList = null;
    private DDJobMessageAdapter ddjobmessageadapter = null;

    /**
     * Id of the selected filter, sent as "type". initView starts it at the id of the first entry
     * in msgList.
     */
    private String type = "";
    private RelativeLayout mTopLayout;

    /**
     * Filter choices for the pop-up. A choice's id goes into type, and its value is shown in
     * mMsgTypeTv.
     */
    private List<DDVaule> msgList = null;

    MessagePop messagepop;

    AdapterView.OnItemClickListener finderItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            messagepop.dismiss();
            // Switching the filter starts at page 0 and sets isRefresh so the list is replaced and
            // not appended to.
            DDVaule ddVaule = msgList.get(position);
            page = 0;
            isRefresh = true;
            mMsgTypeTv.setText(ddVaule.getValue());
            startProgressDialog();
            type = ddVaule.getId();
            getHttpForLook();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_jobmessage);
        initView();
    }

    public void initView() {
        // The back arrow closes the screen.
        findViewById(R.id.arrow_layout).setOnClickListener(this);
        mTopLayout = (RelativeLayout) findViewById(R.id.top_layout_msg);
        mErrorTv = (TextView) findViewById(R.id.error_tv);
        mMsgTypeLayout = (RelativeLayout) findViewById(R.id.setmsgtype_layout);
        mMsgTypeTv = (TextView) findViewById(R.id.setmsgtype_tv);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mPullToRefreshListView.setScrollLoadEnabled(true);
        mPullToRefreshListView.setHasMoreData(false);
        mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils
                .getRefreshDate());
        mPullToRefreshListView.setVerticalScrollBarEnabled(true);
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!DDUtils.isNetworkAvailable()) {
                            setListPullGone(mPullToRefreshListView);
                        } else {
                            isRefresh = true;
                            page = 0;
                            // A pull-down reloads page 0 and replaces the rows.
                            getHttpForLook();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!DDUtils.isNetworkAvailable()) {
                            setListPullGone(mPullToRefreshListView);
                        } else {
                            isRefresh = false;
                            // For example, page 2 becomes 3 and the reply is appended. If that
                            // request fails, callback sets page back to 2.
                            page++;
                            getHttpForLook();
                        }
                    }
                });
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        msgList = new ArrayList<>();
        // The id "3" of this first entry is the default type set at the end of initView.
        msgList.add(new DDVaule("3", "全部通知"));
        msgList.add(new DDVaule("2", "新牛人加入"));
        msgList.add(new DDVaule("0", "查看我的职位"));
        msgList.add(new DDVaule("1", "职位被标注为感兴趣"));

        mMsgTypeLayout.setOnClickListener(this);

        dataList = new ArrayList<DDJobMessage>();
        ddjobmessageadapter = new DDJobMessageAdapter(this, dataList);
        mListView.setAdapter(ddjobmessageadapter);
        ddjobmessageadapter.setDDOnClickSelectItemListener(this);

        // The first load uses the first filter and page 0, with isRefresh set so the reply fills
        // an empty list.
        type = "3";
        page = 0;
        startProgressDialog();
        isRefresh = true;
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
                initPopupWindowView();
                break;
            default:
                break;
        }
    }

    /**
     * 查看请求
     */
    public void getHttpForLook() {
        boolean isavailableNetwork = DDUtils.isNetworkAvailable(true);
        if (!isavailableNetwork) {
            stopProgressDialog();
            setListPullGone(mPullToRefreshListView);
            // With no network the error text is shown and the dialog and the pull indicator are
            // stopped, since no callback will arrive to stop them.
            statusData(true, getString(R.string.no_available_network));
        } else {
            RequestParams params = new RequestParams();
            params.put("type", String.valueOf(type));
            params.put("page", String.valueOf(page));
            // Tag 0 sends the reply to the list branch of callback.
            DDHttpUtils.postHttp("employer_query_notifications.php", params,0, DDJobMessageActivity.this);
        }
    }

    /**
     * 设置页面状态
     *
     * @param iserror 是否有错误信息
     */
    public void statusData(boolean iserror, String errors) {
        // Only the error text is toggled; the list stays visible, so the text appears alongside
        // any rows already loaded.
        if (iserror) {
            mErrorTv.setVisibility(View.VISIBLE);
            mErrorTv.setText(errors);
        } else {
            mErrorTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // Stops the pull indicator for every reply, whether it succeeded or failed.
        setListPullGone(mPullToRefreshListView);
        if (data.isErrorCaught()) {
            // A failed next page is asked for again on the next pull-up.
            if (tag == 0 && !isRefresh && page > 0) {
                page--;
            }
            // The error text is set only for list requests. A failed mark-read request (tag 1)
            // shows just the toast.
            if (tag == 0) {
                isPrepared = true;
                statusData(true, data.getErrorMessage());
            }
            showToast(data.getErrorMessage());

        } else {
            switch (tag) {
                case 0:
                    isPrepared = false;
                    // The "data" object holds both the "notifications" array and the "hasNextPage"
                    // flag.
                    BaseJSONObject baseJSONObject = data.getJsonResult()
                            .optBaseJSONObject("data");
                    BaseJSONArray baseJSONArray = baseJSONObject.optBaseJSONArray("notifications");
                    if (isRefresh) {
                        dataList.clear();
                    }
                    for (int i = 0; i < baseJSONArray.length(); i++) {
                        dataList.add(new DDJobMessage(baseJSONArray.getJSONObject(i)));
                    }

                    // The adapter gets the whole accumulated list, not just the new page.
                    ddjobmessageadapter.initData(dataList);

                    if (dataList.size() > 0) {
                        statusData(false, "");
                    } else {
                        statusData(true, "暂无数据");
                    }

                    // For example, hasNextPage 1 turns scroll loading on and reports more data. A
                    // value of 0, or a missing field, turns both off, so pulling up stops loading.
                    int hasNextPage = baseJSONObject.optInt("hasNextPage", 0);
                    mPullToRefreshListView.setScrollLoadEnabled(hasNextPage != 0);
                    mPullToRefreshListView.setHasMoreData(hasNextPage == 0 ? false
                            : true);
                    // Reset so that any later reply not preceded by a refresh or filter change
                    // appends.
                    isRefresh = false;
                    break;
                case 1:
                    // position was stored by OnDDOclickItem before the request. The id and name
                    // are read before the row is removed, because removing it shifts the later
                    // rows up.
                    String jobfinderId = dataList.get(position).getJobfinderid();
                    String jobfinderName = dataList.get(position).getName();
                    // The read notification is dropped locally instead of reloading the page.
                    dataList.remove(position);
                    ddjobmessageadapter.initData(dataList);
                    if (dataList.size() > 0) {
                        statusData(false, "");
                    } else {
                        statusData(true, "暂无数据");
                    }

                    Intent intent = new Intent(DDJobMessageActivity.this,
                            DDTouristCattleInfoActivity.class);
                    intent.putExtra("intent_jobfinder_id", jobfinderId);
                    intent.putExtra("intent_jobfinder_name", jobfinderName);
                    startActivity(intent);


                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 显示pop
     */
    public void initPopupWindowView() {
        // A new pop-up is built on each open, with the current type passed in.
        messagepop = new MessagePop(this, msgList, finderItemClick, this, type);
        // The pop-up drops below the top layout, shifted right by a tenth of the screen width in
        // pixels; for example, 108 px on a 1080 px screen.
        messagepop.showAsDropDown(mTopLayout, DisplayUtil.getDisplayPxWidth(mContext) / 10, 0);
    }

    /**
     * Row tapped last, read by the tag 1 branch of callback once the mark-read reply arrives.
     */
    private int position = 0;

    @Override
    public void OnDDOclickItem(int postition) {
        position = postition;
        DDJobMessage ddmessage = dataList.get(postition);
        startProgressDialog();
        RequestParams params = new RequestParams();
        // Sends the notification's id; tag 1 routes the reply to the remove-and-open branch.
        params.put("notificationid", ddmessage.getNotificationid());
        DDHttpUtils.postHttp("employer_set_notification_read.php", params, 1, DDJobMessageActivity.this);
    }
}
