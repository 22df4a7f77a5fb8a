/*
 * Choice step with its own layout that lists like-types from YYDataPool and stores the chosen id,
 * parsed as an int, as the like type. The layout id also serves as the step id, and a non-numeric
 * id throws NumberFormatException.
 */
package com.app.ui.fragment;

import com.app.R;
import com.app.business.YYDataPool;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 在意男生哪个方面？
 */
public class InterceptWomanInfoFragment22 extends InterceptWomanInfoChoiceFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.interceptwomaninfo_step22_fragment;
	}

	@Override
	protected int getStepId() {
		return R.layout.interceptwomaninfo_step22_fragment;
	}

	@Override
	protected String getTitle() {
		return "在意男生哪个方面？";
	}

	@Override
	protected ArrayList<IdNamePair> getChoices() {
		return YYDataPool.getInstance(getActivity()).getLikeTypes();
	}

	@Override
	protected void onChoose(IdNamePair pair) {
		mListener.setLikeType(Integer.parseInt(pair.getId()));
	}
}
