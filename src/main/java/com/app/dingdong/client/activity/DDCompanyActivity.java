/*
 * Lets the user pick up to three company highlight tags from the string list extra data, plus tags
 * typed into a dialog. setdata turns each string into an unselected DDVaule whose id is its index,
 * then adds an add button with id 999 at the end. Tapping an entry toggles its selection and keeps
 * the tag list in step, while tapping the add button opens DDTagDialog, and its text is inserted
 * just before that button. When no more than three tags are selected, the commit button puts them
 * into the result intent as a Gson JSON array, together with their count.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDSelectskillAdapter;
import com.app.dingdong.client.bean.DDVaule;
import com.app.dingdong.client.dialog.DDTagDialog;
import com.app.dingdong.client.listener.DDOnClickListenerInterface;
import com.app.dingdong.client.view.DDGridViewForScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司爆点
 */
public class DDCompanyActivity extends BaseActivity implements DDOnClickListenerInterface {

    ImageView icMrClose;
    ImageView icMrCommit;
    DDGridViewForScrollView userTagMp;
    TextView errorTextview;

    /**
     * Every tag name given by the caller; it is read once in onCreate.
     */
    private List<String> strtag;
    /**
     * Values of the currently selected tags in the order they were selected; its size is the count
     * checked against the limit of 3.
     */
    List<String> tag;

    private List<DDVaule> listTag = null; // 标签
    private DDSelectskillAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dd_worklightspot);
        icMrClose = (ImageView) findViewById(R.id.ic_mr_close);
        icMrCommit = (ImageView) findViewById(R.id.ic_mr_commit);
        userTagMp = (DDGridViewForScrollView) findViewById(R.id.user_tag_mp);
        errorTextview = (TextView) findViewById(R.id.error_textview);

        strtag = getIntent().getStringArrayListExtra("data");
        icMrCommit.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: with 3 tags selected, the result holds tagnum 3 and the tag list as
                // JSON; with 4 selected, a toast is shown and no result is set.
                if (tag.size() <= 3) {
                    SetTag(tag.size(), tag);
                } else {
                    showToast("最多只能有3个标签!");
                }
            }
        });

        icMrClose.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // init must run before setdata, because setdata fills listTag and calls the adapter that
        // init creates.
        init();
        // 把所有的标签添加进去
        setdata(strtag);

    }

    public void init() {
        tag = new ArrayList<String>();
        listTag = new ArrayList<DDVaule>();
        adapter = new DDSelectskillAdapter(this, listTag, this);
        userTagMp.setAdapter(adapter);
    }

    public void setlisttag(String s) {

        DDVaule v = null;
        // Inserting at size - 1 keeps the add button last. Example: with two tags plus the button
        // the size is 3, so the new tag gets id "2" and goes to index 2, which moves the button to
        // index 3.
        v = new DDVaule(listTag.size() - 1 + "", s, false);
        listTag.add(listTag.size() - 1, v);
        adapter.initData(listTag);
    }

    public void SetTag(int tagnum, List<String> tag) {
        Gson gson = new Gson();
        String json = gson.toJson(tag);
        // The result reuses the intent that started this screen, with tagnum and tag added to it.
        Intent intent = getIntent();
        intent.putExtra("tagnum", tagnum);
        intent.putExtra("tag", json);
        setResult(RESULT_OK, intent);

    }

    /**
     * 填充标签列表，末尾追加添加按钮
     * 
     * @param data
     */
    public void setdata(List<String> data) {
        DDVaule value = null;
        listTag.clear();
        // Tag ids are their positions as strings: a list a, b gives ids 0 and 1, and the button
        // then takes id 999.
        for (int i = 0; i < data.size(); i++) {
            value = new DDVaule(i + "", data.get(i), false);
            listTag.add(value);
        }
        value = new DDVaule("999", "\t＋\t");
        listTag.add(value);
        if (listTag.size() == 0) {
            statu(false, "暂无数据");
        } else {
            statu(true, "");
        }
        adapter.initData(listTag);
    }

    /**
     * 切换标签列表与错误提示的显示
     * 
     * @param ischeck
     * @param info
     */
    public void statu(boolean ischeck, String info) {
        if (ischeck) {
            userTagMp.setVisibility(View.VISIBLE);
            errorTextview.setVisibility(View.GONE);
        } else {
            userTagMp.setVisibility(View.GONE);
            errorTextview.setVisibility(View.VISIBLE);
            errorTextview.setText(info);
            errorTextview.setOnClickListener(this);
        }
    }

    @Override
    public void OnSelectOnClickListener(int position, int index) {
        // The add button, id 999, has no selection state. Any other entry toggles, and the tag
        // list gains or loses that entry's value to match.
        if (!"999".equals(listTag.get(position).getId())) {
            if (listTag.get(position).isselect()) {
                listTag.get(position).setIsselect(false);
                tag.remove(listTag.get(position).getValue());
            } else {
                listTag.get(position).setIsselect(true);
                tag.add(listTag.get(position).getValue());
            }
        }
        // Selecting a tag adds its value to tag and deselecting removes it. The add button adds
        // nothing, so the count checked against 3 matches the selected tags.
        adapter.initData(listTag);
        // After the list is redrawn, tapping the add button opens the dialog, and the text entered
        // there is passed to setlisttag.
        if ("999".equals(listTag.get(position).getId())) {
            DDTagDialog dialog = new DDTagDialog(DDCompanyActivity.this, R.style.MyDialogStyle, new DDTagDialog.PriorityListener() {
                @Override
                public void refreshPriorityUI(String s) {
                    setlisttag(s);
                }
            });
            dialog.show();
        }
    }
}
