/*
 * Carries the id of a deleted tweet, fixed at construction and read through getTweetId.
 */
package com.app.event;

/**
 * 删除了一条动态，从本地库中移除
 */
public class EventDeteltComment {

	private String tweetId;

	public EventDeteltComment(String tweetId) {
		this.tweetId = tweetId;
	}

	public String getTweetId() {
		return tweetId;
	}
}
