/*
 * Choice step that lists interests from YYDataPool and passes the chosen entry's display name, not
 * its id, as the hobby; step_5 is the id handed on.
 */
package com.app.ui.fragment;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 你的爱好
 */
public class InterceptWomanInfoFragment5 extends InterceptWomanInfoChoiceFragment {

	@Override
	protected int getStepId() {
		return R.id.intercepterwomaninfo_step_5;
	}

	@Override
	protected String getTitle() {
		return "你的爱好";
	}

	@Override
	protected ArrayList<IdNamePair> getChoices() {
		return YYDataPool.getInstance(getActivity()).getInterset();
	}

	@Override
	protected void onChoose(IdNamePair pair) {
		mListener.setHobby(pair.getName());
	}
}
