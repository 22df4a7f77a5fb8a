package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.app.R;
import com.app.model.User;
import com.app.model.response.TaMatchQa;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.TaMatchQaAdapter;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

import java.util.ArrayList;

/**
 * 查看匹配度: opened after the last of the other user's questions ("user") is answered; lists each
 * question with both users' answers.
 */
public class MatchQauestionActivity extends YYBaseActivity {

	private TaMatchQaAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_qauestion);
		User user = (User) getIntent().getSerializableExtra("user");
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName("匹配度");
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.list_view);
		adapter = new TaMatchQaAdapter(mContext, new ArrayList<TaMatchQa>(), user);
		listView.setAdapter(adapter);
	}
}
