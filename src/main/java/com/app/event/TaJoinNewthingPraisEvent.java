/*
 * Carries the liked tweet and its list position from her joined-posts list; both are read-only
 * after construction.
 */
package com.app.event;

import com.app.model.Tweet;

/**
 * 她参与的新鲜事：点赞
 */
public class TaJoinNewthingPraisEvent {

	private Tweet tweet;
	private int position;

	public TaJoinNewthingPraisEvent(Tweet tweet, int position) {
		this.tweet = tweet;
		this.position = position;
	}

	public Tweet getTweet() {
		return tweet;
	}

	public int getPosition() {
		return position;
	}
}
