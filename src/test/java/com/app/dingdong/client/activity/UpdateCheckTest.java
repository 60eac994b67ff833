package com.app.dingdong.client.activity;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Dialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.AppServer;

/** The update check of the home screens against the version that the server names. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	/** The texts of the update dialog when one shows, else null. */
	private static List<String> updateDialog() {
		// Scans every dialog shown so far, because others may open after the update dialog; only
		// one still showing counts.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			List<String> t = texts(d.getWindow().getDecorView());
			if (d.isShowing() && t.contains("应用更新"))
				return t;
		}
		return null;
	}

	@After
	public void resetVersion() {
		// Puts the server back to 10006, which the homes treat as current, so later tests get no
		// update dialog.
		AppServer.setLatestVersion(10006, "1.0.6", 0);
	}

	@Test
	public void newerVersionBringsTheUpdateDialogTheSameVersionNoneAndAForcedOneNoLater() {
		AppServer.setLatestVersion(10007, "1.0.7", 0);
		start(DDBossMainActivity.class);
		waitFor("the update dialog", () -> updateDialog() != null);
		List<String> t = updateDialog();
		assertTrue(t.toString(), t.contains("叮咚直聘 1.0.7\n1. 优化职位推荐\n2. 修复已知问题"));
		assertTrue(t.contains("稍后再说") && t.contains("立即更新"));

		// Forgets the first home's dialogs, so its still-showing update dialog is not found again
		// below.
		ShadowDialog.reset();
		AppServer.setLatestVersion(10006, "1.0.6", 0);
		start(DDMainActivity.class);
		// A dialog that never comes can't be waited for, so the check is allowed to finish before
		// asserting none.
		settle();
		assertNull(updateDialog());

		// a forced update can only be taken
		AppServer.setLatestVersion(10007, "1.0.7", 1);
		start(DDMainActivity.class);
		waitFor("the forced update dialog", () -> updateDialog() != null);
		t = updateDialog();
		assertTrue(t.contains("立即更新") && !t.contains("稍后再说"));
	}
}
