// Stands in for the app's server: what the jobfinder side calls - profile and resume setters,
// education and work experience, expected jobs, audio resume, job discovery (match, order, filter,
// search, the tourist list), viewing jobs, interests, complaints and notifications.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.AppServer.refuse;
import static stubserver.Views.obj;
import static stubserver.Views.page;

final class JobfinderActions {

	private JobfinderActions() {
	}

	static final String[] AUDIO_PARTS = { "highlights", "mystrengths", "workexperience", "eduexperience" };

	/** The signed-in user as jobfinder (using a jobfinder action takes up that role). */
	private static Store.Jobfinder me(AppServer.Req r) {
		r.s.activate(r.user, false);
		return r.user.jf;
	}

	/** Visible jobs not the viewer's own, matching, newest first. */
	static List<Store.Job> jobs(Store s, Store.User viewer, Predicate<Store.Job> keep) {
		List<Store.Job> l = new ArrayList<>();
		for (Store.Job j : s.jobs.values())
			if (s.visible(j) && (viewer == null || !j.owner.equals(viewer.id)) && keep.test(j))
				l.add(j);
		l.sort(Comparator.comparingLong((Store.Job j) -> j.created).reversed());
		return l;
	}

	/** How wanted a job is: views and interests. */
	private static int heat(Store s, Store.Job j) {
		return j.hits + s.interestCount(j.id);
	}

	private static Object jobPage(AppServer.Req r, List<Store.Job> l) {
		return page(l, r.page(), "jobs", j -> Views.job(r.s, j, false));
	}

	private static Store.Job job(AppServer.Req r, String param) {
		Store.Job j = r.s.jobs.get(r.need(param, "职位"));
		if (j == null)
			throw refuse("该职位不存在或已删除");
		return j;
	}

	private static Store.EduExp edu(AppServer.Req r, Store.EduExp d) {
		d.institute = r.need("institute_name", "学校名称");
		d.major = r.need("major_title", "专业名称");
		d.eduId = r.pick("edu_id", "学历", r.list("edu"));
		d.start = month(r, "startdate", "开始时间");
		d.end = month(r, "enddate", "结束时间");
		return d;
	}

	/** A date that the app sends as a timestamp in seconds, kept as the year and month the resume shows ("2015-07"). */
	private static String month(AppServer.Req r, String k, String what) {
		try {
			return new java.text.SimpleDateFormat("yyyy-MM").format(Long.parseLong(r.need(k, what)) * 1000);
		} catch (NumberFormatException e) {
			throw refuse("无效的" + what);
		}
	}

	private static Store.WorkExp work(AppServer.Req r, Store.WorkExp w) {
		w.categoryId = r.pick("category_id", "职位类型", r.s.categories);
		w.jobtitle = r.need("jobtitle", "职位名称");
		w.company = r.need("company_name", "公司名称");
		w.industryId = r.pick("industry_id", "行业", r.list("industries"));
		w.start = month(r, "startdate", "开始时间");
		w.end = month(r, "enddate", "结束时间");
		w.department = r.str("department");
		w.jobdesc = r.str("jobdesc");
		w.tags = r.ids("jobstrength_tags", "tagsIDs", "工作标签", r.s.skillTags, 3);
		return w;
	}

	private static Store.Expect expect(AppServer.Req r, Store.Expect e) {
		e.categoryId = r.pick("category_id", "期望职位", r.s.categories);
		e.salaryId = r.pick("salary_id", "期望薪资", r.list("salary"));
		e.cityId = r.pick("city_id", "工作城市", r.s.cities);
		e.industries = r.ids("industries", "industriesIDs", "期望行业", r.list("industries"), 3);
		return e;
	}

	private static <T> T find(List<T> l, Predicate<T> p, String gone) {
		for (T t : l)
			if (p.test(t))
				return t;
		throw refuse(gone);
	}

	/** Employers with an open job that fits a new expected job hear of the jobfinder. */
	private static void announce(Store s, Store.User u, Store.Expect e) {
		for (Store.User o : s.users.values()) {
			if (o == u || !o.em.active)
				continue;
			for (Store.Job j : s.jobsOf(o, true))
				if (s.score(e, j) > 0) {
					s.note(o, true, "2", u, j, "newjobfinder", "新牛人" + u.jf.name + "发布了匹配的期望工作");
					break;
				}
		}
	}

