/*
 * Wraps one PopupWindow tied to an Activity, so subclasses build their content in initPopupwindow
 * and reuse the show and dismiss helpers here. Subclass constructors call super, then the listener
 * setters, then initPopupwindow, so the stored listeners exist by the time content views are
 * wired. The activity's Window is kept so subclasses can dim it while shown and restore it on
 * dismiss.
 */
package com.app.dingdong.client.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * PopupWindow基类
 * 
 */
public class BasePopupWindow implements View.OnTouchListener,
		PopupWindow.OnDismissListener {
	protected PopupWindow popupWindow;
	protected LayoutInflater inflater;
	protected View mView;
	protected Activity mContext;
	protected AdapterView.OnItemClickListener onItemClickListener;
	protected View.OnClickListener clickListener;
	protected Window window;

	public BasePopupWindow(Activity context) {
		this.mContext = context;
		popupWindow = new PopupWindow(context);
		inflater = LayoutInflater.from(context);

		window = context.getWindow();
	}

	protected void initPopupwindow() {
		popupWindow.setTouchable(true);
		// Routing touches through onTouch lets a tap outside the popup's bounds dismiss it; other
		// touches return false and go on to the content.
		popupWindow.setTouchInterceptor(this);
		popupWindow.setFocusable(true);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			dismiss();
			return true;
		}
		return false;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Empty hook; subclasses override it to restore the activity window's opacity when the popup
	 * closes.
	 */
	@Override
	public void onDismiss() {
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * Anchoring on the decor view with zero offsets centers the popup over the whole activity.
	 */
	public void show() {
		popupWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
	}

	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if (popupWindow != null) {
			popupWindow.showAsDropDown(anchor, xoff, yoff);
		}
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public boolean isShowing() {
		return popupWindow != null ? popupWindow.isShowing() : false;
	}
}
