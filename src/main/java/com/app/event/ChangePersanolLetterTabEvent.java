/*
 * Holds a change flag and the target tab index, both fixed by the constructor.
 */
package com.app.event;

/**
 * 切换信箱页签
 */
public class ChangePersanolLetterTabEvent {

	private boolean isChange;
	private int tabIndex;

	public ChangePersanolLetterTabEvent(boolean isChange, int tabIndex) {
		this.isChange = isChange;
		this.tabIndex = tabIndex;
	}
}
