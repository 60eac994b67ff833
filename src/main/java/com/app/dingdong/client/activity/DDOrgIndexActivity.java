/*
 * Shows and edits an employer's company page: the executive's photo, name, position and
 * introduction, the company logo, and the product picture, name, strengths and highlights. Each
 * resume posts a company-info query with tag 0, and callback fills the views from the parsed reply
 * and caches it in ddcompanymian. Text rows open edit screens through startActivityForResult and
 * show the text they return. Picture rows open a photo chooser; the chosen image is cropped by
 * ClipImageActivity, then uploaded to one of three endpoints picked by selectIndex, and callback
 * shows the local image under the matching tag.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.application.DDApplication;
import com.app.dingdong.client.bean.DDEmployer;
import com.app.dingdong.client.bean.gson.DDBaseBean;
import com.app.dingdong.client.bean.gson.DDEmployerQueryCompanyInfo;
import com.app.dingdong.client.bean.gson.DDEmployerQueryCompanyInfoData;
import com.app.dingdong.client.dialog.ChoosePhotoPop;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.screenshot.ClipImageActivity;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDImageUtils;
import com.app.dingdong.client.util.DDLog;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.RoundImageView;
import com.base.app.http.util.ResponseData;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Every row click and every HTTP reply goes through the onClick and callback overrides, which
 * BaseActivity dispatches to this instance.
 */
public class DDOrgIndexActivity extends BaseActivity {

