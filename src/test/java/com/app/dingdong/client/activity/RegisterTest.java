/*
 * Registers a fresh phone from the tourist screen. It first feeds the form one fault at a time and
 * checks each toast, then requests a real code and submits. Success starts the role screen;
 * choosing the employer layout opens the employer home and stores client version 1 with an
 * employer IM user id.
 */
package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Register with a verification code, then choose a role and land on that role's home. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * All three fields are retyped on each call, so one attempt's values cannot leak into the
	 * next.
	 */
	private static void expectToast(DDRegisterActivity a, String phone, String pwd, String code, String toast) {
		type(a, R.id.dd_et_phone, phone);
		type(a, R.id.dd_et_pwd, pwd);
		type(a, R.id.dd_et_code, code);
		tap(a, R.id.dd_rerister_btn);
		waitFor(toast, () -> toast.equals(lastToast()));
	}

	@Test
	public void registerChecksTheFormThenTheRoleChosenOpensItsHome() {
		DDTouristActivity tourist = start(DDTouristActivity.class);
		tap(tourist, R.id.tv_register);
		DDRegisterActivity reg = follow(tourist, DDRegisterActivity.class);
		String phone = newPhone();
		expectToast(reg, "", "abc123", "1", "请输入手机号");
		// An 11-digit number can still fail the format check, as this one does.
		expectToast(reg, "17012345678", "abc123", "1", "手机号格式输入不正确");
		expectToast(reg, phone, "", "1", "请输入密码");
		expectToast(reg, phone, "abc12", "1", "密码必须为6-25位字符");
		// Here the space fails the check, not the length of 7.
		expectToast(reg, phone, "abc 123", "1", "密码由数字或下划线组成");
		expectToast(reg, phone, "abc_123", "", "请输入验证码");
		// A six-digit code that was never sent is reported as expired.
		expectToast(reg, phone, "abc_123", "000000", "验证码已失效，请重新获取");

		tap(reg, R.id.dd_tv_code);
		waitFor("the code sent", () -> "验证码已发送，请注意查收".equals(lastToast()));
		TextView codeBtn = (TextView) reg.findViewById(R.id.dd_tv_code);
		// Two simulated seconds into the countdown, the button must read 50 to 59 seconds and must
		// not be clickable.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(codeBtn.getText().toString().matches("5\\d秒"));
		assertFalse(codeBtn.isClickable());

		type(reg, R.id.dd_et_code, smsCode(phone));
		tap(reg, R.id.dd_rerister_btn);
		// The role screen is later started with this intent, so any extras it carries reach it.
		Intent choose = waitForStart(reg);
		assertTrue(reg.isFinishing());
		assertEquals(phone, PreferencesUtils.getMobilePhone());

		DDSelectVersionActivity select = start(DDSelectVersionActivity.class, choose);
		tap(select, R.id.boss_layout);
		assertEquals(DDBossMainActivity.class.getName(), waitForStart(select).getComponent().getClassName());
		assertEquals(1, DDUtils.getVersionForClient());
		assertTrue(PreferencesUtils.getUserId().endsWith("_employer"));
		assertTrue(DDUtils.isLogin());
	}
}
