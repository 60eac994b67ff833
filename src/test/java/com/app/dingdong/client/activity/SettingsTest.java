/*
 * Exercises the settings screen: showing and clearing the cache, logout, and one notification
 * switch for each role. The logout test first waits for the server to hold a push client id for
 * the phone, so that clearing it can be seen afterwards. setAndReadBack turns one row off and
 * confirms it by opening a second notification screen.
 */
package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings: the cache, logout, and the notification settings of both roles. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void cacheIsShownAndClearedAndLogoutOpensLoginAndLogsThePushOut() {
		String phone = newAccount(0);
		// The server record starts with a null jobfinder client id. Waiting until it fills keeps
		// the final null check from passing without any logout.
		waitFor("the client id on the server", () -> !get("getui/" + phone).contains("\"jobfinder\":null"));
		DDSettingActivity settings = start(DDSettingActivity.class);
		TextView size = (TextView) settings.findViewById(R.id.tv_catchSize);
		// The size must be a number with a B, KB or MB unit, such as 12.5KB; the text itself is
		// the failure message.
		assertTrue(size.getText().toString(), size.getText().toString().matches("[\\d.]+(B|KB|MB)"));
		tap(settings, R.id.dd_clear_catch);
		// The cache confirmation is the activity's remind field rather than a platform dialog, so
		// its view is read directly.
		assertEquals("确认清理缓存？", ((TextView) settings.remind.getView().findViewById(R.id.tv_title)).getText().toString());
		settings.remind.getView().findViewById(R.id.btn_left).performClick();
		// Once the left button confirms, the size must read 0KB with no waiting.
		assertEquals("0KB", size.getText().toString());

		tap(settings, R.id.outlogin_btn);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出该账号吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle runs the work the positive button posted before the started activity and the
		// cleared preferences are checked.
		idle();
		assertEquals(DDLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// Logout leaves the stored user id and hashed password as empty strings.
		assertEquals("", PreferencesUtils.getUserId());
		assertEquals("", PreferencesUtils.getHashedPassword());
		waitFor("the push logout", () -> get("getui/" + phone).contains("\"jobfinder\":null"));
	}

	/** Opens the notification settings, turns one row off and reads it back on a new screen. */
	private static Activity setAndReadBack(int row) {
		Activity remind = start(DDRemindActivity.class);
		TextView value = (TextView) remind.findViewById(row);
		// The value reads 提醒 only after the settings have loaded, so the row is tapped after this
		// wait.
		waitFor("the settings", () -> "提醒".equals(value.getText().toString()));
		// The value view's parent is the clickable row, so the test taps that parent's id.
		tap(remind, ((android.view.View) value.getParent()).getId());
		tapInDialog("关闭提醒");
		waitFor("the change", () -> "提醒开关设置成功！".equals(lastToast()));
		assertEquals("不提醒", value.getText().toString());
		// A new screen must load 不提醒 by itself, so the change outlives the screen that made it.
		TextView again = (TextView) start(DDRemindActivity.class).findViewById(row);
		waitFor("the read back", () -> "不提醒".equals(again.getText().toString()));
		return remind;
	}

	@Test
	public void jobSeekerNotificationSettingIsReadChangedAndReadBack() {
		newAccount(0);
		Activity remind = setAndReadBack(R.id.tv_lookMeInfoValue);
		assertEquals("有人查看了我的微简历", ((TextView) remind.findViewById(R.id.tv_lookMeInfo)).getText().toString());
	}

	@Test
	public void employerNotificationSettingIsReadChangedAndReadBack() {
		newAccount(1);
		Activity remind = setAndReadBack(R.id.tv_expressJobValue);
		assertEquals("有新牛人发布了匹配的期望工作", ((TextView) remind.findViewById(R.id.tv_expressJob)).getText().toString());
	}
}
