/*
 * Base for holders that receive BusinessResult objects through a Handler. Each message carries the
 * result under "RESULT". Status 0 goes to successCallBack and any other status to failCallBack,
 * both with the result's tag.
 */
package com.app.dingdong.client.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.app.dingdong.client.business.BusinessResult;

public class BaseHolder {

	// 业务细节处理
	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BusinessResult result = (BusinessResult) msg.getData().getSerializable("RESULT");
			if (result.getStatus() == 0){
				successCallBack(result.getObj(), result.getTag());
			}else{
				failCallBack(result.getMessage(), result.getTag());
			}
		}
	};

	protected void successCallBack(Object result, int tag) {
	}

	protected void failCallBack(String msg, int tag) {
	}
}
