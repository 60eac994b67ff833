/*
 * Provides the screen where an employer creates a new job posting, or edits or deletes an existing
 * one. When a DDBossSelfSendJobInfo is waiting in the transfer cache under
 * "ddbossselfsendjobinfo", initView fills every field from it and switches to edit mode; otherwise
 * the form starts empty. Each row opens one of three things: a sub-activity whose result returns
 * through onActivityResult, an action sheet filled from a server list query, or a province-city
 * picker built from query_cities.php. Every choice lands in an id or text field, and onClick
 * checks those fields before posting. Server replies for cities, create, edit and delete all
 * arrive in callback, told apart by request codes 0 to 3.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDAllJobType2;
import com.app.dingdong.client.bean.DDAllJobType3;
import com.app.dingdong.client.bean.DDBossSelfSendJobInfo;
import com.app.dingdong.client.bean.DDCity;
import com.app.dingdong.client.bean.DDProvince;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.dialog.ActionSheetDialog;
import com.app.dingdong.client.dialog.DialogBtnClickListener;
import com.app.dingdong.client.dialog.DialogRemind;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.netcatch.CatchUtils;
import com.app.dingdong.client.util.ClipUtil;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.PreferencesUtils;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.IRequestCallback;
import com.base.app.http.util.ResponseData;
import com.bigkoo.pickerview.OptionsPickerView2;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 添加职位
 */
public class DDReleaseJobActivity extends BaseActivity
{

    // 选择的二级职位id
    private String level2_id;

    /**
     * Row labels that show the chosen value; the job name label is also read back as the submitted
     * title, so whatever it shows is what gets posted.
     */
    private TextView mTvJobName;

    private TextView mTvJobType;

    private TextView mTvJobRequest;

    private TextView mTvJobRange;

    private TextView mTvExp;

    private TextView mTvLearn;

    private TextView mTvCity;

    private TextView mTvJobInfo;

    private TextView mTvLiangdianInfo;

    /**
     * Set to an empty list in initView; the skill id list built there is a separate local of the
     * same name.
     */
    private List<DDVaule> list = null;

    // 类型id 职位Id
    private String category_id = "";

    // 城市id
    private String city_id = "";

    /**
     * Province-city picker, built once when the first query_cities.php reply arrives; while it is
     * null, the city row fetches data instead of showing the picker.
     */
    private OptionsPickerView2 pvOptions;

    private List<DDVaule> jobYearList = null;

    private List<DDVaule> jobMoneyList = null;

    private List<DDVaule> jobXueliList = null;

    /**
     * Tells the shared sheet click handlers which row the sheet belongs to: 0 education, 1 salary,
     * 3 experience. It is read when the user taps an item, not when the sheet is built.
     */
    private int selectIndex = 0;

    // 选择的技能List
    private List<DDVaule> selectDDVauleList = null;

    /**
     * Non-null only in edit mode; it decides whether the submit posts to the create or the edit
     * endpoint, and it supplies the job_id for edit and delete.
     */
    DDBossSelfSendJobInfo ddbossselfsendjobinfo;

    // 岗位描述
    private String job_desc = "";

    // 月薪
    private String salary_id = "";

    // 经验
    private String experience_id = "";

    // 学历
    private String edu_id = "";

    // 职位名字 job_title
    private String job_title = "";

    /**
     * Shown only in edit mode, because deleting needs an existing job id.
     */
    private Button delete_bt = null;

    /**
     * Created on the first delete tap and reused after that, so the listener is attached only
     * once.
     */
    DialogRemind dialogRemind;
    /**
     * Kept so that a new sheet is built only when none is showing; repeated taps therefore cannot
     * stack sheets.
     */
    ActionSheetDialog sheetDialog;

    // 城市
    private DDProvince selectedProvince;

    /**
     * Filled from the city reply; the outer index of citiesList matches the index of its province
     * here.
     */
    private ArrayList<DDProvince> listProvince = new ArrayList<DDProvince>();

