/*
 * Fills a FlowLayout with one row per DDAllJobType3 entry, showing in green each entry whose id
 * judgeStr matches against selectId and the rest in gray. It is not a widget adapter: nothing is
 * built until loadView is called, and each call rebuilds every row. One shared click listener
 * handles all rows.
 */
package com.app.dingdong.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.bean.DDAllJobType3;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.FlowLayout;

import java.util.List;

/**
 * @Description: 岗位搜索adapter
 */
public class SerchByJobAdapter {

    private FlowLayout flowLayout;

    private View.OnClickListener onClickListener;

    private String selectId;

    private List<DDAllJobType3> list = null;

    public SerchByJobAdapter(FlowLayout flowLayout, List<DDAllJobType3> list,
                             View.OnClickListener onClickListener, String selectId) {
        this.flowLayout = flowLayout;
        this.onClickListener = onClickListener;
        this.list = list;
        this.selectId=selectId;
    }

    public void loadView() {
        // Clearing first keeps repeated loadView calls from stacking duplicate rows.
        flowLayout.removeAllViews();
        for (DDAllJobType3 bean : list) {
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(flowLayout.getContext()).inflate(
                    R.layout.dd_item_jobflow, null);
            TextView tv = (TextView) rl.findViewById(R.id.tv_item);
            tv.setText(bean.getLevel3_name());
            ImageView iv = (ImageView) rl.findViewById(R.id.iv_item);
            // The text view carries its icon as tag and the icon carries "id,name", e.g.
            // "12,Java", so the shared listener can reach both from the clicked view.
            tv.setTag(iv);
            iv.setTag(bean.getLevel3_id()+","+ bean.getLevel3_name());
            tv.setOnClickListener(onClickListener);
            if(DDStringUtils.judgeStr(selectId,bean.getLevel3_id())){
                iv.setBackgroundResource(R.drawable.shape_round_green_empty);
                ViewUtils.setTextColor(flowLayout.getContext(),tv,R.color.light_green);
            }else {
                iv.setBackgroundResource(R.drawable.shape_round_gray_empty);
                ViewUtils.setTextColor(flowLayout.getContext(),tv,R.color.deep_gray);
            }
            flowLayout.addView(rl);
        }
    }

}
