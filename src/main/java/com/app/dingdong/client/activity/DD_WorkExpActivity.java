/*
 * Adds or edits a single work-experience entry and saves it to the server. initView reads an entry
 * from the transfer cache: when one is present the screen enters edit mode, prefills every row and
 * rebuilds the values the request needs, and otherwise it stays in add mode. Each row opens a date
 * picker or a sub-screen. onActivityResult writes each returned value into both a text view and
 * the matching field, and the request is built from those fields. Save checks the dates and then
 * the required fields in a fixed order before posting a create or edit request, delete posts only
 * after a confirm dialog, and callback closes the screen once either request succeeds.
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
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDAllJobType2;
import com.app.dingdong.client.bean.DDAllJobType3;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.bean.DDWorkexperienceWJL;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDDateUtils;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.util.ResponseData;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DD_WorkExpActivity extends BaseActivity {
	private TextView tvJobType;
	private TextView tvJobName;
	private TextView tvJobRequest;
	private TextView tvRange;
	private TextView tvJobExp;
	private TextView tvJobLearn;
	private TextView tvJobLearnEnd;
	private TextView tvJobCity;
	private TextView tvJobInfo;
	private TextView tvJobYj;
	private ToggleButton icWzYc;
	private Button appSignInBt;
	private Button appSignInDel;
	/**
	 * Holds the third-level category id. The text views show names, and these fields hold the ids
	 * and text that are actually sent.
	 */
	private String category_id;//种类id
	private String jobtitle;//工作名称
	private String company_name;//公司名称
	private String industry_id;//公司行业id
	/**
	 * startdate and endtime hold timestamp strings produced by
	 * DDDateUtils.getTimeStampForDateTime2, not the dates shown on screen. Null or empty blocks
	 * saving.
	 */
	private String startdate;//开始日期
	private String endtime;//结束日期
	private String department;//所在部门
	private String jobdesc;//工作内容
	/**
	 * A JSON object with tagsNum and tagsIDs. Null means no tags have been chosen yet, which stops
	 * the save.
	 */
	private JSONObject skillrequirement_tags;//工作标签

	/**
	 * Scratch values shared by both date pickers. They are reset to today each time a picker is
	 * built.
	 */
	private int mYear = 0;
	private int mMonth = 0;
	private int mDay = 0;
	/**
	 * The current tag selection. It is handed to the tag picker through the transfer cache, and
	 * the picker's selection comes back the same way.
	 */
	private List<DDVaule> selectDDVauleList = null;
	/**
	 * Null means add mode, and non-null means edit mode with the entry being edited.
	 */
	private DDWorkexperienceWJL data;//传进来的数据
	/**
	 * The second-level category id. It must be set before the tag picker can open, because the
	 * picker is given this id.
	 */
	private String level2_id;//二级标签id
	private Intent intent = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_workexp);
		initView();

	}

	public void initView() {
		getTopView();
		
		tvJobType = (TextView) findViewById(R.id.tv_job_type);
		tvJobName = (TextView) findViewById(R.id.tv_job_name);
		tvJobRequest = (TextView) findViewById(R.id.tv_job_request);
		tvRange = (TextView) findViewById(R.id.tv_range);
		tvJobExp = (TextView) findViewById(R.id.tv_job_exp);
		tvJobLearn = (TextView) findViewById(R.id.tv_job_learn);
		tvJobLearnEnd = (TextView) findViewById(R.id.tv_job_learn_end);
		tvJobCity = (TextView) findViewById(R.id.tv_job_city);
		tvJobInfo = (TextView) findViewById(R.id.tv_job_info);
		tvJobYj = (TextView) findViewById(R.id.tv_job_yj);
		icWzYc = (ToggleButton) findViewById(R.id.ic_wz_yc);
		appSignInBt = (Button) findViewById(R.id.app_sign_in_bt);
		appSignInDel = (Button) findViewById(R.id.app_sign_in_del);
		
		appSignInBt.setOnClickListener(this);
		appSignInDel.setOnClickListener(this);
		findViewById(R.id.job_type).setOnClickListener(this);
		findViewById(R.id.rel_job_name).setOnClickListener(this);
		findViewById(R.id.rel_job_request).setOnClickListener(this);
		findViewById(R.id.rel_price_range).setOnClickListener(this);
		findViewById(R.id.rel_job_exp).setOnClickListener(this);
		findViewById(R.id.rel_job_learn).setOnClickListener(this);
		findViewById(R.id.rel_job_learn_end).setOnClickListener(this);
		findViewById(R.id.rel_job_city).setOnClickListener(this);
		findViewById(R.id.rel_job_info).setOnClickListener(this);
		findViewById(R.id.rel_job_yj).setOnClickListener(this);
		
		selectDDVauleList = new ArrayList<DDVaule>();
		
		// The entry is removed from the cache right after reading, so it is consumed only once.
		data = (DDWorkexperienceWJL) DDUtils.getTransferCache("data");
		DDUtils.removeTransferCache("data");//清空缓存
		// Add mode hides delete, because there is no stored entry yet whose id could be sent.
		if(data == null){
			mCenter.setText("\u6dfb\u52a0\u5de5\u4f5c\u7ecf\u5386");
			appSignInDel.setVisibility(View.GONE);
		}else{//编辑
			mCenter.setText("\u7f16\u8f91\u5de5\u4f5c\u7ecf\u5386");
			appSignInDel.setVisibility(View.VISIBLE);
			
			// Rebuilds the tag JSON from the stored tags, so a save that never reopens the tag
			// picker still sends them. Tags with ids "3" and "7" give
			// {"tagsNum":2,"tagsIDs":["3","7"]}.
			selectDDVauleList = data.getJobstrenths();//标签集合
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < selectDDVauleList.size(); i++) {
				list.add(selectDDVauleList.get(i).getId());
				
			}
			try {
				Gson gson = new Gson();
				String jsonlist = gson.toJson(list);
				JSONArray jsonarray = new JSONArray(jsonlist);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("tagsNum", selectDDVauleList.size());
				jsonObject.put("tagsIDs", jsonarray);
				skillrequirement_tags = jsonObject;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				String startdates = data.getStartdate();
				String enddates = data.getEnddate();
				// Characters 0–3 are taken as the year and 5–6 as the month, and the day is forced
				// to 01, so "YYYY-MM…" becomes "YYYY-MM-01 00:00:00". A string shorter than 7
				// characters throws; the catch then leaves startdate and endtime null, and save
				// will ask for the dates.
				String start = startdates.substring(0, 4)+"-"+startdates.substring(5, 7)+"-01 00:00:00";
				String end = enddates.substring(0, 4)+"-"+enddates.substring(5, 7)+"-01 00:00:00";
				startdate = DDDateUtils.getTimeStampForDateTime2(start);
				endtime = DDDateUtils.getTimeStampForDateTime2(end);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The level-3 id is what gets sent, while the level-2 id is kept only so the tag
			// picker can open.
			category_id = data.getCategorylevel3id();
			level2_id = data.getCategorylevel2id();
			jobtitle = data.getJobtitle();
			company_name = data.getCompanyname();
			industry_id = data.getIndustryid();
			department = data.getDepartment();
			jobdesc = data.getJobdesc();
			
			// The views show names and counts, while the fields above keep the matching ids.
			tvJobType.setText(data.getCategorylevel3name());
			tvJobName.setText(jobtitle);
			tvJobRequest.setText(data.getCompanyname());
			tvRange.setText(data.getIndustryname());
			tvJobExp.setText(data.getJobstrenthscount()+"\u4e2a\u6807\u7b7e");
			tvJobLearn.setText(data.getStartdate());
			tvJobLearnEnd.setText(data.getEnddate());
			tvJobCity.setText(department);
			tvJobInfo.setText(jobdesc);
			
		}

	}

	
	
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_sign_in_bt://保存
			
			// compare_datebig returning 1 means its first date is later than its second. It
			// compares the displayed date strings in three checks: start against end, start
			// against today, and end against today. After those, the required fields are checked
			// in order, and only the first failure shows a toast.
			if((DDDateUtils.compare_datebig(tvJobLearn.getText().toString(), tvJobLearnEnd.getText().toString()))==1){
				DDUtils.showToast("\u5f00\u59cb\u65e5\u671f\u4e0d\u80fd\u665a\u4e8e\u7ed3\u675f\u65e5\u671f");
			}else if((DDDateUtils.compare_datebig(tvJobLearn.getText().toString(), DDDateUtils.getNowDate2()))==1){
				DDUtils.showToast("\u5f00\u59cb\u65e5\u671f\u4e0d\u80fd\u665a\u4e8e\u5f53\u524d\u65e5\u671f");
			}else if((DDDateUtils.compare_datebig(tvJobLearnEnd.getText().toString(), DDDateUtils.getNowDate2()))==1){
				DDUtils.showToast("\u7ed3\u675f\u65e5\u671f\u4e0d\u80fd\u665a\u4e8e\u5f53\u524d\u65e5\u671f");
			}else if (TextUtils.isEmpty(category_id)) {
				DDUtils.showToast("\u8bf7\u9009\u62e9\u804c\u4f4d\u7c7b\u578b");
			} else if (TextUtils.isEmpty(tvJobName.getText().toString())) {
				DDUtils.showToast("\u8bf7\u8f93\u5165\u804c\u4f4d\u540d\u79f0");
			} else if (TextUtils.isEmpty(company_name)) {
				DDUtils.showToast("\u8bf7\u8f93\u5165\u516c\u53f8\u540d\u79f0");
			} else if (TextUtils.isEmpty(industry_id)) {
				DDUtils.showToast("\u8bf7\u9009\u62e9\u516c\u53f8\u884c\u4e1a");
			}else if (TextUtils.isEmpty(startdate)) {
				DDUtils.showToast("\u8bf7\u9009\u62e9\u5f00\u59cb\u65f6\u95f4");
			}else if (TextUtils.isEmpty(endtime)) {
				DDUtils.showToast("\u8bf7\u9009\u62e9\u7ed3\u675f\u65f6\u95f4");
			}else if (skillrequirement_tags == null) {
				DDUtils.showToast("\u8bf7\u9009\u62e9\u6280\u80fd\u6807\u7b7e");
			}else if (TextUtils.isEmpty(department)) {
				DDUtils.showToast("\u8bf7\u8f93\u5165\u6240\u5c5e\u90e8\u95e8");
			}else if (TextUtils.isEmpty(jobdesc)) {
				DDUtils.showToast("\u8bf7\u8f93\u5165\u5de5\u4f5c\u5185\u5bb9");
			}else {
	
				// The progress dialog opens before posting. Tag 2 tells callback that this reply
				// belongs to a save.
				startProgressDialog();//开启进度加载对话框
				RequestParams params = new RequestParams();
				params.put("category_id", category_id);
				params.put("jobtitle", jobtitle);
				params.put("company_name", company_name);
				params.put("industry_id", industry_id);
				params.put("startdate", startdate);
				params.put("enddate", endtime);
				params.put("department", department);
				params.put("jobdesc", jobdesc);
				// The tag object goes out as one JSON parameter, holding both the count and the id
				// array.
				params.put("jobstrength_tags", skillrequirement_tags);
				// Create and edit differ only in the endpoint and in the extra workexperience_id
				// that identifies the stored entry.
				if (data == null) {//添加
					DDHttpUtils.postHttp("jobfinder_create_workexperience.php", params, 2, this);
				}else{//编辑
					params.put("workexperience_id", data.getWorkexperienceid());
					DDHttpUtils.postHttp("jobfinder_edit_workexperience.php", params, 2, this);
				}
			}
			
			
			break;
		case R.id.app_sign_in_del://删除
			// This only asks for confirmation. The delete request itself is sent from
			// selectCheckPositiveButton.
			showDialog("\u9009\u9879", "\u662f\u5426\u5220\u9664\u8be5\u5de5\u4f5c\u7ecf\u5386\uff1f");
			
			break;
		case R.id.job_type://类型;
			// The picked type does not come back in the result intent. onActivityResult reads it
			// from the transfer cache under request code 100.
			intent = new Intent(this, DDAllJobTypeActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.rel_job_name://职位名称;
			intent = new Intent(this, DDUpdateInfoActivity.class);
			intent.putExtra("title", "\u804c\u4f4d\u540d\u79f0");
			// The tag extra matches the request code, and onActivityResult routes the returned
			// "content" extra by that code. The current trimmed text is passed in so the editor
			// starts with it.
			intent.putExtra("tag", 19);
			intent.putExtra("content", tvJobName.getText().toString().trim());
			startActivityForResult(intent, 19);
			break;
			
		case R.id.rel_job_request://所属公司;
			intent = new Intent(this, DDUpdateInfoActivity.class);
			intent.putExtra("title", "\u516c\u53f8\u540d\u79f0");
			intent.putExtra("tag", 8);
			intent.putExtra("content", tvJobRequest.getText().toString().trim());
			startActivityForResult(intent, 8);
			break;
		case R.id.rel_price_range://行业
			intent = new Intent(this,DDIndustryActivity.class);
			// The flag is passed as the string "true", not as a boolean.
			intent.putExtra("intent_is_edit", "true");
			startActivityForResult(intent, 103);
			break;
		
		case R.id.rel_job_exp://标签;
			
			// Tags depend on the job type's second-level id. The current selection is cached first
			// so the picker can show what is already chosen.
			if(DDStringUtils.isNull(level2_id)){
				showToast("\u8bf7\u5148\u9009\u62e9\u804c\u4e1a\u7c7b\u578b");
			}else{
				DDUtils.saveTransferCache("intent_selectskill_info", selectDDVauleList);
				intent = new Intent(this,DDSelectSkillActivity.class);
				intent.putExtra("level2_id", level2_id);
				startActivityForResult(intent, 104);
			}
			
			break;
		case R.id.rel_job_learn://开始日期
			// A new picker is built on every tap, and it always opens on today rather than on the
			// date already chosen.
			onCreateDialog1(0).show();
			break;
		case R.id.rel_job_learn_end://结束日期
			onCreateDialog2(0).show();
			break;
		case R.id.rel_job_city://所属部门
			intent = new Intent(this, DDUpdateInfoActivity.class);
			intent.putExtra("title", "\u6240\u5c5e\u90e8\u95e8");
			intent.putExtra("tag", 16);
			intent.putExtra("content", tvJobCity.getText().toString().trim());
			startActivityForResult(intent, 16);
			break;
		case R.id.rel_job_info://工作内容
			intent = new Intent(this, DDUpdateInfoActivity.class);
			intent.putExtra("title", "\u5de5\u4f5c\u5185\u5bb9");
			intent.putExtra("tag", 17);
			intent.putExtra("content", tvJobInfo.getText().toString().trim());
			startActivityForResult(intent, 17);
			break;
		case R.id.rel_job_yj://工作业绩
			intent = new Intent(this, DDUpdateInfoActivity.class);
			intent.putExtra("title", "\u5de5\u4f5c\u4e1a\u7ee9");
			intent.putExtra("tag", 18);
			intent.putExtra("content", tvJobYj.getText().toString().trim());
			startActivityForResult(intent, 18);
			break;

		default:
			break;
		}

	}

	
	
	/*对话框确定删除*/
	@Override
	public void selectCheckPositiveButton() {
		// Uses the stored entry's id. This is reached only from the delete button, which initView
		// shows in edit mode only. Tag 1 marks the reply as a delete.
		super.selectCheckPositiveButton();
		startProgressDialog();//开启进度加载对话框
		RequestParams params = new RequestParams();
		params.put("workexperience_id", data.getWorkexperienceid());
		DDHttpUtils.postHttp("jobfinder_delete_workexperience.php", params, 1, this);
	}


	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			switch (tag) {
			case 1:
				showToast("\u5220\u9664\u6210\u529f");
				finish();
				break;
			case 2:
				showToast("\u4fdd\u5b58\u6210\u529f");
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	
	/*** 开始时间 ***/
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// DatePicker months are zero-based, so one is added. Months and days below 10 get a
		// leading zero: monthOfYear 2 with day 5 gives "03" and "05", monthOfYear 9 gives "10",
		// and monthOfYear 11 gives "12". The shown text is "year-mm-dd", and startdate stores the
		// timestamp of that day's midnight.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			String mm = null;
			if (monthOfYear <= 9) {//月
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

			String dd = null;//日期
			if (dayOfMonth <= 9) {
				mDay = dayOfMonth;
				dd = "0" + mDay;
			} else {
				mDay = dayOfMonth;
				dd = String.valueOf(mDay);
			}
			mDay = dayOfMonth;
			
			String datetime = String.valueOf(mYear + "-" + mm + "-" + dd);
			startdate = DDDateUtils.getTimeStampForDateTime2(datetime+" 00:00:00");
			tvJobLearn.setText(datetime);
			
		}
	};
	/*** 结束时间 ***/
	private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
		// Same formatting as the start listener, but it writes endtime and the end-date view
		// instead.
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			String mm = null;
			if (monthOfYear <= 9) {//月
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
			
			String dd = null;//日期
			if (dayOfMonth <= 9) {
				mDay = dayOfMonth;
				dd = "0" + mDay;
			} else {
				mDay = dayOfMonth;
				dd = String.valueOf(mDay);
			}
			mDay = dayOfMonth;
			
			String datetime = String.valueOf(mYear + "-" + mm + "-" + dd);
			endtime = DDDateUtils.getTimeStampForDateTime2(datetime+" 00:00:00");
			tvJobLearnEnd.setText(datetime);
		}
	};
	protected Dialog onCreateDialog1(int id) {
		// Calendar.MONTH is zero-based like DatePickerDialog's month, so today's values can be
		// passed straight in.
		final Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
		mYear = dateAndTime.get(Calendar.YEAR);
		mMonth = dateAndTime.get(Calendar.MONTH);
		mDay = dateAndTime.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
	}

	protected Dialog onCreateDialog2(int id) {
		// Same as onCreateDialog1, but it is wired to the end-date listener.
		final Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
		mYear = dateAndTime.get(Calendar.YEAR);
		mMonth = dateAndTime.get(Calendar.MONTH);
		mDay = dateAndTime.get(Calendar.DAY_OF_MONTH);
		return new DatePickerDialog(this, mDateSetListener2, mYear, mMonth, mDay);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. A cancelled sub-screen leaves every field and view unchanged.
		if(resultCode == RESULT_OK){//请求成功
			switch (requestCode) {
			case 100:
				DDAllJobType3 ddalljobtype3 = (DDAllJobType3) DDUtils.getTransferCache("intent_ddalljobtype3_info");
				DDAllJobType2 ddalljobtype2 = (DDAllJobType2) DDUtils.getTransferCache("intent_ddalljobtype2_info");
				String level3_name = ddalljobtype3.getLevel3_name();
				String oldJobType = tvJobType.getText().toString();
				// The new type's name is compared with the displayed one. Picking a different type
				// clears the tags and the cached selection, since they were chosen under the old
				// second-level id. Re-picking the same name keeps them.
				if (!level3_name.equals(oldJobType)) {//切换类型，清空技能
					selectDDVauleList.clear();
					skillrequirement_tags = null;
					tvJobExp.setText(selectDDVauleList.size() + "\u4e2a\u6807\u7b7e");
					DDUtils.removeTransferCache("intent_selectskill_info");
				}
				
				tvJobType.setText(level3_name);
				// Choosing a type also overwrites the job title with the type name. It can still
				// be changed afterwards through the job-name row.
				tvJobName.setText(level3_name);
				jobtitle = level3_name;
				category_id = ddalljobtype3.getLevel3_id();
				level2_id = ddalljobtype2.getLevel2_id();
				// Clears the type picker's cache keys so the next pick starts fresh.
				DDUtils.removeTransferCache("intent_ddjobtitle_info");//删除缓存
				DDUtils.removeTransferCache("intent_ddalljobtype2_info");//删除缓存
				DDUtils.removeTransferCache("intent_ddalljobtype3_info");//删除缓存
				break;

			case 8:
				// Text editors return their value in the "content" extra, and company name,
				// department, description and job title all read it the same way.
				company_name = (String) data.getExtras().get("content");
				tvJobRequest.setText(company_name);
				break;
			case 16:
				department = (String) data.getExtras().get("content");
				tvJobCity.setText(department);
				break;
			case 17:
				jobdesc = (String) data.getExtras().get("content");
				tvJobInfo.setText(jobdesc);
				break;
			case 18:
				// Work performance is only shown on screen; it is not kept in a field or added to
				// the save request.
				String perf = (String) data.getExtras().get("content");
				tvJobYj.setText(perf);
				break;
			case 19://职位名称
				jobtitle = (String) data.getExtras().get("content");
				tvJobName.setText(jobtitle);
				break;
			case 103:
				// The industry picker returns a DDVaule under "ddindustry", and its value is shown
				// while its id is stored.
				DDVaule ddvaule = (DDVaule) DDUtils.getTransferCache("ddindustry");
				tvRange.setText(ddvaule.getValue());
				industry_id = ddvaule.getId();
				DDUtils.removeTransferCache("ddindustry");//删除缓存
				break;
			case 104://选择标签
				// Builds the same JSON as edit mode. An empty selection gives tagsNum 0 and an
				// empty array, which is non-null and therefore passes the save check.
				selectDDVauleList =  (List<DDVaule>) DDUtils.getTransferCache("intent_selectskill_info");
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < selectDDVauleList.size(); i++) {
					list.add(selectDDVauleList.get(i).getId());
					
				}
				try {
					Gson gson = new Gson();
					String jsonlist = gson.toJson(list);
					JSONArray jsonarray = new JSONArray(jsonlist);
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("tagsNum", selectDDVauleList.size());
					jsonObject.put("tagsIDs", jsonarray);
					skillrequirement_tags = jsonObject;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				tvJobExp.setText(selectDDVauleList.size() + "\u4e2a\u6807\u7b7e");
				DDUtils.removeTransferCache("intent_selectskill_info");//删除缓存
				break;
			default:
				break;
			}
		}
		
	}
}
