/*
 * Edits the detailed profile items within the profile completion flow. createContentView builds a
 * DetaileInfoWidget inside a ScrollView. initView fills it from user and routes row taps: row 0 to
 * the native-place dialog, rows 1 to 11 to a picker chosen through FLAGS. Each choice is written
 * into uploadInfo, taken from create(), before change() is called. success() handles the
 * UploadMyInfoResponse by reloading the current user and posting events. The host
 * CompleteInfoActivity keeps the last province and city pairs and receives the refreshed user.
 */
package com.app.ui.fragment;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import com.app.R;
import com.app.YYApplication;
import com.app.business.YYDataPool;
import com.app.event.ChangeInfoEvent;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.User;
import com.app.model.response.UploadMyInfoResponse;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.ChangeInfomationV2Dialog;
import com.app.widget.dialog.ChangeResidenceV2Dialog;
import com.app.widget.viewflow.BaseInfoWidget;
import com.app.widget.viewflow.DetaileInfoWidget;

/**
 * 详细信息
 */
public class DetailFragemnt extends InfoFragment {

	/** 第1到11项的选择框，与 DetaileInfoWidget 的行一一对应；第0项籍贯用地区选择框*/
	private static final String[] FLAGS = {null, "change_xl_flag", "change_work_flag", "change_income_flag", "change_charm_flag",
			"change_marr_flag", "change_housing_situation_flag", "change_other_love_flag", "change_love_opposite_flag",
			"change_sex_flag", "change_liverel_flag", "change_ch_flag"};

	/**
	 * Assigned only in createContentView and null before it, which allFillin guards against by
	 * returning false.
	 */
	private DetaileInfoWidget infoWidget;

	@Override
	protected String getDesc() {
		return "完善详细信息,让Ta更全面地了解你";
	}

	@Override
	public int getCurrentIndex() {
		// Passed to setState together with allFillin() from both checkState and initView.
		return 2;
	}

	@Override
	protected void checkState() {
		super.checkState();
		setState(allFillin(), getCurrentIndex());
	}

	public boolean allFillin() {
		return (infoWidget != null) ? infoWidget.allFillin() : false;
	}

	// 统计已填写的详细资料项数，最多12项
	public int getComplete(User user) {
		// Example: a native place with only a city name, plus diploma and income resolving to
		// non-empty strings, gives 3. A null user gives 0.
		int count = 0;
		if (user != null) {
			YYDataPool pool = YYDataPool.getInstance(YYApplication.getInstance());
			Area nativePlace = user.getNativePlace();
			if (nativePlace != null && (!TextUtils.isEmpty(nativePlace.getProvinceName())
					|| !TextUtils.isEmpty(nativePlace.getCityName()) || !TextUtils.isEmpty(nativePlace.getAreaName()))) {
				count++;
			}
			// The eleven values follow the same order as the setValue cases 1 to 11, and each
			// non-empty getKvsId result counts one.
			String[] values = {
					pool.getKvsId(pool.getXueli(), user.getDiploma()),
					pool.getKvsId(pool.getWork(), user.getWork()),
					pool.getKvsId(pool.getShouru(), user.getIncome()),
					pool.getKvsId(pool.getMeilibuwei(), user.getCharm()),
					pool.getKvsId(pool.getHunyin(), user.getMaritalStatus()),
					pool.getKvsId(pool.getHouse(), user.getHouseStatus()),
					pool.getKvsId(pool.getYiDiLian(), user.getYiDiLian()),
					pool.getKvsId(pool.getLike_sex(), user.getiLikeType()),
					pool.getKvsId(pool.getPremaritalSex(), user.getPremaritalSex()),
					pool.getKvsId(pool.getParentsLiveWith(), user.getParentsLiveWith()),
					pool.getKvsId(pool.getChildStatus(), user.getChildStatus())};
			for (String value : values) {
				if (!TextUtils.isEmpty(value)) {
					count++;
				}
			}
		}
		// Native place plus eleven values can reach twelve, and the result is capped at
		// DetaileInfoWidget.ITEM_COUNT.
		if (count > DetaileInfoWidget.ITEM_COUNT) {
			count = DetaileInfoWidget.ITEM_COUNT;
		}
		return count;
	}

