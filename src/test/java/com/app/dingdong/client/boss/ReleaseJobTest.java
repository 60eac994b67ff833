/*
 * Posts a job through DDReleaseJobActivity for a fresh employer. The publish button is tapped
 * before each field is filled, and every tap must be refused with the toast for the first check
 * that still fails. The calls therefore follow the order in which the activity checks its fields,
 * and moving one step changes which toast appears. The saved job is then read back, renamed in
 * edit mode and deleted, with the server checked after each step.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;

import android.widget.AdapterView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDAllJobTypeActivity;
import com.app.dingdong.client.activity.DDReleaseJobActivity;
import com.app.dingdong.client.activity.DDSelectJobPositionActivity;
import com.app.dingdong.client.activity.DDSelectSkillActivity;
import com.app.dingdong.client.activity.MyJobsActivity;
import com.app.dingdong.client.bean.DDBossSelfSendJobInfo;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.BaseJSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A job posted through DDReleaseJobActivity's pickers and ordered checks, then edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseJobTest {

	/**
	 * Taps publish and expects the refusal toast why. The form stays open.
	 */
	private static void publishRefused(DDReleaseJobActivity a, String why) {
		tap(a, R.id.app_sign_in_bt);
		assertEquals(why, lastToast());
	}

	/**
	 * The account is fresh, so its first job is its only one.
	 */
	private static BaseJSONObject onlyJob() {
		return call("employer_view_myself_all_jobs.php").optBaseJSONArray("data").getJSONObject(0);
	}

	@Test
	public void postAJobThroughItsPickersInTheOrderOfItsChecksThenEditAndDeleteIt() {
		newAccount(1);
		MyJobsActivity jobs = start(MyJobsActivity.class);
		tap(jobs, R.id.dd_release_job);
		DDReleaseJobActivity add = follow(jobs, DDReleaseJobActivity.class);
		publishRefused(add, "职位ID不能为空");
		// The skill row refuses until a job type is chosen.
		tap(add, R.id.rel_job_request);
		assertEquals("请先选择职位类型", lastToast());
		tap(add, R.id.job_type);
		// The type list's row 2 opens a nested position picker, whose first position is taken.
		pick(add, DDAllJobTypeActivity.class, types -> {
			tapRow((AdapterView<?>) types.findViewById(R.id.listview), 2);
			pick(types, DDSelectJobPositionActivity.class, p -> row((AdapterView<?>) p.findViewById(R.id.job_gv), 0)
					.findViewById(R.id.btn).performClick());
		});
		assertEquals("UI设计师", ((TextView) add.findViewById(R.id.tv_job_name)).getText().toString());
		publishRefused(add, "请选择技能");
		tap(add, R.id.rel_job_request);
		// Two skills are toggled and filter_textView confirms them. The form joins them with "、".
		pick(add, DDSelectSkillActivity.class, s -> {
			AdapterView<?> grid = (AdapterView<?>) s.findViewById(R.id.skill_gv);
			waitFor("skills", () -> grid.getAdapter().getCount() > 1);
			row(grid, 0).findViewById(R.id.btn).performClick();
			row(grid, 1).findViewById(R.id.btn).performClick();
			tap(s, R.id.filter_textView);
		});
		assertEquals("Photoshop、Sketch", ((TextView) add.findViewById(R.id.tv_job_request)).getText().toString());
		publishRefused(add, "薪资范围不能为空");
		tap(add, R.id.rel_price_range);
		tapInDialog("10k-15k");
		publishRefused(add, "请填写职位诱惑");
		edit(add, R.id.rel_youhuo, "双休，期权");
		publishRefused(add, "经验不能为空");
		tap(add, R.id.rel_job_exp);
		tapInDialog("1-3年");
		publishRefused(add, "学历不能为空");
		tap(add, R.id.rel_job_learn);
		tapInDialog("本科");
		publishRefused(add, "请选择城市");
		tap(add, R.id.rel_job_city);
		// Confirming the city dialog without a change keeps its default, shown as "北京-北京".
		tapInDialog("确定");
		assertEquals("北京-北京", ((TextView) add.findViewById(R.id.tv_job_city)).getText().toString());
		publishRefused(add, "职位描述不能为空");
		edit(add, R.id.rel_job_info, "负责App界面设计");
		tap(add, R.id.app_sign_in_bt);
		waitFor("the post", add::isFinishing);
		assertEquals("发布成功", lastToast());
		BaseJSONObject job = onlyJob();
		// A skill count of 2 matches the two skills picked.
		assertEquals("UI设计师 10k-15k 1-3年 本科 北京 2", job.getString("jobtitle") + " " + job.getString("salary") + " "
				+ job.getString("experience") + " " + job.getString("edu") + " " + job.getString("city") + " " + job.getString("jobskillrequirementscount"));

		// the job detail hands the job over in the transfer cache: edit mode
		String id = job.getString("jobid");
		// The form opens in edit mode when the job is saved in the transfer cache under this key.
		// It is saved again before the delete run.
		DDUtils.saveTransferCache("ddbossselfsendjobinfo", new DDBossSelfSendJobInfo(call("employer_view_myself_job.php", "job_id", id).optBaseJSONObject("data")));
		DDReleaseJobActivity edit = start(DDReleaseJobActivity.class);
		edit(edit, R.id.rel_job_name, "资深UI设计师");
		tap(edit, R.id.app_sign_in_bt);
		waitFor("the edit", edit::isFinishing);
		assertEquals("编辑完成", lastToast());
		assertEquals("资深UI设计师", onlyJob().getString("jobtitle"));

		DDUtils.saveTransferCache("ddbossselfsendjobinfo", new DDBossSelfSendJobInfo(call("employer_view_myself_job.php", "job_id", id).optBaseJSONObject("data")));
		DDReleaseJobActivity del = start(DDReleaseJobActivity.class);
		tap(del, R.id.delete_bt);
		// btn_left confirms the deletion.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
		waitFor("the delete", del::isFinishing);
		assertEquals("删除成功", lastToast());
		// After the deletion the account has no jobs left.
		assertEquals(0, call("employer_view_myself_all_jobs.php").optBaseJSONArray("data").length());
	}
}
