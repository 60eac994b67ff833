/*
 * Lets the user type an invoice title of up to 25 characters, with a live "n/25" counter, and
 * closes the screen from the top-right control only when the text is not empty.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.util.DDUtils;

public class DDAddInvoiceActivity extends BaseActivity {
    private EditText mEtInvoice;
    private TextView mTvTextSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_addinvoice);
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText("新增发票抬头");
        mRightLayout.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.VISIBLE);
        mRightImg.setImageDrawable(getMyDrawable(R.drawable.dd_icon_right_arrow));

        mEtInvoice = (EditText) findViewById(R.id.dd_et_context);
        mTvTextSize = (TextView) findViewById(R.id.dd_tv_size);
        mEtInvoice.addTextChangedListener(watcher);
        int maxLength = 25;
        // A LengthFilter caps what can be entered at 25 characters, the same limit the counter
        // shows.
        mEtInvoice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The top-right layout and the search image share the same check; an empty title keeps
            // the screen open with a toast.
            case R.id.top_right_layout:
            case R.id.search_imageView:
                String invoice = mEtInvoice.getText().toString();
                if (TextUtils.isEmpty(invoice)) {
                    DDUtils.showToast("请输入发票抬头");
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * onTextChanged keeps the latest text, and afterTextChanged formats its length against the
     * limit; for example, 7 characters show "7/25".
     */
    private TextWatcher watcher = new TextWatcher() {
        private CharSequence temp;

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        public void afterTextChanged(Editable s) {
            mTvTextSize.setText(temp.length() + "/25");
            if (temp.length() > 25) {
                DDUtils.showToast("您输入的字数已经超过限制");
            }
        }
    };
}
