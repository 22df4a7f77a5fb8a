/*
 * Carries one int tab type, fixed at construction and read through getType.
 */
package com.app.event;

/**
 * 列表回到顶部；type 为首页标签
 */
public class EventScrollTop {

	private int type;

	public EventScrollTop(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
