/*
 * Shows an income and expense list under a title that also works as a filter toggle. onCreate
 * calls initView, which sets up a pull-to-refresh list and fills it from list(), a set of entries
 * built in place. Tapping a row calls OnDDOclickItem, which shows that row's text as a toast.
 * Tapping the title flips drawIcon, opens or dismisses a popup of three options built by
 * showWindow, and redraws the title arrow through titleDrawableRight. While the popup is open the
 * window is dimmed; its dismiss listener restores full opacity and clears drawIcon, so the flag
 * and the arrow stay in step however the popup closes.
 */
package com.app.dingdong.client.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDMoneyDetailedAdapter;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.DisplayUtil;
import com.app.dingdong.im.utils.CommonUtils;
import com.app.pullrefresh_library.PullToRefreshBase;
import com.app.pullrefresh_library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DDMoneyDetailedActivity extends BaseActivity implements
		DDMoneyDetailedAdapter.DDOnClickSelectItemListener{
	private ListView mListView;
	private PullToRefreshListView mPullToRefreshListView; // 下拉刷新视图
	private DDMoneyDetailedAdapter mAdapter;
	/**
	 * Page index for paging: pull-down resets it to 0, and each pull-up adds 1.
	 */
	private int page = 0;
	private boolean isRefresh = false;
	protected boolean isPrepared = true;
	private PopupWindow mPopupWindow; //即封装POPWINDOW
	private TextView mErrorTv=null;
	private TextView mTvGone;
	private List<String> dataList = new ArrayList<String>();
	/**
	 * True while the filter popup is meant to be open; it picks the up or down arrow drawn beside
	 * the title.
	 */
	private boolean drawIcon=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_detailed);
		initView();
	}
	public void initView() {
		getTopView();
		mCenter.setText("收支明细");
		mCenter.setOnClickListener(this);
		mErrorTv=(TextView) findViewById(R.id.error_tv);
		titleDrawableRight(drawIcon);
		mTvGone=(TextView) findViewById(R.id.tv_gont);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mlistview);
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		mPullToRefreshListView.setHasMoreData(false);

		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils
				.getRefreshDate());
		mPullToRefreshListView.setVerticalScrollBarEnabled(true);
		/**
		 * 添加刷新事件
		 */
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Without a network the pull is ended through setListPullGone, and the
						// paging state is left unchanged.
						boolean isNetWorEnable = DDUtils.isNetworkAvailable();
						if (!isNetWorEnable) {
							setListPullGone(mPullToRefreshListView);
						} else {
							isRefresh = true;
							page = 0;
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						boolean isNetWorEnable = DDUtils.isNetworkAvailable();
						if (!isNetWorEnable) {
							setListPullGone(mPullToRefreshListView);
						} else {
							// Pull-up keeps the existing rows (isRefresh false) and moves to the
							// next page, e.g. page 0 becomes 1.
							isRefresh = false;
							page++;
						}
					}
				});

		// 实际显示的列表视图
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		// dataList is the same list the adapter receives, so a position reported by the adapter
		// indexes it directly in OnDDOclickItem.
		dataList=list();
		mAdapter = new DDMoneyDetailedAdapter(DDMoneyDetailedActivity.this,dataList);
		mListView.setAdapter(mAdapter);
		mAdapter.setDDOnClickSelectItemListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.center_textview:
			// A second tap closes the popup. The flag is cleared here as well as in the dismiss
			// listener, and the null check covers a tap before any popup was built.
			if (drawIcon) {
				drawIcon=false;				
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
			}else{
				drawIcon=true;
				showWindow();
				// A new popup is built on each opening. It is placed at top centre, pushed down by
				// the status bar height plus 50 dp so it sits below the title bar; e.g. a 24 px
				// bar plus 50 dp converted to 100 px gives y = 124.
				mPopupWindow.showAtLocation(mTvGone, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
						CommonUtils
						.getStatusBarHeight(DDMoneyDetailedActivity.this)
						+ DisplayUtil.dpToPx(DDMoneyDetailedActivity.this, 50));
			}
			titleDrawableRight(drawIcon);
			break;
		default:
			break;
		}
	}
	public void showWindow(){
		View popview = this.getLayoutInflater().inflate(R.layout.balance_window, null);
		TextView tvAll=(TextView)popview.findViewById(R.id.tv_window_all);
		TextView tvOut=(TextView)popview.findViewById(R.id.tv_window_out);	
		TextView tvInset=(TextView)popview.findViewById(R.id.tv_window_inset);	
		// Each of the three options only dismisses the popup; the dismiss listener then restores
		// the opacity and the arrow.
		tvAll.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		tvOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		tvInset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		// Half the screen width and content height. The last argument makes the popup focusable,
		// so it receives key presses and outside touches while open.
		mPopupWindow = new PopupWindow(popview, CommonUtils.getScreenWidth(this) / 2,WindowManager.LayoutParams.WRAP_CONTENT, true);	
		mPopupWindow.setTouchable(true);		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the whole activity window while the popup is shown; onDismiss sets alpha back to 1.
		params.alpha = 0.5f;
		getWindow().setAttributes(params);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Returning false lets every touch pass on to the popup's normal handling.
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// On many platform versions a PopupWindow dismisses on outside touches only when it has a
		// background drawable.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Runs on every close path, whether an option, an outside touch or the title tap,
				// so the dimming and drawIcon are reset each time.
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
				drawIcon=false;
				titleDrawableRight(drawIcon);
			}
		});
	}
	/**
	 * 填充数据
	 */
	public List<String> list(){
		List<String> list= new ArrayList<String>();
		// Builds ten rows alternating by index parity: even i gives "在线支付" and odd i gives "充值",
		// so row 0 holds the first text and row 3 the second.
		for (int i = 0; i <10; i++) {
			if(i%2==0){
				list.add("在线支付");
			}else{
				list.add("充值");
			}
		}
		return list;			
	}
	@Override
	public void OnDDOclickItem(int position) {
		// position comes from the adapter built over dataList, so here it lies in 0..9; e.g.
		// position 3 toasts "充值".
		DDUtils.showToast(dataList.get(position));
	}
	public void titleDrawableRight(boolean isOpen) {
		if (isOpen) {
			Drawable drawable = getMyDrawable(R.drawable.dd_icon_up);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are sized
			// to its minimum width and height. The padding of 15 is in pixels.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mCenter.setCompoundDrawables(null, null, drawable, null);
			mCenter.setCompoundDrawablePadding(15);
		} else {
			Drawable drawable = getMyDrawable(R.drawable.dd_icon_bottom);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mCenter.setCompoundDrawables(null, null, drawable, null);
			mCenter.setCompoundDrawablePadding(15);
		}
	}
}
