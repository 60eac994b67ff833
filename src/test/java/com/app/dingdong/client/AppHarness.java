package com.app.dingdong.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.app.http.util.HttpRequestManager;
import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;


/**
 * What the tests share: the server stand-in's address (ServerListener starts it), waiting on answers by idling the main looper, and the few
 * steps of a person's hands (type, tap, follow the screen that opens).
 */
public final class AppHarness {

	private static final AtomicInteger PHONES = new AtomicInteger();

	private AppHarness() {
	}

	/** The server stand-in's address (ServerListener starts it before any test). */
	public static String baseUrl() {
		return System.getProperty("app.base.url");
	}

	/** A phone number that no other test uses. */
	public static String newPhone() {
		return String.format("158%08d", (System.nanoTime() / 1000 + PHONES.incrementAndGet()) % 100000000L);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, at most ten seconds. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(15);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		assertTrue("timed out waiting for " + what, condition.getAsBoolean());
	}

	/**
	 * Idles until no request of the app is under way and every answer has been handled, as a person waits for a screen
	 * to settle before tapping: the app sends requests side by side, and a late answer replaces what a tap loaded.
	 */
	public static void settle() {
		waitFor("the app's requests", () -> requestsUnderWay() == 0 && quietFor(20));
	}

	private static boolean quietFor(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		idle();
		return requestsUnderWay() == 0;
	}

	private static int requestsUnderWay() {
		try {
			Field f = HttpRequestManager.class.getDeclaredField("client");
			f.setAccessible(true);
			AsyncHttpClient client = (AsyncHttpClient) f.get(null);
			if (client == null)
				return 0;
			ThreadPoolExecutor pool = (ThreadPoolExecutor) client.getThreadPool();
			return pool.getActiveCount() + pool.getQueue().size();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static <T extends Activity> T start(Class<T> type) {
		return start(type, null);
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
		T a = c.setup().get();
		idle();
		return a;
	}

	/** Starts the activity that the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started from " + from.getClass().getSimpleName(), next != null);
		assertTrue("started " + next.getComponent() + ", expected " + expected.getSimpleName(),
				next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName()));
		return start(expected, next);
	}

	/** Waits until the activity starts another one and returns that intent. */
	public static Intent waitForStart(Activity from) {
		final Intent[] next = new Intent[1];
		waitFor("an activity started from " + from.getClass().getSimpleName(), () -> {
			next[0] = Shadows.shadowOf(from).getNextStartedActivity();
			return next[0] != null;
		});
		return next[0];
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue("no view " + id, v != null);
		settle();
		v.performClick();
		idle();
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts shown on the screen, in order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/**
	 * Logs in through the login screen as a person does and returns the home screen it opens
	 * (the role saved on this install decides which).
	 */
	public static Activity login(String phone, String password, Class<? extends Activity> home) {
		Activity login = start(com.app.dingdong.client.activity.DDLoginActivity.class);
		type(login, R.id.app_username_et, phone);
		type(login, R.id.dd_et_pwd, password);
		tap(login, R.id.app_sign_in_bt);
		Intent next = waitForStart(login);
		assertTrue("login opened " + next.getComponent(), home.getName().equals(next.getComponent().getClassName()));
		return start(home, next);
	}

	/** The SMS verification code that the server stand-in sent to the phone last. */
	public static String smsCode(String phone) {
		String sms;
		try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(baseUrl().replace("appws/", "sms/") + phone).openStream(), "UTF-8")) {
			sms = in.useDelimiter("\\A").next();
		} catch (java.io.IOException e) {
			throw new AssertionError("no SMS to " + phone, e);
		}
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{6})").matcher(sms);
		assertTrue(m.find());
		return m.group(1);
	}
}
