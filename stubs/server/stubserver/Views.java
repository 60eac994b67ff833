// Stands in for the app's server: how its answers show jobs, resumes, profiles, company pages and
// notifications, each with the field names the app's callers read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import static stubserver.Store.empty;
import static stubserver.Store.nz;

/**
 * Static helpers that turn Store state into Gson objects for answers. obj pairs alternating keys
 * and values through AppServer.GSON. page cuts PAGE_SIZE items per page, counting pages from 0:
 * with 25 items, page 1 gives items 10 to 19 with hasNextPage 1, and page 2 gives items 20 to 24
 * with hasNextPage 0. order re-sorts by heat, highest first, only for "hottest"; the sort is
 * stable, so ties keep their newest-first order. Lookups go through Store's text, category and
 * city helpers, which answer "" for unknown ids. The skillObjects and self flags choose between
 * objects with ids and plain texts. Most counts are sent as strings. Some values are fixed: jobs
 * always have isverified "1" and hitsh5 "0", and profiles always have moneybalance 0. Completeness
 * is the share of 11 items that are filled, in whole percent. Resumes add four audio fields for
 * each part in JobfinderActions.AUDIO_PARTS.
 */
final class Views {

	private Views() {
	}

	/** An object from key/value pairs; values are strings, numbers, booleans, JSON or null. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.add((String) kv[i], AppServer.GSON.toJsonTree(kv[i + 1]));
		return o;
	}

	/** [id, text] rows of a data.json list as objects with the given keys. */
	static JsonArray pairs(JsonArray rows, String idKey, String textKey) {
		JsonArray a = new JsonArray();
		for (JsonElement row : rows)
			a.add(obj(idKey, row.getAsJsonArray().get(0).getAsString(), textKey, row.getAsJsonArray().get(1).getAsString()));
		return a;
	}

	/** One page (from 0) of a list, under the key the caller reads, with hasNextPage 0/1. */
	static <T> JsonObject page(List<T> all, int page, String key, Function<T, JsonElement> f) {
		JsonArray a = new JsonArray();
		int from = page * Store.PAGE_SIZE;
		for (int i = from; i < Math.min(all.size(), from + Store.PAGE_SIZE); i++)
			a.add(f.apply(all.get(i)));
		JsonObject o = new JsonObject();
		o.add(key, a);
		o.addProperty("hasNextPage", all.size() > from + Store.PAGE_SIZE ? 1 : 0);
		return o;
	}

	/** Order "hottest" puts the hottest first; "latest" keeps the list's newest-first order. */
	static <T> void order(List<T> l, String order, ToIntFunction<T> heat) {
		if (order.equals("hottest"))
			l.sort(Comparator.comparingInt(heat).reversed());
	}

	static String logoUrl(String base, String logo) {
		return empty(logo) ? "" : base + "logo/" + logo;
	}

	static String position(Store s, Store.Employer e) {
		return !empty(e.positionCustomized) ? e.positionCustomized : s.text("employer_positions", e.positionId);
	}

	/**
	 * A job with its employer and company. Skill requirements are {tagid, tagtext} objects for the
	 * employer's own view of a job (skillObjects) and plain texts in the lists the jobfinder reads.
	 */
	static JsonObject job(Store s, Store.Job j, boolean skillObjects) {
		Store.User owner = s.users.get(j.owner);
		Store.Employer e = owner.em;
		JsonArray skills = new JsonArray();
		for (String t : j.skills)
			if (skillObjects)
				skills.add(obj("tagid", t, "tagtext", nz(s.skillTags.get(t))));
			else
				skills.add(nz(s.skillTags.get(t)));
		JsonArray team = new JsonArray();
		for (String t : e.teamTags)
			team.add(s.text("employer_teamhighlight_tags", t));
		return obj("jobid", j.id, "userid", owner.id, "categoryid", j.categoryId, "category", s.category(j.categoryId),
				"category_level2_id", s.level2(j.categoryId), "jobtitle", j.title, "salaryid", j.salaryId,
				"salary", s.text("salary", j.salaryId), "cityid", j.cityId, "city", s.city(j.cityId),
				"experienceid", j.expId, "experience", s.text("experience", j.expId), "eduid", j.eduId, "edu", s.text("edu", j.eduId),
				"jobattraction", j.attraction, "jobdesc", j.desc, "logo", nz(e.logo), "employername", nz(e.name),
				"position", position(s, e), "companyshortname", nz(e.companyShort), "companyfullname", nz(e.companyFull),
				"companywebsite", nz(e.website), "companyaddress", nz(e.address), "companyindustry", s.text("industries", e.industryId),
				"companysize", s.text("companysize", e.sizeId), "teamintro", nz(e.teamIntro),
				"jobskillrequirementscount", String.valueOf(j.skills.size()), "jobskillrequirements", skills,
				"teamhighlightscount", String.valueOf(team.size()), "teamhighlights", team,
				"hits", String.valueOf(j.hits), "jobinterestedcount", String.valueOf(s.interestCount(j.id)), "hitsh5", "0",
				"ishidden", j.hidden ? "1" : "0", "isverified", "1", "jobsnum", String.valueOf(s.jobsOf(owner, true).size()),
				"shareh5", "share/job.php?jobid=" + j.id, "sharelogo", nz(e.logo),
				"sharetitle", "叮咚直聘 | " + j.title, "sharedesc", nz(e.companyShort) + "正在招聘" + j.title + "，快来看看吧！");
	}

