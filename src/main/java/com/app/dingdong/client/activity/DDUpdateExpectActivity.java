/*
 * Edits one saved expected-job entry for a job seeker. initView reads the entry from the
 * "intent_ddexpectedjobs_info" extra, shows its category, industries, salary and city, and seeds
 * category_id, salary_id, city_id and the industry list that a save sends. Each row opens its own
 * picker. Category and industries come back through onActivityResult (requests 101 and 100) with
 * data in the transfer cache. City uses a province/city picker built once query_cities answers
 * (tag 2). Salary uses an action sheet built in getDDValueList. Save and delete post with tags 0
 * and 1, and callback closes the screen with RESULT_OK when either succeeds.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDAllJobType2;
import com.app.dingdong.client.bean.DDAllJobType3;
import com.app.dingdong.client.bean.DDCity;
import com.app.dingdong.client.bean.DDProvince;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileDataExpectedJob;
import com.app.dingdong.client.bean.gson.DDJobfinderQueryProfileDataExpectedJobIndustry;
import com.app.dingdong.client.dialog.ActionSheetDialog;
import com.app.dingdong.client.dialog.DialogBtnClickListener;
import com.app.dingdong.client.dialog.DialogRemind;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.bigkoo.pickerview.OptionsPickerView2;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 编辑期望工作
 */
public class DDUpdateExpectActivity extends BaseActivity implements ActionSheetDialog.OnSheetItemClickListener {

