// Stand-in for ProviderTag of the RongCloud IM kit (io.rong.imkit.model): names the message type
// that an item provider shows and how its rows are laid out.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
	Class<? extends MessageContent> messageContent();

	boolean showPortrait() default true;

	boolean centerInHorizontal() default false;
}
