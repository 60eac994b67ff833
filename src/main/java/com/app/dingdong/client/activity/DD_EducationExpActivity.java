/*
 * Adds or edits one education-experience entry for a job seeker. An optional DDEduexperience taken
 * from the transfer cache picks the mode: null means add, with delete hidden, and non-null means
 * edit, with the fields prefilled. School name and major are edited in DDUpdateInfoActivity and
 * come back through onActivityResult; the degree is chosen from a server list shown in an action
 * sheet; dates come from DatePickerDialogs and are kept as timestamps. Submit validates the fields
 * and posts a create or an edit with tag 2. Delete, once confirmed, posts with tag 1, and callback
 * closes the screen after either succeeds.
 */
package com.app.dingdong.client.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDEduexperience;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.dialog.ActionSheetDialog;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.IRequestCallback;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DD_EducationExpActivity extends BaseActivity {
	private RelativeLayout mSchoolNameLayout = null;
	private RelativeLayout mSchoolMajorLayout = null;
	private RelativeLayout mSchoolEduLayout = null;
	private RelativeLayout mSchoolStartLayout = null;
	private RelativeLayout mSchoolEndLayout = null;

	private TextView mSchoolNameTv = null;
	private TextView mSchoolMajorTv = null;
	private TextView mSchoolEduTv = null;
	private TextView mSchoolStartTv = null;
	private TextView mSchoolEndTv = null;

	private Button mSubmitBtn = null;
	private Button mDeleteBtn = null;

	private Intent intent = null;

	/**
	 * Shared scratch values for both date pickers; the dialog factories and the listeners
	 * overwrite them.
	 */
	private int mYear = 0;
	private int mMonth = 0;
	private int mDay = 0;

	private int selectIndex = 0;

	/**
	 * Null in add mode; in edit mode it holds the entry being changed, and its presence picks
	 * create or edit on submit.
	 */
	private DDEduexperience data;
	String eduid = "";
	private String eduexperience_id;
	private String schoolname;
	private String schoolmajor;
	private String startdate;
	private String endtime;

	ActionSheetDialog sheetDialog;

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_educationexp);
		// The entry is read and then removed from the cache, so a later opening of this screen
		// does not pick up the same entry.
		data = (DDEduexperience) DDUtils.getTransferCache("data");
		DDUtils.removeTransferCache("data");
		initView();
	}

	public void initView() {
		getTopView();
		mSchoolNameLayout = (RelativeLayout) findViewById(R.id.tv_edu_school_name);
		mSchoolMajorLayout = (RelativeLayout) findViewById(R.id.tv_edu_school_major);
		mSchoolEduLayout = (RelativeLayout) findViewById(R.id.tv_edu_school_edu);
		mSchoolStartLayout = (RelativeLayout) findViewById(R.id.tv_edu_school_start);
		mSchoolEndLayout = (RelativeLayout) findViewById(R.id.tv_edu_school_end);

		mSchoolNameTv = (TextView) findViewById(R.id.tv_job_name);
		mSchoolMajorTv = (TextView) findViewById(R.id.tv_job_request);
		mSchoolEduTv = (TextView) findViewById(R.id.tv_job_city);
		mSchoolStartTv = (TextView) findViewById(R.id.tv_job_learn);
		mSchoolEndTv = (TextView) findViewById(R.id.tv_job_learn_end);

		mSubmitBtn = (Button) findViewById(R.id.app_sign_in_bt);
		mDeleteBtn = (Button) findViewById(R.id.app_sign_in_del);

		mSchoolNameLayout.setOnClickListener(this);
		mSchoolMajorLayout.setOnClickListener(this);
		mSchoolEduLayout.setOnClickListener(this);
		mSchoolStartLayout.setOnClickListener(this);
		mSchoolEndLayout.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
		mDeleteBtn.setOnClickListener(this);

		if (data == null) {
			mDeleteBtn.setVisibility(View.GONE);
			mCenter.setText("添加教育经历");
		} else {
			mDeleteBtn.setVisibility(View.VISIBLE);
			mCenter.setText("编辑教育经历");
			// In edit mode eduid and eduexperience_id are prefilled, so submit passes the degree
			// check without a new choice.
			eduid = data.getEduid();
			eduexperience_id = data.getEduexperience_id();
			// Only characters 0-4 and 5-7 are kept, and the day is forced to 01: a date starting
			// with 2015-09 becomes 2015-09-01 00:00:00. A shorter string throws, the exception is
			// printed, and startdate and endtime stay unset, so submit then asks for the dates.
			try {
				String startdates = data.getStartdate();
				String enddates = data.getEnddate();
				String start = startdates.substring(0, 4) + "-"
						+ startdates.substring(5, 7) + "-01 00:00:00";
				String end = enddates.substring(0, 4) + "-"
						+ enddates.substring(5, 7) + "-01 00:00:00";
				startdate = DDDateUtils.getTimeStampForDateTime2(start);
				endtime = DDDateUtils.getTimeStampForDateTime2(end);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mSchoolNameTv.setText(data.getInstitutename());
			mSchoolMajorTv.setText(data.getMajortitle());
			mSchoolEduTv.setText(data.getEdu());
			// The labels show the raw dates, while the fields hold timestamps; the date checks on
			// submit compare these labels.
			mSchoolStartTv.setText(data.getStartdate());
			mSchoolEndTv.setText(data.getEnddate());
			// The fields must be filled as well as the labels, because submit validates the
			// fields.
			schoolname = data.getInstitutename();
			schoolmajor = data.getMajortitle();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 学校名称
		case R.id.tv_edu_school_name:
			intent = new Intent(DD_EducationExpActivity.this,
					DDUpdateInfoActivity.class);
			intent.putExtra("title", "学校名称");
			// The tag and request code 14 must match case 14 in onActivityResult; 15 below is used
			// the same way for the major.
			intent.putExtra("tag", 14);
			intent.putExtra("content", mSchoolNameTv.getText().toString()
					.trim());
			startActivityForResult(intent, 14);
			break;
		// 专业
		case R.id.tv_edu_school_major:
			intent = new Intent(DD_EducationExpActivity.this,
					DDUpdateInfoActivity.class);
			intent.putExtra("title", "专业名称");
			intent.putExtra("tag", 15);
			intent.putExtra("content", mSchoolMajorTv.getText().toString()
					.trim());
			startActivityForResult(intent, 15);
			break;
		// 学历
		case R.id.tv_edu_school_edu:
			// selectIndex 0 becomes the tag, so the sheet click handler takes case 0 and fills in
			// the degree and eduid.
			selectIndex = 0;
			requestQueryForFilter("正在获取所有学历···", selectIndex,
					getString(R.string.select_xueli), "query_edu_for_edit.php");
			break;
		// 开始时间
		case R.id.tv_edu_school_start:
			onCreateDialog1(0).show();
			break;
		// 结束时间
		case R.id.tv_edu_school_end:
			onCreateDialog2(0).show();
			break;
		// 提交
		case R.id.app_sign_in_bt:
			// Required fields are checked first, then three date rules, and a 1 from
			// compare_datebig on any of them blocks the submit.
			if (TextUtils.isEmpty(schoolname)) {
				DDUtils.showToast("请填写学校名称");
			} else if (TextUtils.isEmpty(schoolmajor)) {
				DDUtils.showToast("请填写专业");
			} else if (TextUtils.isEmpty(eduid)) {
				DDUtils.showToast("请选择学历");
			} else if (TextUtils.isEmpty(startdate)) {
				DDUtils.showToast("请选择开始时间");
			} else if (TextUtils.isEmpty(endtime)) {
				DDUtils.showToast("请选择结束时间");
			} else if (DDDateUtils.compare_datebig(mSchoolStartTv.getText()
					.toString(), mSchoolEndTv.getText().toString()) == 1) {
				DDUtils.showToast("开始日期不能晚于结束日期");
			} else if (DDDateUtils.compare_datebig(mSchoolStartTv.getText()
					.toString(), DDDateUtils.getNowDate2()) == 1) {
				DDUtils.showToast("开始日期不能晚于当前日期");
			} else if (DDDateUtils.compare_datebig(mSchoolEndTv.getText()
					.toString(), DDDateUtils.getNowDate2()) == 1) {
				DDUtils.showToast("结束日期不能晚于当前日期");
			} else {
				startProgressDialog();
				RequestParams params1 = new RequestParams();
				params1.put("institute_name", schoolname);
				params1.put("major_title", schoolmajor);
				params1.put("edu_id", eduid);
				params1.put("startdate", startdate);
				params1.put("enddate", endtime);
				// Create and edit share tag 2; only an edit adds eduexperience_id.
				if (data == null) {
					DDHttpUtils.postHttp("jobfinder_create_eduexperience.php",
							params1, 2, this);
				} else {
					params1.put("eduexperience_id", eduexperience_id);
					DDHttpUtils.postHttp("jobfinder_edit_eduexperience.php",
							params1, 2, this);
				}
			}
			break;
		// 删除
		case R.id.app_sign_in_del:
			// Confirming this dialog runs selectCheckPositiveButton, which sends the delete
			// request.
			showDialog("选项", "是否删除该教育经历？");
			break;
		}
	}

	/**
	 * The response is saved through PreferencesUtils.saveApiData with its api, result and params
	 * before parsing. Each element of the data array is then wrapped in a DDVaule carrying the
	 * tag, and the list goes to the action sheet.
	 */
	private void requestQueryForFilter(String msg, final int tag,
			final String title, String url) {
		startProgressDialog(msg);
		DDHttpUtils.postHttp(url, new RequestParams(), 0,
				new IRequestCallback() {
					public void callback(final ResponseData data, int index) {
						stopProgressDialog();
						if (data.isErrorCaught()) {
							showToast(data.getErrorMessage());
						} else {
							PreferencesUtils.saveApiData(data.getmApi(),
									data.getResult(), data.getmRequestParams()
											.toString());
							BaseJSONArray jsonArray = data.getJsonResult()
									.optBaseJSONArray("data");
							final List<DDVaule> list = new ArrayList<DDVaule>();
							for (int i = 0; i < jsonArray.length(); i++) {
								list.add(new DDVaule(tag, jsonArray
										.getJSONObject(i)));
							}
							showSheetDialog(list, title, tag);
						}
					}
				});
	}

	public void showSheetDialog(final List<DDVaule> list, String title,
			final int tag) {
		// A new sheet is built only when none exists or the last one is not showing, so repeated
		// taps do not stack dialogs.
		if (sheetDialog == null || !sheetDialog.isShow()) {
			sheetDialog = new ActionSheetDialog(this).builder()
					.setTitle(title).setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem(list,
					new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							switch (tag) {
							case 0:
								// The sheet's which is offset by one here: which 1 selects list
								// element 0.
								mSchoolEduTv
										.setText(list.get(which - 1).getValue());
								eduid = list.get(which - 1).getId();
								break;
							}
						}
					});
			sheetDialog.show();
		}
	}

	@Override
	public void selectCheckPositiveButton() {
		super.selectCheckPositiveButton();
		startProgressDialog();
		RequestParams params1 = new RequestParams();
		// Uses the id loaded in edit mode; the delete button is visible only in that mode.
		params1.put("eduexperience_id", eduexperience_id);
		DDHttpUtils.postHttp("jobfinder_delete_eduexperience.php", params1, 1,
				this);
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		// An error toasts for any tag. On success, tag 1 (delete) and tag 2 (save) both show a
		// toast and close the screen.
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			switch (tag) {
			case 1:
				showToast("删除成功");
				finish();
				break;
			case 2:
				showToast("保存成功");
				finish();
				break;
			}
		}
	}

	/**
	 * Start-date listener. DatePicker months start at zero, so one is added, and month and day are
	 * padded to two digits. Example: 2015, monthOfYear 2, day 5 gives mMonth 3, "03", "05" and the
	 * date 2015-03-05. That date at 00:00:00 becomes startdate, and the label shows the date.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			String mm;
			String dd;

			if (monthOfYear <= 9) {
				mMonth = monthOfYear + 1;
				if (mMonth == 10) {
					mm = String.valueOf(mMonth);
				} else {
					mm = "0" + mMonth;
				}
			} else {
				mMonth = monthOfYear + 1;
				mm = String.valueOf(mMonth);
			}
			if (dayOfMonth <= 9) {
				mDay = dayOfMonth;
				dd = "0" + mDay;
			} else {
				mDay = dayOfMonth;
				dd = String.valueOf(mDay);
			}
			mDay = dayOfMonth;

			String datetime = String.valueOf(mYear) + "-" + mm + "-" + dd;

			startdate = DDDateUtils.getTimeStampForDateTime2(datetime
					+ " 00:00:00");
			mSchoolStartTv.setText(datetime);
		}
	};

	/**
	 * End-date listener; it formats the date in the same way but writes endtime and the end label.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			String mm;
			String dd;

			if (monthOfYear <= 9) {
				mMonth = monthOfYear + 1;
				if (mMonth == 10) {
					mm = String.valueOf(mMonth);
				} else {
					mm = "0" + mMonth;
				}
			} else {
				mMonth = monthOfYear + 1;
				mm = String.valueOf(mMonth);
			}
			if (dayOfMonth <= 9) {
				mDay = dayOfMonth;
				dd = "0" + mDay;
			} else {
				mDay = dayOfMonth;
				dd = String.valueOf(mDay);
			}

			mDay = dayOfMonth;

			String datetime = String.valueOf(mYear) + "-" + mm + "-" + dd;

			endtime = DDDateUtils.getTimeStampForDateTime2(datetime
					+ " 00:00:00");
			mSchoolEndTv.setText(datetime);
		}
	};

	/**
	 * The picker always opens on today's date from Calendar with Locale.CHINA, not on a previously
	 * chosen date.
	 */
	protected Dialog onCreateDialog1(int id) {
		Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
		mYear = dateAndTime.get(Calendar.YEAR);
		mMonth = dateAndTime.get(Calendar.MONTH);
		mDay = dateAndTime.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
	}

	/**
	 * Same as the start picker, but wired to the end-date listener.
	 */
	protected Dialog onCreateDialog2(int id) {
		Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
		mYear = dateAndTime.get(Calendar.YEAR);
		mMonth = dateAndTime.get(Calendar.MONTH);
		mDay = dateAndTime.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(this, mDateSetListener2, mYear, mMonth,
				mDay);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; the returned content extra is stored both in the field and on
		// the label.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 14:
				schoolname = (String) data.getExtras().get("content");
				mSchoolNameTv.setText(schoolname);
				break;
			case 15:
				schoolmajor = (String) data.getExtras().get("content");
				mSchoolMajorTv.setText(schoolmajor);
				break;
			}
		}
	}

}
