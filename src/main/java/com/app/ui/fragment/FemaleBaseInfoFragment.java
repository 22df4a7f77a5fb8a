/*
 * Collects birthday, height, weight, work and residence for a female registration step and passes
 * them to the host activity. onViewCreated sets default values and gives each item a click
 * listener that opens a picker dialog. Each dialog's completion updates the shared value field,
 * sets that item's flag and calls changeNextBtnEnable. Once all five flags are true, that method
 * enables the next button and gives it a listener that builds a MobileRegRequest, with an Area
 * made from the stored pairs, and hands it to the activity as step 1.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.R;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.request.MobileRegRequest;
import com.app.ui.activity.RegisterFemaleV2Activity;
import com.app.widget.dialog.BirthdayV2Dialog;
import com.app.widget.dialog.ChangeInfomationV2Dialog;
import com.app.widget.dialog.ChangeResidenceV2Dialog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.date.DateUtils;

public class FemaleBaseInfoFragment extends MyFragment {
	private View rootView;
	/**
	 * Set in onAttach only when the host is a RegisterFemaleV2Activity; the back and next buttons
	 * do nothing while it is null.
	 */
	private RegisterFemaleV2Activity mActivity;
 	private String birthdayValue;
	/**
	 * Each flag turns true only after the user completes that item's dialog, so the defaults alone
	 * never enable the next button; no flag is ever reset.
	 */
	private boolean isBirthday = false;
	private String heightValue;
	private boolean isHeight = false;
	private String weightValue;
	private boolean isWeight = false;
	private String workValue;
	private boolean isWork = false;
	/**
	 * Created empty in onViewCreated and replaced by the objects the residence dialog returns.
	 */
	private IdNamePair cityIdPair;
	private IdNamePair areaIdPair;
	private IdNamePair provinceIdPair;
	private boolean isArea = false;
 	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(getActivity() instanceof RegisterFemaleV2Activity)
			mActivity = (RegisterFemaleV2Activity)getActivity();
	}
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.female_base_info_layout, container, false);
		return rootView;
	}

	/**
	 * Left empty; all setup happens in onViewCreated.
	 */
	@Override
	protected void onVisible(boolean isRecreated) {
		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if(rootView!=null){
			TextView btnBack = (TextView) rootView.findViewById(R.id.regist_btn_back);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mActivity!=null) {
						mActivity.onBackPressed();
					}
				}
			});
			// Start value for the birthday picker: the year from DateUtils.ageToBirth(24) joined
			// to a fixed month and day.
			birthdayValue = DateUtils.ageToBirth(24)+"-06-06";
			final TextView birthdayItem = (TextView) rootView.findViewById(R.id.info_birthday);
			birthdayItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final BirthdayV2Dialog fragment=BirthdayV2Dialog.newInstance(birthdayValue);
					fragment.show(getChildFragmentManager(),"dialog");
					fragment.setOnCompleteListener(new BirthdayV2Dialog.OnCompleteListener() {
						@Override
						public void onComplete(String year, String month, String day) {
							// Joined with hyphens as returned, e.g. year "1995", month "06", day
							// "06" gives "1995-06-06".
							birthdayValue = year+"-"+month+"-"+day;
							birthdayItem.setText(birthdayValue);
							birthdayItem.setTextColor(Color.parseColor("#737c9f"));
							isBirthday = true;
							changeNextBtnEnable();
						}
					});
				}
			});
			// Start value shown in the height dialog; it is also what the request carries if no
			// height is picked.
			heightValue = "160";
			final TextView heightItem = (TextView) rootView.findViewById(R.id.info_height);
			heightItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final ChangeInfomationV2Dialog changeInfomation=ChangeInfomationV2Dialog.newInstance("change_height_flag",null, heightValue);
					changeInfomation.show(getChildFragmentManager(), "dialog");
					changeInfomation.setOnCompleteListener(new ChangeInfomationV2Dialog.OnCompleteListener() {
						@Override
						public void onComplete(String flag, Object value) {
							// Accepted only for the height flag with a String value, and shown
							// with a "cm" suffix.
							if("change_height_flag".equals(flag)&&value instanceof String){
								heightValue = (String)value;
								heightItem.setText(heightValue+"cm");
								heightItem.setTextColor(Color.parseColor("#737c9f"));
								isHeight = true;
								changeNextBtnEnable();
							}
						}
					});
				}
			});
			weightValue = "100";
			final TextView weightItem = (TextView) rootView.findViewById(R.id.info_weight);
			weightItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final ChangeInfomationV2Dialog changeInfomation= ChangeInfomationV2Dialog.newInstance("change_weight_flag",null, weightValue);
					changeInfomation.show(getChildFragmentManager(), "dialog");
					changeInfomation.setOnCompleteListener(new ChangeInfomationV2Dialog.OnCompleteListener() {
						@Override
						public void onComplete(String flag, Object value) {
							// Accepts any String value without checking the flag.
							if(value instanceof String){
								weightValue = (String)value;
								weightItem.setText(weightValue+"斤");
								weightItem.setTextColor(Color.parseColor("#737c9f"));
								isWeight = true;
								changeNextBtnEnable();
							}
						}
					});
				}
			});
			// Initial work id, given to the dialog both inside workIdPair and as the current
			// value.
			workValue = "3";
			final IdNamePair workIdPair = new IdNamePair();
			workIdPair.setId(workValue);
			final TextView workItem = (TextView) rootView.findViewById(R.id.info_work);
			workItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final ChangeInfomationV2Dialog changeInfomation=ChangeInfomationV2Dialog.newInstance("change_work_flag",workIdPair, workValue);
					changeInfomation.show(getChildFragmentManager(), "dialog");
					changeInfomation.setOnCompleteListener(new ChangeInfomationV2Dialog.OnCompleteListener() {
						@Override
						public void onComplete(String flag, Object value) {
							// After a pick, workValue holds the id and the label shows the name;
							// the id is parsed to an int when the request is built.
							if(value instanceof IdNamePair) {
								IdNamePair mIdNamePairWork = (IdNamePair) value;
								if (mIdNamePairWork!=null) {
									workValue = mIdNamePairWork.getId();
									workItem.setText(mIdNamePairWork.getName());
									workItem.setTextColor(Color.parseColor("#737c9f"));
									isWork = true;
									changeNextBtnEnable();
								}
							}
						}
					});
				}
			});
			cityIdPair = new IdNamePair();
			areaIdPair = new IdNamePair();
			provinceIdPair = new IdNamePair();
			final TextView areaItem = (TextView) rootView.findViewById(R.id.info_area);
			areaItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The current pairs are passed in, and each returned object replaces its pair
					// only when it is an IdNamePair.
					final ChangeResidenceV2Dialog fragmentChange=ChangeResidenceV2Dialog.newInstance("change_home_range", provinceIdPair,cityIdPair,areaIdPair);
					fragmentChange.show(getChildFragmentManager(), "dialog");
					fragmentChange.setOnCompleteListener(new ChangeResidenceV2Dialog.OnCompleteListener() {
						@Override
						public void onComplete(Object ProvinceObj, Object cityObj,Object areaObj) {
							if(ProvinceObj instanceof IdNamePair){
								provinceIdPair = (IdNamePair) ProvinceObj;
							}
							if(cityObj instanceof IdNamePair){
								cityIdPair = (IdNamePair) cityObj;
							}
							if(areaObj instanceof IdNamePair){
								areaIdPair = (IdNamePair) areaObj;
							}
							// Example: a province id of 1 to 4 gives "Province-Area"; any other id
							// gives "Province-City-Area".
							if(provinceIdPair!=null&&cityIdPair!=null){
								// province ids 1-4 are municipalities, shown without a city part
								boolean isZXS = false;
								if (Integer.valueOf(provinceIdPair.getId()) < 5 && Integer.valueOf(provinceIdPair.getId()) > 0) {
									isZXS = true;
								}
								String area=provinceIdPair.getName()+(isZXS?"":"-"+cityIdPair.getName())+"-"+areaIdPair.getName();
								areaItem.setText(area);
								areaItem.setTextColor(Color.parseColor("#737c9f"));
								isArea = true;
								changeNextBtnEnable();
							}
						}
					});
				}
			});
		}
	}
	
	/**
	 * Called after each completed pick and does nothing until all five flags are true; each later
	 * call sets a new listener that replaces the previous one.
	 */
	private void changeNextBtnEnable(){
		if(isBirthday&&isHeight&&isWeight&&isWork&&isArea){
			TextView btnNext = (TextView)rootView.findViewById(R.id.btn_next);
			btnNext.setEnabled(true);
			btnNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mActivity!=null){
						MobileRegRequest request = new MobileRegRequest();
						request.setBirthday(birthdayValue);
						request.setHeight(heightValue);
						request.setWeight(weightValue);
						request.setWork(Integer.valueOf(workValue));
						Area area=new Area();
						area.setProvinceName(provinceIdPair.getName());
						// A non-numeric id becomes 0 instead of stopping the request.
						try {
							area.setProvinceId(Integer.valueOf(provinceIdPair.getId()));
						} catch (NumberFormatException e) {
							area.setProvinceId(0);
						}
						try {
							area.setCityId(Integer.valueOf(cityIdPair.getId()));
						} catch (NumberFormatException e) {

							area.setCityId(0);
						}
						area.setCityName(cityIdPair.getName());
						try {
							area.setAreaId(Integer.valueOf(areaIdPair.getId()));
						} catch (NumberFormatException e) {
							area.setAreaId(0);
						}
						area.setAreaName(areaIdPair.getName());
						request.setArea(area);
						UmsAgent.onCBtn(mActivity, "registerCompleteInfo");
						// Hands the filled request to the host activity as step 1.
						mActivity.setStepsFragment(1, request);
					}
				}
			});
		}
	}
}
