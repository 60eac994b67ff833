/*
 * Shows a modal dialog with a title, a progress bar, a progress label and one right-hand button,
 * sized to part of the screen width. Callers drive the progress through getProgressBar and
 * getTv_progress. Pressing the button closes the dialog and then passes the click to the listener
 * given at construction.
 */
package com.app.dingdong.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.DisplayUtil;

public class UpdateDialog implements View.OnClickListener{

	private Dialog dialog;
	private Context context;
	private TextView titleTextView;
	private TextView tv_progress;
	private TextView tv_right;
	private ProgressBar progressBar;

	private View view;
	private DialogBtnClickListener clickListener;

	public UpdateDialog(Context context,DialogBtnClickListener clickListener) {
		dialog = new Dialog(context,R.style.dialog_remind);
		this.context = context;
		this.clickListener = clickListener;
		initDialog();
	}

	public void initDialog() {
		view = LayoutInflater.from(context).inflate(R.layout.dowloadlayout, null);
		// Width is four fifths of the screen in pixels, divided first: 1080 / 5 * 4 = 864, while
		// 1079 gives 215 * 4 = 860.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.getDisplayPxWidth(context) / 5 * 4, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		titleTextView = (TextView) view.findViewById(R.id.titleTextView);
		tv_progress = (TextView) view.findViewById(R.id.tv_progress);
		tv_right = (TextView) view.findViewById(R.id.tv_right);
		// The dialog object registers itself, so onClick below only ever sees tv_right from this
		// layout.
		tv_right.setOnClickListener(this);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

		dialog.setContentView(view, params);
		dialog.getWindow().setWindowAnimations(R.style.AlertDialogAnimation);
	}
	
	public void setBtnRightText(String text){
		tv_right.setText(text);
	}
	
	public ProgressBar getProgressBar(){
		return this.progressBar;
	}
	
	public TextView getTv_progress(){
		return this.tv_progress;
	}

	public void setTitle(String text) {
		titleTextView.setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// Dismissal comes before the listener call, so the listener runs with the dialog
			// already closed. A null listener just closes it.
			dialog.dismiss();
			if(clickListener != null)
				clickListener.rightOnClick(v);
			break;
		default:
			break;
		}
	}
	
	public void show(){
		// The guard keeps repeated show() calls from re-showing a dialog that is already visible.
		if(!dialog.isShowing()){
			dialog.show();
		}
	}
}
