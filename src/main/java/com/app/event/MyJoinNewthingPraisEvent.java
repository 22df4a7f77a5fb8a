/*
 * Carries the liked tweet and its list position, both set only by the constructor.
 */
package com.app.event;

import com.app.model.Tweet;

/**
 * 我参与的新鲜事：点赞
 */
public class MyJoinNewthingPraisEvent {

	private Tweet tweet;
	private int position;

	public MyJoinNewthingPraisEvent(Tweet tweet, int position) {
		this.tweet = tweet;
		this.position = position;
	}
}
