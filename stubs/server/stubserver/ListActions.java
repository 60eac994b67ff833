// Stands in for the app's server: the reference lists (from data.json), ads, FAQs, system
// messages, DD+ apps and the latest version.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.Views.obj;
import static stubserver.Views.pairs;

final class ListActions {

	private ListActions() {
	}

	/** A list action answering [id, text] rows of data.json as {idKey, textKey} objects. */
	private static void list(AppServer a, String action, String key, String idKey, String textKey) {
		a.on(action, false, r -> pairs(r.s.array(key), idKey, textKey));
	}

	static void register(AppServer a) {
		list(a, "query_edu.php", "edu", "edu_id", "edu_text");
		list(a, "query_edu_for_edit.php", "edu", "edu_id", "edu_text");
		list(a, "query_edu_for_filter.php", "edu_for_filter", "edu_id", "edu_text");
		list(a, "query_salary.php", "salary", "salary_id", "salary_text");
		list(a, "query_salary_for_filter.php", "salary_for_filter", "salary_id", "salary_text");
		list(a, "query_experience.php", "experience", "experience_id", "experience_text");
		list(a, "query_experience_for_edit.php", "experience", "experience_id", "experience_text");
		list(a, "query_experience_for_filter_for_employer.php", "experience_for_filter_for_employer", "experience_id", "experience_text");
		list(a, "query_experience_for_filter_for_jobfinder.php", "experience_for_filter_for_jobfinder", "experience_id", "experience_text");
		list(a, "query_jobfinder_status.php", "status", "status_id", "status_text");
		list(a, "query_companysize.php", "companysize", "companysize_id", "companysize_text");
		list(a, "query_companysize_for_filter.php", "companysize_for_filter", "companysize_id", "companysize_text");
		list(a, "query_employer_financings.php", "financings", "financing_id", "financing_text");
		list(a, "query_industries.php", "industries", "industry_id", "industry_name");
		list(a, "query_complaints_about_jobfinder.php", "complaints_about_jobfinder", "complaint_id", "complaint_text");
		list(a, "query_complaints_about_employer.php", "complaints_about_employer", "complaint_id", "complaint_text");
		list(a, "query_jobfinder_highlight_tags.php", "jobfinder_highlight_tags", "tag_id", "tag_text");
		list(a, "query_employer_teamhighlight_tags.php", "employer_teamhighlight_tags", "tag_id", "tag_text");

		a.on("query_employer_positions.php", false, r -> {
			JsonArray out = new JsonArray();
			for (JsonElement row : r.s.array("employer_positions"))
				out.add(obj("position_id", row.getAsJsonArray().get(0).getAsString(), "position_name", row.getAsJsonArray().get(1).getAsString(),
						"category_name", row.getAsJsonArray().get(2).getAsString()));
			return out;
		});
		a.on("query_provinces.php", false, r -> {
			JsonArray out = new JsonArray();
			for (JsonElement p : r.s.array("provinces"))
				out.add(obj("province_id", p.getAsJsonObject().get("id"), "province_name", p.getAsJsonObject().get("name")));
			return out;
		});
		a.on("query_cities.php", false, r -> {
			JsonArray out = new JsonArray();
			for (JsonElement p : r.s.array("provinces"))
				out.add(obj("province_id", p.getAsJsonObject().get("id"), "province_name", p.getAsJsonObject().get("name"),
						"cities", pairs(p.getAsJsonObject().getAsJsonArray("cities"), "city_id", "city_name")));
			return out;
		});
		a.on("query_job_categories.php", false, r -> {
			JsonArray out = new JsonArray();
			for (JsonElement l1 : r.s.array("job_categories")) {
				JsonObject o1 = l1.getAsJsonObject();
				JsonArray level2 = new JsonArray();
				for (JsonElement l2 : o1.getAsJsonArray("level2")) {
					JsonObject o2 = l2.getAsJsonObject();
					level2.add(obj("level2_id", o2.get("id"), "level2_name", o2.get("name"),
							"level3", pairs(o2.getAsJsonArray("level3"), "level3_id", "level3_name")));
				}
				out.add(obj("level1_name", o1.get("name"), "level2", level2));
			}
			return out;
		});
		a.on("query_jobstrenghs_requirments_tags_for_level2jobcategory.php", false, r -> {
			String level2 = r.need("level2_id", "职位类别");
			JsonArray out = new JsonArray();
			if (!r.s.level2Tags.containsKey(level2))
				throw AppServer.refuse("没有这个职位类别");
			for (String t : r.s.level2Tags.get(level2))
				out.add(obj("tag_id", t, "tag_text", r.s.skillTags.get(t)));
			return out;
		});

		a.on("query_faqs_for_jobfinder.php", false, r -> r.s.array("faqs_for_jobfinder"));
		a.on("query_faqs_for_employer.php", false, r -> r.s.array("faqs_for_employer"));
		a.on("query_ads_jobfinders.php", false, r -> r.s.array("ads_for_jobfinder"));
		a.on("query_ads_employers.php", false, r -> r.s.array("ads_for_employer"));
		a.on("query_ddplus.php", false, r -> r.s.array("ddplus"));
		a.on("jobfinder_query_system_msg.php", true, r -> systemMsgs(r, "system_msgs_for_jobfinder"));
		a.on("employer_query_system_msg.php", true, r -> systemMsgs(r, "system_msgs_for_employer"));

		a.on("query_latest_version.php", false, r -> obj("latest_code_android", AppServer.latestCode(), "type_android", AppServer.latestType(),
				"update_content_android", "叮咚直聘 " + AppServer.latestName() + "\n1. 优化职位推荐\n2. 修复已知问题",
				"download_url_android", r.base + "download/dingdong_" + AppServer.latestName() + ".apk"));
	}

	/** System messages, their image as an address on this server. */
	private static JsonArray systemMsgs(AppServer.Req r, String key) {
		JsonArray out = new JsonArray();
		for (JsonElement m : r.s.array(key)) {
			JsonObject o = m.getAsJsonObject().deepCopy();
			o.addProperty("image", r.base + o.get("image").getAsString());
			out.add(o);
		}
		return out;
	}
}
