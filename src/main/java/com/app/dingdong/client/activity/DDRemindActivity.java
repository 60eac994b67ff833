/*
 * Shows and edits three push-reminder settings for the signed-in mobile number, with row labels
 * and server field names chosen by whether the client runs as job seeker or employer. initView
 * loads the current settings with a tag-0 request, and callback fills each row's value text from
 * the reply. Tapping a row stores the target field in type and the text view to refresh in
 * updateTextValue, then opens a shared on/off sheet. Picking an item sets value and sends a tag-1
 * update, whose success rewrites only that remembered row. A separate toggle stores a local remind
 * flag in preferences without any request.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.dialog.ActionSheetDialog;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DDRemindActivity extends BaseActivity {
	private RelativeLayout rl_interesting, rl_lookMeInfo, rl_expressJob;
	private TextView tv_interesting, tv_interestingValue, tv_lookMeInfo, tv_lookMeInfoValue, tv_expressJob,
			tv_expressJobValue;
	private ToggleButton togglebutton;
	private ActionSheetDialog dialog;
	private List<DDVaule> list;
	/**
	 * Set once in initView from the client version; selects employer (true) or job-seeker field
	 * names and endpoints for every later request and reply.
	 */
	private boolean isBoss;
	/**
	 * type is the server field name of the last tapped row and value is "on" or "off" from the
	 * sheet; updateSetting sends both, and callback reads value again.
	 */
	private String type, value;
	/**
	 * Value text of the row last tapped; callback tag 1 writes to it, so onClick must set it
	 * before any update is sent.
	 */
	private TextView updateTextValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_remind);
		initView();
	}

	public void initView() {
		getTopView();
		mCenter.setText("提醒设置");
		rl_interesting = (RelativeLayout) findViewById(R.id.rl_interesting);
		rl_lookMeInfo = (RelativeLayout) findViewById(R.id.rl_lookMeInfo);
		rl_expressJob = (RelativeLayout) findViewById(R.id.rl_expressJob);
		rl_interesting.setOnClickListener(this);
		rl_lookMeInfo.setOnClickListener(this);
		rl_expressJob.setOnClickListener(this);
		tv_interesting = (TextView) findViewById(R.id.tv_interesting);
		tv_interestingValue = (TextView) findViewById(R.id.tv_interestingValue);
		tv_lookMeInfo = (TextView) findViewById(R.id.tv_lookMeInfo);
		tv_lookMeInfoValue = (TextView) findViewById(R.id.tv_lookMeInfoValue);
		tv_expressJob = (TextView) findViewById(R.id.tv_expressJob);
		tv_expressJobValue = (TextView) findViewById(R.id.tv_expressJobValue);
		togglebutton = (ToggleButton) findViewById(R.id.togglebutton);
		// The toggle only reflects and saves a preference flag; it is independent of the three
		// server-side settings below.
		togglebutton.setChecked(PreferencesUtils.getRemindType());
		togglebutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				togglebutton.setChecked(isChecked);
				PreferencesUtils.saveRemindType(isChecked);
			}
		});
		// Version 0 keeps the layout's job-seeker labels; any other value relabels the rows for an
		// employer.
		if (DDUtils.getVersionForClient() == 0) {
			// 我是求职者
			querSetting("jobfinder_query_pushnotification_settings.php");
			isBoss = false;
		} else {
			// 我是雇主
			tv_interesting.setText("有人对发布的职位感兴趣");
			tv_lookMeInfo.setText("有人查看了发布的职位");
			tv_expressJob.setText("有新牛人发布了匹配的期望工作");
			querSetting("employer_query_pushnotification_settings.php");
			isBoss = true;
		}
	}

	/**
	 * 查询
	 */
	public void querSetting(String queryUrl) {
		startProgressDialog();
		RequestParams requestParams = new RequestParams();
		requestParams.put("mobile", PreferencesUtils.getMobilePhone());
		DDHttpUtils.postHttp(queryUrl, requestParams, 0, this);
	}

	/**
	 * 更新
	 */
	public void updateSetting(String setUrl) {
		startProgressDialog();
		RequestParams requestParams = new RequestParams();
		requestParams.put("mobile", PreferencesUtils.getMobilePhone());
		requestParams.put("type", type);
		requestParams.put("value", value);
		// Tag 1 routes the reply to the update branch of callback, tag 0 to the query branch.
		DDHttpUtils.postHttp(setUrl, requestParams, 1, this);
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			DDUtils.showToast(data.getErrorMessage());
		} else {
			switch (tag) {
			case 0:
				BaseJSONObject baseJSONObject = data.getJsonResult().optBaseJSONObject("data");
				if (isBoss) {
					/* 0:不提醒，1：提醒 */
					tv_interestingValue.setText(getRateByValue(baseJSONObject.getInt("job_interested")));
					tv_lookMeInfoValue.setText(getRateByValue(baseJSONObject.getInt("job_viewed")));
					tv_expressJobValue.setText(getRateByValue(baseJSONObject.getInt("newjobfinder")));
				} else {
					tv_interestingValue.setText(getRateByValue(baseJSONObject.getInt("resume_interested")));
					tv_lookMeInfoValue.setText(getRateByValue(baseJSONObject.getInt("resume_viewed")));
					tv_expressJobValue.setText(getRateByValue(baseJSONObject.getInt("newjob")));
				}
				break;
			case 1:
				showToast("提醒开关设置成功！");
				// Only "on" and "off" change the text; any other value leaves the row as it was
				// while the success toast still shows.
				if ("on".equals(value)) {
					updateTextValue.setText("提醒");
				} else if ("off".equals(value)) {
					updateTextValue.setText("不提醒");
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The sheet is built on the first click and then reused for all three rows, so its items
		// and listener are added once.
		if (dialog == null) {
			list = new ArrayList<DDVaule>();
			list.add(new DDVaule("0", "开启提醒"));
			list.add(new DDVaule("1", "关闭提醒"));
			dialog = new ActionSheetDialog(this).builder();
			dialog.setTitle("提醒时间");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.addSheetItem(list, onSheetItemClickListener);
		}
		switch (v.getId()) {
		case R.id.rl_interesting:
			if (isBoss) {
				type = "job_interested";
			} else {
				type = "resume_interested";
			}
			updateTextValue = tv_interestingValue;
			dialog.show();
			break;
		case R.id.rl_lookMeInfo:
			if (isBoss) {
				type = "job_viewed";
			} else {
				type = "resume_viewed";
			}
			updateTextValue = tv_lookMeInfoValue;
			dialog.show();
			break;
		case R.id.rl_expressJob:
			if (isBoss) {
				type = "newjobfinder";
			} else {
				type = "newjob";
			}
			updateTextValue = tv_expressJobValue;
			dialog.show();
			break;
		default:
			break;
		}
	}

	ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener = new ActionSheetDialog.OnSheetItemClickListener() {
		@Override
		public void onClick(int which) {
			// which 1 selects on and 2 selects off; the request then goes out using the type set
			// by the last row click.
			switch (which) {
			case 1:
				value = "on";
				break;
			case 2:
				value = "off";
				break;
			default:
				break;
			}
			if (isBoss) {
				updateSetting("employer_set_pushnotification.php");
			} else {
				updateSetting("jobfinder_set_pushnotification.php");
			}
		};
	};

	/**
	 * Maps a server setting to row text: 0 gives the no-remind label, 1 the remind label, and
	 * anything else, such as 2 or -1, the not-set label.
	 */
	private String getRateByValue(int value) {
		String s;
		switch (value) {
		case 0:
			s = "不提醒";
			break;
		case 1:
			s = "提醒";
			break;
		default:
			s = "未设置";
			break;
		}
		return s;
	}

}
