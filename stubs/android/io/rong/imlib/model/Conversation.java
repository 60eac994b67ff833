// Stand-in for Conversation of the RongCloud IM SDK (io.rong.imlib.model): one conversation kept
// in memory by the RongIMClient stand-in, with its top flag and notification status.
package io.rong.imlib.model;

public class Conversation {

	/**
	 * Only two types; the RongCloud enum has more, such as GROUP and SYSTEM.
	 */
	public enum ConversationType {
		PRIVATE, CUSTOMER_SERVICE
	}

	public enum ConversationNotificationStatus {
		DO_NOT_DISTURB, NOTIFY
	}

	private boolean isTop;
	private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;

	public boolean isTop() {
		return isTop;
	}

	public void setTop(boolean isTop) {
		this.isTop = isTop;
	}

	public ConversationNotificationStatus getNotificationStatus() {
		return notificationStatus;
	}

	public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
		this.notificationStatus = notificationStatus;
	}
}
