/*
 * Choice step whose options come from YYDataPool for the type in the current user's CareAbout.
 * With no CareAbout the list is null and the ListView stays empty. The picked id is parsed to an
 * int and stored as the option.
 */
package com.app.ui.fragment;

import com.app.R;
import com.app.YYApplication;
import com.app.business.YYDataPool;
import com.app.model.CareAbout;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 这方面最喜欢？
 */
public class InterceptWomanInfoFragment23 extends InterceptWomanInfoChoiceFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.interceptwomaninfo_step23_fragment;
	}

	@Override
	protected int getStepId() {
		return R.layout.interceptwomaninfo_step23_fragment;
	}

	@Override
	protected String getTitle() {
		return "这方面最喜欢？";
	}

	@Override
	protected ArrayList<IdNamePair> getChoices() {
		return getOptions();
	}

	@Override
	protected void onChoose(IdNamePair pair) {
		mListener.setOption(Integer.parseInt(pair.getId()));
	}

	/** 上一步选的方面下的选项*/
	private ArrayList<IdNamePair> getOptions() {
		CareAbout careAbout = YYApplication.getInstance().getCurrentUser().getCareAbout();
		return careAbout != null ? YYDataPool.getInstance(getActivity()).getOptions(careAbout.getType()) : null;
	}
}
