/*
 * Shows the job seeker's own micro-resume and lets each part be edited in other screens. Every
 * onResume posts a resume request with tag 0, and callback parses the reply into ddniurenjob. From
 * it, callback fills the highlight count, rebuilds the work and education rows and sets the
 * strengths indicator. Edits travel two ways. Highlights go through a transfer cache under one key
 * with request code 12, and strengths go as intent extras with request code 13; onActivityResult
 * reads both back into the fields list and youshiStr. A tapped work or education row puts its
 * entry in the cache under "data" before the editor starts, and the list refreshes on the next
 * resume.
 */
package com.app.dingdong.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDMyLightsPot;
import com.app.dingdong.client.activity.DDUpdateInfoActivity;
import com.app.dingdong.client.activity.DD_EducationExpActivity;
import com.app.dingdong.client.activity.DD_WorkExpActivity;
import com.app.dingdong.client.bean.DDEduexperience;
import com.app.dingdong.client.bean.DDNiuRenJob;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.bean.DDWorkexperienceWJL;
import com.app.dingdong.client.dialog.DialogBtnClickListener;
import com.app.dingdong.client.dialog.DialogRemind;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.ClipUtil;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DDMicroresumeWZFragment extends BaseFragment{
    private ToggleButton mBtn;
    private TextView mNumLdTv;
    private RelativeLayout mNumLdLayout;
    private RelativeLayout mYouShiLayout;
    private LinearLayout mGzJzLayout;
    private LinearLayout mAddJobJyLayout;
    private LinearLayout mJiaoYuLayout;
    private LinearLayout mAddJiaoYuLayout;
    private ImageView mYoushiIv;
    private LinearLayout editMicroResumeLayout;
    /**
     * Highlight values. Callback replaces the list with the server's list, and onActivityResult
     * replaces it with the editor's list; it is handed to DDMyLightsPot through the transfer
     * cache.
     */
    private List<DDVaule> list = new ArrayList<DDVaule>();
    Intent intent;
    /**
     * Current strengths text, kept as an empty string rather than null when the server has none;
     * it is sent to the editor as the "content" extra.
     */
    String youshiStr;
    /**
     * Last parsed resume; the row click listeners look entries up in it by index, and the rows are
     * built in the same callback that sets it.
     */
    private DDNiuRenJob ddniurenjob;
    /**
     * Reused for each row while rows are built; afterwards they only point at the last row's
     * views.
     */
    TextView title,date;
    /**
     * Built on the first tap of the edit layout and reused for later taps.
     */
    DialogRemind remindDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View localView = inflater.inflate(R.layout.dd_microresume_wz,container, false);
        initView(localView);
        return localView;
    }

    public void initView(View view) {
        mNumLdTv = (TextView) view.findViewById(R.id.tv_wz_ld);
        mNumLdLayout = (RelativeLayout)view.findViewById(R.id.ly_wz_ld);
        mYouShiLayout = (RelativeLayout)view.findViewById(R.id.ly_wz_ys);
        mGzJzLayout = (LinearLayout)view.findViewById(R.id.job_layout);
        mAddJobJyLayout = (LinearLayout)view.findViewById(R.id.add_jobjy);
        mJiaoYuLayout = (LinearLayout)view.findViewById(R.id.jiaoyu_layout);
        mAddJiaoYuLayout = (LinearLayout)view.findViewById(R.id.add_jiaoyu);
        mYoushiIv = (ImageView)view.findViewById(R.id.youshi_iv);
        editMicroResumeLayout = (LinearLayout)view.findViewById(R.id.editMicroResumeLayout);
        mNumLdLayout.setOnClickListener(this);
        mYouShiLayout.setOnClickListener(this);
        mAddJobJyLayout.setOnClickListener(this);
        mAddJiaoYuLayout.setOnClickListener(this);
        editMicroResumeLayout.setOnClickListener(this);
        mBtn = (ToggleButton)view.findViewById(R.id.ic_wz_yc);
        // The dialog is opened here, and the request that answers it is sent later from onResume.
        startProgressDialog();
    }

    public void getTourstCattleinfo() {
        RequestParams params = new RequestParams();
        // The request carries no parameters, and tag 0 routes its reply to case 0 in callback.
        DDHttpUtils.postHttp("jobfinder_view_myself_resume.php",params,0,this);

    }


    public void submintData(){
        DDUtils.showToast("提交数据");
    }

    @Override
    public void onResume(){
        super.onResume();
        // Refetching on every resume is what makes changes from the work and education screens
        // show up, because those screens are started without a result.
        getTourstCattleinfo();
    }
    @Override
    public void onClick(View v){
        super.onClick(v);
        int id = v.getId();
        switch (id){
            case R.id.ly_wz_ld:
                intent = new Intent(getContext(), DDMyLightsPot.class);
                // The highlight list goes through the transfer cache rather than the intent; case
                // 12 of onActivityResult reads it back under the same key.
                DDUtils.saveTransferCache("intent_ddexpectindustry_info",list);
                startActivityForResult(intent,12);
                break;
            case R.id.ly_wz_ys:
                intent = new Intent(getContext(), DDUpdateInfoActivity.class);
                intent.putExtra("title", "我的优势");
                // 将title 传过去
                intent.putExtra("tag", 13);
                intent.putExtra("content",youshiStr);
                startActivityForResult(intent, 13);
                break;
            case R.id.add_jobjy:
                startActivity(new Intent(getContext(), DD_WorkExpActivity.class));
                break;
            case R.id.add_jiaoyu:
                startActivity(new Intent(getContext(),DD_EducationExpActivity.class));
                break;
            case R.id.editMicroResumeLayout:
                // Built only once; later taps just show the existing dialog.
                if (remindDialog == null) {
                    remindDialog = new DialogRemind(getActivity(), new DialogBtnClickListener() {
                        @Override
                        public void leftOnClick(View v) {
                            String clipString = "http://www.resume-site.example/web";
                            // The left button copies the same web address that the dialog title
                            // shows.
                            ClipUtil.copyText(clipString,getActivity());
                            showToast("已经复制到剪切板");
                        }
                        @Override
                        public void rightOnClick(View v) {
                        }
                    });
                    remindDialog.setLeftBtnText("复制网址");
                    remindDialog.setRightBtnText("我知道了");
                    remindDialog.enableLeftBtn(true);
                    remindDialog.setTitle("请在电脑上打开 http://www.resume-site.example/web 进行编辑微简历");
                }
                remindDialog.show();
                break;
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // On error only a toast is shown, and every view keeps what it showed before.
        if (data.isErrorCaught()) {
            DDUtils.showToast(data.getErrorMessage());
        } else {
            BaseJSONObject json = data.getJsonResult();
            switch (tag) {
                case 0:
                    ddniurenjob = new DDNiuRenJob(json.optBaseJSONObject("data"));
                    list = ddniurenjob.getHighlights();
                    // The label shows the server's count here, while onActivityResult uses
                    // list.size(); for example, 3 gives "3个标签".
                    mNumLdTv.setText(ddniurenjob.getHighlightscount()+"个标签");
                    setCompanyInfo(ddniurenjob.getWorkexperienceArray());
                    setEducationInfo(ddniurenjob.getEduexperienceArray());
                    String mystrengthstext = ddniurenjob.getMystrengthstext();
                    // The indicator icon is shown only when strengths text exists, and youshiStr
                    // is normalised to "" otherwise.
                    if(DDStringUtils.isNull(mystrengthstext)){
                        youshiStr = "";
                        mYoushiIv.setVisibility(View.GONE);
                    }else{
                        youshiStr = mystrengthstext;
                        mYoushiIv.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so list and youshiStr stay unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 12:
                    list = (List<DDVaule>) DDUtils.getTransferCache("intent_ddexpectindustry_info");
                    if (list != null){
                        mNumLdTv.setText(list.size()+"个标签");
                        // The cache entry is removed once read, so a later return from the editor
                        // cannot pick up this list again.
                        DDUtils.removeTransferCache("intent_ddexpectindustry_info");
                    }else{
                        // When nothing was cached, list falls back to an empty list so later
                        // clicks still pass a non-null list, and the label reads "0个标签".
                        list = new ArrayList<>();
                        mNumLdTv.setText(list.size()+"个标签");
                    }
                    break;
                case 13:
                    // The text returned by the editor replaces youshiStr, and the icon is made
                    // visible.
                    youshiStr = data.getExtras().getString("content");
                    mYoushiIv.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * 拼接 公司信息
     * @param workexperienceWJLArray
     */
    public void setCompanyInfo(List<DDWorkexperienceWJL> workexperienceWJLArray){
        // The rows are cleared first because this runs on every resume; without it the rows would
        // pile up.
        mGzJzLayout.removeAllViews();
        for (int i = 0; i < workexperienceWJLArray.size(); i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dd_item_wjlgongzuo, null);
            title = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
            LinearLayout selectitem_layout = (LinearLayout)view.findViewById(R.id.selectitem_layout);
            // The row index is stored in the view tag, and the listener reads it back from there
            // instead of capturing the loop variable.
            selectitem_layout.setTag(i);
            selectitem_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i = (int) view.getTag();
                    // The entry is fetched again from ddniurenjob by index; callback builds these
                    // rows from the same getter, so index i lines up.
                    DDWorkexperienceWJL data = ddniurenjob.getWorkexperienceArray().get(i);
                    // The editor receives the chosen entry through the cache key "data", not
                    // through the intent.
                    DDUtils.saveTransferCache("data", data);
                    Intent intent = new Intent(getContext(), DD_WorkExpActivity.class);

                    startActivity(intent);
                }
            });

            DDWorkexperienceWJL companyInfor = workexperienceWJLArray.get(i);
            // The start and end dates are joined with a dash, for example "2015.03" and "2017.06"
            // give "2015.03—2017.06".
            date.setText(companyInfor.getStartdate() + "—" + companyInfor.getEnddate());
            title.setText(companyInfor.getCompanyname());
            mGzJzLayout.addView(view);
        }
    }
    public void setEducationInfo(List<DDEduexperience> mEduexperienceArray){

        // Same rebuild pattern as setCompanyInfo: clear, inflate one row per entry, store the
        // index in the tag, then add the row.
        mJiaoYuLayout.removeAllViews();
        for (int i = 0; i < mEduexperienceArray.size(); i++) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dd_item_wjljiaoyu, null);
            title = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
            LinearLayout selectItem_layout2 = (LinearLayout) view.findViewById(R.id.selectitem_layout2);
            selectItem_layout2.setTag(i);
            selectItem_layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i = (int) view.getTag();
                    // The education entry is looked up in ddniurenjob by the tagged index and
                    // passed to the editor under the same "data" cache key.
                    DDEduexperience data = ddniurenjob.getEduexperienceArray().get(i);
                    DDUtils.saveTransferCache("data", data);
                    startActivity(new Intent(getContext(), DD_EducationExpActivity.class));

                }
            });
            DDEduexperience educationInfor = mEduexperienceArray.get(i);
            date.setText(educationInfor.getStartdate() + "—" + educationInfor.getEnddate());
            title.setText(educationInfor.getInstitutename());
            mJiaoYuLayout.addView(view);
        }
    }

}
