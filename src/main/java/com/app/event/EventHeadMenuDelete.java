/*
 * Carries the header type to delete in a public int field that callers can reassign.
 */
package com.app.event;

/**
 * 删除某类页眉
 */
public class EventHeadMenuDelete {

	public int type;

	public EventHeadMenuDelete(int type) {
		this.type = type;
	}
}
