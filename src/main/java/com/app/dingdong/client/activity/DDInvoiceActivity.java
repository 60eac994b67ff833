/*
 * Sets up an invoice-title screen. Its top bar has a right arrow, and a pull-to-refresh list
 * tracks paging state in page and isRefresh. When offline, the refresh callbacks stop the pull
 * indicator; otherwise they only update that state. The top-right layout or the search image opens
 * DDAddInvoiceActivity. Tapping a row shows the matching string from dataList as a toast.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDMoneyDetailedAdapter;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshListView;

import java.util.ArrayList;

public class DDInvoiceActivity extends BaseActivity implements DDMoneyDetailedAdapter.DDOnClickSelectItemListener {

    private ListView mListView;
    private PullToRefreshListView mPullToRefreshListView;
    private DDMoneyDetailedAdapter mAdapter;
    /**
     * Zero-based page index. A pull-down resets it to 0, and each pull-up moves it forward by one.
     */
    private int page = 0;
    /**
     * True after a pull-down and false after a pull-up; it marks whether the current load is a
     * reload or a next page.
     */
    private boolean isRefresh = false;
    protected boolean isPrepared = true;
    private TextView mErrorTv = null;
    private ArrayList<String> dataList = null;
    private boolean drawIcon = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dd_activity_invoice);
        getTopView();
        initView();

    }

    private void initView() {
        getTopView();
        mCenter.setText("发票抬头");
        // The right layout and its arrow image are made visible here; onClick handles the layout's
        // id.
        mRightLayout.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageDrawable(getMyDrawable(R.drawable.dd_icon_right_arrow));
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
        mPullToRefreshListView.setPullLoadEnabled(false);
        // Pull-down and scroll loading are on, while setHasMoreData(false) starts the list with no
        // further pages reported.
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
                            // When offline, only the pull indicator is stopped; page and isRefresh
                            // keep their old values.
                            setListPullGone(mPullToRefreshListView);
                        } else {
                            isRefresh = true;
                            page = 0;
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if (!DDUtils.isNetworkAvailable()) {
                            setListPullGone(mPullToRefreshListView);
                        } else {
                            isRefresh = false;
                            // For example, page 0 becomes 1 on the first pull-up.
                            page++;
                        }
                    }
                });
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        dataList = new ArrayList<>();

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_right_layout:
            // Both the top-right layout and the search image lead to the same add screen.
            case R.id.search_imageView:
                startActivity(new Intent(DDInvoiceActivity.this, DDAddInvoiceActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void OnDDOclickItem(int position) {
        // Looks up the tapped index in dataList and shows that string as a toast.
        DDUtils.showToast(dataList.get(position));
    }
}
