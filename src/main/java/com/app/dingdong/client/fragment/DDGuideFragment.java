/*
 * Shows one page of the onboarding guide. The page index comes from the "intent_indexpage"
 * argument and picks one of six images, p1 to p6. Only index 5 reveals the enter button. That
 * button clears the first-enter preference, opens DDTouristActivity and finishes the host
 * activity.
 */
package com.app.dingdong.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDTouristActivity;
import com.app.dingdong.client.util.PreferencesUtils;

public class DDGuideFragment extends BaseFragment {

	private int indexPage = 0;
	ImageView mGuideIv = null;
	ImageView mGotoMainTv = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The creator must set arguments before attach. Otherwise getArguments() returns null and
		// this line throws.
		indexPage = getArguments().getInt("intent_indexpage");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dd_item_guide, container, false);
		mGuideIv = (ImageView) view.findViewById(R.id.guide_imageview);
		mGotoMainTv = (ImageView) view.findViewById(R.id.guide_startthree);
		mGotoMainTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 进入首页
				PreferencesUtils.saveFirstEnter(false);
				startActivity(new Intent(mActivity, DDTouristActivity.class));
				getActivity().finish();
			}
		});
		fillView();
		return view;
	}

	public void fillView() {
		// An index outside 0–5 leaves the image as the layout defines it.
		if (indexPage == 0) {
			mGuideIv
					.setImageResource(R.drawable.p1);
		} else if (indexPage == 1) {
			mGuideIv
					.setImageResource(R.drawable.p2);
		}else if (indexPage == 2) {
				mGuideIv
						.setImageResource(R.drawable.p3);
		}else if (indexPage == 3) {
			mGuideIv
					.setImageResource(R.drawable.p4);
		}else if (indexPage == 4) {
			mGuideIv
					.setImageResource(R.drawable.p5);
		}else if (indexPage == 5) {
			mGuideIv
					.setImageResource(R.drawable.p6);
			// Only the last page changes the button's visibility. Other pages leave it as the
			// layout sets it.
			mGotoMainTv.setVisibility(View.VISIBLE);
		}

	}
}
