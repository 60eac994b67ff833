package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.seeker.Seeker.*;
import static org.junit.Assert.*;

import android.widget.AdapterView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDIndustryActivity;
import com.app.dingdong.client.activity.DDSelectSkillActivity;
import com.app.dingdong.client.activity.DD_WorkExpActivity;
import com.app.dingdong.client.bean.DDWorkexperienceWJL;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.BaseJSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Work experience added, edited and deleted through DD_WorkExpActivity and its pickers. */
@RunWith(RobolectricTestRunner.class)
public class WorkExpTest {

	private static void skills(DD_WorkExpActivity a, int... positions) {
		tap(a, R.id.rel_job_exp);
		pick(a, DDSelectSkillActivity.class, s -> {
			AdapterView<?> grid = (AdapterView<?>) s.findViewById(R.id.skill_gv);
			waitFor("skills", () -> grid.getAdapter().getCount() > 0);
			for (int p : positions)
				row(grid, p).findViewById(R.id.btn).performClick();
			tap(s, R.id.filter_textView);
		});
	}

	private static BaseJSONArray works(String phone) {
		return resume(phone).optBaseJSONArray("workexperience");
	}

	@Test
	public void addEditAndDeleteAWorkExperience() {
		String phone = newAccount(0);
		DD_WorkExpActivity add = start(DD_WorkExpActivity.class);
		tap(add, R.id.rel_job_exp);
		assertEquals("请先选择职业类型", lastToast());
		jobType(add, R.id.job_type, 0, 0);
		assertEquals("Java", text(add, R.id.tv_job_name));
		edit(add, R.id.rel_job_request, "星云科技");
		tap(add, R.id.rel_price_range);
		pick(add, DDIndustryActivity.class, i -> {
			AdapterView<?> list = (AdapterView<?>) i.findViewById(R.id.listview);
			waitFor("industries", () -> list.getAdapter().getCount() > 0);
			tapRow(list, 0);
		});
		skills(add, 0, 1);
		assertEquals("2个标签", text(add, R.id.tv_job_exp));
		edit(add, R.id.rel_job_city, "研发部");
		edit(add, R.id.rel_job_info, "后端开发");
		edit(add, R.id.rel_job_yj, "上线三个系统");
		assertEquals("上线三个系统", text(add, R.id.tv_job_yj));
		date(add, R.id.rel_job_learn, 2016, 8);
		date(add, R.id.rel_job_learn_end, 2015, 7);
		tap(add, R.id.app_sign_in_bt);
		assertEquals("开始日期不能晚于结束日期", lastToast());
		date(add, R.id.rel_job_learn_end, java.time.LocalDate.now().getYear() + 1, 1);
		tap(add, R.id.app_sign_in_bt);
		assertEquals("结束日期不能晚于当前日期", lastToast());
		date(add, R.id.rel_job_learn, 2015, 7);
		date(add, R.id.rel_job_learn_end, 2016, 8);
		tap(add, R.id.app_sign_in_bt);
		waitFor("the save", add::isFinishing);
		assertEquals("保存成功", lastToast());

		// the micro resume's row hands the entry over in the transfer cache: edit mode
		BaseJSONArray works = works(phone);
		assertEquals(1, works.length());
		assertEquals("2015-07", works.getJSONObject(0).getString("startdate"));
		DDUtils.saveTransferCache("data", new DDWorkexperienceWJL(works.getJSONObject(0)));
		DD_WorkExpActivity edit = start(DD_WorkExpActivity.class);
		assertEquals("星云科技", text(edit, R.id.tv_job_request));
		skills(edit, 0);
		assertEquals("1个标签", text(edit, R.id.tv_job_exp));
		edit(edit, R.id.rel_job_request, "星云网络");
		tap(edit, R.id.app_sign_in_bt);
		waitFor("the edit", edit::isFinishing);
		works = works(phone);
		assertEquals("星云网络", works.getJSONObject(0).getString("companyname"));
		assertEquals("1", works.getJSONObject(0).getString("jobstrenthscount"));

		DDUtils.saveTransferCache("data", new DDWorkexperienceWJL(works.getJSONObject(0)));
		DD_WorkExpActivity del = start(DD_WorkExpActivity.class);
		tap(del, R.id.app_sign_in_del);
		confirm();
		waitFor("the delete", del::isFinishing);
		assertEquals("删除成功", lastToast());
		assertEquals(0, works(phone).length());
	}
}
