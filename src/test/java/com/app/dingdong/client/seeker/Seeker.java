package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDAllJobTypeActivity;
import com.app.dingdong.client.activity.DDSelectJobPositionActivity;
import com.app.dingdong.client.util.PreferencesUtils;
import com.base.app.http.BaseJSONObject;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What the job seeker tests share: picking in dialogs and in the pickers that answer with a result, and setting an account up
 * on the server stand-in directly (the state that other screens, tested elsewhere, would leave).
 */
final class Seeker {

	private Seeker() {
	}

	/** Picks the first of the month in the date dialog that the row opens. */
	static void date(Activity a, int row, int year, int month) {
		tap(a, row);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month - 1, 1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Picks a job type in the two pickers that the row opens: a level-1 category, then a position of its first group. */
	static void jobType(Activity a, int row, int category, int position) {
		tap(a, row);
		pick(a, DDAllJobTypeActivity.class, types -> {
			AdapterView<?> list = (AdapterView<?>) types.findViewById(R.id.listview);
			waitFor("job categories", () -> list.getAdapter().getCount() > 0);
			tapRow(list, category);
			pick(types, DDSelectJobPositionActivity.class,
					p -> row((AdapterView<?>) p.findViewById(R.id.job_gv), position).findViewById(R.id.btn).performClick());
		});
	}

	/** Confirms the latest alert dialog. */
	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Calls an action of the server stand-in as the given account ({mobile, hashedpassword}, or none) and returns its answer. */
	static JsonObject call(String[] account, String action, String... kv) {
		return succeeded(action, account == null ? post(action, kv) : postAs(account, action, kv));
	}

	/** Uploads a file (field "file") with the account's credentials and the given fields, as the app's uploads do. */
	static JsonObject upload(String[] account, String action, byte[] file, String... kv) {
		String b = "seeker" + System.nanoTime();
		StringBuilder head = new StringBuilder();
		String[] fields = { "mobile", account[0], "hashedpassword", account[1] };
		for (String[] f : new String[][] { fields, kv })
			for (int i = 0; i < f.length; i += 2)
				head.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(f[i]).append("\"\r\n\r\n").append(f[i + 1]).append("\r\n");
		head.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"part.amr\"\r\n\r\n");
		java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
		body.writeBytes(head.toString().getBytes(StandardCharsets.UTF_8));
		body.writeBytes(file);
		body.writeBytes(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return succeeded(action, send(action, "multipart/form-data; boundary=" + b, body.toByteArray()));
	}

	/** The job seeker's own resume as the server keeps it (the "data" of jobfinder_view_myself_resume.php). */
	static BaseJSONObject resume(String phone) {
		try {
			return new BaseJSONObject(post("jobfinder_view_myself_resume.php", "mobile", phone, "hashedpassword",
					PreferencesUtils.getHashedPassword())).optBaseJSONObject("data");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** n jobs titled title0, title1, ... of the employer: UI designers in 北京, which no starting jobfinder expects. */
	static List<String> postJobs(String[] employer, int n, String title) {
		return postJobs(employer, n, title, "30101", "14");
	}

	/** n jobs of this category and skill titled title0, title1, ... of the employer, in 北京 at 5k-10k. */
	static List<String> postJobs(String[] employer, int n, String title, String categoryId, String skillId) {
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < n; i++)
			ids.add(call(employer, "employer_create_job.php", "category_id", categoryId, "job_title", title + i, "salary_id", "2",
					"job_attraction", "弹性工作", "experience_id", "2", "edu_id", "2", "city_id", "101", "job_desc", "界面设计",
					"skillrequirement_tags", "{\"tagsNum\":1,\"tagsIDs\":[\"" + skillId + "\"]}").get("data").getAsString());
		return ids;
	}

	/** Deletes the jobs again, so that other tests see the starting jobs only. */
	static void dropJobs(String[] employer, List<String> ids) {
		for (String id : ids)
			call(employer, "employer_delete_job.php", "job_id", id);
	}
}
