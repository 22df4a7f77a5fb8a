/*
 * Carries one sent flag, set in the constructor and held privately.
 */
package com.app.event;

/**
 * 回答已发送
 */
public class EventSendAnser {

	private boolean isSend;

	public EventSendAnser(boolean isSend) {
		this.isSend = isSend;
	}
}
