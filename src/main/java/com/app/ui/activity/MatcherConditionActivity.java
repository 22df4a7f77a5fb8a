package com.app.ui.activity;

import android.os.Bundle;

import com.app.YYApplication;
import com.app.model.User;

/**
 * 择友条件: the matcher condition editor, opened on the current user's own conditions.
 */
public class MatcherConditionActivity extends SearchMatcherActivity {

	/**
	 * Label of a condition without a bound, shown and returned by the pickers.
	 */
	public static final String CONDITION_NO_LIMIT = "不限";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The editor reads the conditions from the "name" extra; without one it starts empty.
		User user = YYApplication.getInstance().getCurrentUser();
		// An explicit "name" extra takes priority. The current user's conditions are only a
		// fallback.
		if (!getIntent().hasExtra("name") && user != null && user.getMatcherInfo() != null) {
			getIntent().putExtra("name", user.getMatcherInfo());
		}
		// The extra is put in before super.onCreate, so the editor finds it when it reads the
		// intent.
		super.onCreate(savedInstanceState);
	}
}
