/*
 * Shows job categories fetched from the server and hands the chosen one to a follow-up screen.
 * initView builds an empty list and adapter, then calls getHttpData, which posts a request tagged
 * 0. callback fills the shared mList and refreshes the adapter, and setStatus switches between the
 * list and a tappable error text that retries the request. Tapping a row stores that category in
 * the transfer cache under a fixed key, then starts DDSelectJobPositionActivity with request code
 * 101. An OK result from that screen closes this one with OK too.
 */
package com.app.dingdong.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDAllJobTypeAdapter;
import com.app.dingdong.client.bean.DDAllJobType;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DDAllJobTypeActivity extends BaseActivity {

    private ListView mListView = null;
    private TextView mErrorTv = null;

    /**
     * The adapter and the click handler share this list, and a row's position indexes straight
     * into it, so it must match what the adapter shows.
     */
    private List<DDAllJobType> mList;
    private DDAllJobTypeAdapter ddalljobtypeadapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_alljobtype);
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText("选择职位");
        mListView = (ListView) findViewById(R.id.listview);
        mErrorTv = (TextView) findViewById(R.id.error_tv);
        mErrorTv.setOnClickListener(this);
        mList = new ArrayList<DDAllJobType>();
        // The adapter is built over the same list instance that callback later clears and refills.
        ddalljobtypeadapter = new DDAllJobTypeAdapter(this, mList);
        mListView.setAdapter(ddalljobtypeadapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is cached before the next activity starts, and the key must match the
                // one the next screen reads.
                DDUtils.saveTransferCache("intent_ddalljobtype_info", mList.get(position));
                Intent intent = new Intent(DDAllJobTypeActivity.this, DDSelectJobPositionActivity.class);
                // Request code 101 is the only code handled in onActivityResult.
                startActivityForResult(intent, 101);
            }
        });
        getHttpData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.error_tv:
                getHttpData();
                break;
        }
    }

    /**
     * With no network, the error text is shown at once and neither a progress dialog nor a request
     * starts; tapping that text calls this again.
     */
    public void getHttpData() {
        if (!DDUtils.isNetworkAvailable(true)) {
            setStatus(true, getString(R.string.no_available_network));
        } else {
            startProgressDialog();
            RequestParams params = new RequestParams();
            // Tag 0 sends the response to case 0 in callback; no parameters are added.
            DDHttpUtils.postHttp("query_job_categories.php", params, 0, this);
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        if (data.isErrorCaught()) {
            // The error goes into the tappable error text, so a tap retries the request.
            setStatus(true, data.getErrorMessage());
        } else {
            switch (tag) {
                case 0:
                    // Every category response is taken, so a retry from the error text after
                    // an earlier success is shown as well.
                    BaseJSONArray baseJSONArray = data.getJsonResult().optBaseJSONArray("data");
                    // The list is cleared first, so it holds only the latest response.
                    mList.clear();
                    for (int i = 0; i < baseJSONArray.length(); i++) {
                        mList.add(new DDAllJobType(baseJSONArray.getJSONObject(i)));
                    }
                    ddalljobtypeadapter.initData(mList);
                    // After a success, the list is shown again in place of any earlier error text.
                    setStatus(false, "");
                    break;
            }
        }
    }

    /**
     * Exactly one of the list and the error text is visible at a time; errorStr is only used when
     * isError is true.
     */
    public void setStatus(boolean isError, String errorStr) {
        if (isError) {
            mListView.setVisibility(View.GONE);
            mErrorTv.setVisibility(View.VISIBLE);
            mErrorTv.setText(errorStr);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mErrorTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result closes this screen; a cancel leaves the list open for another choice.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
