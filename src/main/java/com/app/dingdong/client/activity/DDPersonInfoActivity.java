/*
 * Shows and edits a job seeker's profile: name, sex, work experience, WeChat id and avatar. On
 * creation it posts a profile query, and the reply reaches callback with tag 2, which fills the
 * text views and the avatar. Name and WeChat edits open DDUpdateInfoActivity and return through
 * onActivityResult. Sex and experience are picked from an ActionSheetDialog and posted at once.
 * The avatar either comes from camera or gallery, is cropped by ClipImageActivity and uploaded as
 * a file, or is a built-in default icon uploaded as bytes; both uploads answer with tag 1, and
 * isSelectMoren tells callback which local image to show.
 */
package com.app.dingdong.client.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.application.DDApplication;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfile;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileData;
import com.app.dingdong.client.dialog.ActionSheetDialog;
import com.app.dingdong.client.dialog.ChoosePhotoPop;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.screenshot.ClipImageActivity;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDImageUtils;
import com.app.dingdong.client.util.DDLog;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.RoundImageView;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.IRequestCallback;
import com.base.app.http.util.ResponseData;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息
 */
public class DDPersonInfoActivity extends BaseActivity {
    private static final String TAG = "DDPersonInfoActivity";
    private RelativeLayout mRelName, mRelSex, mRelAge, mRelWeChat, mRelJL;
    private TextView mTvName, mTvSex, mTvAge, mTvWeChat, mTvJL;
    private RoundImageView mIvHead;
    /**
     * Set to 2 (sex) or 3 (experience) in onClick right before it is passed to the sheet as its
     * tag.
     */
    private int selectIndex = 0;
    ActionSheetDialog sheetDialog;
    /**
     * Shared by the name and WeChat cases of onClick; each case builds a new Intent before using
     * it.
     */
    Intent intent;
    /**
     * Ids of the last entries picked in the sheet; they are what CommitSep and CommitSex send.
     */
    private String experience_id = "";
    private String sex_id = "";
    /**
     * Set from the crop result and decoded again in callback tag 1 once the upload succeeds.
     */
    private String imagePath = "";                  //上传图片的路径
    /**
     * Read by callback tag 1: true shows bossOrNiuRenIcon, false shows the file at imagePath. Each
     * upload path sets it before posting.
     */
    private boolean isSelectMoren = false;          //是否选择了默认头像
    private byte[] bossOrNiuRenIcon;                //默认头像

    private ChoosePhotoPop choosePhotoPop;          //选择照片弹窗

