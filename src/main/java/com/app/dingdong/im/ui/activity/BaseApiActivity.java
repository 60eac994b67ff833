/*
 * Bridges network request callbacks onto the main thread: each ApiCallback success or failure is
 * posted with runOnUiThread and then handed to one of two abstract hooks, so subclasses can touch
 * views inside them.
 */
package com.app.dingdong.im.ui.activity;

import com.app.dingdong.client.activity.BaseActivity;
import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;

public abstract class BaseApiActivity extends BaseActivity implements ApiCallback {

	@Override
	public void onComplete(final AbstractHttpRequest request,final Object result) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				onCallApiSuccess(request,result);
			}
		});
	}

	@Override
	public void onFailure(final AbstractHttpRequest request,final BaseException exception) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				onCallApiFailure(request,exception);
			}
		});
		
	}
	/**
	 * Runs on the UI thread with the request that completed and its parsed result.
	 */
	public abstract void onCallApiSuccess(AbstractHttpRequest request,Object result);
	public abstract void onCallApiFailure(AbstractHttpRequest request,BaseException exception);
}
