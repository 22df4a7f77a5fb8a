/*
 * Carries one hide flag for the soft keyboard, set at construction.
 */
package com.app.event;

/**
 * 隐藏软键盘
 */
public class EventSoft {

	private boolean isHide;

	public EventSoft(boolean isHide) {
		this.isHide = isHide;
	}

	public boolean isHide() {
		return isHide;
	}
}
