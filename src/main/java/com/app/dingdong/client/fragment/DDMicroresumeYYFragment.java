/*
 * Manages four recorded audio sections of the job seeker's resume, each addressed by an index 0 to
 * 3 that selects the same entry in parallel arrays of titles, resume field prefixes, upload
 * endpoints and row views. Each onResume posts the resume request with tag 0, and callback fills
 * the rows from the returned fields; the upload reply (tag 1) and the delete reply (tag 2) both
 * send that request again, so the rows always reflect the server. Only one section records at a
 * time: mRecordingIndex names it, and mRecorder exists only while that index is non-negative.
 * Every take goes to one cache file, which is uploaded right after a good stop.
 */
package com.app.dingdong.client.fragment;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.dialog.DialogBtnClickListener;
import com.app.dingdong.client.dialog.DialogRemind;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDLog;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.MediaUtil;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 语音微简历：亮点、我的优势、工作经历、教育经历四段录音，可录制、播放、上传，以及删除整份语音简历。
 * 与文字微简历一样，每次onResume重新获取简历。
 */
public class DDMicroresumeYYFragment extends BaseFragment {
	private static final String TAG = "DDMicroresumeYYFragment";
	/**
	 * Entry i of TITLES, FIELDS and UPLOAD_APIS all describe the same section, and the rows appear
	 * in this order.
	 */
	private static final String[] TITLES = {"我的亮点", "我的优势", "工作经历", "教育经历"};
	/** 简历中各段语音的字段前缀，对应 *_isset、*_duration */
	private static final String[] FIELDS = {"audiohighlights", "audiomystrengths", "audioworkexperience", "audioeduexperience"};
	private static final String[] UPLOAD_APIS = {API_JOBFINDER_UPLOAD_AUDIO_HIGHLIGHTS, API_JOBFINDER_UPLOAD_AUDIO_MYSTRENGTHS,
			API_JOBFINDER_UPLOAD_AUDIO_WORKEXPERIENCE, API_JOBFINDER_UPLOAD_AUDIO_EDUEXPERIENCE};

