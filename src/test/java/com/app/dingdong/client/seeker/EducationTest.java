/*
 * Takes one education entry through the three modes of DD_EducationExpActivity and checks each
 * mode against the resume on the server. With nothing in the transfer cache the screen adds an
 * entry; with an entry under data it edits that entry and offers a delete button. A save is
 * refused first for a missing school name and then for a start date later than the end date.
 */
package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.seeker.Seeker.*;
import static org.junit.Assert.*;


import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DD_EducationExpActivity;
import com.app.dingdong.client.bean.DDEduexperience;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.BaseJSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Education added, edited and deleted through DD_EducationExpActivity. */
@RunWith(RobolectricTestRunner.class)
public class EducationTest {

	private static BaseJSONArray edus(String phone) {
		// Reads the eduexperience array of the phone's resume as the server returns it.
		return resume(phone).optBaseJSONArray("eduexperience");
	}

	@Test
	public void addEditAndDeleteAnEducation() {
		String phone = newAccount(0);
		DD_EducationExpActivity add = start(DD_EducationExpActivity.class);
		tap(add, R.id.app_sign_in_bt);
		assertEquals("请填写学校名称", lastToast());
		edit(add, R.id.tv_edu_school_name, "浙江大学");
		edit(add, R.id.tv_edu_school_major, "软件工程");
		tap(add, R.id.tv_edu_school_edu);
		tapInDialog("本科");
		date(add, R.id.tv_edu_school_start, 2012, 9);
		// The end date is set a year before the start date to trigger the order check.
		date(add, R.id.tv_edu_school_end, 2011, 6);
		tap(add, R.id.app_sign_in_bt);
		assertEquals("开始日期不能晚于结束日期", lastToast());
		date(add, R.id.tv_edu_school_end, 2016, 6);
		tap(add, R.id.app_sign_in_bt);
		waitFor("the save", add::isFinishing);
		assertEquals("保存成功", lastToast());
		BaseJSONArray edus = edus(phone);
		assertEquals("本科", edus.getJSONObject(0).getString("edu"));
		// Dates are stored as the year and a two-digit month.
		assertEquals("2012-09", edus.getJSONObject(0).getString("startdate"));

		// the micro resume's row hands the entry over in the transfer cache: edit mode
		DDUtils.saveTransferCache("data", new DDEduexperience(edus.getJSONObject(0)));
		DD_EducationExpActivity edit = start(DD_EducationExpActivity.class);
		edit(edit, R.id.tv_edu_school_major, "计算机科学");
		tap(edit, R.id.app_sign_in_bt);
		waitFor("the edit", edit::isFinishing);
		edus = edus(phone);
		assertEquals("计算机科学", edus.getJSONObject(0).getString("majortitle"));
		// Fields that were not edited keep their values, as the unchanged end date shows.
		assertEquals("2016-06", edus.getJSONObject(0).getString("enddate"));

		DDUtils.saveTransferCache("data", new DDEduexperience(edus.getJSONObject(0)));
		DD_EducationExpActivity del = start(DD_EducationExpActivity.class);
		tap(del, R.id.app_sign_in_del);
		confirm();
		waitFor("the delete", del::isFinishing);
		assertEquals("删除成功", lastToast());
		// After the delete, the resume has no education entries left.
		assertEquals(0, edus(phone).length());
	}
}
