/*
 * Shows the basic-profile form and turns each row edit into a pending profile upload.
 * createContentView builds a BaseInfoWidget, and initView binds the current user to it and maps
 * row taps to dialogs. Each dialog callback updates the tapped row's text, mirrors the value onto
 * the cached user, fills a fresh request from create() and calls change(). When an
 * UploadMyInfoResponse arrives, success reloads the user from the application and clears
 * uploadInfo. It also posts change events. checkState and allFillin report whether every widget
 * row is filled, always at index 0.
 */
package com.app.ui.fragment;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.app.R;
import com.app.YYApplication;
import com.app.business.YYDataPool;
import com.app.event.ChangeInfoEvent;
import com.app.event.ChangeMatcherEvent;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.BirthdayV2Dialog;
import com.app.widget.dialog.ChangeInfomationV2Dialog;
import com.app.widget.dialog.ChangeResidenceV2Dialog;
import com.app.widget.viewflow.BaseInfoWidget;
import com.yy.util.string.StringUtils;

/**
 * 基本资料
 */
public class BaseInfoFragment extends InfoFragment {

	/**
	 * Created in createContentView; initView and allFillin depend on it existing.
	 */
	private BaseInfoWidget infoWidget;
	/**
	 * Last height and weight strings, pre-filled with gender defaults before the dialog opens and
	 * overwritten by the dialog result.
	 */
	private String valueHeight,valueWeight;
	/**
	 * Last blood-type pair picked in the blood dialog.
	 */
	private IdNamePair mIdNamePairBlood;

	private IdNamePair cityIdPair;// 选择的城市
	private IdNamePair areaIdPair;// 选择的区
	private IdNamePair provinceIdPair;// 选择的省份
	
	/**
	 * Set when a residence pick yields a province and a city, and cleared after success posts
	 * ChangeMatcherEvent, so that event fires at most once per successful upload.
	 */
	private boolean isModifyArea = false;
	
	/**
	 * Last birthday picked in this fragment, as year-month-day; it takes precedence over the
	 * user's stored birthday when the dialog reopens.
	 */
	private String birthday;

	@Override
	protected String getDesc() {
		return "完善基本资料,即可无阻碍查看异性全部信息";
	}

	@Override
	public int getCurrentIndex() {
		return 0;
	}

	@Override
	protected void checkState() {
		super.checkState();
		// A missing widget counts as not filled, so the page reports incomplete until the view
		// exists.
		if (infoWidget != null && infoWidget.allFillin()) {
			setState(true, getCurrentIndex());
		} else {
			setState(false, getCurrentIndex());
		}
	}
	
	// 统计已填写的资料项数，最多8项
	public int getComplete(User user) {
		int count = 0;
		if (user != null) {
			if (!StringUtils.isEmpty(user.getNickName())) {
				count++;
			}
			if (!StringUtils.isEmpty(user.getBirthday())) {
				count++;
			}
			if(user.getAge()!=0){
				count++;
			}
			YYDataPool pool = YYDataPool.getInstance(getActivity());
			// The constellation counts only when its value resolves to a non-empty name in the
			// pool's constellation list.
			String xingzuo = pool.getKvsName(pool.getConstellationsList(), user.getConstellation());
			if (!StringUtils.isEmpty(xingzuo)) {
				count++;
			}
			

			if (user.getArea() != null) {
				Area area = user.getArea();
				// Province, city and district names are joined, and the area counts once if any
				// one of them is present.
				String areaText = "";
				if (!StringUtils.isEmpty(area.getProvinceName())) {
					areaText = area.getProvinceName();
				}
				if (!StringUtils.isEmpty(area.getCityName())) {
					areaText += area.getCityName();
				}
				if (!StringUtils.isEmpty(area.getAreaName())) {
					areaText += area.getAreaName();
				}
				if (!StringUtils.isEmpty(areaText)) {
					count++;
				}
			}
			// A height of "0" is treated as unset, just like an empty string.
			if (!StringUtils.isEmpty(user.getHeight())&&!"0".equals(user.getHeight())) {
				count++;
			}
			if (!StringUtils.isEmpty(user.getWeight())&&!"0".equals(user.getWeight())) {
				count++;
			}
			// The numeric blood type is turned into a string for the lookup, and it counts only if
			// that lookup returns a non-empty result.
			String xuexing = pool.getKvsId(pool.getXuexing(), user.getBloodType() + "");
			if (!StringUtils.isEmpty(xuexing)) {
				count++;
			}
		}
		// Clamps the result to the range 0 to 8.
		if(count > 8) {
			count = 8;
		}
		return count;
	}

