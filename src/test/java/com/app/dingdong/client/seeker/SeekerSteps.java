package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.dingdong.client.activity.DDMainActivity;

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

	/** Registers a new phone (password dd123456), logs in as a job seeker and returns the phone. */
	static String newJobfinder() {
		String phone = newPhone();
		post("getverifycode.php", "mobile", phone);
		post("register.php", "mobile", phone, "password", "dd123456", "code", smsCode(phone));
		login(phone, "dd123456", DDMainActivity.class);
		return phone;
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

	/** A list's row as its adapter draws it. */
	static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a list's row as an item click. */
	static void tapRow(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		idle();
	}

	/** Taps the view showing exactly this text in the latest dialog (an action sheet's item). */
	static void tapInDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue("no dialog", d != null && d.isShowing());
		View v = find(d.getWindow().getDecorView(), text);
		assertTrue("no \"" + text + "\" in the dialog", v != null);
		v.performClick();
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
