/*
 * Chooses the title and the list fragment from the "from" extra and adds the fragment on a fresh
 * start; a missing extra falls to the new-thing branch, because each equals call is made on the
 * constant.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.R;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.ReceiveNewThingListFragment;
import com.app.ui.fragment.ReceivePerfectObjectListFragment;
import com.app.ui.fragment.ReceiveReadMsgListFragment;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

/**
 * Message-box list screen. The "from" extra picks the list: "ReceivePrefectMsg" the
 * perfect-object contacts, "readMsg" the read letters, anything else the new-thing messages.
 */
public class ReceiveNewThingListActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_new_thing_list);
		String from = getIntent().getStringExtra("from");
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		// A fragment is built on every create, but after recreation it goes unused, since the
		// restored one is already in the container.
		Fragment fragment;
		if ("ReceivePrefectMsg".equals(from)) {
			// This title is a literal string, while the other two come from resources.
			actionBarFragment.setTitleName("联系人");
			fragment = new ReceivePerfectObjectListFragment();
		} else if ("readMsg".equals(from)) {
			actionBarFragment.setTitleName(R.string.str_read_msg_title);
			fragment = new ReceiveReadMsgListFragment();
		} else {
			actionBarFragment.setTitleName(R.string.str_receive_newthing_title);
			fragment = new ReceiveNewThingListFragment();
		}
		// A recreated activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, fragment).commit();
		}
	}
}
