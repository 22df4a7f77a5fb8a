/*
 * Carries a tab id, a new-message count for that tab and an isNotify flag. All three default to 0
 * or false.
 */
package com.app.event;

/**
 * 更新标签页新消息数事件
 * **/
public class UpdateNewMsgCountEvent {
	private int msgCount = 0;
	private int tabId = 0;
	private boolean isNotify = false;

	/**
	 * Leaves isNotify false. Only the three-argument constructor can set it, apart from setNotify.
	 */
	public UpdateNewMsgCountEvent(int tabId, int msgCount) {
		this.tabId = tabId;
		this.msgCount = msgCount;
	}

	public UpdateNewMsgCountEvent(int tabId, int msgCount, boolean isNotify) {
		this.tabId = tabId;
		this.msgCount = msgCount;
		this.isNotify = isNotify;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public void setMsgCount(int msgCount) {
		this.msgCount = msgCount;
	}

	public int getTabId() {
		return tabId;
	}

	public void setTabId(int tabId) {
		this.tabId = tabId;
	}

	public boolean isNotify() {
		return isNotify;
	}

	public void setNotify(boolean isNotify) {
		this.isNotify = isNotify;
	}

}
