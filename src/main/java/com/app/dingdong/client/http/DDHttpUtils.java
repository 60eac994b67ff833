/*
 * Sends GET or POST requests to the base URL plus an action name, after adding stored credentials
 * to the parameters. The four overloads only choose the GET flag and whether a stored response is
 * replayed first (default true), and each ends in httpSend.
 */
package com.app.dingdong.client.http;

import android.text.TextUtils;

import com.app.dingdong.client.constant.IDDFieldConstants;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.base.app.http.util.HttpRequestManager;
import com.base.app.http.util.IRequestCallback;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

public class DDHttpUtils {
	
	public static void getHttp(String action, RequestParams params, int tag, 
			IRequestCallback callback) {
		String url = IDDFieldConstants.BASE_URL_DEFAULT + action;
		httpSend(url, action, params, true, tag, true, callback);
	}
	
	public static void getHttp(String action, RequestParams params, int tag, 
			boolean isRetudnCatch, IRequestCallback callback) {
		String url = IDDFieldConstants.BASE_URL_DEFAULT + action;
		httpSend(url, action, params, true, tag, isRetudnCatch, callback);
	}

	public static void postHttp(String action, RequestParams params, int tag,
			IRequestCallback callback) {
		String url = IDDFieldConstants.BASE_URL_DEFAULT + action;
		httpSend(url, action, params, false, tag, true, callback); 
	}
	
	public static void postHttp(String action, RequestParams params, int tag, 
			boolean isRetudnCatch, IRequestCallback callback) {
		String url = IDDFieldConstants.BASE_URL_DEFAULT + action;
		httpSend(url, action, params, false, tag, isRetudnCatch, callback); 
	}

	/**
	 * isGetOrPost true means GET. The caller's params object is modified in place.
	 */
	public static void httpSend(String url, String action, RequestParams params, boolean isGetOrPost, int tag, 
			boolean isRetudnCatch, IRequestCallback callback) {
		if (params == null) {
			params = new RequestParams();
		}
		// Overwrites any caller-supplied hashedpassword. The mobile field, by contrast, is added
		// only if the caller set none and a stored phone is non-empty.
		params.put("hashedpassword", PreferencesUtils.getHashedPassword());
		if(!params.has("mobile")) {
			String phone = PreferencesUtils.getMobilePhone();
			if(!TextUtils.isEmpty(phone)) {
				params.put("mobile", phone);
			}
		}
		if(isRetudnCatch) {
			// The lookup runs after the credentials are added, because params.toString() is part
			// of the key. A found result reaches the callback at once and the request below still
			// runs, so the callback may fire twice for one tag.
			String json = PreferencesUtils.getApiData(url, params.toString());
			if(!DDStringUtils.isNull(json)) {
				ResponseData data = new ResponseData();
				data.setResult(json);
				data.setErrorCaught(false);
				data.setmRequestParams(params);
				data.setmApi(action);
				callback.callback(data, tag);
			}
		}
		ResponseData responsedata = new ResponseData();
		HttpRequestManager.sendRequestTask(url, params, isGetOrPost, tag,
				callback, responsedata);
	}
}
