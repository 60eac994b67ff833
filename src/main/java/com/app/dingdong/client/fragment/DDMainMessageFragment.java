/*
 * Shows the message tab: it inflates its layout, lets getTopView prepare the shared top bar, hides
 * mArrow and sets the title text to "消息".
 */
package com.app.dingdong.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.dingdong.client.R;

/**
 * Description : 消息主界面
 */
public class DDMainMessageFragment extends BaseFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View localView = inflater.inflate(R.layout.dd_fragment_message, null);
		this.fillView(localView);
		return localView;
	}
	
	public void fillView(View view){
		super.getTopView(view);
		mArrow.setVisibility(View.GONE);
		mCenter.setText("消息");
	}
}
