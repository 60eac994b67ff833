package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.seeker.Seeker.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.activity.DDPersonInfoActivity;
import com.app.dingdong.client.screenshot.ClipImageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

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
		waitFor("the profile", () -> "未填写".equals(((TextView) info.findViewById(R.id.dd_et_name)).getText().toString()));
		edit(info, R.id.dd_person_name, "李雷");
		assertEquals("李雷", ((TextView) info.findViewById(R.id.dd_et_name)).getText().toString());
		edit(info, R.id.dd_person_wechat, "lilei_2017");
		assertEquals("lilei_2017", ((TextView) info.findViewById(R.id.dd_wechat_num)).getText().toString());
		tap(info, R.id.dd_person_sex);
		pick("女");
		tap(info, R.id.dd_person_age);
		waitFor("the work years", () -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "3-5年") != null);
		pick("3-5年");
		waitFor("the profile saved", () -> "3-5年".equals(profile(seeker).get("experience").getAsString()));
		JsonObject p = profile(seeker);
		assertEquals("李雷", p.get("name").getAsString());
		assertEquals("lilei_2017", p.get("weixin").getAsString());
		assertEquals("女", p.get("sex").getAsString());
		// a photo from the album, cut square, becomes the avatar
		File photo = new File(info.getCacheDir(), "album.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		tap(info, R.id.userimg_layout);
		popup().getContentView().findViewById(R.id.dd_tv_camera_album).performClick();
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent clipAsked = shadowOf(info).peekNextStartedActivityForResult().intent;
		ClipImageActivity clip = follow(info, ClipImageActivity.class);
		tap(clip, R.id.clip_confirm_tv);
		shadowOf(info).receiveResult(clipAsked, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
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
