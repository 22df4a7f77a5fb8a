/*
 * Carries a say-hello flag, the target user's id and the list position, all fixed at construction.
 */
package com.app.event;

/**
 * 打招呼事件
 */
public class SayHelloEvent {

	private boolean isSayHello;
	private String userId;
	private int position;

	public SayHelloEvent(boolean isSayHello, String userId, int position) {
		this.isSayHello = isSayHello;
		this.userId = userId;
		this.position = position;
	}

	public String getUserId() {
		return userId;
	}
}
