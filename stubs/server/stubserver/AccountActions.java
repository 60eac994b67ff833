// Stands in for the app's server: accounts (verification codes written to the log in place of SMS,
// register, login by password or code, reset and change password), IM tokens and profiles, push
// settings, getui client ids and activeness; also the accounts data.json starts with.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.AppServer.refuse;
import static stubserver.Store.nz;
import static stubserver.Views.obj;

final class AccountActions {

	private AccountActions() {
	}

	private static String mobile(AppServer.Req r) {
		String m = r.need("mobile", "手机号");
		if (!m.matches("^1\\d{10}$"))
			throw refuse("手机号格式不正确");
		return m;
	}

	private static void password(String p) {
		if (!p.matches("^\\w{6,25}$"))
			throw refuse("密码须为6-25位字母、数字或下划线");
	}

	/** A code is good once, for ten minutes after it was sent. */
	private static void checkCode(AppServer.Req r, String mobile) {
		String code = r.need("code", "验证码");
		String[] sent = r.s.codes.get(mobile);
		if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis())
			throw refuse("验证码已失效，请重新获取");
		if (!sent[0].equals(code))
			throw refuse("验证码错误");
		r.s.codes.remove(mobile);
	}

	/** The last text sent to each phone: the phone's inbox. */
	static final java.util.Map<String, String> INBOX = new java.util.concurrent.ConcurrentHashMap<>();

	private static void sms(String mobile, String text) {
		INBOX.put(mobile, text);
		System.out.println("[SMS] " + mobile + " " + text);
	}

	/** The IM identity of a role: the token names the IM user "<userid>_jobfinder" / "<userid>_employer". */
	private static JsonObject identity(Store.User u, boolean employer, boolean withToken) {
		String im = u.id + (employer ? "_employer" : "_jobfinder");
		JsonObject o = obj("userid", u.id, "rongcloud_userid", im, "name", employer ? nz(u.em.name) : u.jf.name,
				"logo", employer ? nz(u.em.logo) : u.jf.logo, "weixin", employer ? nz(u.em.weixin) : u.jf.weixin);
		if (withToken)
			o.addProperty("token", "rongtoken_" + im);
		return o;
	}

	static void register(AppServer a) {
		a.on("getverifycode.php", false, r -> {
			String m = mobile(r);
			String code = String.format("%06d", r.s.random.nextInt(1000000));
			r.s.codes.put(m, new String[] { code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000) });
			sms(m, "【叮咚直聘】验证码：" + code + "，10分钟内有效。");
			return null;
		});
		a.on("register.php", false, r -> {
			String m = mobile(r);
			if (r.s.byMobile.containsKey(m))
				throw refuse("该手机号已注册，请直接登录");
			String p = r.need("password", "密码");
			password(p);
			checkCode(r, m);
			return r.s.createUser(m, p).hash;
		});
		a.on("login.php", false, r -> {
			String m = mobile(r);
			Store.User u = r.s.byMobile.get(m);
			if (u == null)
				throw refuse("该手机号尚未注册");
			if (!u.hash.equals(Store.hash(m, r.need("password", "密码"))))
				throw refuse("手机号或密码错误");
			return u.hash;
		});
		a.on("login_express.php", false, r -> {
			String m = mobile(r);
			checkCode(r, m);
			Store.User u = r.s.byMobile.get(m);
			String fresh = "";
			if (u == null) {
				fresh = String.format("%06d", r.s.random.nextInt(1000000));
				u = r.s.createUser(m, fresh);
				sms(m, "【叮咚直聘】欢迎加入叮咚直聘，您的初始密码为" + fresh + "，请尽快修改。");
			}
			return obj("is_newUser", fresh.isEmpty() ? 0 : 1, "newUserPassword", fresh, "hashed_password", u.hash);
		});
		a.on("resetpassword.php", false, r -> {
			String m = mobile(r);
			Store.User u = r.s.byMobile.get(m);
			if (u == null)
				throw refuse("该手机号尚未注册");
			String p = r.need("password", "新密码");
			password(p);
			checkCode(r, m);
			u.hash = Store.hash(m, p);
			return u.hash;
		});
		a.on("changepassword.php", true, r -> {
			Store.User u = r.user;
			if (!u.hash.equals(Store.hash(u.mobile, r.need("password", "旧密码"))))
				throw refuse("旧密码错误");
			String p = r.need("newpassword", "新密码");
			password(p);
			u.hash = Store.hash(u.mobile, p);
			return u.hash;
		});

		a.on("jobfinder_query_rongcloud_token.php", true, r -> {
			r.s.activate(r.user, false);
			return identity(r.user, false, true);
		});
		a.on("employer_query_rongcloud_token.php", true, r -> {
			r.s.activate(r.user, true);
			return identity(r.user, true, true);
		});
		// Name and logo of the role that an IM user id ("<userid>_jobfinder" / "<userid>_employer") names.
		a.on("user_query_profile_by_rongcloud_userid.php", true, r -> {
			String id = r.need("rongcloud_userid", "用户");
			Store.User u = r.s.user(id);
			if (u == null)
				throw refuse("用户不存在");
			return identity(u, id.endsWith("_employer"), false);
		});

		for (boolean employer : new boolean[] { false, true }) {
			String who = employer ? "employer_" : "jobfinder_";
			a.on(who + "set_getui_clientid.php", true, r -> {
				String cid = r.need("clientid", "个推clientid");
				for (Store.User o : r.s.users.values())
					for (Store.Side s : new Store.Side[] { o.jf, o.em })
						if (cid.equals(s.clientId))
							s.clientId = null;
				r.user.side(employer).clientId = cid;
				return null;
			});
			// The app logs the push out after it has dropped its credentials: the client id alone
			// names what stops getting pushes.
			a.on(who + "set_getui_logout.php", false, r -> {
				String cid = r.need("clientid", "个推clientid");
				for (Store.User o : r.s.users.values())
					if (cid.equals(o.side(employer).clientId))
						o.side(employer).clientId = null;
				return null;
			});
			a.on(who + "query_pushnotification_settings.php", true, r -> AppServer.GSON.toJsonTree(r.user.side(employer).push));
			a.on(who + "set_pushnotification.php", true, r -> {
				Store.Side s = r.user.side(employer);
				String type = r.need("type", "提醒类型"), value = r.need("value", "提醒开关");
				if (!s.push.containsKey(type))
					throw refuse("无效的提醒类型");
				if (!value.equals("on") && !value.equals("off"))
					throw refuse("无效的提醒开关");
				s.push.put(type, value.equals("on") ? 1 : 0);
				return AppServer.GSON.toJsonTree(s.push);
			});
			a.on(who + "add_activeness.php", true, r -> {
				Store.Side s = r.user.side(employer);
				String type = r.need("type", "活跃类型");
				switch (type) {
				case "signin":
					if (Store.today().equals(s.lastSignin))
						throw refuse("今天已经签到过了，明天再来吧");
					s.lastSignin = Store.today();
					s.activeness += 5;
					break;
				case "view":
					s.activeness += 1;
					break;
				case "communicate":
					s.activeness += 2;
					break;
				case "share":
					s.activeness += 3;
					break;
				default:
					throw refuse("无效的活跃类型");
				}
				return s.activeness;
			});
		}
	}

	// ------------------------------------------------------------------ starting accounts

	private static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static List<String> strs(JsonObject o, String k) {
		List<String> l = new ArrayList<>();
		if (o.has(k))
			for (JsonElement e : o.getAsJsonArray(k))
				l.add(e.getAsString());
		return l;
	}

	/** The picture the starting accounts have as their logo: a 1x1 PNG. */
	private static final byte[] DOT = java.util.Base64.getDecoder()
			.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

	/** Creates the employers (with their jobs) and jobfinders that data.json lists. */
	static void seed(Store s) {
		for (JsonElement el : s.array("seed_employers")) {
			JsonObject o = el.getAsJsonObject();
			Store.User u = s.createUser(str(o, "mobile"), str(o, "password"));
			s.activate(u, true);
			Store.Employer e = u.em;
			e.name = str(o, "name");
			e.logo = s.saveFile("logo", "em" + u.id, "dot.png", DOT, "png");
			e.weixin = str(o, "weixin");
			e.email = str(o, "email");
			e.positionId = str(o, "position_id");
			e.companyShort = str(o, "company_shortname");
			e.companyFull = str(o, "company_fullname");
			e.website = str(o, "company_website");
			e.address = str(o, "company_address");
			e.industryId = str(o, "industry_id");
			e.sizeId = str(o, "size_id");
			e.financingId = str(o, "financing_id");
			e.teamIntro = str(o, "team_intro");
			e.teamTags = strs(o, "team_tags");
			e.ceoName = e.name;
			e.ceoPositionId = e.positionId;
			for (JsonElement je : o.getAsJsonArray("jobs")) {
				JsonObject jo = je.getAsJsonObject();
				Store.Job j = new Store.Job();
				j.id = s.nextId("job", 2001);
				j.owner = u.id;
				j.categoryId = str(jo, "category_id");
				j.title = str(jo, "title");
				j.salaryId = str(jo, "salary_id");
				j.expId = str(jo, "experience_id");
				j.eduId = str(jo, "edu_id");
				j.cityId = str(jo, "city_id");
				j.attraction = str(jo, "attraction");
				j.desc = str(jo, "desc");
				j.skills = strs(jo, "skills");
				j.created = s.now();
				s.jobs.put(j.id, j);
				if (e.currentJob == null)
					e.currentJob = j.id;
			}
		}
		for (JsonElement el : s.array("seed_jobfinders")) {
			JsonObject o = el.getAsJsonObject();
			Store.User u = s.createUser(str(o, "mobile"), str(o, "password"));
			s.activate(u, false);
			Store.Jobfinder f = u.jf;
			f.name = str(o, "name");
			f.logo = s.saveFile("logo", "jf" + u.id, "dot.png", DOT, "png");
			f.sexId = str(o, "sex");
			f.weixin = str(o, "weixin");
			f.expId = str(o, "experience_id");
			f.statusId = str(o, "status_id");
			f.strengths = str(o, "strengths");
			f.highlights = strs(o, "highlights");
			JsonObject x = o.getAsJsonObject("expect");
			Store.Expect e = new Store.Expect();
			e.id = s.nextId("expect", 3001);
			e.categoryId = str(x, "category_id");
			e.salaryId = str(x, "salary_id");
			e.cityId = str(x, "city_id");
			e.industries = strs(x, "industries");
			f.expects.add(e);
			f.currentExpect = e.id;
			JsonObject d = o.getAsJsonObject("edu");
			Store.EduExp ed = new Store.EduExp();
			ed.id = s.nextId("edu", 4001);
			ed.institute = str(d, "institute");
			ed.major = str(d, "major");
			ed.eduId = str(d, "edu_id");
			ed.start = str(d, "start");
			ed.end = str(d, "end");
			f.edus.add(ed);
			JsonObject w = o.getAsJsonObject("work");
			Store.WorkExp wk = new Store.WorkExp();
			wk.id = s.nextId("work", 5001);
			wk.categoryId = str(w, "category_id");
			wk.jobtitle = str(w, "jobtitle");
			wk.company = str(w, "company");
			wk.industryId = str(w, "industry_id");
			wk.start = str(w, "start");
			wk.end = str(w, "end");
			wk.department = str(w, "department");
			wk.jobdesc = str(w, "jobdesc");
			wk.tags = strs(w, "tags");
			f.works.add(wk);
		}
	}
}
