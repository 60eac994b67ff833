// Stands in for the app's server: the state it keeps in memory (accounts, both roles' profiles,
// resumes, jobs, interests, notifications, uploads) and the reference lists read from data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Holds the whole server state in memory, built once by the constructor from the reference JSON.
 * Every top-level array of [id, text] rows becomes a lookup map in lists, and job_categories and
 * provinces are flattened into category, skill-tag and city lookups. Ids come from per-kind
 * counters, so nextId("user", 1001) gives 1001, then 1002. now() returns strictly increasing
 * times. Each user has a jobfinder side and an employer side; a side takes part only after
 * activate. A job shows only when it is not hidden and its owner's employer side is active. Match
 * scores are 3 for the same category or 2 for the same level2, otherwise 0; a matching city then
 * adds 2 and a matching salary 1. Attention is the percentage of active peers in the same role who
 * receive less interest. note() refreshes the time of an identical unread note instead of adding a
 * new one, and reports pushes by printing a line to standard output.
 */
final class Store {

	static final int PAGE_SIZE = 10;

	final JsonObject ref;
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, User> byMobile = new HashMap<>();
	final Map<String, Job> jobs = new LinkedHashMap<>();
	final List<Note> notes = new ArrayList<>();
	final List<String[]> complaints = new ArrayList<>();
	/** mobile -> {code, expiry millis} */
	final Map<String, String[]> codes = new HashMap<>();
	/** "logo/<name>" or "audio/<name>" -> bytes */
	final Map<String, byte[]> files = new HashMap<>();
	final Random random = new Random();
	private final Map<String, Integer> counters = new HashMap<>();
	private long clock;

	/** list name -> (id -> text), for every [id, text] list of data.json */
	final Map<String, Map<String, String>> lists = new HashMap<>();
	/** level3 id -> {name, level2 id, level2 name, level1 id, level1 name} */
	final Map<String, String[]> categories = new HashMap<>();
	/** skill tag id -> text, and level2 id -> its tag ids */
	final Map<String, String> skillTags = new HashMap<>();
	final Map<String, List<String>> level2Tags = new HashMap<>();
	/** city id -> {name, province id} */
	final Map<String, String[]> cities = new HashMap<>();

	static final class User {
		final String id, mobile;
		String hash;
		final Jobfinder jf = new Jobfinder();
		final Employer em = new Employer();

		User(String id, String mobile) {
			this.id = id;
			this.mobile = mobile;
		}

		Side side(boolean employer) {
			return employer ? em : jf;
		}
	}

	/** What both roles of a user have. */
	static class Side {
		boolean active;
		long since;
		int activeness;
		String lastSignin = "";
		String clientId;
		final Map<String, Integer> push = new LinkedHashMap<>();
		/** ids of the jobs (jobfinder) or jobfinders (employer) marked interesting */
		final Set<String> interests = new LinkedHashSet<>();
	}

	static final class Jobfinder extends Side {
		String name = "", sexId = "", weixin = "", logo = "", expId = "", statusId = "", strengths = "";
		List<String> highlights = new ArrayList<>();
		boolean audioResume;
		final Map<String, Audio> audio = new HashMap<>();
		final List<EduExp> edus = new ArrayList<>();
		final List<WorkExp> works = new ArrayList<>();
		final List<Expect> expects = new ArrayList<>();
		String currentExpect;
		int resumeHits;

		Jobfinder() {
			push.put("resume_interested", 1);
			push.put("resume_viewed", 1);
			push.put("newjob", 1);
		}
	}

	/** Unset fields stay null: the employer profile answers them as null, as callers expect. */
	static final class Employer extends Side {
		String name, weixin, email, logo, positionId, positionCustomized, teamIntro;
		String companyShort, companyFull, website, address, industryId, sizeId, financingId;
		String companyLogo, ceoLogo, ceoName, ceoPositionId, ceoPositionCustomized, ceoIntro;
		String productLogo, productName, productStrengths, productHighlights;
		List<String> teamTags = new ArrayList<>();
		final List<String[]> shows = new ArrayList<>();
		String currentJob;

		Employer() {
			push.put("job_interested", 1);
			push.put("job_viewed", 1);
			push.put("newjobfinder", 1);
		}
	}

	static final class Audio {
		String file;
		int duration;
		long updated;
	}

	static final class EduExp {
		String id, institute, major, eduId, start, end;
	}

