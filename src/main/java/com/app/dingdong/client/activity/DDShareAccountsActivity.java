/*
 * Shows the shared-accounts list screen with a pull-to-refresh list and a top-right arrow that
 * opens the add-share screen. The refresh listener keeps the paging state in page and isRefresh:
 * pull-down resets to page 0 as a refresh, pull-up advances one page as an append, and both leave
 * the state untouched when there is no network.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.dialog.ActionSheetDialog;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshListView;

/**
 * 共享账户
 */
public class DDShareAccountsActivity extends BaseActivity implements ActionSheetDialog.OnSheetItemClickListener{

    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    /**
     * Zero-based page index; it is 0 after a pull-down refresh and goes up by one on each pull-up.
     */
    private int page = 0;
    private boolean isRefresh = false;
    protected boolean isPrepared = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_shareaccounts);
        initView();
    }

    public void initView() {
    	getTopView();
		mCenter.setText("共享账户");
		mFilterTv.setVisibility(View.GONE);
		mRightImg.setVisibility(View.VISIBLE);
		mRightImg.setImageDrawable(getMyDrawable(R.drawable.dd_ic_arrow_right));
		mRightLayout.setVisibility(View.VISIBLE);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
		// Pull-down refresh and scroll loading are enabled while pull-up loading is disabled;
		// hasMoreData starts as false.
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		mPullToRefreshListView.setHasMoreData(false);
		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
		mPullToRefreshListView.setVerticalScrollBarEnabled(true);

		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!DDUtils.isNetworkAvailable()) {
					// Without a network the pull indicator is hidden via setListPullGone and the
					// method returns before page or isRefresh change.
					setListPullGone(mPullToRefreshListView);
					return;
				}
				page = 0;
				isRefresh = true;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!DDUtils.isNetworkAvailable()) {
					setListPullGone(mPullToRefreshListView);
					return;
				}
				isRefresh = false;
				page++;
			}
		});

		mListView = mPullToRefreshListView.getRefreshableView();
		// A null divider plus zero height removes the row separators entirely.
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
        switch (v.getId()) {
            // Both the top-right layout and the search image open the add-share screen.
            case R.id.top_right_layout:
			case R.id.search_imageView:
                startActivity(new Intent(DDShareAccountsActivity.this,DDAddShareActivity.class));
                break;
            default:
                break;
        }
    }


	@Override
	public void onClick(int which) {

	}
}
