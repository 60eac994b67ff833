/*
 * Lists the jobs returned by DDUtils.getDDWorkPositionList under the title of bosses already
 * contacted, and lets the user open one or delete it. Pull-to-refresh is fully off. Instead,
 * initData rebuilds the list and a new adapter on every onResume. A long press remembers the row
 * and asks for confirmation, and the positive button deletes that row by job id and reloads.
 * statusData swaps the list for the no-data layout when the list is empty.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDFindAdapter;
import com.app.dingdong.client.bean.DDWorkPosition;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshListView;

import java.util.ArrayList;

public class DDCommunicateBossActivity extends BaseActivity implements DDFindAdapter.DDOnClickSelectItemListener {

    TextView errorTv;
    LinearLayout nodataLayout;
    private PullToRefreshListView mPullToRefreshListView = null;
    private DDFindAdapter ddfindadapter = null;
    private ListView mListView = null;
    private ArrayList<DDWorkPosition> dataList = null;
    /**
     * Row index kept between the long press and the confirmation, then read by
     * selectCheckPositiveButton.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_communicateboss);
        errorTv = (TextView) findViewById(R.id.error_tv);
        nodataLayout = (LinearLayout) findViewById(R.id.nodata_layout);
        init();
    }

    private void init() {
        getTopView();
        mCenter.setText("沟通过的boss");
        dataList = new ArrayList<DDWorkPosition>();
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
        mPullToRefreshListView.setPullLoadEnabled(false);
        // Pull-down, pull-up and scroll loading are all off, so the listener below is set but its
        // callbacks do nothing.
        mPullToRefreshListView.setPullRefreshEnabled(false);
        mPullToRefreshListView.setScrollLoadEnabled(false);
        mPullToRefreshListView.setHasMoreData(false);
        mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
        mPullToRefreshListView.setVerticalScrollBarEnabled(true);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {}

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {}
        });
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume reads the list again each time the screen comes back to the front,
        // including the first start after onCreate.
        initData();
    }

    public void initData() {
        // dataList is replaced with the list from DDUtils, so onClickItem and the delete step
        // index into the same list the adapter shows.
        dataList = (ArrayList<DDWorkPosition>) DDUtils.getDDWorkPositionList();
        ddfindadapter = new DDFindAdapter(this, dataList, true);
        ddfindadapter.setDDOnClickSelectItemListener(this);
        mListView.setAdapter(ddfindadapter);
        ddfindadapter.notifyDataSetChanged();
        // An empty list passes code 0, which hides the list and shows the no-data layout.
        if (dataList.size() > 0)
            statusData(false, 0, "");
        else
            statusData(true, 0, "");
    }

    /**
     * 加载状态 0：无数据
     * 
     * @param isError
     * @param code
     * @param msg
     */
    public void statusData(boolean isError, int code, String msg) {
        if (isError) {
            switch (code) {
                case 0:
                    errorTv.setText("暂无沟通的boss");
                    nodataLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    break;
                // Any other code shows msg but keeps the list visible; initData only ever passes
                // 0.
                default:
                    errorTv.setText(msg);
                    nodataLayout.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            nodataLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickItem(int position) {
        Intent intent = new Intent(DDCommunicateBossActivity.this, DDFindTouristJobInfoActivity.class);
        DDUtils.saveTransferCache("intent_jobinfo", dataList.get(position));
        startActivity(intent);
    }

    @Override
    public void onLongClickItem(int position) {
        this.position = position;
        showDialog("选择", "是否删除该条数据？");
    }

    @Override
    public void selectCheckPositiveButton() {
        super.selectCheckPositiveButton();
        // The remembered row is deleted by its job id, then initData rebuilds the list so the
        // positions line up again.
        DDUtils.deleteDDWorkPosition(dataList.get(position).getJobid());
        initData();
    }
}