    private TextView mWantJobTv = null;
    private TextView mIndustryJobTv = null;
    private TextView mWantCityTv = null;
    private TextView mWantMoneyTv = null;
    /**
     * Built lazily in callback tag 2 after the first city tap; stays null until that request
     * succeeds.
     */
    private OptionsPickerView2 pvOptions;
    private DDProvince selectedProvince;
    ActionSheetDialog sheetDialog;
    /**
     * Tells onClick(int) which list the action sheet shows; only 1 (salary) is handled.
     */
    private int selectIndex = 0;
    private Intent intent = null;
    /**
     * Chosen industries as id/name pairs. Their ids are sent on save, and the list is handed to
     * and returned from the industry picker through the transfer cache.
     */
    private List<DDVaule> list = null;
    private List<DDVaule> jobMoneyList = null;
    /**
     * The three ids start empty, initView overwrites them with the entry's values, and save
     * refuses to send while any of them is empty.
     */
    private String category_id = "";
    private String salary_id = "";
    private String city_id = "";
    private DDJobfinderQueryProfileDataExpectedJob ddExpectedjobs = null;
    /**
     * Parallel lists: citiesList.get(i) holds the cities of listProvince.get(i), and the city
     * picker's indices rely on this.
     */
    private ArrayList<DDProvince> listProvince = new ArrayList<>();
    private ArrayList<ArrayList<DDCity>> citiesList = new ArrayList<>();
    private DialogRemind remind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_updateexpectjob);
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText("编辑期望工作");
        // The caller must supply this extra; initView dereferences it and its industry list
        // without checks.
        ddExpectedjobs = (DDJobfinderQueryProfileDataExpectedJob) getIntent().getSerializableExtra("intent_ddexpectedjobs_info");

        list = new ArrayList<DDVaule>();
        mWantJobTv = (TextView) findViewById(R.id.wantjob_tv);
        mIndustryJobTv = (TextView) findViewById(R.id.wantindustry_tv);
        mWantCityTv = (TextView) findViewById(R.id.city_tv);
        mWantMoneyTv = (TextView) findViewById(R.id.money_tv);

        mWantJobTv.setText(ddExpectedjobs.getExpectjobcategory_name());
        String showStr = "";
        List<DDJobfinderQueryProfileDataExpectedJobIndustry> industries = ddExpectedjobs.getIndustries();
        // No industries shows "不限". Otherwise names are joined with "、": A and B give "A、B". Each
        // one is also added to list, so an unchanged selection is saved as is.
        if (industries.size() == 0) {
            showStr = "不限";
        } else {
            for (int i = 0; i < industries.size(); i++) {
                if (i == industries.size() - 1) {
                    showStr += industries.get(i).getIndustry_name();
                } else {
                    showStr += industries.get(i).getIndustry_name() + "、";
                }
                list.add(new DDVaule(industries.get(i).getIndustry_id(), industries.get(i).getIndustry_name()));
            }
        }
        mIndustryJobTv.setText(showStr);
        mWantMoneyTv.setText(ddExpectedjobs.getExpectsalary_text());
        mWantCityTv.setText(ddExpectedjobs.getExpectcity_name());
        category_id = ddExpectedjobs.getExpectjobcategory_id();
        salary_id = ddExpectedjobs.getExpectsalary_id();
        city_id = ddExpectedjobs.getExpectcity_id();

        findViewById(R.id.addexpect_btn).setOnClickListener(this);
        findViewById(R.id.delete_btn).setOnClickListener(this);
        findViewById(R.id.layout_wantjob).setOnClickListener(this);
        findViewById(R.id.layout_wantindustry).setOnClickListener(this);
        findViewById(R.id.layout_city).setOnClickListener(this);
        findViewById(R.id.layout_money).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addexpect_btn:
                // Checked in order category, salary, city; the first empty one shows a toast and
                // no request is made.
                if (TextUtils.isEmpty(category_id)) {
                    DDUtils.showToast("请选择期望职位");
                } else if (TextUtils.isEmpty(salary_id)) {
                    DDUtils.showToast("请选择期望薪资");
                } else if (TextUtils.isEmpty(city_id)) {
                    DDUtils.showToast("请选择工作城市");
                } else {
                    // Industries are sent as {"industriesIDs":[id, ...]}; an empty list sends an
                    // empty array.
                    BaseJSONArray jsonArray = new BaseJSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        jsonArray.put(list.get(i).getId());
                    }
                    BaseJSONObject jsonObject = new BaseJSONObject();
                    jsonObject.put("industriesIDs", jsonArray);

                    startProgressDialog();
                    RequestParams params = new RequestParams();
                    params.put("category_id", category_id);
                    params.put("salary_id", salary_id);
                    params.put("city_id", city_id);
                    params.put("industries", jsonObject);
                    params.put("expectjob_id", ddExpectedjobs.getExpectjobid());
                    // Tag 0 routes the reply to the save branch of callback; delete uses tag 1 and
                    // the city list tag 2.
                    DDHttpUtils.postHttp("jobfinder_edit_expectedjob.php", params, 0, this);
                }
                break;
            case R.id.layout_wantjob:
                intent = new Intent(this, DDAllJobTypeActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.layout_wantindustry:
                intent = new Intent(this, DDExpectIndustryActivity.class);
                // The current selection is stored under the key before launching. onActivityResult
                // case 100 reads the result back from the same key.
                DDUtils.saveTransferCache("intent_ddexpectindustry_info", list);
                startActivityForResult(intent, 100);
                break;
            case R.id.layout_city:
                // The first tap fetches cities and the picker opens when they arrive. If that
                // fetch fails or is skipped, pvOptions stays null and the next tap tries again.
                if (pvOptions == null) {
                    getProvinceHttpData();
                } else {
                    pvOptions.show();
                }
                break;
            case R.id.layout_money:
                // selectIndex is set before loading so the later sheet click in onClick(int) is
                // read as a salary choice.
                selectIndex = 1;
                getSelectData(selectIndex);
                break;
            case R.id.delete_btn:
                // Left button confirms and posts the delete with tag 1; right button does nothing
                // here.
                remind = new DialogRemind(this, new DialogBtnClickListener() {
                    @Override
                    public void leftOnClick(View v) {
                        startProgressDialog();
                        RequestParams paramss = new RequestParams();
                        paramss.put("expectjob_id", ddExpectedjobs.getExpectjobid());
                        DDHttpUtils.postHttp("jobfinder_delete_expectedjob.php", paramss, 1, DDUpdateExpectActivity.this);
                    }

                    @Override
                    public void rightOnClick(View v) {
                    }
                });
                remind.setTitle("确认删除？");
                remind.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // On any error the message is shown and the screen stays open with its current values.
        if (data.isErrorCaught()) {
            DDUtils.showToast(data.getErrorMessage());
        } else {
            switch (tag) {
                // Save and delete both report RESULT_OK to the launching screen and close.
                case 0:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 1:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 2:
                    // Each element of the "data" array becomes a DDProvince; the provinces are
                    // appended to listProvince.
                    BaseJSONArray baseJSONArray = data.getJsonResult().optBaseJSONArray("data");
                    for (int i = 0; i < baseJSONArray.length(); i++) {
                        listProvince.add(new DDProvince(baseJSONArray.getJSONObject(i), false));
                    }
                    pvOptions = new OptionsPickerView2<DDProvince>(this);
                    // parseCity must run before setPicker so the city lists exist for every
                    // province.
                    parseCity();
                    pvOptions.setPicker(listProvince, citiesList, true);
                    pvOptions.setTitle("选择城市");
                    pvOptions.setTitle("选择城市");
                    pvOptions.setCyclic(false, false, false);
                    pvOptions.setSelectOptions(0, 0);
                    pvOptions.setOnoptionsSelectListener(new OptionsPickerView2.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // options1 indexes the province and option2 the city within that
                            // province's list. Only the city id is kept; the text reads
                            // "province-city".
                            DDProvince mDDProvince = listProvince.get(options1);
                            DDCity city = citiesList.get(options1).get(option2);
                            city_id = city.getCity_id();
                            mWantCityTv.setText(mDDProvince.getProvince_name() + "-" + city.getCity_name());
                        }
                    });
                    pvOptions.show();
                    break;
            }
        }
    }

    @Override
    public void getDDValueList(int tag, List<DDVaule> list) {
        super.getDDValueList(tag, list);
        String title = "";
        switch (tag) {
            case 1:
                title = getString(R.string.select_yuexin);
                jobMoneyList = list;
                break;
        }
        // A new sheet is built only when none is showing, so repeated taps do not stack dialogs.
        if (sheetDialog == null || !sheetDialog.isShow()) {
            sheetDialog = new ActionSheetDialog(this).builder().setTitle(title).
                    setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem(list, this);
            sheetDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the fields keep their previous values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // A null result resets to an empty list and "不限". Otherwise the names are
                    // joined with "、", and an empty list also shows "不限".
                    list = (List<DDVaule>) DDUtils.getTransferCache("intent_ddexpectindustry_info");
                    if (list != null) {
                        String idStr = "";
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                idStr += list.get(i).getValue();
                            } else {
                                idStr += list.get(i).getValue() + "、";
                            }
                        }
                        if (TextUtils.isEmpty(idStr)) {
                            idStr = "不限";
                        }
                        mIndustryJobTv.setText(idStr);
                        DDUtils.removeTransferCache("intent_ddexpectindustry_info");
                    } else {
                        list = new ArrayList<>();
                        mIndustryJobTv.setText("不限");
                    }
                    break;
                case 101:
                    // Three cache entries are read but only the level-3 type sets the text and
                    // category_id; it must be present. All three keys are then removed.
                    String ddtitledao = (String) DDUtils.getTransferCache("intent_ddjobtitle_info");
                    DDAllJobType2 ddalljobtype2 = (DDAllJobType2) DDUtils.getTransferCache("intent_ddalljobtype2_info");
                    DDAllJobType3 ddalljobtype3 = (DDAllJobType3) DDUtils.getTransferCache("intent_ddalljobtype3_info");
                    mWantJobTv.setText(ddalljobtype3.getLevel3_name());
                    category_id = ddalljobtype3.getLevel3_id();
                    DDUtils.removeTransferCache("intent_ddjobtitle_info");
                    DDUtils.removeTransferCache("intent_ddalljobtype2_info");
                    DDUtils.removeTransferCache("intent_ddalljobtype3_info");
                    break;
            }
        }
    }

    @Override
    public void onClick(int which) {
        switch (selectIndex) {
            case 1:
                // The index is shifted by one: which 1 selects jobMoneyList.get(0). jobMoneyList
                // is filled in getDDValueList before the sheet is shown.
                DDVaule ddVaule1 = jobMoneyList.get(which - 1);
                mWantMoneyTv.setText(ddVaule1.getValue());
                salary_id = ddVaule1.getId();
                break;
        }
    }

    public void getProvinceHttpData() {
        // With no network only a toast appears, no request is sent and pvOptions stays null.
        if (!DDUtils.isNetworkAvailable(true)) {
            showToast(getString(R.string.no_available_network));
        } else {
            startProgressDialog();
            DDHttpUtils.postHttp("query_cities.php", new RequestParams(), 2, this);
        }
    }

    /**
     * One city list is appended per province in the same order, keeping both lists index-aligned.
     */
    public void parseCity() {
        for (DDProvince item : listProvince) {
            citiesList.add(item.getCities());
        }
    }
}
