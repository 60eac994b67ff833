/*
 * Single-field editor for profile, company, job and résumé fields. The integer extra "tag" picks
 * the field, and that choice sets the title, hint, character limit and visible height; the field
 * is prefilled from the "content" extra. On submit, onClick validates the trimmed text for that
 * tag. It then either posts the text to a server endpoint, whose reply arrives in callback, or
 * hands it straight back to the caller as a RESULT_OK intent with a "content" extra; both routes
 * end in finish(). mTag and maxLength are set once in initView and are read later by the length
 * counter, onClick and callback.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.netcatch.CatchUtils;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

public class DDUpdateInfoActivity extends BaseActivity {
    private EditText mEtContext;
    private TextView mTextLength = null;
    /**
     * Field selector read from the "tag" extra. It stays 0 when there is no intent, and 0 falls to
     * the default branches: no length limit, and the text goes back to the caller unvalidated.
     */
    private int mTag = 0;
    /**
     * Character limit for the current tag. It is 0 when the tag has no case in initView; 0
     * installs no InputFilter, but the counter still shows "n/0".
     */
    int maxLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_updateinfo);
        initView();
    }

    public void initView() {
        getTopView();
        Intent it = getIntent();
        if (it != null) {
            // A missing "tag" extra yields 0, the same as having no intent.
            mTag = it.getIntExtra("tag", 0);
        }
        // The top-right commit button is the submit control; its clicks reach onClick under
        // top_right_layout.
        mRightLayout.setVisibility(View.VISIBLE);
        mRightLayout.setOnClickListener(this);
        mRightImg.setImageResource(R.drawable.commit);
        mRightImg.setVisibility(View.VISIBLE);
        mTextLength = (TextView) findViewById(R.id.tv_name_hint);
        mEtContext = (EditText) findViewById(R.id.dd_et_content);
        // Each case sets the limit, title and hint together. Tag 12 has no case here, so it keeps
        // maxLength 0 and the title set up by getTopView.
        switch (mTag) {
            case 1:
                maxLength = 8;
                mCenter.setText("修改姓名");
                mEtContext.setHint("请输入姓名");
                break;
            case 2:
                maxLength = 20;
                mCenter.setText("修改微信号");
                mEtContext.setHint("请输入微信号");
                break;
            case 3:
                maxLength = 20;
                mCenter.setText("修改接收简历邮箱");
                mEtContext.setHint("请输入接收简历邮箱");
                break;
            case 4:
                maxLength = 20;
                mCenter.setText("修改我的职位");
                mEtContext.setHint("请输入我的职位");
                break;
            case 5:
                maxLength = 50;
                mCenter.setText("修改团队介绍");
                mEtContext.setHint("请输入团队介绍");
                break;
            case 6:
                maxLength = 15;
                mCenter.setText("修改公司简称");
                mEtContext.setHint("请输入公司简称");
                break;
            case 7:
                maxLength = 500;
                mCenter.setText("职位描述");
                mEtContext.setHint("请输入职位描述");
                break;
            case 8:
                maxLength = 50;
                mCenter.setText("修改公司全称");
                mEtContext.setHint("请输入公司全称");
                break;
            case 9:
                maxLength = 50;
                mCenter.setText("修改公司网站");
                mEtContext.setHint("请输入公司网站");
                break;
            case 10:
                maxLength = 50;
                mCenter.setText("修改公司地址");
                mEtContext.setHint("请输入公司地址");
                break;
            case 11:
                maxLength = 20;
                mCenter.setText("职位名称");
                mEtContext.setHint("请输入职位名称");
                break;

            case 13:
                maxLength = 140;
                mCenter.setText("我的优势");
                mEtContext.setHint("请输入我的优势");
                break;
            case 14:
                maxLength = 25;
                mCenter.setText("学校名称");
                mEtContext.setHint("请输入学校名称");
                break;
            case 15:
                maxLength = 25;
                mCenter.setText("专业名称");
                mEtContext.setHint("请输入专业名称");
                break;
            case 16:
                maxLength = 25;
                mCenter.setText("所属部门");
                mEtContext.setHint("请输入所属部门");
                break;
            case 17:
                maxLength = 500;
                mCenter.setText("工作内容");
                mEtContext.setHint("请输入工作内容");
                break;
            case 18:
                maxLength = 140;
                mCenter.setText("工作业绩");
                mEtContext.setHint("请输入工作业绩");
                break;
            case 19:
                maxLength = 50;
                mCenter.setText("公司名称");
                mEtContext.setHint("请输入公司名称");
                break;
            case 20:
                maxLength = 140;
                mCenter.setText("职位诱惑");
                mEtContext.setHint("请输入职位诱惑");
                break;
            case 21:
                maxLength = 8;
                mCenter.setText("修改高管姓名");
                mEtContext.setHint("请输入高管姓名");
                break;
            case 22:
                maxLength = 140;
                mCenter.setText("修改高管介绍");
                mEtContext.setHint("请输入高管介绍");
                break;
            case 23:
                maxLength = 20;
                mCenter.setText("修改产品名称");
                mEtContext.setHint("请输入产品名称");
                break;
            case 24:
                maxLength = 30;
                mCenter.setText("修改产品优势");
                mEtContext.setHint("请输入产品优势");
                break;
            case 25:
                maxLength = 140;
                mCenter.setText("修改产品亮点");
                mEtContext.setHint("请输入产品亮点");
                break;
            default:
                break;
        }
        // A non-empty "title" extra overrides the title chosen by the switch, so a caller can
        // relabel a field while keeping that tag's limit and submit behaviour.
        if (!TextUtils.isEmpty(it.getStringExtra("title"))) {
            mCenter.setText(it.getStringExtra("title"));
        }
        // Only a positive limit installs a LengthFilter, which caps typed and pasted text at
        // maxLength characters.
        if (maxLength > 0) {
            mEtContext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        String content = getIntent().getExtras().getString("content", "");
        // Placeholder labels for empty fields ("not filled", "required") and values
        // DDStringUtils.isNull reports are cleared, so the editor opens blank instead of holding
        // the label as editable text.
        if ("未填写".equals(content) || DDStringUtils.isNull(content)||"必填".equals(content)) {
            content = "";
        }
        // Keeps the prefilled text and the counter within the limit. Example: tag 1 (limit 8) with
        // a 10-character prefill keeps the first 8 characters and starts at "8/8".
        if (maxLength > 0 && content.length() > maxLength) {
            content = content.substring(0, maxLength);

        }
        // Visible height grows by one line per 15 allowed characters, clamped to 1..5. A limit of
        // 8 gives 0, raised to 1; 30 gives 2; 50 gives 3; 140 gives 9 and 500 gives 33, both
        // lowered to 5.
        int lines = maxLength/15;
        if(lines==0){
            lines=1;
        }else if(lines>5){
            lines=5;
        }
        mEtContext.setLines(lines);
        mEtContext.setText(content);
        // Puts the caret after the prefilled text, so typing appends to it.
        mEtContext.setSelection(content.length());
        mTextLength.setText(content.length() + "/" + maxLength);
        mEtContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the counter on every edit. The length counts the untrimmed text, while
                // onClick trims before validating, so trailing spaces show in the count but are
                // not sent.
                mTextLength.setText(s.length() + "/" + maxLength);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Opens the keyboard straight away, since the screen exists only to edit this one field.
        DDUtils.openKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The search image and the top-right layout both submit the field.
            case R.id.search_imageView:
            case R.id.top_right_layout:
                // Trimming makes whitespace-only input count as empty, which is rejected with a
                // toast.
                String content = mEtContext.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    DDUtils.showToast("请输入要编辑的内容");
                } else {
                    // Hides the keyboard before any outcome, including a failed validation, where
                    // the screen stays open.
                    DDUtils.hideKeyBoard(this);
                    RequestParams params = new RequestParams();
                    // Each tag has up to three outcomes. Invalid input shows a toast and keeps the
                    // screen. A server field starts the progress dialog and posts with request tag
                    // 0, finishing later in callback. A local field returns the text at once
                    // through returnReleaseJob or an inline equivalent.
                    switch (mTag){
                        case 1:
                            if (DDStringUtils.isCommonString(content)) {
                                startProgressDialog();
                                params.put("name", content);
                                // A client version of 1 selects the employer endpoint and any
                                // other value selects the job-finder one; tag 2 makes the same
                                // split.
                                if (DDUtils.getVersionForClient()==1) {
                                    DDHttpUtils.postHttp("employer_set_name.php", params, 0, this);
                                } else {
                                    DDHttpUtils.postHttp("jobfinder_set_name.php", params, 0, this);
                                }
                            } else {
                                DDUtils.showToast("请输入正确的用户名");
                            }
                            break;
                        case 2:
                            if (DDStringUtils.isWeixin(content)) {
                                startProgressDialog();
                                params.put("weixin", content);
                                if (DDUtils.getVersionForClient()==1) {
                                    DDHttpUtils.postHttp("employer_set_weixin.php", params, 0, this);
                                } else {
                                    DDHttpUtils.postHttp("jobfinder_set_weixin.php", params, 0, this);
                                }
                            } else {
                                DDUtils.showToast("请输入正确的微信号");
                            }
                            break;
                        case 3:
                            if (DDStringUtils.isEmailNum(content)) {
                                startProgressDialog();
                                params.put("email", content);
                                DDHttpUtils.postHttp("employer_set_email.php", params, 0, this);
                            } else {
                                DDUtils.showToast("请输入正确的邮箱地址");
                            }
                            break;
                        case 4:
                            if (DDStringUtils.isCommonString(content)) {
                                startProgressDialog();
                                params.put("position_customized", content);
                                DDHttpUtils.postHttp("employer_set_position_customized.php", params, 0, this);
                            } else {
                                DDUtils.showToast("请输入正确的职位");
                            }
                            break;
                        case 5:
                            startProgressDialog();
                            params.put("team_intro", content);
                            DDHttpUtils.postHttp("employer_set_team_intro.php", params, 0, this);
                            break;
                        case 6:
                            if (DDStringUtils.isCompanyName(content)) {
                                startProgressDialog();
                                params.put("company_shortname", content);
                                DDHttpUtils.postHttp("employer_set_company_shortname.php", params, 0, this);
                            } else {
                                DDUtils.showToast("请输入正确的公司简称");
                            }
                            break;
                        case 7:
                            // Tag 7 returns with no network call and no trimming, so spaces the
                            // user typed at either end stay in the result.
                            Intent intent = new Intent(this, DDBPersonInfoActivity.class);
                            intent.putExtra("content", mEtContext.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case 8:
                            if (DDStringUtils.isCompanyName(content)) {
                                // Tag 8 is saved on the server only for client version 1; for any
                                // other version the validated name goes back to the caller.
                                if (DDUtils.getVersionForClient()==1) {
                                    startProgressDialog();
                                    params.put("company_fullname", content);
                                    DDHttpUtils.postHttp("employer_set_company_fullname.php", params, 0, this);
                                }else{
                                    returnReleaseJob(content);
                                }
                            } else {
                                DDUtils.showToast("请输入正确的公司全称");
                            }
                            break;
                        case 9:
                            if (DDStringUtils.isWebSite(content)) {
                                startProgressDialog();
                                params.put("company_website", content);
                                DDHttpUtils.postHttp("employer_set_company_website.php", params, 0, this);
                            } else {
                                DDUtils.showToast("请输入正确的网址");
                            }
                            break;
                        case 10:
                            startProgressDialog();
                            params.put("company_address", content);
                            DDHttpUtils.postHttp("employer_set_company_address.php", params, 0, this);
                            break;
                        case 11:
                            // Tags 11, 17, 18 and 20 return the text without validation; tags 14
                            // to 16 and 19 validate it first.
                            returnReleaseJob(content);
                            break;
                        // Tag 12 does nothing, so the screen stays open with the keyboard hidden.
                        case 12:
                            break;
                        case 13:
                            startProgressDialog();
                            params.put("mystrengths_text", content);
                            DDHttpUtils.postHttp("jobfinder_set_mystrengths_text.php", params, 0, this);
                            break;
                        case 14:
                            if (DDStringUtils.isCommonString(content)){
                                returnReleaseJob(content);
                            }else{
                                DDUtils.showToast("请输入正确的学校名称");
                            }
                            break;
                        case 15:
                            if (DDStringUtils.isCommonString(content)){
                                returnReleaseJob(content);
                            }else{
                                DDUtils.showToast("请输入正确的专业名称");
                            }
                            break;
                        case 16:
                            if (DDStringUtils.isCommonString(content)){
                                returnReleaseJob(content);
                            }else{
                                DDUtils.showToast("请输入正确的所属部门");
                            }
                            break;
                        case 17:
                            returnReleaseJob(content);
                            break;
                        case 18:
                            returnReleaseJob(content);
                            break;
                        case 19:
                            if (DDStringUtils.isCompanyName(content)){
                                returnReleaseJob(content);
                            }else{
                                DDUtils.showToast("请输入正确的公司名称");
                            }
                            break;
                        case 20:
                            returnReleaseJob(content);
                            break;
                        case 21:
                            if (DDStringUtils.isCommonString(content)) {
                                startProgressDialog();
                                // Tags 21 and 22 post to the same endpoint, each sending only its
                                // own parameter; tags 23 to 25 do the same for product info.
                                params.put("ceo_name", content);
                                DDHttpUtils.postHttp("employer_set_ceo_info.php", params, 0, this);
                            } else {
                                DDUtils.showToast("请输入正确的姓名");
                            }
                            break;
                        case 22:
                            startProgressDialog();
                            params.put("ceo_intro", content);
                            DDHttpUtils.postHttp("employer_set_ceo_info.php", params, 0, this);
                            break;
                        case 23:
                            startProgressDialog();
                            params.put("product_name", content);
                            DDHttpUtils.postHttp("employer_set_product_info.php", params, 0, this);
                            break;
                        case 24:
                            startProgressDialog();
                            params.put("product_strengths", content);
                            DDHttpUtils.postHttp("employer_set_product_info.php", params, 0, this);

                            break;
                        case 25:
                            startProgressDialog();
                            params.put("product_highlights", content);
                            DDHttpUtils.postHttp("employer_set_product_info.php", params, 0, this);
                            break;
                        // Tag 0 and any tag without a case return the trimmed text to the caller
                        // unvalidated.
                        case 0:
                        default:
                            Intent intent1 = new Intent(this, DDReleaseJobActivity.class);
                            intent1.putExtra("content", content);
                            setResult(RESULT_OK, intent1);
                            finish();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Sends content back as the "content" extra with RESULT_OK and closes. setResult delivers to
     * whichever activity started this one for a result, so the class named in the intent does not
     * decide where the result goes.
     */
    public void returnReleaseJob(String content){
        Intent intent1 = new Intent(this, DDReleaseJobActivity.class);
        intent1.putExtra("content", content);
        setResult(RESULT_OK, intent1);
        finish();
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
        } else {
            // Deletes the cached entries keyed by the profile and company-info query endpoints, so
            // later reads of those queries do not return the value from before this save.
            CatchUtils.deleteCatch("employer_query_profile.php");
            CatchUtils.deleteCatch("employer_query_companyinfo.php");
            Intent intent = new Intent(this, DDBPersonInfoActivity.class);
            // The result carries the editor's untrimmed text, not the trimmed value that was sent
            // to the server.
            intent.putExtra("content", mEtContext.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