	private void showNativePlaceDialog(final BaseInfoWidget.ItemHolder holder) {
		// The host must be a CompleteInfoActivity. When the fragment is detached, no dialog is
		// shown.
		final CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
		if (activity != null) {
			// The last chosen province and city are passed in, so reopening the dialog starts from
			// them.
			ChangeResidenceV2Dialog dialog = ChangeResidenceV2Dialog.newInstance("change_old_home_range", activity.provinceOldHomeIdPair, activity.cityOldHomeIdPair);
			dialog.show(getChildFragmentManager(), "dialog");
			dialog.setOnCompleteListener(new ChangeResidenceV2Dialog.OnCompleteListener() {
				@Override
				public void onComplete(Object province, Object city, Object area) {
					// The instanceof checks keep the earlier pair when the dialog returns anything
					// else for that level, such as null.
					if (province instanceof IdNamePair) {
						activity.provinceOldHomeIdPair = (IdNamePair) province;
					}
					if (city instanceof IdNamePair) {
						activity.cityOldHomeIdPair = (IdNamePair) city;
					}
					if (activity.provinceOldHomeIdPair != null && activity.cityOldHomeIdPair != null) {
						// Province and city names are joined without a separator, so "广东" and "广州"
						// show as "广东广州". The area is not used.
						holder.setContent(activity.provinceOldHomeIdPair.getName() + activity.cityOldHomeIdPair.getName());
						holder.setContentColor(getResources().getColor(R.color.main_text_color));

						Area nativePlace = new Area();
						nativePlace.setProvinceName(activity.provinceOldHomeIdPair.getName());
						try {
							// A non-numeric id is uploaded as 0.
							nativePlace.setProvinceId(Integer.valueOf(activity.provinceOldHomeIdPair.getId()));
						} catch (NumberFormatException e) {
							nativePlace.setProvinceId(0);
						}
						nativePlace.setCityName(activity.cityOldHomeIdPair.getName());
						try {
							nativePlace.setCityId(Integer.valueOf(activity.cityOldHomeIdPair.getId()));
						} catch (NumberFormatException e) {
							nativePlace.setCityId(0);
						}
						// success() sets uploadInfo to null, so it is taken from create() again
						// before any field is written.
						uploadInfo = create();
						if (user != null) {
							// The edited user gets the new place before the upload reply arrives.
							user.setNativePlace(nativePlace);
						}
						uploadInfo.setNativePlace(nativePlace);
						change();
					}
				}
			});
		}
	}

	private void showPickerDialog(final BaseInfoWidget.ItemHolder holder, final int position) {
		// position must be 1 to 11, since FLAGS[0] is null; initView sends row 0 to the
		// native-place dialog instead.
		ChangeInfomationV2Dialog dialog = ChangeInfomationV2Dialog.newInstance(FLAGS[position], null, holder.getInfoContent().getText().toString());
		dialog.show(getChildFragmentManager(), "dialog");
		dialog.setOnCompleteListener(new ChangeInfomationV2Dialog.OnCompleteListener() {
			@Override
			public void onComplete(String flag, Object object) {
				// Results that are not an IdNamePair are ignored, leaving the row and the upload
				// unchanged.
				if (object instanceof IdNamePair) {
					IdNamePair pair = (IdNamePair) object;
					holder.setContent(pair.getName());
					holder.setContentColor(getResources().getColor(R.color.main_text_color));
					Integer id;
					try {
						// The parsed id goes to the upload, falling back to 0, while the raw id
						// string is what reaches user in setValue.
						id = Integer.valueOf(pair.getId());
					} catch (NumberFormatException e) {
						id = 0;
					}
					uploadInfo = create();
					// Example: tapping row 3 opens FLAGS[3] "change_income_flag", and the choice
					// reaches uploadInfo.setIncome.
					setValue(position, pair.getId(), id);
					change();
				}
			}
		});
	}

