/*
 * Builds an expected-job entry from a job category, a salary, a city and optional industries, and
 * posts it to the server, returning RESULT_OK once the server accepts it. Each choice arrives by
 * its own path. The category and the industries come back from child activities through the
 * transfer cache under request codes 101 and 100. The salary comes from an action sheet filled in
 * getDDValueList and read back in onClick(int). The city comes from a province/city picker that is
 * built from a server response the first time the city row is tapped. These paths fill shared
 * fields, and the submit button reads and checks them.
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
import com.app.dingdong.client.dialog.ActionSheetDialog;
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
 * 添加期望工作
 */
public class DDAddExpectActivity extends BaseActivity implements ActionSheetDialog.OnSheetItemClickListener {
    /**
     * Rows that show the current choices; their text is updated by the result paths, not read back
     * on submit.
     */
    private TextView mWantJobTv = null, mIndustryJobTv = null, mWantCityTv = null, mWantMoneyTv = null;
    /**
     * Tells onClick(int) which action sheet produced the tap; only value 1 (salary) is handled.
     */
    private int selectIndex = 0;
    /**
     * list holds the chosen industries and starts empty, so a submit with no industry choice sends
     * an empty ID array; jobMoneyList keeps the salary options last shown in the sheet, so the
     * tapped position can be mapped back to an item.
     */
    private List<DDVaule> list = null, jobMoneyList = null;
    /**
     * The three IDs stay empty until chosen, and the submit button refuses to post while any of
     * them is empty.
     */
    private String category_id = "", salary_id = "", city_id = "", industries = "";
    ActionSheetDialog sheetDialog;
    /**
     * Null until the first province response arrives; the city row uses this to decide between
     * loading and showing.
     */
    private OptionsPickerView2 pvOptions;
    /**
     * Parallel to citiesList: citiesList.get(i) holds the cities of listProvince.get(i), and the
     * picker listener relies on that alignment.
     */
    private ArrayList<DDProvince> listProvince = new ArrayList<DDProvince>();
    private ArrayList<ArrayList<DDCity>> citiesList = new ArrayList<ArrayList<DDCity>>();
    private DDProvince selectedProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_addexpectjob);
        initView();
    }

    /**
     * Every row and the submit button route their clicks to onClick(View), which dispatches by
     * view ID.
     */
    public void initView() {
        getTopView();
        mCenter.setText("添加期望工作");
        list = new ArrayList<DDVaule>();
        mWantJobTv = (TextView) findViewById(R.id.wantjob_tv);
        mIndustryJobTv = (TextView) findViewById(R.id.wantindustry_tv);
        mWantCityTv = (TextView) findViewById(R.id.city_tv);
        mWantMoneyTv = (TextView) findViewById(R.id.money_tv);
        findViewById(R.id.addexpect_btn).setOnClickListener(this);
        findViewById(R.id.layout_wantjob).setOnClickListener(this);
        findViewById(R.id.layout_wantindustry).setOnClickListener(this);
        findViewById(R.id.layout_city).setOnClickListener(this);
        findViewById(R.id.layout_money).setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addexpect_btn:
                // Checks run in this order and only the first missing choice is toasted; break
                // leaves the switch before any request is built.
                if (TextUtils.isEmpty(category_id)) {
                    DDUtils.showToast("请选择期望职位");
                    break;
                } else if (TextUtils.isEmpty(salary_id)) {
                    DDUtils.showToast("请选择期望薪资");
                    break;
                } else if (TextUtils.isEmpty(city_id)) {
                    DDUtils.showToast("请选择工作城市");
                    break;
                }
                // Industry IDs are wrapped as an object {"industriesIDs": [...]} and sent as the
                // industries parameter; for example, IDs 3 and 7 give {"industriesIDs":[3,7]}.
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
                // Tag 0 routes the reply to the success branch in callback that finishes the
                // screen.
                DDHttpUtils.postHttp("jobfinder_create_expectedjob.php", params, 0, this);
                break;
            case R.id.layout_wantjob:
                Intent intent = new Intent(this, DDAllJobTypeActivity.class);
                // The chosen category is read back in onActivityResult under request code 101.
                startActivityForResult(intent, 101);
                break;
            case R.id.layout_wantindustry:
                Intent intent2 = new Intent(this, DDExpectIndustryActivity.class);
                // The current industry selection is placed in the cache before launch, and the
                // child's result is read back from the same key.
                DDUtils.saveTransferCache("intent_ddexpectindustry_info", list);
                startActivityForResult(intent2, 100);
                break;
            case R.id.layout_city:
                // The first tap fetches provinces and builds and shows the picker when they
                // arrive; later taps reuse the built picker.
                if (pvOptions == null) {
                    getProvinceHttpData();
                } else {
                    pvOptions.show();
                }
                break;
            case R.id.layout_money:
                // Set before the request so that onClick(int) treats the next sheet tap as a
                // salary choice.
                selectIndex = 1;
                getSelectData(selectIndex);
                break;
            default:
                break;
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // A failed submit or a failed city load only shows a toast, and no field changes; after a
        // failed city load the picker stays null, so the next tap retries.
        if (data.isErrorCaught())
            DDUtils.showToast(data.getErrorMessage());
        else {
            switch (tag) {
                case 0:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 1:
                    // Tag 1: each element of the "data" array becomes one province, and its cities
                    // are taken from it by parseCity.
                    BaseJSONArray baseJSONArray = data.getJsonResult().optBaseJSONArray("data");
                    for (int i = 0; i < baseJSONArray.length(); i++) {
                        listProvince.add(new DDProvince(baseJSONArray.getJSONObject(i), false));
                    }
                    pvOptions = new OptionsPickerView2(this);
                    // Must run after listProvince is filled and before setPicker, which needs both
                    // parallel lists.
                    parseCity();
                    pvOptions.setPicker(listProvince, citiesList, true);
                    pvOptions.setTitle("选择城市");
                    pvOptions.setTitle("选择城市");
                    pvOptions.setCyclic(false, false, false);
                    // Preselects the first province and its first city.
                    pvOptions.setSelectOptions(0, 0);
                    pvOptions.setOnoptionsSelectListener(new OptionsPickerView2.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            //返回的分别是三个级别的选中位置
                            DDProvince mDDProvince = listProvince.get(options1);
                            // option2 indexes into the cities of the chosen province; for example,
                            // options1 = 2 and option2 = 0 picks the first city of the third
                            // province, shown as "Province-City".
                            DDCity city = citiesList.get(options1).get(option2);
                            city_id = city.getCity_id();
                            mWantCityTv.setText(mDDProvince.getProvince_name() + "-" + city.getCity_name());
                        }
                    });
                    //显示
                    pvOptions.show();
                    break;

            }
        }
    }

    //    期望薪资
    @Override
    public void getDDValueList(int tag, List<DDVaule> list) {
        super.getDDValueList(tag, list);
        String title = "";
        switch (tag) {
            case 1:
                title = getString(R.string.select_yuexin);
                // Kept so the tapped sheet position can be mapped back to a salary item in
                // onClick(int).
                jobMoneyList = list;
                break;
        }
        // A new sheet is built only when none is showing, so repeated replies do not stack
        // dialogs.
        if (sheetDialog == null || !sheetDialog.isShow()) {
            // Neither cancelable nor dismissed by an outside touch, so the sheet closes through
            // one of its items.
            sheetDialog = new ActionSheetDialog(this).builder().setTitle(title).setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem(list, this);
            sheetDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen keeps the earlier choice.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 100:
                // A missing cache entry resets the industries to an empty list shown as "不限".
                list = (List<DDVaule>) DDUtils.getTransferCache("intent_ddexpectindustry_info");
                if (list != null) {
                    String idStr = "";
                    // Joins the values with "、"; for example, A, B and C become "A、B、C", and an
                    // empty list yields "", which is shown as "不限".
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1)
                            idStr += list.get(i).getValue();
                        else
                            idStr += list.get(i).getValue() + "、";
                    }
                    if (TextUtils.isEmpty(idStr))
                        idStr = "不限";
                    mIndustryJobTv.setText(idStr);
                    // Cleared after reading, so a later visit does not pick up this selection
                    // again.
                    DDUtils.removeTransferCache("intent_ddexpectindustry_info");
                } else {
                    list = new ArrayList<DDVaule>();
                    mIndustryJobTv.setText("不限");
                }
                break;
            case 101:
                // Three entries are read, but only the level-3 item sets the label and
                // category_id; all three are then removed from the cache.
                String str = (String) DDUtils.getTransferCache("intent_ddjobtitle_info");
                DDAllJobType2 ddAllJobType2 = (DDAllJobType2) DDUtils.getTransferCache("intent_ddalljobtype2_info");
                DDAllJobType3 ddAllJobType3 = (DDAllJobType3) DDUtils.getTransferCache("intent_ddalljobtype3_info");
                mWantJobTv.setText(ddAllJobType3.getLevel3_name());
                category_id = ddAllJobType3.getLevel3_id();
                DDUtils.removeTransferCache("intent_ddjobtitle_info");
                DDUtils.removeTransferCache("intent_ddalljobtype2_info");
                DDUtils.removeTransferCache("intent_ddalljobtype3_info");
                break;
            default:
                break;
        }
    }

    //    期望薪资
    @Override
    public void onClick(int which) {
        DDVaule ddVaule = null;
        switch (selectIndex) {
            case 1:
                // The tapped position is turned into a list index by subtracting one, so which = 1
                // selects jobMoneyList.get(0).
                ddVaule = jobMoneyList.get(which - 1);
                mWantMoneyTv.setText(ddVaule.getValue());
                salary_id = ddVaule.getId();
                break;
            default:
                break;
        }
    }

    public void getProvinceHttpData() {
        // When offline, no request is sent and pvOptions stays null, so the next tap tries again.
        if (!DDUtils.isNetworkAvailable(true)) {
            showToast(getString(R.string.no_available_network));
        } else {
            startProgressDialog();
            // Tag 1 sends the reply to the picker-building branch of callback.
            DDHttpUtils.postHttp("query_cities.php", new RequestParams(), 1, this);
        }
    }

    /**
     * 解析市级数据
     */
    public void parseCity() {
        // Adds one city list per province in the same order, which keeps the two lists
        // index-aligned.
        for (DDProvince province : listProvince) {
            citiesList.add(province.getCities());
        }
    }
}
