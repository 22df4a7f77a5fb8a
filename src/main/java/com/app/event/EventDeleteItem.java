/*
 * Bundles a delete flag, a row position and the Tweet at that row, all set in the constructor.
 * Together, the position and the tweet identify which list entry is meant.
 */
package com.app.event;

import com.app.model.Tweet;

/**
 * 请求删除列表中的一条动态
 */
public class EventDeleteItem {

	private boolean isDelete;
	private int position;
	private Tweet tweet;

	public EventDeleteItem(boolean isDelete, int position, Tweet tweet) {
		this.isDelete = isDelete;
		this.position = position;
		this.tweet = tweet;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public int getPosition() {
		return position;
	}

	public Tweet getTweet() {
		return tweet;
	}
}
