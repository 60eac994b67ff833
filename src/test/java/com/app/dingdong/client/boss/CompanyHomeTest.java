/*
 * Fills the company homepage in DDOrgIndexActivity for a fresh employer and checks the saved
 * record read back through company(). Texts are entered directly, the CEO's position comes from a
 * picker activity, and three rows each take a photo. The photo screen, DDGongsiImageShowActivity,
 * then gets five photos, one at a time through its add tile, before one is deleted. photos()
 * counts only the tiles marked shown, so the add tile is left out of the count.
 */
package com.app.dingdong.client.boss;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.boss.BossSteps.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.widget.GridView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDGongsiImageShowActivity;
import com.app.dingdong.client.activity.DDOrgIndexActivity;
import com.app.dingdong.client.activity.DDSelectAdministorsActivity;
import com.app.dingdong.client.bean.DDCompanyShow;
import com.base.app.http.BaseJSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The company homepage: CEO, logos, product and up to five photos. */
@RunWith(RobolectricTestRunner.class)
public class CompanyHomeTest {

	/**
	 * Reads the company record from the server as the signed-in account, so the checks see what
	 * was saved rather than what the screen shows.
	 */
	private static BaseJSONObject company() {
		return call("employer_query_companyinfo.php").optBaseJSONObject("data");
	}

	/** The photos shown, not counting the add tile. */
	private static int photos(GridView grid) {
		// For example, four photos plus the add tile give an adapter count of 5, but n ends at 4.
		int n = 0;
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((DDCompanyShow) grid.getAdapter().getItem(i)).isShow())
				n++;
		return n;
	}

	@Test
	public void editsTheCeoTheProductTheLogosAndThePhotos() throws Exception {
		newAccount(1);
		DDOrgIndexActivity org = start(DDOrgIndexActivity.class);
		// The placeholder proves the first load finished before the edits.
		waitFor("the company page", () -> text(org, R.id.dd_et_name).equals("未填写"));
		edit(org, R.id.dd_rel_name, "钱多多");
		edit(org, R.id.dd_rel_admin_info, "连续创业者");
		edit(org, R.id.dd_rel_product_name, "云帆招聘");
		edit(org, R.id.dd_rel_product_good, "匹配精准");
		edit(org, R.id.dd_rel_product_liangdian, "语音简历");
		tap(org, R.id.dd_rel_admin);
		pick(org, DDSelectAdministorsActivity.class, position -> {
			waitFor("the positions", () -> texts(position.getWindow().getDecorView()).contains("管理层"));
			tapText(position.getWindow().getDecorView(), "管理层");
			tapText(position.getWindow().getDecorView(), "创始人");
			tap(position, R.id.top_right_layout);
		});
		// Each of the three rows uploads a photo. Only product_logo is waited on, after which the
		// CEO and company logos are required too.
		for (int row : new int[] { R.id.dd_iv_head, R.id.dd_rel_logo, R.id.dd_rel_product })
			pickPhoto(org, org.findViewById(row));
		waitFor("the logos", () -> !company().optString("product_logo").isEmpty());

		BaseJSONObject saved = company();
		assertEquals("钱多多", saved.optString("ceo_name"));
		assertEquals("连续创业者", saved.optString("ceo_intro"));
		assertEquals("创始人", saved.optString("ceo_position_name"));
		assertEquals("云帆招聘|匹配精准|语音简历",
				saved.optString("product_name") + "|" + saved.optString("product_strengths") + "|" + saved.optString("product_highlights"));
		assertFalse(saved.optString("ceo_logo").isEmpty() || saved.optString("company_logo").isEmpty());
		// The picked position also shows on the screen, not just in the record.
		assertEquals("创始人", text(org, R.id.dd_et_admin));

		tap(org, R.id.dd_rel_org_style);
		DDGongsiImageShowActivity photos = follow(org, DDGongsiImageShowActivity.class);
		GridView grid = (GridView) photos.findViewById(R.id.imageview_gv);
		// Photo n is added through the tile at index n - 1, just after the n - 1 photos already
		// shown. For n = 3 that is index 2.
		for (int n = 1; n <= 5; n++) {
			pickPhoto(photos, row(grid, n - 1).findViewById(R.id.add_layout));
			// The lambda needs an effectively final copy of n.
			int added = n;
			waitFor("photo " + n, () -> photos(grid) == added);
		}
		// With five photos the grid has no add tile, so its count equals the photo count.
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals(5, company().optBaseJSONArray("companyshow").length());
		row(grid, 0).findViewById(R.id.delete_btn).performClick();
		// Deletion waits for the confirm dialog's positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the photo deleted", () -> photos(grid) == 4);
		assertEquals(4, company().optBaseJSONArray("companyshow").length());
		// With four photos the add tile is back at index 4 and shows the uploads left: 5 - 4 = 1.
		assertEquals("还可以上传1张", text(row(grid, 4), R.id.num_tv));
	}
}
