/*
 * Pairs the liked Tweet with its list position; both are fixed by the constructor.
 */
package com.app.event;

import com.app.model.Tweet;

/**
 * 动态被赞，列表中对应位置更新
 */
public class EventTweetChange {

	private int position;
	private Tweet tweet;

	public EventTweetChange(int position, Tweet tweet) {
		this.position = position;
		this.tweet = tweet;
	}

	public int getPosition() {
		return position;
	}
}
