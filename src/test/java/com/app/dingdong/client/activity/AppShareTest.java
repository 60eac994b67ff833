/*
 * Checks that the share screen loads SHARE_URL and that the popup's friend entry closes the popup
 * and starts a chooser wrapping a text send intent. It then checks that the server reports the
 * raised activeness. The profile query posts the stored phone and hashed password, so newAccount
 * must run first to fill them.
 */
package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing the app: the share popup hands on to the system share, and the share counts as activeness. */
@RunWith(RobolectricTestRunner.class)
public class AppShareTest {

	private static String profile() {
		return post("jobfinder_query_profile.php", "mobile", PreferencesUtils.getMobilePhone(), "hashedpassword", PreferencesUtils.getHashedPassword());
	}

	@Test
	public void sharePopupOpensTheSystemShareAndAddsActiveness() {
		newAccount(0);
		assertTrue(profile().contains("\"activeness\":\"0\""));
		DDAppShareActivity share = start(DDAppShareActivity.class);
		assertEquals(DDAppShareActivity.SHARE_URL, shadowOf((WebView) share.findViewById(R.id.webView)).getLastLoadedUrl());
		tap(share, R.id.top_right_layout);
		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.dd_window_friend).performClick();
		assertFalse(popup.isShowing());
		// The chooser carries the real send intent in EXTRA_INTENT, which is why the send intent
		// is read from its extras.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("叮咚直聘", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("分享叮咚直聘 " + DDAppShareActivity.SHARE_URL, send.getStringExtra(Intent.EXTRA_TEXT));
		// One share moves activeness from 0 to 3; the server shows the change after the click, so
		// the test waits instead of asserting once.
		waitFor("the activeness of the share", () -> profile().contains("\"activeness\":\"3\""));
	}
}
