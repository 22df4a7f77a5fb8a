/*
 * Carries the text to show for an empty search result.
 */
package com.app.event;

/**
 * 搜索无结果
 */
public class ShowSearchNoneEvent {

	private String emptyMsg;

	public ShowSearchNoneEvent(String emptyMsg) {
		this.emptyMsg = emptyMsg;
	}
}