	static void register(AppServer a) {
		a.on("jobfinder_query_profile.php", true, r -> {
			me(r);
			return Views.jobfinderProfile(r.s, r.user);
		});
		a.on("jobfinder_view_myself_resume.php", true, r -> {
			me(r);
			return Views.resume(r.s, r.user, true);
		});
		a.on("jobfinder_set_name.php", true, r -> me(r).name = r.need("name", "姓名"));
		a.on("jobfinder_set_weixin.php", true, r -> me(r).weixin = r.need("weixin", "微信号"));
		a.on("jobfinder_set_sex.php", true, r -> me(r).sexId = r.pick("sex", "性别", r.list("sex")));
		a.on("jobfinder_set_exp.php", true, r -> me(r).expId = r.pick("exp", "工作经验", r.list("experience")));
		a.on("jobfinder_set_status.php", true, r -> me(r).statusId = r.pick("status", "求职状态", r.list("status")));
		a.on("jobfinder_set_mystrengths_text.php", true, r -> me(r).strengths = r.need("mystrengths_text", "我的优势"));
		a.on("jobfinder_set_highlight_tags.php", true, r -> {
			me(r).highlights = r.ids("tags", "tagsIDs", "亮点标签", r.list("jobfinder_highlight_tags"), 5);
			return r.user.jf.highlights.size();
		});
		a.on("jobfinder_set_resume_audio_or_text.php", true, r -> {
			String v = r.need("is_audio", "简历类型");
			if (!v.equals("0") && !v.equals("1"))
				throw refuse("无效的简历类型");
			me(r).audioResume = v.equals("1");
			return Integer.parseInt(v);
		});
		a.on("jobfinder_upload_logo.php", true, r -> {
			AppServer.Upload f = r.file();
			return me(r).logo = r.s.saveFile("logo", "jf" + r.user.id, f.filename, f.bytes, "png");
		});
		for (String part : AUDIO_PARTS)
			a.on("jobfinder_upload_audio_" + part + ".php", true, r -> {
				AppServer.Upload f = r.file();
				Store.Audio au = new Store.Audio();
				au.file = r.s.saveFile("audio", "jf" + r.user.id + "_" + part, f.filename, f.bytes, "amr");
				au.duration = Integer.parseInt(r.str("duration"));
				au.updated = r.s.now();
				me(r).audio.put(part, au);
				return obj("audio" + part, au.file);
			});
		a.on("jobfinder_delete_audio_resume.php", true, r -> {
			me(r).audio.clear();
			return null;
		});

		a.on("jobfinder_create_eduexperience.php", true, r -> {
			Store.EduExp d = edu(r, new Store.EduExp());
			d.id = r.s.nextId("edu", 4001);
			me(r).edus.add(d);
			return d.id;
		});
		a.on("jobfinder_edit_eduexperience.php", true, r -> {
			String id = r.need("eduexperience_id", "教育经历");
			edu(r, find(me(r).edus, d -> d.id.equals(id), "该教育经历不存在"));
			return id;
		});
		a.on("jobfinder_delete_eduexperience.php", true, r -> {
			String id = r.need("eduexperience_id", "教育经历");
			me(r).edus.remove(find(r.user.jf.edus, d -> d.id.equals(id), "该教育经历不存在"));
			return id;
		});
		a.on("jobfinder_create_workexperience.php", true, r -> {
			Store.WorkExp w = work(r, new Store.WorkExp());
			w.id = r.s.nextId("work", 5001);
			me(r).works.add(w);
			return w.id;
		});
		a.on("jobfinder_edit_workexperience.php", true, r -> {
			String id = r.need("workexperience_id", "工作经历");
			work(r, find(me(r).works, w -> w.id.equals(id), "该工作经历不存在"));
			return id;
		});
		a.on("jobfinder_delete_workexperience.php", true, r -> {
			String id = r.need("workexperience_id", "工作经历");
			me(r).works.remove(find(r.user.jf.works, w -> w.id.equals(id), "该工作经历不存在"));
			return id;
		});

		a.on("jobfinder_create_expectedjob.php", true, r -> {
			Store.Expect e = expect(r, new Store.Expect());
			e.id = r.s.nextId("expect", 3001);
			Store.Jobfinder f = me(r);
			f.expects.add(e);
			if (r.s.current(f) == null)
				f.currentExpect = e.id;
			announce(r.s, r.user, e);
			return e.id;
		});
		a.on("jobfinder_edit_expectedjob.php", true, r -> {
			String id = r.need("expectjob_id", "期望工作");
			expect(r, find(me(r).expects, e -> e.id.equals(id), "该期望工作不存在"));
			return id;
		});
		a.on("jobfinder_delete_expectedjob.php", true, r -> {
			String id = r.need("expectjob_id", "期望工作");
			Store.Jobfinder f = me(r);
			f.expects.remove(find(f.expects, e -> e.id.equals(id), "该期望工作不存在"));
			if (id.equals(f.currentExpect))
				f.currentExpect = f.expects.isEmpty() ? null : f.expects.get(0).id;
			return id;
		});
		a.on("jobfinder_set_current_expectedjob.php", true, r -> {
			String id = r.need("expectjob_id", "期望工作");
			me(r).currentExpect = find(r.user.jf.expects, e -> e.id.equals(id), "该期望工作不存在").id;
			return id;
		});

		// ---------------------------------------------------------------- discovery
		a.on("jobs.php", false, r -> {
			List<Store.Job> l = jobs(r.s, null, j -> true);
			Views.order(l, r.str("order"), j -> heat(r.s, j));
			return jobPage(r, l);
		});
		a.on("jobfinder_discover_jobs_match.php", true, r -> {
			Store.Expect e = r.s.current(me(r));
			if (e == null)
				throw refuse("请先设置当前期望工作");
			List<Store.Job> l = jobs(r.s, r.user, j -> r.s.score(e, j) > 0);
			l.sort(Comparator.comparingInt((Store.Job j) -> r.s.score(e, j)).reversed());
			return jobPage(r, l);
		});
		a.on("jobfinder_discover_jobs_order.php", true, r -> {
			me(r);
			List<Store.Job> l = jobs(r.s, r.user, j -> true);
			Views.order(l, r.need("order", "排序方式"), j -> heat(r.s, j));
			return jobPage(r, l);
		});
		a.on("jobfinder_discover_jobs_filter.php", true, r -> {
			me(r);
			String type = r.need("filtertype", "筛选类型"), id = r.str("filterid");
			boolean all = id.isEmpty() || id.equals("0");
			Predicate<Store.Job> keep;
			if (type.equals("salary"))
				keep = j -> all || id.equals(j.salaryId);
			else if (type.equals("experience"))
				keep = j -> all || id.equals(j.expId);
			else if (type.equals("size"))
				keep = j -> all || id.equals(r.s.users.get(j.owner).em.sizeId);
			else
				throw refuse("无效的筛选类型");
			return jobPage(r, jobs(r.s, r.user, keep));
		});
		a.on("jobfinder_discover_jobs_search.php", true, r -> {
			me(r);
			String q = r.str("search").toLowerCase(), cat = r.str("categoryid");
			return jobPage(r, jobs(r.s, r.user, j -> (cat.isEmpty() || cat.equals(j.categoryId)) && matches(r.s, j, q)));
		});
		a.on("jobfinder_query_carousel_latest_jobs.php", true, r -> {
			com.google.gson.JsonArray out = new com.google.gson.JsonArray();
			List<Store.Job> l = jobs(r.s, null, j -> true);
			for (int i = 0; i < Math.min(5, l.size()); i++)
				out.add(Views.job(r.s, l.get(i), false));
			return out;
		});
		a.on("jobfinder_query_employerjobs.php", true, r -> {
			Store.User e = r.s.user(r.need("employer_id", "招聘方"));
			if (e == null)
				throw refuse("该招聘方不存在");
			return jobPage(r, jobs(r.s, null, j -> j.owner.equals(e.id)));
		});
		a.on("jobfinder_notloggedin_view_job.php", false, r -> {
			Store.Job j = job(r, "job_id");
			if (!r.s.visible(j))
				throw refuse("该职位已关闭");
			j.hits++;
			return Views.job(r.s, j, false);
		});
		a.on("jobfinder_loggedin_view_job.php", true, r -> {
			Store.Job j = job(r, "job_id");
			boolean own = j.owner.equals(r.user.id);
			if (!own && !r.s.visible(j))
				throw refuse("该职位已关闭");
			if (!own) {
				me(r);
				j.hits++;
				r.s.note(r.s.users.get(j.owner), true, "0", r.user, j, "job_viewed", "牛人" + r.user.jf.name + "查看了您发布的职位" + j.title);
			}
			return Views.job(r.s, j, false);
		});

		// ---------------------------------------------------------------- interests, complaints
		a.on("jobfinder_query_interestedjob.php", true, r -> me(r).interests.contains(job(r, "jobid").id) ? 1 : 0);
		a.on("jobfinder_toggle_interestedjob.php", true, r -> {
			Store.Job j = job(r, "jobid");
			Store.Jobfinder f = me(r);
			if (f.interests.remove(j.id))
				return 0;
			if (!r.s.visible(j) || j.owner.equals(r.user.id))
				throw refuse("该职位已关闭");
			f.interests.add(j.id);
			r.s.note(r.s.users.get(j.owner), true, "1", r.user, j, "job_interested", "牛人" + f.name + "对您发布的职位" + j.title + "感兴趣");
			return 1;
		});
		a.on("jobfinder_query_interestedjobs_all.php", true, r -> {
			List<Store.Job> l = new ArrayList<>();
			for (String id : me(r).interests)
				if (r.s.jobs.containsKey(id))
					l.add(0, r.s.jobs.get(id));
			return jobPage(r, l);
		});
		a.on("jobfinder_complain_about_employer.php", true, r -> {
			Store.User e = r.s.user(r.need("employer_id", "招聘方"));
			if (e == null)
				throw refuse("该招聘方不存在");
			String c = r.pick("complaint_id", "举报原因", r.list("complaints_about_employer"));
			r.s.complaints.add(new String[] { r.user.id, "jobfinder", e.id, c, Store.time(r.s.now()) });
			return null;
		});

		// ---------------------------------------------------------------- notifications
		notifications(a, false);
	}

