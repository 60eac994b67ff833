package com.base.app.http.util;

/**
 * Receives the answer of a request on the main thread; tag is the one the request was sent with.
 */
public interface IRequestCallback {

	/**
	 * Called on success and failure alike, so check data.isErrorCaught() before reading the
	 * result.
	 */
	void callback(ResponseData data, int tag);
}
