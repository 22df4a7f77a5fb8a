/*
 * Carries the int type of the posted tweet, fixed at construction.
 */
package com.app.event;

/**
 * 发布了动态
 */
public class EventSendTweet {

	private int type;

	public EventSendTweet(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
