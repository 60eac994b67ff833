/*
 * Shows a recharge screen: a grid of fixed amounts, a phone input and two buttons. addList fills
 * the amount list before initView binds it to the grid adapter, so the grid has items on first
 * draw. Tapping a grid item marks just that item selected and records its amount in price. The
 * recharge button only checks the phone number.
 */
package com.app.dingdong.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDRechargeAdapter;
import com.app.dingdong.client.bean.Recharge;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DDRechargeActivity:充值中心
 */
public class DDRechargeActivity extends BaseActivity{

	private EditText mEtPhone;
	private GridView mGvPrice;
	private DDRechargeAdapter mAdapter;
	private Button mBtnRechager;
	private TextView mTvtvRedbtn;
	/**
	 * The items' state field marks selection: 1 is selected, 0 is not. Exactly one item holds
	 * state 1.
	 */
	private List<Recharge> mList = new ArrayList<Recharge>();
	/**
	 * Starts as "20" to match the first item, which addList marks selected.
	 */
	private String price = "20";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_recharge);
		addList();
		initView();
	}
	
	public void initView(){
		getTopView();
		mCenter.setText("充值");
		mEtPhone = (EditText) findViewById(R.id.tv_phone);
		mGvPrice = (GridView) findViewById(R.id.gv_price);
		mBtnRechager = (Button) findViewById(R.id.dd_recharge_btn);
		mTvtvRedbtn = (TextView) findViewById(R.id.tv_red_btn);
		mTvtvRedbtn.setOnClickListener(this);
		mBtnRechager.setOnClickListener(this);
		mAdapter = new DDRechargeAdapter(mList,this);
		mGvPrice.setAdapter(mAdapter);
		mGvPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selects the tapped position and clears every other one. Tapping the last item
				// sets price to its non-number label "其他金额".
				for (int i = 0; i < mList.size(); i++) {
					if(position == i){
						mList.get(i).setState(1);
						price = mList.get(i).getPrice();
					}else{
						mList.get(i).setState(0);
					}
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.dd_recharge_btn:
			String phone = mEtPhone.getText().toString().trim();
			// Shows a toast when the trimmed input is not a mobile number. A valid number leads to
			// no further action here.
			if(!DDStringUtils.isMobileNumber(phone)){
				DDUtils.showToast("手机号输入有误");
			}
			break;
		case R.id.tv_red_btn:
			DDUtils.showToast("使用话费卡充值");
			break;
		}
	}
	
	/**
	 * Six options in display order: 20, 50, 100, 200 and 500, then an "other amount" entry. The
	 * first starts selected.
	 */
	private void addList(){
		Recharge recharge = new Recharge();
		recharge.setPrice("20");
		recharge.setState(1);
		mList.add(recharge);
		
		Recharge recharge1 = new Recharge();
		recharge1.setPrice("50");
		recharge1.setState(0);
		mList.add(recharge1);
		
		Recharge recharge2 = new Recharge();
		recharge2.setPrice("100");
		recharge2.setState(0);
		mList.add(recharge2);
		
		Recharge recharge3 = new Recharge();
		recharge3.setPrice("200");
		recharge3.setState(0);
		mList.add(recharge3);
		
		Recharge recharge4 = new Recharge();
		recharge4.setPrice("500");
		recharge4.setState(0);
		mList.add(recharge4);
		
		Recharge recharge5 = new Recharge();
		recharge5.setPrice("其他金额");
		recharge5.setState(0);
		mList.add(recharge5);
	}
	
}
