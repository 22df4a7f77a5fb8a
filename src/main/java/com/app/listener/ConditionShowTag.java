package com.app.listener;

import com.yy.ui.fragment.MyFragment;

/**
 * 由宿主 Activity 实现：子页面把自己设为当前显示条件的页面，离开时传 null
 */
public interface ConditionShowTag {

	/**
	 * Receives null when the fragment leaves, so implementations must accept null.
	 */
	void setConditionShowTag(MyFragment tag);
}
