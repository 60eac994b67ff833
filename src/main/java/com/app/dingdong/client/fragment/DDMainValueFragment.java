/*
 * Shows a grid of value-added entries fetched from query_ddplus.php, under a zoomable top image.
 * fillView builds the image and content views, binds the adapter to the shared mList and sends the
 * request once. callback refills mList, sizes the grid so that every row shows and each row is a
 * third of the screen width tall, then attaches the item listener. Entries with a URL open the web
 * screen and the rest open DDNoOpenActivity, as does the add-application tile.
 */
package com.app.dingdong.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDNoOpenActivity;
import com.app.dingdong.client.activity.DDWebActivity;
import com.app.dingdong.client.adapter.DDMessageAdapter;
import com.app.dingdong.client.bean.DDValueMessage;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DisplayUtil;
import com.app.dingdong.client.view.zoomview.PullToZoomScrollViewEx;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.ResponseData;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class DDMainValueFragment extends BaseFragment{



    private GridView dd_gridView;

    /**
     * The adapter is handed this same list; callback clears and refills it and passes it back to
     * the adapter.
     */
    private List<DDValueMessage> mList ;

    private DDMessageAdapter adapter;

    private RelativeLayout rl_addApplication;

    private PullToZoomScrollViewEx scrollView ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dd_fragment_value, container, false);
        fillView(rootView);
        return rootView;
    }

    public void fillView(View view){
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        // The zoom view is an ImageView built in code that fills its parent, and CENTER_CROP keeps
        // the picture filled while the header stretches.
        ImageView zoomView = new ImageView(mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        zoomView.setLayoutParams(params);
        zoomView.setImageResource(R.drawable.img_value_top);
        zoomView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        View contentView = inflater.inflate(R.layout.dd_fragment_value_content, null, false);
        dd_gridView = (GridView) contentView.findViewById(R.id.dd_gridView);

        mList = new ArrayList<>();

        adapter = new DDMessageAdapter(mActivity,mList);
        dd_gridView.setAdapter(adapter);
        // The grid starts empty until the reply arrives.
        adapter.initData(mList);

        rl_addApplication = (RelativeLayout)contentView.findViewById(R.id.rl_addApplication);

        rl_addApplication.setOnClickListener(this);

        // Only a zoom image and content are used; no header view is set.
        scrollView.setHeaderView(null);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);

        // The data is requested once, when the view is created, not on every resume.
        loadData();
    }

    private void loadData(){
        startProgressDialog();
        DDHttpUtils.postHttp("query_ddplus.php", new RequestParams(),0, this);
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        if (data.isErrorCaught()){
            showToast(data.getErrorMessage());
        }else {
            Gson gson = new Gson();
            // Clearing first makes each reply replace the list instead of adding to it.
            mList.clear();
            BaseJSONArray baseJSONArray = data.getJsonResult().optBaseJSONArray("data");
            for (int i = 0 ; i < baseJSONArray.length() ; i++){
                // Each element of the "data" array is turned back into a JSON string and
                // deserialized into one DDValueMessage.
                DDValueMessage valueMessage = gson.fromJson(baseJSONArray.getJSONObject(i).toString() , DDValueMessage.class);
                mList.add(valueMessage);
            }
            adapter.initData(mList);
            // Row count is the item count divided by 3, rounded up, so 7 items give 3 rows.
            int line = 0 ;
            if (mList.size()%3 == 0){
                line = mList.size()/3;
            }else {
                line = mList.size()/3  +1;
            }
            // Grid height is (screen width / 3) × rows in integer math, so each row is as tall as
            // a column is wide; a 1080 px screen with 3 rows gives 360 × 3 = 1080 px.
            LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.getDisplayPxWidth(mActivity)/3*line);
            dd_gridView.setLayoutParams(gridParams);
            // Items only respond to taps after the first successful reply.
            dd_gridView.setOnItemClickListener(onItemClickListener);
        }
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps past the end of mList are ignored.
            if (position < mList.size()) {
                DDValueMessage valueMessage = mList.get(position);
                if (!DDStringUtils.isNull(valueMessage.getUrl())){
                    Intent intent = new Intent(mActivity, DDWebActivity.class);
                    intent.putExtra("intent_web_url",valueMessage.getUrl());
                    intent.putExtra("intent_web_title",valueMessage.getTitle());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(mActivity, DDNoOpenActivity.class);
                    intent.putExtra("intent_web_url",valueMessage.getUrl());
                    intent.putExtra("intent_web_title",valueMessage.getTitle());
                    startActivity(intent);
                }
            }
        }

    };

    @Override
    public void onClick(View v) {
        // The base handling runs first, then the add-application tile is handled here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_addApplication:
                // The add tile always opens DDNoOpenActivity with a fixed URL and title.
                Intent intent = new Intent(mActivity, DDNoOpenActivity.class);
                intent.putExtra("intent_web_url","http://www.app-host.example/ddplus/appsmore/");
                intent.putExtra("intent_web_title","添加应用");
                startActivity(intent);
                break;
        }
    }
}
