package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.R;
import com.app.model.response.GetHelperQuestionResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.DisdisturbHelperFragment;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * 免打扰助手. Starts with DisdisturbHelperFragment; that page can switch the container to the QA
 * page and hand over the question lists it fetched. The "result" extra is read by the QA page.
 */
public class DisdisturbHelperActivity extends YYBaseActivity {

	private ActionBarFragment actionBarFragment;

	/**
	 * Question lists fetched by the first page, kept here for the page that replaces it.
	 */
	private GetHelperQuestionResponse helperQuestionResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disdisturb_helper_host);
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName(R.string.srt_disturb_letter_help_title);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		// Only on first creation. After recreation the fragment manager restores the shown page,
		// and adding the first page again would show it a second time.
		if (savedInstanceState == null) {
			setContainer(DisdisturbHelperFragment.class);
		}
	}

	/**
	 * Lets the hosted pages rename the action bar, for example when the QA page replaces the first
	 * one.
	 */
	public void setChangeTitle(String title) {
		actionBarFragment.setTitleName(title);
	}

	/**
	 * Shows a new instance of clz in the container; it needs a public no-argument constructor.
	 */
	public void setContainer(Class<? extends Fragment> clz) {
		Fragment fragment = null;
		try {
			// This needs a public no-argument constructor. If that fails, the error is printed and
			// the container keeps what it already shows.
			fragment = clz.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		if (fragment != null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// replace removes the current page from the container, so the first page leaves when
			// the QA page comes in.
			fragmentTransaction.replace(R.id.fragment_container, fragment).commit();
		}
	}

	public GetHelperQuestionResponse getHelperQuestionResponse() {
		return helperQuestionResponse;
	}

	public void setHelperQuestionResponse(GetHelperQuestionResponse helperQuestionResponse) {
		this.helperQuestionResponse = helperQuestionResponse;
	}
}
