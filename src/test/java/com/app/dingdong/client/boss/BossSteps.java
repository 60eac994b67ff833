package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDBossMainActivity;
import com.app.dingdong.client.activity.DDUpdateInfoActivity;
import com.app.dingdong.client.bean.DDTouristCattle;
import com.app.dingdong.client.screenshot.ClipImageActivity;
import com.app.dingdong.client.util.PreferencesUtils;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** What the tests of the employer's find tab, resumes, talks, Mine tab and profiles share. */
final class BossSteps {

	private BossSteps() {
	}

	/** Logs an employer account in from the login screen, the employer role saved on this install. */
	static DDBossMainActivity employerHome(String phone) {
		PreferencesUtils.saveFirstEnter(false);
		PreferencesUtils.saveVersionForClient(1);
		return (DDBossMainActivity) login(phone, "dd123456", DDBossMainActivity.class);
	}

	/** The find tab once its first load has started (it waits 100 ms). */
	static View findTab(DDBossMainActivity home) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return home.getSupportFragmentManager().findFragmentByTag("tab0").getView();
	}

	private static final List<String> SEEKERS = new ArrayList<>();

	/**
	 * Eleven more job seekers on the server stand-in, enough for a second page (made there directly,
	 * as other phones would); returns their ids.
	 */
	static synchronized List<String> moreJobfinders() {
		for (int i = SEEKERS.size(); i < 11; i++) {
			String phone = newPhone();
			EmployerAccount.post("getverifycode.php", "mobile", phone);
			String hash = JsonParser.parseString(EmployerAccount.post("register.php", "mobile", phone, "password", "dd123456",
					"code", smsCode(phone))).getAsJsonObject().get("data").getAsString();
			SEEKERS.add(JsonParser.parseString(EmployerAccount.post("jobfinder_query_rongcloud_token.php", "mobile", phone, "hashedpassword", hash))
					.getAsJsonObject().getAsJsonObject("data").get("userid").getAsString());
			EmployerAccount.post("jobfinder_set_name.php", "mobile", phone, "hashedpassword", hash, "name", "牛人" + i);
		}
		return SEEKERS;
	}

	/** Taps the view showing the text inside root. */
	static void tapText(View root, String text) {
		for (View v : root.getTouchables())
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
				v.performClick();
				idle();
				return;
			}
		fail("no " + text + " in " + texts(root));
	}

	static View latestDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d);
		return d.getWindow().getDecorView();
	}

	/** What the popup window shown last holds, or null. */
	static View latestPopup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p == null ? null : p.getContentView();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The rows of a list of job seekers. */
	static List<DDTouristCattle> rows(ListView list) {
		List<DDTouristCattle> l = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			l.add((DDTouristCattle) list.getAdapter().getItem(i));
		return l;
	}

	static List<String> names(ListView list) {
		List<String> l = new ArrayList<>();
		for (DDTouristCattle c : rows(list))
			l.add(c.getName());
		return l;
	}

	/** Waits until a screen started for a result finishes and hands its result back to the host. */
	static void handBack(Activity host, Activity child) {
		waitFor(child.getClass().getSimpleName() + " to finish", child::isFinishing);
		shadowOf(host).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	/** Taps a row that edits one text (DDUpdateInfoActivity), types the value and commits it. */
	static void edit(Activity host, int row, String value) {
		tap(host, row);
		DDUpdateInfoActivity form = follow(host, DDUpdateInfoActivity.class);
		type(form, R.id.dd_et_content, value);
		tap(form, R.id.top_right_layout);
		handBack(host, form);
	}

	/** A one-pixel PNG. */
	private static final byte[] DOT = Base64.getDecoder()
			.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

	/** Taps what takes a photo, picks one from the album and confirms the crop. */
	static void pickPhoto(Activity host, View button) throws Exception {
		button.performClick();
		idle();
		latestPopup().findViewById(R.id.dd_tv_camera_album).performClick();
		Intent album = shadowOf(host).getNextStartedActivity();
		File photo = new File(host.getCacheDir(), "photo.png");
		Files.write(photo.toPath(), DOT);
		shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ClipImageActivity clip = follow(host, ClipImageActivity.class);
		tap(clip, R.id.clip_confirm_tv);
		handBack(host, clip);
	}
}
