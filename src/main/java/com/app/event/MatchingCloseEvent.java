/*
 * Carries the list position of the pairing item to close, fixed at construction.
 */
package com.app.event;

/**
 * 关闭配对项
 */
public class MatchingCloseEvent {

	private int position;

	public MatchingCloseEvent(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
