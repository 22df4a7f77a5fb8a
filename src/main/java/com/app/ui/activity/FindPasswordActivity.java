/*
 * Requests the password-recovery instructions once, on creation, and caches the response in
 * getPassword; when it arrives, its description fills the text view and the send button is
 * enabled. The send handler depends on that cache, so a tap before a response arrives does
 * nothing. The activity is its own callback for the request: the loading dialog is shown when the
 * request starts and dismissed on either success or failure.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.model.response.GetPwdResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

/**
 * 找回密码: the server tells how to get the password back by SMS (a number and a message text);
 * the send button opens the SMS app with both filled in.
 */
public class FindPasswordActivity extends YYBaseActivity implements NewHttpResponeCallBack {

	private TextView descView;
	private Button sendButton;
	/**
	 * Null until onSuccess stores the server response; sendSms reads its number and content.
	 */
	private GetPwdResponse getPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName("找回密码");
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		descView = (TextView) findViewById(R.id.find_password_desc);
		sendButton = (Button) findViewById(R.id.find_password_send);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSms();
			}
		});
		// This is the only request the screen makes, and its result comes back through this
		// activity's callbacks.
		RequestApiData.getInstance().getPwd(GetPwdResponse.class, this);
	}

	private void sendSms() {
		// A tap before the response arrives, or after a failed load, returns here without doing
		// anything.
		if (getPassword == null) {
			return;
		}
		try {
			Intent smsIntent = new Intent();
			smsIntent.setAction("android.intent.action.SENDTO");
			// With ACTION_SENDTO, the smsto: scheme targets messaging apps; the number goes in the
			// URI and the text in the sms_body extra.
			smsIntent.setData(Uri.parse("smsto:" + getPassword.getNumber()));
			smsIntent.putExtra("sms_body", getPassword.getContent());
			startActivity(smsIntent);
		} catch (Exception e) {
			e.printStackTrace();
			// Without an SMS app the user sends the text by hand.
			showMessageDialog("请编辑短信内容" + getPassword.getContent() + "发送到" + getPassword.getNumber());
		}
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
		// Only a GetPwdResponse replaces the cache; any other object leaves the screen as it was.
		if (object instanceof GetPwdResponse) {
			getPassword = (GetPwdResponse) object;
			descView.setText(getPassword.getDescription());
			sendButton.setEnabled(true);
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		dismissLoadingDialog();
		Tools.showToast(StringUtils.isEmpty(strMsg) ? "加载失败" : strMsg);
	}
}
