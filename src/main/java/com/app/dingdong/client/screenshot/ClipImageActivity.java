/*
 * Crops a picked image to its centred square and returns it as a PNG file. startActivity passes
 * the source Uri as intent data. onCreate decodes and crops it once into mClipBitmap, and finishes
 * with a toast if that fails. The confirm button saves that bitmap to the cache directory and
 * returns its absolute path under the "image" extra with RESULT_OK.
 */
package com.app.dingdong.client.screenshot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪图片：取图片中间的正方形，确定后保存为文件，文件路径以"image"返回
 */
public class ClipImageActivity extends BaseActivity {

	/** 裁剪后的最大边长 */
	private static final int MAX_SIZE = 640;

	/**
	 * Set by clipSquare; it is non-null once onCreate completes, and it is the bitmap onClick
	 * writes.
	 */
	private Bitmap mClipBitmap;

	public static void startActivity(Activity activity, Uri uri, int requestCode) {
		Intent intent = new Intent(activity, ClipImageActivity.class);
		intent.setData(uri);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_clipimage);
		getTopView();
		mCenter.setText("裁剪图片");
		findViewById(R.id.clip_confirm_tv).setOnClickListener(this);
		mClipBitmap = clipSquare(getIntent().getData());
		if (mClipBitmap == null) {
			showToast("获取图片失败");
			finish();
			return;
		}
		((ImageView) findViewById(R.id.clip_iv)).setImageBitmap(mClipBitmap);
	}

	/**
	 * 读取图片并取中间的正方形，读取失败返回null
	 */
	private Bitmap clipSquare(Uri uri) {
		if (uri == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions, and the stream is opened again because
			// that decode used it up.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// 按2的倍数缩小，短边不小于MAX_SIZE
			int sample = 1;
			// Doubles the sample while the short side would stay at least MAX_SIZE; for example,
			// at 4000×3000, 3000/2 and 3000/4 are at least 640 but 3000/8 = 375 is not, so sample
			// is 4 and the decode is about 1000×750.
			while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIZE) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (bitmap == null) {
				return null;
			}
			int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
			// The offsets centre the square; for example, 1000×750 crops at x = 125, y = 0 with
			// side 750.
			Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
					(bitmap.getHeight() - side) / 2, side, side);
			if (side > MAX_SIZE) {
				// Only squares larger than MAX_SIZE are scaled, to exactly 640×640; smaller images
				// keep their size.
				square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
			}
			return square;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.clip_confirm_tv) {
			// The timestamped name makes each confirm write a new file.
			File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".png");
			try {
				FileOutputStream out = new FileOutputStream(file);
				mClipBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
				showToast("保存图片失败");
				return;
			}
			Intent data = new Intent();
			data.putExtra("image", file.getAbsolutePath());
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
