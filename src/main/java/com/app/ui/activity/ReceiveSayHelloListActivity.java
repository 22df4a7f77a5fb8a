/*
 * Sets a fixed title and a back button that logs before closing, then adds the received-greetings
 * fragment to the container on a fresh start; the activity holds no state of its own.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.ReceiveSayHelloListFragment;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * 收到的招呼: hosts ReceiveSayHelloListFragment, whose adapter uses this activity for its loading dialog.
 */
public class ReceiveSayHelloListActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_say_hello_list);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName(R.string.str_receive_sayhello_title);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				// The back tap is logged under "btnBack", the same event name the other list
				// screens here use.
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		// A recreated activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new ReceiveSayHelloListFragment()).commit();
		}
	}
}
