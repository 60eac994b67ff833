/*
 * Shows a pull-to-refresh list of send addresses filled from a fixed local list of ten entries
 * that alternate between two city strings. The refresh listener only resets or advances the page
 * counter and refresh flag and collapses the pull header; it loads no data. Tapping an item shows
 * its text in a toast, and the top-right control opens DDAddSendAddressActivity.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDSendAddressAdapter;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 寄送地址
 */
public class DDSendAddressActivity extends BaseActivity implements DDSendAddressAdapter.DDOnClickSelectItemListener {

    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private DDSendAddressAdapter mAdapter;
    private int page = 0;//初始页数
    private boolean isRefresh = false;//是否添加还是刷新
    protected boolean isPrepared = true; //布局是否加载完成;
    private TextView mErrorTv = null;
    /**
     * Backing list shared with the adapter, so the position passed to OnDDOclickItem indexes these
     * same entries.
     */
    private ArrayList<String> dataList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_sendaddress);
        initView();
    }

    /**
     * @description 初始化界面
     */
    public void initView() {
        getTopView();
        mCenter.setText("寄送地址");
        mRightLayout.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageDrawable(getMyDrawable(R.drawable.dd_icon_right_arrow));
        mErrorTv = (TextView) findViewById(R.id.error_tv);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
        /**是否允许下拉显示更多**/
        mPullToRefreshListView.setPullLoadEnabled(false);
        /**可以下拉刷新**/
        mPullToRefreshListView.setPullRefreshEnabled(true);
        /**滚动到底部自动加载**/
        mPullToRefreshListView.setScrollLoadEnabled(true);
        mPullToRefreshListView.setHasMoreData(false);
        mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
        mPullToRefreshListView.setVerticalScrollBarEnabled(true);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always collapses the header. When online it first resets page to 0
                // and marks the load as a refresh.
                if (!DDUtils.isNetworkAvailable()) {
                    setListPullGone(mPullToRefreshListView);
                } else {
                    page = 0;
                    isRefresh = true;
                    setListPullGone(mPullToRefreshListView);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up collapses the header only when offline. When online it just advances
                // page and marks the load as an append.
                if (!DDUtils.isNetworkAvailable()) {
                    setListPullGone(mPullToRefreshListView);
                } else {
                    isRefresh = false;
                    page++;
                }
            }
        });
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        // The adapter gets a new ArrayList filled from list(), and the click handler reads from
        // that same list.
        dataList = new ArrayList<String>(list());
        mAdapter = new DDSendAddressAdapter(this, dataList);
        mListView.setAdapter(mAdapter);
        mAdapter.setDDOnClickSelectItemListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_right_layout:
            case R.id.search_imageView:
                startActivity(new Intent(this, DDAddSendAddressActivity.class));
                break;
        }
    }

    /**
     * Even indices get "浙江杭州" and odd ones "北京西雅图", so the ten entries split five and five.
     */
    public List<String> list() {
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                datas.add("浙江杭州");
            } else {
                datas.add("北京西雅图");
            }
        }
        return datas;
    }

    @Override
    public void OnDDOclickItem(int position) {
        DDUtils.showToast(dataList.get(position));
    }
}
