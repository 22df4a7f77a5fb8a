/*
 * Holds a list position and the new reply count, with the count stored in the int field isNumber;
 * both are fixed at construction.
 */
package com.app.event;

/**
 * 话题回复数变化：position 为列表位置，isNumber 为新的回复数
 */
public class EventChangeNumber {

	private int position;
	private int isNumber;

	public EventChangeNumber(int position, int isNumber) {
		this.position = position;
		this.isNumber = isNumber;
	}

	public int getPosition() {
		return position;
	}

	public int getIsNumber() {
		return isNumber;
	}
}
