/*
 * Pairs a user id string with a followed flag, both set once in the constructor.
 */
package com.app.event;

/**
 * 已关注某用户，刷新该用户的新鲜事
 */
public class AttentionStatus {

	private String userID;
	private boolean isAttention;

	public AttentionStatus(String userID, boolean isAttention) {
		this.userID = userID;
		this.isAttention = isAttention;
	}

	public String getUserID() {
		return userID;
	}
}
