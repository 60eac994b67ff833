/*
 * Shows a see-through dialog-style screen with a title from the extra intent_title and a single
 * text field. What confirm does depends on the int extra tag. Tag 1 returns the typed text at once
 * as the result extra content. Tag 2 posts the text to the server as a custom position and returns
 * it only after a successful callback. The back key is swallowed, so the screen closes only
 * through its buttons or a result, and finish turns off the exit animation.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

/**
 * 编辑框页面
 */
public class DDDialogEditActivity extends BaseActivity {
    private String contentStr;
    private TextView mTitleTv = null;
    private EditText mContextEt = null;
    private TextView mConfrimBtn = null, mCancelBtn = null;
    /**
     * Any value other than 1 or 2 makes confirm do nothing after the empty-input check.
     */
    private int tag = 0; // 1：直接返回输入内容；2：提交自定义职位
    String contentInput = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_dialog);
        // Missing extras fall back to an empty title and tag 0.
        contentStr = getIntent().getExtras().getString("intent_title", "");
        tag = getIntent().getExtras().getInt("tag", 0);
        initView();
    }

    public void initView() {
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText(contentStr);
        mContextEt = (EditText) findViewById(R.id.showcontnt_et);
        RelativeLayout pageLayout = (RelativeLayout) findViewById(R.id.layout_dialog);
        // Drawable alpha runs from 0 to 255, so 160 leaves the background partly see-through.
        pageLayout.getBackground().setAlpha(160);
        mConfrimBtn = (TextView) findViewById(R.id.btn_confrim);
        mCancelBtn = (TextView) findViewById(R.id.btn_cancel);
        mConfrimBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confrim:
                contentInput = mContextEt.getText().toString();
                // Empty input stops here with a toast; input of only spaces passes, because
                // isEmpty checks only the length.
                if (TextUtils.isEmpty(contentInput)) {
                    DDUtils.showToast("请输入要添加的内容");
                    return;
                }
                switch (tag) {
                    case 1:
                        Intent intent = new Intent(DDDialogEditActivity.this, DDBPersonInfoActivity.class);
                        intent.putExtra("content", contentInput);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case 2:
                        // The screen stays open while the request runs; callback closes it once
                        // the server accepts the position.
                        startProgressDialog();
                        RequestParams params = new RequestParams();
                        params.put("position_customized", contentInput);
                        DDHttpUtils.postHttp("employer_set_position_customized.php", params, 0, this);
                        break;
                }
                break;
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // On error only a toast is shown, and the screen stays open so the user can try again or
        // cancel.
        if (data.isErrorCaught()) {
            DDUtils.showToast(data.getErrorMessage());
            return;
        }
        switch (tag) {
            case 0:
                Intent intent = new Intent(DDDialogEditActivity.this, DDSelectAdministorsActivity.class);
                intent.putExtra("content", contentInput);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true uses up the back key, so it cannot close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish, so the screen closes without a transition animation, and
        // every close path here goes through it.
        overridePendingTransition(0, 0);
    }
}
