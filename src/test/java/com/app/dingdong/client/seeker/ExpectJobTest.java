/*
 * Exercises the seeker's expected-job screens under Robolectric against the server the harness
 * calls. The first test seeds one expected job by a direct post. It then checks how the list row
 * renders it, changes the job-search status through a dialog, and confirms the new status with a
 * profile query. The second test starts from an empty list and walks add, edit and delete, each in
 * a child activity opened through pick, waiting for the list to show each step. collect finds the
 * number pickers inside the city dialog.
 */
package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.seeker.Seeker.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDAddExpectActivity;
import com.app.dingdong.client.activity.DDExpectIndustryActivity;
import com.app.dingdong.client.activity.DDExpectJobActivity;
import com.app.dingdong.client.activity.DDUpdateExpectActivity;
import com.app.dingdong.client.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs 12 and 13: the expected jobs with the job-search status, and adding, editing, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ExpectJobTest {

	/**
	 * Depth-first walk that appends each NumberPicker under v to out in child order. A picker's
	 * own children are not searched, and other leaf views are skipped. out is never cleared here,
	 * so callers clear it before each walk.
	 */
	private static void collect(View v, List<NumberPicker> out) {
		if (v instanceof NumberPicker)
			out.add((NumberPicker) v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void theExpectedJobsAndTheJobSearchStatus() {
		// newAccount returns the phone number; the raw posts below pair it with the hashed
		// password kept in PreferencesUtils.
		String phone = newAccount(0);
		post("jobfinder_create_expectedjob.php", "mobile", phone, "hashedpassword", PreferencesUtils.getHashedPassword(),
				"category_id", "30101", "salary_id", "4", "city_id", "401", "industries", "{\"industriesIDs\":[\"1\",\"3\"]}");
		DDExpectJobActivity a = start(DDExpectJobActivity.class);
		// The list loads asynchronously, so the test polls until exactly one row exists before
		// reading it.
		waitFor("the expected jobs", () -> list(a).getAdapter().getCount() == 1);
		View row = row(list(a), 0);
		assertEquals("[杭州]\tUI设计师", text(row, R.id.addressjob_tv));
		// Salary and industries share one TextView, separated by two tabs, with the two posted
		// industries joined by 、.
		assertEquals("15k-25k\t\t互联网、金融", text(row, R.id.moneylabel_tv));
		tap(a, R.id.item_layout);
		tapInDialog("在职-考虑机会");
		waitFor("the new status", () -> "在职-考虑机会".equals(text(a, R.id.job_statu)));
		// The new status is checked on the server too, so a change shown only on screen would
		// fail.
		assertTrue(post("jobfinder_query_profile.php", "mobile", phone, "hashedpassword", PreferencesUtils.getHashedPassword())
				.contains("\"status\":\"在职-考虑机会\""));
	}

	@Test
	public void addEditAndDeleteAnExpectedJob() {
		newAccount(0);
		DDExpectJobActivity a = start(DDExpectJobActivity.class);
		// A fresh account has no expected job, so the error text shows instead of rows.
		waitFor("the empty list", () -> "暂无数据".equals(text(a, R.id.error_tv)));
		tap(a, R.id.addexpect_btn);
		pick(a, DDAddExpectActivity.class, add -> {
			tap(add, R.id.addexpect_btn);
			// Submitting before a job is chosen is refused with a toast, and the form stays open.
			assertEquals("请选择期望职位", lastToast());
			jobType(add, R.id.layout_wantjob, 0, 2);
			tap(add, R.id.layout_money);
			tapInDialog("10k-15k");
			tap(add, R.id.layout_city);
			List<NumberPicker> pickers = new ArrayList<>();
			// The dialog's views exist only after the tap, so each poll clears and re-collects
			// until both pickers are found; without the clear, earlier walks would leave
			// duplicates.
			waitFor("the city picker", () -> {
				pickers.clear();
				collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), pickers);
				return pickers.size() == 2;
			});
			// Index 3 of the first picker is expected to give 浙江-杭州 once confirmed.
			pickers.get(0).setValue(3);
			tapInDialog("确定");
			assertEquals("浙江-杭州", text(add, R.id.city_tv));
			tap(add, R.id.layout_wantindustry);
			pick(add, DDExpectIndustryActivity.class, ind -> {
				AdapterView<?> g = (AdapterView<?>) ind.findViewById(R.id.user_tag_gv);
				waitFor("industries", () -> g.getAdapter().getCount() > 0);
				// These two toggles become the industries that the edit screen later shows as
				// 互联网、电子商务.
				row(g, 0).findViewById(R.id.btn).performClick();
				row(g, 1).findViewById(R.id.btn).performClick();
				tap(ind, R.id.submit_btn);
			});
			tap(add, R.id.addexpect_btn);
		});
		waitFor("the new expected job", () -> list(a).getAdapter().getCount() == 1);
		assertEquals("[杭州]\tPython", text(row(list(a), 0), R.id.addressjob_tv));

		row(list(a), 0).findViewById(R.id.item_layout).performClick();
		pick(a, DDUpdateExpectActivity.class, edit -> {
			assertEquals("互联网、电子商务", text(edit, R.id.wantindustry_tv));
			tap(edit, R.id.layout_money);
			tapInDialog("25k以上");
			tap(edit, R.id.addexpect_btn);
		});
		// Only the prefix is compared, because the industries follow the salary in the same
		// TextView.
		waitFor("the edited salary", () -> text(row(list(a), 0), R.id.moneylabel_tv).startsWith("25k以上"));

		row(list(a), 0).findViewById(R.id.item_layout).performClick();
		pick(a, DDUpdateExpectActivity.class, edit -> {
			tap(edit, R.id.delete_btn);
			tapInDialog("确定");
		});
		waitFor("the empty list", () -> list(a).getAdapter().getCount() == 0);
	}
}
