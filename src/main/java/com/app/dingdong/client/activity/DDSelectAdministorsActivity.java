/*
 * Lets an employer pick a position, either from server-supplied positions grouped by category or
 * as free text, and saves it as their own position or as the CEO position depending on the
 * isFromPerson extra. onCreate prefills the edit box from the incoming positionCustomized or
 * positionName extras, then getHttpData loads all positions (tag 0). callback groups them with
 * parseToGroup, and bindView draws one tab per category plus a flow of position items for the
 * default tab. Tab and item clicks update the highlight state held in lastClickView,
 * lastItemClickView and selectedEmp. The commit button posts the choice (tag 1) and on success
 * returns the chosen name as the activity result.
 */
package com.app.dingdong.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dingdong.client.R;
import com.app.dingdong.client.adapter.DDEmployerAdapter;
import com.app.dingdong.client.bean.DDEmployer;
import com.app.dingdong.client.http.DDHttpUtils;
import com.app.dingdong.client.netcatch.CatchUtils;
import com.app.dingdong.client.util.DDStringUtils;
import com.app.dingdong.client.util.DDUtils;
import com.app.dingdong.client.util.DisplayUtil;
import com.app.dingdong.client.util.ViewUtils;
import com.app.dingdong.client.view.FlowLayout;
import com.base.app.http.BaseJSONArray;
import com.base.app.http.util.ResponseData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DDSelectAdministorsActivity extends BaseActivity {

	private LinearLayout ll_identityType;
	private FlowLayout flowLayout;
	/**
	 * Category name to the positions in it, rebuilt by parseToGroup on each successful load and
	 * read by bindView.
	 */
	Map<String, List<DDEmployer>> mapTags;

	private LinearLayout mNoDataLayout = null;
	private TextView mNoDataTv = null;
	private DDEmployerAdapter adapter = null;

	private EditText et_value;
	private boolean isFromPerson;
	String positionCustomized, positionName;
	/**
	 * Currently highlighted category tab and position item, kept so the next click can reset their
	 * colour.
	 */
	private TextView lastClickView, lastItemClickView;
	/**
	 * The list position the user picked or the one matching the incoming positionName; set to null
	 * on commit when the edit text no longer matches it, which makes the commit send free text.
	 */
	private DDEmployer selectedEmp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dd_activity_administors);
		initView();
		// initView must run first because the extras are written into et_value.
		isFromPerson = getIntent().getBooleanExtra("isFromPerson", true);
		positionCustomized = getIntent().getExtras().getString("positionCustomized", "");
		// positionName is only read when no custom text came in, so otherwise it stays null and no
		// list item is preselected.
		if (DDStringUtils.isNull(positionCustomized)) {
			positionName = getIntent().getExtras().getString("positionName", "");
		}

		if (DDStringUtils.isNull(positionCustomized)) {
			if (!DDStringUtils.isNull(positionName)) {
				et_value.setText(positionName);
			}
		} else {
			et_value.setText(positionCustomized);
		}
		et_value.setSelection(et_value.getText().length());
		// Starts empty so parseToGroup can copy the matching position's id and category into it.
		selectedEmp = new DDEmployer();

		getHttpData();
	}

	public void initView() {
		getTopView();
		mCenter.setText("身份选择");
		mRightLayout.setVisibility(View.VISIBLE);
		mRightLayout.setOnClickListener(this);
		mRightImg.setImageResource(R.drawable.commit);
		mRightImg.setVisibility(View.VISIBLE);
		mRightImg.setOnClickListener(this);
		ll_identityType = (LinearLayout) findViewById(R.id.ll_identityType);
		flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
		mNoDataTv = (TextView) findViewById(R.id.error_tv);
		mNoDataLayout = (LinearLayout) findViewById(R.id.nodata_layout);
		et_value = (EditText) findViewById(R.id.et_value);
	}

	public void getHttpData() {
		boolean networkAvailable = DDUtils.isNetworkAvailable();
		if (networkAvailable) {
			// 网络可用
			startProgressDialog();
			RequestParams params = new RequestParams();
			DDHttpUtils.postHttp("query_employer_positions.php", params, 0, this);
		} else {
			// 网络不可用
			statu(true, getString(R.string.no_available_network));
		}
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		List<DDEmployer> listTag;
		if (data.isErrorCaught()) {
			// A failed load (tag 0) shows the retry panel; a failed save only shows a toast.
			if (tag == 0) {
				statu(true, data.getErrorMessage());
			} else {
				showToast(data.getErrorMessage());
			}

		} else {
			switch (tag) {
			case 0:
				listTag = new ArrayList<DDEmployer>();
				BaseJSONArray jsonArray = data.getJsonResult().optBaseJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					listTag.add(new DDEmployer(jsonArray.getJSONObject(i)));
				}
				// An empty data array shows the no-employer-identity message instead of grouping,
				// so parseToGroup is only called with a non-empty list.
				if (listTag.size() == 0) {
					statu(true, "暂无雇主身份");
				} else {
					statu(false, "");
					parseToGroup(listTag);
					bindView();
				}
				break;
			case 1:
				if (isFromPerson) {
					CatchUtils.deleteCatch("employer_query_profile.php");
				} else {
					CatchUtils.deleteCatch("employer_query_companyinfo.php");
				}

				// The incoming intent is reused as the result, with its extras overwritten by the
				// final name and custom text; a null selectedEmp means free text was saved and the
				// name is empty.
				Intent intent = getIntent();
				if (selectedEmp != null) {
					intent.putExtra("positionName", selectedEmp.getPosition_name());
				} else {
					intent.putExtra("positionName", "");
				}
				intent.putExtra("positionCustomized", positionCustomized);

				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}

		}

	}

	/**
	 * Groups by runs of equal category in response order: each time an item's category differs
	 * from the previous one, the finished run is stored under the previous name. For categories A,
	 * A, B the loop stores [A, A] when it reaches B, and the closing put stores [B]. The same pass
	 * copies the id and category of the item whose name equals positionName into selectedEmp.
	 */
	public void parseToGroup(List<DDEmployer> listTag) {
		mapTags = new HashMap<String, List<DDEmployer>>();
		String category_name = "";
		List<DDEmployer> employerList = new ArrayList<DDEmployer>();
		if (listTag != null && listTag.size() > 0) {
			category_name = listTag.get(0).getCategory_name();
		}

		for (DDEmployer item : listTag) {
			if (!DDStringUtils.isNull(positionName) && positionName.equals(item.getPosition_name())) {
				selectedEmp.setPosition_id(item.getPosition_id());
				selectedEmp.setPosition_name(positionName);
				selectedEmp.setCategory_name(item.getCategory_name());
			}

			if (!item.getCategory_name().equals(category_name)) {
				mapTags.put(category_name, employerList);
				category_name = item.getCategory_name();
				employerList = new ArrayList<DDEmployer>();
			}
			employerList.add(item);
		}
		// The last run is not stored inside the loop; it holds at least one item because the list
		// is non-empty.
		mapTags.put(employerList.get(0).getCategory_name(), employerList);
	}

	public void bindView() {
		// Tabs share the screen width equally, e.g. 1080 px over 3 categories gives 360 px each.
		int width = DisplayUtil.getDisplayPxWidth(this) / mapTags.keySet().size();
		int i = 0;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		String defaultKey = "";
		// With no positionName, the first key in the map's iteration order becomes the default
		// tab; otherwise the tab whose name equals the selected category is highlighted.
		// defaultKey picks which group the flow layout shows.
		for (String key : mapTags.keySet()) {

			LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.admin_selector, null);
			ll.setLayoutParams(params);
			TextView tv_typeValue = (TextView) ll.findViewById(R.id.tv_typeValue);
			// The tab carries its position list as its tag, which typeValueClick reads back.
			tv_typeValue.setTag(mapTags.get(key));
			tv_typeValue.setText(key);
			tv_typeValue.setOnClickListener(typeValueClick);
			if (i == 0) {
				if (DDStringUtils.isNull(positionName)) {
					defaultKey = key;
					lastClickView = tv_typeValue;
					ViewUtils.setTextColor(this, tv_typeValue, R.color.light_green);
				} else {
					if (key.equals(selectedEmp.getCategory_name())) {
						lastClickView = tv_typeValue;
						defaultKey = key;
						ViewUtils.setTextColor(this, tv_typeValue, R.color.light_green);
					} else {
						ViewUtils.setTextColor(this, tv_typeValue, R.color.deep_gray);
					}
				}

			} else {
				if (key.equals(selectedEmp.getCategory_name())) {
					lastClickView = tv_typeValue;
					defaultKey = key;
					ViewUtils.setTextColor(this, tv_typeValue, R.color.light_green);
				} else {
					ViewUtils.setTextColor(this, tv_typeValue, R.color.deep_gray);
				}
			}
			ll_identityType.addView(ll);
			i++;
		}
		// first
		adapter = new DDEmployerAdapter(flowLayout, mapTags.get(defaultKey), onItemClick, positionName);
		adapter.loadView();
		// getClickText is the adapter's preselected item, kept so the first item click can clear
		// its highlight.
		if (adapter.getClickText() != null) {
			lastItemClickView = adapter.getClickText();
		}
	}

	private View.OnClickListener typeValueClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (lastClickView != null) {
				ViewUtils.setTextColor(DDSelectAdministorsActivity.this, lastClickView, R.color.deep_gray);
			}
			TextView tv = (TextView) v;
			ViewUtils.setTextColor(DDSelectAdministorsActivity.this, tv, R.color.light_green);

			List<DDEmployer> data = (List<DDEmployer>) v.getTag();
			// The current selection's name is passed so a matching item in the new tab shows as
			// selected.
			adapter = new DDEmployerAdapter(flowLayout, data, onItemClick,
					selectedEmp != null ? selectedEmp.getPosition_name() : null);
			adapter.loadView();
			if (adapter.getClickText() != null) {
				lastItemClickView = adapter.getClickText();
			}
			lastClickView = (TextView) v;
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.top_right_layout:
		case R.id.search_imageView:
			// 后台存
			startProgressDialog();
			RequestParams params = new RequestParams();
			String commitApi = "";
			if (isFromPerson) {
				// The list id is sent only while the edit text still equals the selected name; any
				// edit turns the entry into custom text and drops the selection.
				if (selectedEmp != null && et_value.getText().toString().equals(selectedEmp.getPosition_name())) {
					params.put("position_id", selectedEmp.getPosition_id());
					commitApi = "employer_set_position.php";
				} else {
					selectedEmp = null;
					positionCustomized = et_value.getText().toString();
					params.put("position_customized", positionCustomized);
					commitApi = "employer_set_position_customized.php";
				}

			} else {
				if (selectedEmp != null && et_value.getText().toString().equals(selectedEmp.getPosition_name())) {
					params.put("ceo_position_id", selectedEmp.getPosition_id());
				} else {
					selectedEmp = null;
					positionCustomized = et_value.getText().toString();
					params.put("ceo_position_customized", positionCustomized);
				}
				// The CEO branch uses one endpoint for both the id and the custom-text parameters.
				commitApi = "employer_set_ceo_info.php";
			}
			DDHttpUtils.postHttp(commitApi, params, 1, this);
			break;
		case R.id.nodata_layout:
			getHttpData();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 2 returns free text from another screen; it is wrapped in an otherwise
			// empty DDEmployer, stored in the transfer cache under "ddemployer", and this screen
			// closes.
			case 2:
				String content = data.getExtras().getString("content");
				DDEmployer ddVaule = new DDEmployer("", content, "", "");
				DDUtils.saveTransferCache("ddemployer", ddVaule);
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}

	private View.OnClickListener onItemClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (lastItemClickView != null) {
				// Each item text view's tag is its circle ImageView, whose own tag is the
				// DDEmployer it stands for.
				ImageView im = (ImageView) lastItemClickView.getTag();
				im.setBackgroundResource(R.drawable.shape_round_gray_empty);
				ViewUtils.setTextColor(mContext, lastItemClickView, R.color.deep_gray);
			}

			ImageView im2 = (ImageView) v.getTag();
			im2.setBackgroundResource(R.drawable.shape_round_green_empty);
			ViewUtils.setTextColor(mContext, v, R.color.light_green);
			selectedEmp = (DDEmployer) im2.getTag();
			lastItemClickView = (TextView) v;

			// Clearing the custom text and copying the name into the edit box makes the next
			// commit send the position id.
			positionCustomized = null;
			et_value.setText(selectedEmp.getPosition_name());
			et_value.setSelection(et_value.getText().length());
		}
	};

	/**
	 * An error hides the list and makes the message panel clickable, which routes through onClick
	 * to getHttpData for a retry.
	 */
	public void statu(boolean iserror, String errorStr) {
		if (iserror) {
			flowLayout.setVisibility(View.GONE);
			mNoDataLayout.setVisibility(View.VISIBLE);
			mNoDataTv.setText(errorStr);
			mNoDataLayout.setOnClickListener(this);
		} else {
			flowLayout.setVisibility(View.VISIBLE);
			mNoDataLayout.setVisibility(View.GONE);
			mNoDataLayout.setOnClickListener(null);
		}
	}

}
