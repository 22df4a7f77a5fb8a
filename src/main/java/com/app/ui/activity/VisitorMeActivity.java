package com.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.R;
import com.app.YYApplication;
import com.app.constants.KeyConstants;
import com.app.model.SeeMe;
import com.app.model.User;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.VisitorMeAdapter;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

import java.util.ArrayList;

/**
 * 谁看过我: the visitors of the user passed as "currentMember" (the current user when absent), three
 * to a row.
 */
public class VisitorMeActivity extends YYBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_me);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName(R.string.str_visitor_me_title);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});

		User user = (User) getIntent().getSerializableExtra(KeyConstants.KEY_CURRENTMEMBER);
		if (user == null) {
			user = YYApplication.getInstance().getCurrentUser();
		}
		ArrayList<SeeMe> listSeeMe = new ArrayList<SeeMe>();
		if (user != null && user.getListSeeMe() != null) {
			listSeeMe.addAll(user.getListSeeMe());
		}

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
		VisitorMeAdapter adapter = new VisitorMeAdapter(mContext, this);
		adapter.setData(listSeeMe);
		recyclerView.setAdapter(adapter);
		if (listSeeMe.isEmpty()) {
			recyclerView.setVisibility(View.GONE);
			findViewById(R.id.msg_empty).setVisibility(View.VISIBLE);
		}
	}
}
