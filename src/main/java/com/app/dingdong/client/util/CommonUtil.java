/*
 * Sends the push logout request: it posts the Getui client id to the logout endpoint of whichever
 * client role is stored in preferences.
 */
package com.app.dingdong.client.util;

import android.content.Context;

import com.app.dingdong.client.constant.IDDFieldConstants;
import com.app.dingdong.client.http.DDHttpUtils;
import com.base.app.http.util.IRequestCallback;
import com.base.app.http.util.ResponseData;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.RequestParams;

/**
 * 通用方法
 */
public class CommonUtil {

	/**
	 * 个推登出：通知服务器当前版本（求职者或招聘方）不再给这个clientid推送
	 *
	 * @param context
	 */
	public static void requestGeTuiLogout(Context context) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("clientid", PushManager.getInstance().getClientid(context));
		String api;
		// Role 0 selects the job seeker endpoint, and any other value selects the employer
		// endpoint.
		if (PreferencesUtils.getVersionForClient() == 0) {
			api = IDDFieldConstants.API_JOBFINDER_SET_GETUI_LOGOUT;
		} else {
			api = IDDFieldConstants.API_EMPLOYER_SET_GETUI_LOGOUT;
		}
		// 结果不需要处理
		DDHttpUtils.postHttp(api, requestParams, 0, false, new IRequestCallback() {

			// The callback is empty, so the request's success or failure has no effect on the app.
			@Override
			public void callback(ResponseData responseData, int responseCode) {
			}
		});
	}
}
