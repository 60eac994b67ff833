/*
 * Shows a feedback screen whose single button opens a RongIM customer-service chat from the
 * attached activity, using a fixed service id and the display name 客服.
 */
package com.app.dingdong.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.dingdong.client.R;

import io.rong.imkit.RongIM;

public class DDFeedBackFragment extends BaseFragment {
	Button start_kefu = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Inflating with a null parent means the root view's layout parameters from XML are not
		// applied.
		View localView = inflater.inflate(R.layout.dd_fragment_feedback, null);
		initView(localView);
		return localView;
	}
	public void initView(View localView) {
		start_kefu = (Button)localView.findViewById(R.id.start_kefu);
		start_kefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = "YOUR_CUSTOMER_SERVICE_ID";  
				String name = "客服";  
				// mActivity comes from BaseFragment.onAttach, so this runs only while attached.
				RongIM.getInstance().startCustomerServiceChat(mActivity, id, name);
			}
		});
	}
}
