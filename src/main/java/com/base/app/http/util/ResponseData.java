package com.base.app.http.util;

import com.base.app.http.BaseJSONObject;
import com.loopj.android.http.RequestParams;

/**
 * One answer of a request: the raw body and its parsed JSON, the api (full URL) and the params it
 * was sent with, and whether it failed and why.
 */
public class ResponseData {

	private String result;
	private BaseJSONObject jsonResult;
	private boolean errorCaught;
	/**
	 * Starts empty, and setErrorMessage turns null into empty, so getErrorMessage never returns
	 * null.
	 */
	private String errorMessage = "";
	private String mApi;
	private RequestParams mRequestParams;

	public String getResult() {
		return result;
	}

	/**
	 * Sets the raw body and parses it; jsonResult stays null when the body is not a JSON object.
	 */
	public void setResult(String result) {
		this.result = result;
		try {
			// Only a JSON object parses. An array, plain text or a null body makes jsonResult
			// null; any exception is caught, not only JSONException.
			jsonResult = new BaseJSONObject(result);
		} catch (Exception e) {
			jsonResult = null;
		}
	}

	public BaseJSONObject getJsonResult() {
		return jsonResult;
	}

	public boolean isErrorCaught() {
		return errorCaught;
	}

	public void setErrorCaught(boolean errorCaught) {
		this.errorCaught = errorCaught;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage == null ? "" : errorMessage;
	}

	public String getmApi() {
		return mApi;
	}

	public void setmApi(String mApi) {
		this.mApi = mApi;
	}

	public RequestParams getmRequestParams() {
		return mRequestParams;
	}

	public void setmRequestParams(RequestParams mRequestParams) {
		this.mRequestParams = mRequestParams;
	}
}
