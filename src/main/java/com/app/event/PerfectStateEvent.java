/*
 * Carries one string id, set at construction, with no setter.
 */
package com.app.event;

/**
 * 已解锁该用户的头像
 */
public class PerfectStateEvent {

	private String id;

	public PerfectStateEvent(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