	private TextView[] mDurationTvs = new TextView[FIELDS.length];
	private TextView[] mPlayTvs = new TextView[FIELDS.length];
	private TextView[] mRecordTvs = new TextView[FIELDS.length];
	/** 服务器上的录音文件名，未录制为null */
	private String[] mRecordFileNames = new String[FIELDS.length];
	/**
	 * Created in startRecorder, then released and nulled in stopRecorder or when starting fails.
	 */
	private MediaRecorder mRecorder;
	/** 正在录音的段，-1为没有录音 */
	private int mRecordingIndex = -1;
	/**
	 * The wall-clock start of the current take, which onClick turns into whole seconds for the
	 * upload.
	 */
	private long mRecordStartTime;
	/**
	 * Every take reuses this one path, so a new recording overwrites the previous file.
	 */
	private File mRecordFile;
	/**
	 * Built on the first delete click and reused for every later one.
	 */
	DialogRemind remindDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View localView = inflater.inflate(R.layout.dd_microresume_yy, container, false);
		initView(localView);
		return localView;
	}

	public void initView(View view) {
		LinearLayout itemsLayout = (LinearLayout) view.findViewById(R.id.yy_items_layout);
		for (int i = 0; i < FIELDS.length; i++) {
			// Each row is inflated from its own layout into the items container, and its title
			// comes from TITLES.
			View item = LayoutInflater.from(mActivity).inflate(R.layout.dd_item_microresume_yy, itemsLayout, false);
			((TextView) item.findViewById(R.id.yy_title_tv)).setText(TITLES[i]);
			mDurationTvs[i] = (TextView) item.findViewById(R.id.yy_duration_tv);
			mPlayTvs[i] = (TextView) item.findViewById(R.id.yy_play_tv);
			mRecordTvs[i] = (TextView) item.findViewById(R.id.yy_record_tv);
			// 段的下标放在tag中，点击时取出
			mPlayTvs[i].setTag(i);
			mRecordTvs[i].setTag(i);
			mPlayTvs[i].setOnClickListener(this);
			mRecordTvs[i].setOnClickListener(this);
			itemsLayout.addView(item);
		}
		view.findViewById(R.id.yy_delete_tv).setOnClickListener(this);
		mRecordFile = new File(mActivity.getCacheDir(), "microresume_record.m4a");
		// 进度框在这里打开，由onResume发出的请求结束
		startProgressDialog();
	}

	public void getTourstCattleinfo() {
		// Sends empty parameters with tag 0; callback case 0 handles the reply.
		DDHttpUtils.postHttp("jobfinder_view_myself_resume.php", new RequestParams(), 0, false, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching again on every resume keeps the rows current after the user returns from
		// another screen.
		getTourstCattleinfo();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 离开页面时停止播放，未结束的录音作废
		MediaUtil.releaseMediaPlayer();
		// stopRecorder's result is ignored here, so a take cut short by leaving is never uploaded.
		if (mRecordingIndex >= 0) {
			stopRecorder();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.yy_record_tv:
				int index = (Integer) v.getTag();
				// Clicking the section that is recording stops it; clicking another section while
				// one records does nothing.
				if (mRecordingIndex == index) {
					// Measured before the stop and truncated to whole seconds; for example, 5900
					// ms gives 5.
					long duration = (System.currentTimeMillis() - mRecordStartTime) / 1000;
					// A failed stop returns false, so a take that is too short is not uploaded.
					if (stopRecorder()) {
						uploadRecord(index, (int) duration);
					}
				} else if (mRecordingIndex < 0) {
					startRecorder(index);
				}
				break;
			case R.id.yy_play_tv:
				playRecord((Integer) v.getTag());
				break;
			case R.id.yy_delete_tv:
				if (remindDialog == null) {
					remindDialog = new DialogRemind(getActivity(), new DialogBtnClickListener() {
						@Override
						public void leftOnClick(View v) {
							// The reply comes back to callback with tag 2, which refreshes the
							// rows.
							startProgressDialog();
							DDHttpUtils.postHttp(API_JOBFINDER_DELETE_AUDIO_RESUME, new RequestParams(), 2, false,
									DDMicroresumeYYFragment.this);
						}

						@Override
						public void rightOnClick(View v) {
						}
					});
					remindDialog.setLeftBtnText("删除");
					remindDialog.setRightBtnText("取消");
					remindDialog.enableLeftBtn(true);
					remindDialog.setTitle("确定删除语音简历？");
				}
				remindDialog.show();
				break;
		}
	}

	private void startRecorder(int index) {
		// 录音时不播放
		MediaUtil.releaseMediaPlayer();
		try {
			// The calls follow the order MediaRecorder requires: source, format, encoder, output
			// file, prepare, then start.
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mRecorder.setOutputFile(mRecordFile.getAbsolutePath());
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			DDLog.e(TAG, "录音失败", e);
			// On failure the recorder is released and no state changes, so mRecordingIndex stays
			// -1 and the button keeps its label.
			mRecorder.release();
			mRecorder = null;
			showToast("录音失败，请检查录音权限");
			return;
		}
		// The recording state is set only after start succeeds.
		mRecordingIndex = index;
		mRecordStartTime = System.currentTimeMillis();
		mRecordTvs[index].setText("停止");
	}

	/**
	 * 结束录音，返回录音是否完好
	 */
	private boolean stopRecorder() {
		// Only valid while a take is in progress: mRecorder must be non-null and mRecordingIndex
		// non-negative.
		boolean ok = true;
		try {
			mRecorder.stop();
		} catch (RuntimeException e) {
			// 录音过短时stop会抛出异常，文件无效
			ok = false;
			showToast("录音时间太短");
		}
		// Release and the reset of the button and index run even when stop failed, so the section
		// always returns to idle.
		mRecorder.release();
		mRecorder = null;
		mRecordTvs[mRecordingIndex].setText("录音");
		mRecordingIndex = -1;
		return ok;
	}

	private void uploadRecord(int index, int duration) {
		RequestParams params = new RequestParams();
		try {
			// Throws FileNotFoundException when the cache file is absent, which ends the upload
			// with a toast.
			params.put("file", mRecordFile);
		} catch (FileNotFoundException e) {
			showToast("上传录音失败");
			return;
		}
		params.put("duration", duration);
		startProgressDialog("正在上传录音···");
		// The endpoint is chosen by section index, and the reply comes back with tag 1.
		DDHttpUtils.postHttp(UPLOAD_APIS[index], params, 1, false, this);
	}

	private void playRecord(int index) {
		// 下标+1作为播放的录音id，再点一次正在播放的录音则停止
		int recordId = index + 1;
		// Playing the same id again works as a stop toggle.
		if (MediaUtil.isPlayingRecord(recordId)) {
			MediaUtil.releaseMediaPlayer();
			return;
		}
		try {
			// The URL is built from the server file name that callback stored, and playback starts
			// once the player is prepared.
			MediaUtil.playRecord(DDUtils.getRecordUrl(mRecordFileNames[index]), recordId, new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			}, null);
		} catch (Exception e) {
			showToast("播放录音失败");
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		// A server error only shows its message and leaves every row unchanged.
		if (data.isErrorCaught()) {
			DDUtils.showToast(data.getErrorMessage());
			return;
		}
		switch (tag) {
			case 0:
				BaseJSONObject json = data.getJsonResult().optBaseJSONObject("data");
				for (int i = 0; i < FIELDS.length; i++) {
					// 只有isset为1才算录过
					if (json.optInt(FIELDS[i] + "_isset", 0) == 1) {
						// Defaults to an empty string when the name field is absent.
						mRecordFileNames[i] = json.optString(FIELDS[i], "");
						// The stored duration in seconds is turned into display text by
						// DDStringUtils.
						mDurationTvs[i].setText(DDStringUtils.getDurationString(json.optInt(FIELDS[i] + "_duration", 0)));
						mPlayTvs[i].setVisibility(View.VISIBLE);
					} else {
						// Clearing the name and hiding the play button keeps a deleted section's
						// old data off the screen.
						mRecordFileNames[i] = null;
						mDurationTvs[i].setText("0″");
						mPlayTvs[i].setVisibility(View.GONE);
					}
				}
				break;
			case 1:
				showToast("录音已上传");
				getTourstCattleinfo();
				break;
			case 2:
				showToast("语音简历已删除");
				getTourstCattleinfo();
				break;
		}
	}
}
