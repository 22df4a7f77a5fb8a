/*
 * Carries one boolean fixed at construction; getTemp returns it unchanged.
 */
package com.app.event;

/**
 * 消息状态变化，temp 为 true 时刷新列表
 */
public class UpdateMsgStateEvent {

	private boolean temp;

	public UpdateMsgStateEvent(boolean temp) {
		this.temp = temp;
	}

	public boolean getTemp() {
		return temp;
	}
}