	/** A jobfinder as the employer's lists show one. */
	static JsonObject jobfinderCard(Store s, Store.User u) {
		Store.Jobfinder f = u.jf;
		Store.Expect e = s.current(f);
		Store.Audio a = f.audio.get("mystrengths");
		return obj("userid", u.id, "name", f.name, "sex", s.text("sex", f.sexId), "logo", f.logo,
				"experience", s.text("experience", f.expId), "edu", s.text("edu", s.eduOf(f)), "status", s.text("status", f.statusId),
				"mystrengthstext", f.strengths, "isresumeaudio", f.audioResume ? 1 : 0,
				"audiomystrengths_duration", a == null ? "0" : String.valueOf(a.duration),
				"expectjobtitle", e == null ? "" : s.category(e.categoryId), "expectsalary", e == null ? "" : s.text("salary", e.salaryId),
				"expectcity", e == null ? "" : s.city(e.cityId));
	}

	/**
	 * A resume. The owner's own view (self) lists industries, highlights and work strengths as
	 * objects with ids; an employer's view lists them as texts.
	 */
	static JsonObject resume(Store s, Store.User u, boolean self) {
		Store.Jobfinder f = u.jf;
		Store.Expect e = s.current(f);
		JsonArray industries = new JsonArray();
		if (e != null)
			for (String i : e.industries)
				industries.add(self ? obj("industryid", i, "industry", s.text("industries", i)) : AppServer.GSON.toJsonTree(s.text("industries", i)));
		JsonArray highlights = new JsonArray();
		for (String h : f.highlights)
			highlights.add(self ? obj("tagid", h, "tag", s.text("jobfinder_highlight_tags", h)) : AppServer.GSON.toJsonTree(s.text("jobfinder_highlight_tags", h)));
		JsonArray works = new JsonArray();
		for (Store.WorkExp w : f.works) {
			JsonArray tags = new JsonArray();
			for (String t : w.tags)
				tags.add(self ? obj("tagid", t, "tag", nz(s.skillTags.get(t))) : AppServer.GSON.toJsonTree(nz(s.skillTags.get(t))));
			String[] c = s.categories.get(w.categoryId);
			works.add(obj("workexperienceid", w.id, "cetegorylevel1id", c == null ? "" : c[3], "cetegorylevel1name", c == null ? "" : c[4],
					"cetegorylevel2id", c == null ? "" : c[1], "cetegorylevel2name", c == null ? "" : c[2],
					"cetegorylevel3id", w.categoryId, "cetegorylevel3name", s.category(w.categoryId),
					"industryid", w.industryId, "industryname", s.text("industries", w.industryId), "companyname", w.company,
					"startdate", w.start, "enddate", w.end, "jobtitle", w.jobtitle, "department", w.department, "jobdesc", w.jobdesc,
					"jobstrenthscount", String.valueOf(w.tags.size()), "jobstrenths", tags));
		}
		JsonArray edus = new JsonArray();
		for (Store.EduExp d : f.edus)
			edus.add(obj("eduexperienceid", d.id, "institutename", d.institute, "majortitle", d.major, "eduid", d.eduId,
					"edu", s.text("edu", d.eduId), "startdate", d.start, "enddate", d.end));
		JsonObject o = obj("userid", u.id, "name", f.name, "sex", s.text("sex", f.sexId), "logo", self && !f.logo.isEmpty() ? "logo/" + f.logo : f.logo,
				"experience", s.text("experience", f.expId), "edu", s.text("edu", s.eduOf(f)), "status", s.text("status", f.statusId),
				"expectjobcategory", e == null ? "" : s.category(e.categoryId), "expectcity", e == null ? "" : s.city(e.cityId),
				"expectsalary", e == null ? "" : s.text("salary", e.salaryId), "expectjobindustriescount", String.valueOf(industries.size()),
				"expectjobindustries", industries, "mystrengthstext", f.strengths, "isresumeaudio", f.audioResume ? "1" : "0",
				"highlightscount", String.valueOf(highlights.size()), "highlights", highlights,
				"workexperiencecount", String.valueOf(works.size()), "workexperience", works,
				"eduexperiencecount", String.valueOf(edus.size()), "eduexperience", edus,
				"resumehits", String.valueOf(f.resumeHits), "resumeinterestedcount", String.valueOf(s.attentionReceived(u, false)),
				"resumeh5hits", "0", "shareh5", "share/resume.php?userid=" + u.id);
		for (String part : JobfinderActions.AUDIO_PARTS) {
			Store.Audio a = f.audio.get(part);
			o.addProperty("audio" + part + "_isset", a == null ? 0 : 1);
			o.addProperty("audio" + part, a == null ? "" : a.file);
			o.addProperty("audio" + part + "_duration", a == null ? 0 : a.duration);
			o.addProperty("audio" + part + "_updated", a == null ? "" : Store.time(a.updated));
		}
		return o;
	}

