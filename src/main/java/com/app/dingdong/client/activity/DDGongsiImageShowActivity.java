/*
 * Shows a grid of company images and lets the user add or delete them on the server, keeping the
 * grid in step with each reply. The starting images come from a transfer cache. A trailing
 * placeholder cell acts as the add button while there are fewer than five images. Adding goes
 * through a popup (camera or album), then a crop screen, then an upload whose reply (tag 1) adds
 * the new image. Deleting asks for confirmation, remembers the index in position, and removes it
 * when the server reply (tag 0) arrives.
 */
package com.app.dingdong.client.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDGongsiShowAdapter;
import com.app.dingdong.client.application.DDApplication;
import com.app.dingdong.client.bean.DDCompanyShow;
import com.app.dingdong.client.bean.gson.DDEmployerQueryCompanyInfoDataCompanyShow;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.netcatch.CatchUtils;
import com.app.dingdong.client.screenshot.ClipImageActivity;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDImageUtils;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 公司图片展示
 */
public class DDGongsiImageShowActivity extends BaseActivity implements DDGongsiShowAdapter.SelectOnClickInterface {
    private GridView mGridView = null;
    private DDGongsiShowAdapter adapter = null;
    /**
     * Backing list for the adapter: real images have show set to true, and at most one placeholder
     * (empty id and logo, show false) sits at the end to act as the add button.
     */
    private List<DDCompanyShow> companyshow;
    private String imagePath;//图片路径
    protected Uri uri;//图片uri
    private PopupWindow mCameraPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_gongsishow);
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText("公司风采");
        mGridView = (GridView) findViewById(R.id.imageview_gv);

        // Reads the image list left under this key by the screen that opened this one, then
        // removes the key, so reopening without a fresh hand-off starts with only the add cell.
        List<DDEmployerQueryCompanyInfoDataCompanyShow> employerQueryCompanyInfoDataCompanyShows =
                (List<DDEmployerQueryCompanyInfoDataCompanyShow>) DDUtils.getTransferCache("intent_gongsifengcai");
        companyshow = new ArrayList<>();
        if (employerQueryCompanyInfoDataCompanyShows != null) {
            for (DDEmployerQueryCompanyInfoDataCompanyShow d : employerQueryCompanyInfoDataCompanyShows) {
                DDCompanyShow companyShow = new DDCompanyShow(d.getShow_id(), d.getShow_logo(), true);
                companyshow.add(companyShow);
            }
        }
        DDUtils.removeTransferCache("intent_gongsifengcai");
        // For example, three cached images give four cells (three images plus the add cell), while
        // five images give five cells and no add cell.
        if (companyshow.size() < 5) {//当显示的图片少于5张时，显示添加按钮
            DDCompanyShow companyShow = new DDCompanyShow("", "", false);
            companyshow.add(companyShow);
        }
        adapter = new DDGongsiShowAdapter(this, companyshow);
        adapter.setSelectOnClickInterface(this);
        mGridView.setAdapter(adapter);
    }

    /**
     * Index of the image awaiting deletion. It is set in deleteImg and read later when the dialog
     * is confirmed and when the delete reply arrives, so it must not change between those steps.
     */
    int position = 0;

    @Override
    public void selectAddImg() {
        // When isRequireCheck is set, the camera/album popup is built and shown at the bottom;
        // otherwise startAppSettings is called instead.
        if (isRequireCheck) {
            cameraWindow();
            mCameraPop.showAtLocation(mGridView, Gravity.BOTTOM, 0, 0);
        } else {
            startAppSettings();
        }

    }

    @Override
    public void deleteImg(int position) {
        this.position = position;
        showDialog("提示", "确定删除该图片吗？");
    }

    /**
     * Called when the delete dialog is confirmed; posts the id of the item at position, and the
     * reply comes back with tag 0.
     */
    @Override
    public void selectCheckPositiveButton() {
        super.selectCheckPositiveButton();
        RequestParams requestParams = new RequestParams();
        requestParams.put("show_id", companyshow.get(position).getShow_id());
        DDHttpUtils.postHttp("employer_delete_companyshow.php", requestParams, 0, this);
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // An error reply for either tag leaves the list unchanged and only shows the message.
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
        } else {
            switch (tag) {
                case 0:
                    // Removes the deleted image, then adds an add cell only when more than one
                    // item remains and the last one is a real image, meaning no add cell was
                    // there. For example, five images with no add cell drop to four and gain one,
                    // giving five cells.
                    companyshow.remove(position);
                    if (companyshow.size() > 1) {
                        DDCompanyShow companyShow1 = (DDCompanyShow) companyshow.get(companyshow.size() - 1);
                        if (companyShow1.isShow())//图片少于5张显示添加按钮
                            companyshow.add(new DDCompanyShow("", "", false));
                    }
                    adapter.initData(companyshow);
                    break;
                case 1:
                    // Clears the cached company-info response so the next load of it fetches the
                    // new image list.
                    CatchUtils.deleteCatch("employer_query_companyinfo.php");
                    BaseJSONObject jsonObject = data.getJsonResult().optBaseJSONObject("data");
                    // Drops the last cell, which is taken to be the add cell, then appends the
                    // uploaded image. The add cell comes back unless there are now five images.
                    // For example, 2 images + add = 3 cells, minus one is 2, plus the upload is 3
                    // (three images), so the add cell returns and there are 4 cells. With 4 images
                    // + add, the result is 5 images and no add cell.
                    companyshow.remove(companyshow.size() - 1);
                    DDCompanyShow companyShow = new DDCompanyShow(jsonObject.optString("show_id"), jsonObject.optString("show_logo"), true);
                    companyshow.add(companyShow);
                    if (companyshow.size() > 4) {//判断是否要添加添加图标
                    } else {
                        if (companyshow.size() > 1) {
                            DDCompanyShow companyShow1 = (DDCompanyShow) companyshow.get(companyshow.size() - 1);
                            if (companyShow1.isShow())//图片少于5张显示添加按钮
                                companyshow.add(new DDCompanyShow("", "", false));
                        } else {
                            companyshow.add(new DDCompanyShow("", "", false));
                        }
                    }
                    adapter.initData(companyshow);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes chain into each other. 50 (camera, image written to uri) and 100 (album
        // pick) both open the crop screen with 150. 150 then returns the cropped file path in the
        // "image" extra, which is uploaded. A cancelled result at any step ends the chain.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 50://相机获取
                    ClipImageActivity.startActivity(this, uri, 150);
                    break;
                case 100://系统获取
                    if (data != null) {
                        ClipImageActivity.startActivity(this, data.getData(), 150);
                    }
                    break;
                case 150:
                    if (data != null) {
                        imagePath = data.getStringExtra("image");
                        try {
                            startProgressDialog();
                            RequestParams requestParams = new RequestParams();
                            // The upload name is the current date-time string plus ".png". If the
                            // file can't be opened, the trace is printed and no upload request is
                            // sent.
                            requestParams.put("file", DDImageUtils.getUploadFile(DDApplication.getInstance(), imagePath, DDDateUtils.getDateTime() + ".png"));
                            DDHttpUtils.postHttp("employer_upload_company_show.php", requestParams, 1, this);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 相机相册选择框
     */
    public void cameraWindow() {
        // Builds a new popup on each call. The setting-photo row is hidden, and every row that is
        // tapped dismisses the popup.
        View popView = getLayoutInflater().inflate(R.layout.dd_camera_window, null);

        TextView mCameraTv = (TextView) popView.findViewById(R.id.dd_tv_camera);
        TextView mCameraAlbumTv = (TextView) popView.findViewById(R.id.dd_tv_camera_album);
        TextView mSettingPhotoTv = (TextView) popView.findViewById(R.id.dd_tv_setting_photo);
        TextView mCleanTv = (TextView) popView.findViewById(R.id.tv_clean);
        popView.findViewById(R.id.dd_tv_setting_photo).setVisibility(View.GONE);


        mCleanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraPop.dismiss();
            }
        });

        mCameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo's target is created before the camera starts and kept in the uri
                // field, because the camera writes the picture there and case 50 in
                // onActivityResult reads it back.
                uri = createImagePathUri(DDGongsiImageShowActivity.this);
                //将拍照结果保存至uri中
                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(it, 50);
                mCameraPop.dismiss();
            }
        });

        mCameraAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                Intent wrapperIntent = Intent.createChooser(i, null);
                startActivityForResult(wrapperIntent, 100);
                mCameraPop.dismiss();
            }
        });
        mSettingPhotoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraPop.dismiss();
            }
        });
        mCameraPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //加入动画效果
        mCameraPop.setTouchable(true);
        mCameraPop.setAnimationStyle(R.style.popwin_anim_style); // 设置动画
        // Dims the whole window to half opacity while the popup is up; the dismiss listener sets
        // it back to 1 however the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        mCameraPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mCameraPop.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        mCameraPop.setBackgroundDrawable(new BitmapDrawable());
        mCameraPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Creates an empty MediaStore image entry (JPEG type, named with the capture time) and returns
     * its content Uri for the camera to fill. External storage is used when it is mounted, and
     * internal storage otherwise.
     */
    public static Uri createImagePathUri(Context context) {
        Uri imageFilePath = null;
        String status = Environment.getExternalStorageState();
        // The name has second precision, for example the pattern yyyyMMdd_HHmmss, so two photos
        // started in the same second share a display name.
        SimpleDateFormat timeFormatter = new SimpleDateFormat( "yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = timeFormatter.format(new Date(time));
        // ContentValues是我们希望这条记录被创建时包含的数据信息
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
        values.put(MediaStore.Images.Media.DATE_TAKEN, time);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
            imageFilePath = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            imageFilePath = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        return imageFilePath;
    }
}
