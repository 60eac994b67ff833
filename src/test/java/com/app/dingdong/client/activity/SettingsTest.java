package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Settings: the cache, logout, and the notification settings of both roles. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Answers a GET or (with a form body) a POST to the server stand-in's address with this path. */
	public static String http(String path, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(baseUrl().replace("appws/", path)).openConnection();
			if (form != null) {
				c.setDoOutput(true);
				c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new account (password dd123456) logged in to the home of the role saved before. */
	public static String newAccount(int role) {
		String phone = newPhone();
		http("appws/getverifycode.php", "mobile=" + phone);
		http("appws/register.php", "mobile=" + phone + "&password=dd123456&code=" + smsCode(phone));
		PreferencesUtils.saveVersionForClient(role);
		login(phone, "dd123456", role == 0 ? DDMainActivity.class : DDBossMainActivity.class);
		return phone;
	}

	@Test
	public void cacheIsShownAndClearedAndLogoutOpensLoginAndLogsThePushOut() {
		String phone = newAccount(0);
		waitFor("the client id on the server", () -> !http("getui/" + phone, null).contains("\"jobfinder\":null"));
		DDSettingActivity settings = start(DDSettingActivity.class);
		TextView size = (TextView) settings.findViewById(R.id.tv_catchSize);
		assertTrue(size.getText().toString(), size.getText().toString().matches("[\\d.]+(B|KB|MB)"));
		tap(settings, R.id.dd_clear_catch);
		assertEquals("确认清理缓存？", ((TextView) settings.remind.getView().findViewById(R.id.tv_title)).getText().toString());
		settings.remind.getView().findViewById(R.id.btn_left).performClick();
		assertEquals("0KB", size.getText().toString());

		tap(settings, R.id.outlogin_btn);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出该账号吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(DDLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		assertEquals("", PreferencesUtils.getUserId());
		assertEquals("", PreferencesUtils.getHashedPassword());
		waitFor("the push logout", () -> http("getui/" + phone, null).contains("\"jobfinder\":null"));
	}

	/** Opens the notification settings, turns one row off and reads it back on a new screen. */
	private static Activity setAndReadBack(int row) {
		Activity remind = start(DDRemindActivity.class);
		TextView value = (TextView) remind.findViewById(row);
		waitFor("the settings", () -> "提醒".equals(value.getText().toString()));
		tap(remind, ((android.view.View) value.getParent()).getId());
		for (Dialog d : new java.util.ArrayList<>(ShadowDialog.getShownDialogs()))
			if (d.isShowing())
				tapText(d.getWindow().getDecorView(), "关闭提醒");
		waitFor("the change", () -> "提醒开关设置成功！".equals(lastToast()));
		assertEquals("不提醒", value.getText().toString());
		TextView again = (TextView) start(DDRemindActivity.class).findViewById(row);
		waitFor("the read back", () -> "不提醒".equals(again.getText().toString()));
		return remind;
	}

	private static void tapText(android.view.View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			v.performClick();
		else if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				tapText(((android.view.ViewGroup) v).getChildAt(i), text);
		idle();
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
