/*
 * Lets the user pick a province and then one of its cities from two side-by-side lists, both
 * filled by one request to query_cities.php. The province list and the city list each share a
 * backing list with their adapter. Tapping a province marks it as the only selected one and swaps
 * the city list to that province's cities. Tapping a city stores both the current province and
 * that city in the transfer cache under the two intent_select keys, sets RESULT_OK and finishes,
 * so the caller reads its answer from that cache. Network or server errors hide the lists and show
 * an error text that retries the request when tapped.
 */
package com.app.dingdong.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDSelectCityAdapter;
import com.app.dingdong.client.adapter.DDSelectProvinceAdapter;
import com.app.dingdong.client.bean.DDCity;
import com.app.dingdong.client.bean.DDProvince;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DDSelectCityActivity extends BaseActivity {
    private ListView mProvinceLv = null;
    private ListView mCityLv = null;
    private TextView mErrorTv = null;
    private LinearLayout mHaveDateLayout = null;

    /**
     * Filled only by the tag 0 branch of callback; each entry carries an isselect flag that the
     * click handler keeps true for just the tapped province.
     */
    private List<DDProvince> listProvince = null;// 省
    private DDSelectProvinceAdapter ddselectprovinceadapter = null;
    private List<DDCity> listCity = null;// 城市
    private DDSelectCityAdapter ddselectcityadapter = null;
    /**
     * Province whose cities are on screen; it is saved together with the tapped city so the result
     * pairs a city with its province.
     */
    private DDProvince mDDProvince = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_selectcity);
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText("选择城市");
        mHaveDateLayout = (LinearLayout) findViewById(R.id.havedate_layout);
        mProvinceLv = (ListView) findViewById(R.id.province_listview);
        mCityLv = (ListView) findViewById(R.id.city_listview);
        mErrorTv = (TextView) findViewById(R.id.error_tv);
        // The error text also works as a retry button; see onClick.
        mErrorTv.setOnClickListener(this);
        listProvince = new ArrayList<>();
        ddselectprovinceadapter = new DDSelectProvinceAdapter(this, listProvince);
        mProvinceLv.setAdapter(ddselectprovinceadapter);
        mProvinceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped one, so only one province stays
                // marked.
                for (int i = 0; i < listProvince.size(); i++) {
                    listProvince.get(i).setIsselect( false);
                }
                listProvince.get(position).setIsselect( true);
                ddselectprovinceadapter.initData(listProvince);

                // listCity is pointed at the province's own city list, so the city click handler
                // below indexes into the same list the adapter was given.
                listCity = listProvince.get(position).getCities();
                mDDProvince = listProvince.get(position);
                setCityData(listCity);
            }
        });
        listCity = new ArrayList<>();
        ddselectcityadapter = new DDSelectCityAdapter(this, listCity);
        mCityLv.setAdapter(ddselectcityadapter);
        mCityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result travels through the transfer cache; after RESULT_OK the caller has to
                // read both keys.
                DDUtils.saveTransferCache("intent_selectprovince_info", mDDProvince);
                DDUtils.saveTransferCache("intent_selectcity_info", listCity.get(position));
                setResult(Activity.RESULT_OK);
                finish();

            }
        });

        getProvinceHttpData();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.error_tv:
                getProvinceHttpData();
                break;

            default:
                break;
        }
    }

    /**
     * 从服务器获取数据
     */
    public void getProvinceHttpData() {
        // Without network the error view is shown, and neither the progress dialog nor the request
        // is started.
        if (!DDUtils.isNetworkAvailable( true)) {
            setStatus(true, getString(R.string.no_available_network));
            return;
        }
        startProgressDialog();
        // Tag 0 routes the reply to the tag 0 branch of callback.
        DDHttpUtils.postHttp("query_cities.php", new RequestParams(), 0, this);
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        if (data.isErrorCaught()) {
            setStatus(true, data.getErrorMessage());
            return;
        }
        switch (tag) {
            case 0:// 获取城市信息
                setStatus(false, "");
                BaseJSONArray baseJSONArray = data.getJsonResult().optBaseJSONArray("data");
                for (int i = 0; i < baseJSONArray.length(); i++) {
                    // The first province arrives preselected, matching the city list shown for
                    // index 0 below.
                    if (i == 0) {
                        listProvince.add(new DDProvince(baseJSONArray.getJSONObject(i), true));
                    } else
                        listProvince.add(new DDProvince(baseJSONArray.getJSONObject(i), false));
                }
                ddselectprovinceadapter.initData(listProvince);

                // Reading index 0 needs the response to hold at least one province.
                listCity = listProvince.get(0).getCities();
                mDDProvince = listProvince.get(0);
                setCityData(listCity);

                break;

            default:
                break;
        }

    }

    /**
     * 设置城市数据
     *
     * @param list
     */
    public void setCityData(List<DDCity> list) {
        ddselectcityadapter.initData(list);
    }

    /**
     * Toggles between the lists and the error text; errorStr is used only when isError is true.
     */
    public void setStatus(boolean isError, String errorStr) {
        if (isError) {
            mHaveDateLayout.setVisibility(View.GONE);
            mErrorTv.setVisibility(View.VISIBLE);
            mErrorTv.setText(errorStr);
        } else {
            mHaveDateLayout.setVisibility(View.VISIBLE);
            mErrorTv.setVisibility(View.GONE);
        }
    }
}