	private void showHeightDialog(final BaseInfoWidget.ItemHolder holder) {
		// Pre-fills the picker when the stored height is empty or "0": gender 0 gets "170", any
		// other gender gets "160". With no user, the previous valueHeight is reused.
		if (user!=null) {
			int gender = user.getGender();
			if (gender == 0) {
				valueHeight = (StringUtils.isEmpty(user.getHeight()) || user.getHeight().equals("0")) ? "170" : user.getHeight();
			} else {
				valueHeight = (StringUtils.isEmpty(user.getHeight()) || user.getHeight().equals("0")) ? "160" : user.getHeight();
			}
		} 
		
		ChangeInfomationV2Dialog changeInfomation = ChangeInfomationV2Dialog.newInstance("change_height_flag",null,valueHeight);
		changeInfomation.show(getChildFragmentManager(), "dialog");
		changeInfomation.setOnCompleteListener(new ChangeInfomationV2Dialog.OnCompleteListener() {
			
			@Override
			public void onComplete(String flag, Object object) {
				// Acts only on the height flag; change() is skipped for other flags but still runs
				// when the result is null.
				if ("change_height_flag".equals(flag)) {
					if (object!=null) {
						valueHeight = (String) object;
						if (valueHeight!=null) {
							holder.setContent(valueHeight + "cm");
							holder.setContentColor(getResources().getColor(R.color.main_text_color));
						}
						
						// Each edit starts from create(), so the request carries the field this
						// callback sets, plus whatever create() itself supplies.
						uploadInfo = create();
						if (!TextUtils.isEmpty(valueHeight)) {
							if (user!=null) {
								user.setHeight(valueHeight);
							}
									
							uploadInfo.setHeight(valueHeight);
						} else {
							uploadInfo.setHeight(null);
						}
					} 
				
					change();
				}
				
			}
		});
	}
	
	/**
	 * Resets the three selection pairs before handing them to the residence dialog, and stores the
	 * results on the hosting CompleteInfoActivity rather than on these fields.
	 */
	private void showHomeDialog(final BaseInfoWidget.ItemHolder holder){
		cityIdPair = new IdNamePair();
		areaIdPair = new IdNamePair();
		provinceIdPair = new IdNamePair();
		
		final CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
		if (activity!=null) {
			ChangeResidenceV2Dialog  fragmentChange = ChangeResidenceV2Dialog.newInstance("change_home_range", provinceIdPair, cityIdPair, areaIdPair);
			fragmentChange.show(getChildFragmentManager(), "dialog");
			fragmentChange.setOnCompleteListener(new ChangeResidenceV2Dialog.OnCompleteListener() {
				
				@Override
				public void onComplete(Object object,Object objectCity, Object objectArea) {
					if (object!=null && object instanceof IdNamePair) {
						activity.provinceIdPair = (IdNamePair)object;
					}
					if (objectCity!=null && objectCity instanceof IdNamePair) {
						activity.cityIdPair = (IdNamePair)objectCity;
					}
					if (objectArea!=null && objectArea instanceof IdNamePair) {
						activity.areaIdPair = (IdNamePair)objectArea;
					}
					
					// Needs both province and city. The district name is concatenated as well, so
					// areaIdPair on the activity must be non-null here.
					if (activity.provinceIdPair != null && activity.cityIdPair != null) {
						isModifyArea = true;
						
						String home = activity.provinceIdPair.getName()+activity.cityIdPair.getName()+activity.areaIdPair.getName();
						holder.setContent(home);
						holder.setContentColor(getResources().getColor(R.color.main_text_color));
					} 
					
					if (activity.provinceIdPair != null && activity.cityIdPair != null) {
						Area area = new Area();
						area.setProvinceName(activity.provinceIdPair.getName());
						try {
							// Ids that are not numeric fall back to 0 for province, city and
							// district independently; the names are kept.
							area.setProvinceId(Integer.valueOf(activity.provinceIdPair.getId()));
						} catch (NumberFormatException e) {
							area.setProvinceId(0);
						}
						
						try {
							area.setCityId(Integer.valueOf(activity.cityIdPair.getId()));
						} catch (NumberFormatException e) {
							area.setCityId(0);
						}
						area.setCityName(activity.cityIdPair.getName());
						
						try {
							area.setAreaId(Integer.valueOf(activity.areaIdPair.getId()));
						} catch (NumberFormatException e) {
							area.setAreaId(0);
						}
						area.setAreaName(activity.areaIdPair.getName());
						
						uploadInfo = create();
						if (user!=null) {
							user.setArea(area);
						}
								
						uploadInfo.setArea(area);
					
						change();
					}
				}
			});
		}
	}
	
