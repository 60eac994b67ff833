/*
 * Loads the option lists for the education, salary and experience filters and delivers them to an
 * Android Handler. Each of the three public methods only picks an endpoint and passes it to
 * getAllInfo, which posts an empty parameter set through DDHttpUtils. The callback builds a
 * BusinessResult, puts it in the message bundle under "RESULT" and sends it. The caller's handler
 * therefore receives either status -1 with the error text or status 0 with a list of DDVaule.
 */
package com.app.dingdong.client.business;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.constant.IDDFieldConstants;
import com.app.dingdong.client.http.DDHttpUtils;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.IRequestCallback;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共业务类
 */
public class CommonBusiness {

	private static void getAllInfo(String api, final Handler handler,
			final int tag) {
		DDHttpUtils.postHttp(api, new RequestParams(), tag,
				new IRequestCallback() {

					@Override
					public void callback(ResponseData response, final int tag) {
						// tag here is the callback's own parameter, which shadows the outer one;
						// it carries the value given to postHttp, so one handler can tell which
						// list came back.
						BusinessResult result = new BusinessResult();
						Message message = handler.obtainMessage();
						result.setTag(tag);
						if (response.isErrorCaught()) {
							result.setStatus(-1);
							result.setMessage(response.getErrorMessage());
						} else {
							BaseJSONArray array = response.getJsonResult()
									.optBaseJSONArray("data");
							List<DDVaule> valueList = new ArrayList<DDVaule>();
							for (int i = 0; i < array.length(); i++) {
								valueList.add(new DDVaule(tag, array
										.getJSONObject(i)));
							}

							result.setStatus(0);
							result.setObj(valueList);
						}
						Bundle bundle = new Bundle();
						bundle.putSerializable("RESULT",
								result);
						message.setData(bundle);
						handler.sendMessage(message);
					}
				});
	}

	public static void getAllEducation(Handler handler, int tag) {
		getAllInfo(IDDFieldConstants.API_QUERY_EDU_FOR_FILTER, handler, tag);
	}

	public static void getAllSalary(Handler handler, int tag) {
		getAllInfo(IDDFieldConstants.API_QUERY_SALARY_FOR_FILTER, handler, tag);
	}

	public static void getAllExp(Handler handler, int tag) {
		getAllInfo(IDDFieldConstants.API_QUERY_EXPERIENCE_FOR_FILTER_FOR_EMPLOYER, handler,
				tag);
	}

}
