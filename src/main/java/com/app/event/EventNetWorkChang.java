/*
 * Holds a network-enabled flag that reads false until setIsEnabled is called after construction.
 */
package com.app.event;

/**
 * 网络状态变化
 */
public class EventNetWorkChang {

	private boolean isEnabled;

	public EventNetWorkChang() {
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
}
