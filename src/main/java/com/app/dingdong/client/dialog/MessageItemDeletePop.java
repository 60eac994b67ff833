/*
 * A dialog with a title and two stacked actions for a message item, a top action and delete. It
 * reuses DialogBtnClickListener: the top button maps to leftOnClick and the delete button to
 * rightOnClick, each called after the dialog has closed. There is no dismiss method, so the dialog
 * closes through its buttons or the Dialog's own cancel handling.
 */
package com.app.dingdong.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.DisplayUtil;

public class MessageItemDeletePop implements android.view.View.OnClickListener {
    private Dialog dialog;
    private Context context;
    private View view;
    TextView tv_title,btn_top,btn_bottom;
	DialogBtnClickListener listener;
    public MessageItemDeletePop(Context context, DialogBtnClickListener listener) {
        super();
        this.dialog = new Dialog(context, R.style.dialog_remind);
        this.context = context;
        this.listener = listener;
        initDialog();
    }

    public void initDialog() {
        this.view = LayoutInflater.from(context).inflate(R.layout.dd_layout_msgitem, null);
        // Four fifths of the screen width, rounded down by integer division first, e.g. 1080 / 5 *
        // 4 = 864 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.getDisplayPxWidth(context)/5*4,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv_title	 = (TextView) view.findViewById(R.id.tv_title);
        btn_top = (TextView) view.findViewById(R.id.btn_top);
		btn_top.setOnClickListener(this);
        btn_bottom= (TextView) view.findViewById(R.id.btn_delete);
        btn_bottom.setOnClickListener(this);
        this.dialog.setContentView(this.view, lp);
        this.dialog.getWindow().setWindowAnimations(R.style.AlertDialogAnimation);
    }
	
	public View getView() {
		return view;
	}
	public void setTitle(String title){
		tv_title.setText(title);
	}
	/**
	 * Only the top button's text can be changed; the delete button keeps the text from its layout.
	 */
	public void setTopText(String text){
		btn_top.setText(text);
	}
    public void show() {
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_top:
			dialog.dismiss();
			// A null listener is allowed; the tap then only closes the dialog.
			if(listener!=null){
				listener.leftOnClick(v);
			}
			break;
		case R.id.btn_delete:
			dialog.dismiss();
			if(listener!=null){
				listener.rightOnClick(v);
			}
			break;
		default:
			break;
		}
	}
}