    private List<DDVaule> sexList;                  //性别数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personinfo);
        initView();
        // The progress dialog opened here covers the profile query started on the next line.
        startProgressDialog();
        getinfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check is skipped once, on the first resume after it was cleared, and re-armed for
        // the next resume.
        if (isRequireCheck) {
            // Requests the inherited PERMISSIONS list with PERMISSION_REQUEST_CODE when
            // judgePermissions returns true.
            if(mPermissionsChecker.judgePermissions(PERMISSIONS)){  //检查权限
                ActivityCompat.requestPermissions(this,PERMISSIONS,PERMISSION_REQUEST_CODE);
            }
        } else {
            isRequireCheck = true;
        }
    }

    /**
     * 获取个人信息
     */
    public void getinfo() {
        // Index 2 routes the reply to this activity's callback, which hands it to
        // handleJobFinderQueryProfile.
        DDHttpUtils.postHttp("jobfinder_query_profile.php", new RequestParams(), 2, true, this);
    }

    @TargetApi(23)
    private void initView() {
        // Sex choices are fixed here, so the sex sheet opens without a network call. The ids 1 to
        // 3 are what CommitSex sends, and only the third entry is built with true.
        sexList = new ArrayList<>();
        sexList.add(new DDVaule("1", "男", false));
        sexList.add(new DDVaule("2", "女", false));
        sexList.add(new DDVaule("3", "保密", true));
        getTopView();
        mCenter.setText("个人信息");
        mIvHead = (RoundImageView) findViewById(R.id.dd_user_head);
        mRelName = (RelativeLayout) findViewById(R.id.dd_person_name);
        mRelSex = (RelativeLayout) findViewById(R.id.dd_person_sex);
        mRelAge = (RelativeLayout) findViewById(R.id.dd_person_age);
        mRelWeChat = (RelativeLayout) findViewById(R.id.dd_person_wechat);
        mRelJL = (RelativeLayout) findViewById(R.id.dd_person_jianli);
        mTvName = (TextView) findViewById(R.id.dd_et_name);
        mTvSex = (TextView) findViewById(R.id.dd_et_sex);
        mTvAge = (TextView) findViewById(R.id.dd_et_age);
        mTvWeChat = (TextView) findViewById(R.id.dd_wechat_num);
        mTvJL = (TextView) findViewById(R.id.dd_tv_jianli);
        // The avatar area and the rows share this activity as click listener; onClick dispatches
        // on the view id.
        findViewById(R.id.userimg_layout).setOnClickListener(this);
        mRelName.setOnClickListener(this);
        mRelSex.setOnClickListener(this);
        mRelAge.setOnClickListener(this);
        mRelWeChat.setOnClickListener(this);
        mRelJL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.userimg_layout:
                // With isRequireCheck set, the photo popup is created on first use and shown at
                // the bottom of the window, anchored to mIvHead. Otherwise the app settings screen
                // opens instead.
                if (isRequireCheck) {
                    cameraWindow();
                    choosePhotoPop.showAtLocation(mIvHead, Gravity.BOTTOM, 0, 0, true);
                } else {
                    startAppSettings();
                }
                break;
            case R.id.dd_person_name:
                intent = new Intent(this, DDUpdateInfoActivity.class);
                intent.putExtra("title", "修改姓名");
                intent.putExtra("tag", 1);
                intent.putExtra("content", mTvName.getText().toString().trim());
                // Request code 1 brings the edited name back to onActivityResult case 1; the
                // current text is passed in as the starting content.
                startActivityForResult(intent, 1);
                break;
            case R.id.dd_person_sex:

                // Uses the local sexList; tag 2 makes the sheet listener update mTvSex and call
                // CommitSex.
                selectIndex = 2;
                showSheetDialog(sexList,"设置性别", selectIndex);
                break;

            case R.id.dd_person_age:
                // Experience options come from the server, and the sheet opens only after they
                // arrive.
                selectIndex = 3;
                requestQueryForFilter("正在获取工作经验···", selectIndex, getString(R.string.select_jingyan), "query_experience_for_edit.php");
                break;
            case R.id.dd_person_wechat:
                intent = new Intent(this, DDUpdateInfoActivity.class);
                intent.putExtra("title", "修改微信");
                intent.putExtra("tag", 2);
                intent.putExtra("content", mTvWeChat.getText().toString().trim());
                // Request code 2 returns the edited WeChat id, which onActivityResult also saves
                // to preferences.
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }

    /**
     * 筛选条件查询
     *
     * @param tag   修改标记
     * @param title 标题
     */
    private void requestQueryForFilter(String msg, final int tag, final String title, String url) {
        startProgressDialog(msg);
        // This request has its own callback, so index 0 never passes through the activity's
        // callback switch. The progress dialog is closed on both error and success.
        DDHttpUtils.postHttp(url, new RequestParams(), 0, new IRequestCallback() {
            @Override
            public void callback(ResponseData data, int index) {
                stopProgressDialog();
                if (data.isErrorCaught()) {
                    showToast(data.getErrorMessage());
                } else {
                    // 缓存查询的数据
                    PreferencesUtils.saveApiData(data.getmApi(), data.getResult(),
                            data.getmRequestParams().toString());
                    BaseJSONArray jsonArray = data.getJsonResult().optBaseJSONArray("data");
                    List<DDVaule> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element of the "data" array becomes one DDVaule carrying the tag,
                        // in array order.
                        list.add(new DDVaule(tag, jsonArray.getJSONObject(i)));
                    }
                    showSheetDialog(list, title, tag);
                }
            }
        });
    }

    /**
     * @param list 需要提供展示选择的数据
     * @param title 标题
     */
    public void showSheetDialog(final List<DDVaule> list, String title, final int tag) {
        // A new sheet is built only when none exists or the previous one is no longer showing, so
        // a second request while a sheet is open is dropped.
        if (sheetDialog == null || !sheetDialog.isShow()) {
            sheetDialog = new ActionSheetDialog(DDPersonInfoActivity.this).builder()
                    .setTitle(title).setCancelable(false)
                    .setCanceledOnTouchOutside(false);
            sheetDialog.addSheetItem(list, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    switch (tag) {
                        case 2:
                            // The label changes before the server answers. On failure, callback
                            // only shows a toast and does not restore the old text.
                            mTvSex.setText(list.get(which - 1).getValue());
                            sex_id = list.get(which - 1).getId();
                            CommitSex(sex_id);
                            break;
                        case 3:
                            mTvAge.setText(list.get(which - 1).getValue());
                            experience_id = list.get(which - 1).getId();
                            CommitSep(experience_id);
                            break;

                        default:
                            break;
                    }

                }
            });
            sheetDialog.show();

        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        // Errors for every tag, including 3 and 4 from CommitSex and CommitSep, end in a toast. A
        // successful 3 or 4 needs no more work because the label was already set.
        super.callback(data, tag);
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
        } else {
            switch (tag) {
                case 1: // 更换头像
                    // Shows the uploaded image from local data instead of reloading it; the flag
                    // was set by whichever upload path ran last.
                    if (isSelectMoren) {
                        mIvHead.setImageBitmap(BitmapFactory.decodeByteArray(bossOrNiuRenIcon, 0, bossOrNiuRenIcon.length));
                    } else {
                        mIvHead.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    }
                    break;
                case 2:
                    handleJobFinderQueryProfile(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 解析JobFinderQueryProfile对象
     */
    public void handleJobFinderQueryProfile(ResponseData data) {
        String result = data.getResult();
        DDLog.i(TAG, result);
        Gson gson = new Gson();
        // The first parse reads only the status. Code 0 shows the server message, and any other
        // code leads to the second, full parse.
        DDBaseBean baseBean = gson.fromJson(result, DDBaseBean.class);
        if (baseBean.getCode() == 0) {
            DDUtils.showToast(baseBean.getMsg());
        } else {
            DDJobfinderQueryProfile jobfinderQueryProfile = gson.fromJson(result, DDJobfinderQueryProfile.class);
            DDJobfinderQueryProfileData jobfinderQueryProfileData = jobfinderQueryProfile.getData();
            String name = jobfinderQueryProfileData.getName();
            String sex = jobfinderQueryProfileData.getSex();
            String experience = jobfinderQueryProfileData.getExperience();
            String weixin = jobfinderQueryProfileData.getWeixin();
            String logo = jobfinderQueryProfileData.getLogo();
            // Each field is written through ViewUtils.setText with 未填写 as the fallback text.
            ViewUtils.setText(mTvName, name, "未填写");
            ViewUtils.setText(mTvSex, sex, "未填写");
            ViewUtils.setText(mTvAge, experience, "未填写");
            ViewUtils.setText(mTvWeChat, weixin, "未填写");
            String urlIcon = logo;
            // String.replace removes every "logo/" occurrence, so "logo/a.png" becomes "a.png"
            // before it is appended to getLogoImgUrl. img_account is the placeholder image.
            if (!DDStringUtils.isNull(urlIcon)) {
                urlIcon = urlIcon.replace("logo/", "");
            }
            ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl() + urlIcon, mIvHead, R.drawable.img_account);
        }
    }


    /**
     * 处理修改姓名、微信号及拍照、相册、裁剪头像的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. A missing content extra leaves contents as an
        // empty string.
        if (resultCode == Activity.RESULT_OK) {
            String contents = "";
            if (data != null && data.hasExtra("content")) {
                contents = data.getExtras().getString("content");
            }
            switch (requestCode) {
                case 1:
                    // Only the label changes here; this method sends nothing to the server for the
                    // name.
                    mTvName.setText(contents);
                    break;
                case 2:
                    PreferencesUtils.saveWeChar(contents);
                    mTvWeChat.setText(contents);
                    break;
                // Camera result: the photo is read from the Uri held by choosePhotoPop rather than
                // from data, then cropped with request code 150.
                case 50:
                    //开始裁剪
                    ClipImageActivity.startActivity(this, choosePhotoPop.getUri(), 150);
                    break;
                case 100:
                    // Gallery result: the picked image's Uri arrives in data.getData().
                    if (data != null) {
                        //开始裁剪
                        ClipImageActivity.startActivity(this, data.getData(), 150);
                    }
                    break;
                // Crop result for both sources. The cropped file path is in the "image" extra and
                // is uploaded with index 1 under a date-time file name.
                case 150:
                    if (data != null) {
                        imagePath = data.getStringExtra("image");
                        try {
                            // Cleared before the upload so callback tag 1 decodes imagePath rather
                            // than the default icon bytes.
                            isSelectMoren = false;
                            RequestParams params = new RequestParams();
                            params.put("file", DDImageUtils.getUploadFile(DDApplication.getInstance(), imagePath, DDDateUtils.getDateTime() + ".png"));
                            DDHttpUtils.postHttp("jobfinder_upload_logo.php", params, 1, this);
                        } catch (FileNotFoundException e) {
                            DDUtils.showToast("上传图片失败");
                            e.printStackTrace();
                        }
                    } else {     //获取失败报错提示
                        DDUtils.showToast("获取图片失败");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void cameraWindow() {
        // Created once and then reused. The default icon listener passed in is a field initialized
        // with the instance, so it is already set here.
        if (choosePhotoPop == null) {
            choosePhotoPop = new ChoosePhotoPop(this, DDUtils.getVersionForClient(), defaultIconItemListener);
        }
    }

    /**
     * 默认头像选择监听
     */
    private AdapterView.OnItemClickListener defaultIconItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Same isRequireCheck gate as the avatar click in onClick.
            if (isRequireCheck) {
                choosePhotoPop.getDefaultIconPop().dismiss();
                try {
                    // Set before the upload so callback tag 1 shows these bytes once the server
                    // replies.
                    isSelectMoren = true;
                    // false plus the tapped position picks the icon bytes; the same array is both
                    // uploaded and later decoded for display.
                    bossOrNiuRenIcon = DDUtils.isBossOrNiuRenIcon(false, position);
                    startProgressDialog();
                    RequestParams params1 = new RequestParams();
                    params1.put("file", new ByteArrayInputStream(bossOrNiuRenIcon),
                            "user_icon.png");
                    DDHttpUtils.postHttp("jobfinder_upload_logo.php", params1, 1, DDPersonInfoActivity.this);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    DDUtils.showToast("获取图片失败");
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

    /**
     * 选择性别
     */
    public void CommitSex(String sex) {
        RequestParams params1 = new RequestParams();
        // Sends one of the sexList ids, 1 to 3; the reply comes back to callback as tag 3.
        params1.put("sex", sex);
        DDHttpUtils.postHttp("jobfinder_set_sex.php", params1, 3, DDPersonInfoActivity.this);
    }

    /**
     * 选择工作经验
     */
    public void CommitSep(String sep) {
        RequestParams params1 = new RequestParams();
        // Sends the experience id picked from the server list; the reply comes back to callback as
        // tag 4.
        params1.put("exp", sep);
        DDHttpUtils.postHttp("jobfinder_set_exp.php", params1, 4, DDPersonInfoActivity.this);
    }

}
