/*
 * Lets an employer pick team highlight tags for their profile. The full tag list is fetched from
 * the server (callback tag 0), and any tag whose ID appears in a list handed over through the
 * transfer cache starts out selected. At most eight tags can be selected at a time, and submitting
 * posts the chosen IDs (callback tag 2). On success the cached profile response is deleted, the
 * chosen DDVaule list is written back under the same transfer cache key, and the screen finishes
 * with result -1. The statu method switches between the grid and an error text that retries the
 * fetch when tapped.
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
import com.app.dingdong.client.netcatch.CatchUtils;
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
 * 团队亮点
 * 
 */
public class DDBossLiangDianActivity extends BaseActivity implements DDOnClickListenerInterface{

	private DDGridViewForScrollView mGv = null;
	private TextView mErrorTv = null;

	/**
	 * Backing list shared with the adapter; each item's isselect flag is the only record of what
	 * is currently chosen.
	 */
	private List<DDVaule> listTag = null;
	private DDSelectskillAdapter adapter = null;
	/**
	 * Earlier selection, used only to pre-mark tags when the list arrives; it is never null after
	 * initView.
	 */
	private List<DDVaule> selectlist = null;
	
	/**
	 * Rebuilt on each submit and kept as a field because the success callback stores this same
	 * list in the transfer cache.
	 */
	List<DDVaule> listId = new ArrayList<DDVaule>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_bossliangdian);
		initView();
	}

	public void initView() {
		getTopView();
		mCenter.setText("团队亮点");
		selectlist = (List<DDVaule>) DDUtils.getTransferCache("intent_ddexpectindustry_info");
		// Removing the entry right after reading it means the cache holds the list only for this
		// handover.
		DDUtils.removeTransferCache("intent_ddexpectindustry_info");
		if (selectlist == null) {
			selectlist = new ArrayList<DDVaule>();
		}
		findViewById(R.id.submit_btn).setOnClickListener(this);
		listTag = new ArrayList<DDVaule>();
		mGv = (DDGridViewForScrollView) findViewById(R.id.user_tag_gv);
		mErrorTv = (TextView) findViewById(R.id.error_textview);
		// Passing this activity as the listener routes grid taps to OnSelectOnClickListener.
		adapter = new DDSelectskillAdapter(this, listTag, this);
		mGv.setAdapter(adapter);
		getUserTag();
	}

	public void getUserTag() {
		boolean networkAvailable = DDUtils.isNetworkAvailable();
		if (networkAvailable) {
			startProgressDialog();
			RequestParams params = new RequestParams();
			
			DDHttpUtils.postHttp("query_employer_teamhighlight_tags.php",
					params, 0, this);

		} else {
			// Without network the error text is shown, and statu makes it clickable so a tap calls
			// getUserTag again.
			statu(false, getString(R.string.no_available_network));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_right_layout:
		case R.id.filter_textView:
			Intent intent = new Intent(this, DDDialogEditActivity.class);
			intent.putExtra("intent_title", "添加团队亮点");
			intent.putExtra("tag", 3);
			startActivityForResult(intent, 3);
			break;
		case R.id.submit_btn:
			// The selected items are collected from listTag, so only tags present in the loaded
			// list can be submitted.
			listId.clear();
			for (int i = 0; i < listTag.size(); i++) {
				if (listTag.get(i).isselect()) {
					listId.add(listTag.get(i));
				}
			}

			// Submitting with nothing selected shows a toast and sends no request.
			if (listId.size() == 0) {
				DDUtils.showToast("至少选择一个标签");
				return;
			}
			
			List<String> list=new ArrayList<>();
			for(int i=0;i<listId.size();i++){
				list.add(listId.get(i).getId());
			}

			// The IDs are serialised with Gson and wrapped, so two tags give tags =
			// {"tagsNum":2,"tagsIDs":["4","9"]}.
			try {
				Gson gson = new Gson();
				String jsonlist = gson.toJson(list);
				
				JSONArray jsonarray = new JSONArray(jsonlist);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("tagsNum", listId.size());
				jsonObject.put("tagsIDs", jsonarray);
				RequestParams params = new RequestParams();
				params.put("tags", jsonObject);
				DDHttpUtils.postHttp("employer_set_teamhighlight_tags.php", params, 2, this);
			} catch (JSONException e) {

				e.printStackTrace();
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
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			statu(false, data.getErrorMessage());
		} else {
			switch (tag) {
			case 0:
				listTag.clear();
				BaseJSONArray jsonArray = data.getJsonResult().optBaseJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each tag is built unselected and then switched on if its ID equals any ID in
					// selectlist.
					DDVaule ddVaule = new DDVaule(5, jsonArray.getJSONObject(i), false);
					for(int j=0;j<selectlist.size();j++){
						if(ddVaule.getId().equals(selectlist.get(j).getId())){
							ddVaule.setIsselect(true);
						}
					}
					listTag.add(ddVaule);
				}
				// An empty list hides the grid and shows a no-data message in its place.
				if (listTag.size() == 0) {
					statu(false, "暂无数据");
				} else {
					statu(true, "");
				}
				adapter.initData(listTag);
				break;

			case 2:
				//删除个人页面的缓存数据
				CatchUtils.deleteCatch("employer_query_profile.php");
				DDUtils.saveTransferCache("intent_ddexpectindustry_info", listId);
				setResult(-1);
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * With true the grid shows and the error text hides; with false the grid hides and info
	 * becomes a tappable retry message.
	 */
	public void statu(boolean ischeck, String info) {
		if (ischeck) {
			mGv.setVisibility(View.VISIBLE);
			mErrorTv.setVisibility(View.GONE);
		} else {
			mGv.setVisibility(View.GONE);
			mErrorTv.setVisibility(View.VISIBLE);
			mErrorTv.setText(info);
			mErrorTv.setOnClickListener(this);
		}
	}

	@Override
	public void OnSelectOnClickListener(int position, int index) {
		boolean ischeck = listTag.get(position).isselect();
		if (ischeck) {
			listTag.get(position).setIsselect(false);
		} else {
			// Counts current selections; with eight already on, a tap on a ninth only shows the
			// toast. Deselecting is never limited.
			int num = 0;
			for (int i = 0; i < listTag.size(); i++) {
				if (listTag.get(i).isselect()) {
					num++;
				}
			}
			if (num >= 8) {
				DDUtils.showToast("最多只能选择8个");
				return;
			}
			listTag.get(position).setIsselect(true);
		}
		adapter.initData(listTag);
	}
}
