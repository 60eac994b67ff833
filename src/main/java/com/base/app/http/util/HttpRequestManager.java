package com.base.app.http.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.base.app.constant.BaseProtocalConstants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Sends requests with one shared AsyncHttpClient. Answers are handed to the callback on the main
 * thread; a network failure, a body that is not a JSON object, and an envelope whose code is 0
 * all arrive with isErrorCaught() true and a message.
 */
public class HttpRequestManager {

	private static final String TAG = "HttpRequestManager";
	private static final String MSG_NET_ERROR = "网络连接失败, 请检查网络.";
	private static final String MSG_PARSE_ERROR = "数据解析失败";
	private static final String MSG_REQUEST_FAILED = "请求失败";

	/**
	 * Created on first use under getClient's lock and shared by every request. AppHarness reads
	 * this field by name to count requests under way, so renaming it breaks those tests.
	 */
	private static AsyncHttpClient client;

	private static synchronized AsyncHttpClient getClient() {
		if (client == null) {
			// Each request gets an HttpContext of its own: with the one the client shares, a request
			// running at the same time as another could be handed that other's released connection.
			client = new AsyncHttpClient() {
				@Override
				protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient c, HttpContext context,
						HttpUriRequest request, String type, ResponseHandlerInterface handler, Context ctx) {
					return super.newAsyncHttpRequest(c, new BasicHttpContext(), request, type, handler, ctx);
				}
			};
		}
		return client;
	}

	/**
	 * @param isGet true sends GET with the params in the query, false sends POST (multipart when
	 *            the params hold files)
	 */
	public static void sendRequestTask(final String url, final RequestParams params,
			boolean isGet, final int tag, final IRequestCallback callback,
			final ResponseData responseData) {
		// Set before sending, so the callback can tell which call answered, on failure too.
		responseData.setmApi(url);
		responseData.setmRequestParams(params);
		// 回调在主线程执行
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(Looper.getMainLooper()) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				// Decodes with the handler's charset, which is UTF-8 unless set otherwise.
				String text = TextHttpResponseHandler.getResponseString(body, getCharset());
				responseData.setResult(text);
				if (responseData.getJsonResult() == null) {
					Log.e(TAG, url + " 返回的不是JSON: " + text);
					responseData.setErrorCaught(true);
					responseData.setErrorMessage(MSG_PARSE_ERROR);
				} else if (responseData.getJsonResult().optInt(BaseProtocalConstants.STATUS, 0) == 0) {
					String msg = responseData.getJsonResult().optString(BaseProtocalConstants.INFO);
					responseData.setErrorCaught(true);
					// A fixed message is used when the envelope's info is missing or empty.
					responseData.setErrorMessage(TextUtils.isEmpty(msg) ? MSG_REQUEST_FAILED : msg);
				} else {
					responseData.setErrorCaught(false);
				}
				callback.callback(responseData, tag);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				Log.e(TAG, url + " 请求失败, 状态码 " + statusCode, error);
				// The body of an error answer is still kept and parsed, so the callback can read
				// what the server said.
				responseData.setResult(TextHttpResponseHandler.getResponseString(body, getCharset()));
				responseData.setErrorCaught(true);
				responseData.setErrorMessage(MSG_NET_ERROR);
				callback.callback(responseData, tag);
			}
		};
		if (isGet) {
			getClient().get(url, params, handler);
		} else {
			getClient().post(url, params, handler);
		}
	}
}
