/*
 * Shows a question and answer list. On each resume the endpoint is chosen by client version, and
 * qureyAllQA posts to it. Callback turns the "data" array into a fresh list that is handed to the
 * adapter created in initView.
 */
package com.app.dingdong.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDQuestionAdapter;
import com.app.dingdong.client.bean.DDQuestion;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class DDQuestionFragment extends BaseFragment {

	private ListView mListView;
	private DDQuestionAdapter ddquestionadapter;
	/**
	 * The list handed to the adapter in initView; callback later hands a new list to the adapter
	 * through initData.
	 */
	private ArrayList<DDQuestion> dataList = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View localView = inflater.inflate(R.layout.dd_fragment_question, null);
		initView(localView);
		return localView;
	}

	public void initView(View view) {
		mListView = (ListView) view.findViewById(R.id.list);
		dataList = new ArrayList<DDQuestion>();
		ddquestionadapter = new DDQuestionAdapter(mActivity, dataList);
		mListView.setAdapter(ddquestionadapter);
	}

	/**
	 * 查询所有的问题
	 * 
	 * @param url
	 */
	public void qureyAllQA(String url) {
		startProgressDialog();
		RequestParams params = new RequestParams();
		// The request has empty parameters and tag 0, and callback handles every successful reply
		// the same way whatever the tag.
		DDHttpUtils.postHttp(url, params, 0, this);
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			// A fresh list on each reply keeps repeated resumes from appending duplicate entries.
			dataList = new ArrayList<DDQuestion>();
			BaseJSONArray jsonArray = data.getJsonResult().optBaseJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				BaseJSONObject bjb = jsonArray.getJSONObject(i);
				// The number is joined straight onto the question with no separator, so entry 0
				// with question "Q" shows as "1Q".
				dataList.add(new DDQuestion((i + 1) + bjb.getString("question"), bjb.getString("answer")));
			}
			ddquestionadapter.initData(dataList);
			ddquestionadapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Version 0 loads the job seeker questions; any other value loads the employer questions.
		if (DDUtils.getVersionForClient() == 0) {
			qureyAllQA("query_faqs_for_jobfinder.php");
		} else {
			qureyAllQA("query_faqs_for_employer.php");
		}

	}
}
