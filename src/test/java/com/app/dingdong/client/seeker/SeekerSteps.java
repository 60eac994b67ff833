package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDAllJobTypeActivity;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.activity.DDSelectJobPositionActivity;
import com.app.dingdong.client.activity.DDUpdateInfoActivity;
import com.app.dingdong.client.util.PreferencesUtils;
import com.base.app.http.BaseJSONObject;

import org.json.JSONException;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/** The steps the job seeker tests share: a fresh account, pickers that answer with a result, rows and sheet items. */
final class SeekerSteps {

	private SeekerSteps() {
	}

	/** Posts one action to the server stand-in as another client would and returns its answer. */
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

	/** The "data" of an answer that carries a plain value (an id, a hashed password). */
	static String data(String answer) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"data\":\"?([^\",}]*)").matcher(answer);
		assertTrue(answer, answer.contains("\"code\":1") && m.find());
		return m.group(1);
	}

	/** Registers a new phone with the password dd123456 and returns the hashed password later calls carry. */
	static String register(String phone) {
		post("getverifycode.php", "mobile", phone);
		return data(post("register.php", "mobile", phone, "password", "dd123456", "code", smsCode(phone)));
	}

	/** Registers a new phone, logs in as a job seeker and returns the phone. */
	static String newJobfinder() {
		String phone = newPhone();
		register(phone);
		login(phone, "dd123456", DDMainActivity.class);
		return phone;
	}

	/** The job seeker's own resume as the server keeps it (the "data" of jobfinder_view_myself_resume.php). */
	static BaseJSONObject resume(String phone) {
		try {
			return new BaseJSONObject(post("jobfinder_view_myself_resume.php", "mobile", phone, "hashedpassword",
					PreferencesUtils.getHashedPassword())).optBaseJSONObject("data");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Opens the screen that {@code from} started for a result, lets {@code hands} work in it until it
	 * closes, and hands its result back to {@code from}.
	 */
	static <T extends Activity> T pick(Activity from, Class<T> type, Consumer<T> hands) {
		Intent request = shadowOf(from).getNextStartedActivity();
		assertTrue("no " + type.getSimpleName() + " started", request != null
				&& type.getName().equals(request.getComponent().getClassName()));
		T p = start(type, request);
		hands.accept(p);
		waitFor(type.getSimpleName() + " to close", p::isFinishing);
		shadowOf(from).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		idle();
		return p;
	}

	/** Picks the first of the month in the date dialog that the row opens. */
	static void date(Activity a, int row, int year, int month) {
		tap(a, row);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month - 1, 1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Types the text into the text editor that the row opens and commits it. */
	static void edit(Activity a, int row, String content) {
		tap(a, row);
		pick(a, DDUpdateInfoActivity.class, e -> {
			type(e, R.id.dd_et_content, content);
			tap(e, R.id.top_right_layout);
		});
	}

	/** Picks a job type in the two pickers that the row opens: a level-1 category, then a position of its first group. */
	static void jobType(Activity a, int row, int category, int position) {
		tap(a, row);
		pick(a, DDAllJobTypeActivity.class, types -> {
			AdapterView<?> list = (AdapterView<?>) types.findViewById(R.id.listview);
			waitFor("job categories", () -> list.getAdapter().getCount() > 0);
			tapRow(list, category);
			pick(types, DDSelectJobPositionActivity.class,
					p -> row((AdapterView<?>) p.findViewById(R.id.job_gv), position).findViewById(R.id.btn).performClick());
		});
	}

	/** Confirms the latest alert dialog. */
	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** A list's row as its adapter draws it. */
	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a list's row as an item click. */
	static void tapRow(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		idle();
	}

	/** Waits for a showing dialog with this text (an action sheet's item, a button) and taps the text. */
	static void tapInDialog(String text) {
		View[] v = new View[1];
		waitFor("a dialog with \"" + text + "\"", () -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d.isShowing() && (v[0] = find(d.getWindow().getDecorView(), text)) != null)
					return true;
			return false;
		});
		v[0].performClick();
		idle();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
}
