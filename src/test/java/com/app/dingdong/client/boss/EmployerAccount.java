package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDBossMainActivity;
import com.app.dingdong.client.activity.DDRegisterActivity;
import com.app.dingdong.client.activity.DDSelectVersionActivity;
import com.app.dingdong.client.http.DDHttpUtils;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the tests of the employer's jobs, activeness, notifications, wallet and unopened screens share. */
final class EmployerAccount {

	private EmployerAccount() {
	}

	/** Registers a new phone on the register screen and enters as an employer (version screen, Boss). */
	static void newEmployer() {
		String phone = newPhone();
		Activity reg = start(DDRegisterActivity.class);
		type(reg, R.id.dd_et_phone, phone);
		tap(reg, R.id.dd_tv_code);
		String sent = reg.getString(R.string.register_send_receive);
		waitFor("the code sent", () -> sent.equals(lastToast()));
		type(reg, R.id.dd_et_pwd, "dd123456");
		type(reg, R.id.dd_et_code, smsCode(phone));
		tap(reg, R.id.dd_rerister_btn);
		Activity select = start(DDSelectVersionActivity.class, waitForStart(reg));
		tap(select, R.id.boss_layout);
		Intent home = waitForStart(select);
		assertEquals(DDBossMainActivity.class.getName(), home.getComponent().getClassName());
	}

	/** Sends one action through the app's request path as the signed-in account; returns the answer. */
	static BaseJSONObject call(String action, String... kv) {
		RequestParams p = new RequestParams();
		for (int i = 0; i < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		ResponseData[] got = new ResponseData[1];
		DDHttpUtils.postHttp(action, p, 0, false, (data, tag) -> got[0] = data);
		waitFor(action, () -> got[0] != null);
		assertFalse(action + ": " + got[0].getErrorMessage(), got[0].isErrorCaught());
		return got[0].getJsonResult();
	}

	/** Posts a job as the signed-in employer (design ones: no seeded job seeker expects them); returns its id. */
	static String postJob(String categoryId, String title) {
		return call("employer_create_job.php", "category_id", categoryId, "job_title", title, "salary_id", "3",
				"job_attraction", "双休", "experience_id", "3", "edu_id", "3", "city_id", "401", "job_desc", "负责设计",
				"skillrequirement_tags", "{\"tagsNum\":1,\"tagsIDs\":[\"14\"]}").getString("data");
	}

	/** Posts one action to the server stand-in as another client would. */
	static String post(String action, String... kv) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < kv.length; i += 2)
				body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + action).openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Registers a new phone as another client would (a job seeker, another employer); returns {phone, hashedpassword}. */
	static String[] newClient() {
		String phone = newPhone();
		post("getverifycode.php", "mobile", phone);
		Matcher hash = Pattern.compile("\"data\":\"(\\w+)\"").matcher(post("register.php", "mobile", phone, "password", "dd123456", "code", smsCode(phone)));
		assertTrue(hash.find());
		return new String[] { phone, hash.group(1) };
	}

	/** Posts one action as that client. */
	static String as(String[] client, String action, String... kv) {
		String[] all = Arrays.copyOf(kv, kv.length + 4);
		System.arraycopy(new String[] { "mobile", client[0], "hashedpassword", client[1] }, 0, all, kv.length, 4);
		return post(action, all);
	}

	/** A list's row as its adapter draws it. */
	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a list's row as an item click, once the list has it. */
	static void tapRow(AdapterView<?> list, int position) {
		waitFor("row " + position, () -> list.getAdapter().getCount() > position);
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		idle();
	}

	/**
	 * Opens the screen that {@code from} started for a result, lets {@code hands} work in it until it
	 * closes, and hands its result back to {@code from}.
	 */
	static <T extends Activity> void pick(Activity from, Class<T> type, Consumer<T> hands) {
		Intent request = shadowOf(from).getNextStartedActivity();
		assertTrue("no " + type.getSimpleName() + " started", request != null
				&& type.getName().equals(request.getComponent().getClassName()));
		T p = start(type, request);
		hands.accept(p);
		waitFor(type.getSimpleName() + " to close", p::isFinishing);
		shadowOf(from).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		idle();
	}

	/** Waits for a dialog showing this text (an action sheet's item, a picker's button) and taps it. */
	static void tapInDialog(String text) {
		View[] v = new View[1];
		waitFor("\"" + text + "\" in a dialog", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && (v[0] = find(d.getWindow().getDecorView(),
					x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()))) != null;
		});
		v[0].performClick();
		idle();
	}

	/** The first view under the root that the test accepts. */
	static View find(View v, Predicate<View> test) {
		if (test.test(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), test);
				if (f != null)
					return f;
			}
		return null;
	}
}
