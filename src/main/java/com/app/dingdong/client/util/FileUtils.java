/*
 * File helpers: building a timestamp-named photo Uri in app storage, and adding up a directory's
 * size recursively.
 */
package com.app.dingdong.client.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 生成拍照保存图片的Uri，文件名为当前时间
	 */
	public static Uri createImagePathUri(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// getExternalFilesDir returns null when external storage is unavailable, and the internal
		// files directory is used in that case.
		if (dir == null) {
			dir = context.getFilesDir();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Only the Uri is built here; the file itself is not created.
		File file = new File(dir, DDDateUtils.getDateTime() + ".jpg");
		return Uri.fromFile(file);
	}

	/**
	 * 文件夹的大小（字节），包括子文件夹
	 */
	public static long getFolderSize(File file) {
		long size = 0;
		if (file == null || !file.exists()) {
			return size;
		}
		File[] fileList = file.listFiles();
		// listFiles returns null for a plain file or an unreadable directory, and the entry's own
		// length is returned then.
		if (fileList == null) {
			return file.length();
		}
		for (File f : fileList) {
			if (f.isDirectory()) {
				size += getFolderSize(f);
			} else {
				size += f.length();
			}
		}
		return size;
	}
}