    private static final String TAG = "DDOrgIndexActivity";
    private ImageView dd_et_org_image;
    private ImageView dd_et_org_log;
    private ImageView dd_et_org_product;
    private DDEmployerQueryCompanyInfoData ddcompanymian;
    private DDEmployer ddVaule;
    /**
     * Bytes of the built-in default head icon, kept after upload so callback tag 1 can decode the
     * same bytes into the head view.
     */
    private byte[] bossOrNiuRenIcon;
    private RoundImageView mIvHead;
    private TextView mTvName, mTvAdmin, mTvAdminInfo, mProductNameTv, mProductTrueTv, mProductLdTv;
    /**
     * Path of the last cropped image; callback tags 1, 3 and 4 decode whatever this holds when the
     * reply arrives, not the path at request time.
     */
    String imagePath = "";
    /**
     * Which picture is being replaced: 0 is the executive head, 1 the company logo, 2 the product
     * picture; read when the crop result comes back to choose the upload endpoint.
     */
    private int selectIndex = 0;
    /**
     * Created lazily by cameraWindow and then reused; onActivityResult code 50 reads its URI, so
     * it must exist before that result arrives.
     */
    private ChoosePhotoPop choosePhotoPop;
    /**
     * True when the head upload used a built-in icon (bytes) rather than a cropped file (path), so
     * callback tag 1 knows which source to decode.
     */
    private boolean isSelectMoren = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_orgindex);
        initView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Binds the views and makes this activity the click listener of every editable row; the data
     * itself arrives later from onResume's query.
     */
    public void initView() {
        getTopView();
        mCenter.setText("公司主页");
        mIvHead = (RoundImageView) findViewById(R.id.dd_iv_head);
        mIvHead.setOnClickListener(this);
        mTvName = (TextView) findViewById(R.id.dd_et_name);
        mTvAdmin = (TextView) findViewById(R.id.dd_et_admin);
        mTvAdminInfo = (TextView) findViewById(R.id.dd_et_admininfo);
        mProductNameTv = (TextView) findViewById(R.id.dd_et_product_name);
        mProductTrueTv = (TextView) findViewById(R.id.dd_et_product_true);
        mProductLdTv = (TextView) findViewById(R.id.dd_et_product_liangdian);
        dd_et_org_log = (ImageView) findViewById(R.id.dd_et_org_log);

        dd_et_org_image = (ImageView) findViewById(R.id.dd_et_org_image);
        dd_et_org_product = (ImageView) findViewById(R.id.dd_et_org_product);
        findViewById(R.id.photo_layout).setOnClickListener(this);
        findViewById(R.id.dd_rel_name).setOnClickListener(this);
        findViewById(R.id.dd_rel_admin).setOnClickListener(this);
        findViewById(R.id.dd_rel_admin_info).setOnClickListener(this);
        findViewById(R.id.dd_rel_logo).setOnClickListener(this);
        findViewById(R.id.dd_rel_org_style).setOnClickListener(this);
        findViewById(R.id.dd_rel_product).setOnClickListener(this);
        findViewById(R.id.dd_rel_product_name).setOnClickListener(this);
        findViewById(R.id.dd_rel_product_good).setOnClickListener(this);
        findViewById(R.id.dd_rel_product_liangdian).setOnClickListener(this);
        startProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission check is skipped on the first resume after isRequireCheck was cleared,
        // and is back on for later resumes.
        if (isRequireCheck) {
            if (mPermissionsChecker.judgePermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
            }
        } else {
            isRequireCheck = true;
        }
        // Queried on every resume, including the return from an edit or crop screen, so the views
        // are refilled from the server after each change.
        getHttpData();
    }

    public void getHttpData() {
        RequestParams params = new RequestParams();
        // Tag 0 marks the company-info query; callback uses tags 1, 3 and 4 for the three picture
        // uploads.
        DDHttpUtils.postHttp("employer_query_companyinfo.php", params, 0, this);
    }

    /**
     * Tags are HTTP request tags, separate from the activity request codes in onActivityResult;
     * callback tag 4 is the product picture upload, not the position result.
     */
    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // On an error reply nothing is parsed and the cached company data and views stay as they
        // were.
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
        } else {
            switch (tag) {
                case 0:
                    String result = data.getResult();
                    DDLog.i(TAG, result);
                    Gson gson = new Gson();
                    DDBaseBean baseBean = gson.fromJson(result, DDBaseBean.class);
                    // A code of 0 is handled as a failure: only the server message is shown and
                    // the full data is not parsed.
                    if (baseBean.getCode() == 0) {
                        DDUtils.showToast(baseBean.getMsg());
                    } else {
                        DDEmployerQueryCompanyInfo employerQueryCompanyInfo = gson.fromJson(result, DDEmployerQueryCompanyInfo.class);
                        DDEmployerQueryCompanyInfoData employerQueryCompanyInfoData = employerQueryCompanyInfo.getData();
                        // This field stays null until the first successful query. The position and
                        // company-style handlers read it, and both check for null.
                        ddcompanymian = employerQueryCompanyInfoData;
                        String iconUrl = ddcompanymian.getCeo_logo();
                        // The stored path may carry a "logo/" prefix that the base URL already
                        // covers; for example "logo/a.png" becomes "a.png" and is appended to
                        // DDUtils.getLogoImgUrl(). String.replace removes every occurrence, not
                        // just the first.
                        if (iconUrl.contains("logo/")) {
                            iconUrl = iconUrl.replace("logo/", "");
                        }
                        ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl() + iconUrl, mIvHead, R.drawable.img_account);
                        ViewUtils.setText(mTvName, ddcompanymian.getCeo_name(), "未填写");
                        // A custom position text, when set, wins over the chosen position name;
                        // the same rule decides which extra the position screen receives and which
                        // text onActivityResult code 4 shows.
                        if (!DDStringUtils.isNull(ddcompanymian.getCeo_position_customized())) {
                            ViewUtils.setText(mTvAdmin, ddcompanymian.getCeo_position_customized(), "未填写");
                        } else {
                            ViewUtils.setText(mTvAdmin, ddcompanymian.getCeo_position_name(), "未填写");
                        }
                        ViewUtils.setText(mTvAdminInfo, ddcompanymian.getCeo_intro(), "未填写");
                        ViewUtils.setText(mProductNameTv, ddcompanymian.getProduct_name(), "未填写");
                        ViewUtils.setText(mProductTrueTv, ddcompanymian.getProduct_strengths(), "未填写");
                        ViewUtils.setText(mProductLdTv, ddcompanymian.getProduct_highlights(), "未填写");

                        // The company logo and product picture URLs are trimmed and joined the
                        // same way as the executive photo.
                        iconUrl = ddcompanymian.getCompany_logo();
                        if (iconUrl.contains("logo/")) {
                            iconUrl = iconUrl.replace("logo/", "");
                        }
                        ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl() + iconUrl, dd_et_org_log, R.drawable.img_account);


                        iconUrl = ddcompanymian.getProduct_logo();
                        if (iconUrl.contains("logo/")) {
                            iconUrl = iconUrl.replace("logo/", "");
                        }

                        ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl() + iconUrl, dd_et_org_product, R.drawable.img_account);
                    }
                    break;
                case 1:
                    // A default-icon upload has no file on disk, so its kept bytes are decoded
                    // instead of imagePath.
                    if(isSelectMoren){
                        mIvHead.setImageBitmap(BitmapFactory.decodeByteArray(bossOrNiuRenIcon, 0, bossOrNiuRenIcon.length));
                    }else {
                        mIvHead.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    }

                    break;
                // Tags 3 and 4 always decode the cropped file, since only the head can use a
                // built-in icon.
                case 3:
                    dd_et_org_log.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    break;
                case 4:
                    dd_et_org_product.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The whole photo row and the head image share one handler.
            case R.id.photo_layout:
            case R.id.dd_iv_head://用户头像
                if (isRequireCheck) {
                    selectIndex = 0;
                    cameraWindow();
                    // Only the head passes true here; the logo and product rows pass false to the
                    // same popup.
                    choosePhotoPop.showAtLocation(mIvHead, Gravity.BOTTOM, 0, 0, true);
                } else {
                    startAppSettings();
                }

                break;
            case R.id.dd_rel_name://高管姓名
                Intent intent = new Intent(this, DDUpdateInfoActivity.class);
                intent.putExtra("title", "修改高管姓名");
                // The tag extra equals the request code, and onActivityResult maps each code from
                // 21 to 25 back to the text view it came from.
                intent.putExtra("tag", 21);
                intent.putExtra("content", mTvName.getText().toString().trim());
                startActivityForResult(intent, 21);
                break;
            case R.id.dd_rel_admin://高管职位
                // Position data only exists after a successful query, so the selection screen is
                // not opened before then.
                if (ddcompanymian == null) {
                    DDUtils.showToast("获取数据失败");
                    break;
                }
                intent = new Intent(this, DDSelectAdministorsActivity.class);
                // Sends just one of the two extras, whichever the display rule above chose.
                if (DDStringUtils.isNull(ddcompanymian.getCeo_position_customized())) {
                    intent.putExtra("positionName", ddcompanymian.getCeo_position_name());
                } else {
                    intent.putExtra("positionCustomized", ddcompanymian.getCeo_position_customized());
                }
                intent.putExtra("isFromPerson", false);
                startActivityForResult(intent, 4);
                break;
            case R.id.dd_rel_admin_info://高管介绍
                intent = new Intent(this, DDUpdateInfoActivity.class);
                intent.putExtra("title", "修改高管介绍");
                intent.putExtra("tag", 22);
                intent.putExtra("content", mTvAdminInfo.getText().toString().trim());
                startActivityForResult(intent, 22);
                break;
            // Logo and product rows reuse the head popup flow; only selectIndex differs, which
            // later picks the upload endpoint.
            case R.id.dd_rel_logo://公司Logo
                if (isRequireCheck) {
                    selectIndex = 1;
                    cameraWindow();
                    choosePhotoPop.showAtLocation(mIvHead, Gravity.BOTTOM, 0, 0, false);
                } else {
                    startAppSettings();
                }


                break;
            case R.id.dd_rel_org_style://公司风采
                if (ddcompanymian != null) {
                    intent = new Intent(this, DDGongsiImageShowActivity.class);
                    // The company-style list is handed over through DDUtils' transfer cache under
                    // this key instead of as an intent extra.
                    DDUtils.saveTransferCache("intent_gongsifengcai", ddcompanymian.getCompanyshow());
                    startActivity(intent);
                } else {
                    DDUtils.showToast("获取数据失败");
                }
                break;
            case R.id.dd_rel_product://产品主图
                if (isRequireCheck) {
                    selectIndex = 2;
                    cameraWindow();
                    choosePhotoPop.showAtLocation(mIvHead, Gravity.BOTTOM, 0, 0, false);
                } else {
                    startAppSettings();
                }

                break;
            case R.id.dd_rel_product_name://产品名称
                intent = new Intent(this, DDUpdateInfoActivity.class);
                intent.putExtra("title", "修改产品名称");
                intent.putExtra("tag", 23);
                intent.putExtra("content", mProductNameTv.getText().toString().trim());
                startActivityForResult(intent, 23);
                break;
            case R.id.dd_rel_product_good://核心优势
                intent = new Intent(this, DDUpdateInfoActivity.class);
                intent.putExtra("title", "修改产品优势");
                intent.putExtra("tag", 24);
                intent.putExtra("content", mProductTrueTv.getText().toString().trim());
                startActivityForResult(intent, 24);
                break;
            case R.id.dd_rel_product_liangdian://产品亮点
                intent = new Intent(this, DDUpdateInfoActivity.class);
                intent.putExtra("title", "修改产品亮点");
                intent.putExtra("tag", 25);
                intent.putExtra("content", mProductLdTv.getText().toString().trim());
                startActivityForResult(intent, 25);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed screens are ignored entirely, so data is non-null only matters in
        // the cases that return RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
                // An image picked with code 100 is cropped; crop output returns with code 150.
                case 100:
                    if (data != null) {
                        ClipImageActivity.startActivity(this, data.getData(), 150);
                    }
                    break;
                case 150:
                    if (data != null) {
                        // The crop screen returns the saved image path in the "image" extra; it is
                        // kept for callback to display after the upload succeeds.
                        imagePath = data.getStringExtra("image");
                        try {
                            isSelectMoren = false;
                            startProgressDialog();
                            RequestParams params = new RequestParams();
                            // The upload file name is the current date-time plus ".png", built by
                            // DDDateUtils.
                            params.put("file", DDImageUtils.getUploadFile(DDApplication.getInstance(), imagePath, DDDateUtils.getDateTime() + ".png"));
                            // selectIndex, set when the row was clicked, chooses endpoint and tag:
                            // 0 goes to the executive-logo endpoint with tag 1, 1 to the
                            // company-logo endpoint with tag 3, 2 to the product-logo endpoint
                            // with tag 4.
                            switch (selectIndex) {
                                case 0:
                                    DDHttpUtils.postHttp("employer_upload_ceo_logo.php", params, 1, this);
                                    break;
                                case 1:
                                    DDHttpUtils.postHttp("employer_upload_company_logo.php", params, 3, this);
                                    break;
                                case 2:
                                    DDHttpUtils.postHttp("employer_upload_product_logo.php", params, 4, this);
                                    break;
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Code 50 carries no data; the image is read from the URI the popup holds and sent
                // to the same crop step as code 100.
                case 50:
                    ClipImageActivity.startActivity(this, choosePhotoPop.getUri(), 150);
                    break;
            // Reached only from the position row, which opens its screen only when ddcompanymian
            // is non-null, so the cached copy can be updated in place.
            case 4:
                String positionName = data.getStringExtra("positionName");
                String positionCustomized = data.getStringExtra("positionCustomized");
                ddcompanymian.setCeo_position_name(positionName);
                ddcompanymian.setCeo_position_customized(positionCustomized);
                if (DDStringUtils.isNull(positionCustomized)) {
                    mTvAdmin.setText(positionName);
                } else {
                    mTvAdmin.setText(positionCustomized);
                }
                break;
            // Codes 21 to 25 each show the edited text under the "content" extra in the view that
            // started the edit; the next resume refetches the stored values.
            case 21:
                mTvName.setText(data.getExtras().getString("content"));
                break;
            case 22:
                mTvAdminInfo.setText(data.getExtras().getString("content"));
                break;
            case 23:
                mProductNameTv.setText(data.getExtras().getString("content"));
                break;
            case 24:
                mProductTrueTv.setText(data.getExtras().getString("content"));
                break;
            case 25:
                mProductLdTv.setText(data.getExtras().getString("content"));
                break;
        }
    }

    /**
     * Builds the popup once; later calls keep the existing instance and its item listener.
     */
    public void cameraWindow() {
        if (choosePhotoPop == null) {
            choosePhotoPop = new ChoosePhotoPop(this, DDUtils.getVersionForClient(), defaultIconItemListener);

        }
    }

    /**
     * Handles a tap on one of the built-in head icons: the chosen icon's bytes are uploaded to the
     * executive-logo endpoint with tag 1, just as a cropped head would be.
     */
    private AdapterView.OnItemClickListener defaultIconItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isRequireCheck) {
                choosePhotoPop.getDefaultIconPop().dismiss();
                try {
                    isSelectMoren = true;
                    // The first argument is always true here; position selects which icon's bytes
                    // are returned.
                    bossOrNiuRenIcon = DDUtils.isBossOrNiuRenIcon(true, position);
                    startProgressDialog();
                    RequestParams params = new RequestParams();
                    // The bytes go up as a stream named "user_icon.png" instead of a file from
                    // disk.
                    params.put("file", new ByteArrayInputStream(bossOrNiuRenIcon), "user_icon.png");
                    DDHttpUtils.postHttp("employer_upload_ceo_logo.php", params, 1, DDOrgIndexActivity.this);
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

}
