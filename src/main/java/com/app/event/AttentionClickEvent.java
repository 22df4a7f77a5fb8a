/*
 * Pairs the clicked Tweet with its int list position. Both are set once in the constructor and
 * exposed by getters.
 */
package com.app.event;

import com.app.model.Tweet;

/**
 * 新鲜事列表点击打招呼/关注
 */
public class AttentionClickEvent {

	private Tweet tweet;
	private int position;

	public AttentionClickEvent(Tweet tweet, int position) {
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
