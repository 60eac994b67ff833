/*
 * Shows and edits the employer's personal and company profile. initView wires every row to this
 * activity and starts the profile query; callback then fills the views from the server result,
 * dispatching on the request tag: 3 for the profile, 2 for company size, 4 for financing and 1 for
 * the logo upload. Text fields are edited in DDUpdateInfoActivity and other pickers through
 * startActivityForResult, and onActivityResult copies the result back into the matching view.
 * Company size and financing use an ActionSheetDialog whose selection is posted at once. The
 * avatar goes through a choose, crop, upload chain before the head image is swapped.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.application.DDApplication;
import com.app.dingdong.client.bean.DDPersonInfo;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.dialog.ActionSheetDialog;
import com.app.dingdong.client.dialog.ChoosePhotoPop;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.screenshot.ClipImageActivity;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDImageUtils;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.RoundImageView;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DDBPersonInfoActivity extends BaseActivity implements ActionSheetDialog.OnSheetItemClickListener {

    /**
     * Display views for each profile row; callback tag 3 fills them, and onActivityResult
     * overwrites them after edits.
     */
    private TextView mTvName, mTvWeChat, mTvEmail, mTvMyJob, mTvTeam, mTvOrgBrief, mTvOrgScale, mTvTeamInfo,
            mTvOrgName, mTvWap, mTvAddress, mTvOrgIndustry, mTvFinancing;

    private RoundImageView mIvHead;
    private ChoosePhotoPop choosePhotoPop;
    /**
     * The sheet currently shown for size or financing; a new one is built only when this is null
     * or no longer showing.
     */
    ActionSheetDialog dialog;
    protected Uri uri;
    private String imagePath = "";
    /**
     * Profile parsed in callback tag 3; it stays null until that response arrives, so the job and
     * team rows do nothing before then.
     */
    private DDPersonInfo mPersonInfo;
    /**
     * Team highlight tags, replaced from the profile and from the DDBossLiangDianActivity result,
     * and handed to that activity through the transfer cache.
     */
    private List<DDVaule> list = new ArrayList<>();
    /**
     * Bytes of the chosen built-in avatar, kept so that the upload response can decode the same
     * image into mIvHead.
     */
    private byte[] bossOrNiuRenIcon ;
    /**
     * True when the last logo upload used a built-in avatar and false when it used a cropped file;
     * callback tag 1 reads it to pick the image source.
     */
    private boolean isSelectMoren = false;
    private List<DDVaule> guimoList = null;
    /**
     * Which list the open sheet shows (6 for size, 14 for financing), so that onClick(int) knows
     * what the index refers to.
     */
    private int selectIndex = 0;
    /**
     * Label of the chosen size, held until the server confirms it under tag 2.
     */
    private String gongsiguimo = "";
    private List<DDVaule> financingList = null;
    /**
     * Label of the chosen financing stage, held until the server confirms it under tag 4.
     */
    private String financing = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_persioninfo);
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText("个人信息");
        mIvHead = (RoundImageView) findViewById(R.id.dd_user_head);
        mIvHead.setOnClickListener(this);
        mTvName = (TextView) findViewById(R.id.dd_et_name);
        mTvWeChat = (TextView) findViewById(R.id.dd_tv_wechat);
        mTvEmail = (TextView) findViewById(R.id.dd_et_email);
        mTvMyJob = (TextView) findViewById(R.id.dd_tv_myjob);
        mTvTeam = (TextView) findViewById(R.id.dd_tv_team);
        mTvTeamInfo = (TextView) findViewById(R.id.dd_tv_team_info);
        mTvOrgBrief = (TextView) findViewById(R.id.dd_tv_brief);
        mTvOrgIndustry = (TextView) findViewById(R.id.dd_tv_industry);
        mTvOrgScale = (TextView) findViewById(R.id.dd_tv_scale);
        mTvOrgName = (TextView) findViewById(R.id.dd_tv_org_name);
        mTvWap = (TextView) findViewById(R.id.dd_tv_org_wap);
        mTvAddress = (TextView) findViewById(R.id.dd_tv_org_address);
        mTvFinancing = (TextView) findViewById(R.id.dd_tv_financing);

        findViewById(R.id.userimg_layout).setOnClickListener(this);
        findViewById(R.id.dd_person_name).setOnClickListener(this);
        findViewById(R.id.dd_rel_wechat_num).setOnClickListener(this);
        findViewById(R.id.dd_rel_email).setOnClickListener(this);
        findViewById(R.id.dd_rel_my_job).setOnClickListener(this);
        findViewById(R.id.dd_rel_team).setOnClickListener(this);
        findViewById(R.id.dd_rel_team_info).setOnClickListener(this);
        findViewById(R.id.dd_rel_brief).setOnClickListener(this);
        findViewById(R.id.dd_rel_industry).setOnClickListener(this);
        findViewById(R.id.dd_rel_scale).setOnClickListener(this);
        findViewById(R.id.dd_rel_org_name).setOnClickListener(this);
        findViewById(R.id.dd_rel_org_wap).setOnClickListener(this);
        findViewById(R.id.dd_rel_org_address).setOnClickListener(this);
        findViewById(R.id.dd_financing).setOnClickListener(this);
        // The progress dialog started here is closed at once if there is no network; otherwise it
        // stays open while the query runs.
        startProgressDialog();
        netWorkRequests();
    }

    public void netWorkRequests() {
        if (!DDUtils.isNetworkAvailable(true)) {
            stopProgressDialog();
            DDUtils.showToast(R.string.no_available_network);
        } else {
            RequestParams params = new RequestParams();
            // Tag 3 marks this response in callback, where the profile fields are filled.
            DDHttpUtils.postHttp("employer_query_profile.php",params, 3, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, isRequireCheck is only set to true. On later resumes, missing
        // permissions are asked for again.
        if (isRequireCheck) {
            if (mPermissionsChecker.judgePermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS,
                        PERMISSION_REQUEST_CODE);
            }
        } else {
            isRequireCheck = true;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.userimg_layout:
            case R.id.dd_user_head:
                // When isRequireCheck is true the photo chooser opens; when it is false the app
                // settings screen opens so the user can grant permissions.
                if (isRequireCheck) {
                    // Builds the chooser on the first tap only; later taps reuse the same
                    // instance.
                    cameraWindow();
                    choosePhotoPop.showAtLocation(mIvHead, Gravity.BOTTOM, 0, 0, true);
                }else {
                    startAppSettings();
                }
                break;
            case R.id.dd_person_name:
                Intent name = new Intent(this, DDUpdateInfoActivity.class);
                name.putExtra("title", "修改姓名");
                // The tag extra matches the request code, so each returned content lands in the
                // matching case of onActivityResult.
                name.putExtra("tag", 1);
                name.putExtra("content", mTvName.getText().toString().trim());
                startActivityForResult(name, 1);
                break;
            case R.id.dd_rel_wechat_num:
                Intent wechart = new Intent(this, DDUpdateInfoActivity.class);
                wechart.putExtra("title", "修改微信号");
                wechart.putExtra("tag", 2);
                wechart.putExtra("content", mTvWeChat.getText().toString().trim());
                startActivityForResult(wechart, 2);
                break;
            case R.id.dd_rel_email:
                Intent email = new Intent(this, DDUpdateInfoActivity.class);
                email.putExtra("title", "修改接收简历邮箱");
                email.putExtra("tag", 3);
                email.putExtra("content", mTvEmail.getText().toString().trim());
                startActivityForResult(email, 3);

                break;
            case R.id.dd_rel_my_job:
                if (mPersonInfo != null) {
                    Intent job = new Intent(this, DDSelectAdministorsActivity.class);
                    job.putExtra("positionName",mPersonInfo.getPositionname());
                    job.putExtra("positionCustomized", mPersonInfo.getPositioncustomized());
                    startActivityForResult(job, 4);
                }
                break;
            case R.id.dd_rel_team:
                if (mPersonInfo != null) {
                    Intent expect = new Intent(this, DDBossLiangDianActivity.class);
                    // The current tag list goes through the transfer cache rather than the Intent;
                    // request 12 reads it back under the same key.
                    DDUtils.saveTransferCache("intent_ddexpectindustry_info", list);
                    startActivityForResult(expect, 12);
                }
                break;
            case R.id.dd_rel_team_info:
                Intent team = new Intent(this, DDUpdateInfoActivity.class);
                team.putExtra("title", "团队介绍");
                team.putExtra("tag", 5);
                team.putExtra("content", mTvTeamInfo.getText().toString().trim());
                startActivityForResult(team, 5);
                break;
            case R.id.dd_rel_brief:
                Intent content = new Intent(this, DDUpdateInfoActivity.class);
                content.putExtra("title", "修改公司简称");
                content.putExtra("tag", 6);
                content.putExtra("content", mTvOrgBrief.getText().toString().trim());
                startActivityForResult(content, 6);
                break;
            case R.id.dd_rel_industry:
                Intent dd_rel_industry = new Intent(this, DDIndustryActivity.class);
                startActivityForResult(dd_rel_industry, 7);
                break;
            case R.id.dd_rel_scale:
                // The numbers 6 and 14 match the cases in getDDValueList and onClick(int) that
                // build and handle the size and financing sheets.
                getSelectData(6);
                break;
            case R.id.dd_financing:
                getSelectData(14);
                break;
            case R.id.dd_rel_org_name:
                Intent org_name = new Intent(this, DDUpdateInfoActivity.class);
                org_name.putExtra("title", "修改公司全称");
                org_name.putExtra("tag", 8);
                org_name.putExtra("content", mTvOrgName.getText().toString().trim());
                startActivityForResult(org_name, 8);
                break;
            case R.id.dd_rel_org_wap:
                Intent org_wap = new Intent(this, DDUpdateInfoActivity.class);
                org_wap.putExtra("title", "修改公司网站");
                org_wap.putExtra("tag", 9);
                org_wap.putExtra("content", mTvWap.getText().toString().trim());
                startActivityForResult(org_wap, 9);
                break;
            case R.id.dd_rel_org_address:
                Intent org_address = new Intent(this, DDUpdateInfoActivity.class);
                org_address.putExtra("title", "修改公司地址");
                org_address.putExtra("tag", 10);
                org_address.putExtra("content", mTvAddress.getText().toString().trim());
                startActivityForResult(org_address, 10);
                break;
        }
    }

    @Override
    public void getDDValueList(int tag, List<DDVaule> list) {
        super.getDDValueList(tag, list);
        String title = "";
        // Saves which list is shown so the item click can look up the right list; both lists are
        // kept in their own fields for that lookup.
        selectIndex = tag;
        switch (tag) {
            case 6:
                title = getString(R.string.select_gsgm);
                guimoList = list;
                break;
            case 14:
                title = "请选择公司融资情况";
                financingList = list;
                break;
        }
        // Skips building a second sheet while one is already on screen; the list is still stored
        // above.
        if (dialog == null || !dialog.isShow()) {
            dialog = new ActionSheetDialog(this).builder()
                    .setTitle(title)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem(list, this);
            dialog.show();
        }
    }

    @Override
    public void onClick(int which) {
        switch (selectIndex) {
            case 6:
                // The sheet index is treated as 1-based: which = 1 picks guimoList.get(0). The
                // label is stored now and only shown once tag 2 succeeds.
                DDVaule ddVaule = guimoList.get(which - 1);
                gongsiguimo = ddVaule.getValue();
                RequestParams params = new RequestParams();
                params.put("size_id", ddVaule.getId());
                DDHttpUtils.postHttp("employer_set_company_size.php",params, 2, this);
                break;
            case 14:
                // Same 1-based lookup as above; the financing label is shown under tag 4.
                DDVaule dddVaule = financingList.get(which - 1);
                financing = dddVaule.getValue();
                RequestParams par = new RequestParams();
                par.put("financing_id", dddVaule.getId());
                DDHttpUtils.postHttp("employer_set_company_financing.php",par, 4, this);
                break;
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // When the request fails, only a toast is shown, and no view or field changes for that
        // tag.
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
        } else {
            switch (tag){
                case 1:
                    if (isSelectMoren){
                        // A built-in avatar is decoded from the stored bytes; a cropped image is
                        // decoded from imagePath. In both cases it is the image just uploaded.
                        mIvHead.setImageBitmap(BitmapFactory.decodeByteArray(bossOrNiuRenIcon, 0, bossOrNiuRenIcon.length));
                    }else {
                        mIvHead.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    }
                    break;
                case 2:
                    mTvOrgScale.setText(gongsiguimo);
                    break;
                case 3:
                    BaseJSONObject baseJSONObject = data.getJsonResult().optBaseJSONObject("data");
                    mPersonInfo = new DDPersonInfo(baseJSONObject);
                        String logo = mPersonInfo.getLogo();
                    if(!DDStringUtils.isNull(logo)){
                        // The logo path has its "logo/" segment removed before the logo base URL
                        // is put in front, so "logo/a.png" loads as the base URL plus "a.png". An
                        // empty logo skips the replace and is still appended.
                        logo = logo.replace("logo/","");
                    }
                    ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl()+logo,mIvHead,R.drawable.img_account);
                    ViewUtils.setText(mTvName, mPersonInfo.getName(), "必填");
                    ViewUtils.setText(mTvWeChat, mPersonInfo.getWeixin(), "必填");
                    ViewUtils.setText(mTvEmail, mPersonInfo.getEmail(), "必填");

                    // A custom position name takes precedence; the standard position name is shown
                    // only when the custom one is empty.
                    if(!DDStringUtils.isNull(mPersonInfo.getPositioncustomized())){
                        ViewUtils.setText(mTvMyJob, mPersonInfo.getPositioncustomized(), "必填");
                    }else{
                        ViewUtils.setText(mTvMyJob, mPersonInfo.getPositionname(), "必填");
                    }
                    ViewUtils.setText(mTvTeam, mPersonInfo.getTeamhighlightscount() + "个标签");

                    ViewUtils.setText(mTvOrgBrief, mPersonInfo.getCompanyshortname(), "未填写");
                    ViewUtils.setText(mTvOrgIndustry, mPersonInfo.getIndustry(), "必填");
                    ViewUtils.setText(mTvOrgScale, mPersonInfo.getCompanysize(), "必填");
                    ViewUtils.setText(mTvOrgName, mPersonInfo.getCompanyfullname(), "必填");
                    ViewUtils.setText(mTvWap, mPersonInfo.getCompanywebsite(), "必填");
                    ViewUtils.setText(mTvAddress, mPersonInfo.getCompanyaddress(), "必填");

                    ViewUtils.setText(mTvTeamInfo, mPersonInfo.getTeamintro(), "必填");
                    ViewUtils.setText(mTvTeamInfo, mPersonInfo.getTeamintro(), "必填");
                    ViewUtils.setText(mTvFinancing, mPersonInfo.getCompanyfinancing(), "必填");

                    list = mPersonInfo.getTeamhighlights();
                    break;
                case 4:
                    mTvFinancing.setText(financing);
                    break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. When no "content" extra comes back, contents
        // stays "" and the text cases set an empty string.
        if (resultCode == RESULT_OK) {
            String contents = "";
            if (data != null && data.hasExtra("content")) {
                Bundle bundle = data.getExtras();
                contents = bundle.getString("content");
            }
            switch (requestCode) {
                case 1://姓名
                    mTvName.setText(contents);
                    break;
                case 2://微信号
                    PreferencesUtils.saveWeChar(contents);
                    mTvWeChat.setText(contents);
                    break;
                case 3://邮箱
                    mTvEmail.setText(contents);
                    break;
                case 4://我的入认职位
                    // The position result comes as two extras instead of "content". Both are
                    // stored on mPersonInfo so that the next picker launch gets them again.
                    String positionName = data.getStringExtra("positionName");
                    String positionCustomized = data.getStringExtra("positionCustomized");
                    mPersonInfo.setPositionname(positionName);
                    mPersonInfo.setPositioncustomized(positionCustomized);
                    if (DDStringUtils.isNull(positionCustomized)) {
                        mTvMyJob.setText(positionName);
                    } else {
                        mTvMyJob.setText(positionCustomized);
                    }
                    break;
                case 5://团队介绍
                    mTvTeamInfo.setText(contents);
                    break;
                case 6://公司简称
                    mTvOrgBrief.setText(contents);
                    break;
                case 7://公司行业
                    // The industry picker returns its choice through the transfer cache under
                    // "ddindustry", which is cleared right after it is read.
                    DDVaule ddvaule = (DDVaule) DDUtils.getTransferCache("ddindustry");
                    mTvOrgIndustry.setText(ddvaule.getValue());
                    DDUtils.removeTransferCache("ddindustry");
                    break;
                case 8://修改公司全称
                    mTvOrgName.setText(contents);
                    break;
                case 9://修改公司网站
                    mTvWap.setText(contents);
                    break;
                case 10://修改公司地址
                    mTvAddress.setText(contents);
                    break;
                case 12:
                    list = (List<DDVaule>) DDUtils.getTransferCache("intent_ddexpectindustry_info");
                    // When no list is cached, an empty list is used and the row shows "0个标签".
                    if (list != null) {
                        mTvTeam.setText(list.size() + "个标签");
                        DDUtils.removeTransferCache("intent_ddexpectindustry_info");
                    } else {
                        list = new ArrayList<>();
                        mTvTeam.setText(list.size() + "个标签");
                    }
                    break;
                case 50://单独裁剪头像
                    // Request 50 reuses the Uri that choosePhotoPop holds, since no Intent data is
                    // read here. Request 100 takes the Uri from the returned Intent. Both go to
                    // cropping and come back under 150.
                    ClipImageActivity.startActivity(this, choosePhotoPop.getUri(), 150);
                    break;
                case 100://单独裁剪头像
                    if (data != null) {
                        Uri mImageCaptureUri = data.getData();
                        ClipImageActivity.startActivity(this, mImageCaptureUri,150);
                    }
                    break;
                case 150://上传裁剪后的头像
                    if (data != null) {
                        imagePath = data.getStringExtra("image");
                        try {
                            // Cleared so that the upload response shows the file at imagePath
                            // rather than the built-in icon bytes.
                            isSelectMoren = false;
                            RequestParams params1 = new RequestParams();
                            // The uploaded file gets a name from the current date-time plus
                            // ".png". If the file cannot be opened, the error is only printed and
                            // nothing is sent.
                            params1.put("file", DDImageUtils.getUploadFile(DDApplication.getInstance(), imagePath, DDDateUtils.getDateTime() + ".png"));
                            DDHttpUtils.postHttp("employer_upload_logo.php",params1, 1, this);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Creates the chooser once, passing defaultIconItemListener for picking a built-in avatar; the
     * instance is kept for later taps and for the Uri read on request 50.
     */
    public void cameraWindow() {
        if (choosePhotoPop == null) {
            choosePhotoPop = new ChoosePhotoPop(this, DDUtils.getVersionForClient(), defaultIconItemListener);
        }
    }

    // 默认头像
    private AdapterView.OnItemClickListener defaultIconItemListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // When isRequireCheck is false, the settings screen opens instead of uploading.
            if (isRequireCheck) {
                choosePhotoPop.getDefaultIconPop().dismiss();
                try {
                    isSelectMoren = true;
                    // The clicked position selects which built-in icon's bytes are returned. They
                    // are stored so that callback tag 1 can show the same image.
                    bossOrNiuRenIcon =DDUtils.isBossOrNiuRenIcon(true, position);
                    startProgressDialog();
                    RequestParams params1 = new RequestParams();
                    // The bytes are sent as a stream under a fixed file name, with the same tag 1
                    // as a cropped upload.
                    params1.put("file", new ByteArrayInputStream(bossOrNiuRenIcon), "user_icon.png");
                    DDHttpUtils.postHttp("employer_upload_logo.php",params1, 1, DDBPersonInfoActivity.this);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    DDUtils.showToast("获取图片失败");
                    // Each failure branch closes the progress dialog opened above, because no
                    // response will arrive to end it.
                    stopProgressDialog();
                } catch (IOException e) {
                    stopProgressDialog();
                    DDUtils.showToast("获取图片失败");
                    e.printStackTrace();
                }
            } else {
                startAppSettings();
            }
        }
    };
}
