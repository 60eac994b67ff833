// Stand-in for IContainerItemProvider of the RongCloud IM kit (io.rong.imkit.widget.provider):
// what a conversation row's provider makes and binds; MessageProvider is the provider of one
// message type (the app's CustomizeMessageItemProvider).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

	View newView(Context context, ViewGroup group);

	abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider {

		public abstract void bindView(View v, int position, K content, UIMessage message);

		public abstract Spannable getContentSummary(K data);

		public abstract void onItemClick(View view, int position, K content, UIMessage message);

		public abstract void onItemLongClick(View view, int position, K content, UIMessage message);
	}
}
