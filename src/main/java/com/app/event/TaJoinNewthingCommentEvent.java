/*
 * Bundles one comment tap on a post she joined: whether to show the input, the tapped row view,
 * its tweet, the list position and a screen Y value.
 */
package com.app.event;

import android.view.View;

import com.app.model.Tweet;

/**
 * 她参与的新鲜事：点击评论，带上行视图及其屏幕 Y 坐标
 */
public class TaJoinNewthingCommentEvent {

	private boolean isShow;
	private View view;
	private Tweet tweet;
	private int position;
	/**
	 * Upper-case field name; the constructor's y parameter fills it and getY reads it back.
	 */
	private int Y;

	public TaJoinNewthingCommentEvent(boolean isShow, View view, Tweet tweet, int position, int y) {
		this.isShow = isShow;
		this.view = view;
		this.tweet = tweet;
		this.position = position;
		Y = y;
	}

	public boolean isShow() {
		return isShow;
	}

	public View getView() {
		return view;
	}

	public Tweet getTweet() {
		return tweet;
	}

	public int getY() {
		return Y;
	}
}
