/*
 * Carries the new on/off state of the SMS switch, fixed at construction.
 */
package com.app.event;

/**
 * 短信开关变化
 */
public class SendSMSSwitchEvent {

	private boolean isOpen;

	public SendSMSSwitchEvent(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public boolean isOpen() {
		return isOpen;
	}
}
