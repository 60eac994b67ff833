/*
 * Lets the user pick up to three skill tags for a second-level job category and hands the picks
 * back to the screen that opened it. The starting picks are read from the transfer cache under
 * "intent_selectskill_info" and then removed from it. The tags for the "level2_id" intent extra
 * are fetched next, and each returned tag is marked selected when its id matches a cached pick. A
 * tap on a tag reaches OnSelectOnClickListener through the adapter, which updates the shared pick
 * list, the tag's own flag and the "完成(n)" counter. The finish control writes the picks back under
 * the same cache key, sets RESULT_OK and closes the screen.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDSelectskillAdapter;
import com.app.dingdong.client.bean.DDAllJobType2;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.listener.DDOnClickListenerInterface;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择技能
 */
public class DDSelectSkillActivity extends BaseActivity implements DDOnClickListenerInterface {

    private GridView mSkillGv = null;
    private List<DDAllJobType2> ddalljobtype2List = null;
    /**
     * Tags currently shown in the grid; cleared and rebuilt on each successful response and handed
     * to the adapter.
     */
    private List<DDVaule> ddvaulelist = null;
    private DDSelectskillAdapter ddselectskilladapter = null;
    // 有数据的布局
    private LinearLayout mHaveDataLayout = null;
    /**
     * Page-level error text, shown by setStatus in place of the whole data layout; tapping it
     * retries the request.
     */
    private TextView mErrorTv = null;
    /**
     * Grid-level error text, shown by setStatus2 in place of the grid only; tapping it also
     * retries.
     */
    private TextView mErrorSkillTv = null;
    /**
     * Skills the user has picked, at most three. These objects are not the same instances as those
     * in ddvaulelist, so every lookup compares ids.
     */
    private List<DDVaule> selectDDVauleList = null;
    /**
     * Category id taken from the intent and reused for every retry.
     */
    private String level2_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_selectskill);
        initView();
    }

    /**
     * @Description:初始化界面
     */
    public void initView() {
        getTopView();
        mCenter.setText("选择技能");
        mFilterTv.setVisibility(View.VISIBLE);
        mRightLayout.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);

        mErrorTv = (TextView) findViewById(R.id.error_tv);
        mErrorSkillTv = (TextView) findViewById(R.id.skillerror_tv);
        mErrorTv.setOnClickListener(this);
        mErrorSkillTv.setOnClickListener(this);
        mHaveDataLayout = (LinearLayout) findViewById(R.id.havedate_layout);
        mSkillGv = (GridView) findViewById(R.id.skill_gv);
        selectDDVauleList = new ArrayList<>();
        // The empty list created just above is replaced by the cached one, so the cache entry must
        // be present before this screen starts, because size() is called on it next.
        selectDDVauleList = (List<DDVaule>) DDUtils.getTransferCache("intent_selectskill_info");
        if (selectDDVauleList.size() > 0) {
            mFilterTv.setText("完成(" + selectDDVauleList.size() + ")");
        } else {
            mFilterTv.setText("完成");
        }
        // The entry is removed once read, so until finish writes it back this screen holds the
        // only reference to the selection.
        DDUtils.removeTransferCache("intent_selectskill_info");
        ddvaulelist = new ArrayList<>();
        // The adapter gets this activity as its click listener, which routes taps to
        // OnSelectOnClickListener.
        ddselectskilladapter = new DDSelectskillAdapter(DDSelectSkillActivity.this,
                ddvaulelist, this);
        mSkillGv.setAdapter(ddselectskilladapter);
        Intent mIntent = getIntent();
        if (mIntent != null)
            level2_id = mIntent.getStringExtra("level2_id");
        getSkillHttpData(level2_id);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.error_tv:
                getSkillHttpData(level2_id);
                break;
            case R.id.top_right_layout:
            case R.id.filter_textView:
                // The caller reads the picks back from this key after it receives RESULT_OK.
                DDUtils.saveTransferCache("intent_selectskill_info", selectDDVauleList);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.skillerror_tv:
                getSkillHttpData(level2_id);
                break;
        }
    }

    /**
     * @Description:获取数据
     * @Param:level2_id
     */
    public void getSkillHttpData(String level2_id) {
        // When offline, the message goes to the grid's error text and no request is sent.
        if (!DDUtils.isNetworkAvailable(true)) {
            setStatus2(true, getString(R.string.no_available_network));
        } else {
            startProgressDialog();
            RequestParams mRequestParams = new RequestParams();
            mRequestParams.put("level2_id", level2_id);
            // Response code 1 tags this request, so callback can tell it apart.
            DDHttpUtils.getHttp("query_jobstrenghs_requirments_tags_for_level2jobcategory.php", mRequestParams, 1, this);
        }
    }

    @Override
    public void callback(ResponseData response, int responseCode) {
        super.callback(response, responseCode);
        // A code 0 error goes to the page-level view and a code 1 error to the grid-level view.
        // This screen only sends code 1.
        if (response.isErrorCaught()) {
            if (responseCode == 0)
                setStatus(false, response.getErrorMessage());
            else if (responseCode == 1)
                setStatus2(true, response.getErrorMessage());
        } else {
            BaseJSONArray resultData;
            switch (responseCode) {
                case 1:
                    ddvaulelist.clear();
                    resultData = response.getJsonResult().optBaseJSONArray("data");
                    for (int i = 0; i < resultData.length(); i++) {
                        // Each tag starts unselected and is built from the i-th JSON object.
                        DDVaule ddVaule1 = new DDVaule(5, resultData.getJSONObject(i), false);
                        boolean isSelcet = false;
                        // A tag counts as picked when any cached pick has the same id, so earlier
                        // picks show as selected after a reload.
                        for (int j = 0; j < selectDDVauleList.size(); j++) {
                            DDVaule ddVaule = selectDDVauleList.get(j);
                            if (ddVaule.getId().equals(ddVaule1.getId())) {
                                isSelcet = true;
                            }
                        }
                        ddVaule1.setIsselect(isSelcet);
                        ddvaulelist.add(ddVaule1);
                    }
                    ddselectskilladapter.initData(ddvaulelist);
                    // An empty result hides the grid and shows "暂无技能数据", which can be tapped to
                    // retry.
                    if (ddvaulelist.size() > 0)
                        setStatus2(false, "");
                    else
                        setStatus2(true, "暂无技能数据");
                    break;
            }
        }
    }

    /**
     * @Description:显示异常布局
     * @Param:isError(是否有异常)，errorStr（异常显示内容）
     */
    public void setStatus(boolean isError, String errorStr) {
        // Swaps the whole data layout for the page-level error text.
        if (isError) {
            mHaveDataLayout.setVisibility(View.GONE);
            mErrorTv.setVisibility(View.VISIBLE);
            mErrorTv.setText(errorStr);
        } else {
            mHaveDataLayout.setVisibility(View.VISIBLE);
            mErrorTv.setVisibility(View.GONE);
        }
    }

    /**
     * @Description:显示异常布局
     * @Param:isError(是否有异常)，errorStr（异常显示内容）
     */
    public void setStatus2(boolean isError, String errorStr) {
        // Swaps only the grid for its error text; the surrounding layout stays visible.
        if (isError) {
            mSkillGv.setVisibility(View.GONE);
            mErrorSkillTv.setVisibility(View.VISIBLE);
            mErrorSkillTv.setText(errorStr);
        } else {
            mSkillGv.setVisibility(View.VISIBLE);
            mErrorSkillTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnSelectOnClickListener(int index, int friendstype) {
        // The tag's current flag decides whether this tap removes it from the picks or adds it.
        boolean isselect = ddvaulelist.get(index).isselect();
        int indexs = -1;
        if (isselect) {
            // The match is found by id, not by reference, because picks restored from the cache
            // are different objects; the last match wins.
            for (int i = 0; i < selectDDVauleList.size(); i++) {
                if (selectDDVauleList.get(i).getId()
                        .equals(ddvaulelist.get(index).getId())) {
                    indexs = i;
                }
            }
            if (indexs > -1) {
                selectDDVauleList.remove(indexs);
            }
        } else {
            // The cap is checked before anything changes. With A, B and C already picked, tapping
            // D shows the toast and returns early, so D stays unselected and the label stays
            // "完成(3)".
            if (selectDDVauleList.size() == 3) {
                showToast("对不起,技能最多选择三个");
                return;
            }
            selectDDVauleList.add(ddvaulelist.get(index));
        }
        if (selectDDVauleList.size() > 0) {
            mFilterTv.setText("完成(" + selectDDVauleList.size() + ")");
        } else {
            mFilterTv.setText("完成");
        }
        // The flag is flipped only after the pick list has changed, which keeps the flags and the
        // list in step.
        ddvaulelist.get(index).setIsselect(!isselect);
        // The whole list is passed back to the adapter to redraw the grid.
        ddselectskilladapter.initData(ddvaulelist);
    }
}
