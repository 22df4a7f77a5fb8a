/*
 * Collects gender and age for a new account and runs the chain of requests that follows
 * registration. Choosing women sends the user straight to phone verification. Choosing men sends a
 * mobile registration request with the age, gender, uploaded location and device id. A registered
 * response either leads to phone verification or stores the user and flags. From there it either
 * fetches questionnaire data and then recommendations in sequence, or goes straight home. Each
 * step of that chain continues on failure as well, so the user always ends at HomeActivity or
 * phone verification. A "com.renmevo.CLOSE_ACTIVITY" broadcast closes this screen, and this
 * activity sends that broadcast itself when it heads home.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.User;
import com.app.model.request.GetRegisterQARequest;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.MobileRegRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.RegisterResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.YuanFenATabFragment;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.pickerView.HorizontalPicker;
import com.sp.util.YYPreferenceSP;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.date.DateUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends YYBaseActivity implements
		NewHttpResponeCallBack, View.OnClickListener {
	

	/**
	 * These values are sent as the gender in requests and intent extras, so they must match what
	 * the server and PhoneVerificationActivity expect.
	 */
	private static final int GENDER_MEN = 0;
	private static final int GENDER_WOMEN = 1;
	/**
	 * Kept from the registration response so that setData can still save it after the later Q&A
	 * and recommendation requests finish.
	 */
	private User user = null;
	/**
	 * Source of the initial picker selection: its first two characters are parsed as the age.
	 */
	private String age = "24岁";
	/**
	 * The selected age in years, sent as "userage" and in MobileRegRequest.
	 */
	private int value1 = 24;
	private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.renmevo.CLOSE_ACTIVITY".equals(intent  
					.getAction())) {
				finish();
			}
		}
	};
	private RadioButton btnMen = null;
	private RadioButton btnWomen = null;
	private Button btnOk = null;
	private int gender = GENDER_MEN;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onRestoreInstanceState(savedInstanceState);
		setContentView(R.layout.register_v2_layout);
		initView();
		registCloseActivityReceiver();		
	}
	
	private void initPickerView() {
		final HorizontalPicker picker = (HorizontalPicker) findViewById(R.id.picker);
		picker.setValues(getAgeData());
		picker.setOnItemClickedListener(new HorizontalPicker.OnItemClicked() {

			@Override
			public void onItemClicked(int index) {
				// Picker entries start at 18, so index 0 is 18 and index 6 is 24.
				value1 = index + 18;
			}

		});

		picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelected() {

			@Override
			public void onItemSelected(int index) {
				value1 = index + 18;
			}

		});
		if (!StringUtils.isEmpty(age)) {
			try {
				// Example: "24岁".substring(0, 2) gives "24", so value1 becomes 24 and item 6 is
				// selected. A parse failure is logged and the default of 24 is kept.
				value1 = Integer.valueOf(age.substring(0, 2));
				picker.setSelectedItem(value1 - 18);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	

	private String[] getAgeData() {
		// 48 labels covering ages 18 through 65, each followed by the "岁" suffix.
		String[] arrs = new String[48];
		int age = 18;
		for (int i = 0; i < arrs.length; i++) {
			arrs[i] = (age++) + "岁";
		}
		return arrs;
	}
	
	/**
	 * 注册关闭当前Activity 的广播
	 */
	private void registCloseActivityReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				"com.renmevo.CLOSE_ACTIVITY");
		registerAppReceiver(closeActivityReceiver, intentFilter);
	}
	
	private void initView() {
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.reg_action_bar_fragment);
		// Back in the action bar returns to WelcomeVideoActivity rather than to the previous
		// screen, and finishes this one.
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WelcomeVideoActivity.class);
				startActivity(intent);
				finish();
			}
		});
		// Converts 10 dp to pixels for the right-hand login button margin.
		actionBarFragment.setRightBtnMarginRight((int)ImageUtil.applyDimension(YYApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 10f));
		actionBarFragment.setRightBtnName(getResources().getString(R.string.str_user_login), new ActionBarFragment.IActionBarRightBtnOnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		findViewById(R.id.btn_men_layout).setOnClickListener(this);
		findViewById(R.id.btn_women_layout).setOnClickListener(this);
		btnMen = (RadioButton) findViewById(R.id.btn_men);
		btnWomen = (RadioButton) findViewById(R.id.btn_women);
		initPickerView();
		btnOk = (Button) findViewById(R.id.btn_register);
		btnOk.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in registCloseActivityReceiver.
		unregisterReceiver(closeActivityReceiver);
	}

	@Override
	public void onResponeStart(final String apiName) {
		// The loading dialog is shown only for mobile registration.
		if ("/user/mobileReg".equals(apiName)) {
			showLoadingDialog("请稍后");
		}
		
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			// Back-cancelling the dialog removes the pending task only when the api name is
			// "/user/register"; for any other name the request is left running.
			loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
				
				@Override
				public void onBackCancel(DialogInterface dialog) {
					if ("/user/register".equals(apiName)) {
						RequestApiData.getInstance().removeAsyncTask(RegisterActivity.this, apiName);
					}
				}
			});
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}
	
	@Override
	public void onSuccess(String apiName, Object object) {
		if ("/user/mobileReg".equals(apiName)) {
			if (object instanceof RegisterResponse) {
				RegisterResponse apiRegister = (RegisterResponse) object;
				// A mobile level of 0 means phone verification is still needed. Age and gender are
				// passed along, and this screen stays open until the close broadcast arrives.
				if(apiRegister.getMobileLevel() == 0){
					dismissLoadingDialog();
					Intent intent = new Intent(mContext, PhoneVerificationActivity.class);
					intent.putExtra("userage", value1);
					intent.putExtra("userGender", gender);
					startActivity(intent);
					
				}else{
					user = apiRegister.getUser();
					// The send-dialog flag is copied from the response only when the sp_switch
					// resource is on.
					boolean aBoolean = mContext.getResources().getBoolean(R.bool.sp_switch);
					if (aBoolean){//控制是否显示赠送个数
						YYPreferenceSP.getInstance().setShowSendDialog(apiRegister.isShowSendDialog());   // true显示 ，false不显示
					}
					if (user != null) {
						// For gender 1, the stored reminder and voice-guide flags are reset so
						// that those guides start fresh for the new account.
						if(user.getGender() == 1){
							YYPreferences.getInstance().remove("InformationRemind"); // 清除信息提醒显示
							YYPreferences.getInstance().setSpBoolean("RecordingVoiceGuide",false);
							YYPreferences.getInstance().remove("RecordingVoicePhoto");
						}
					}

					if (user != null) {
						Map<String, String> params = new HashMap<>();
						Tools.uploadFMAgent(4, params); // 注册成功事件
						Tools.uploadPayEgis(mContext);
						Tools.uploadSMDevice(mContext);
						Tools.getMachineScores(mContext);
						Tools.uploadHyDeviceId(mContext);
					}
					// With the Q&A switch on, the app fetches config, then the questionnaire, then
					// recommendations, and goes home at the end of that chain. Otherwise it stores
					// the recommended members and goes home right away.
					YYApplication.getInstance().setFirstRegistUser(true);
					if (apiRegister.getIsQaSwitch() == 1) {
						RequestApiData.getInstance().getConfigInfo(
								GetConfigInfoResponse.class);
						getRegisterQA();
					}else {
						YYApplication application = YYApplication.getInstance();
						application.setListRecommendMember(apiRegister.getListUser());
						setData(true, user, apiRegister);
					}
				}
			}
		}else if ("/msg/getRegLoginQa".equals(apiName)) {
			if (object instanceof GetRegisterQAResponse) {
				GetRegisterQAResponse resQa = (GetRegisterQAResponse) object;    // 问题问卷数据
				YYApplication application = YYApplication.getInstance();
				application.setRegisterQA(resQa);
			}
			// The next step runs whether or not the payload had the expected type.
			initYuanFenData();
		}else if ("/search/getRecommend".equals(apiName)) {
			if (object instanceof GetYuanfenResponse) {
				GetYuanfenResponse apiGetYuanfen = (GetYuanfenResponse) object;    // 用户缘份接口数据
				YYApplication application = YYApplication.getInstance();
				application.setApiGetYuanfen(apiGetYuanfen);
			}
			// Ends the chain with the two-argument setData, since the registration response is no
			// longer at hand.
			setData(true, user);
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo,
			String strMsg) {
		dismissLoadingDialog();
		if ("/user/mobileReg".equals(apiName)) {
			// A failed mobile registration still continues to phone verification with the chosen
			// age and gender.
			Intent intent = new Intent(mContext, PhoneVerificationActivity.class);
			intent.putExtra("userage", value1);
			intent.putExtra("userGender", gender);
			startActivity(intent);
		} else if ("/msg/getRegLoginQa".equals(apiName)) {
			// A failed questionnaire or recommendation request does not stop the flow. It moves on
			// to the next step just as a success would.
			initYuanFenData();
		} else if("/search/getRecommend".equals(apiName)) {
			setData(true, user);
		} else {
			Tools.showToast(StringUtils.isEmpty(strMsg) ? "加载失败" : strMsg);
		}
	}
	
	private void initYuanFenData() {
		RequestApiData.getInstance().getYuanfen(
				new GetYuanfenRequest(YuanFenATabFragment.getYFArea(), 1, 100),
				GetYuanfenResponse.class,false, this);
	}
	
	private void getRegisterQA() {
		RequestApiData.getInstance().getRegisterQA(
				new GetRegisterQARequest(1), 
				GetRegisterQAResponse.class, this);
	}

	/**
	 * Order: store the response data, turn off the ask-for-info prompt, save the account, check
	 * the version, then launch home.
	 */
	private void setData(boolean isReg, User user,RegisterResponse registerResponse) {
		setUserInfo(registerResponse);
		interceptInfo();
		saveUserInfo(user);
		isCheckVersion();
		startHomeActivity(isReg);
	}
	
	private void setData(boolean isReg, User user) {
		interceptInfo();
		saveUserInfo(user);
		isCheckVersion();
		startHomeActivity(isReg);
	}
	
	private void setUserInfo(RegisterResponse resRegis) {
		YYApplication application = YYApplication.getInstance();
		application.setFirstRegistUser(true);  // 判断当前是否是初次注册
		application.setListRecommendMember(resRegis.getListUser());  // 推荐用户列表
	}
	
	private void startHomeActivity(boolean isReg) {
		Intent intent = new Intent(mContext, HomeActivity.class);
		if (isReg) {
			intent.putExtra("from", "ask4info");
		}
		startActivity(intent);
		dismissLoadingDialog();
		// This broadcast also reaches this activity's own receiver, so the explicit finish and the
		// receiver both end it.
		sendBroadcast(new Intent("com.renmevo.CLOSE_ACTIVITY"));
		finish();
	}

	private void saveUserInfo(User user){
		// The account is saved only when there is a user with an account or password. It is
		// timestamped like "2024-01-31 09:05:00" in the yyyy-MM-dd HH:mm:ss pattern.
		if (user != null &&(!StringUtils.isEmpty(user.getAccount())|| !StringUtils.isEmpty(user.getPassword()))){
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.setPassword(user.getPassword());
			accountInfo.setAccount(user.getAccount());
			accountInfo.setMemberId(user.getId());
			String now = DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss");
			accountInfo.setTime(now);
			YYAccountDb yyAccountDb = YYAccountDb.getInstance(mContext);
			yyAccountDb.saveAccountInfo(accountInfo);
		}
	}

	private void interceptInfo() {
		YYPreferences.getInstance().setShowAsk4Info(false);
	}
	
	@Override
	public void onClick(View v) {
		if (R.id.btn_register == v.getId()) {
			// Women skip the registration request here and go straight to phone verification.
			if(gender == GENDER_WOMEN){
				Intent intent = new Intent(mContext, PhoneVerificationActivity.class);
				intent.putExtra("userage", value1);
				intent.putExtra("userGender", gender);
				startActivity(intent);
			}else {
				LocationInfo loInfo = YYApplication.getInstance().getUploadLocation();
				RequestApiData.getInstance().mobileReg(new MobileRegRequest(value1, gender, loInfo, Tools.getSMDeviceId(mContext)), RegisterResponse.class, this);
			}

		}else if (v.getId() == R.id.btn_men_layout) {
			gender = GENDER_MEN;
			btnMen.setChecked(true);
			btnWomen.setChecked(false);
			// Choosing either gender enables the register button.
			btnOk.setEnabled(true);
		}else if (v.getId() == R.id.btn_women_layout) {
			gender = GENDER_WOMEN;
			btnMen.setChecked(false);
			btnWomen.setChecked(true);
			btnOk.setEnabled(true);
		}
	}

}