	static JsonObject expect(Store s, Store.Expect e) {
		JsonArray industries = new JsonArray();
		for (String i : e.industries)
			industries.add(obj("industry_id", i, "industry_name", s.text("industries", i)));
		return obj("expectjobid", e.id, "expectjobcategory_id", e.categoryId, "expectjobcategory_name", s.category(e.categoryId),
				"expectsalary_id", e.salaryId, "expectsalary_text", s.text("salary", e.salaryId), "expectcity_id", e.cityId,
				"expectcity_name", s.city(e.cityId), "expectcity_provinceid", s.province(e.cityId),
				"industrycount", e.industries.size(), "industries", industries);
	}

	/** The jobfinder's own profile, with the current expected job spread out and all of them listed. */
	static JsonObject jobfinderProfile(Store s, Store.User u) {
		Store.Jobfinder f = u.jf;
		Store.Expect e = s.current(f);
		String edu = s.eduOf(f);
		String[] filled = { f.name, f.sexId, f.expId, edu, f.logo, f.weixin, f.statusId, f.strengths,
				f.highlights.isEmpty() ? "" : "1", f.works.isEmpty() ? "" : "1", e == null ? "" : "1" };
		int n = 0;
		for (String x : filled)
			if (!empty(x))
				n++;
		JsonArray expects = new JsonArray();
		for (Store.Expect x : f.expects)
			expects.add(expect(s, x));
		return obj("userid", u.id, "name", f.name, "sexid", f.sexId, "sex", s.text("sex", f.sexId), "logo", f.logo, "weixin", f.weixin,
				"experienceid", f.expId, "experience", s.text("experience", f.expId), "eduid", edu, "edu", s.text("edu", edu),
				"statusid", f.statusId, "status", s.text("status", f.statusId), "mystrengthstext", f.strengths,
				"moneybalance", 0, "activeness", String.valueOf(f.activeness), "attention", String.valueOf(s.attention(u, false)),
				"interestedjobscount", f.interests.size(), "completeness", n * 100 / filled.length,
				"expectjobid", e == null ? "" : e.id, "expectjobcategoryid", e == null ? "" : e.categoryId,
				"expectjobcategory", e == null ? "" : s.category(e.categoryId), "expectsalaryid", e == null ? "" : e.salaryId,
				"expectsalary", e == null ? "" : s.text("salary", e.salaryId), "expectcityid", e == null ? "" : e.cityId,
				"expectcity", e == null ? "" : s.city(e.cityId), "expectcity_provinceid", e == null ? "" : s.province(e.cityId),
				"shareh5", "share/resume.php?userid=" + u.id, "sharelogo", f.logo, "sharetitle", "叮咚直聘 | " + f.name + "的微简历",
				"sharedesc", "牛人" + f.name + "正在找工作，快来看看吧！", "expectedjobscount", f.expects.size(), "expectedjobs", expects);
	}

