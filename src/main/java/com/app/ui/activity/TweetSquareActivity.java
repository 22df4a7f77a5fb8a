package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.NewThingFragment;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * 动态广场: hosts NewThingFragment, which hides its own title bar inside this activity.
 */
public class TweetSquareActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tweet_square);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName("动态");
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				// The back tap is logged as "btnBack" before the activity closes.
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		// A recreated activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			// Adding only on first creation keeps a single NewThingFragment; adding again after
			// recreation would put a second one over the restored one.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new NewThingFragment()).commit();
		}
	}
}
