// Stand-in for MessageContent of the RongCloud IM SDK (io.rong.imlib.model): the base of every
// message's content (CommandMessage, the app's own DDContactRequestMessage). A content goes over
// the wire as what encode() gives, and its receiver makes it again by the content class's
// constructor from those bytes.
package io.rong.imlib.model;

public abstract class MessageContent {

	public abstract byte[] encode();
}
