/*
 * Covers the micro resume viewer and its editor. The first test views a seeded seeker's text
 * version. A fresh seeker whose strengths audio is uploaded and whose mode is set to audio then
 * gets the voice version: that part is played, stopped and shared by message. The second test
 * switches the editor's tabs and checks isresumeaudio on the server. It then saves strengths text
 * and records, uploads, plays and deletes the spoken part. playable registers a clip with
 * ShadowMediaPlayer, and the static player in MediaUtil is released after each test.
 */
package com.app.dingdong.client.seeker;

import static com.app.dingdong.client.AppHarness.*;
import static com.app.dingdong.client.seeker.Seeker.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDMainActivity;
import com.app.dingdong.client.activity.DDMicroresumeAct;
import com.app.dingdong.client.activity.DDTouristCattleWjlActivity;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.MediaUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The job seeker's micro resume: shown as text or as voice, a voice part played, shared; edited by tab, text and voice. */
@RunWith(RobolectricTestRunner.class)
public class MicroResumeTest {

	/**
	 * Fetches the current resume from the server so assertions read what was saved, not what is on
	 * screen.
	 */
	private static JsonObject resume(String[] seeker) {
		return call(seeker, "jobfinder_view_myself_resume.php").getAsJsonObject("data");
	}

	/** The audio at this address plays for five seconds (standing in for the decoder). */
	private static void playable(String url) {
		// MediaInfo(5000, 0) gives a duration of 5000 ms with no preparation delay; the shadow
		// player needs this registered info for the source before it can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/** The player is shared by the whole app; none is left to the next test. */
	@After
	public void releasePlayer() {
		// MediaUtil.mediaPlayer is static, so without this release a playing player would carry
		// over into the next test.
		MediaUtil.releaseMediaPlayer();
	}

	@Test
	public void textOrVoiceVersionAVoicePartPlaysAndShare() {
		login("13700000002", "dd123456", DDMainActivity.class);
		DDTouristCattleWjlActivity text = start(DDTouristCattleWjlActivity.class);
		waitFor("the text version", () -> text.findViewById(R.id.textResumeLinearLayout).getVisibility() == View.VISIBLE);
		assertTrue(texts(text.getWindow().getDecorView()).containsAll(List.of("陈静", "沟通能力强", "有团队精神",
				"擅长用户调研和数据分析，做过两款教育类产品。", "上海某教育公司", "复旦大学")));
		tap(text, R.id.talk_layout);
		// On the text version, the talk button leads to the edit screen.
		assertEquals(DDMicroresumeAct.class.getName(), shadowOf(text).getNextStartedActivity().getComponent().getClassName());
		// a voice resume with "my strengths" spoken
		String[] seeker = register();
		// The upload answers the stored file name under data.audiomystrengths; the posted duration
		// of 5 becomes the 5″ label below.
		String file = upload(seeker, "jobfinder_upload_audio_mystrengths.php", new byte[64], "duration", "5")
				.getAsJsonObject("data").get("audiomystrengths").getAsString();
		call(seeker, "jobfinder_set_resume_audio_or_text.php", "is_audio", "1");
		login(seeker[0], "dd123456", DDMainActivity.class);
		DDTouristCattleWjlActivity voice = start(DDTouristCattleWjlActivity.class);
		waitFor("the voice version", () -> voice.findViewById(R.id.voiceResumeLinearLayout).getVisibility() == View.VISIBLE);
		View part = voice.findViewById(R.id.advantageItemLayout);
		assertEquals("5″", text(part, R.id.duringTextView));
		// The URL is built with the same DDUtils.getRecordUrl the app uses, so the registered clip
		// matches the source the player is given.
		playable(DDUtils.getRecordUrl(file));
		part.performClick();
		// Preparing and starting run as posted work, so the looper is idled before isPlaying is
		// checked; the second click stops playback at once.
		idle();
		assertTrue(MediaUtil.mediaPlayer.isPlaying());
		part.performClick();
		assertFalse(MediaUtil.mediaPlayer.isPlaying());
		// share by text message
		tap(voice, R.id.top_right_layout);
		popup().getContentView().findViewById(R.id.dd_window_messg).performClick();
		// The share goes through a chooser, so the message intent is read from EXTRA_INTENT.
		Intent share = shadowOf(voice).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/resume.php?userid=" + resume(seeker).get("userid").getAsString()));
	}

	@Test
	public void editByTabStrengthsAndVoiceParts() throws Exception {
		String[] seeker = register();
		login(seeker[0], "dd123456", DDMainActivity.class);
		DDMicroresumeAct edit = start(DDMicroresumeAct.class);
		ViewPager pager = (ViewPager) edit.findViewById(R.id.viewPager);
		// the tab chosen reaches the server
		pager.setCurrentItem(0);
		// Page 0 is the voice tab, so the server reports isresumeaudio 1; page 1 is the text tab,
		// which reports 0.
		waitFor("the voice version on the server", () -> "1".equals(resume(seeker).get("isresumeaudio").getAsString()));
		pager.setCurrentItem(1);
		waitFor("the text version on the server", () -> "0".equals(resume(seeker).get("isresumeaudio").getAsString()));
		// strengths in words
		edit(edit, R.id.ly_wz_ys, "三年安卓开发");
		assertEquals("三年安卓开发", resume(seeker).get("mystrengthstext").getAsString());
		// The marker next to the strengths row appears once text has been saved.
		assertEquals(View.VISIBLE, edit.findViewById(R.id.youshi_iv).getVisibility());
		// "my strengths" spoken: recorded (the microphone's file stands in), uploaded, played
		pager.setCurrentItem(0);
		idle();
		// Child 1 of the voice items is the strengths part, as the audiomystrengths flags checked
		// below confirm.
		View part = ((ViewGroup) edit.findViewById(R.id.yy_items_layout)).getChildAt(1);
		press(part, R.id.yy_record_tv);
		assertEquals("停止", text(part, R.id.yy_record_tv));
		// The app uploads the file at this cache path when recording stops, so the test writes
		// content there between the start and stop presses.
		Files.write(new File(edit.getCacheDir(), "microresume_record.m4a").toPath(), new byte[64]);
		press(part, R.id.yy_record_tv);
		waitFor("the part uploaded", () -> "录音已上传".equals(lastToast()));
		waitFor("the part shown", () -> part.findViewById(R.id.yy_play_tv).getVisibility() == View.VISIBLE);
		assertEquals(1, resume(seeker).get("audiomystrengths_isset").getAsInt());
		playable(DDUtils.getRecordUrl(resume(seeker).get("audiomystrengths").getAsString()));
		press(part, R.id.yy_play_tv);
		assertTrue(MediaUtil.mediaPlayer.isPlaying());
		// the voice resume deleted
		tap(edit, R.id.yy_delete_tv);
		tapInDialog("删除");
		// Deleting the voice resume hides the play control and clears the server flag to 0.
		waitFor("the parts gone", () -> part.findViewById(R.id.yy_play_tv).getVisibility() == View.GONE);
		assertEquals(0, resume(seeker).get("audiomystrengths_isset").getAsInt());
	}

	/**
	 * Clicks, then idles the main looper so any work the click posted has run before the caller
	 * asserts.
	 */
	private static void press(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}
}
