/*
 * Sends real requests through DDHttpUtils and waits for its callback, checking both what arrives
 * and that it arrives on the main looper. The callback writes the shared answer and onMain fields,
 * and send clears answer first so that each wait sees only its own reply.
 */
package com.app.dingdong.client.http;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;

import android.os.Looper;

import com.base.app.http.util.IRequestCallback;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every job's request: DDHttpUtils → HttpRequestManager → the server, answered on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

	private ResponseData answer;
	private boolean onMain;

	private final IRequestCallback callback = new IRequestCallback() {
		@Override
		public void callback(ResponseData data, int tag) {
			// This is captured inside the callback, the only place where the delivering thread can
			// be observed.
			onMain = Looper.myLooper() == Looper.getMainLooper();
			answer = data;
		}
	};

	private ResponseData send(String action, RequestParams params, boolean get) {
		answer = null;
		if (get)
			DDHttpUtils.getHttp(action, params, 1, false, callback);
		else
			DDHttpUtils.postHttp(action, params, 1, false, callback);
		waitFor(action, () -> answer != null);
		assertTrue(onMain);
		return answer;
	}

	/** An HTTP error (the server has no such action) arrives as the network error; a refusal (code 0) with its message: LoginTest. */
	@Test
	public void anHttpFailureArrivesAsANetworkError() {
		ResponseData data = send("no_such_action.php", new RequestParams(), true);
		assertTrue(data.isErrorCaught());
		assertEquals("网络连接失败, 请检查网络.", data.getErrorMessage());
	}

	@Test
	public void aSuccessArrivesWithItsDataAndTheFullUrl() {
		ResponseData data = send("query_provinces.php", new RequestParams(), false);
		assertFalse(data.isErrorCaught());
		// A known action returns a non-empty data array, and getmApi reports the base URL joined
		// with the action name.
		assertTrue(data.getJsonResult().optJSONArray("data").length() > 0);
		assertEquals(baseUrl() + "query_provinces.php", data.getmApi());
	}
}
