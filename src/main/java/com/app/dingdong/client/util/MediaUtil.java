/*
 * Plays recordings through one shared static MediaPlayer, and currentRecordId remembers which
 * record started last so pause, resume and playing checks act only for a matching id.
 * getMediaPlayer creates the player or resets it to idle before each new data source.
 * getRecordDuring uses the same player synchronously and releases it afterwards, which also ends
 * any playback in progress and sets the field back to null.
 */
package com.app.dingdong.client.util;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MediaUtil {
	private static final String TAG = "MediaUtil";
	/**
	 * Null until first use and again after releaseMediaPlayer; all methods share this one
	 * instance.
	 */
	public static MediaPlayer mediaPlayer;
	public static int currentRecordId = 0;

	/**
	 * 播放录音
	 * 
	 * @param filePath
	 * @param recordId
	 * @param preparedListener
	 * @param completionListener
	 */
	public static void playRecord(String filePath, int recordId,
			MediaPlayer.OnPreparedListener preparedListener,
			MediaPlayer.OnCompletionListener completionListener) throws IOException {
		// An empty or null path only logs and leaves the player and currentRecordId unchanged.
		if (!TextUtils.isEmpty(filePath)) {
			DDLog.i(TAG, String.format("播放录音 url = (%s)", filePath));
			try {
				getMediaPlayer();
				mediaPlayer.setDataSource(filePath);
				mediaPlayer.setOnPreparedListener(preparedListener);
				mediaPlayer.setOnCompletionListener(completionListener);
				// prepareAsync returns at once; the prepared listener receives the player when it
				// is ready, and nothing in this method calls start.
				mediaPlayer.prepareAsync();
				// The id is set only after preparation is requested, so if setDataSource throws,
				// currentRecordId keeps the previous record's id.
				currentRecordId = recordId;
				DDLog.i(TAG, "播放录音开始");
			} catch (Exception e) {
				throw e;
			}
		} else {
			DDLog.i(TAG, "没有录音文件");
		}

	}

	public static void getMediaPlayer() {
		// Resetting returns an existing player to its idle state, which setDataSource requires
		// before a new source can be set.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		} else {
			resetMediaPlayer();
		}
	}

	public static void resetMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
	}

	public static boolean isIdOk(int recordID) {
		return recordID == currentRecordId;
	}

	public static void pauseMediaPlayer(int recordID) {
		if (mediaPlayer != null && isIdOk(recordID)) {
			mediaPlayer.pause();
		}
	}

	public static void resumeMediaPlayer(int recordID) {
		if (mediaPlayer != null && isIdOk(recordID)) {
			mediaPlayer.start();
		}
	}

	public static boolean isPlayingRecord(int recordID) {
		return mediaPlayer != null && mediaPlayer.isPlaying()
				&& isIdOk(recordID);
	}

	/**
	 * 还未播放时获取下载完音频的时长
	 * 
	 * @param musicFile
	 *            音频的目录
	 * @return：返回音频时长
	 */
	public static int getRecordDuring(File musicFile) throws IOException {
		if (!musicFile.exists()) {
			DDLog.i(TAG, "没有录音文件");
			throw new FileNotFoundException(musicFile.getAbsolutePath()
					+ " not exists");
		}
		try {
			getMediaPlayer();
			mediaPlayer.setDataSource(musicFile.getAbsolutePath());
			mediaPlayer.prepare();
			int duration = mediaPlayer.getDuration();
			// Integer division truncates, so a 2999 ms recording reports 2 seconds.
			int second = duration / 1000;
			return second;
		} catch (Exception e) {
			throw e;
		} finally {
			releaseMediaPlayer();
		}
	}

	public static void releaseMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
