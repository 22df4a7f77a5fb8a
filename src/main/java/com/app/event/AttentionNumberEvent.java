/*
 * Carries one int follow flag fixed at construction; because it is an int rather than a boolean,
 * it is compared against 1.
 */
package com.app.event;

/**
 * 关注数变化：isFollow 1 关注（+1），否则取消关注（-1）
 */
public class AttentionNumberEvent {

	private int isFollow;

	public AttentionNumberEvent(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getIsFollow() {
		return isFollow;
	}
}