	/**
	 * 把选中的 id 写入上传请求；User 有 setter 的项也同步到正在编辑的 user
	 * （学历、职业、收入、婚姻状况在上传成功后随服务器返回的 user 更新）
	 */
	private void setValue(int position, String idStr, Integer id) {
		// A position outside 1 to 11 writes nothing.
		switch (position) {
		case 1:
			uploadInfo.setDiploma(id);
			break;
		case 2:
			uploadInfo.setWork(id);
			break;
		case 3:
			uploadInfo.setIncome(id);
			break;
		case 4:
			uploadInfo.setCharm(id);
			if (user != null) {
				user.setCharm(idStr);
			}
			break;
		case 5:
			uploadInfo.setMaritalStatus(id);
			break;
		case 6:
			uploadInfo.setHouseStatus(id);
			if (user != null) {
				user.setHouseStatus(idStr);
			}
			break;
		case 7:
			uploadInfo.setYiDiLian(id);
			if (user != null) {
				user.setYiDiLian(idStr);
			}
			break;
		case 8:
			uploadInfo.setiLikeType(id);
			if (user != null) {
				user.setiLikeType(idStr);
			}
			break;
		case 9:
			uploadInfo.setPremaritalSex(id);
			if (user != null) {
				user.setPremaritalSex(idStr);
			}
			break;
		case 10:
			uploadInfo.setParentsLiveWith(id);
			if (user != null) {
				user.setParentsLiveWith(idStr);
			}
			break;
		case 11:
			uploadInfo.setChildStatus(id);
			if (user != null) {
				user.setChildStatus(idStr);
			}
			break;
		}
	}

	@Override
	protected void initView() {
		super.initView();
		// The widget is filled from user before the tap listener is attached.
		infoWidget.setUserInfo(user);
		infoWidget.setOnItemClickListener(new BaseInfoWidget.OnItemClickListener() {
			@Override
			public void onItemClick(BaseInfoWidget.ItemHolder holder, int position) {
				if (position == 0) {
					showNativePlaceDialog(holder);
				} else {
					showPickerDialog(holder, position);
				}
			}
		});
		if (!init) {
			setState(allFillin(), getCurrentIndex());
		}
	}

	@Override
	protected void success(Object object) {
		if (object != null && object instanceof UploadMyInfoResponse) {
			CompleteInfoActivity activity = (CompleteInfoActivity) getActivity();
			// The reply is applied only on the main thread with the activity still present;
			// otherwise it is dropped.
			if (activity != null && Looper.getMainLooper() == Looper.myLooper()) {
				// The user is reloaded from the application, and uploadInfo is cleared so that the
				// next edit starts from create().
				user = YYApplication.getInstance().getCurrentUser();
				uploadInfo = null;
				// The success toast is skipped when the activity's fromTag is
				// "RegUploadImageActivity".
				if (!"RegUploadImageActivity".equals(activity.fromTag)) {
					Tools.showToast("修改资料成功");
				}
				activity.user = user;
				activity.dismissLoadingDialog();
				EventBusHelper.getDefault().post(new ChangeInfoEvent(true));
				if (finishActivity) {
					// The simple class name is posted as a plain string event only when
					// finishActivity is set, after the ChangeInfoEvent.
					EventBusHelper.getDefault().post(getClass().getSimpleName());
				}
			}
		}
	}

	@Override
	protected View createContentView() {
		// infoWidget is created here, and initView and allFillin depend on it existing.
		infoWidget = new DetaileInfoWidget(getActivity());
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.addView(infoWidget);
		return scrollView;
	}
}
