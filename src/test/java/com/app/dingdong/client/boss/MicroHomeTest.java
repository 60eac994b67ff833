/*
 * From a seeded employer's Mine tab, opens DDBossWzyActivity and checks that it shows the company
 * and its open jobs. The share popup's message item must start a chooser whose wrapped intent
 * carries the subject and a company link, and must close the popup.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDBossWzyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The employer's micro homepage, opened from the Mine tab, and its share. */
@RunWith(RobolectricTestRunner.class)
public class MicroHomeTest {

	@Test
	public void mineOpensTheMicroHomepageWithCompanyAndOpenJobsAndSharesIt() {
		Activity home = employerHome("13900000001");
		tap(home, R.id.tab_mine);
		waitFor("the profile", () -> texts(home.getWindow().getDecorView()).contains("王磊 | 星云科技 | HR"));
		// Tapping through the home activity reaches the Mine tab's row, since that tab's view is
		// now in the window.
		tap(home, R.id.dd_rel_share);
		DDBossWzyActivity wzy = follow(home, DDBossWzyActivity.class);
		waitFor("the company page", () -> texts(wzy.getWindow().getDecorView()).contains("高级Android工程师"));
		assertTrue(texts(wzy.getWindow().getDecorView()).containsAll(Arrays.asList("星云科技", "杭州星云网络科技有限公司", "王磊", "Java后端开发", "0/0")));

		tap(wzy, R.id.top_right_layout);
		PopupWindow share = popup();
		assertTrue(share.isShowing());
		share.getContentView().findViewById(R.id.dd_window_messg).performClick();
		// The started intent is the chooser. The intent actually sent is carried in its
		// EXTRA_INTENT.
		Intent send = shadowOf(wzy).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("星云科技正在叮咚直聘招人", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The link starts with the harness's baseUrl. The user id after it is not checked.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("星云科技正在招聘，快来看看吧！ " + baseUrl() + "share/company.php?userid="));
		assertFalse(share.isShowing());
	}
}