	static final class WorkExp {
		String id, categoryId, jobtitle, company, industryId, start, end, department, jobdesc;
		List<String> tags = new ArrayList<>();
	}

	static final class Expect {
		String id, categoryId, salaryId, cityId;
		List<String> industries = new ArrayList<>();
	}

	static final class Job {
		String id, owner, categoryId, title, salaryId, attraction, expId, eduId, cityId, desc;
		List<String> skills = new ArrayList<>();
		boolean hidden;
		int hits;
		long created;
	}

	static final class Note {
		String id, to, from, jobId, type;
		boolean toEmployer, read;
		long time;
	}

	Store(JsonObject ref) {
		this.ref = ref;
		clock = System.currentTimeMillis();
		for (Map.Entry<String, JsonElement> e : ref.entrySet()) {
			if (e.getValue().isJsonArray() && e.getValue().getAsJsonArray().size() > 0
					&& e.getValue().getAsJsonArray().get(0).isJsonArray()) {
				Map<String, String> m = new LinkedHashMap<>();
				for (JsonElement row : e.getValue().getAsJsonArray())
					m.put(row.getAsJsonArray().get(0).getAsString(), row.getAsJsonArray().get(1).getAsString());
				lists.put(e.getKey(), m);
			}
		}
		for (JsonElement l1 : ref.getAsJsonArray("job_categories")) {
			JsonObject o1 = l1.getAsJsonObject();
			for (JsonElement l2 : o1.getAsJsonArray("level2")) {
				JsonObject o2 = l2.getAsJsonObject();
				String id2 = o2.get("id").getAsString();
				for (JsonElement l3 : o2.getAsJsonArray("level3"))
					categories.put(l3.getAsJsonArray().get(0).getAsString(), new String[] { l3.getAsJsonArray().get(1).getAsString(),
							id2, o2.get("name").getAsString(), o1.get("id").getAsString(), o1.get("name").getAsString() });
				List<String> ids = new ArrayList<>();
				for (JsonElement t : o2.getAsJsonArray("tags")) {
					skillTags.put(t.getAsJsonArray().get(0).getAsString(), t.getAsJsonArray().get(1).getAsString());
					ids.add(t.getAsJsonArray().get(0).getAsString());
				}
				level2Tags.put(id2, ids);
			}
		}
		for (JsonElement p : ref.getAsJsonArray("provinces"))
			for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities"))
				cities.put(c.getAsJsonArray().get(0).getAsString(),
						new String[] { c.getAsJsonArray().get(1).getAsString(), p.getAsJsonObject().get("id").getAsString() });
	}

	// ------------------------------------------------------------------ helpers

	String nextId(String kind, int first) {
		int n = counters.getOrDefault(kind, first - 1) + 1;
		counters.put(kind, n);
		return String.valueOf(n);
	}

	/** Strictly increasing time, so "latest" orders stay stable within one millisecond. */
	long now() {
		clock = Math.max(clock + 1, System.currentTimeMillis());
		return clock;
	}

