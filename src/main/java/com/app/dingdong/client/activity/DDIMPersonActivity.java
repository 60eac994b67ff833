/*
 * Lists the people stored locally through DDUtils and rebuilds the list from that store on every
 * onResume. Pull-to-refresh loading is switched off, so initData is the only thing that fills the
 * list. Tapping a row opens DDTouristCattleInfoActivity with that row's user id and name. A long
 * press stores the row index and asks for confirmation. The dialog's positive button deletes that
 * entry by user id and calls initData again. statusData switches between the list and the no-data
 * layout.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDTouristCattleAdapter;
import com.app.dingdong.client.bean.DDTouristCattle;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshListView;

import java.util.ArrayList;

public class DDIMPersonActivity extends BaseActivity implements DDTouristCattleAdapter.DDOnClickSelectItemListener{


    private ListView mListView;

    TextView errorTv;
    LinearLayout nodataLayout;
    private PullToRefreshListView mPullToRefreshListView;
    private DDTouristCattleAdapter ddtouristcattleadapter;
    private ArrayList<DDTouristCattle> dataList = null;

    /**
     * Index of the last long-pressed row. It is kept here because selectCheckPositiveButton
     * receives no argument and must know which entry to delete.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_likebn);
        errorTv = (TextView) findViewById(R.id.error_tv);
        nodataLayout = (LinearLayout) findViewById(R.id.nodata_layout);
        initView();
    }

    private void initView() {
        getTopView();
        mCenter.setText("沟通过的牛人");

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
        // Pull-down, pull-up and scroll loading are all disabled and no more data is reported, so
        // the refresh listener below has nothing to do.
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setPullRefreshEnabled(false);
        mPullToRefreshListView.setScrollLoadEnabled(false);
        mPullToRefreshListView.setHasMoreData(false);
        mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils
                .getRefreshDate());
        mPullToRefreshListView.setVerticalScrollBarEnabled(false);
        mPullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                    }
                });
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        // Only a starting value; initData replaces it with the stored list on each resume.
        dataList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means the list also reflects entries added or deleted while another
        // screen was in front.
        initData();
    }

    public void initData() {
        // The cast needs the returned list to be an ArrayList, or it throws ClassCastException.
        dataList = (ArrayList<DDTouristCattle>) DDUtils.getDDTouristCattleList();
        ddtouristcattleadapter = new DDTouristCattleAdapter(this, dataList, true);
        ddtouristcattleadapter.setDDOnClickSelectItemListener(this);
        mListView.setAdapter(ddtouristcattleadapter);
        ddtouristcattleadapter.notifyDataSetChanged();
        // For example, an empty store gives statusData(true, 0, ""), which shows the fixed empty
        // text and hides the list.
        if (dataList.size() > 0) {
            statusData(false, 0, "");
        } else {
            statusData(true, 0, "");
        }
    }

    /**
     * Type 0 with iserror shows the no-data layout with fixed text. Any other type writes txt into
     * errorTv but keeps the list shown. With iserror false, type and txt are ignored.
     */
    public void statusData(boolean iserror, int type, String txt) {
        if (iserror) {
            switch (type) {
                case 0:
                    errorTv.setText("暂无沟通的牛人");
                    nodataLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    break;
                default:
                    errorTv.setText(txt);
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
    public void onClickItem(int postition) {
        Intent intent = new Intent(DDIMPersonActivity.this,
                DDTouristCattleInfoActivity.class);
        intent.putExtra("intent_jobfinder_id", dataList.get(postition).getUserid());
        intent.putExtra("intent_jobfinder_name", dataList.get(postition).getName());
        startActivity(intent);
    }

    @Override
    public void onLongClickItem(int postition) {
        position = postition;
        showDialog("选择", "是否删除该条数据？");
    }

    @Override
    public void selectCheckPositiveButton() {
        super.selectCheckPositiveButton();
        // Deletes using the index saved in onLongClickItem, then rebuilds the adapter from the
        // store so the row disappears.
        DDUtils.deleteDDTouristCattle(dataList.get(position).getUserid());
        initData();
    }
}
