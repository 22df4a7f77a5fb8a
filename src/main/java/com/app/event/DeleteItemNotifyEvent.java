/*
 * Wraps the id string of a deleted tweet, set once at construction.
 */
package com.app.event;

/**
 * 我的动态删除了一条
 */
public class DeleteItemNotifyEvent {

	private String tweetId;

	public DeleteItemNotifyEvent(String tweetId) {
		this.tweetId = tweetId;
	}
}
