// Stands in for the app's server: what the employer side calls - profile and company setters, CEO,
// product and photos, jobs (create, edit incl. hide, delete, current), jobfinder discovery (match,
// order, filter, search, the tourist list), viewing resumes, interests, complaints, notifications.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.AppServer.refuse;
import static stubserver.Store.empty;
import static stubserver.Views.obj;
import static stubserver.Views.page;

final class EmployerActions {

	private EmployerActions() {
	}

	/** The signed-in user as employer (using an employer action takes up that role). */
	private static Store.Employer me(AppServer.Req r) {
		r.s.activate(r.user, true);
		return r.user.em;
	}

	private static Store.Job own(AppServer.Req r, String param) {
		Store.Job j = r.s.jobs.get(r.need(param, "职位"));
		if (j == null || !j.owner.equals(r.user.id))
			throw refuse("该职位不存在或已删除");
		return j;
	}

	/** The job the employer discovers for: the one sent, else the current one; it must be open. */
	private static Store.Job forJob(AppServer.Req r) {
		Store.Job j = r.s.jobs.get(r.str("job_id"));
		if (j == null || !j.owner.equals(r.user.id))
			j = r.s.jobs.get(Store.nz(me(r).currentJob));
		if (j == null || !j.owner.equals(r.user.id) || j.hidden)
			throw refuse("无效操作！");
		return j;
	}

	/** Jobfinders other than the viewer, matching, newest first. */
	static List<Store.User> finders(Store s, Store.User viewer, Predicate<Store.User> keep) {
		List<Store.User> l = new ArrayList<>();
		for (Store.User u : s.jobfinders())
			if (u != viewer && keep.test(u))
				l.add(u);
		l.sort(Comparator.comparingLong((Store.User u) -> u.jf.since).reversed());
		return l;
	}

	/** How wanted a jobfinder is: resume views and employers' interest. */
	private static int heat(Store s, Store.User u) {
		return u.jf.resumeHits + s.attentionReceived(u, false);
	}

	private static Object finderPage(AppServer.Req r, List<Store.User> l) {
		return page(l, r.page(), "jobfinders", u -> Views.jobfinderCard(r.s, u));
	}

	private static Store.User finder(AppServer.Req r) {
		Store.User u = r.s.user(r.need("jobfinder_id", "牛人"));
		if (u == null || !u.jf.active)
			throw refuse("该牛人不存在");
		return u;
	}

	private static String upload(AppServer.Req r, String kind) {
		AppServer.Upload f = r.file();
		return r.s.saveFile("logo", kind + r.user.id, f.filename, f.bytes, "png");
	}

	/** Sets the job fields that were sent; a new job (all) must have every one. */
	private static void jobFields(AppServer.Req r, Store.Job j, boolean all) {
		if (all || r.p.containsKey("category_id"))
			j.categoryId = r.pick("category_id", "职位类型", r.s.categories);
		if (all || r.p.containsKey("job_title"))
			j.title = r.need("job_title", "职位名称");
		if (all || r.p.containsKey("salary_id"))
			j.salaryId = r.pick("salary_id", "薪资范围", r.list("salary"));
		if (all || r.p.containsKey("job_attraction"))
			j.attraction = r.need("job_attraction", "职位诱惑");
		if (all || r.p.containsKey("experience_id"))
			j.expId = r.pick("experience_id", "经验要求", r.list("experience"));
		if (all || r.p.containsKey("edu_id"))
			j.eduId = r.pick("edu_id", "学历要求", r.list("edu"));
		if (all || r.p.containsKey("city_id"))
			j.cityId = r.pick("city_id", "工作城市", r.s.cities);
		if (all || r.p.containsKey("job_desc"))
			j.desc = r.need("job_desc", "职位描述");
		if (all || r.p.containsKey("skillrequirement_tags")) {
			Map<String, String> valid = new java.util.HashMap<>();
			for (String t : r.s.level2Tags.getOrDefault(r.s.level2(j.categoryId), new ArrayList<>()))
				valid.put(t, t);
			j.skills = r.ids("skillrequirement_tags", "tagsIDs", "技能要求", valid, 3);
		}
		if (r.p.containsKey("is_hidden")) {
			String h = r.str("is_hidden");
			if (!h.equals("0") && !h.equals("1"))
				throw refuse("无效的职位状态");
			j.hidden = h.equals("1");
		}
	}

