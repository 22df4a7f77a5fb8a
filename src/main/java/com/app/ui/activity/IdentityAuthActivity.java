/*
 * Collects a real name and an ID card number and sends them for identity verification, or shows
 * the masked card number when the current user is already verified. The submit button checks the
 * input in a fixed order: name present, number present, then number format through matches. Only
 * when all three pass does it call verifyIdentity, with this activity as the callback. A response
 * with a pay URL opens a top-up prompt. A response with success flag 1 updates the cached user,
 * reports the values, posts EventIdentityAuth and closes the screen.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.EventIdentityAuth;
import com.app.model.User;
import com.app.model.request.VerifyIdentityRequest;
import com.app.model.response.VerifyIdentityResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 身份认证
 * 
 */
public class IdentityAuthActivity extends YYBaseActivity implements NewHttpResponeCallBack {

	private TextView authedInformation;

	private EditText srealNameEdittext;

	private EditText idCardEdittext;

	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identity_auth_layout);

		initActionBar();
		initView();
		listener();
	}

	/** 初始化title栏 */
	private void initActionBar() {
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(
				R.id.action_bar_fragment);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {

			@Override
			public void onClick(View v) {
				UmsAgent.onCBtn(mContext, "btnBack");
				IdentityAuthActivity.this.finish();
			}
		});
		actionBarFragment.setTitleName(R.string.setting_integrity_auth_identity_auth);
	}

	/** 初始化控件 */
	private void initView() {
		authedInformation = (TextView) findViewById(R.id.authed_information);
		srealNameEdittext = (EditText) findViewById(R.id.sreal_name_edittext);
		idCardEdittext = (EditText) findViewById(R.id.id_card_edittext);
		submitButton = (Button) findViewById(R.id.submit_button);
		User user = YYApplication.getInstance().getCurrentUser();
		// The masked card block is shown only for a user marked verified (flag 1) who has a stored
		// card number.
		if (user != null && user.getIsVerifyIdentity() == 1 && user.getCardNo() != null) {
			try {
				String cardNo = user.getCardNo();
				// The mask keeps the first 3 and last 4 characters and puts length minus 7 stars
				// between them; an 18-character number becomes 3 + 11 stars + 4. Any number
				// shorter than 4 characters throws inside substring and lands in the catch block
				// below.
				String temp1 = cardNo.substring(0, 3);
				StringBuffer buffer = new StringBuffer();
				buffer.append(temp1);
				int size = cardNo.length() - 7;
				for (int i = 0; i < size; i++) {
					buffer.append("*");
				}
				String temp2 = cardNo.substring(cardNo.length() - 4, cardNo.length());
				buffer.append(temp2);

				authedInformation.setText("身份证号\t" + buffer.toString());
				findViewById(R.id.identity_auth_text2).setVisibility(View.VISIBLE);
				authedInformation.setVisibility(View.VISIBLE);
				findViewById(R.id.authed_information_layout).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.authed_information_name)).setText("姓名\t\t\t\t\t" + user.getName());
			} catch (Exception e) {
				e.printStackTrace();
				// A failed mask is treated like an unverified user: the info rows are hidden and
				// the button gets its relabeled text.
				findViewById(R.id.identity_auth_text2).setVisibility(View.GONE);
				findViewById(R.id.authed_information_layout).setVisibility(View.GONE);
				authedInformation.setVisibility(View.GONE);
				submitButton.setText(R.string.rednquestions_answer_btn_text);
			}
		} else {
			findViewById(R.id.identity_auth_text2).setVisibility(View.GONE);
			findViewById(R.id.authed_information_layout).setVisibility(View.GONE);
			authedInformation.setVisibility(View.GONE);
			submitButton.setText(R.string.rednquestions_answer_btn_text);
		}
	}

	private void listener() {
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String identityNumber = idCardEdittext.getText().toString();
				String identityName = srealNameEdittext.getText().toString();
				// Only the first failing check shows a toast, so an empty name hides any problem
				// with the number.
				if (StringUtils.isEmpty(identityName)) {
					Tools.showToast(R.string.setting_identity_input_realname);
				} else if (StringUtils.isEmpty(identityNumber)) {
					Tools.showToast(R.string.setting_identity_input_id_card);
				} else if (!matches(identityNumber)) {
					Tools.showToast("请输入正确的身份证号码");
				} else {
					RequestApiData.getInstance().verifyIdentity(new VerifyIdentityRequest(identityName, identityNumber),
							VerifyIdentityResponse.class, IdentityAuthActivity.this);
				}
			}
		});
	}

	/**
	 * 
	 * 正则表达式：验证身份证
	 */
	public boolean matches(String regularExpression) {
		// The argument is the ID number itself, and only lengths 15 and 18 can pass. The
		// 15-character form is a 1-9 digit, 7 digits, a month 00-12, a day up to 31 and 3 digits.
		// The 18-character form is a 6-digit code starting 1-9, a 4-digit year starting 1-9,
		// month, day, then 4 digits or 3 digits plus one uppercase letter. For example, a
		// 17-character input or a lowercase final letter returns false.
		if (regularExpression.length() == 15) {
			String check = "[1-9]\\d{7}((0\\d)|(1[0-2]))([0|1|2]\\d|3[0-1])\\d{3}";
			return regularExpression.matches(check);
		} else if (regularExpression.length() == 18) {
			String check = "[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|(\\d{3}[A-Z]))";

			return regularExpression.matches(check);
		}
		return false;
	}

	@Override
	public void onResponeStart(final String apiName) {
		// Only the verification call shows a dialog here, but the back-cancel listener is set on
		// any loading dialog that exists.
		if ("/setting/verifyIdentity".equals(apiName)) {
			showLoadingDialog("请稍后");
		}
		LoadingDialog loadingDialog = getLoadingDialog();
		if (loadingDialog != null) {
			loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {

				@Override
				public void onBackCancel(DialogInterface dialog) {
					// Pressing back on the dialog drops the pending verification task, so no
					// success or failure callback should follow for it.
					if ("/setting/verifyIdentity".equals(apiName)) {
						RequestApiData.getInstance().removeAsyncTask(IdentityAuthActivity.this, apiName);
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
		// The dialog is closed before the response is examined, so it disappears whatever the
		// result.
		dismissLoadingDialog();
		if (object instanceof VerifyIdentityResponse) {
			final VerifyIdentityResponse response = (VerifyIdentityResponse) object;
			Tools.showToast(response.getMsg());
			// A non-empty pay URL marks an insufficient balance: the dialog explains the cost, and
			// OK opens the URL in a web view.
			if (!StringUtils.isEmpty(response.getPayUrl())) {
				CommonDiaLog.newInstance(6, new String[] { "豆币余额不足",
						"验证身份需要花费60豆币,您的当前余额不足!", "是否确定立即充值？" }, new CommonDiaLog.DialogListener() {
					@Override
					public void onClickOk() {
						showWebViewActivity(response.getPayUrl(), "购买服务");
					}

					@Override
					public void onClickCancal() {
					}
				}).show(getSupportFragmentManager());
			} else {
				// Any flag other than 1 leaves the screen open after the server message toast.
				if (response.getIsSucceed() == 1) {
					User user = YYApplication.getInstance().getCurrentUser();
					// Name and number are read from the fields at response time, so edits made
					// while the request was running are what get cached and posted.
					String name = "";
					if (srealNameEdittext != null) {
						name = srealNameEdittext.getText().toString();
					}
					String identityNumber = "";
					if (idCardEdittext != null) {
						identityNumber = idCardEdittext.getText().toString();
					}
					if (user != null) {
						user.setName(name);
						user.setCardNo(identityNumber);
						user.setIsVerifyIdentity(1);
					}
					Map<String, String> params = new HashMap<String, String>();
					params.put("name", name);
					params.put("id", identityNumber);
					Tools.uploadFMAgent(3, params);
					// Other screens learn about the verified name and number through this event
					// rather than by rereading the user.
					EventBusHelper.getDefault().post(new EventIdentityAuth(name, identityNumber));
					finish();
				}
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		// Failures only close the dialog and toast the server message; the typed input stays in
		// place for a retry.
		dismissLoadingDialog();
		Tools.showToast(strMsg);
	}

}
