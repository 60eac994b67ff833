// Stand-in for Message of the RongCloud IM SDK (io.rong.imlib.model): a message of a
// conversation with its content, sender and direction (what the app reads of one).
package io.rong.imlib.model;

public class Message {

	public enum MessageDirection {
		SEND, RECEIVE
	}

	private MessageContent content;
	private String senderUserId;
	private MessageDirection messageDirection;

	protected Message() {
	}

	/** A copy of another message, for the kit's UIMessage. */
	protected Message(Message message) {
		content = message.content;
		senderUserId = message.senderUserId;
		messageDirection = message.messageDirection;
	}

	/**
	 * The target id and type are dropped here; RongCloud's obtain keeps both on the message.
	 */
	public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
		Message message = new Message();
		message.content = content;
		return message;
	}

	public MessageContent getContent() {
		return content;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public void setSenderUserId(String senderUserId) {
		this.senderUserId = senderUserId;
	}

	public MessageDirection getMessageDirection() {
		return messageDirection;
	}

	public void setMessageDirection(MessageDirection messageDirection) {
		this.messageDirection = messageDirection;
	}
}
