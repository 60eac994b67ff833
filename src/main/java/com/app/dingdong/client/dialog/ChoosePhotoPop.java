/*
 * Offers a full-width bottom popup with camera, album, default-icon and cancel options for picking
 * a photo. Showing it dims the activity window to half opacity, and the dismiss callback restores
 * full opacity. The camera and album options start activities for result on the host Activity with
 * request codes 50 and 100, so the host's onActivityResult tells them apart and reads getUri for
 * the camera image. The default-icon option closes this popup and shows a lazily created
 * DefaultIconPop at the same parent view.
 */
package com.app.dingdong.client.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.FileUtils;

public class ChoosePhotoPop extends BasePopupWindow implements
		View.OnClickListener {
	private Intent intent;
	private int type;
	private DefaultIconPop defaultIconPop;
	private View showView;
	private Uri uri;

	public ChoosePhotoPop(Activity mContext, int type, AdapterView.OnItemClickListener onItemClickListener) {
		super(mContext);
		this.type = type;
		setOnItemClickListener(onItemClickListener);
		initPopupwindow();
	}

	@Override
	protected void initPopupwindow() {
		super.initPopupwindow();
		// The view is inflated only once; the null check keeps the existing content if
		// initPopupwindow runs again.
		if(mView == null){
			mView = inflater.inflate(R.layout.dd_camera_window, null,
					false);
		}
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		TextView tvCamera = (TextView) mView.findViewById(R.id.dd_tv_camera);
		TextView tvAlbum = (TextView) mView.findViewById(R.id.dd_tv_camera_album);
		TextView tvSettingPhoto = (TextView) mView.findViewById(R.id.dd_tv_setting_photo);
		TextView tvClean = (TextView) mView.findViewById(R.id.tv_clean);
		tvClean.setOnClickListener(this);
		tvCamera.setOnClickListener(this);
		tvAlbum.setOnClickListener(this);
		tvSettingPhoto.setOnClickListener(this);
		popupWindow.setOnDismissListener(this);
		popupWindow.setContentView(mView);
	}

	/**
	 * Returns the Uri created for the latest camera request, or null until the camera option has
	 * been tapped; the host reads it after the result arrives because the capture is written
	 * there.
	 */
	public Uri getUri() {
		return uri;
	}

	@Override
	public void onDismiss() {
		super.onDismiss();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 1.f;
		window.setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dd_tv_camera:
				// A new output Uri is made on each tap and kept in the field so it is still
				// available after this popup is dismissed.
				uri = FileUtils.createImagePathUri(mContext);
				intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				// 指定调用相机拍照后照片的储存路径
				mContext.startActivityForResult(intent, 50);
				dismiss();
				break;
			case R.id.dd_tv_camera_album:
				intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				mContext.startActivityForResult(intent, 100);
				dismiss();
				break;
			case R.id.dd_tv_setting_photo:
				// Dismissing first runs onDismiss, which restores full opacity;
				// DefaultIconPop.showAtLocation then dims the window again for the new popup.
				dismiss();
				// Created once and reused, always with the type and item listener given to this
				// popup's constructor.
				if (defaultIconPop == null) {
					defaultIconPop = new DefaultIconPop(mContext, type, this.onItemClickListener);
				}
				// showView is set only by the showAtLocation overrides here, so this popup must
				// have been shown through one of them before this option is tapped.
				defaultIconPop.showAtLocation(showView, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.tv_clean:
				dismiss();
				break;
		}
	}

	/**
	 * Like the four-argument overload, but also shows the default-icon option when showDefault is
	 * true and sets it to GONE otherwise, which removes its space from the layout.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y, boolean showDefault) {
		showView = parent;
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 0.5f;
		window.setAttributes(params);
		if(showDefault){
			((TextView) mView.findViewById(R.id.dd_tv_setting_photo)).setVisibility(View.VISIBLE);
		}else{
			((TextView) mView.findViewById(R.id.dd_tv_setting_photo)).setVisibility(View.GONE);
		}
		super.showAtLocation(parent, gravity, x, y);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		showView = parent;
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 0.5f;
		window.setAttributes(params);
		super.showAtLocation(parent, gravity, x, y);
	}

	public DefaultIconPop getDefaultIconPop() {
		return defaultIconPop;
	}
}
