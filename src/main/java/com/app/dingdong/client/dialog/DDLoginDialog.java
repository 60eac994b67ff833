/*
 * Shows a modal login prompt with a close icon and a button that leads to login. The host
 * registers an OnclickLogin callback through setOnclickLogin; the login button closes the dialog
 * and then calls it. show and dismiss check isShowing, so repeated calls do nothing.
 */
package com.app.dingdong.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.DisplayUtil;

public class DDLoginDialog {
    private Dialog dialog;
    private Context context;
    private View view;
    private ImageView mCloseIv = null;
    private Button mLoginBtn = null;
    public OnclickLogin onclicklogin;

    public DDLoginDialog(Context context) {
        this.dialog = new Dialog(context, R.style.dialog_remind);
        this.context = context;
        initDialog();
    }

    public void initDialog() {
        this.view = LayoutInflater.from(context).inflate(R.layout.dd_dialog_login, null);
        mCloseIv = (ImageView) view.findViewById(R.id.close_iv);
        mLoginBtn  = (Button) view.findViewById(R.id.gotologin);

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Width is half the screen width plus 50 px; on a 1080 px wide screen that is 1080 / 2 +
        // 50 = 590 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.getDisplayPxWidth(context) / 2 + 50, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the callback runs; onclicklogin is read without a
                // check, so setOnclickLogin must have been called before the button is tapped.
                dismiss();
                onclicklogin.gotoLogin();
            }
        });
        this.dialog.setContentView(this.view, lp);
        this.dialog.getWindow().setWindowAnimations(R.style.AlertDialogAnimation);
    }
    public void setOnclickLogin(OnclickLogin onclickLogin){
        this.onclicklogin = onclickLogin;
    }
    public void show() {
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }
    }
    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }
    /**
     * Implemented by the host to start its login flow when the login button is tapped.
     */
    public interface OnclickLogin{
        void gotoLogin();
    }
}
