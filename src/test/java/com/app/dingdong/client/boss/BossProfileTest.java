/*
 * Fills every row of DDBPersonInfoActivity for a fresh employer, using text edits, picker
 * activities, choice dialogs and a photo. It then opens a second instance and requires its texts
 * to match the first exactly. pick hands the started child activity to the lambda, which makes the
 * choice there. The avatar is checked on the server profile, since the upload finishes
 * asynchronously.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;

import android.widget.GridView;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDBPersonInfoActivity;
import com.app.dingdong.client.activity.DDBossLiangDianActivity;
import com.app.dingdong.client.activity.DDIndustryActivity;
import com.app.dingdong.client.activity.DDSelectAdministorsActivity;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.util.DDStringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The employer's personal and company profile, each of its rows. */
@RunWith(RobolectricTestRunner.class)
public class BossProfileTest {

	@Test
	public void editsEveryRowOfThePersonalAndCompanyProfile() throws Exception {
		newAccount(1);
		DDBPersonInfoActivity info = start(DDBPersonInfoActivity.class);
		// The empty name shows a placeholder, which proves the first load finished before any edit
		// overwrites a field.
		waitFor("the profile", () -> text(info, R.id.dd_et_name).equals("必填"));
		edit(info, R.id.dd_person_name, "赵敏");
		edit(info, R.id.dd_rel_wechat_num, "zhaomin_hr");
		edit(info, R.id.dd_rel_email, "zm@qq.com");
		edit(info, R.id.dd_rel_brief, "云帆");
		edit(info, R.id.dd_rel_org_name, "成都云帆科技有限公司");
		edit(info, R.id.dd_rel_org_wap, "www.yunfan.cn");
		edit(info, R.id.dd_rel_org_address, "成都市高新区天府大道1号");
		edit(info, R.id.dd_rel_team_info, "小而美的技术团队");

		tap(info, R.id.dd_rel_my_job);
		// The category text is tapped before the position under it, then the top-right button
		// confirms the choice.
		pick(info, DDSelectAdministorsActivity.class, position -> {
			waitFor("the positions", () -> texts(position.getWindow().getDecorView()).contains("管理层"));
			tapText(position.getWindow().getDecorView(), "管理层");
			tapText(position.getWindow().getDecorView(), "CTO");
			tap(position, R.id.top_right_layout);
		});

		tap(info, R.id.dd_rel_scale);
		tapInDialog("100-499人");
		tap(info, R.id.dd_financing);
		tapInDialog("B轮");

		tap(info, R.id.dd_rel_industry);
		pick(info, DDIndustryActivity.class, industry -> {
			ListView industries = (ListView) industry.findViewById(R.id.listview);
			waitFor("the industries", () -> industries.getAdapter().getCount() > 0);
			// The industry is found by its value, not by a fixed position, and its row is clicked.
			for (int i = 0; i < industries.getAdapter().getCount(); i++)
				if ("金融".equals(((DDVaule) industries.getAdapter().getItem(i)).getValue()))
					industries.performItemClick(null, i, i);
		});

		tap(info, R.id.dd_rel_team);
		pick(info, DDBossLiangDianActivity.class, highlights -> {
			GridView tags = (GridView) highlights.findViewById(R.id.user_tag_gv);
			// At least two tags must load because the first two are toggled. The profile then
			// shows them as a count, "2个标签".
			waitFor("the team highlights", () -> tags.getAdapter().getCount() > 1);
			for (int i = 0; i < 2; i++)
				row(tags, i).findViewById(R.id.btn).performClick();
			tap(highlights, R.id.submit_btn);
		});

		pickPhoto(info, info.findViewById(R.id.userimg_layout));
		// The reload must wait until the logo is stored, or the second screen could load without
		// it.
		waitFor("the avatar", () -> !DDStringUtils.isNull(call("employer_query_profile.php").optBaseJSONObject("data").optString("logo")));

		// The comparison is on the whole ordered text list of both screens, so any row that was
		// not saved makes it fail.
		List<String> shown = texts(info.getWindow().getDecorView());
		DDBPersonInfoActivity again = start(DDBPersonInfoActivity.class);
		waitFor("the saved profile", () -> texts(again.getWindow().getDecorView()).equals(shown));
		// Each value entered above must appear among the shown texts. The team highlights appear
		// only as their count.
		for (String v : new String[] { "赵敏", "zhaomin_hr", "zm@qq.com", "CTO", "2个标签", "小而美的技术团队", "云帆", "金融",
				"100-499人", "成都云帆科技有限公司", "www.yunfan.cn", "成都市高新区天府大道1号", "B轮" })
			assertTrue(v + " in " + shown, shown.contains(v));
	}
}