    /**
     * Built by parseCity in the same order as listProvince, so the picker's option1 and option2
     * index straight into both lists.
     */
    private ArrayList<ArrayList<DDCity>> citiesList = new ArrayList<ArrayList<DDCity>>();

    // 所需技能标签
    private JSONObject skillrequirement_tags;

    // 职位诱惑
    private String youhuoStr;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_release);
        // All wiring and edit-mode prefill happen here, once per creation.
        initView();
    }

    public void initView()
    {
        // Inherited setup; it must run before mCenter is used further down to set the title.
        getTopView();

        // 职位类型
        findViewById(R.id.job_type).setOnClickListener(this);
        mTvJobType = (TextView) findViewById(R.id.tv_job_type);

        // 职位名称
        findViewById(R.id.rel_job_name).setOnClickListener(this);
        mTvJobName = (TextView) findViewById(R.id.tv_job_name);

        // 所需技能
        findViewById(R.id.rel_job_request).setOnClickListener(this);
        mTvJobRequest = (TextView) findViewById(R.id.tv_job_request);

        // 工资范围
        findViewById(R.id.rel_price_range).setOnClickListener(this);
        mTvJobRange = (TextView) findViewById(R.id.tv_range);

        // 工作经验
        mTvExp = (TextView) findViewById(R.id.tv_job_exp);
        findViewById(R.id.rel_job_exp).setOnClickListener(this);

        // 学历
        mTvLearn = (TextView) findViewById(R.id.tv_job_learn);
        findViewById(R.id.rel_job_learn).setOnClickListener(this);

        // 城市
        mTvCity = (TextView) findViewById(R.id.tv_job_city);
        findViewById(R.id.rel_job_city).setOnClickListener(this);

        // 职位描述
        mTvJobInfo = (TextView) findViewById(R.id.tv_job_info);
        findViewById(R.id.rel_job_info).setOnClickListener(this);

        // The submit button; its label and the endpoint it posts to depend on edit mode.
        Button btn = (Button) findViewById(R.id.app_sign_in_bt);

        findViewById(R.id.rel_youhuo).setOnClickListener(this);
        mTvLiangdianInfo = (TextView) findViewById(R.id.tv_youhuo);

        // 提示在电脑上发布职位
        findViewById(R.id.dd_lin_job).setOnClickListener(this);

        btn.setOnClickListener(this);
        delete_bt = (Button) findViewById(R.id.delete_bt);
        delete_bt.setOnClickListener(this);

        list = new ArrayList<DDVaule>();
        selectDDVauleList = new ArrayList<DDVaule>();
        // 如果接收到值 则编辑职位
        ddbossselfsendjobinfo = (DDBossSelfSendJobInfo) DDUtils.getTransferCache("ddbossselfsendjobinfo");
        // Removed straight after reading, so a later visit to this screen with nothing cached
        // opens in create mode instead of reusing this job.
        DDUtils.removeTransferCache("ddbossselfsendjobinfo");

        // 编辑职位
        if (ddbossselfsendjobinfo != null)
        {
            mCenter.setText("编辑职位");
            btn.setText("完成");
            delete_bt.setVisibility(View.VISIBLE);
            // The prefilled skills also seed the skill picker through the transfer cache when the
            // skill row is tapped.
            selectDDVauleList = ddbossselfsendjobinfo.getJobskillrequirements();
            category_id = ddbossselfsendjobinfo.getCategoryid();
            job_desc = ddbossselfsendjobinfo.getJobdesc();
            salary_id = ddbossselfsendjobinfo.getSalaryid();
            experience_id = ddbossselfsendjobinfo.getExperienceid();
            edu_id = ddbossselfsendjobinfo.getEduid();
            job_title = ddbossselfsendjobinfo.getJobtitle();
            city_id = ddbossselfsendjobinfo.getCityid();
            youhuoStr = ddbossselfsendjobinfo.getJobattraction();
            // Restoring the second-level id lets the skill row open without picking the job type
            // again.
            level2_id = ddbossselfsendjobinfo.getCategory_level2_id();
            mTvLiangdianInfo.setText(youhuoStr);
            // 定义一个空字符串，拼接所需技能
            String idStrs = "";
            // 所需技能ID集合
            List<String> list = new ArrayList<String>();
            // Builds two things from the skills: the id list to send and the "、"-joined label. For
            // example, skills with ids "5" and "9" and values "Java" and "SQL" give the label
            // "Java、SQL" and the ids ["5","9"]. An empty list gives an empty label and count 0.
            for (int i = 0; i < selectDDVauleList.size(); i++)
            {
                list.add(selectDDVauleList.get(i).getId());
                if (i == (selectDDVauleList.size() - 1))
                {
                    idStrs += selectDDVauleList.get(i).getValue();
                }
                else
                {
                    idStrs += selectDDVauleList.get(i).getValue() + "、";
                }
            }

            // 所需技能的ArrayList转JsonArray
            try
            {
                // Gson turns the List<String> into JSON array text, which JSONArray then parses.
                // The result for the example is {"tagsNum":2,"tagsIDs":["5","9"]}. Setting it here
                // lets edit mode pass the "choose skills" check without picking skills again.
                Gson gson = new Gson();
                String jsonlist = gson.toJson(list);
                JSONArray jsonarray = new JSONArray(jsonlist);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("tagsNum", selectDDVauleList.size());
                jsonObject.put("tagsIDs", jsonarray);
                skillrequirement_tags = jsonObject;
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            mTvJobType.setText(ddbossselfsendjobinfo.getCategory());
            mTvJobName.setText(job_title);
            mTvJobRequest.setText(idStrs);
            mTvJobRange.setText(ddbossselfsendjobinfo.getSalary());
            mTvExp.setText(ddbossselfsendjobinfo.getExperience());
            mTvLearn.setText(ddbossselfsendjobinfo.getEdu());
            mTvCity.setText(ddbossselfsendjobinfo.getCity());
            mTvJobInfo.setText(job_desc);

            selectDDVauleList = ddbossselfsendjobinfo.getJobskillrequirements();
        }
        else
        {
            mCenter.setText("发布职位");
            btn.setText("发布");
            delete_bt.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v)
    {
        // The base class handles its own shared views first.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.app_sign_in_bt:
                // 发布职位
                String jobTitle = mTvJobName.getText().toString();
                // Checks run in this fixed order, and only the first missing field is reported.
                // For example, with no type and no city, only the type message appears.
                if (TextUtils.isEmpty(category_id))
                {
                    DDUtils.showToast("职位ID不能为空");
                }
                else if (TextUtils.isEmpty(jobTitle))
                {
                    DDUtils.showToast("职位名称不能为空");
                }
                else if (skillrequirement_tags == null)
                {
                    DDUtils.showToast("请选择技能");
                }
                else if (TextUtils.isEmpty(salary_id))
                {
                    DDUtils.showToast("薪资范围不能为空");
                }
                else if (TextUtils.isEmpty(youhuoStr))
                {
                    DDUtils.showToast("请填写职位诱惑");
                }
                else if (TextUtils.isEmpty(experience_id))
                {
                    DDUtils.showToast("经验不能为空");
                }
                else if (TextUtils.isEmpty(edu_id))
                {
                    DDUtils.showToast("学历不能为空");
                }
                else if (TextUtils.isEmpty(city_id))
                {
                    DDUtils.showToast("请选择城市");
                }
                else if (TextUtils.isEmpty(job_desc))
                {
                    DDUtils.showToast("职位描述不能为空");
                }
                else
                {
                    // The progress dialog is stopped in the base callback or elsewhere; the
                    // request code passed here picks the success branch in callback: 1 for create,
                    // 2 for edit.
                    startProgressDialog();
                    RequestParams params1 = new RequestParams();
                    params1.put("category_id", category_id);
                    params1.put("job_title", jobTitle);
                 
                    params1.put("salary_id", salary_id);
                    params1.put("job_attraction", youhuoStr);
                    params1.put("experience_id", experience_id);
                    params1.put("edu_id", edu_id);
                    params1.put("city_id", city_id);
                    params1.put("job_desc", job_desc);
                    params1.put("skillrequirement_tags", skillrequirement_tags);
                    if (ddbossselfsendjobinfo == null)
                    {
                        DDHttpUtils.postHttp("employer_create_job.php", params1, 1, DDReleaseJobActivity.this);
                    }
                    else
                    {
                        // Edit uses the same parameters as create plus the existing job id.
                        params1.put("job_id", ddbossselfsendjobinfo.getJobid());
                        DDHttpUtils.postHttp("employer_edit_job.php", params1, 2, DDReleaseJobActivity.this);
                    }
                }
                break;

            case R.id.delete_bt:
                // 删除职位
                if (dialogRemind == null)
                {
                    // Only the left button acts; it posts the delete with request code 3, and this
                    // activity's callback then finishes the screen on success.
                    dialogRemind = new DialogRemind(this, new DialogBtnClickListener()
                    {

                        @Override
                        public void rightOnClick(View v)
                        {
                        }

                        @Override
                        public void leftOnClick(View v)
                        {
                            // 请求删除职位
                            startProgressDialog();
                            RequestParams params1 = new RequestParams();
                            params1.put("job_id", ddbossselfsendjobinfo.getJobid());
                            DDHttpUtils.postHttp("employer_delete_job.php", params1, 3, DDReleaseJobActivity.this);
                        }
                    });
                    dialogRemind.setLeftBtnText("删除");
                    dialogRemind.setTitle("是否删除该职位？");
                }
                dialogRemind.show();
                break;
            case R.id.job_type:
                // 选择职位类型
                Intent intent = new Intent(this, DDAllJobTypeActivity.class);
                // Request code 101; the chosen type comes back through the transfer cache, not
                // through the Intent.
                startActivityForResult(intent, 101);
                break;
            case R.id.rel_job_name:
                // 输入职位名称
                Intent intentJobName = new Intent(this, DDUpdateInfoActivity.class);
                intentJobName.putExtra("title", "职位名称");
                // The "tag" extra matches the request code, and onActivityResult reads the
                // returned text from the "content" extra.
                intentJobName.putExtra("tag", 11);
                intentJobName.putExtra("content", mTvJobName.getText().toString().trim());
                startActivityForResult(intentJobName, 11);
                break;
            case R.id.rel_job_request:
                // 所需技能
                if (DDStringUtils.isNull(level2_id))
                {
                    showToast("请先选择职位类型");
                }
                else
                {
                    // Hands the current selection to the skill screen through the transfer cache;
                    // the edited list returns the same way under the same key for request code
                    // 102.
                    DDUtils.saveTransferCache("intent_selectskill_info", selectDDVauleList);
                    Intent intentSkill = new Intent(this, DDSelectSkillActivity.class);
                    intentSkill.putExtra("level2_id", level2_id);
                    startActivityForResult(intentSkill, 102);
                }
                break;
            case R.id.rel_price_range:
                // 选择月薪
                selectIndex = 1;
                getSelectData(selectIndex);
                break;
            case R.id.rel_youhuo:
                Intent intentYouhuo = new Intent(this, DDUpdateInfoActivity.class);
                intentYouhuo.putExtra("title", "职位诱惑");
                intentYouhuo.putExtra("tag", 20);
                intentYouhuo.putExtra("content", mTvLiangdianInfo.getText().toString().trim());
                startActivityForResult(intentYouhuo, 20);
                break;
            case R.id.rel_job_exp:
                // 工作经验
                selectIndex = 3;
                // Experience and education share requestQueryForFilter, which builds the sheet
                // from the server list; the selectIndex value sets which fields a tap fills.
                requestQueryForFilter("正在获取工作经验···", selectIndex, getString(R.string.select_jingyan),
                        "query_experience.php");
                break;
            case R.id.rel_job_learn:
                // 学历
                selectIndex = 0;
                requestQueryForFilter("正在获取所有学历···", selectIndex, getString(R.string.select_xueli), "query_edu.php");
                break;
            case R.id.rel_job_city:
                // 选择城市
                if (pvOptions == null)
                {
                    getProvinceHttpData();
                }
                else
                {
                    pvOptions.show();
                }
                break;
            case R.id.rel_job_info:
                // 职位描述
                Intent intentJobInfo = new Intent(this, DDUpdateInfoActivity.class);
                intentJobInfo.putExtra("title", "职位描述");
                intentJobInfo.putExtra("tag", 7);
                intentJobInfo.putExtra("content", mTvJobInfo.getText().toString().trim());
                startActivityForResult(intentJobInfo, 7);
                break;
            case R.id.dd_lin_job:
            	// The reminder dialog is built once. Its left button copies the web address to the
            	// clipboard; its right button has no action of its own.
            	if(remindDialog == null){
					remindDialog = new DialogRemind(this,
							new DialogBtnClickListener() {

								@Override
								public void rightOnClick(View v) {
								}

								@Override
								public void leftOnClick(View v) {
									  String url = "http://www.jobportal.example/web";
										ClipUtil.copyText(url, DDReleaseJobActivity.this);
										showToast("已经复制到剪切板");
								}
							});
					remindDialog.setLeftBtnText("复制网址");
					remindDialog.setRightBtnText("我知道了");
					remindDialog.enableLeftBtn(true);
					remindDialog.setTitle("请在电脑上打开 http://www.jobportal.example/web 进行发布职位");
				}
				remindDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 请求Http 获得省份城市列表
     */
    public void getProvinceHttpData()
    {
        // With no network, a toast is shown and no request or progress dialog is started.
        if (!DDUtils.isNetworkAvailable(true))
        {
            showToast(getString(R.string.no_available_network));
        }
        else
        {
            startProgressDialog();
            RequestParams params = new RequestParams();
            // Request code 0 routes the reply to the city branch of callback.
            DDHttpUtils.postHttp("query_cities.php", params, 0, this);
        }
    }

    /**
     * 功能简述:获取条件筛选的可选项
     */
    private void requestQueryForFilter(String msg, final int tag, final String title, String url)
    {
        // The anonymous callback handles this reply, so the request code 0 here never reaches this
        // activity's callback and cannot be mistaken for the city reply.
        startProgressDialog(msg);
        DDHttpUtils.postHttp(url, new RequestParams(), 0, new IRequestCallback()
        {
            @Override
            public void callback(ResponseData data, int requestCode)
            {
                stopProgressDialog();
                // On error only a message is shown; nothing is changed and no sheet opens.
                if (data.isErrorCaught())
                {
                    showToast(data.getErrorMessage());
                }
                else
                {
                    // The raw reply is saved under its API name and parameters before parsing.
                    PreferencesUtils.saveApiData(data.getmApi(), data.getResult(), data.getmRequestParams().toString());
                    BaseJSONArray jsonArray = data.getJsonResult().optBaseJSONArray("data");
                    List<DDVaule> list = new ArrayList<DDVaule>();
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        // Each list entry gets the caller's tag, so the DDVaule objects carry
                        // which filter they came from.
                        list.add(new DDVaule(tag, jsonArray.getJSONObject(i)));
                    }
                    showSheetDialog(list, title, tag);
                }
            }
        });
    }

    public void showSheetDialog(final List<DDVaule> list, String title, int tag)
    {
        // A new sheet is built only when no sheet exists or the previous one is no longer showing;
        // while one is open, a new list is dropped.
        if (sheetDialog == null || !sheetDialog.isShow())
        {

            sheetDialog = new ActionSheetDialog(this).builder().setTitle(title).setCancelable(false)
                    .setCanceledOnTouchOutside(false).addSheetItem(list, new ActionSheetDialog.OnSheetItemClickListener()
                    {
                        @Override
                        public void onClick(int which)
                        {
                            switch (selectIndex)
                            {
                                case 0:
                                    // Subtracting one from which gives the list index, so which =
                                    // 1 reads element 0. The id is stored for submission and the
                                    // value is shown in the row.
                                    mTvLearn.setText(list.get(which - 1).getValue());
                                    edu_id = list.get(which - 1).getId();
                                    break;
                                case 1:
                                    mTvJobRange.setText(list.get(which - 1).getValue());
                                    salary_id = list.get(which - 1).getId();
                                    break;
                                case 3:
                                    mTvExp.setText(list.get(which - 1).getValue());
                                    experience_id = list.get(which - 1).getId();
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
    public void callback(ResponseData data, int requestCode)
    {
        // The base class handles shared reply work first; the switch below covers only successful
        // replies.
        super.callback(data, requestCode);
        if (data.isErrorCaught())
        {
            showToast(data.getErrorMessage());
        }
        else
        {
            switch (requestCode)
            {
                case 0:
                    // Provinces are appended to listProvince, so this branch relies on running
                    // only while pvOptions is still null, which the city row ensures.
                    BaseJSONArray baseJSONArray = data.getJsonResult().optBaseJSONArray("data");
                    for (int i = 0; i < baseJSONArray.length(); i++)
                    {
                        listProvince.add(new DDProvince(baseJSONArray.getJSONObject(i), false));
                    }
                    pvOptions = new OptionsPickerView2<DDProvince>(this);
                    // parseCity must run after the province loop and before setPicker so that
                    // citiesList lines up with listProvince.
                    parseCity();
                    pvOptions.setPicker(listProvince, citiesList, true);
                    pvOptions.setTitle("选择城市");
                    pvOptions.setTitle("选择城市");
                    pvOptions.setCyclic(false, false, false);
                    // Starts the picker on the first province and its first city.
                    pvOptions.setSelectOptions(0, 0);
                    pvOptions.setOnoptionsSelectListener(new OptionsPickerView2.OnOptionsSelectListener()
                    {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3)
                        {
                            // option1 indexes both the province list and the outer city list;
                            // option2 picks the city inside it. The label reads province-city, and
                            // only the city id is kept.
                            DDProvince mDDProvince = listProvince.get(options1);
                            DDCity city = citiesList.get(options1).get(option2);
                            city_id = city.getCity_id();
                            mTvCity.setText(mDDProvince.getProvince_name() + "-" + city.getCity_name());
                        }
                    });
                    pvOptions.show();
                    break;
                case 1:
                    // Create, edit and delete all clear the cached "my jobs" list, so the list
                    // screen fetches fresh data, then they close this screen.
                    CatchUtils.deleteCatch("employer_view_myself_all_jobs.php");
                    showToast("发布成功");
                    finish();
                    break;
                case 2:
                    CatchUtils.deleteCatch("employer_view_myself_all_jobs.php");
                    showToast("编辑完成");
                    finish();
                    break;
                case 3:
                    CatchUtils.deleteCatch("employer_view_myself_all_jobs.php");
                    showToast("删除成功");
                    finish();
                    break;

            }
        }
    }

    public void parseCity()
    {
        // Adds one city list per province, in province order; provinces that were already
        // processed would be added again on a second call.
        for (DDProvince item : listProvince)
        {
            citiesList.add(item.getCities());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sub-activities leave every field unchanged.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 7:
                    // Codes 7, 11 and 20 all read the edited text from "content" and update both
                    // the field and its label.
                    job_desc = data.getStringExtra("content");
                    mTvJobInfo.setText(job_desc);
                    break;
                case 11:
                    job_title = data.getStringExtra("content");
                    mTvJobName.setText(job_title);
                    break;
                case 20:
                    youhuoStr = data.getStringExtra("content");
                    mTvLiangdianInfo.setText(youhuoStr);
                    break;
                case 101:
                    // The type screen returns both levels through the transfer cache. If either
                    // level is missing, nothing changes, but the cache keys are still cleared
                    // below.
                    DDAllJobType2 ddalljobtype2 = (DDAllJobType2) DDUtils.getTransferCache("intent_ddalljobtype2_info");
                    DDAllJobType3 ddalljobtype3 = (DDAllJobType3) DDUtils.getTransferCache("intent_ddalljobtype3_info");
                    if (ddalljobtype2 != null && ddalljobtype3 != null)
                    {
                        level2_id = ddalljobtype2.getLevel2_id();
                        mTvJobType.setText(ddalljobtype3.getLevel3_name());
                        // Picking a type also sets the job name to the third-level name, replacing
                        // any name typed before.
                        mTvJobName.setText(ddalljobtype3.getLevel3_name());
                        // Skills belong to a category, so they are cleared only when the
                        // third-level id really changes; picking the same type again keeps the
                        // current skills.
                        if (!category_id.equals(ddalljobtype3.getLevel3_id()))
                        {
                            category_id = ddalljobtype3.getLevel3_id();
                            mTvJobRequest.setText("");
                            // 清空职位技能
                            skillrequirement_tags = null;
                            selectDDVauleList.clear();
                        }
                    }
                    // All three keys are removed on every return from code 101, so stale choices
                    // cannot be read the next time.
                    DDUtils.removeTransferCache("intent_ddjobtitle_info");
                    DDUtils.removeTransferCache("intent_ddalljobtype2_info");
                    DDUtils.removeTransferCache("intent_ddalljobtype3_info");
                    break;
                case 102:
                    // The skill screen is expected to put its result back under the same key used
                    // when it was opened.
                    selectDDVauleList = (List<DDVaule>) DDUtils.getTransferCache("intent_selectskill_info");
                    // 定义一个空字符串，拼接所需技能
                    String idStrs = "";
                    // 所需技能ID集合
                    List<String> list = new ArrayList<String>();
                    // Same label and id building as in initView. For example, one skill "Java"
                    // with id "5" gives the label "Java" and the tags
                    // {"tagsNum":1,"tagsIDs":["5"]}.
                    for (int i = 0; i < selectDDVauleList.size(); i++)
                    {
                        list.add(selectDDVauleList.get(i).getId());
                        if (i == (selectDDVauleList.size() - 1))
                        {
                            idStrs += selectDDVauleList.get(i).getValue();
                        }
                        else
                        {
                            idStrs += selectDDVauleList.get(i).getValue() + "、";
                        }
                    }

                    // 所需技能的ArrayList转JsonArray
                    try
                    {
                        Gson gson = new Gson();
                        String jsonlist = gson.toJson(list);
                        JSONArray jsonarray = new JSONArray(jsonlist);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("tagsNum", selectDDVauleList.size());
                        jsonObject.put("tagsIDs", jsonarray);
                        skillrequirement_tags = jsonObject;
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    mTvJobRequest.setText(idStrs);
                    // Removed after use so the next skill visit starts from selectDDVauleList,
                    // which is handed over again on each tap.
                    DDUtils.removeTransferCache("intent_selectskill_info");
                    break;
                default:
                    break;
            }
        }
    }

    /*
     * 月薪
     */
    @Override
    public void getDDValueList(int requestCode, List<DDVaule> list)
    {
        // Receives a ready-made value list keyed by request code; only code 1, salary, sets a
        // title and keeps the list.
        super.getDDValueList(requestCode, list);
        String title = "";
        switch (requestCode)
        {
            case 1:
                title = getString(R.string.select_yuexin);
                // Stored in a field because the sheet's click handler reads jobMoneyList instead
                // of the parameter.
                jobMoneyList = list;
                break;
        }
        // The same rule as showSheetDialog applies: a new sheet is built only when none is
        // showing.
        if (sheetDialog == null || !sheetDialog.isShow())
        {

            sheetDialog = new ActionSheetDialog(this).builder().setTitle(title).setCancelable(false)
                    .setCanceledOnTouchOutside(false).addSheetItem(list, new ActionSheetDialog.OnSheetItemClickListener()
                    {
                        @Override
                        public void onClick(int which)
                        {
                            switch (selectIndex)
                            {
                                case 1:
                                    // Acts only while selectIndex is 1; which is reduced by one to
                                    // index jobMoneyList, so which = 2 selects the second salary
                                    // entry.
                                    mTvJobRange.setText(jobMoneyList.get(which - 1).getValue());
                                    salary_id = jobMoneyList.get(which - 1).getId();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            sheetDialog.show();
        }
    }
}
