package com.app.dingdong.client.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.dingdong.client.AppHarness;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What the job seeker tests share: tapping a text on screen, and setting an account up on the server
 * stand-in directly (the state that other screens, tested elsewhere, would leave).
 */
final class Seeker {

	private Seeker() {
	}

	/** The shown view whose text is the given one. */
	static View find(View root, String text) {
		if (root.getVisibility() != View.VISIBLE)
			return null;
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}

	static void tapText(View root, String text) {
		View v = find(root, text);
		assertNotNull("no \"" + text + "\" on screen", v);
		v.performClick();
		AppHarness.idle();
	}

	/** Picks an entry of the dialog shown last (an action sheet or a reminder). */
	static void pick(String text) {
		tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	/** The popup window shown last. */
	static PopupWindow popup() {
		return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Calls an action of the server stand-in as the given account ({mobile, hashedpassword}) and returns its answer. */
	static JsonObject call(String[] account, String action, String... kv) {
		try {
			StringBuilder form = new StringBuilder();
			if (account != null)
				form.append("mobile=").append(account[0]).append("&hashedpassword=").append(account[1]);
			for (int i = 0; i < kv.length; i += 2)
				form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			return send(action, "application/x-www-form-urlencoded; charset=UTF-8", form.toString().getBytes(StandardCharsets.UTF_8));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Uploads a file (field "file") with the account's credentials and the given fields, as the app's uploads do. */
	static JsonObject upload(String[] account, String action, byte[] file, String... kv) {
		String b = "seeker" + System.nanoTime();
		StringBuilder head = new StringBuilder();
		String[] fields = { "mobile", account[0], "hashedpassword", account[1] };
		for (String[] f : new String[][] { fields, kv })
			for (int i = 0; i < f.length; i += 2)
				head.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(f[i]).append("\"\r\n\r\n").append(f[i + 1]).append("\r\n");
		head.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"part.amr\"\r\n\r\n");
		java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
		body.writeBytes(head.toString().getBytes(StandardCharsets.UTF_8));
		body.writeBytes(file);
		body.writeBytes(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return send(action, "multipart/form-data; boundary=" + b, body.toByteArray());
	}

	private static JsonObject send(String action, String type, byte[] body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(AppHarness.baseUrl() + action).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", type);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
			try (InputStream in = c.getInputStream()) {
				JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
				assertEquals(action + ": " + o, 1, o.get("code").getAsInt());
				return o;
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** n jobs titled title0, title1, ... of the employer: UI designers in 北京, which no starting jobfinder expects. */
	static List<String> postJobs(String[] employer, int n, String title) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < n; i++)
			ids.add(call(employer, "employer_create_job.php", "category_id", "30101", "job_title", title + i, "salary_id", "2",
					"job_attraction", "弹性工作", "experience_id", "2", "edu_id", "2", "city_id", "101", "job_desc", "界面设计",
					"skillrequirement_tags", "{\"tagsNum\":1,\"tagsIDs\":[\"14\"]}").get("data").getAsString());
		return ids;
	}

	/** Deletes the jobs again, so that other tests see the starting jobs only. */
	static void dropJobs(String[] employer, List<String> ids) {
		for (String id : ids)
			call(employer, "employer_delete_job.php", "job_id", id);
	}

	/** A newly registered account (password dd123456): {mobile, hashedpassword}. */
	static String[] register() {
		String phone = AppHarness.newPhone();
		call(null, "getverifycode.php", "mobile", phone);
		String hash = call(null, "register.php", "mobile", phone, "password", "dd123456", "code", AppHarness.smsCode(phone))
				.get("data").getAsString();
		return new String[] { phone, hash };
	}
}
