/*
 * Pairs the success flag of a like request with the affected Tweet. Both are set once in the
 * constructor and exposed through getters.
 */
package com.app.event;

import com.app.model.Tweet;

/**
 * 点赞结果
 */
public class EventPraise {

	private boolean isOnSussess;
	private Tweet tweet;

	public EventPraise(boolean isOnSussess, Tweet tweet) {
		this.isOnSussess = isOnSussess;
		this.tweet = tweet;
	}

	public boolean isOnSussess() {
		return isOnSussess;
	}

	public Tweet getTweet() {
		return tweet;
	}
}
