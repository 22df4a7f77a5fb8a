/*
 * Carries the contact unread count, fixed when the event is built.
 */
package com.app.event;

/**
 * 联系人未读数
 */
public class UpdateLinkmanMsgCountEvent {

	private int msgCount;

	public UpdateLinkmanMsgCountEvent(int msgCount) {
		this.msgCount = msgCount;
	}
}
