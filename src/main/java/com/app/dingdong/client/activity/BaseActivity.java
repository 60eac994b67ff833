/*
 * Base activity for screens such as the About page, sharing a title bar, dialogs, toasts,
 * runtime-permission handling and network callbacks. onCreate registers the activity in the
 * application-wide activity list and onDestroy removes it, while onResume and onPause forward to
 * the analytics agent. Subclasses call getTopView after setContentView to bind the shared header,
 * whose back arrow finishes the activity through onClick. Network results arrive through callback
 * or getSelectData, which cache successful responses in preferences and hide the progress dialog;
 * getSelectData also hands parsed DDVaule lists to the overridable getDDValueList. Dialog
 * confirmations go to the no-op selectCheckPositiveButton hooks that subclasses override.
 */
package com.app.dingdong.client.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.application.DDExitApplication;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.constant.IDDConstants;
import com.app.dingdong.client.constant.IDDFieldConstants;
import com.app.dingdong.client.constant.IDDProtocalConstants;
import com.app.dingdong.client.dialog.DDProgressDialog;
import com.app.dingdong.client.dialog.DialogBtnClickListener;
import com.app.dingdong.client.dialog.DialogRemind;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PermissionsChecker;
import com.app.dingdong.client.util.PreferencesUtils;
import com.app.pullrefresh_library.PullToRefreshListView;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.IRequestCallback;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * activity基类
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener, IRequestCallback, IDDConstants, IDDFieldConstants, IDDProtocalConstants {

	/**
	 * Application context, set in onCreate; gotoMain builds its intents from it.
	 */
	protected Context mContext;
	/** top */
	protected TextView mLeftTv = null;// left
	/** top */
	protected TextView marrow_tv = null;// 返回
	/** top */
	protected TextView mCenter;// center
	/** top */
	protected TextView mFilterTv;// filter
	/** top */
	protected RelativeLayout mRightLayout;

	/**
	 * Back-arrow container; getTopView makes it visible, and tapping it finishes the activity in
	 * onClick.
	 */
	protected RelativeLayout mArrow;

	protected ImageView mRightImg = null;// search

	protected ImageView mLineIv = null;// line
	/** top */
	protected RelativeLayout mLeftRightLayout;
	/** top */
	protected ImageView mLeftRightIv = null;// left img

	/**
	 * One builder is reused across showDialog calls, so each call overwrites the title, message
	 * and buttons of the same builder.
	 */
	private AlertDialog.Builder builder = null;

	protected PermissionsChecker mPermissionsChecker; // 权限检测器

	protected boolean isRequireCheck; // 是否需要系统权限检测

	/**
	 * Request code checked in onRequestPermissionsResult; results that carry any other code are
	 * ignored here.
	 */
	protected static final int PERMISSION_REQUEST_CODE = 401; // 系统权限管理页面的参数

	protected static final String PACKAGE_URL_SCHEME = "package:"; // 方案


	/**
	 * Runtime permissions the app works with: camera, external storage writes, audio recording,
	 * and coarse and fine location.
	 */
	protected static final String[] PERMISSIONS = {
		Manifest.permission.CAMERA,
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
		Manifest.permission.RECORD_AUDIO,
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION,
	};

	/**
	 * Handler bound to the looper of the thread that constructs the activity, so posted work runs
	 * on that thread.
	 */
	protected Handler mHandler = new Handler();


	/**
	 * Binds the shared title-bar views from the current content view and routes their clicks to
	 * this activity, so it must run after setContentView. The back arrow is shown and the right
	 * layout hidden by default. If the layout lacks arrow_layout or top_right_layout, the null
	 * view throws, the exception is caught and printed, and the fields after that point stay
	 * unset.
	 */
	public void getTopView(){
		try {
			mCenter = (TextView) findViewById(R.id.center_textview);
			mLeftTv=(TextView)findViewById(R.id.left_tv);

			mArrow = (RelativeLayout)findViewById(R.id.arrow_layout);
			marrow_tv = (TextView)findViewById(R.id.arrow_tv);
			mArrow.setVisibility(View.VISIBLE);
			mFilterTv= (TextView) findViewById(R.id.filter_textView);
			mRightLayout = (RelativeLayout) findViewById(R.id.top_right_layout);
			mRightImg = (ImageView) findViewById(R.id.search_imageView);

			mLineIv=(ImageView) findViewById(R.id.viewline_top);
			mLeftRightIv = (ImageView) findViewById(R.id.leftright_imageView);
			mLeftRightLayout=(RelativeLayout) findViewById(R.id.top_rightleft_layout);
			mRightLayout.setVisibility(View.GONE);

			mLeftRightIv.setOnClickListener(this);
			mLeftRightLayout.setOnClickListener(this);

			mArrow.setOnClickListener(this);
			mRightLayout.setOnClickListener(this);
			mFilterTv.setOnClickListener(this);
			mRightImg.setOnClickListener(this);
			mLeftTv.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is kept here rather than the activity itself.
		mContext=getApplicationContext();
		DDExitApplication.getInstance().addActivity(this);
		// Hardware volume keys change media volume while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mPermissionsChecker = new PermissionsChecker(this);
		// Starts out requiring a permission check; it only turns false after a denied request
		// result.
		isRequireCheck = true;
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DDExitApplication.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is handled here; subclasses that override onClick call super to keep
		// it, as the About screen does.
		switch (v.getId()) {
		case R.id.arrow_layout:
			// The soft keyboard is hidden before finishing so it is not left open over the
			// previous screen.
			DDUtils.hideKeyBoard(this);
			finish();
			break;
		default:
			break;
		}
	}

	/*
    * 检测是否说有的权限都已经授权
    * */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Other request codes belong to fragments and are left to them.
		if (requestCode != PERMISSION_REQUEST_CODE) {
			return;
		}
		// If every permission was granted, the flag is set back to true; any denial clears it and
		// shows the settings prompt.
		if (hasAllPermissionsGranted(grantResults)) {
			isRequireCheck = true;
		} else {
			isRequireCheck = false;
			showPermissionDialog();
		}
	}

	/**
	 * Returns false at the first PERMISSION_DENIED entry, so {GRANTED, DENIED} stops on the second
	 * element; an empty array counts as all granted.
	 */
	private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}


	/*
        * 不再提示权限时的展示对话框
        * */
	public void showPermissionDialog() {
		// Non-cancelable, so the user must choose: Cancel does nothing, and Settings opens this
		// app's system settings page.
		new android.app.AlertDialog.Builder(this)
				.setTitle("帮助")
				.setMessage("当前应用缺少必要权限。请点击\"设置\"-打开所需权限。")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startAppSettings();
					}
				}).setCancelable(false).show();
	}

	public void startAppSettings() {
		// The data URI is the package: scheme plus the package name, e.g.
		// package:com.app.dingdong.client.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
		startActivity(intent);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the editor action unconsumed, so default handling still runs
		// unless a subclass overrides this.
		return false;
	}

	public void showToast(String text) {
		DDUtils.showToast(text);
	}

	public void showToast(int resId) {
		DDUtils.showToast(resId);
	}

	public void showToast(String text, boolean timeLong) {
		DDUtils.showToast(text, timeLong);
	}

	public void showToast(int resId, boolean timeLong) {
		DDUtils.showToast(resId, timeLong);
	}

	@Override
	public void callback(ResponseData data, int tag) {

		// Results that arrive after the activity starts finishing are dropped. Otherwise a
		// successful response is cached under its API and request params, and the progress dialog
		// is hidden whether or not there was an error.
		if (!isFinishing()) {
			if (!data.isErrorCaught()) {
				PreferencesUtils.saveApiData(data.getmApi(), data.getResult(), data.getmRequestParams().toString());
			}
			stopProgressDialog();
		}
	}

	/**
	 * Loading dialog, created lazily by startProgressDialog and discarded by stopProgressDialog,
	 * so the first show after a stop builds a new instance.
	 */
	private DDProgressDialog mPostingdialog;

	public void startProgressDialog() {
		if(!isFinishing()) {
			if (mPostingdialog == null)
				mPostingdialog = new DDProgressDialog(this, "加载中···");
			// Repeated calls while the dialog is visible do not stack dialogs.
			if(!mPostingdialog.isShowing()){
				mPostingdialog.show();
			}
		}
	}

	public void startProgressDialog(String msg){
		if(!isFinishing()) {
			if (mPostingdialog == null)
				mPostingdialog = new DDProgressDialog(this, "");
			// The message is set on every call, so the text of a dialog that is already visible is
			// updated in place.
			mPostingdialog.setPressText(msg);
			if(!mPostingdialog.isShowing()){
				mPostingdialog.show();
			}
		}
	}

	public void stopProgressDialog() {
		// A dialog that was created but is not showing is kept rather than dropped.
		if (mPostingdialog != null && mPostingdialog.isShowing()) {
			mPostingdialog.dismiss();
			mPostingdialog = null;
		}
	}

	public void closeActivity(String activityName) {
		DDExitApplication.getInstance().removeActivity(activityName);
	}

	/**
	 * 登录界面修改密码样式
	 * 
	 * @param mlookpwd
	 */
	public void lookPwd(boolean mlookpwd, EditText et, ImageView iv) {
		Editable etable;
		// True masks the text and shows the not-looking icon; false switches to visible-password
		// input and shows the look icon. The typeface is reset because password input types
		// otherwise use a monospace font.
		if (mlookpwd) {
			et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			et.setTypeface(Typeface.SANS_SERIF);
			etable = et.getText();
			// Changing the input type can move the cursor, so it is put back at the end of the
			// existing text.
			Selection.setSelection(etable, etable.length());
			iv.setBackgroundResource(R.drawable.img_login_nolook);
		} else {
			et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			et.setTypeface(Typeface.SANS_SERIF);
			etable = et.getText();
			Selection.setSelection(etable, etable.length());
			iv.setBackgroundResource(R.drawable.img_login_look);
		}
	}

	public void showDialog(String title, String msg) {
		// -100 is the no-tag marker; on confirm it routes to the no-argument
		// selectCheckPositiveButton.
		showDialog(title, msg, -100);
	}

	/**
	 * Confirm dismisses the dialog and calls a hook, and cancel only dismisses. For example,
	 * showDialog(t, m, 5) reaches selectCheckPositiveButton(5), while passing -100 reaches the
	 * untagged hook.
	 */
	public void showDialog(String title, String msg, final int tag) {
		if (builder == null) {
			builder = new AlertDialog.Builder(this);
		}
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (tag == -100) {
					selectCheckPositiveButton();
				} else {
					selectCheckPositiveButton(tag);
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * No-op hooks for subclasses; calling them is the only effect of confirming showDialog or
	 * setShowDialog.
	 */
	public void selectCheckPositiveButton() {
	};

	public void selectCheckPositiveButton(int tag) {
	};
	DialogRemind remindDialog;
	private int mRemindTag;

	/**
	 * Shows the reusable remind dialog. The title argument becomes the left button label and msg
	 * becomes the dialog title. The right button does nothing in its listener, and the left button
	 * calls selectCheckPositiveButton with the tag stored by the latest call.
	 */
	public void setShowDialog(String title, String msg, final int tag) {
		// The listener is bound once and reads the tag stored by the latest call.
		mRemindTag = tag;
		if (remindDialog == null) {
			remindDialog = new DialogRemind(this, new DialogBtnClickListener() {

				@Override
				public void rightOnClick(View v) {
				}

				@Override
				public void leftOnClick(View v) {
					selectCheckPositiveButton(mRemindTag);
				}
			});
		}
		remindDialog.setLeftBtnText(title);
		remindDialog.setRightBtnText("取消");
		remindDialog.enableLeftBtn(true);
		remindDialog.setTitle(msg);
		remindDialog.show();
	}

	/**
	 * 根据客户端确定进入求职者还是招聘者主页
	 */
	public void gotoMain() {
		int version=DDUtils.getVersionForClient();
		// 0 opens DDMainActivity and any other value opens DDBossMainActivity; either way this
		// activity then finishes, so Back does not return to it.
		if(version==0)
			startActivity(new Intent(mContext, DDMainActivity.class));
		else
			startActivity(new Intent(mContext, DDBossMainActivity.class));
		finish();
	}

	/**
	 * Fetches one option list for a tag. Each case picks a progress message and endpoint: 0
	 * education, 1 salary, 2 job-seeker status, 3 experience, 6 company size, 12 and 13 complaint
	 * types, 14 financing stages.
	 */
	public void getSelectData(final int tag) {
		String api = "";
		switch (tag) {
			case 0:
				startProgressDialog("正在获取所有学历···");
				api = "query_edu.php";
				break;
			case 1:
				startProgressDialog("正在获取所有薪资···");
				api = "query_salary.php";
				break;
			case 2:
				startProgressDialog("正在获取求职状态···");
				api = "query_jobfinder_status.php";
				break;
			case 3:
				startProgressDialog("正在获取工作经验···");
				api = "query_experience.php";
				break;
			case 6:
				startProgressDialog("正在获取公司规模···");
				api = "query_companysize.php";
				break;
			case 12:
				startProgressDialog("正在获取所有对 Boss 的举报···");
				api = "query_complaints_about_employer.php";
				break;
			case 13:
				startProgressDialog("正在获取所有对牛人的举报···");
				api = "query_complaints_about_jobfinder.php";
				break;
			case 14:
				startProgressDialog("正在获取所有公司的融资···");
				api = "query_employer_financings.php";
				break;
		}
		// The request body is empty; the endpoint alone selects the data, and the captured tag
		// labels the result.
		RequestParams params = new RequestParams();
		DDHttpUtils.postHttp(api, params, 0, new IRequestCallback() {

			@Override
			public void callback(ResponseData data, int index) {
				stopProgressDialog();
				if (data.isErrorCaught()) {
					showToast(data.getErrorMessage());
				} else {
					// Caches the response as callback does, then turns each element of the data
					// array into a DDVaule with the request tag. For example, three elements
					// become a three-item list passed to getDDValueList(tag, list).
					PreferencesUtils.saveApiData(data.getmApi(), data.getResult(), data.getmRequestParams().toString());
					BaseJSONArray jsonArray = data.getJsonResult().optBaseJSONArray("data");
					List<DDVaule> list = new ArrayList<DDVaule>();
					for (int i = 0; i < jsonArray.length(); i++) {
						list.add(new DDVaule(tag, jsonArray.getJSONObject(i)));
					}
					getDDValueList(tag, list);
				}
			}
		});
	}

	/**
	 * Hook that receives the parsed options and does nothing unless a subclass overrides it.
	 */
	public void getDDValueList(int type, List<DDVaule> list) {
	};

	/**
	 * 设置list刷新
	 * 
	 * @param mPullToRefreshListView
	 */
	public void setListPullGone(PullToRefreshListView mPullToRefreshListView) {
		// Ends both the pull-down and pull-up refresh states and stamps the header with the
		// current refresh time.
		mPullToRefreshListView.onPullDownRefreshComplete();
		mPullToRefreshListView.onPullUpRefreshComplete();
		mPullToRefreshListView.setLastUpdatedLabel(DDDateUtils.getRefreshDate());
	}

	/**
	 * ContextCompat wrappers that resolve colors and drawables against this activity.
	 */
	public @ColorInt int getMyColor(@ColorRes int id){
		return ContextCompat.getColor(this, id);
	}

	public Drawable getMyDrawable(int id){
		return ContextCompat.getDrawable(this, id);
	}
}
