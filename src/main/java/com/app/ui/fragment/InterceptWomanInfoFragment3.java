/*
 * Choice step that lists heights from YYDataPool and passes the chosen entry's display name, not
 * its id, as the stature; step_3 is the id handed on.
 */
package com.app.ui.fragment;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 你的身高
 */
public class InterceptWomanInfoFragment3 extends InterceptWomanInfoChoiceFragment {

	@Override
	protected int getStepId() {
		return R.id.intercepterwomaninfo_step_3;
	}

	@Override
	protected String getTitle() {
		return "你的身高";
	}

	@Override
	protected ArrayList<IdNamePair> getChoices() {
		return YYDataPool.getInstance(getActivity()).getHeight();
	}

	@Override
	protected void onChoose(IdNamePair pair) {
		mListener.setStature(pair.getName());
	}
}
