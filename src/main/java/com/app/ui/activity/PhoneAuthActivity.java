/*
 * Drives two requests, both answered with GetVerifyCodeResponse to this activity: getting a code
 * for the typed number, and verifying the number together with the code. onSuccess tells them
 * apart by apiName; only a successful verification updates the current user, posts EventPhoneAuth
 * with the number and closes the screen. The number is read from the field again at each step, so
 * editing it between the two taps changes what is verified and stored.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.R;
import com.app.YYApplication;
import com.app.api.InterfaceUrlConstants;
import com.app.api.RequestApiData;
import com.app.event.EventPhoneAuth;
import com.app.model.User;
import com.app.model.request.GetRegVerifyCodeRequest;
import com.app.model.request.VerifyPhoneRequest;
import com.app.model.response.GetVerifyCodeResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

/**
 * 手机认证: asks the server to send a verification code by SMS to the number entered, with a fresh
 * random string per request, as registration does; confirming sends the number and the code, and on
 * success the current user's phone is set and verified.
 */
public class PhoneAuthActivity extends YYBaseActivity implements NewHttpResponeCallBack {

	private EditText phoneEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_auth);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName("手机认证");
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		phoneEdit = (EditText) findViewById(R.id.phone_auth_number);
		findViewById(R.id.phone_auth_get_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneEdit.getText().toString().trim();
				// Only the length is checked, after trimming the ends: "138 0000 0000" counts as
				// 13 characters and is rejected, while any 11 characters pass.
				if (phone.length() != 11) {
					Tools.showToast(getResources().getString(R.string.setting_identity_input_count_error));
					return;
				}
				RequestApiData.getInstance().getRegVerifyCode(new GetRegVerifyCodeRequest(phone, Tools.createRandomString(10)),
						GetVerifyCodeResponse.class, PhoneAuthActivity.this);
			}
		});
		findViewById(R.id.phone_auth_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The code is not checked here; an empty code is sent as it is and left for the
				// server to judge.
				String code = ((EditText) findViewById(R.id.phone_auth_code)).getText().toString().trim();
				RequestApiData.getInstance().verifyPhone(new VerifyPhoneRequest(phoneEdit.getText().toString().trim(), code),
						GetVerifyCodeResponse.class, PhoneAuthActivity.this);
			}
		});
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在加载中...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		if (object instanceof GetVerifyCodeResponse) {
			GetVerifyCodeResponse response = (GetVerifyCodeResponse) object;
			// The verify call's success is tested first; a success from the code request falls to
			// the next branch and only shows a toast, and a failed reply with no message shows
			// nothing beyond the dialog being dismissed.
			if (response.getIsSucceed() == 1 && InterfaceUrlConstants.URL_VERIFYPHONE.equals(apiName)) {
				String phone = phoneEdit.getText().toString().trim();
				User user = YYApplication.getInstance().getCurrentUser();
				if (user != null) {
					user.setMobile(phone);
					user.setIsVerifyMobile(1);
				}
				// Posted after the user object is changed, so listeners that read the current user
				// already see the new number.
				EventBusHelper.getDefault().post(new EventPhoneAuth(phone));
				finish();
			} else if (response.getIsSucceed() == 1) {
				Tools.showToast(getResources().getString(R.string.setting_identity_phone_number_dialog_text));
			} else if (!StringUtils.isEmpty(response.getMsg())) {
				Tools.showToast(response.getMsg());
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		dismissLoadingDialog();
		Tools.showToast(StringUtils.isEmpty(strMsg) ? "获取验证码失败" : strMsg);
	}
}
