/*
 * Two-level job category picker for one top-level category handed over in the transfer cache under
 * intent_ddalljobtype_info. A list shows its second-level categories and a grid shows the
 * third-level entries of the selected one, with the first second-level entry selected on open.
 * Choosing a grid entry stores the title, the selected second-level category and the chosen
 * third-level entry in the transfer cache, sets RESULT_OK and finishes.
 */
package com.app.dingdong.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDSelectJobAdapter;
import com.app.dingdong.client.adapter.DDSelectJobPositionAdapter;
import com.app.dingdong.client.bean.DDAllJobType;
import com.app.dingdong.client.bean.DDAllJobType2;
import com.app.dingdong.client.bean.DDAllJobType3;
import com.app.dingdong.client.listener.DDOnClickListenerInterface;
import com.app.dingdong.client.util.DDUtils;

import java.util.ArrayList;
import java.util.List;

public class DDSelectJobPositionActivity extends BaseActivity implements DDOnClickListenerInterface {
    private ListView mJobLv = null;
    private GridView mJobGv = null;

    private DDSelectJobAdapter ddselectjobadapter = null;
    private List<DDAllJobType2> ddalljobtype2List = null;

    private List<DDAllJobType3> ddalljobtype3List = null;
    /**
     * Starts as the top-level name shown in the title bar and becomes the name of each tapped
     * second-level category; if a grid entry is picked before any list tap, the stored title is
     * the top-level name.
     */
    private String jobTitle = "";
    private DDAllJobType2 ddalljobtype2 = null;
    private DDSelectJobPositionAdapter ddselectjobpositionadapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_activity_selectjobposition);
        initView();
    }

    public void initView() {
        getTopView();
        DDAllJobType ddalljobtype = (DDAllJobType) DDUtils.getTransferCache("intent_ddalljobtype_info");
        jobTitle = ddalljobtype.getLevel1_name();
        mCenter.setText(jobTitle);
        mJobLv = (ListView) findViewById(R.id.jobtitle_listview);
        mJobGv = (GridView) findViewById(R.id.job_gv);
        ddalljobtype2List = ddalljobtype.getLevel2();
        // Needs at least one second-level entry; the first is preselected and its level-3 list
        // fills the grid below.
        ddalljobtype2List.get(0).setIsselect( true);
        ddalljobtype2 = ddalljobtype2List.get(0);

        ddselectjobadapter = new DDSelectJobAdapter(this, ddalljobtype2List);
        mJobLv.setAdapter(ddselectjobadapter);
        mJobLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < ddalljobtype2List.size(); i++) {
                    ddalljobtype2List.get(i).setIsselect(false);
                }
                ddalljobtype2List.get(position).setIsselect( true);
                ddselectjobadapter.initData( ddalljobtype2List);
                ddalljobtype2 = ddalljobtype2List.get(position);
                jobTitle = ddalljobtype2List.get(position).getLevel2_name();
                // ddalljobtype3List is replaced with the tapped entry's list, so
                // OnSelectOnClickListener indexes the same list the grid shows.
                ddalljobtype3List = ddalljobtype2List.get(position).getLevel3();
                initJobPosition(ddalljobtype3List);
            }
        });
        // The adapter starts with an empty list and is then given the first entry's level-3 list
        // through initJobPosition.
        ddalljobtype3List = new ArrayList<>();
        ddselectjobpositionadapter = new DDSelectJobPositionAdapter(this, ddalljobtype3List, this);
        mJobGv.setAdapter(ddselectjobpositionadapter);
        ddalljobtype3List = ddalljobtype2List.get(0).getLevel3();
        initJobPosition(ddalljobtype3List);

    }

    /**
     * 初始化职位信息
     */
    public void initJobPosition(List<DDAllJobType3> ddalljobtype3List) {
        ddselectjobpositionadapter.initData(ddalljobtype3List);
    }

    @Override
    public void OnSelectOnClickListener(int position, int index) {
        // index is not used; position alone selects the third-level entry.
        DDUtils.saveTransferCache("intent_ddjobtitle_info", jobTitle);
        DDUtils.saveTransferCache("intent_ddalljobtype2_info", ddalljobtype2);
        DDUtils.saveTransferCache("intent_ddalljobtype3_info", ddalljobtype3List.get(position));
        setResult(Activity.RESULT_OK);
        finish();

    }

}
