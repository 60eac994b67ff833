/*
 * Shows a list of DDVaule entries in a popup four fifths of the screen wide, passing item taps to
 * the caller's listener. The constructor stores the list, the selected job id and the listeners
 * before calling initPopupwindow, which inflates the content once and hands the list and selected
 * id to the adapter.
 */
package com.app.dingdong.client.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDMessageListAdapter;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.util.DisplayUtil;

import java.util.List;

public class MessagePop extends BasePopupWindow {

    private List<DDVaule> dataLists;
    private String selectJobId;

    public MessagePop(Activity mContext, List<DDVaule> dataLists,
                      AdapterView.OnItemClickListener onItemClickListener, android.view.View.OnClickListener clickListener, String selectJobId) {
        super(mContext);
        this.dataLists = dataLists;
        this.selectJobId = selectJobId;
        setOnItemClickListener(onItemClickListener);
        setClickListener(clickListener);
        initPopupwindow();
    }

    @Override
    protected void initPopupwindow() {
        super.initPopupwindow();
        if(mView == null){
            mView = inflater.inflate(R.layout.dd_dialog_message, null,
                    false);
        }
        popupWindow.setWidth(DisplayUtil.getDisplayPxWidth(mContext)
                * 4 / 5);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own drawing shows
        // around the list.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        ListView lv = (ListView ) mView.findViewById(R.id.first_listview);
        DDMessageListAdapter adapter = new DDMessageListAdapter(mContext, dataLists, selectJobId);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(onItemClickListener);

        popupWindow.setContentView(mView);
    }
}
