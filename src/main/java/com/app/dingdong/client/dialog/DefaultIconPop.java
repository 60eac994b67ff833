/*
 * Shows a grid of preset icons in a full-width bottom popup and passes grid taps straight to the
 * caller's item listener. The icon set is chosen by type, fixed at construction. The activity
 * window is dimmed to half opacity in initPopupwindow and again in showAtLocation, and restored to
 * full opacity in onDismiss.
 */
package com.app.dingdong.client.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.SettingPicAdapter;
import com.app.dingdong.client.constant.IDDConstants;

public class DefaultIconPop extends BasePopupWindow implements
		View.OnClickListener {
	private int type;

	public DefaultIconPop(Activity mContext, int type, AdapterView.OnItemClickListener onItemClickListener) {
		super(mContext);
		this.type = type;
		setOnItemClickListener(onItemClickListener);
		initPopupwindow();
	}

	@Override
	protected void initPopupwindow() {
		super.initPopupwindow();
		if(mView == null){
			mView = inflater.inflate(R.layout.dd_setting_image, null);
		}
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		// Because this dimming runs while the popup is built, the activity is dimmed as soon as
		// the object is constructed, before any show call.
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 0.5f;
		window.setAttributes(params);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(this);

		GridView tvCamera = (GridView) mView.findViewById(R.id.dd_gridview_pic);
		Button tvClean = (Button) mView.findViewById(R.id.dd_setting_clean);
		tvClean.setOnClickListener(this);
		int[] adapterArr;
		// type 0 selects the cattle icon array; any other value selects the boss array.
		if(type == 0){
			adapterArr = IDDConstants.DEFAULT_ICON_CATTLE;
		}else{
			adapterArr = IDDConstants.DEFAULT_ICON_BOSS;
		}
		SettingPicAdapter adapt = new SettingPicAdapter(adapterArr, mContext);
		tvCamera.setAdapter(adapt);
		// Icon taps do not close this popup; whether it is dismissed is up to the caller's
		// listener.
		tvCamera.setOnItemClickListener(onItemClickListener);

		popupWindow.setContentView(mView);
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
		// Only the clean button is handled; closing the popup here fires onDismiss, which restores
		// the window's opacity.
		switch (v.getId()) {
			case R.id.dd_setting_clean:
				dismiss();
				break;
		}
	}


	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 0.5f;
		window.setAttributes(params);
		super.showAtLocation(parent, gravity, x, y);
	}
}
