/*
 * Builds the employer's own profile screen as a zooming scroll view, made from a header, a zoom
 * image and a content list that are each inflated on their own and handed to
 * PullToZoomScrollViewEx. Every onResume and every tap on the arrow sends the profile request
 * (action 0) and the job list request (action 10). callback fills the header from the profile,
 * updates the RongIM user info and counts the visible, verified jobs. The profile is also kept as
 * trimmed JSON text in bossInfoJson. onClick opens MyJobsActivity and DDBossWzyActivity only when
 * that text holds no "null", and shows a reminder dialog otherwise.
 */
package com.app.dingdong.client.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.activity.DDActiveActivity;
import com.app.dingdong.client.activity.DDBPersonInfoActivity;
import com.app.dingdong.client.activity.DDBalanceActivity;
import com.app.dingdong.client.activity.DDBossWzyActivity;
import com.app.dingdong.client.activity.DDIMPersonActivity;
import com.app.dingdong.client.activity.DDLikeNbActivity;
import com.app.dingdong.client.activity.DDOrgIndexActivity;
import com.app.dingdong.client.activity.DDSetVersionActivity;
import com.app.dingdong.client.activity.DDSettingActivity;
import com.app.dingdong.client.activity.MyJobsActivity;
import com.app.dingdong.client.bean.DDBossSendJob;
import com.app.dingdong.client.bean.DDPersonInfo;
import com.app.dingdong.client.dialog.DialogBtnClickListener;
import com.app.dingdong.client.dialog.DialogRemind;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.DisplayUtil;
import com.app.dingdong.client.util.ImageLoaderUtil;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.RoundImageView;
import com.app.dingdong.client.view.zoomview.PullToZoomScrollViewEx;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.BaseJSONObject;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 我(boss) 服务主界面
 */
public class DDMainBossMineFragment extends BaseFragment {
	
	private RoundImageView mIvHead;// 头像
	private TextView mTvUserInfo;// 个人信息
	private ImageView mAuthenticationIv;// 认证标记 
	/**
	 * Jobs kept after filtering in callback; the list is created on the first job reply and
	 * cleared on each later one.
	 */
	private List<DDBossSendJob>jobList;
	/**
	 * Profile JSON after callback strips empty position or financing fields plus current_jobid and
	 * email. It stays null until a profile reply is parsed, and while it is null the two gated
	 * screens open without the dialog.
	 */
	private String bossInfoJson;//(boss)我 界面信息

	private RelativeLayout mTvResume;// 已发布的简历、职位
	private RelativeLayout mTvPerson;// 编辑个人信息
	private TextView mTvActive;// 活力值
	private TextView mTvProportion;// 关注度/流失率
	
	/**
	 * Created on first use by showDialogRemind and reused on later calls.
	 */
	DialogRemind dialogRemind; // 请先完善个人信息和公司信息 提示框
	
	private TextView mTvMoney;// 余额
	private TextView mTvVersion;// 版本更新显示
	private TextView mTvLikeNb;//星球人才收藏数量
	private TextView mTvChat;//会话数量
	/**
	 * Its text is set from the number of jobs kept by callback for action 10.
	 */
	TextView tv_releaseJob;//默认显示 马上发布职位 发布之后 显示 发布了几个职位

