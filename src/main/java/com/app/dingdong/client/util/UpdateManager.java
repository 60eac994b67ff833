/*
 * Checks the server for a newer Android build and offers it in a reminder dialog. It then
 * downloads the APK on a background thread while a progress dialog tracks it, and installs it only
 * if its package name and signatures match the running app. requestUpdate starts the chain, and
 * handleUpdateData stores the parsed version data in queryLatestVersionData; the later steps all
 * read that field, so they only work after a successful parse. The download thread and the UI
 * thread share progress and interceptFlag, and each view change is posted back with runOnUiThread.
 */
package com.app.dingdong.client.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDQueryLatestVersion;
import com.app.dingdong.client.bean.gson.DDQueryLatestVersionData;
import com.app.dingdong.client.dialog.DialogBtnClickListener;
import com.app.dingdong.client.dialog.DialogRemind;
import com.app.dingdong.client.dialog.UpdateDialog;
import com.app.dingdong.client.http.DDHttpUtils;
import com.base.app.http.util.IRequestCallback;
import com.base.app.http.util.ResponseData;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateManager {

	private static final String TAG = "UpdateManager";

	/**
	 * Request code sent with the storage permission request; the result is delivered to the
	 * activity, not to this class.
	 */
	final int PERMISSION_REQUEST_CODE = 401;

	/**
	 * Each download writes to the same folder and file name on external storage, replacing any
	 * earlier APK there.
	 */
	private static final String SAVE_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/dingdong_update/";
	private static final String SAVE_FILE_NAME = SAVE_PATH + "dingdong.apk";
	protected static final String[] PERMISSIONS = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE };


	private int progress;// 进度

	private Dialog dialog;

	private Activity activity;

	/**
	 * Set by the cancel button; the download loop checks it after each written chunk and stops
	 * when it is true.
	 */
	private boolean interceptFlag = false;// 截流标志
	private ProgressBar mProgress;
	private TextView tv_progress;

	private DDQueryLatestVersionData queryLatestVersionData;
	UpdateDialog updateDialog;
	DialogRemind dialogRemind;

	public UpdateManager(Activity activity) {
		this.activity = activity;
	}

	public void requestUpdate() {
		RequestParams params = new RequestParams();
		String url = "query_latest_version.php";
		DDHttpUtils.postHttp(url, params, 0,
				new IRequestCallback() {
				@Override
				public void callback(ResponseData responseData, int tag) {

					// The reply can arrive after the screen has begun closing, so no dialog is
					// opened then.
					if (activity.isFinishing()) {
						DDUtils.showToast("activity isFinishing");
						return;
					}

					if (responseData.isErrorCaught()) {
						DDUtils.showToast(responseData.getErrorMessage());
						return;
					}

					handleUpdateData(responseData);
				}
			});
	}

	public void handleUpdateData(ResponseData responseData) {
		String result = responseData.getResult();
		DDLog.i(TAG, result);
		Gson gson = new Gson();
		// The reply is parsed twice. A code of 0 only shows the server message as a toast; any
		// other code reparses the same JSON as version data.
		DDBaseBean baseBean = gson.fromJson(result,
				DDBaseBean.class);
		if (baseBean.getCode() == 0) {
			DDUtils.showToast(baseBean.getMsg());
		} else {
			DDQueryLatestVersion queryLatestVersion = gson.fromJson(result,
					DDQueryLatestVersion.class);

			queryLatestVersionData = queryLatestVersion.getData();

			// 检查软件更新
			int latest_code_android = queryLatestVersionData
					.getLatest_code_android();
			// Compared with the server's latest code. For example, 10007 is greater than 10006, so
			// the reminder opens, while 10006 or lower only logs.
			int currentVersionCode = 10006;
			DDLog.i(TAG,
					String.format("当前版本号 %s 最新版本号 %s", currentVersionCode,
							latest_code_android));
			if (latest_code_android > currentVersionCode) {
				DDLog.i(TAG, "需要更新");
				showUpdateRemind();
			} else {
				DDLog.i(TAG, "不需要更新");
			}
		}
	}

	public void showUpdateRemind() {
		if (activity.isFinishing()) {
			return;
		}
		//判断是否有读写权限
		PermissionsChecker mPermissionsChecker=new PermissionsChecker(activity);
		// Permission is requested when the checker returns true. The request is asynchronous, so
		// the reminder below opens without waiting for the user's answer.
		if(mPermissionsChecker.judgePermissions(PERMISSIONS)){
			ActivityCompat.requestPermissions(activity,
					PERMISSIONS,
					PERMISSION_REQUEST_CODE);
		}
		dialogRemind = new DialogRemind(activity,
				new DialogBtnClickListener() {
				// The left button does no work of its own here.
				@Override
				public void leftOnClick(View v) {
				}

				@Override
				public void rightOnClick(View v) {
					showDownloadDialog();
				}
			});
		dialogRemind.setLeftBtnText("稍后再说");
		dialogRemind.setRightBtnText("立即更新");
		// Any type other than 0 is a forced update: "update now" stays and "later" is hidden.
		if (queryLatestVersionData.getType_android() != 0) {
			dialogRemind.enableLeftBtn(false);
		}
		dialogRemind.setTitle("应用更新");
		dialogRemind.setContent(queryLatestVersionData
				.getUpdate_content_android());
		dialogRemind.show();
	}

	private void showDownloadDialog() {
		if (activity.isFinishing()) {
			return;
		}

		// The right button's text doubles as state. "重新下载", set after a failed download, restarts
		// the download and relabels the button "取消"; any other text cancels the running download
		// through interceptFlag.
		updateDialog = new UpdateDialog(activity,
				new DialogBtnClickListener() {
				@Override
				public void leftOnClick(View v) {
				}

				@Override
				public void rightOnClick(View v) {
					if ("重新下载".equals(((TextView) v).getText().toString())) {
						// 重新下载
						downloadApk();
						updateDialog.setBtnRightText("取消");
					} else {
						// 取消
						interceptFlag = true;
					}
				}
			});
		// Kept in fields so updateProgress can write to the dialog's views from posted runnables.
		mProgress = updateDialog.getProgressBar();
		tv_progress = updateDialog.getTv_progress();

		updateDialog.setBtnRightText("取消");
		updateDialog.setTitle("版本更新");
		updateDialog.show();
		// 下载文件
		downloadApk();
	}

	/**
	 * 下载apk
	 */
	public void downloadApk() {
		Thread downLoadThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						URL url = new URL(queryLatestVersionData
								.getDownload_url_android());
						HttpURLConnection conn = (HttpURLConnection) url
								.openConnection();
						// 设置服务器所有不支持gzip编码方式
						conn.setRequestProperty("Accept-Encoding", "identity");
						conn.connect();
						int length = conn.getContentLength();
						InputStream is = conn.getInputStream();
						File file = new File(SAVE_PATH);

						// mkdir creates only the last folder level, so the storage root must
						// already exist; if it fails, the thread logs and ends.
						if (!file.exists()) {
							boolean rst = file.mkdir();
							if (!rst) {
								DDLog.e(TAG, "mkdir error. path = "
										+ file.getAbsolutePath());
								return;
							}
						}
						String apkFile = SAVE_FILE_NAME;
						File ApkFile = new File(apkFile);
						FileOutputStream fos = new FileOutputStream(ApkFile);

						int count = 0;
						byte[] buf = new byte[1024];

						// Progress is count divided by length, as a percent: 512 of 2048 bytes
						// gives 25. A read of 0 or less ends the stream, forcing progress to 100
						// and starting the install before the loop breaks.
						do {
							int numRead = is.read(buf);
							count += numRead;
							progress = (int) ((((float) count) / length) * 100);
							// 更新进度
							updateProgress();
							if (numRead <= 0) {
								// 下载完成通知安装
								progress = 100;
								updateProgress();
								handlerWhenDownloadFinish(queryLatestVersionData);
								break;
							}
							fos.write(buf, 0, numRead);
						} while (!interceptFlag);// 点击取消就停止下载.

						fos.close();
						is.close();
					} catch (Exception e) {
						activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									DDUtils.showToast("下载失败！");
									updateDialog.setBtnRightText("重新下载");
								}
							});
					}
				}
			});
		downLoadThread.start();
	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		File apkfile = new File(SAVE_FILE_NAME);
		if (!apkfile.exists()) {
			DDLog.e(TAG, "apk文件不存在.");
			return;
		}
		// A mismatched archive is deleted, so a later install attempt cannot pick up the same
		// file.
		if (!hasSameSignature(apkfile)) {
			DDLog.e(TAG, "apk signature mismatch. path = "
					+ apkfile.getAbsolutePath());
			apkfile.delete();
			DDUtils.showToast("下载失败！");
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// Opens the system installer through a file URI with the package-archive MIME type;
		// NEW_TASK lets it start in its own task.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(i);
	}

	// 校验apk的包名和签名与当前应用一致
	private boolean hasSameSignature(File apkfile) {
		PackageManager pm = activity.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getPath(),
				PackageManager.GET_SIGNATURES);
		// Rejects archives that cannot be parsed, have no signatures, or declare a package name
		// other than this app's.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !activity.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signatures element by element in order, so both arrays
			// must match in length and order.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 在下载完成后返回调用，用来安装下载的apk
	private void handlerWhenDownloadFinish(
			final DDQueryLatestVersionData data) {
		activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					installApk();// 安装apk
					// Only optional updates (type 0) close the dialog once install starts; forced
					// updates keep it open.
					if (data.getType_android() == 0 && dialog != null) {// 选择性更新
						dialog.dismiss();
					}
				}
			});
	}

	// 动态改变进度条
	private void updateProgress() {
		// Called from the download thread for every chunk. Each call queues a runnable that reads
		// progress when it runs, so the bar may show a later value than the one current at the
		// call.
		activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mProgress.setProgress(progress);
					tv_progress.setText(progress + "%");
				}
			});
	}
}
