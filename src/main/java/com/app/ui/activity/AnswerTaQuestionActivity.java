/*
 * Hosts a two-step answer flow in one container. onCreate reads the other user and the question
 * list from the intent and shows the answering page. initMatcherFragment then swaps in the page
 * that shows a SendQaAnswerResponse, and initAnswerFragment can swap back.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.R;
import com.app.constants.KeyConstants;
import com.app.model.QaQuestion;
import com.app.model.User;
import com.app.model.response.SendQaAnswerResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.AnswerTaQuestionFragment;
import com.app.ui.fragment.SeeAnswerFragment;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;

import java.util.ArrayList;

/**
 * 回答TA的问题: the other user comes in the "user" extra and her questions in KeyConstants.KEY_LIST.
 * The page alternates between answering the head question and seeing both answers; the pages
 * remove answered questions from the shared list.
 */
public class AnswerTaQuestionActivity extends YYBaseActivity {

	private User user_2;
	private ArrayList<QaQuestion> list;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before any page is added, so a missing extra leaves the field null for
		// every page that later reads it through the getters.
		user_2 = (User) getIntent().getSerializableExtra("user");
		list = (ArrayList<QaQuestion>) getIntent().getSerializableExtra(KeyConstants.KEY_LIST);
		setContentView(R.layout.activity_answer_ta_question);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName("回答问题");
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		// Runs on every creation, including after recreation, so a restored page is replaced by a
		// fresh answering page.
		initAnswerFragment();
	}

	public User getUser_2() {
		return user_2;
	}

	/**
	 * Returns the list itself, not a copy, so removals made through it are seen by every later
	 * caller.
	 */
	public ArrayList<QaQuestion> getList() {
		return list;
	}

	/**
	 * 回答当前问题
	 */
	public void initAnswerFragment() {
		replaceFragment(new AnswerTaQuestionFragment());
	}

	/**
	 * 答案提交后查看双方答案
	 */
	public void initMatcherFragment(SendQaAnswerResponse info) {
		replaceFragment(SeeAnswerFragment.getInstatnce(info));
	}

	/**
	 * replace leaves one page in the container, and with no back-stack entry the back key leaves
	 * the activity rather than returning to the previous page.
	 */
	private void replaceFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, fragment).commit();
	}
}
