/*
 * Checks both directions of push through the push SDK. The client id the SDK gives this install
 * must appear under the account's employer entry on the server. A delivered JSON payload must post
 * a notification that carries its title and message and whose tap opens DDBossMainActivity.
 */
package com.app.dingdong.client.push;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.app.dingdong.client.activity.DDBossMainActivity;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** Push: the home sends the install's client id to the server; a pushed payload becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void clientIdReachesTheServerAndAPushOpensTheHomeOfTheSavedRole() {
		Context app = RuntimeEnvironment.getApplication();
		String phone = newAccount(1);
		String cid = PushManager.getInstance().getClientid(app);
		// The id reaches the server asynchronously, so the server's record for this phone is
		// polled until it contains the id.
		waitFor("the client id on the server", () -> get("getui/" + phone).contains("\"employer\":\"" + cid + "\""));

		PushManager.getInstance().deliver(app, "{\"title\":\"新牛人\",\"message\":\"有新牛人发布了匹配的期望工作\"}".getBytes(StandardCharsets.UTF_8));
		idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 0 is the one this delivery is expected to post.
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("新牛人", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("有新牛人发布了匹配的期望工作", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(DDBossMainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
