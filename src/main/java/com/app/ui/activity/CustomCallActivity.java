/*
 * Lets the user edit and save a greeting text. onCreate fills the editor from the app's cached
 * config. save validates the text and sends it through RequestApiData with this activity as
 * callback. The callbacks manage a loading dialog, show the server message and close the page on
 * success.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.SayHelloCfg;
import com.app.model.request.SetSayHelloRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SetSayHelloResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

/**
 * 自定义招呼: edits the user's own say-hello text, starting from the saved one. The text must be at
 * least 5 characters, as in the say-hello dialogs; the recommendation flag is sent unchanged.
 */
public class CustomCallActivity extends YYBaseActivity implements NewHttpResponeCallBack {

	private EditText editText;
	private SayHelloCfg sayHelloCfg;
	private String customText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_call);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName(R.string.setting_custom_call);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		editText = (EditText) findViewById(R.id.custom_call_edit);
		// The config may be absent; then sayHelloCfg stays null, the editor starts empty and save
		// sends 0 as the recommend flag.
		GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
		if (configInfo != null) {
			sayHelloCfg = configInfo.getSayHelloCfg();
		}
		if (sayHelloCfg != null && !StringUtils.isEmpty(sayHelloCfg.getContent())) {
			editText.setText(sayHelloCfg.getContent());
		}
		findViewById(R.id.custom_call_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		// The text is checked after trimming: "  hi  " becomes "hi", length 2, and is rejected,
		// while "hello" at length 5 passes.
		String s = editText.getText().toString().trim();
		if (StringUtils.isEmpty(s)) {
			Tools.showToast(getResources().getString(R.string.custom_call_edit_text_not_null));
			return;
		} else if (s.length() < 5) {
			Tools.showToast(getResources().getString(R.string.custom_call_edit_text_few_2));
			return;
		}
		// Kept in a field because onSuccess needs the sent text after the request returns.
		customText = s;
		int isCloseRecommend = sayHelloCfg != null ? sayHelloCfg.getIsCloseRecommend() : 0;
		RequestApiData.getInstance().setSayHello(new SetSayHelloRequest(customText, isCloseRecommend),
				SetSayHelloResponse.class, this);
	}

	@Override
	public void onResponeStart(String apiName) {
		// Shown here and dismissed in both onSuccess and onFailure, so each request ends with the
		// dialog closed.
		showLoadingDialog("正在提交中...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		if (object instanceof SetSayHelloResponse) {
			SetSayHelloResponse response = (SetSayHelloResponse) object;
			if (!StringUtils.isEmpty(response.getMsg())) {
				Tools.showToast(response.getMsg());
			}
			// Any other flag keeps the page open with the text intact so the user can edit and
			// retry; the server message, if any, has already been shown.
			if (response.getIsSucceed() == 1) {
				// The saved text becomes the one the say-hello dialogs start from.
				if (sayHelloCfg != null) {
					sayHelloCfg.setContent(customText);
				}
				finish();
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		dismissLoadingDialog();
		// Falls back to a fixed failure text when the callback gives no message, and the page
		// stays open.
		Tools.showToast(StringUtils.isEmpty(strMsg) ? "保存失败" : strMsg);
	}
}
