// Stand-in for RongIM of the RongCloud IM kit (io.rong.imkit): the kit's entry point over the
// RongIMClient stand-in (see there for the token form that connect takes). It keeps the user info
// cache and the user info provider that RongContext reads, hands the receive listener on to the
// client, and starts the conversation screen by the intent the kit uses: ACTION_VIEW of
// rong://<package>/conversation/<type>?targetId=…&title=… No kit screen lists messages here, so
// the message types, item providers and behaviour listener that the app registers are not kept.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RongIM {

	public interface UserInfoProvider {
		/** The user's info, or null when it is not at hand yet (then refreshUserInfoCache later). */
		UserInfo getUserInfo(String userId);
	}

	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);
	}

	private static final RongIM sInstance = new RongIM();

	static final Map<String, UserInfo> sUserInfoCache = new HashMap<String, UserInfo>();
	static UserInfoProvider sUserInfoProvider;
	static boolean sCacheUserInfo;

	public static void init(Context context) {
		// The cache lives as long as the app's process, which init starts.
		sUserInfoCache.clear();
		RongContext.init(context);
	}

	public static RongIM getInstance() {
		return sInstance;
	}

	public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
		return RongIMClient.connect(token, callback);
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		sUserInfoProvider = provider;
		sCacheUserInfo = isCacheUserInfo;
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		RongIMClient.setOnReceiveMessageListener(listener);
	}

	public static void registerMessageType(Class<? extends MessageContent> type) {
	}

	public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
	}

	public RongIMClient getRongIMClient() {
		return RongIMClient.getInstance();
	}

	public void setCurrentUserInfo(UserInfo userInfo) {
		refreshUserInfoCache(userInfo);
	}

	public void refreshUserInfoCache(UserInfo userInfo) {
		sUserInfoCache.put(userInfo.getUserId(), userInfo);
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
	}

	public void startCustomerServiceChat(Context context, String customerServiceId, String title) {
		startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
	}

	private void startConversation(Context context, Conversation.ConversationType type, String targetId,
			String title) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
				.appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
				.appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
