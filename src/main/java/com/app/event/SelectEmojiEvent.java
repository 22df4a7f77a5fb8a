/*
 * Carries the index of the chosen emoji and a type code naming the page it came from; both are
 * read-only.
 */
package com.app.event;

/**
 * 选中表情；type 1 为表情页
 */
public class SelectEmojiEvent {

	private int position;
	private int type;

	public SelectEmojiEvent(int position, int type) {
		this.position = position;
		this.type = type;
	}

	public int getPosition() {
		return position;
	}

	public int getType() {
		return type;
	}
}
