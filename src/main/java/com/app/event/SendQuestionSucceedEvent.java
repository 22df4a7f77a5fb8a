/*
 * The question number comes only from the constructor and the page type only from setPageType;
 * both default to 0.
 */
package com.app.event;

/**
 * 问题发送成功；pageType 为发出页面，type 为问题序号
 */
public class SendQuestionSucceedEvent {

	private int type;
	private int pageType;

	/**
	 * Leaves both type and pageType at 0.
	 */
	public SendQuestionSucceedEvent() {
	}

	public SendQuestionSucceedEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public int getPageType() {
		return pageType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}
}
