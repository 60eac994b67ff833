/*
 * Lets a job seeker pick up to five highlight tags and save them. initView reads the previously
 * chosen tags from the transfer cache, then getUserTag posts a query whose reply reaches callback
 * as request type 0. That branch rebuilds listTag, preselects tags whose ids match the cached
 * ones, and passes the list to the grid adapter. Grid taps come back through
 * OnSelectOnClickListener, which toggles selection within the limit. Submit gathers the selected
 * tags into listId and posts them as request type 2; on success callback stores listId under the
 * same cache key, sets RESULT_OK and closes the screen.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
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
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人亮点
 */
public class DDMyLightsPot extends BaseActivity implements
		DDOnClickListenerInterface {
	private DDGridViewForScrollView mGv = null;
	private TextView mErrorTv = null;
	private List<DDVaule> listTag = null;
	private DDSelectskillAdapter adapter = null;
	private List<DDVaule> selectlist = null;// 已经存在的个人亮点

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_mylightspot);
		initView();
	}

	public void initView() {
		getTopView();
		mCenter.setText("个人亮点");
		// The cache entry is read and then removed, so the previous selection is used once. A
		// missing entry becomes an empty list, so the id matching in callback can still loop over
		// it.
		selectlist = (List<DDVaule>) DDUtils
				.getTransferCache("intent_ddexpectindustry_info");
		DDUtils.removeTransferCache("intent_ddexpectindustry_info");
		if (selectlist == null) {
			selectlist = new ArrayList<DDVaule>();
		}
		findViewById(R.id.submit_btn).setOnClickListener(this);
		listTag = new ArrayList<DDVaule>();
		mGv = (DDGridViewForScrollView) findViewById(R.id.user_tag_gv);
		mErrorTv = (TextView) findViewById(R.id.error_textview);
		adapter = new DDSelectskillAdapter(DDMyLightsPot.this, listTag, this);
		mGv.setAdapter(adapter);
		getUserTag();
	}

	/**
	 * 获取个人标签
	 */
	public void getUserTag() {
		boolean isNetWorEnable = DDUtils.isNetworkAvailable();
		if (isNetWorEnable) {
			startProgressDialog();
			RequestParams params = new RequestParams();
			// Request type 0 marks the tag query; callback switches on this number.
			DDHttpUtils.postHttp("query_jobfinder_highlight_tags.php", params,
					0, DDMyLightsPot.this);
		} else {
			statu(false, getString(R.string.no_available_network));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.filter_textView:
		case R.id.top_right_layout:
			Intent intent = new Intent(DDMyLightsPot.this, DDDialogEditActivity.class);
			intent.putExtra("intent_title", "添加个人亮点");
			intent.putExtra("tag", 4);
			startActivityForResult(intent, 4);
			break;
		case R.id.submit_btn:
			// listId is a field so that callback can save exactly the submitted tags once the
			// request succeeds. It is rebuilt from the current selection on each submit.
			listId.clear();
			for (int j = 0; j < listTag.size(); j++) {
				if (listTag.get(j).isselect()) {
					listId.add(listTag.get(j));
				}
			}
			if (listId.size() == 0) {
				DDUtils.showToast("至少选择一个标签");
			} else {
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < listId.size(); i++) {
					list.add(listId.get(i).getId());
				}
				// The ids go through Gson to a JSON string and back into a JSONArray so they nest
				// as an array. For example, selected ids "3" and "7" give
				// {"tagsNum":2,"tagsIDs":["3","7"]}, put under the tags parameter.
				try {
					Gson gson = new Gson();
					String jsonlist = gson.toJson(list);
					JSONArray jsonarray = new JSONArray(jsonlist);
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("tagsNum", listId.size());
					jsonObject.put("tagsIDs", jsonarray);
					RequestParams params = new RequestParams();
					params.put("tags", jsonObject);
					DDHttpUtils.postHttp("jobfinder_set_highlight_tags.php",
							params, 2, DDMyLightsPot.this);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.error_textview:
			getUserTag();
			break;
		default:
			break;
		}
	}

	@Override
	public void callback(ResponseData responseData, int requestType) {
		super.callback(responseData, requestType);
		// An error on either request hides the grid and shows the message, which then works as a
		// retry button.
		if (responseData.isErrorCaught()) {
			statu(false, responseData.getErrorMessage());
		} else {
			switch (requestType) {
			case 0:
				listTag.clear();
				BaseJSONArray mjsonarry = responseData.getJsonResult()
						.optBaseJSONArray("data");
				for (int i = 0; i < mjsonarry.length(); i++) {
					// Each fetched tag starts unselected and is marked selected if its id equals
					// any cached id; a duplicated cached id only sets it again.
					DDVaule value = new DDVaule(5,
							mjsonarry.getJSONObject(i), false);
					for (int j = 0; j < selectlist.size(); j++) {
						if (value.getId().equals(selectlist.get(j).getId())) {
							value.setIsselect(true);
						}
					}
					listTag.add(value);
				}
				// An empty reply shows "暂无数据" in the error view instead of an empty grid.
				if (listTag.size() == 0) {
					statu(false, "暂无数据");
				} else {
					statu(true, "");
				}
				adapter.initData(listTag);
				break;
			case 2:
				// Hands the saved tags back to the caller through the same cache key this screen
				// reads on entry.
				DDUtils.saveTransferCache("intent_ddexpectindustry_info", listId);
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	public void statu(boolean isSuccess, String msg) {
		if (isSuccess) {
			mGv.setVisibility(View.VISIBLE);
			mErrorTv.setVisibility(View.GONE);
		} else {
			mGv.setVisibility(View.GONE);
			mErrorTv.setVisibility(View.VISIBLE);
			mErrorTv.setText(msg);
			// Clicking the error text reaches onClick's error_textview case, which reruns
			// getUserTag.
			mErrorTv.setOnClickListener(this);
		}
	}

	// 选择或取消个人亮点标签，最多5个
	@Override
	public void OnSelectOnClickListener(int position, int Mode) {
		boolean isselect = listTag.get(position).isselect();
		if (isselect) {
			listTag.get(position).setIsselect(false);
		} else {
			// Counts the current selections. The tapped item is unselected on this path, so the
			// count covers only the other tags.
			int flag = 0;
			for (int i = 0; i < listTag.size(); i++) {
				if (listTag.get(i).isselect()) {
					flag++;
				}
			}
			// With five already chosen, the tap is refused and the grid is not refreshed, e.g. a
			// sixth tap leaves five selected. Deselecting is never limited.
			if (flag >= 5) {
				DDUtils.showToast("最多只能选择5个");
				return;
			} else {
				listTag.get(position).setIsselect(true);
			}
		}
		adapter.initData(listTag);
	}

	/**
	 * Tags chosen at the last submit, filled in onClick and read by callback's save branch.
	 */
	List<DDVaule> listId = new ArrayList<DDVaule>();
}