	/** Jobfinders whose expected jobs fit a new job hear of it. */
	private static void announce(Store s, Store.User u, Store.Job j) {
		for (Store.User f : s.jobfinders())
			if (f != u && s.score(f.jf, j) > 0)
				s.note(f, false, "2", u, j, "newjob", Store.nz(u.em.companyShort) + "发布了新职位" + j.title);
	}

	static void register(AppServer a) {
		a.on("employer_query_profile.php", true, r -> {
			me(r);
			return Views.employerProfile(r.s, r.user);
		});
		a.on("employer_query_companyinfo.php", true, r -> {
			me(r);
			return Views.company(r.s, r.user);
		});
		a.on("employer_set_name.php", true, r -> me(r).name = r.need("name", "姓名"));
		a.on("employer_set_weixin.php", true, r -> me(r).weixin = r.need("weixin", "微信号"));
		a.on("employer_set_email.php", true, r -> {
			String v = r.need("email", "邮箱");
			if (!v.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$"))
				throw refuse("邮箱格式不正确");
			return me(r).email = v;
		});
		a.on("employer_set_position.php", true, r -> {
			Store.Employer e = me(r);
			e.positionId = r.pick("position_id", "职位身份", r.list("employer_positions"));
			e.positionCustomized = null;
			return e.positionId;
		});
		a.on("employer_set_position_customized.php", true, r -> {
			Store.Employer e = me(r);
			e.positionCustomized = r.need("position_customized", "职位身份");
			e.positionId = null;
			return e.positionCustomized;
		});
		a.on("employer_set_team_intro.php", true, r -> me(r).teamIntro = r.need("team_intro", "团队介绍"));
		a.on("employer_set_company_shortname.php", true, r -> me(r).companyShort = r.need("company_shortname", "公司简称"));
		a.on("employer_set_company_fullname.php", true, r -> me(r).companyFull = r.need("company_fullname", "公司全称"));
		a.on("employer_set_company_website.php", true, r -> me(r).website = r.need("company_website", "公司网址"));
		a.on("employer_set_company_address.php", true, r -> me(r).address = r.need("company_address", "公司地址"));
		a.on("employer_set_company_industry.php", true, r -> me(r).industryId = r.pick("industry_id", "行业", r.list("industries")));
		a.on("employer_set_company_size.php", true, r -> me(r).sizeId = r.pick("size_id", "公司规模", r.list("companysize")));
		a.on("employer_set_company_financing.php", true, r -> me(r).financingId = r.pick("financing_id", "融资阶段", r.list("financings")));
		a.on("employer_set_teamhighlight_tags.php", true, r -> {
			me(r).teamTags = r.ids("tags", "tagsIDs", "团队亮点", r.list("employer_teamhighlight_tags"), 8);
			return r.user.em.teamTags.size();
		});
		a.on("employer_set_ceo_info.php", true, r -> {
			Store.Employer e = me(r);
			boolean any = false;
			if (!r.str("ceo_name").isEmpty()) {
				e.ceoName = r.str("ceo_name");
				any = true;
			}
			if (!r.str("ceo_intro").isEmpty()) {
				e.ceoIntro = r.str("ceo_intro");
				any = true;
			}
			if (!r.str("ceo_position_id").isEmpty()) {
				e.ceoPositionId = r.pick("ceo_position_id", "高管职位", r.list("employer_positions"));
				e.ceoPositionCustomized = null;
				any = true;
			} else if (!r.str("ceo_position_customized").isEmpty()) {
				e.ceoPositionCustomized = r.str("ceo_position_customized");
				e.ceoPositionId = null;
				any = true;
			}
			if (!any)
				throw refuse("请填写高管信息");
			return null;
		});
		a.on("employer_set_product_info.php", true, r -> {
			Store.Employer e = me(r);
			boolean any = false;
			if (!r.str("product_name").isEmpty()) {
				e.productName = r.str("product_name");
				any = true;
			}
			if (!r.str("product_strengths").isEmpty()) {
				e.productStrengths = r.str("product_strengths");
				any = true;
			}
			if (!r.str("product_highlights").isEmpty()) {
				e.productHighlights = r.str("product_highlights");
				any = true;
			}
			if (!any)
				throw refuse("请填写产品信息");
			return null;
		});
		a.on("employer_upload_logo.php", true, r -> me(r).logo = upload(r, "em"));
		a.on("employer_upload_ceo_logo.php", true, r -> me(r).ceoLogo = upload(r, "ceo"));
		a.on("employer_upload_company_logo.php", true, r -> me(r).companyLogo = upload(r, "company"));
		a.on("employer_upload_product_logo.php", true, r -> me(r).productLogo = upload(r, "product"));
		a.on("employer_upload_company_show.php", true, r -> {
			Store.Employer e = me(r);
			if (e.shows.size() >= 5)
				throw refuse("公司风采最多上传5张");
			String[] sh = { r.s.nextId("show", 7001), upload(r, "show") };
			e.shows.add(sh);
			return obj("show_id", sh[0], "show_logo", sh[1]);
		});
		a.on("employer_delete_companyshow.php", true, r -> {
			String id = r.need("show_id", "图片");
			if (!me(r).shows.removeIf(sh -> sh[0].equals(id)))
				throw refuse("该图片不存在");
			return id;
		});

		// ---------------------------------------------------------------- jobs
		a.on("employer_create_job.php", true, r -> {
			Store.Employer e = me(r);
			Store.Job j = new Store.Job();
			j.owner = r.user.id;
			jobFields(r, j, true);
			j.id = r.s.nextId("job", 2001);
			j.created = r.s.now();
			r.s.jobs.put(j.id, j);
			if (r.s.jobs.get(Store.nz(e.currentJob)) == null)
				e.currentJob = j.id;
			announce(r.s, r.user, j);
			return j.id;
		});
		a.on("employer_edit_job.php", true, r -> {
			Store.Job j = own(r, "job_id");
			jobFields(r, j, false);
			return j.id;
		});
		a.on("employer_delete_job.php", true, r -> {
			Store.Job j = own(r, "job_id");
			r.s.jobs.remove(j.id);
			if (j.id.equals(me(r).currentJob))
				r.user.em.currentJob = null;
			return j.id;
		});
		a.on("employer_set_current_job.php", true, r -> {
			String id = r.str("current_jobid");
			Store.Employer e = me(r);
			e.currentJob = empty(id) || id.equals("null") ? null : own(r, "current_jobid").id;
			return e.currentJob;
		});
		a.on("employer_view_myself_all_jobs.php", true, r -> {
			me(r);
			com.google.gson.JsonArray out = new com.google.gson.JsonArray();
			List<Store.Job> l = r.s.jobsOf(r.user, false);
			for (int i = l.size() - 1; i >= 0; i--)
				out.add(Views.job(r.s, l.get(i), false));
			return out;
		});
		a.on("employer_view_myself_job.php", true, r -> Views.job(r.s, own(r, "job_id"), true));

		// ---------------------------------------------------------------- discovery
		a.on("jobfinders.php", false, r -> {
			List<Store.User> l = finders(r.s, null, u -> true);
			Views.order(l, r.str("order"), u -> heat(r.s, u));
			return finderPage(r, l);
		});
		a.on("employer_discover_jobfinders_match.php", true, r -> {
			Store.Job j = forJob(r);
			List<Store.User> l = finders(r.s, r.user, u -> r.s.score(u.jf, j) > 0);
			l.sort(Comparator.comparingInt((Store.User u) -> r.s.score(u.jf, j)).reversed());
			return finderPage(r, l);
		});
		a.on("employer_discover_jobfinders_order.php", true, r -> {
			forJob(r);
			List<Store.User> l = finders(r.s, r.user, u -> true);
			Views.order(l, r.need("order", "排序方式"), u -> heat(r.s, u));
			return finderPage(r, l);
		});
		a.on("employer_discover_jobfinders_filter.php", true, r -> {
			forJob(r);
			String type = r.need("filtertype", "筛选类型"), id = r.str("filterid");
			boolean all = id.isEmpty() || id.equals("0");
			Predicate<Store.User> keep;
			if (type.equals("salary"))
				keep = u -> all || (r.s.current(u.jf) != null && id.equals(r.s.current(u.jf).salaryId));
			else if (type.equals("experience"))
				keep = u -> all || id.equals(u.jf.expId);
			else if (type.equals("edu"))
				keep = u -> all || id.equals(r.s.eduOf(u.jf));
			else
				throw refuse("无效的筛选类型");
			return finderPage(r, finders(r.s, r.user, keep));
		});
		a.on("employer_discover_jobfinders_search.php", true, r -> {
			me(r);
			String q = r.str("search").toLowerCase();
			return finderPage(r, finders(r.s, r.user, u -> matches(r.s, u, q)));
		});
		a.on("employer_loggedin_view_resume.php", true, r -> {
			Store.User u = finder(r);
			if (u != r.user) {
				me(r);
				u.jf.resumeHits++;
				r.s.note(u, false, "0", r.user, r.s.jobs.get(Store.nz(r.user.em.currentJob)), "resume_viewed", Store.nz(r.user.em.companyShort) + "的" + Store.nz(r.user.em.name) + "查看了您的微简历");
			}
			return Views.resume(r.s, u, false);
		});

		// ---------------------------------------------------------------- interests, complaints
		a.on("employer_query_interestedjobfinder.php", true, r -> me(r).interests.contains(finder(r).id) ? 1 : 0);
		a.on("employer_toggle_interestedjobfinder.php", true, r -> {
			Store.User u = finder(r);
			Store.Employer e = me(r);
			if (e.interests.remove(u.id))
				return 0;
			if (u == r.user)
				throw refuse("不能关注自己");
			e.interests.add(u.id);
			r.s.note(u, false, "1", r.user, r.s.jobs.get(Store.nz(e.currentJob)), "resume_interested",
					Store.nz(e.companyShort) + "的" + Store.nz(e.name) + "对您的微简历感兴趣");
			return 1;
		});
		a.on("employer_query_interestedjobfinders_all.php", true, r -> {
			List<Store.User> l = new ArrayList<>();
			for (String id : me(r).interests)
				if (r.s.users.containsKey(id))
					l.add(0, r.s.users.get(id));
			return finderPage(r, l);
		});
		a.on("employer_complain_about_jobfinder.php", true, r -> {
			Store.User u = finder(r);
			String c = r.pick("complaint_id", "举报原因", r.list("complaints_about_jobfinder"));
			r.s.complaints.add(new String[] { r.user.id, "employer", u.id, c, Store.time(r.s.now()) });
			return null;
		});

		JobfinderActions.notifications(a, true);
	}

	private static boolean matches(Store s, Store.User u, String q) {
		if (q.isEmpty())
			return true;
		Store.Jobfinder f = u.jf;
		StringBuilder t = new StringBuilder().append(f.name).append(' ').append(f.strengths);
		for (String h : f.highlights)
			t.append(' ').append(s.text("jobfinder_highlight_tags", h));
		for (Store.Expect e : f.expects)
			t.append(' ').append(s.category(e.categoryId));
		for (Store.WorkExp w : f.works)
			t.append(' ').append(w.company).append(' ').append(w.jobtitle).append(' ').append(s.category(w.categoryId));
		for (Store.EduExp d : f.edus)
			t.append(' ').append(d.institute).append(' ').append(d.major);
		return t.toString().toLowerCase().contains(q);
	}
}
