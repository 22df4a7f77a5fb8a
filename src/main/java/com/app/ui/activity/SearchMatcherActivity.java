/*
 * Edits the search conditions held in a MatcherInfo (province, age range and height range) and
 * saves them to the server. The MatcherInfo comes from the "name" intent extra or starts blank.
 * The pickers write straight into it and update their labels, while initConditions rebuilds every
 * label from it. Saving uploads it and stores it on the current user. On the server's reply, the
 * current user is replaced with the returned one, ChangeMatcherEvent is posted and the screen
 * closes.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.YYDataPool;
import com.app.event.ChangeMatcherEvent;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.MatcherInfo;
import com.app.model.User;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.widget.dialog.ChangeResidenceV2Dialog;
import com.app.widget.dialog.MatcherDialog;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class SearchMatcherActivity extends YYBaseActivity implements View.OnClickListener,NewHttpResponeCallBack {

	private RelativeLayout area;
	private RelativeLayout age;
	private RelativeLayout height;
	private TextView areaSelect;
	private TextView ageSelect;
	private TextView heightSelect;
	private Button conditionSave;
	private MatcherDialog matchDialog;
	private MatcherInfo matcher;
	/**
	 * Province currently chosen; it seeds the area picker so the picker opens on the stored
	 * province.
	 */
	private IdNamePair matcherProvincePair;
	private String matcherHeight;
	private String matcherAge;
	/**
	 * Last parsed bounds from the age and height pickers, kept between picks. An empty value from
	 * the dialog leaves the previous bound in place, and 0 means no limit.
	 */
	private int minAge;
	private int maxAge;
	private int minHeigh;
	private int maxHeigh;
	private YYDataPool yyDataPool;
	
	/**
	 * Label shown for an unset bound, and the value the pickers return for one; results equal to
	 * it are stored as 0.
	 */
	private String pleaseWrite = MatcherConditionActivity.CONDITION_NO_LIMIT;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_fragment_condition_layout);
		yyDataPool = YYDataPool.getInstance(mContext);
		if (getIntent().hasExtra("name")) {
			// Without the extra, a blank MatcherInfo is used, and its zero fields render as
			// unrestricted.
			matcher = (MatcherInfo) getIntent().getSerializableExtra("name");
		} else {
			matcher = new MatcherInfo();
		}
		matcherProvincePair = new IdNamePair();
		if (matcher != null) {
			Area matcherNative = matcher.getArea();
			if (matcherNative != null) {
				matcherProvincePair.setName(matcherNative.getProvinceName());
				matcherProvincePair.setId(String.valueOf(matcherNative.getProvinceId()));
			}
		}

		
		ActionBarFragment actionBarFragment = ((ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.serach_matcher_action_bar_fragment));
		actionBarFragment
				.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});
		actionBarFragment.setTitleName(R.string.search_matcher_name);
		
		area = (RelativeLayout) findViewById(R.id.search_condition_area);
		age = (RelativeLayout) findViewById(R.id.search_condition_age);
		height = (RelativeLayout) findViewById(R.id.search_condition_height);
		areaSelect = (TextView) findViewById(R.id.search_condition_area_select);
		ageSelect = (TextView) findViewById(R.id.search_condition_age_select);
		heightSelect = (TextView) findViewById(R.id.search_condition_height_select);
		conditionSave = (Button) findViewById(R.id.search_fragment_condition_save_btn);
		area.setOnClickListener(this);
		age.setOnClickListener(this);
		height.setOnClickListener(this);
		conditionSave.setOnClickListener(this);
		initConditions();
		
	}
	
	@Override
	public void onClick(View v) {
		if (R.id.search_condition_area == v.getId()) {
			showAreaPicker();
		} else if (R.id.search_condition_age == v.getId()) {
			showAgePicker();
		} else if (R.id.search_condition_height == v.getId()) {
			showHeightPicker();
		} else if (R.id.search_fragment_condition_save_btn == v.getId()) {
			// The current user's copy is set before the server answers, so it holds the new
			// conditions even if the upload fails. A success later replaces the whole user with
			// the server's.
			UploadMyInfoRequest uploadInfo = new UploadMyInfoRequest();
			uploadInfo.setMatcherInfo(matcher);

			RequestApiData.getInstance().uploadMyInfo(uploadInfo,
					UploadMyInfoResponse.class, this);
			User user = YYApplication.getInstance().getCurrentUser();
			if (user!=null) {
				user.setMatcherInfo(matcher);
			}
			
			initConditions();
		}
	}
	
	
	private void initConditions() {
		if (matcher != null) {
			// Province 0 means no area limit. Otherwise the name is looked up by id in the cached
			// province list; if the list is missing or lacks the id, the label is left blank.
			if (matcher.getArea() == null
					|| matcher.getArea().getProvinceId() == 0) {
				areaSelect.setText("不限制");
			} else {
				int provinceId = matcher.getArea().getProvinceId();
				String areaString = "";
				if (provinceId != 0) {
					ArrayList<IdNamePair> province = yyDataPool.getProvinces();
					if (province != null) {
						for (int i = 0; i < province.size(); i++) {
							if (String.valueOf(provinceId).equals(province
									.get(i).getId())) {
								areaString = province.get(i).getName();
								break;
							}
						}
					}
				}
				areaSelect.setText(areaString);
			}
			// Age shows when either bound is set, with the label standing in for a zero side. For
			// example, min 20 and max 0 give "20~" + pleaseWrite + "岁". Height below follows the
			// same rule with "cm".
			if (matcher != null
					&& (matcher.getMinAge() != 0 || matcher.getMaxAge() != 0)) {
				String age = (matcher.getMinAge() != 0 ? matcher.getMinAge()
						: pleaseWrite)
						+ "~"
						+ (matcher.getMaxAge() != 0 ? matcher.getMaxAge()
								: pleaseWrite) + "岁";

				ageSelect.setText(age);
			} else {
				ageSelect.setText(pleaseWrite);
			}
			if (matcher != null
					&& (matcher.getMaxHeight() != 0 || matcher.getMinHeight() != 0)) {
				String height = (matcher.getMinHeight() != 0 ? matcher
						.getMinHeight() : pleaseWrite)

						+ "~"
						+ (matcher.getMaxHeight() != 0 ? matcher.getMaxHeight()
								: pleaseWrite) + "cm";
				heightSelect.setText(height);
			} else {
				heightSelect.setText(pleaseWrite);

			}

		}
	}

	private void showAreaPicker() {

		ChangeResidenceV2Dialog fragmentChange = ChangeResidenceV2Dialog
				.newInstance("change_matcher_home_range",
						matcherProvincePair, null);

		fragmentChange.show(getSupportFragmentManager(), "dialog");

		fragmentChange
				.setOnCompleteListener(new ChangeResidenceV2Dialog.OnCompleteListener() {

					@Override
					public void onComplete(Object fromTag, Object objectCity,
							Object objectArea) {
						// Only IdNamePair results are taken. The new area keeps the province only,
						// with city and district reset to 0 and empty names. The id must be
						// numeric text, since Integer.valueOf parses it.
						if (fromTag == null || !(fromTag instanceof IdNamePair)) {
							return;
						}

						matcherProvincePair = (IdNamePair) fromTag;	
						if (matcherProvincePair != null) {					
							Area area = new Area();
							area.setProvinceName(matcherProvincePair.getName());
							area.setProvinceId(Integer
									.valueOf(matcherProvincePair.getId()));
							area.setCityId(0);
							area.setCityName("");
							area.setAreaId(0);
							area.setAreaName("");	
							matcher.setArea(area);
							// An empty province name falls back to the unrestricted text.
							areaSelect.setText(StringUtils
									.isEmpty(matcherProvincePair.getName()) ? "不限制"
									: matcherProvincePair.getName());
						

						}
					} 

				});

	}

	private void showAgePicker() {
		// The current bounds go to the dialog as text, so an unset bound is sent as "0".
		matchDialog = MatcherDialog
				.newInstance(
						"change_age_range",
						matcher != null ? String.valueOf(matcher.getMinAge())
								: "",
						matcher != null ? String.valueOf(matcher.getMaxAge())
								: ""
				);
		matchDialog.show(getSupportFragmentManager(), "dialog");
		matchDialog.setOnCompleteListener(onCompletMatcher);
	}

	/**
	 * Shared by the age and height dialogs; the tag tells which pair of fields to update.
	 */
	private MatcherDialog.OnCompleteListener onCompletMatcher = new MatcherDialog.OnCompleteListener() {

		@Override
		public void onComplete(String tag, Object from, Object to) {
			if ("change_height_range".equals(tag)) {
				String temp = (String) from;
				
				if (temp != null && !StringUtils.isEmpty(temp)) {
					if (!pleaseWrite.equals(temp)) {
						minHeigh = Integer.parseInt((String) from);
					} else
						minHeigh = 0;
				}
				
				temp = (String) to;
				
				if (temp!=null&&!StringUtils.isEmpty(temp)) {
					if (!pleaseWrite.equals(temp)) {				
						maxHeigh = Integer.parseInt((String) to);
					}	
					else
						maxHeigh =0 ;
				}
				// Different bounds show "from~to", so "160" and "170" give "160~170cm". Equal
				// bounds show only the upper value, with no unit when both are 0, so picking no
				// limit for both shows that label.
				if (minHeigh == maxHeigh) {
					if(minHeigh ==0 && maxHeigh == 0)
					{
						heightSelect.setText(temp);
					}else
					  heightSelect.setText(temp+"cm");
				} else {
					heightSelect.setText(from + "~" + to + "cm");
				}
				// Bounds go into matcher only; nothing reaches the server until save.
				matcher.setMinHeight(minHeigh);
				matcher.setMaxHeight(maxHeigh);
			} else if ("change_age_range".equals(tag)) {
				String temp = (String) from;
				
				if (temp!=null&&!StringUtils.isEmpty(temp)) {
					if (!pleaseWrite.equals(temp)) {
						minAge = Integer.parseInt((String) from);
					} else
						minAge = 0;
				}

				
				temp = (String) to;
				if (temp!=null&&!StringUtils.isEmpty(temp)) {
					if (!pleaseWrite.equals(temp)) {									
						maxAge = Integer.parseInt((String) to);
					}	
				    else
				    	maxAge = 0;
				}
				// Same labelling as for height, with the age unit.
				if (minAge == maxAge) {
					if(minAge ==0 && maxAge == 0)
					{
						ageSelect.setText(temp);
					}
					else
					    ageSelect.setText(temp+"岁");
				} else {
					ageSelect.setText(from + "~" + to + "岁");
				}
				matcher.setMinAge( minAge);
				matcher.setMaxAge( maxAge);

			}
		}
	};

	private void showHeightPicker() {
		matchDialog = MatcherDialog
				.newInstance(
						"change_height_range",
						matcher != null ? String.valueOf(matcher.getMinHeight())
								: "",
						matcher != null ? String.valueOf(matcher.getMaxHeight())
								: ""
				);

		matchDialog.show(getSupportFragmentManager(), "dialog");
		matchDialog.setOnCompleteListener(onCompletMatcher);
	}

	@Override
	public void onResponeStart(String apiName) {
		// Shown at the start of any request; both callbacks below dismiss it.
		showLoadingDialog("保存信息中...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		if ("/setting/uploadMyInfo".equals(apiName)) {
			// On success the server's user becomes the current user, listeners learn of it through
			// ChangeMatcherEvent(true), and the screen closes. Other endpoints only dismiss the
			// dialog.
			if (object != null && object instanceof UploadMyInfoResponse) {
				UploadMyInfoResponse info = (UploadMyInfoResponse) object;
				if (info != null) {
					User user = info.getUser();
					YYApplication application = YYApplication.getInstance();
					application.setCurrentUser(user);
					EventBusHelper.getDefault().post(new ChangeMatcherEvent(true));
					finish();
				}

			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo,
			String strMsg) {
		// Failure only hides the dialog; the screen stays open, and the edited conditions stay in
		// matcher.
		dismissLoadingDialog();
	}

}
