/*
 * Prepares an image for upload. It decodes the image downsampled so the long side is at most 1080
 * px and writes it as PNG into the cache directory. When decoding or writing fails, it returns the
 * original file instead.
 */
package com.app.dingdong.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class DDImageUtils {

	/**
	 * 上传图片最长边的像素
	 */
	private static final int MAX_SIDE = 1080;

	/**
	 * 把要上传的图片压缩成PNG存到缓存目录
	 *
	 * @param context
	 * @param imagePath 原图路径
	 * @param fileName  生成的文件名
	 * @return 压缩后的文件；原图读不出来时返回原图文件
	 */
	public static File getUploadFile(Context context, String imagePath, String fileName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		// 按2的倍数缩小，直到最长边不超过MAX_SIDE
		int inSampleSize = 1;
		// Doubles until the long side fits; for example, at 4000 px, 4000 and 2000 exceed 1080 but
		// 1000 does not, so inSampleSize is 4, and an unreadable file reports -1 sizes and keeps
		// 1.
		while (Math.max(options.outWidth, options.outHeight) / inSampleSize > MAX_SIDE) {
			inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		if (bitmap == null) {
			return new File(imagePath);
		}
		File file = new File(context.getCacheDir(), fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return new File(imagePath);
		} finally {
			// Recycled in finally whether writing succeeded or failed, because only the file is
			// returned.
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
}
