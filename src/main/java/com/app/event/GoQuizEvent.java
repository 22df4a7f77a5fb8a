/*
 * Event object asking the app to start the question flow, carrying an int type code.
 */
package com.app.event;

/**
 * 去提问；type 大于 0 时走按钮点击
 */
public class GoQuizEvent {

	private int type;

	public GoQuizEvent() {
	}

	public int getType() {
		return type;
	}
}
