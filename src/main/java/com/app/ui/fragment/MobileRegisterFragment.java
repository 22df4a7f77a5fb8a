/*
 * Runs the phone-number step of registration inside RegisterFemaleV2Activity: the user enters a
 * number, requests a verification code, then submits the code to register. The obtain button sends
 * a fresh random token with the code request, and the same token goes into the registration
 * request, while a Handler drives a resend countdown on the button. A registration success either
 * fetches register Q&A before moving on or directly stores recommended users and account data and
 * asks the activity for step 2. Blacklist and occupied-number errors open a dialog whose
 * confirmation resubmits with mCmd switched to NORMAL_RELIEVEREGISTER.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.User;
import com.app.model.request.GetRegVerifyCodeRequest;
import com.app.model.request.GetRegisterQARequest;
import com.app.model.request.MobileRegRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetVerifyCodeResponse;
import com.app.model.response.RegisterResponse;
import com.app.ui.activity.RegisterFemaleV2Activity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.CommonDiaLog;
import com.sp.util.YYPreferenceSP;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class MobileRegisterFragment extends MyFragment implements View.OnClickListener, NewHttpResponeCallBack {

	private View rootView;
	private EditText mEditText_phone;
	private EditText mEditText_verification;
	private Button mButton_obtaion;
	private Button mButton_next;
	private RegisterFemaleV2Activity mActivity;
	/**
	 * mCmd is sent as the request cmd; it starts as NORMAL_REGISTER and is changed only by the
	 * occupied-number dialog, after which it stays NORMAL_RELIEVEREGISTER for later submissions.
	 */
	private final int NORMAL_REGISTER = 0;
	private final int NORMAL_RELIEVEREGISTER = 1;// 普通解绑
	private int mCmd = NORMAL_REGISTER;

	/**
	 * These error numbers are compared against errorNo in onFailure for the registration API.
	 */
	private final int VERIFICATIONAMOUNT = -2;// 验证次数超限
	private final int BLACKLIST = -6;// 黑名单
	private final int AUTHENTICATED = -17;// 已经认证被占领
	private final int VERIFICATION = -16;// 未认证被占领
	/**
	 * Replaced on each code request; registration sends the latest value, or null if no code was
	 * requested.
	 */
	private String randomString;
	private User user;
	private Handler mHandler = null;
	/**
	 * Countdown length in seconds; mCountDown drops by one per tick and is restored to this value
	 * when it reaches zero.
	 */
	private int DEFAULT_COUNT_DOWN = 30;// 秒
	private int mCountDown = DEFAULT_COUNT_DOWN;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// When the host is another activity, mActivity stays null, so submitting does nothing and
		// the keyboard helpers are skipped.
		if (getActivity() instanceof RegisterFemaleV2Activity) {
			mActivity = (RegisterFemaleV2Activity) getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.moblie_register_layout, container, false);
		return rootView;
	}

	@Override
	protected void onVisible(boolean isInit) {
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	private void initView() {
		if (rootView != null) {
			// The clear button empties both the phone and the code fields.
			final ImageButton btnClear = (ImageButton) rootView.findViewById(R.id.edittext_delete);
			mEditText_phone = (EditText) rootView.findViewById(R.id.id_edittext_phone);
			mEditText_verification = (EditText) rootView.findViewById(R.id.id_edittext_verification);
			mButton_obtaion = (Button) rootView.findViewById(R.id.id_button_obtain);
			mButton_next = (Button) rootView.findViewById(R.id.id_button_next);
			btnClear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mEditText_phone != null) {
						mEditText_phone.setText("");
					}
					if (mEditText_verification != null) {
						mEditText_verification.setText("");
					}
				}
			});
			mEditText_phone.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The clear button shows only while the phone has text, and obtain is enabled
					// at 11 or more characters: 10 digits leave it disabled, 11 enable it.
					int visibility = s.length() > 0 ? View.VISIBLE : View.GONE;
					if (btnClear != null) {
						btnClear.setVisibility(visibility);
					}
					if (mButton_obtaion != null) {
						mButton_obtaion.setEnabled(s.length() >= 11);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			mEditText_verification.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Next is enabled only when both fields have text; this check runs only on
					// code-field edits, so clearing the phone alone leaves next as it was.
					if (s.length() > 0 && mEditText_phone != null && !StringUtils.isEmpty(mEditText_phone.getText())) {
						mButton_next.setEnabled(true);
					} else {
						mButton_next.setEnabled(false);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
			setViewOnClicl();
			popupSoftKeyboard(mEditText_phone);
		}
	}

	// 弹起软键键盘
	private void popupSoftKeyboard(EditText mEditText_phone) {
		if (mActivity != null) {
			// ALWAYS_VISIBLE forces the keyboard open and ADJUST_PAN pans the window instead of
			// resizing it.
			mActivity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			mEditText_phone.requestFocus();
			Tools.showSystemSoftInputKeyboard(mEditText_phone);
		}
	}

	// 隐藏软键键盘
	private void hideSoftKeyboard() {
		if (mActivity != null) {
			mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			Tools.hideSystemSoftInputKeyboard(mEditText_phone);
		}
	}

	private void setViewOnClicl() {
		mButton_next.setOnClickListener(this);
		mButton_obtaion.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.id_button_next:
				if (mEditText_verification != null) {
					String verificationCode = mEditText_verification.getText().toString();
					if (!StringUtils.isEmpty(verificationCode) && mActivity != null) {
						// Reusing the activity's request keeps fields set in earlier steps, such
						// as the birthday read below; the values set here overwrite any earlier
						// ones.
						MobileRegRequest request = mActivity.getRequest();
						if (request == null) {
							request = new MobileRegRequest();
						}
						request.setCmd(mCmd);
						request.setPhone(mEditText_phone.getText().toString());
						request.setCode(verificationCode);
						request.setGender(mActivity.getGender());
						request.setRandom(randomString);

						LocationInfo locationInfo = YYApplication.getInstance().getUploadLocation();
						request.setLocationInfo(locationInfo);

						// 计算年龄
						try {
							// Any exception while deriving or parsing the age is printed and the
							// request is sent without an age.
							String age = Tools.getAge(request.getBirthday());
							if (!StringUtils.isEmpty(age)) {
								request.setAge(Integer.valueOf(age));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						hideSoftKeyboard();
						RequestApiData.getInstance().mobileReg(request, RegisterResponse.class, this);
					} else {
						Tools.showToast(R.string.setting_identity_input_security_code);
					}
				}
				break;
			case R.id.id_button_obtain:
				if (mEditText_phone != null) {
					String phoneNumber = mEditText_phone.getText().toString().trim();
					if ("".equals(phoneNumber)) {
						Tools.showToast(R.string.setting_identity_please_input_number);
					} else if (phoneNumber.length() < 11) {
						Tools.showToast(R.string.setting_identity_input_count_error);
					} else {
						mEditText_verification.requestFocus();
						// A new 10-character token per code request ties the code to the
						// registration submission that follows.
						randomString = Tools.createRandomString(10);
						RequestApiData.getInstance().getRegVerifyCode(new GetRegVerifyCodeRequest(phoneNumber, randomString),
								GetVerifyCodeResponse.class, this);
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		// Dismisses the dialog on every success, including the Q&A call, which never showed one.
		if (mActivity != null) {
			mActivity.dismissLoadingDialog();
		}
		if ("/setting/regVerifyCode".equals(apiName)) {
			if (object instanceof GetVerifyCodeResponse) {
				GetVerifyCodeResponse verifyCodeResponse = (GetVerifyCodeResponse) object;
				if (verifyCodeResponse.getIsSucceed() == 1) {
					Tools.showToast(StringUtils.isEmpty(verifyCodeResponse.getMsg()) ? "" : verifyCodeResponse.getMsg());
					if (mButton_obtaion != null) {
						mButton_obtaion.setEnabled(false);
						// Countdown trace: the button shows 30 immediately, then each tick one
						// second apart shows 29 down to 1, zero-padded below 10 (9 becomes "09");
						// at 0 the button is re-enabled, the text restored and the count reset to
						// 30.
						mButton_obtaion.setText(mCountDown + "秒后可重发");
						// One Handler is kept so onDestroyView can cancel every pending tick.
						if (mHandler == null) {
							mHandler = new Handler();
						}
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mCountDown--;
								if (mCountDown > 0) {
									String str = mCountDown < 10 ? "0" + mCountDown + "秒后可重发" : mCountDown + "秒后可重发";
									mButton_obtaion.setText(str);
									mHandler.postDelayed(this, 1000);
								} else {
									mButton_obtaion.setEnabled(true);
									mCountDown = DEFAULT_COUNT_DOWN;
									mButton_obtaion.setText(R.string.setting_identity_auth_phone_free_security);
									mHandler.removeCallbacks(this);
								}
							}
						}, 1000);
					}
				}
			}
		} else if ("/user/mobileReg".equals(apiName)) {
			if (object instanceof RegisterResponse) {
				UmsAgent.onCBtn(YYApplication.getInstance(), "womenEntranceBtnRegister");
				RegisterResponse apiRegister = (RegisterResponse) object;
				user = apiRegister.getUser();
				// The show-send-dialog flag from the response is stored only when the sp_switch
				// boolean resource is true.
				boolean spSwitchOn = YYApplication.getInstance().getResources().getBoolean(R.bool.sp_switch);
				if (spSwitchOn) {
					// 是否与出弹框
					YYPreferenceSP.getInstance().setShowSendDialog(apiRegister.isShowSendDialog());
				}
				// 注册成功，清除的标识
				if (user != null && user.getGender() == 1) {
					YYPreferences.getInstance().remove("InformationRemind");
					YYPreferences.getInstance().setSpBoolean("RecordingVoiceGuide", false);
					YYPreferences.getInstance().remove("RecordingVoicePhoto");
				}
				YYApplication.getInstance().setFirstRegistUser(true);
				// With isQaSwitch equal to 1, config info is requested without a callback and the
				// step advance waits for the Q&A response; in this branch the response's
				// recommended users are not stored by this method.
				if (apiRegister.getIsQaSwitch() == 1) {
					RequestApiData.getInstance().getConfigInfo(GetConfigInfoResponse.class);
					getRegisterQA();
				} else {
					UmsAgent.onCBtn(mActivity, "registerCompletePhone");
					YYApplication application = YYApplication.getInstance();
					application.setListRecommendMember(apiRegister.getListUser());
					setData(user, apiRegister);
				}
				// The Tools upload calls run only when the response carried a user.
				if (user != null) {
					Map<String, String> params = new HashMap<String, String>();
					Tools.uploadFMAgent(4, params);
					Tools.uploadPayEgis(YYApplication.getInstance());
					Tools.uploadSMDevice(YYApplication.getInstance());
					Tools.getMachineScores(YYApplication.getInstance());
					Tools.uploadHyDeviceId(YYApplication.getInstance());
				}
			}
		} else if ("/msg/getRegLoginQa".equals(apiName)) {
			if (object instanceof GetRegisterQAResponse) {
				GetRegisterQAResponse response = (GetRegisterQAResponse) object;
				YYApplication application = YYApplication.getInstance();
				application.setRegisterQA(response);
			}
			// Runs even when the object is not a GetRegisterQAResponse, so the step always
			// advances once this API answers.
			setData(user);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling pending ticks stops the countdown runnable from touching the buttons after
		// the view is gone; the next code success creates a new Handler.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}

	private void getRegisterQA() {
		RequestApiData.getInstance().getRegisterQA(new GetRegisterQARequest(1), GetRegisterQAResponse.class, this);
	}

	/**
	 * Order: store recommended users when a response is given, clear the ask-for-info flag, save
	 * the account, then have the activity check its version and switch to step 2.
	 */
	private void setData(User user, RegisterResponse registerResponse) {
		if (registerResponse != null) {
			setUserInfo(registerResponse);
		}
		interceptInfo();
		saveUserInfo(user);
		if (mActivity != null) {
			mActivity.isCheckVersion();
			mActivity.setStepsFragment(2);
		}
	}

	private void interceptInfo() {
		YYPreferences.getInstance().setShowAsk4Info(false);
	}

	private void setData(User user) {
		setData(user, null);
	}

	/**
	 * 保存注册返回的推荐用户
	 * 
	 * @param response
	 */
	private void setUserInfo(RegisterResponse response) {
		YYApplication instance = YYApplication.getInstance();
		instance.setFirstRegistUser(true);
		instance.setListRecommendMember(response.getListUser());
	}

	// 保存用户信息
	private void saveUserInfo(User user) {
		// An account is saved when the user exists and has a non-empty account or password,
		// stamped with the current time in yyyy-MM-dd HH:mm:ss.
		if (user != null && (!StringUtils.isEmpty(user.getAccount()) || !StringUtils.isEmpty(user.getPassword()))) {
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.setPassword(user.getPassword());
			accountInfo.setAccount(user.getAccount());
			accountInfo.setMemberId(user.getId());
			accountInfo.setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
			YYAccountDb yyAccountDb = YYAccountDb.getInstance(YYApplication.getInstance());
			yyAccountDb.saveAccountInfo(accountInfo);
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		if (mActivity != null) {
			mActivity.dismissLoadingDialog();
		}
		if ("/user/mobileReg".equals(apiName)) {
			// Codes -6, -17 and -16 open the same dialog, -2 shows a fixed message, and any other
			// code shows strMsg or "加载失败" when it is empty.
			if (errorNo == BLACKLIST) {// 黑名单
				showPhoneAuthDialog();
			} else if (errorNo == AUTHENTICATED) {// 已经认证被占领
				showPhoneAuthDialog();
			} else if (errorNo == VERIFICATION) {// 未认证被占领
				showPhoneAuthDialog();
			} else if (errorNo == VERIFICATIONAMOUNT) {// 验证超限
				Tools.showToast(getResources().getString(R.string.str_verification_error_text));
			} else {
				Tools.showToast(StringUtils.isEmpty(strMsg) ? "加载失败" : strMsg);
			}
		} else if ("/msg/getRegLoginQa".equals(apiName)) {
			// A failed Q&A fetch still advances to the next step with the registered user.
			setData(user);
		} else {
			Tools.showToast(StringUtils.isEmpty(strMsg) ? "加载失败" : strMsg);
		}

	}

	/**
	 * 手机号已经被占用
	 */
	private void showPhoneAuthDialog() {

		// Dialog texts in order: title, body, an empty string, and the confirm label.
		String[] strings = { getResources().getString(R.string.str_upload_image_dialog_title),
				getResources().getString(R.string.setting_identity_phone_number_dialog_text), "",
				getResources().getString(R.string.setting_identity_phone_ok) };

		CommonDiaLog dialog = CommonDiaLog.newInstance(11, strings, new CommonDiaLog.DialogListener() {

			@Override
			public void onClickOk() {
				// The number is checked again, then next is clicked programmatically so the normal
				// submit path resends with the changed cmd.
				String phoneNumber = mEditText_phone.getText().toString();
				if (StringUtils.isEmpty(phoneNumber)) {
					Tools.showToast(R.string.setting_identity_please_input_number);
				} else if (phoneNumber.length() < 11) {
					Tools.showToast(R.string.setting_identity_input_count_error);
				} else {
					if (mButton_next != null) {
						mCmd = NORMAL_RELIEVEREGISTER;
						mButton_next.performClick();
					}
				}
			}

			@Override
			public void onClickCancal() {

			}
		});
		dialog.show(getChildFragmentManager(), "dialog");
	}

	@Override
	public void onResponeStart(String apiName) {
		// Only the code and registration requests show the loading dialog.
		if (mActivity != null) {
			if ("/setting/regVerifyCode".equals(apiName)) {
				mActivity.showLoadingDialog("请稍后");
			} else if ("/user/mobileReg".equals(apiName)) {
				mActivity.showLoadingDialog("请稍后");
			}
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}
}
