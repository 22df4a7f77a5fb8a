/*
 * Choice step that lists work entries from YYDataPool and stores the chosen entry's name, not its
 * id, as the job; step_2 is the id handed on.
 */
package com.app.ui.fragment;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 你的职业
 */
public class InterceptWomanInfoFragment2 extends InterceptWomanInfoChoiceFragment {

	@Override
	protected int getStepId() {
		return R.id.intercepterwomaninfo_step_2;
	}

	@Override
	protected String getTitle() {
		return "你的职业";
	}

	@Override
	protected ArrayList<IdNamePair> getChoices() {
		return YYDataPool.getInstance(getActivity()).getWork();
	}

	@Override
	protected void onChoose(IdNamePair pair) {
		mListener.setJob(pair.getName());
	}
}
