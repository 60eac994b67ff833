/*
 * Loads the list of company industries from the server and shows it. Picking one either saves it
 * on the server first or, when an edit flag came in the intent, hands it straight back to the
 * caller. Both paths store the chosen DDVaule in the transfer cache under "ddindustry", set
 * RESULT_OK and finish. Requests use tag 0 for the list and tag 1 for the save, and callback
 * branches on that tag. On errors the no-data layout shows the message and becomes tappable to
 * reload. The bottom layout opens DDDialogEditActivity for a result.
 */
package com.app.dingdong.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDIndustrusAdapter;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.netcatch.CatchUtils;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司行业activity
 */
public class DDIndustryActivity extends BaseActivity {

    private ListView mListView = null;

    private LinearLayout mBottomLayout = null;

    private LinearLayout mNodataLayout = null;

    private TextView mErrortV = null;

    private List<DDVaule> listTag = null;

    private DDIndustrusAdapter adapter = null;

    /**
     * Empty unless the intent carries "intent_is_edit". When it is non-empty, a pick is returned
     * to the caller without any server call.
     */
    private String isEdit = "";

    /**
     * The item tapped last. It is kept so the tag 1 callback can cache it once the server
     * confirms.
     */
    private DDVaule ddVaule = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_industrys);
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText("公司行业");

        if (getIntent().hasExtra("intent_is_edit"))
            isEdit = getIntent().getExtras().getString("intent_is_edit");

        mListView = (ListView) findViewById(R.id.listview);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mNodataLayout = (LinearLayout) findViewById(R.id.nodata_layout);
        mErrortV = (TextView) findViewById(R.id.error_tv);

        mBottomLayout.setOnClickListener(this);

        // The adapter is built around this same list, which callback clears and refills before
        // calling adapter.initData.
        listTag = new ArrayList<DDVaule>();
        adapter = new DDIndustrusAdapter(listTag, this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ddVaule = listTag.get(position);

                if (TextUtils.isEmpty(isEdit)) {

                    // Drops the cached profile-query response, since the industry it holds is
                    // about to change.
                    CatchUtils.deleteCatch("employer_query_profile.php");

                    startProgressDialog();
                    RequestParams params = new RequestParams();
                    params.put("industry_id", ddVaule.getId());
                    // Tag 1 sends the reply to the case 1 branch of callback, which caches and
                    // finishes.
                    DDHttpUtils.postHttp("employer_set_company_industry.php", params, 1,
                            DDIndustryActivity.this);
                } else {
                    // Edit mode uses the same cache key as case 1, so the caller reads the result
                    // from one place either way.
                    DDUtils.saveTransferCache("ddindustry", ddVaule);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });

        getUserTag();
    }

    public void getUserTag() {
        // When offline, no request is made. The message goes to the no-data layout, which statu
        // makes tappable so the user can retry.
        boolean is = DDUtils.isNetworkAvailable();
        if (is) {
            startProgressDialog();
            RequestParams params = new RequestParams();
            DDHttpUtils.postHttp("query_industries.php", params, 0, DDIndustryActivity.this);
        } else {
            statu(true, getString(R.string.no_available_network));
        }
    }

    /**
     * 接口请求结果回调
     *
     * @param data api接口返回的数据
     * @param tag  api接口tag区分
     */
    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // For a failed save (tag 1), statu receives false and keeps the list visible, so another
        // item can be picked.
        if (data.isErrorCaught()) {
            // A list request error shows the message in the no-data layout, where tapping retries.
            statu(tag == 0, data.getErrorMessage());
        } else {


            switch (tag) {
                case 0:

                    // Clearing first means a retry replaces the rows instead of duplicating them.
                    listTag.clear();
                    BaseJSONArray jsonArray = data.getJsonResult()
                            .optBaseJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DDVaule vaule = new DDVaule(4, jsonArray.getJSONObject(i), false);
                        listTag.add(vaule);
                    }

                    // For example, an empty "data" array leaves listTag empty and shows the
                    // no-data layout with a fixed text; tapping it reloads.
                    if (listTag.size() == 0)
                        statu(true, "暂无行业数据");
                    else
                        statu(false, "");

                    adapter.initData(listTag);
                    break;
                case 1:

                    // Reached only after the server accepted the industry set in onItemClick.
                    DDUtils.saveTransferCache("ddindustry", ddVaule);

                    setResult(Activity.RESULT_OK);
                    finish();

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The click listener is attached only in the error state and removed otherwise, so tapping the
     * no-data layout reloads only when an error is shown.
     */
    public void statu(boolean iserror, String error) {
        if (iserror) {
            mListView.setVisibility(View.GONE);
            mNodataLayout.setVisibility(View.VISIBLE);
            mErrortV.setText(error);
            mNodataLayout.setOnClickListener(this);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mNodataLayout.setVisibility(View.GONE);
            mNodataLayout.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nodata_layout:
                // Retry path for the error state set up by statu.
                getUserTag();
                break;

            case R.id.bottom_layout:

                // Opens the edit dialog with a title and tag 1, using request code 1.
                Intent intent = new Intent(this, DDDialogEditActivity.class);
                intent.putExtra("intent_title", "添加公司行业");
                intent.putExtra("tag", 1);
                startActivityForResult(intent, 1);

                break;
            default:
                break;
        }
    }

}