	static String time(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(t);
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	String text(String list, String id) {
		Map<String, String> m = lists.get(list);
		return id == null || m == null ? "" : nz(m.get(id));
	}

	String category(String level3) {
		String[] c = categories.get(level3);
		return c == null ? "" : c[0];
	}

	String level2(String level3) {
		String[] c = categories.get(level3);
		return c == null ? "" : c[1];
	}

	String city(String id) {
		String[] c = cities.get(id);
		return c == null ? "" : c[0];
	}

	String province(String cityId) {
		String[] c = cities.get(cityId);
		return c == null ? "" : c[1];
	}

	static String hash(String mobile, String password) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(("dingdong:" + mobile + ":" + password).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 16; i++)
				sb.append(String.format("%02x", d[i]));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	User createUser(String mobile, String password) {
		User u = new User(nextId("user", 1001), mobile);
		u.hash = hash(mobile, password);
		users.put(u.id, u);
		byMobile.put(mobile, u);
		return u;
	}

	User auth(String mobile, String hashed) {
		User u = byMobile.get(mobile);
		return u != null && !empty(hashed) && hashed.equals(u.hash) ? u : null;
	}

	/** Takes a plain user id or an IM user id ("<userid>_jobfinder" / "<userid>_employer"). */
	User user(String id) {
		if (id == null)
			return null;
		int i = id.indexOf('_');
		return users.get(i < 0 ? id : id.substring(0, i));
	}

	void activate(User u, boolean employer) {
		Side s = u.side(employer);
		if (!s.active) {
			s.active = true;
			s.since = now();
		}
	}

	boolean visible(Job j) {
		User o = j == null ? null : users.get(j.owner);
		return o != null && !j.hidden && o.em.active;
	}

	/** The jobfinder's education is the highest of their education experiences. */
	String eduOf(Jobfinder f) {
		List<String> order = new ArrayList<>(lists.get("edu").keySet());
		String best = "";
		for (EduExp e : f.edus)
			if (order.indexOf(e.eduId) > order.indexOf(best))
				best = e.eduId;
		return best;
	}

	Expect current(Jobfinder f) {
		for (Expect e : f.expects)
			if (e.id.equals(f.currentExpect))
				return e;
		return null;
	}

	/** How well an expected job and a job fit: category, then city, then salary. */
	int score(Expect e, Job j) {
		if (e == null)
			return 0;
		int s = 0;
		if (e.categoryId.equals(j.categoryId))
			s += 3;
		else if (level2(e.categoryId).equals(level2(j.categoryId)))
			s += 2;
		else
			return 0;
		if (e.cityId.equals(j.cityId))
			s += 2;
		if (e.salaryId.equals(j.salaryId))
			s += 1;
		return s;
	}

	int score(Jobfinder f, Job j) {
		int best = 0;
		for (Expect e : f.expects)
			best = Math.max(best, score(e, j));
		return best;
	}

	List<User> jobfinders() {
		List<User> l = new ArrayList<>();
		for (User u : users.values())
			if (u.jf.active)
				l.add(u);
		return l;
	}

	List<Job> jobsOf(User u, boolean visibleOnly) {
		List<Job> l = new ArrayList<>();
		for (Job j : jobs.values())
			if (j.owner.equals(u.id) && (!visibleOnly || visible(j)))
				l.add(j);
		return l;
	}

	int interestCount(String jobId) {
		int n = 0;
		for (User u : users.values())
			if (u.jf.interests.contains(jobId))
				n++;
		return n;
	}

	/** Employers interested in this jobfinder, or jobfinders interested in this employer's jobs. */
	int attentionReceived(User u, boolean employer) {
		int n = 0;
		if (employer) {
			for (Job j : jobsOf(u, false))
				n += interestCount(j.id);
		} else {
			for (User o : users.values())
				if (o.em.interests.contains(u.id))
					n++;
		}
		return n;
	}

	/** The share of the other users of the same role who get less attention, in percent. */
	int attention(User u, boolean employer) {
		int others = 0, below = 0, mine = attentionReceived(u, employer);
		for (User o : users.values())
			if (o != u && o.side(employer).active) {
				others++;
				if (attentionReceived(o, employer) < mine)
					below++;
			}
		return others == 0 ? 0 : below * 100 / others;
	}

	/**
	 * Records what happened for the user it concerns (an unread one of the same kind is refreshed
	 * instead of repeated) and pushes it when that user's setting allows and a client id is known.
	 */
	void note(User to, boolean toEmployer, String type, User from, Job job, String pushKey, String text) {
		if (to == null || to == from)
			return;
		long t = now();
		for (Note n : notes)
			if (!n.read && n.to.equals(to.id) && n.toEmployer == toEmployer && n.type.equals(type) && n.from.equals(from.id)
					&& nz(n.jobId).equals(job == null ? "" : job.id)) {
				n.time = t;
				return;
			}
		Note n = new Note();
		n.id = nextId("note", 6001);
		n.to = to.id;
		n.toEmployer = toEmployer;
		n.type = type;
		n.from = from.id;
		n.jobId = job == null ? null : job.id;
		n.time = t;
		notes.add(n);
		Side s = to.side(toEmployer);
		if (s.clientId != null && s.push.getOrDefault(pushKey, 1) == 1)
			System.out.println("[PUSH] " + s.clientId + " (" + to.mobile + "): " + text);
	}

	String saveFile(String dir, String prefix, String filename, byte[] bytes, String defExt) {
		String ext = defExt;
		int dot = filename == null ? -1 : filename.lastIndexOf('.');
		if (dot >= 0 && dot < filename.length() - 1)
			ext = filename.substring(dot + 1).replaceAll("[^A-Za-z0-9]", "");
		String name = prefix + "_" + nextId("file", 1) + "_" + Long.toString(now(), 36) + "." + ext;
		files.put(dir + "/" + name, bytes);
		return name;
	}

	JsonArray array(String key) {
		return ref.getAsJsonArray(key);
	}
}