	private static boolean matches(Store s, Store.Job j, String q) {
		if (q.isEmpty())
			return true;
		Store.Employer e = s.users.get(j.owner).em;
		StringBuilder t = new StringBuilder().append(j.title).append(' ').append(s.category(j.categoryId)).append(' ')
				.append(Store.nz(e.companyShort)).append(' ').append(Store.nz(e.companyFull)).append(' ').append(Store.nz(e.name));
		String[] c = s.categories.get(j.categoryId);
		if (c != null)
			t.append(' ').append(c[2]);
		for (String k : j.skills)
			t.append(' ').append(s.skillTags.get(k));
		return t.toString().toLowerCase().contains(q);
	}

	/** The notification actions of one side: the list (unread ones, by type), read flags and counts. */
	static void notifications(AppServer a, boolean employer) {
		String who = employer ? "employer_" : "jobfinder_";
		a.on(who + "query_notifications.php", true, r -> {
			String type = r.str("type");
			List<Store.Note> l = new ArrayList<>();
			for (Store.Note n : r.s.notes)
				if (!n.read && n.toEmployer == employer && n.to.equals(r.user.id) && (type.isEmpty() || type.equals("3") || type.equals(n.type)))
					l.add(n);
			l.sort(Comparator.comparingLong((Store.Note n) -> n.time).reversed());
			com.google.gson.JsonObject o = page(l, r.page(), "notifications",
					n -> employer ? Views.employerNote(r.s, n, r.base) : Views.jobfinderNote(r.s, n, r.base));
			// One of the job seeker's two notice screens reads the list as "message".
			if (!employer)
				o.add("message", o.get("notifications"));
			return o;
		});
		a.on(who + "set_notification_read.php", true, r -> {
			String id = r.need("notificationid", "通知");
			Store.Note n = find(r.s.notes, x -> x.id.equals(id) && x.to.equals(r.user.id) && x.toEmployer == employer, "该通知不存在");
			n.read = true;
			return id;
		});
		a.on(who + "query_notifications_count.php", true, r -> {
			int[] byType = new int[3];
			int all = 0;
			for (Store.Note n : r.s.notes)
				if (!n.read && n.toEmployer == employer && n.to.equals(r.user.id)) {
					all++;
					byType[Integer.parseInt(n.type)]++;
				}
			return obj("count", all, "count0", byType[0], "count1", byType[1], "count2", byType[2]);
		});
	}
}
