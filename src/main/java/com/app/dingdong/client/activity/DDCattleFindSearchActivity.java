/*
 * Job search screen. It loads all job categories, flattens their second-level entries into one
 * list of clickable labels, and sends either the typed text or a tapped label's name to a results
 * screen. `getHttpData` posts tag 0, and `callback` builds `mListType` and the flat `mList` that
 * is shared with the adapter. The editor's search action routes through the search button, so
 * typed input always passes the same empty check. The client version chooses both the input hint
 * and which results activity opens.
 */
package com.app.dingdong.client.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDSearchLabelAdapter;
import com.app.dingdong.client.bean.DDAllJobType;
import com.app.dingdong.client.bean.DDAllJobType2;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.im.ui.widget.EditTextHolder;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位搜索页
 */
public class DDCattleFindSearchActivity extends BaseActivity {
	private TextView mFindSearchTv = null;
	private EditText mFindearchEt = null;
	private FrameLayout mSearchDelete = null;
	private ListView search_list = null;
	private DDSearchLabelAdapter adapter;
	private List<DDAllJobType> mListType; 
	private List<DDAllJobType2> mList;
	private String cateID;
	public View lastClickView;
	/**
	 * Counts successful category responses; it increases after each tag 0 success and its parity
	 * gates whether the response is used.
	 */
	int apiQueryJobCategories;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.dd_activity_findsearch);
		initView();
	}
	
	public void initView(){
		mFindSearchTv = (TextView)findViewById(R.id.search_tv);
		mSearchDelete = (FrameLayout)findViewById(R.id.fr_username_delete);
		mFindearchEt =(EditText)findViewById(R.id.search_et);
		new EditTextHolder(mFindearchEt, mSearchDelete, null);
		mFindSearchTv.setOnClickListener(this);
		findViewById(R.id.arrow_layout).setOnClickListener(this);
		mFindearchEt.setOnEditorActionListener(this);
		search_list = (ListView)findViewById(R.id.search_list);
		mListType = new ArrayList<DDAllJobType>();
		mList = new ArrayList<DDAllJobType2>();
		// cateID is still null here, so the adapter starts with no label selected.
		adapter = new DDSearchLabelAdapter(mContext, mList, searchClick, cateID);
		search_list.setAdapter(adapter);
		search_list.setDividerHeight(0);
		// The same version check in jumpResultIntent picks the results screen, so the hint matches
		// the search that will run.
		if (DDUtils.getVersionForClient() == 0) {
			mFindearchEt.setHint("输入您擅长的技能");
		}else {
			mFindearchEt.setHint("输入职位名称或公司名称");
		}
		getHttpData();
	}
	
	public void getHttpData(){
		// When the network check fails, no request is sent and no progress dialog is shown.
		if (DDUtils.isNetworkAvailable(true)) {
			// Tag 0 is the one callback parses.
			startProgressDialog();
			RequestParams params = new RequestParams();
			DDHttpUtils.postHttp("query_job_categories.php",  params, 0, this);
		}
	}
	
	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (!data.isErrorCaught()) {
			switch (tag) {
			case 0:
				// only every other categories response is applied
				if (apiQueryJobCategories % 2 == 0) {
					BaseJSONArray baseJSONArray = data.getJsonResult().optBaseJSONArray("data");
					for (int i = 0; i < baseJSONArray.length(); i++) {
						mListType.add(new DDAllJobType(baseJSONArray.getJSONObject(i)));
						// Reading back by index i returns the entry just added only while
						// mListType started empty before this loop.
						DDAllJobType ddAllJobType = mListType.get(i);
						for (int j = 0; j < ddAllJobType.getLevel2().size(); j++) {
							// Each second-level entry is reset to unselected before it joins the
							// flat list.
							DDAllJobType2 ddAllJobType2 = (DDAllJobType2) ddAllJobType.getLevel2().get(j);
							ddAllJobType2.setIsselect(false);
							mList.add(ddAllJobType2);
						}
					}
					adapter.initData(mList);
				}
				apiQueryJobCategories++;
				break;
			default:
				break;
			}
		}
	}
	
	View.OnClickListener searchClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (lastClickView != null ){
				// Each label view's tag holds an ImageView whose own tag is an "id,name" string;
				// the previous label's circle and text go back to gray.
				ImageView im = (ImageView) lastClickView.getTag();
				im.setBackgroundResource(R.drawable.shape_round_gray_empty);
				ViewUtils.setTextColor(mContext,  lastClickView, R.color.deep_gray);
			}
			ImageView im2 = (ImageView) v.getTag();
			im2.setBackgroundResource(R.drawable.shape_round_green_empty);
			ViewUtils.setTextColor(mContext, v, R.color.light_green);
			String value  = (String)im2.getTag();
			// For a tag of "12,Designer", cateID becomes "12" and "Designer" is passed on as the
			// search text.
			String[] strvalue = value.split(",");
			cateID = strvalue[0];
			adapter.setSelectId(cateID);
			// Remembered so the next tap can reset this label's highlight.
			lastClickView = v;
			jumpResultIntent(strvalue[1]);		
		}		
	};
	
	@TargetApi(15)
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		super.onEditorAction(v, actionId, event);
		// IME_NULL covers the Enter key of a hardware keyboard. Both cases click the search button
		// so they share its empty-input check, and returning true consumes every editor action.
		if(actionId == EditorInfo.IME_NULL|| actionId == EditorInfo.IME_ACTION_SEARCH){ 
			mFindSearchTv.callOnClick();
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.arrow_layout:
			finish();
			break;
		case R.id.search_tv:
			// Trimming makes whitespace-only input count as empty, so it only shows the toast.
			String searchStr = mFindearchEt.getText().toString().trim();
			if (TextUtils.isEmpty(searchStr)) {
				DDUtils.showToast("请输入您要搜索的内容");
				return;
			}
			jumpResultIntent(searchStr);
			break;

		default:
			break;
		}
	}
	
	/**
	 * The text travels in the "intent_ddcattlesearchdata_str" extra. Version 0 opens
	 * DDCattleSearchDataActivity, and any other version opens DDBossSearchDataActivity.
	 */
	public void jumpResultIntent(String searchStr){
		Intent intent ;
		if (DDUtils.getVersionForClient() == 0) {
			intent = new Intent(DDCattleFindSearchActivity.this, DDCattleSearchDataActivity.class);
		}else {
			intent = new Intent(DDCattleFindSearchActivity.this, DDBossSearchDataActivity.class);
		}
		intent.putExtra("intent_ddcattlesearchdata_str",searchStr);
		startActivity(intent);
	}
}
