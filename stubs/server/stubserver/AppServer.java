// Stands in for the app's server (the "appws" web service the app calls by action name): plain
// HTTP on 127.0.0.1, GET query / POST form / multipart parameters in, the envelope
// {"code":1,"msg":"…","data":…} out (code 0 and a Chinese message when it refuses).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppServer {

	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	/** One action: returns the answer's data, or throws {@link Refusal}. */
	interface Action {
		Object run(Req r);
	}

	static final class Refusal extends RuntimeException {
		Refusal(String msg) {
			super(msg);
		}
	}

	static Refusal refuse(String msg) {
		return new Refusal(msg);
	}

	static final class Upload {
		final String filename;
		final byte[] bytes;

		Upload(String filename, byte[] bytes) {
			this.filename = filename;
			this.bytes = bytes;
		}
	}

	/** One request: its parameters, uploads, the signed-in user (for checked actions) and the base URL. */
	static final class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, Upload> files = new HashMap<>();
		final Store s;
		final String base;
		Store.User user;

		Req(Store s, String base) {
			this.s = s;
			this.base = base;
		}

		String str(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		String need(String k, String what) {
			String v = str(k);
			if (v.isEmpty())
				throw refuse("请填写" + what);
			return v;
		}

		int page() {
			try {
				return Math.max(0, Integer.parseInt(str("page")));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		/** A reference list of data.json, id -> text. */
		Map<String, String> list(String name) {
			return s.lists.get(name);
		}

		/** An id that must be one of valid's keys. */
		String pick(String k, String what, Map<String, ?> valid) {
			String v = need(k, what);
			if (!valid.containsKey(v))
				throw refuse("无效的" + what);
			return v;
		}

		/** Ids sent as a JSON object such as {"tagsNum":2,"tagsIDs":["1","3"]}, each one of valid's. */
		List<String> ids(String k, String key, String what, Map<String, ?> valid, int max) {
			List<String> l = new ArrayList<>();
			try {
				for (JsonElement e : JsonParser.parseString(need(k, what)).getAsJsonObject().getAsJsonArray(key))
					if (!l.contains(e.getAsString()))
						l.add(e.getAsString());
			} catch (RuntimeException e) {
				if (e instanceof Refusal)
					throw e;
				throw refuse("无效的" + what);
			}
			for (String id : l)
				if (!valid.containsKey(id))
					throw refuse("无效的" + what);
			if (l.size() > max)
				throw refuse(what + "最多选择" + max + "个");
			return l;
		}

		Upload file() {
			Upload u = files.get("file");
			if (u == null || u.bytes.length == 0)
				throw refuse("请选择要上传的文件");
			return u;
		}
	}

	private static final class Entry {
		final boolean auth;
		final Action action;

		Entry(boolean auth, Action action) {
			this.auth = auth;
			this.action = action;
		}
	}

	private final Map<String, Entry> actions = new HashMap<>();
	private final Store store;
	private final HttpServer http;
	private final ExecutorService pool;

	private AppServer(int port) throws IOException {
		store = new Store(loadData());
		AccountActions.register(this);
		ListActions.register(this);
		JobfinderActions.register(this);
		EmployerActions.register(this);
		AccountActions.seed(store);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/appws/", this::handle);
		// The phones' inboxes: GET /sms/<mobile> answers the last SMS text sent to that phone.
		http.createContext("/sms/", x -> {
			String text = AccountActions.INBOX.get(x.getRequestURI().getPath().substring(5));
			send(x, text == null ? 404 : 200, "text/plain; charset=utf-8", (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
			x.close();
		});
		// The push cloud's register: GET /getui/<mobile> answers the getui client ids held for that
		// phone's job seeker and employer sides, e.g. {"jobfinder":"…","employer":null}.
		http.createContext("/getui/", x -> {
			byte[] body;
			synchronized (store) {
				Store.User u = store.byMobile.get(x.getRequestURI().getPath().substring(7));
				body = (u == null ? "{}" : GSON.toJson(Views.obj("jobfinder", u.jf.clientId, "employer", u.em.clientId)))
						.getBytes(StandardCharsets.UTF_8);
			}
			send(x, 200, "application/json; charset=utf-8", body);
			x.close();
		});
		http.start();
	}

	/** Starts the stand-in on 127.0.0.1; port 0 takes any free port. */
	public static AppServer start(int port) throws IOException {
		return new AppServer(port);
	}

	/** The address the app puts in front of action names: http://127.0.0.1:PORT/appws/ */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/appws/";
	}

	/**
	 * The version query_latest_version.php answers; by default the app's own (10006 / "1.0.6"). Kept
	 * in system properties: a Robolectric test calls this on its own copy of the class, not on the
	 * one that the running server was started from.
	 */
	public static void setLatestVersion(int code, String name, int type) {
		System.setProperty("stubserver.latest.code", String.valueOf(code));
		System.setProperty("stubserver.latest.name", name);
		System.setProperty("stubserver.latest.type", String.valueOf(type));
	}

	static int latestCode() {
		return Integer.getInteger("stubserver.latest.code", 10006);
	}

	static String latestName() {
		return System.getProperty("stubserver.latest.name", "1.0.6");
	}

	/** 0 for an optional update, any other value for a forced one. */
	static int latestType() {
		return Integer.getInteger("stubserver.latest.type", 0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		AppServer s = start(port);
		System.out.println("app server stand-in: " + s.baseUrl());
	}

	void on(String name, boolean auth, Action a) {
		actions.put(name, new Entry(auth, a));
	}

	private static JsonObject loadData() throws IOException {
		InputStream in = AppServer.class.getResourceAsStream("data.json");
		if (in == null)
			in = Files.newInputStream(Paths.get("stubs/server/stubserver/data.json"));
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}

	/** An image that the reference lists hand out (ads/, sysmsg/, ddplus/): a placeholder kept in images/ beside this class, or null. */
	private static byte[] picture(String path) throws IOException {
		try (InputStream in = AppServer.class.getResourceAsStream("images/" + path)) {
			return in == null ? null : in.readAllBytes();
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring("/appws/".length());
			boolean picture = path.startsWith("ads/") || path.startsWith("sysmsg/") || path.startsWith("ddplus/");
			if (picture || path.startsWith("logo/") || path.startsWith("audio/")) {
				byte[] b;
				if (picture)
					b = picture(path);
				else
					synchronized (store) {
						b = store.files.get(path);
					}
				if (b == null)
					send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
				else
					send(ex, 200, path.startsWith("audio/") ? "audio/amr"
							: path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "image/png", b);
				return;
			}
			Entry e = actions.get(path);
			JsonObject env = new JsonObject();
			int status = 200;
			if (e == null) {
				status = 404;
				env.addProperty("code", 0);
				env.addProperty("msg", "无效操作！");
			} else {
				Req r = new Req(store, baseUrl());
				readParams(ex, r);
				synchronized (store) {
					try {
						if (e.auth) {
							r.user = store.auth(r.str("mobile"), r.str("hashedpassword"));
							if (r.user == null)
								throw refuse("登录信息已失效，请重新登录");
						}
						Object data = e.action.run(r);
						env.addProperty("code", 1);
						env.addProperty("msg", "成功");
						env.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
					} catch (Refusal rf) {
						env = new JsonObject();
						env.addProperty("code", 0);
						env.addProperty("msg", rf.getMessage());
					}
				}
			}
			send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException | IOException err) {
			err.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8", "{\"code\":0,\"msg\":\"服务器内部错误\"}".getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static void readParams(HttpExchange ex, Req r) throws IOException {
		String q = ex.getRequestURI().getRawQuery();
		if (q != null)
			parseForm(q, r.p);
		byte[] body = ex.getRequestBody().readAllBytes();
		if (body.length == 0)
			return;
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
			if (m.find())
				parseMultipart(body, m.group(1), r);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), r.p);
		}
	}

	private static void parseForm(String s, Map<String, String> p) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	private static void parseMultipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			start += 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, crlf2, start);
			if (next < 0 || headEnd < 0 || headEnd > next)
				break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
			if (n.find()) {
				if (f.find())
					r.files.put(n.group(1), new Upload(f.group(1), data));
				else
					r.p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
