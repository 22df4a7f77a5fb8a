/*
 * Builds the action bar with a title and a Skip button, then puts the registration-helper fragment
 * in the container; the activity keeps no state, so all further work lies in that fragment.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.FemaleRegHelperV2Fragment;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * 女生注册帮助页(新版): hosts FemaleRegHelperV2Fragment, which opens the success screen and closes
 * this one once the helper is saved. Skip behaves like back.
 */
public class FemaleRegHelpV2Activity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_female_reg_help_v2);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName(R.string.srt_disturb_letter_help_title);
		// getDimension returns pixels as a float and the cast drops the fraction, so 15.6 px
		// becomes 15.
		actionBarFragment.setRightBtnMarginRight((int) (getResources().getDimension(R.dimen.intercept_padding_right)));
		actionBarFragment.setRightBtnStyle(R.style.title_bar_right_btn_style);
		actionBarFragment.setRightBtnName(R.string.str_skip, new ActionBarFragment.IActionBarRightBtnOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "regHelpSkip");
				onBackPressed();
			}
		});
		// Only a fresh start adds the fragment; after recreation the fragment manager has already
		// restored it, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new FemaleRegHelperV2Fragment()).commit();
		}
	}
}