	private void showNickDialog(final BaseInfoWidget.ItemHolder holder){
		ChangeInfomationV2Dialog nickDialog = ChangeInfomationV2Dialog.newInstance("change_nick_flag");
		nickDialog.show(getChildFragmentManager(), "dialog");
		nickDialog.setOnCompleteListener(new ChangeInfomationV2Dialog.OnCompleteListener() {
			
			@Override
			public void onComplete(String flag, Object object) {
				if (object!=null) {
					String nick = (String)object;
					holder.setContent(nick);
					holder.setContentColor(getResources().getColor(R.color.main_text_color));

					uploadInfo = create();
					if (!TextUtils.isEmpty(nick) && user!=null) {
						// Sends the nickname only when it differs from the user's current one; an
						// unchanged nickname is sent as null.
						if(!nick.equals(user.getNickName())){
							uploadInfo.setNickName(nick);
						}else{
							uploadInfo.setNickName(null);
						}
						user.setNickName(nick);
					} else {
						uploadInfo.setNickName(null);
					}

					change();
				}
			}
		});
	}

	private void showBirthDialog(final BaseInfoWidget.ItemHolder holder){
		
		// Opens with the birthday picked earlier in this fragment, otherwise the user's stored
		// birthday, otherwise an empty string if there is no user.
		BirthdayV2Dialog fragment = BirthdayV2Dialog.newInstance((StringUtils.isEmpty(birthday)?(user == null ? "" : user.getBirthday()):birthday));
       	fragment.show(getChildFragmentManager(), "dialog");
       	fragment.setOnCompleteListener(new BirthdayV2Dialog.OnCompleteListener() {
			
			@Override
			public void onComplete(String year, String month, String day) {
				// For example, 1990, 05 and 12 become "1990-05-12". The parts are joined exactly
				// as the dialog returns them, so padding is up to the dialog.
				birthday = year + "-" + month + "-" + day;

				infoWidget.setBirthday(birthday);

				uploadInfo = create();
				if (!TextUtils.isEmpty(birthday)) {
					if (user!=null) {
						user.setBirthday(birthday);
					}
							
					uploadInfo.setBirthday(birthday);
				} else {
					uploadInfo.setBirthday(null);
				}
			
				change();
			}
		});
	}
	
	private void showWeightDialog(final BaseInfoWidget.ItemHolder holder){
		if (user!=null) {
			int gender = user.getGender();
			if (gender == 0) {
				// Same defaulting as height: "130" for gender 0 and "100" otherwise, used whenever
				// the stored weight is empty or "0".
				valueWeight = (StringUtils.isEmpty(user.getWeight()) || user.getWeight().equals("0")) ? "130" : user.getWeight();
			} else {
				valueWeight = (StringUtils.isEmpty(user.getWeight()) || user.getWeight().equals("0")) ? "100" : user.getWeight();
			}
		}
		
		ChangeInfomationV2Dialog changeInfomation = ChangeInfomationV2Dialog.newInstance("change_weight_flag",null,valueWeight);
		changeInfomation.show(getChildFragmentManager(), "dialog");
		changeInfomation.setOnCompleteListener(new ChangeInfomationV2Dialog.OnCompleteListener() {
			
			@Override
			public void onComplete(String flag, Object object) {
				if (object!=null) {
					valueWeight = (String) object;
					if (valueWeight!=null) {
						// The row shows the value followed by the jin unit.
						holder.setContent(valueWeight + "斤");
						holder.setContentColor(getResources().getColor(R.color.main_text_color));
						
						uploadInfo = create();
						if (!TextUtils.isEmpty(valueWeight)) {
							if (user!=null) {
								user.setWeight(valueWeight);
							}
									
							uploadInfo.setWeight(valueWeight);
						} else {
							uploadInfo.setWeight(null);
						}
					}
				
					change();
				}
				
			}
		});
	}
	
