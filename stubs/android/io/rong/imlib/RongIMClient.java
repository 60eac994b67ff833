// Stand-in for RongIMClient of the RongCloud IM SDK (io.rong.imlib) together with its cloud, in
// the app's process. A token that the server stand-in (stubs/server) issues has the form
// "rongtoken_<imUserId>", e.g. "rongtoken_12_jobfinder": connect answers onSuccess with that IM
// user id, and onTokenIncorrect for any other token. Conversations (top flag, notification
// status) are kept in memory; no message history is, as nothing here reads one back. A message sent
// to the connected user is delivered to the receive listener. Every answer comes later on the
// main thread, as the SDK's do.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;

public class RongIMClient {

	private static final String TOKEN_PREFIX = "rongtoken_";

	public enum ErrorCode {
		/** The client is not connected. */
		IPC_DISCONNECT
	}

	public static abstract class ResultCallback<T> {
		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode e);
	}

	public static abstract class ConnectCallback extends ResultCallback<String> {
		public abstract void onTokenIncorrect();
	}

	public static abstract class SendMessageCallback {
		public abstract void onSuccess(Integer messageId);

		public abstract void onError(Integer messageId, ErrorCode e);
	}

	public interface OnReceiveMessageListener {
		/** left: how many received messages are still to come in this batch. */
		boolean onReceived(Message message, int left);
	}

	private static final RongIMClient sInstance = new RongIMClient();
	private static OnReceiveMessageListener sReceiveListener;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, Conversation> mConversations = new HashMap<String, Conversation>();
	private String mCurrentUserId;
	private int mLastMessageId;

	public static RongIMClient getInstance() {
		return sInstance;
	}

	public static RongIMClient connect(final String token, final ConnectCallback callback) {
		sInstance.mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (token != null && token.startsWith(TOKEN_PREFIX) && token.length() > TOKEN_PREFIX.length()) {
					sInstance.mCurrentUserId = token.substring(TOKEN_PREFIX.length());
					callback.onSuccess(sInstance.mCurrentUserId);
				} else {
					callback.onTokenIncorrect();
				}
			}
		});
		return sInstance;
	}

	public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		sReceiveListener = listener;
	}

	public void getConversation(Conversation.ConversationType type, String targetId,
			ResultCallback<Conversation> callback) {
		answer(callback, mConversations.get(key(type, targetId)));
	}

	public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
			ResultCallback<Boolean> callback) {
		conversation(type, targetId).setTop(isTop);
		answer(callback, true);
	}

	public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
			ResultCallback<Conversation.ConversationNotificationStatus> callback) {
		Conversation conversation = mConversations.get(key(type, targetId));
		answer(callback, conversation == null ? Conversation.ConversationNotificationStatus.NOTIFY
				: conversation.getNotificationStatus());
	}

	public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
			Conversation.ConversationNotificationStatus status,
			ResultCallback<Conversation.ConversationNotificationStatus> callback) {
		conversation(type, targetId).setNotificationStatus(status);
		answer(callback, status);
	}

	/** No message history is kept, so there is none to clear. */
	public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
		answer(callback, true);
	}

	/** Nothing here saves a draft, so there is none to clear. */
	public void clearTextMessageDraft(Conversation.ConversationType type, String targetId,
			ResultCallback<Boolean> callback) {
		answer(callback, true);
	}

	/**
	 * pushContent and pushData are not read, as no push is sent; the SDK uses them for the offline
	 * receiver's notification.
	 */
	public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
			String pushContent, String pushData, final SendMessageCallback callback) {
		final int messageId = ++mLastMessageId;
		Message message = Message.obtain(targetId, type, content);
		message.setSenderUserId(mCurrentUserId);
		message.setMessageDirection(Message.MessageDirection.SEND);
		if (mCurrentUserId == null) {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.onError(messageId, ErrorCode.IPC_DISCONNECT);
					}
				}
			});
			return message;
		}
		conversation(type, targetId);
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onSuccess(messageId);
				}
			}
		});
		if (targetId.equals(mCurrentUserId)) {
			// The cloud hands the message to its receiver, here the connected user, who makes the
			// content again from its encoded bytes.
			final Message received = Message.obtain(mCurrentUserId, type, decode(content));
			received.setSenderUserId(mCurrentUserId);
			received.setMessageDirection(Message.MessageDirection.RECEIVE);
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (sReceiveListener != null) {
						sReceiveListener.onReceived(received, 0);
					}
				}
			});
		}
		return message;
	}

	private static MessageContent decode(MessageContent content) {
		try {
			return content.getClass().getConstructor(byte[].class).newInstance((Object) content.encode());
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("No " + content.getClass().getName() + "(byte[])", e);
		}
	}

	/**
	 * Always answers with success; the SDK can call onError for these calls.
	 */
	private <T> void answer(final ResultCallback<T> callback, final T result) {
		if (callback == null) {
			return;
		}
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(result);
			}
		});
	}

	private static String key(Conversation.ConversationType type, String targetId) {
		return type + "/" + targetId;
	}

	private Conversation conversation(Conversation.ConversationType type, String targetId) {
		Conversation conversation = mConversations.get(key(type, targetId));
		if (conversation == null) {
			conversation = new Conversation();
			mConversations.put(key(type, targetId), conversation);
		}
		return conversation;
	}
}