	/** The employer's own profile; what is not filled in yet is null. */
	static JsonObject employerProfile(Store s, Store.User u) {
		Store.Employer e = u.em;
		JsonArray team = new JsonArray();
		for (String t : e.teamTags)
			team.add(obj("tagid", t, "tag", s.text("employer_teamhighlight_tags", t)));
		return obj("userid", u.id, "logo", e.logo, "name", e.name, "weixin", e.weixin, "email", e.email,
				"positionname", e.positionId == null ? null : s.text("employer_positions", e.positionId), "positioncustomized", e.positionCustomized,
				"teamintro", e.teamIntro, "companyshortname", e.companyShort, "companyfullname", e.companyFull, "companywebsite", e.website,
				"companyaddress", e.address, "industry", e.industryId == null ? null : s.text("industries", e.industryId),
				"companysize", e.sizeId == null ? null : s.text("companysize", e.sizeId),
				"companyfinancing", e.financingId == null ? null : s.text("financings", e.financingId),
				"activeness", String.valueOf(e.activeness), "attention", String.valueOf(s.attention(u, true)), "moneybalance", "0",
				"interestedjobfinderscount", String.valueOf(e.interests.size()), "teamhighlightscount", String.valueOf(team.size()),
				"teamhighlights", team, "isverified", empty(e.name) || empty(e.companyFull) ? 0 : 1, "current_jobid", e.currentJob);
	}

	/** The employer's company page: company, CEO, product, photos and open jobs. */
	static JsonObject company(Store s, Store.User u) {
		Store.Employer e = u.em;
		JsonArray shows = new JsonArray();
		for (String[] sh : e.shows)
			shows.add(obj("show_id", sh[0], "show_logo", sh[1]));
		JsonArray jobs = new JsonArray();
		for (Store.Job j : s.jobsOf(u, true))
			jobs.add(job(s, j, false));
		String share = nz(e.companyShort);
		return obj("company_logo", nz(e.companyLogo), "company_shortname", share, "company_fullname", nz(e.companyFull),
				"company_website", nz(e.website), "company_industry", s.text("industries", e.industryId),
				"company_financing", s.text("financings", e.financingId), "company_size", s.text("companysize", e.sizeId),
				"company_address", nz(e.address), "company_intro", nz(e.teamIntro), "ceo_logo", nz(e.ceoLogo), "ceo_name", nz(e.ceoName),
				"ceo_position_name", s.text("employer_positions", e.ceoPositionId), "ceo_position_customized", nz(e.ceoPositionCustomized),
				"ceo_intro", nz(e.ceoIntro), "product_logo", nz(e.productLogo), "product_name", nz(e.productName),
				"product_strengths", nz(e.productStrengths), "product_highlights", nz(e.productHighlights), "companyshow", shows,
				"jobs", jobs, "shareh5", "share/company.php?userid=" + u.id, "sharelogo", empty(e.companyLogo) ? "" : "logo/" + e.companyLogo,
				"sharedesc", share + "正在招聘，快来看看吧！", "sharetitle_weixin", "叮咚直聘 | " + share,
				"sharetitle_weibo", "叮咚直聘 | " + share + "的微主页", "sharetitle_sms", share + "正在叮咚直聘招人");
	}

	/** A notification for a jobfinder: what an employer (and their job) did. */
	static JsonObject jobfinderNote(Store s, Store.Note n, String base) {
		Store.User from = s.users.get(n.from);
		Store.Job j = n.jobId == null ? null : s.jobs.get(n.jobId);
		Store.Employer e = from.em;
		return obj("notificationid", n.id, "type", n.type, "time", Store.time(n.time), "name", nz(e.name),
				"logo", logoUrl(base, e.logo), "companyshortname", nz(e.companyShort), "jobid", j == null ? "" : j.id,
				"jobtitle", j == null ? "" : j.title, "category", j == null ? "" : s.category(j.categoryId),
				"salary", j == null ? "" : s.text("salary", j.salaryId), "city", j == null ? "" : s.city(j.cityId),
				"experience", j == null ? "" : s.text("experience", j.expId), "edu", j == null ? "" : s.text("edu", j.eduId));
	}

	/** A notification for an employer: what a jobfinder did (with the job it concerned). */
	static JsonObject employerNote(Store s, Store.Note n, String base) {
		Store.User from = s.users.get(n.from);
		Store.Job j = n.jobId == null ? null : s.jobs.get(n.jobId);
		Store.Jobfinder f = from.jf;
		Store.Expect e = s.current(f);
		return obj("notificationid", n.id, "type", n.type, "time", Store.time(n.time), "jobfinderid", from.id, "name", f.name,
				"logo", logoUrl(base, f.logo), "jobtitleviewed", j == null ? "" : j.title,
				"categoryviewed", j == null ? "" : s.category(j.categoryId), "salary", e == null ? "" : s.text("salary", e.salaryId),
				"city", e == null ? "" : s.city(e.cityId), "experience", s.text("experience", f.expId), "edu", s.text("edu", s.eduOf(f)));
	}
}
