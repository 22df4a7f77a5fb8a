/*
 * Choice step that lists income ranges from YYDataPool and passes the chosen entry's display name,
 * not its id, as the income; step_4 is the id handed on.
 */
package com.app.ui.fragment;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 你的收入
 */
public class InterceptWomanInfoFragment4 extends InterceptWomanInfoChoiceFragment {

	@Override
	protected int getStepId() {
		return R.id.intercepterwomaninfo_step_4;
	}

	@Override
	protected String getTitle() {
		return "你的收入";
	}

	@Override
	protected ArrayList<IdNamePair> getChoices() {
		return YYDataPool.getInstance(getActivity()).getShouru();
	}

	@Override
	protected void onChoose(IdNamePair pair) {
		mListener.setIncome(pair.getName());
	}
}
