package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.seeker.Seeker.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.activity.DDPersonInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The job seeker's personal info: name, WeChat, sex, work years, and the avatar from a photo or a default icon. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

	private static JsonObject profile(String[] seeker) {
		return call(seeker, "jobfinder_query_profile.php").getAsJsonObject("data");
	}

	@Test
	public void editEachFieldAndTheAvatar() throws Exception {
		String[] seeker = register();
		login(seeker[0], "dd123456", DDMainActivity.class);
		DDPersonInfoActivity info = start(DDPersonInfoActivity.class);
		waitFor("the profile", () -> "未填写".equals(text(info, R.id.dd_et_name)));
		edit(info, R.id.dd_person_name, "李雷");
		assertEquals("李雷", text(info, R.id.dd_et_name));
		edit(info, R.id.dd_person_wechat, "lilei_2017");
		assertEquals("lilei_2017", text(info, R.id.dd_wechat_num));
		tap(info, R.id.dd_person_sex);
		tapInDialog("女");
		tap(info, R.id.dd_person_age);
		tapInDialog("3-5年");
		waitFor("the profile saved", () -> "3-5年".equals(profile(seeker).get("experience").getAsString()));
		JsonObject p = profile(seeker);
		assertEquals("李雷", p.get("name").getAsString());
		assertEquals("lilei_2017", p.get("weixin").getAsString());
		assertEquals("女", p.get("sex").getAsString());
		// a photo from the album, cropped, becomes the avatar
		assertEquals(Intent.ACTION_PICK, pickPhoto(info, info.findViewById(R.id.userimg_layout)).getAction());
		waitFor("the photo uploaded", () -> !profile(seeker).get("logo").getAsString().isEmpty());
		String logo = profile(seeker).get("logo").getAsString();
		// or one of the default icons
		tap(info, R.id.userimg_layout);
		popup().getContentView().findViewById(R.id.dd_tv_setting_photo).performClick();
		GridView icons = (GridView) popup().getContentView().findViewById(R.id.dd_gridview_pic);
		shadowOf(icons).performItemClick(2);
		waitFor("the icon uploaded", () -> !logo.equals(profile(seeker).get("logo").getAsString()));
	}
}
