/*
 * Drops down a list of a boss's posted jobs to filter by, plus a separate tv_stroll entry, as a
 * popup four fifths of the screen wide, centered horizontally. The selected value goes to the
 * adapter, and tv_stroll is coloured to show whether no value is selected. List taps go to the
 * item listener and tv_stroll taps to the click listener. Lists taller than half the screen are
 * capped at that height.
 */
package com.app.dingdong.client.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDBossFindAllJobAdapter;
import com.app.dingdong.client.bean.DDBossSendJob;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DisplayUtil;
import com.app.dingdong.client.util.ViewUtils;

import java.util.List;

public class FinderPop extends BasePopupWindow {

    private List<DDBossSendJob> dataLists;
    private int width;
    private String selectValue;

    public FinderPop(Activity mContext, List<DDBossSendJob> dataLists,
                     AdapterView.OnItemClickListener onItemClickListener, android.view.View.OnClickListener clickListener, String selectValue) {
        super(mContext);
        this.dataLists = dataLists;
        // Four fifths of the screen width; on a 1080 px screen, 1080 * 4 / 5 = 864 px.
        this.width = DisplayUtil.getDisplayPxWidth(mContext) * 4 / 5;
        this.selectValue = selectValue;
        setOnItemClickListener(onItemClickListener);
        setClickListener(clickListener);
        initPopupwindow();
    }

    @Override
    protected void initPopupwindow() {
        super.initPopupwindow();
        if(mView == null){
            mView = inflater.inflate(R.layout.dd_dialog_findbossexpectjob, null);
        }
        popupWindow.setWidth(width);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        ListView lv = (ListView ) mView.findViewById(R.id.first_listview);
        DDBossFindAllJobAdapter adapter = new DDBossFindAllJobAdapter(mContext, dataLists, selectValue);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(onItemClickListener);

        TextView tv_stroll = (TextView) mView.findViewById(R.id.tv_stroll);
        tv_stroll.setOnClickListener(clickListener);
        // light_green when DDStringUtils.isNull reports no selected value, main_selected_color
        // otherwise.
        if(DDStringUtils.isNull(selectValue)){
            ViewUtils.setTextColor(mContext, tv_stroll, R.color.light_green);
        }else{
            ViewUtils.setTextColor(mContext, tv_stroll, R.color.main_selected_color);
        }

        // 列表过高时限制为屏幕高度的一半
        int totalHeight = ViewUtils.getAbsListViewHeight(lv, 1, 0);
        // On a 1920 px tall screen the cap is 960 px; if the list measures taller, with a 100 px
        // tv_stroll the list gets 960 - 100 - 20 = 840 px and the popup 960 px, keeping a 20 px
        // margin.
        if(totalHeight > DisplayUtil.getDisplayPxHeight(mContext)/2){
            ViewUtils.measureView(tv_stroll);
            lv.getLayoutParams().height = DisplayUtil.getDisplayPxHeight(mContext)/2 - tv_stroll.getMeasuredHeight() - 20;
            popupWindow.setHeight(DisplayUtil.getDisplayPxHeight(mContext)/2);
        }else{
            popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setContentView(mView);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The caller's xoff is replaced by (screenWidth - width) / 2, e.g. (1080 - 864) / 2 = 108
        // px, which centers the popup when the anchor starts at the screen's left edge.
        super.showAsDropDown(anchor, (DisplayUtil.getDisplayPxWidth(mContext) - width) / 2, yoff);
    }
}
