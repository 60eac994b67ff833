/*
 * Hooks the app into RongIM. setOtherListener registers the receive listener, the custom
 * contact-request message type with its item template, and this object as user info provider and
 * conversation behaviour listener. init creates the single instance, and getInstance returns null
 * until then.
 */
package com.app.dingdong.im.app;

import android.content.Context;
import android.content.Intent;

import com.app.dingdong.client.util.UserInfoUtil;
import com.app.dingdong.im.provider.CustomizeMessageItemProvider;
import com.app.dingdong.im.provider.DDContactRequestMessage;
import com.app.dingdong.im.provider.MessageReceiveMessageListener;
import com.app.dingdong.im.ui.activity.PersonalDetailActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * 融云的监听：消息接收、用户信息提供、交换联系方式消息、会话中点击头像
 */
public class RongCloudEvent implements RongIM.UserInfoProvider, RongIM.ConversationBehaviorListener {

	private static RongCloudEvent mRongCloudInstance;

	public static void init() {
		// Repeated init calls keep the first instance.
		if (mRongCloudInstance == null) {
			mRongCloudInstance = new RongCloudEvent();
		}
	}

	public static RongCloudEvent getInstance() {
		return mRongCloudInstance;
	}

	/**
	 * 连接成功后调用，可重复调用
	 */
	public void setOtherListener() {
		RongIM.setOnReceiveMessageListener(new MessageReceiveMessageListener());
		RongIM.setUserInfoProvider(this, true);
		RongIM.registerMessageType(DDContactRequestMessage.class);
		RongIM.registerMessageTemplate(new CustomizeMessageItemProvider());
		RongIM.setConversationBehaviorListener(this);
	}

	/**
	 * 先取本地保存的用户，没有时向服务器获取，取到后由UserInfoUtil刷新融云缓存
	 */
	@Override
	public UserInfo getUserInfo(String userId) {
		// A locally saved user is returned at once; for an unknown user a lookup is started
		// through UserInfoUtil, and null is returned to RongIM for now.
		UserInfo userInfo = DemoContext.getInstance().getUserInfoById(userId);
		if (userInfo == null) {
			UserInfoUtil.isGetUserInfo(userId);
		}
		return userInfo;
	}

	/**
	 * 点击会话中的头像打开个人信息
	 */
	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		Intent intent = new Intent(context, PersonalDetailActivity.class);
		intent.putExtra("user_id", userInfo.getUserId());
		context.startActivity(intent);
		// Returning true reports the click as handled by this listener.
		return true;
	}
}