	PullToZoomScrollViewEx scrollView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View localView = inflater.inflate(R.layout.dd_fragment_bossmine, null);
		this.loadViewForCode(localView);
		return localView;
	}

	@SuppressWarnings("deprecation")
	private void loadViewForCode(View view) {
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
		 
		// Inflated with no parent, so the header size is set explicitly at the end of this method.
		View headView = inflater.inflate(R.layout.dd_fragment_bossmine_head, null, false);
		View zoomView = inflater.inflate(R.layout.dd_fragment_bossmine_zoom, null, false);
		View contentView = inflater.inflate(R.layout.dd_fragment_bossmine_content, null, false);
		this.initHeadView(headView);
		this.initContentView(contentView);
		
		scrollView.setHeaderView(headView);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(contentView);
		
        RelativeLayout rl_title= (RelativeLayout)headView.findViewById(R.id.rl_title);
        RelativeLayout rl_content= (RelativeLayout)headView.findViewById(R.id.rl_content);
        LinearLayout ll_bottomContent= (LinearLayout)headView.findViewById(R.id.ll_bottomContent);
          
        // The header is not laid out yet, so its three sections are measured by hand to learn
        // their heights.
        ViewUtils.measureView(rl_title);
        ViewUtils.measureView(rl_content);
        ViewUtils.measureView(ll_bottomContent);
       
        // Header height is the three measured heights plus 50, for example 120 + 300 + 100 + 50 =
        // 570. The width is the value DisplayUtil.getDisplayPxWidth returns.
        int totlaHeight=rl_title.getMeasuredHeight()+rl_content.getMeasuredHeight()+ll_bottomContent.getMeasuredHeight()+50;
        scrollView.setHeaderViewSize(DisplayUtil.getDisplayPxWidth(mActivity), totlaHeight); 
	}

	public void initHeadView(View headView) {
		// These top-bar fields are not declared in this class and are inherited; here they are
		// pointed at views in this header. The right layout opens settings and the arrow reloads
		// both requests in onClick.
		mRightLayout = (RelativeLayout) headView.findViewById(R.id.top_right_layout);
		mRightLayout.setVisibility(View.VISIBLE);
		mRightLayout.setOnClickListener(this);
		mRightIv = (ImageView) headView.findViewById(R.id.search_imageView);
		mRightIv.setImageResource(R.drawable.img_setting_trans);
		mRightIv.setVisibility(View.VISIBLE);
		mArrow = (RelativeLayout) headView.findViewById(R.id.arrow_layout);
		mArrow.setOnClickListener(this);
		mArrow.setVisibility(View.VISIBLE);
		mleftIv = (ImageView) headView.findViewById(R.id.left_imageView);
		mleftIv.setImageResource(R.drawable.logo_refresh);
		mleftIv.setVisibility(View.VISIBLE);
		
		mIvHead = (RoundImageView) headView.findViewById(R.id.dd_user_head);
		mTvUserInfo = (TextView) headView.findViewById(R.id.dd_user_info);

		mTvResume = (RelativeLayout) headView.findViewById(R.id.dd_mine_resume); // 已发布的职位
		mTvPerson = (RelativeLayout) headView.findViewById(R.id.dd_tv_info);// 编辑个人信息
		
		mTvActive = (TextView) headView.findViewById(R.id.tv_active);// 活力值
		mTvProportion = (TextView) headView.findViewById(R.id.tv_fllow);// 关注度
		mAuthenticationIv = (ImageView) headView.findViewById(R.id.label_tv);//认证标记
		tv_releaseJob = (TextView) headView.findViewById(R.id.tv_releaseJob);
		
		mTvPerson.setOnClickListener(this);
		mTvResume.setOnClickListener(this);
		// Both the active and the see rows lead to the same DDActiveActivity branch in onClick.
		headView.findViewById(R.id.dd_rel_active).setOnClickListener(this);	// 进入活力值界面
		headView.findViewById(R.id.dd_rel_see).setOnClickListener(this);
	}

	public void initContentView(View contentView) {
		mTvMoney = (TextView) contentView.findViewById(R.id.dd_tv_money);// 余额
		mTvVersion = (TextView) contentView.findViewById(R.id.dd_tv_version);// 版本
		mTvLikeNb = (TextView) contentView.findViewById(R.id.dd_tv_xingque); //星球人才
		mTvChat = (TextView) contentView.findViewById(R.id.dd_tv_chat); //会话数目
		
		// Every row here routes to onClick, which switches on the view id.
		contentView.findViewById(R.id.dd_rel_money).setOnClickListener(this);// 我的余额
		contentView.findViewById(R.id.dd_rel_like).setOnClickListener(this);// 企业设置
		contentView.findViewById(R.id.dd_rel_im_boos).setOnClickListener(this);
		contentView.findViewById(R.id.dd_rel_version).setOnClickListener(this);// 检查版本更新
		contentView.findViewById(R.id.dd_rel_likenb).setOnClickListener(this);// 星球人才
		contentView.findViewById(R.id.dd_rel_chat).setOnClickListener(this);// 会话
		contentView.findViewById(R.id.dd_rel_share).setOnClickListener(this);// 微战役
	}

	/** 获取boss端 个人信息 **/
	public void netWorkRequests() {
		// Without a network only a toast is shown and the profile request is skipped.
		if (!DDUtils.isNetworkAvailable(true)) {
			DDUtils.showToast(R.string.no_available_network);// 网络异常
			return;
		}
		RequestParams mRequestParams = new RequestParams();
		DDHttpUtils.postHttp("employer_query_profile.php", mRequestParams, 0, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		netWorkRequests();
		// getAllJobs has no network check, so the job request is sent even when the profile
		// request was skipped.
		getAllJobs();
	}

	/**获取全部职位列表信息**/
	public void getAllJobs(){
		RequestParams mRequestParams = new RequestParams();
		// Action 10 routes the reply to the job branch of callback.
		DDHttpUtils.postHttp("employer_view_myself_all_jobs.php", mRequestParams, 10, this);
	}
	/** 返回数据 **/
	@Override
	public void callback(ResponseData ajaxData, final int nAction) {
		super.callback(ajaxData, nAction);
		if (ajaxData.isErrorCaught()) {// 显示失败原因
			showToast(ajaxData.getErrorMessage());
			return;
		}
		switch (nAction) {
			case 0: // 个人信息
				try {
					BaseJSONObject baseJSONObject = ajaxData.getJsonResult().optBaseJSONObject("data");
					// Replaced on each profile reply, so the edit and activity screens read the
					// latest values.
					mPersonInfo = new DDPersonInfo(baseJSONObject);
					if (mPersonInfo != null) {
						// Joins name, short company name and position with " | ", leaving out an
						// empty name or company. The customized position wins over the position
						// name. For example, name A, company B, no customized position and
						// position C gives "A | B | C".
						String info = "";
						if (!DDStringUtils.isNull(mPersonInfo.getName())){
							info = mPersonInfo.getName() + " | ";
						}
						if (!DDStringUtils.isNull(mPersonInfo.getCompanyshortname())){
							info = info + mPersonInfo.getCompanyshortname() + " | ";
						}
						if (!DDStringUtils.isNull(mPersonInfo.getPositioncustomized()))
						{
							info = info + mPersonInfo.getPositioncustomized();
						}
						else{
							info += mPersonInfo.getPositionname();
						}
						ViewUtils.setText(mTvUserInfo, info);
						String urlIcon = mPersonInfo.getLogo();
						if(!DDStringUtils.isNull(urlIcon)){
							// Removes "logo/" from the stored path before the logo base URL is put
							// in front. The same URL feeds the image view and both RongIM calls.
							urlIcon = urlIcon.replace("logo/", "");
						}
						ImageLoaderUtil.displayImage(DDUtils.getLogoImgUrl() + urlIcon, mIvHead, R.drawable.img_account);
						// The RongIM user id is the profile user id with "_employer" added. Both
						// the cache entry and the current user are set from it.
						RongIM.getInstance().refreshUserInfoCache(new UserInfo(mPersonInfo.getUserid() + "_employer", mPersonInfo.getName(),Uri.parse(DDUtils.getLogoImgUrl() + urlIcon)));
						RongIM.getInstance().setCurrentUserInfo(new UserInfo( mPersonInfo.getUserid() + "_employer", mPersonInfo.getName(), Uri.parse(DDUtils.getLogoImgUrl() + urlIcon)));
						ViewUtils.setText(mTvActive, mPersonInfo.getActiveness());// 活跃
						ViewUtils.setText(mTvProportion, mPersonInfo.getAttention() + "%");// 关注度
						ViewUtils.setText(mTvLikeNb, mPersonInfo.getInterestedjobfinderscount());//星球人才
						ViewUtils.setText(mTvMoney, "¥ " + mPersonInfo.getMoneybalance());
						// The chat count comes from the size of the list DDUtils returns, not from
						// the profile.
						ViewUtils.setText(mTvChat, String.valueOf(DDUtils.getDDTouristCattleList().size()));
						if(mPersonInfo.getIsverified() == 1){// 是否实名认证
							mAuthenticationIv.setVisibility(View.GONE);
						}else{
							mAuthenticationIv.setVisibility(View.GONE);
						}
						/** 去掉空字段，用于判断是否需要提示完善信息 **/
						if(DDStringUtils.isNull(baseJSONObject.getString("positioncustomized"))){
							baseJSONObject.remove("positioncustomized");
						}else if(DDStringUtils.isNull(baseJSONObject.getString("positionname"))){
							baseJSONObject.remove("positionname");
						}
						if(DDStringUtils.isNull(baseJSONObject.getString("companyfinancing"))){
							baseJSONObject.remove("companyfinancing");
						}
						// These two fields are always removed, so they never take part in the
						// "null" check in onClick.
						baseJSONObject.remove("current_jobid");//去掉不需要的参数
						baseJSONObject.remove("email");//去掉不需要的参数
						bossInfoJson = baseJSONObject.toString();
					}
				} catch (Exception e) {
					// Any exception in this branch is printed, and bossInfoJson keeps its previous
					// value, which may be null.
					e.printStackTrace();
				}
				break;
			case 10: // 全部职位
				if(jobList==null){
					jobList = new ArrayList<DDBossSendJob>();
				}else{
					jobList.clear();
				}
				BaseJSONArray dataArrayss = ajaxData.getJsonResult().optBaseJSONArray("data");
				// Keeps only jobs with ishidden "0" and isverified "1". For example, 5 returned
				// jobs of which 3 qualify gives "发布了3个职位", and none gives "马上发布职位".
				for(int i=0;i<dataArrayss.length();i++){
					DDBossSendJob item = new DDBossSendJob(dataArrayss.getJSONObject(i));
					if("0".equals(item.getIshidden()) && "1".equals(item.getIsverified())){
						jobList.add(item);
					}
				}
				if(jobList != null && jobList.size() > 0){
					tv_releaseJob.setText("发布了" + jobList.size() + "个职位");
				}else{
					tv_releaseJob.setText("马上发布职位");
				}
				break;
			default:
				break;
		}
	}


	/**
	 * Set from each profile reply; while it is null, taps on the edit-info, active and see rows do
	 * nothing.
	 */
	private DDPersonInfo mPersonInfo;

	/** 请先完善个人信息和公司信息 **/
	public void showDialogRemind() {
		// Built once with the left button turned off and the right one labelled "确定"; later calls
		// only show it again.
		if (dialogRemind == null) {
			dialogRemind = new DialogRemind(mActivity, new DialogBtnClickListener() {
						@Override
						public void leftOnClick(View view) {}
						@Override
						public void rightOnClick(View view) {}
					});
			dialogRemind.setTitle("请先完善个人信息和公司信息");
			dialogRemind.enableLeftBtn(false);
			dialogRemind.setRightBtnText("确定");
		}
		dialogRemind.show();
	}

	// 按钮点击监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.arrow_layout:
				// Shows the progress dialog, then sends both requests with the same action codes
				// as onResume, so callback handles them the same way.
				startProgressDialog();
				RequestParams mRequestParams = new RequestParams();
				DDHttpUtils.postHttp("employer_query_profile.php", mRequestParams, 0, false, this);
				mRequestParams = new RequestParams();
				DDHttpUtils.postHttp("employer_view_myself_all_jobs.php", mRequestParams, 10, false, this);
				break;
			case R.id.dd_rel_money:// 我的余额
				startActivity(new Intent(mActivity, DDBalanceActivity.class));
				break;	
			case R.id.dd_rel_like:// 企业设置
				startActivity(new Intent(mActivity, DDOrgIndexActivity.class));
				break;
			case R.id.top_right_layout:// 系统设置
				startActivity(new Intent(mActivity, DDSettingActivity.class));
				break;
			case R.id.dd_rel_share://微战役
				// Searches the whole JSON text for the substring "null"; if bossInfoJson is null
				// the check is skipped and the screen opens.
				if((bossInfoJson != null && bossInfoJson.indexOf("null") != -1) ){
					showDialogRemind();
				}else{
					startActivity(new Intent(mActivity, DDBossWzyActivity.class));
				}
				break;
			case R.id.dd_rel_likenb://星球人才
				startActivity(new Intent(mActivity, DDLikeNbActivity.class));
				break;
			case R.id.dd_rel_chat://会话
				startActivity(new Intent(mActivity, DDIMPersonActivity.class));
				break;
			case R.id.dd_rel_version://版本更新
				startActivity(new Intent(getActivity(), DDSetVersionActivity.class));
				break;
			case R.id.dd_mine_resume:// 已发布职位
				if((bossInfoJson != null && bossInfoJson.indexOf("null") != -1) ){
					showDialogRemind();
				}else{
					startActivity(new Intent(mActivity, MyJobsActivity.class));
				}
				break;
			case R.id.dd_tv_info:// 信息编辑用户信息
				if (mPersonInfo != null) {
					Intent intent = new Intent(mActivity, DDBPersonInfoActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.dd_rel_active:// 活力值
			case R.id.dd_rel_see:// 关注度
				if (mPersonInfo != null) {
					Intent intent = new Intent(mActivity, DDActiveActivity.class);
					// Passes attention, activeness and the raw logo path (not the trimmed URL) as
					// extras.
					intent.putExtra("intent_mattention", mPersonInfo.getAttention());
					intent.putExtra("intent_mactive", mPersonInfo.getActiveness());
					intent.putExtra("intent_userlogo", mPersonInfo.getLogo());
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

}
