package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.app.widget.dialog.RedNServiceQuestionDialog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * 红娘服务: offered after login when the server asks for it. Applying asks for confirmation; the
 * confirm dialog opens the matchmaker questions and closes this screen.
 */
public class RedNServiceActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redn_service);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName(R.string.redn_action_bar_title);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		// Each tap shows a new confirmation dialog.
		findViewById(R.id.redn_service_apply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog, not this screen, opens the matchmaker questions and closes this
				// activity.
				RedNServiceQuestionDialog.newInstance().show(getSupportFragmentManager(), mContext);
			}
		});
	}
}
