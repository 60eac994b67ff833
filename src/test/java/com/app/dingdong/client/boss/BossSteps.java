package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.app.dingdong.client.activity.DDBossMainActivity;
import com.app.dingdong.client.bean.DDTouristCattle;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.google.gson.JsonParser;
import com.loopj.android.http.RequestParams;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the employer tests share: a seeded employer logged in, the app's requests as the signed-in account,
 * the find tab and its lists of job seekers.
 */
final class BossSteps {

	private BossSteps() {
	}

	/** Logs an employer account in from the login screen, the employer role saved on this install. */
	static DDBossMainActivity employerHome(String phone) {
		// Skips the first-run screen. Role 1 is the employer role.
		PreferencesUtils.saveFirstEnter(false);
		PreferencesUtils.saveVersionForClient(1);
		return (DDBossMainActivity) login(phone, "dd123456", DDBossMainActivity.class);
	}

	/** Sends one action through the app's request path as the signed-in account; returns the answer. */
	static BaseJSONObject call(String action, String... kv) {
		// kv is read as key, value pairs. An odd length throws on the last key.
		RequestParams p = new RequestParams();
		for (int i = 0; i < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		// A one-element array, because the callback can capture only effectively final locals.
		ResponseData[] got = new ResponseData[1];
		DDHttpUtils.postHttp(action, p, 0, false, (data, tag) -> got[0] = data);
		waitFor(action, () -> got[0] != null);
		// A failed request fails the test with its error message instead of returning.
		assertFalse(action + ": " + got[0].getErrorMessage(), got[0].isErrorCaught());
		return got[0].getJsonResult();
	}

	/** Posts a job as the signed-in employer (design ones: no seeded job seeker expects them); returns its id. */
	static String postJob(String categoryId, String title) {
		// The answer's "data" field is the new job's id.
		return call("employer_create_job.php", "category_id", categoryId, "job_title", title, "salary_id", "3",
				"job_attraction", "双休", "experience_id", "3", "edu_id", "3", "city_id", "401", "job_desc", "负责设计",
				"skillrequirement_tags", "{\"tagsNum\":1,\"tagsIDs\":[\"14\"]}").getString("data");
	}

	/** The find tab once its first load has started (it waits 100 ms). */
	static View findTab(DDBossMainActivity home) {
		// Lets the main looper run 100 ms, so the tab's delayed first load has started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return home.getSupportFragmentManager().findFragmentByTag("tab0").getView();
	}

	/**
	 * Kept across calls, so seekers registered once are reused rather than registered again.
	 */
	private static final List<String> SEEKERS = new ArrayList<>();

	/**
	 * Eleven more job seekers on the server stand-in, enough for a second page (made there directly,
	 * as other phones would); returns their ids.
	 */
	static List<String> moreJobfinders() {
		// Starts at the current size: a later call registers only the missing ones, and the list
		// always ends with 11.
		for (int i = SEEKERS.size(); i < 11; i++) {
			String[] seeker = register();
			SEEKERS.add(JsonParser.parseString(postAs(seeker, "jobfinder_query_rongcloud_token.php"))
					.getAsJsonObject().getAsJsonObject("data").get("userid").getAsString());
			// Names run 牛人0 to 牛人10 in registration order; CollectedTest relies on this order.
			postAs(seeker, "jobfinder_set_name.php", "name", "牛人" + i);
		}
		return SEEKERS;
	}

	/** The rows of a list of job seekers. */
	static List<DDTouristCattle> rows(ListView list) {
		List<DDTouristCattle> l = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			l.add((DDTouristCattle) list.getAdapter().getItem(i));
		return l;
	}

	static List<String> names(ListView list) {
		List<String> l = new ArrayList<>();
		for (DDTouristCattle c : rows(list))
			l.add(c.getName());
		return l;
	}
}
