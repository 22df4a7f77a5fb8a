/*
 * Instantiates by reflection whatever fragment class arrives in the "clas" extra and adds it to
 * the container on a fresh start; the title stays the same whichever fragment is shown.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * 问答: shows the fragment class passed in the "clas" extra. The fragment gets the intent's extras
 * ("topic", "from") as its arguments.
 */
public class QAAskActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qa_ask);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName(R.string.str_myreceive_qa_title);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		if (savedInstanceState == null) {
			// The extra must name a Fragment subclass with a public no-argument constructor; if
			// newInstance fails, nothing is shown, and a class that is not a Fragment fails the
			// cast below.
			Class<?> clz = (Class<?>) getIntent().getSerializableExtra("clas");
			Fragment fragment = null;
			try {
				fragment = (Fragment) clz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			if (fragment != null) {
				// The whole extras bundle, including "clas" itself, becomes the fragment's
				// arguments.
				fragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction()
						.add(R.id.fragment_container, fragment).commit();
			}
		}
	}
}
