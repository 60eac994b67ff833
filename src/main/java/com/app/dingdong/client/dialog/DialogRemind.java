/*
 * A reusable two-button confirmation dialog with a title and optional content text. Callers set
 * texts and may hide one button through the setters before calling show. Each button closes the
 * dialog and then reports the tapped view to the DialogBtnClickListener, the left button through
 * leftOnClick and the right through rightOnClick.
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

public class DialogRemind implements android.view.View.OnClickListener {
    private Dialog dialog;
    private Context context;
    private View view;
    TextView tv_title,btn_left,btn_right;
	TextView tv_content;
	DialogBtnClickListener listener;
    public DialogRemind(Context context,DialogBtnClickListener listener) {
        super();
        this.dialog = new Dialog(context, R.style.dialog_remind);
        this.context = context;
        this.listener = listener;
        initDialog();
    }

    public void initDialog() {

        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_remind, null);
        // Integer division runs before the multiply, so the width is rounded down to a multiple of
        // 4: 1082 / 5 * 4 = 216 * 4 = 864 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.getDisplayPxWidth(context)/5*4,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        tv_title	 = (TextView) view.findViewById(R.id.tv_title);
		tv_content	 = (TextView) view.findViewById(R.id.tv_content);
        btn_left = (TextView) view.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
        btn_right = (TextView) view.findViewById(R.id.btn_right);
        btn_right.setOnClickListener(this);
        this.dialog.setContentView(this.view, lp);
        this.dialog.getWindow().setWindowAnimations(R.style.AlertDialogAnimation);
    }
	
	public View getView() {
		return view;
	}
	public void setTitle(String title){
		tv_title.setText(title);
	}
	public void setContent(String content){
		// Content is made visible whenever text is set; without setContent it keeps the visibility
		// given by the layout.
		tv_content.setVisibility(View.VISIBLE);
		tv_content.setText(content);
	}
	public void setLeftBtnText(String text){
		btn_left.setText(text);
	}
	/**
	 * Only false has an effect: the right button is removed and the left button's background is
	 * cleared to transparent so it stands alone; passing true does not bring a hidden button back.
	 */
	public void enableRightBtn(boolean isShow){
		if(!isShow){
			btn_right.setVisibility(View.GONE);
			btn_left.setBackgroundColor(0);
		}
	}
	/**
	 * Mirror of enableRightBtn: false removes the left button and clears the right button's
	 * background; true changes nothing.
	 */
	public void enableLeftBtn(boolean isShow){
		if(!isShow){
			btn_left.setVisibility(View.GONE);
			btn_right.setBackgroundColor(0);
		}
	}
	public void setRightBtnText(String text){
		btn_right.setText(text);
	}

    public void show() {
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			dialog.dismiss();
			// A null listener is allowed; the button then only closes the dialog.
			if(listener!=null){
				listener.leftOnClick(v);
			}
			break;
		case R.id.btn_right:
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
