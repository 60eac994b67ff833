package com.app.dingdong.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.dingdong.client.activity.DDBossMainActivity;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.activity.DDUpdateInfoActivity;
import com.app.dingdong.client.dialog.DDProgressDialog;
import com.app.dingdong.client.screenshot.ClipImageActivity;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.pullrefresh_library.PullToRefreshListView;
import com.base.app.http.util.HttpRequestManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;


/**
 * What the tests share: the server stand-in's address (ServerListener starts it), waiting on answers by idling the main looper, the few
 * steps of a person's hands (type, tap, follow the screen that opens, pick in a screen or a dialog), and what other phones do on the
 * server stand-in directly (register, post an action).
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

	/** The text of the view with this id under the root. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The list of a pull-to-refresh screen (its R.id.mlistview). */
	public static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.mlistview)).getRefreshableView();
	}

	/** Scrolls the list of a pull-to-refresh screen to its last row and lets it rest there, which asks the next page. */
	public static void scrollToEnd(Activity a) {
		PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.mlistview);
		ListView list = pull.getRefreshableView();
		list.setSelection(list.getAdapter().getCount() - 1);
		idle();
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}

	/** Opens the type menu of a notification screen (its R.id.setmsgtype_layout) and returns it. */
	public static PopupWindow typeMenu(Activity a) {
		tap(a, R.id.setmsgtype_layout);
		return popup();
	}

	/** Picks the row of a notification screen's type menu. */
	public static void pickType(Activity a, int row) {
		tapRow((ListView) typeMenu(a).getContentView().findViewById(R.id.first_listview), row);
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
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{6})").matcher(get("sms/" + phone));
		assertTrue(m.find());
		return m.group(1);
	}

	/** Answers a GET of this path under the server stand-in's root (getui/..., sms/...), a look at what it keeps. */
	public static String get(String path) {
		try (InputStream in = new URL(baseUrl().replace("appws/", path)).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Posts a body of this content type to an action of the server stand-in and returns its answer. */
	public static String send(String action, String type, byte[] body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(baseUrl() + action).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", type);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Posts one action to the server stand-in as another client would (a form of names and values) and returns its answer. */
	public static String post(String action, String... kv) {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2)
			form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
		return send(action, "application/x-www-form-urlencoded; charset=UTF-8", form.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Posts one action as that account ({mobile, hashedpassword}) and returns its answer. */
	public static String postAs(String[] account, String action, String... kv) {
		String[] all = new String[kv.length + 4];
		System.arraycopy(new String[] { "mobile", account[0], "hashedpassword", account[1] }, 0, all, 0, 4);
		System.arraycopy(kv, 0, all, 4, kv.length);
		return post(action, all);
	}

	/** An answer of the action as JSON, once its code says that the action succeeded. */
	public static JsonObject succeeded(String action, String answer) {
		JsonObject o = JsonParser.parseString(answer).getAsJsonObject();
		assertEquals(action + ": " + o, 1, o.get("code").getAsInt());
		return o;
	}

	/** Registers a new phone with this password, as another phone would; returns {mobile, hashedpassword}. */
	public static String[] register(String password) {
		String phone = newPhone();
		succeeded("getverifycode.php", post("getverifycode.php", "mobile", phone));
		String hash = succeeded("register.php", post("register.php", "mobile", phone, "password", password, "code", smsCode(phone)))
				.get("data").getAsString();
		return new String[] { phone, hash };
	}

	/** A newly registered account (password dd123456): {mobile, hashedpassword}. */
	public static String[] register() {
		return register("dd123456");
	}

	/** A new account (password dd123456) logged in to the home of the role (0 job seeker, 1 employer), saved first; returns its phone. */
	public static String newAccount(int role) {
		String phone = register()[0];
		PreferencesUtils.saveVersionForClient(role);
		login(phone, "dd123456", role == 0 ? DDMainActivity.class : DDBossMainActivity.class);
		return phone;
	}

	/**
	 * Opens the screen that {@code from} started for a result, lets {@code hands} work in it until it
	 * closes, and hands its result back to {@code from}.
	 */
	public static <T extends Activity> T pick(Activity from, Class<T> type, Consumer<T> hands) {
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

	/** Taps a row that edits one text (DDUpdateInfoActivity), types the value and commits it. */
	public static void edit(Activity a, int row, String value) {
		tap(a, row);
		pick(a, DDUpdateInfoActivity.class, e -> {
			type(e, R.id.dd_et_content, value);
			tap(e, R.id.top_right_layout);
		});
	}

	/** A list's row as its adapter draws it. */
	public static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a list's row as an item click, once the list has it. */
	public static void tapRow(AdapterView<?> list, int position) {
		waitFor("row " + position, () -> list.getAdapter().getCount() > position);
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
		idle();
	}

	/** The first shown view under the root that the test accepts. */
	public static View find(View root, Predicate<View> test) {
		if (root.getVisibility() != View.VISIBLE)
			return null;
		if (test.test(root))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), test);
				if (v != null)
					return v;
			}
		return null;
	}

	/** The first shown view under the root whose text is the given one. */
	public static View find(View root, String text) {
		return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	/** Taps the text inside root as a finger does: the first shown view with this text that takes taps. */
	public static void tapText(View root, String text) {
		for (View v : root.getTouchables())
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
				v.performClick();
				idle();
				return;
			}
		fail("no \"" + text + "\" in " + texts(root));
	}

	/** Takes the device off every network: none active, the mobile one disconnected. */
	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	/** Whether a loading spinner (the progress dialog) still shows. */
	public static boolean spinning() {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof DDProgressDialog && d.isShowing())
				return true;
		return false;
	}

	/** What the dialog shown last holds. */
	public static View latestDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog shown", d);
		return d.getWindow().getDecorView();
	}

	/** Waits for a showing dialog with this text (an action sheet's item, a button), the latest first, and taps the text. */
	public static void tapInDialog(String text) {
		View[] v = new View[1];
		waitFor("a dialog with \"" + text + "\"", () -> {
			List<Dialog> shown = ShadowDialog.getShownDialogs();
			for (int i = shown.size() - 1; i >= 0; i--)
				if (shown.get(i).isShowing() && (v[0] = find(shown.get(i).getWindow().getDecorView(), text)) != null)
					return true;
			return false;
		});
		v[0].performClick();
		idle();
	}

	/** A one-pixel PNG. */
	private static final byte[] DOT = Base64.getDecoder()
			.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

	/** Taps what takes a photo, picks one from the album and confirms the crop; returns the album's intent. */
	public static Intent pickPhoto(Activity host, View button) throws IOException {
		button.performClick();
		idle();
		popup().getContentView().findViewById(R.id.dd_tv_camera_album).performClick();
		Intent album = shadowOf(host).getNextStartedActivity();
		File photo = new File(host.getCacheDir(), "photo.png");
		Files.write(photo.toPath(), DOT);
		shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		pick(host, ClipImageActivity.class, clip -> tap(clip, R.id.clip_confirm_tv));
		return album;
	}

	/** The popup window shown last, or null. */
	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
