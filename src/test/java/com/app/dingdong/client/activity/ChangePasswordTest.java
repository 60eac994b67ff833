/*
 * Drives one change-password screen through each input check and then through a successful change.
 * Each call breaks one input and keeps the others valid, so each toast points to one check.
 */
package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change password from settings: old password, new one and its confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

	/**
	 * All three fields are retyped on every call, so no earlier value carries over, and the test
	 * waits for the toast so that answers arriving after the tap still match.
	 */
	private static void expectToast(DDUpdatePasswordActivity a, String old, String pwd, String again, String toast) {
		type(a, R.id.dd_et_password, old);
		type(a, R.id.dd_et_new_pass, pwd);
		type(a, R.id.dd_et_ok_pass, again);
		tap(a, R.id.dd_update_btn);
		waitFor(toast, () -> toast.equals(lastToast()));
	}

	@Test
	public void settingsChangeThePasswordAfterItsChecks() throws Exception {
		String phone = register("old_pwd1")[0];
		login(phone, "old_pwd1", DDMainActivity.class);
		DDSettingActivity settings = start(DDSettingActivity.class);
		tap(settings, R.id.dd_rel_update_pass);
		DDUpdatePasswordActivity change = follow(settings, DDUpdatePasswordActivity.class);
		expectToast(change, "", "new_pwd1", "new_pwd1", "请输入旧密码");
		expectToast(change, "old_pwd1", "", "new_pwd1", "请输新密码");
		expectToast(change, "old_pwd1", "new_pwd1", "", "请再次输入新密码");
		expectToast(change, "wrong_1", "new_pwd1", "new_pwd1", "旧密码错误");
		expectToast(change, "old_pwd1", "old_pwd1", "old_pwd1", "新密码不能与原密码相同");
		expectToast(change, "old_pwd1", "new_pwd1", "new_pwd2", "两次输入的密码不一致");
		// A space breaks the rule of 6 to 25 letters, digits or underscores, even though its
		// length of 7 is in range.
		expectToast(change, "old_pwd1", "new pwd", "new pwd", "密码须为6-25位字母、数字或下划线");
		// The screen must stay open after every refused attempt; only the success below finishes
		// it.
		assertFalse(change.isFinishing());
		expectToast(change, "old_pwd1", "new_pwd1", "new_pwd1", "密码修改成功");
		assertTrue(change.isFinishing());
		assertEquals("new_pwd1", PreferencesUtils.getUnencryptedPwd());

		// the account now takes the new password
		login(phone, "new_pwd1", DDMainActivity.class);
	}
}
