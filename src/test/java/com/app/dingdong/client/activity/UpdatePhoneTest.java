/*
 * Checks the change-phone screen reached from settings: the masked current phone, the input checks
 * of both buttons, and the code button's countdown from the request to 重新发送. A last tap shows that
 * the change button, given valid input, shows no toast and leaves the screen open.
 */
package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.app.dingdong.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The change-phone screen as written: the current phone masked, its input checks and the code countdown. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneTest {

	/**
	 * This helper reads the toast right after the tap, with no wait, so each of these checks must
	 * answer at once.
	 */
	private static void expectToast(DDUpdatePhoneActivity a, int button, String phone, String code, String toast) {
		type(a, R.id.dd_et_phone, phone);
		type(a, R.id.dd_et_code, code);
		tap(a, button);
		assertEquals(toast, lastToast());
	}

	@Test
	public void checksTheNewPhoneAndCountsDownAfterSendingTheCode() {
		login("13700000001", "dd123456", DDMainActivity.class);
		DDSettingActivity settings = start(DDSettingActivity.class);
		tap(settings, R.id.dd_rel_update_phone);
		DDUpdatePhoneActivity a = follow(settings, DDUpdatePhoneActivity.class);
		// The logged-in phone shows with its middle four digits masked, so 13700000001 becomes
		// 137****0001.
		assertEquals("137****0001", ((TextView) a.findViewById(R.id.tv_phoneNum)).getText().toString());
		expectToast(a, R.id.dd_tv_code, "", "", "请输入手机号");
		// The code button checks the phone too, before any code is requested.
		expectToast(a, R.id.dd_tv_code, "1234", "", "手机号格式输入不正确");
		expectToast(a, R.id.dd_rerister_btn, "", "1", "请输入手机号");
		expectToast(a, R.id.dd_rerister_btn, "12345678901", "1", "手机号格式输入不正确");
		expectToast(a, R.id.dd_rerister_btn, "13812345678", "", "请输入验证码");

		String phone = newPhone();
		type(a, R.id.dd_et_phone, phone);
		tap(a, R.id.dd_tv_code);
		waitFor("the code sent", () -> "验证码已发送，请注意查收".equals(lastToast()));
		assertNotNull(smsCode(phone));
		TextView codeBtn = (TextView) a.findViewById(R.id.dd_tv_code);
		assertFalse(codeBtn.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(codeBtn.getText().toString().matches("11\\d秒"));
		// Another 120 seconds outlasts the countdown, after which the button reads 重新发送 and is
		// clickable again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		assertEquals("重新发送", codeBtn.getText().toString());
		assertTrue(codeBtn.isClickable());

		// the change button checks its input and sends nothing
		ShadowToast.reset();
		type(a, R.id.dd_et_code, smsCode(phone));
		tap(a, R.id.dd_rerister_btn);
		assertNull(lastToast());
		assertFalse(a.isFinishing());
	}
}
