/*
 * Pairs a loading-dialog action code with its text; both fields are fixed when the event is built.
 */
package com.app.event;

/**
 * 加载框：type 1 显示 message，否则关闭
 */
public class ShowLoadingEvent {

	private int type;
	private String message;

	public ShowLoadingEvent(int type, String message) {
		this.type = type;
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}
}
