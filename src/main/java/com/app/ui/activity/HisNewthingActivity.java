/*
 * Shows another user's activities in two swipeable tabs. It reads the user, user id and starting
 * tab from the intent extras, then picks the title and tab labels from the user's gender. It
 * builds two fragments and binds them through a pager adapter to a ViewPager and a tab indicator.
 * onCreate runs initTitle, initData and initView in that order because each step uses what the one
 * before it created.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.app.R;
import com.app.model.UserBase;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.PersonalLetterTabFragmentAdapter;
import com.app.ui.fragment.HerParticipateFragment;
import com.app.ui.fragment.TaJoinNewthingFragment;
import com.app.widget.indicator.TabPageIndicator;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.ui.fragment.MyFragment;

import java.util.ArrayList;

/**
 * 他的活动
 */
public class HisNewthingActivity extends YYBaseActivity {
	private ViewPager mPage;
	private TabPageIndicator mIndicator;
	private PersonalLetterTabFragmentAdapter mAdapter;
	private ActionBarFragment actionBarFragment;
	private LinearLayout mCommentBar;
	/**
	 * Two tab labels, filled once by initData; they stay null when the intent carries no
	 * "mUserBase" extra.
	 */
	private String[] tabContent = null;

	private UserBase mUserBase;
	private ArrayList<MyFragment> fragmentsList;
	/**
	 * Zero-based page shown first, taken from the "index" extra.
	 */
	private int index = 0;
	private String userId;

	/**
	 * Lets other code reach the comment bar; returns null until initView has run.
	 */
	public LinearLayout getmCommentBar() {
		return mCommentBar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUserBase = (UserBase) getIntent().getSerializableExtra("mUserBase");
		userId = getIntent().getStringExtra("userId");
		index = getIntent().getIntExtra("index", 0);
		setContentView(R.layout.activity_his_newthing);
		// initTitle must come first because initData calls setTitleName on the actionBarFragment
		// that initTitle looks up.
		initTitle();
		initData();
		initView();
	}

	private void initData() {
		if (tabContent == null && mUserBase != null) {
			// Gender 1 selects the "_1" title with the "_2" tab strings; any other value, 0
			// included, selects the other set.
			if (mUserBase.getGender() == 1) {
				actionBarFragment.setTitleName(R.string.str_his_newthing_1);
				tabContent = new String[] { getResources().getString(R.string.str_member_space_publish_count_2),
						getResources().getString(R.string.str_member_space_join_count_2) };
			} else {
				actionBarFragment.setTitleName(R.string.str_his_newthing);
				tabContent = new String[] { getResources().getString(R.string.str_member_space_publish_count_1),
						getResources().getString(R.string.str_member_space_join_count_1) };
			}

		}
		if (fragmentsList == null) {
			fragmentsList = new ArrayList<MyFragment>();
		}
		// List order is tab order and must line up with tabContent: page 0 gets the publish label
		// and page 1 gets the join label.
		fragmentsList.add(TaJoinNewthingFragment.getInstance(mUserBase));
		fragmentsList.add(HerParticipateFragment.newInstance(userId));
		mAdapter = new PersonalLetterTabFragmentAdapter(getSupportFragmentManager());
	}

	/**
	 * 标题栏
	 */
	private void initTitle() {
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {

			@Override
			public void onClick(View v) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
	}

	private void initView() {
		mCommentBar = (LinearLayout) findViewById(R.id.comment_bar);
		mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mPage = (ViewPager) findViewById(R.id.pager);
		setData();
	}

	private void setData() {
		mAdapter.setData(tabContent, fragmentsList);
		// The limit equals the fragment count (2 here), so both pages stay alive while the user
		// swipes between them.
		mPage.setOffscreenPageLimit(fragmentsList.size());
		mPage.setAdapter(mAdapter);
		// The indicator is attached only after the pager has its adapter, because it builds its
		// tabs from the pager's pages.
		mIndicator.setViewPager(mPage);
		// For example, an "index" extra of 1 opens the join tab directly.
		mPage.setCurrentItem(index);
	}

}
