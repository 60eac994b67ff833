/*
 * Lets the user pick up to three industries from a server list, preselecting those passed in
 * through the transfer cache and handing the result back the same way. initView takes and clears
 * the incoming selection, then getUserTag posts the query. callback builds listTag, marking an
 * entry selected when its id matches one in selectlist. Grid taps go through
 * OnSelectOnClickListener, which enforces the limit. Submit and close both write the new selection
 * under the same cache key and return RESULT_OK.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDSelectskillAdapter;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.listener.DDOnClickListenerInterface;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.view.DDGridViewForScrollView;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * DDExpectIndustryActivity
 * 期望行业
 */
public class DDExpectIndustryActivity extends BaseActivity implements DDOnClickListenerInterface {

	/**
	 * 组件
	 */
	private DDGridViewForScrollView mGv = null;
	private TextView mErrorTv = null;
	/**
	 * 数据
	 */
	private List<DDVaule> listTag = null;
	private DDSelectskillAdapter adapter = null;
	/**
	 * Industries chosen before this screen opened; used only to mark matching entries after
	 * loading.
	 */
	private List<DDVaule> selectlist = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_expectindustry);
		initView();
	}

	public void initView() {
		getTopView();
		mCenter.setText("期望行业");

		selectlist = (List<DDVaule>) DDUtils
				.getTransferCache("intent_ddexpectindustry_info");
		// The key is cleared as soon as it is read, so whatever the caller finds there afterwards
		// comes from submit or close.
		DDUtils.removeTransferCache("intent_ddexpectindustry_info");
		if (selectlist == null) {
			selectlist = new ArrayList<DDVaule>();
		}

		findViewById(R.id.submit_btn).setOnClickListener(this);

		findViewById(R.id.close_tv).setOnClickListener(this);

		listTag = new ArrayList<DDVaule>();
		mGv = (DDGridViewForScrollView) findViewById(R.id.user_tag_gv);
		mErrorTv = (TextView) findViewById(R.id.error_textview);
		adapter = new DDSelectskillAdapter(DDExpectIndustryActivity.this, listTag,
				DDExpectIndustryActivity.this);
		mGv.setAdapter(adapter);

		getUserTag();
	}

	public void getUserTag() {
		boolean isnet = DDUtils.isNetworkAvailable();
		if (isnet) {
			startProgressDialog();
			RequestParams params = new RequestParams();
			DDHttpUtils.postHttp("query_industries.php", params, 0,
					DDExpectIndustryActivity.this);
		} else {
			// Without a network, the grid is hidden and the message shows in the error text, which
			// statu makes tappable to retry.
			statu(false, getString(R.string.no_available_network));
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			statu(false, data.getErrorMessage());
		} else {
			switch (tag) {
				case 0:
					listTag.clear();
					BaseJSONArray jsonArray = data.getJsonResult()
							.optBaseJSONArray("data");
					for (int i = 0; i < jsonArray.length(); i++) {
						DDVaule ddVaule = new DDVaule(4, jsonArray.getJSONObject(i), false);
						// Each loaded entry is compared against every prior selection by id; a
						// match marks it selected.
						for (int j = 0; j < selectlist.size(); j++) {
							if (ddVaule.getId().equals(selectlist.get(j).getId())) {
								ddVaule.setIsselect(true);
							}
						}
						listTag.add(ddVaule);
					}
					if (listTag.size() == 0) {
						statu(false, "暂无数据");
					} else {
						statu(true, "");
					}
					adapter.initData(listTag);
					break;
				case 1:
					finish();
					break;
				default:
					break;
			}
		}
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.submit_btn:
				List<DDVaule> listId = new ArrayList<DDVaule>();
				for (int i = 0; i < listTag.size(); i++) {
					if (listTag.get(i).isselect()) {
						listId.add(listTag.get(i));
					}
				}

				// Submitting with nothing selected only shows a toast and keeps the screen open.
				if(listId.size() == 0){
					DDUtils.showToast("至少选择一个标签");
					return;
				}
				DDUtils.saveTransferCache("intent_ddexpectindustry_info",listId);
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.error_textview:
				getUserTag();
				break;
			case R.id.close_tv:
				// Close clears every selection and returns an empty list, so the caller still gets
				// RESULT_OK but with no industries.
				for (int i = 0; i < listTag.size(); i++) {
						listTag.get(i).setIsselect(false);
				}
				adapter.initData(listTag);
				List<DDVaule> listIds = new ArrayList<DDVaule>();
				DDUtils.saveTransferCache("intent_ddexpectindustry_info",listIds);
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
		}
	}

	public void statu(boolean ischeck, String info) {
		if (ischeck) {
			mGv.setVisibility(View.VISIBLE);
			mErrorTv.setVisibility(View.GONE);
		} else {
			mGv.setVisibility(View.GONE);
			mErrorTv.setVisibility(View.VISIBLE);
			mErrorTv.setText(info);
			// The listener is attached each time an error is shown, so a tap on the error text
			// reaches the error_textview case and reloads.
			mErrorTv.setOnClickListener(this);
		}
	}

	/**
	 * Toggles the tapped entry. Deselecting always succeeds. Selecting first counts the current
	 * selections and refuses once three are chosen: with 3 selected, a fourth tap only shows a
	 * toast and leaves the list unchanged.
	 */
	public void OnSelectOnClickListener(int position, int flag) {
		boolean ischeck = listTag.get(position).isselect();
		if (ischeck) {
			listTag.get(position).setIsselect(false);
		} else {
			int num = 0;
			for (int i = 0; i < listTag.size(); i++) {
				if (listTag.get(i).isselect()) {
					num++;
				}
			}
			if (num >= 3) {
				DDUtils.showToast("最多只能选择3个");
				return;
			}
			listTag.get(position).setIsselect(true);
		}

		adapter.initData(listTag);
	}
}
