// Stand-in for UIMessage of the RongCloud IM kit (io.rong.imkit.model): a message as a
// conversation row shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage extends Message {

	private UIMessage(Message message) {
		super(message);
	}

	public static UIMessage obtain(Message message) {
		return new UIMessage(message);
	}
}
