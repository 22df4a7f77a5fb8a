/*
 * Holds the chosen message text and its long id, filled by setters after the empty constructor.
 * Until they are set, the id reads as 0 and the text as null.
 */
package com.app.event;

/**
 * 选择问题对话框选定了要发送的消息
 */
public class ChooseQaDialogCompleteEvent {

	private String msg;
	private long msgId;

	public ChooseQaDialogCompleteEvent() {
	}

	public String getMsg() {
		return msg;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}
}