	private void showBloodDialog(final BaseInfoWidget.ItemHolder holder){
		ChangeInfomationV2Dialog changeInfomation = ChangeInfomationV2Dialog
				.newInstance("change_blood_flag", null, user != null ? String.valueOf(user.getBloodType()) : "A");
		changeInfomation.show(getChildFragmentManager(), "dialog");
		changeInfomation.setOnCompleteListener(new ChangeInfomationV2Dialog.OnCompleteListener() {
			
			@Override
			public void onComplete(String flag, Object object) {
				// Only an IdNamePair result updates the row and the upload; any other object
				// leaves both untouched and skips change().
				if (object!=null && object instanceof IdNamePair) {
					mIdNamePairBlood = (IdNamePair)object;
					if (mIdNamePairBlood!=null) {
						holder.setContent(mIdNamePairBlood.getName());
						holder.setContentColor(getResources().getColor(R.color.main_text_color));
					} 
					
					if (mIdNamePairBlood!=null) {
						uploadInfo = create();
						try {
							// If the id is not numeric, the request gets blood type 0 and the
							// user's stored blood type stays as it was.
							uploadInfo.setBloodType(Integer.valueOf(mIdNamePairBlood.getId()));
							if (user!=null) {
								user.setBloodType(Integer.valueOf(mIdNamePairBlood.getId()));
							}
						} catch (NumberFormatException e) {
							uploadInfo.setBloodType(0);
						}
					} else {
						uploadInfo.setBloodType(null);
					}
				
					change();
				}
				
			}
		});
	}
	
	
	
	@Override
	protected void initView() {
		super.initView();
		// infoWidget is dereferenced here without a check, so createContentView must already have
		// run.
		infoWidget.setUserInfo(user);
		infoWidget.setOnItemClickListener(new BaseInfoWidget.OnItemClickListener() {
			@Override
			public void onItemClick(BaseInfoWidget.ItemHolder holder, int position) {
				// Positions 0, 1, 5, 6 and 7 open dialogs; taps on any other position are ignored.
				switch (position) {
				case 0:
					showNickDialog(holder);
					break;
				case 1:
					showBirthDialog(holder);
					break;
				case 5:
					showHeightDialog(holder);
					break;
				case 6:
					showWeightDialog(holder);
					break;
				case 7:
					showBloodDialog(holder);
					break;
				}
			}
		});

		// The completion state is pushed here only when init is false.
		if (!init) {
			setState(allFillin(),getCurrentIndex());
		}
	}

	public boolean allFillin() {
		return (infoWidget != null) ? infoWidget.allFillin() : false;
	}

	@Override
	protected void success(Object object) {
		// Only upload responses are handled, and only while the activity is still attached.
		if (object != null && object instanceof UploadMyInfoResponse) {
			CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
			if (activity != null) {
				// Runs only on the main thread; a response delivered on any other thread is
				// ignored entirely.
				if (Looper.getMainLooper() == Looper.myLooper()) {
					user = YYApplication.getInstance().getCurrentUser();
					if (user != null) {
						// Clearing uploadInfo ends the pending edit, so the next dialog result
						// starts again from create().
						uploadInfo = null;
						
						// The success toast is suppressed when the activity was opened with the
						// fromTag "RegUploadImageActivity".
						if(!"RegUploadImageActivity".equals(activity.fromTag)){
							Tools.showToast("修改资料成功");
						}
						
						if (isModifyArea) {
							EventBusHelper.getDefault().post(new ChangeMatcherEvent(true));
							isModifyArea = false;
						}
						
						// Keeps the activity's user in step with the refreshed application user.
						activity.user = user;

						activity.dismissLoadingDialog();	
						EventBusHelper.getDefault().post(new ChangeInfoEvent(true));	
						if (finishActivity) {
							// Posts the fragment's simple class name as the event,
							// "BaseInfoFragment".
							EventBusHelper.getDefault().post(this.getClass().getSimpleName());
						}
					}
				}
			}
		}
	}

	@Override
	protected View createContentView() {
		// The widget is both this fragment's content view and the source of its fill-in state.
		infoWidget = new BaseInfoWidget(getActivity());
		return infoWidget;
	}
}
