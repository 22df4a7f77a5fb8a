/*
 * Carries one boolean change flag, set at construction and read through getIsChange.
 */
package com.app.event;

/**
 * 征友条件已修改
 */
public class ChangeMatcherEvent {

	private boolean isChange;

	public ChangeMatcherEvent(boolean isChange) {
		this.isChange = isChange;
	}

	public boolean getIsChange() {
		return isChange;
	}
}
