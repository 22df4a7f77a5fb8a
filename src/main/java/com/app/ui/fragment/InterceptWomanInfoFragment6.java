/*
 * Choice step that lists character traits from YYDataPool and passes the chosen entry's display
 * name, not its id, as the character; step_6 is the id handed on.
 */
package com.app.ui.fragment;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 你的性格
 */
public class InterceptWomanInfoFragment6 extends InterceptWomanInfoChoiceFragment {

	@Override
	protected int getStepId() {
		return R.id.intercepterwomaninfo_step_6;
	}

	@Override
	protected String getTitle() {
		return "你的性格";
	}

	@Override
	protected ArrayList<IdNamePair> getChoices() {
		return YYDataPool.getInstance(getActivity()).getCharacter();
	}

	@Override
	protected void onChoose(IdNamePair pair) {
		mListener.setCharacter(pair.getName());
	}
}
