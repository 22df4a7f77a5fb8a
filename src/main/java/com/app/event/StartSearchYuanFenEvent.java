/*
 * Signals the start of the search, optionally with an int type code.
 */
package com.app.event;

/**
 * 开启寻缘
 */
public class StartSearchYuanFenEvent {

	private int type;

	/**
	 * Leaves type at 0; the other constructor sets it.
	 */
	public StartSearchYuanFenEvent() {
	}

	public StartSearchYuanFenEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
