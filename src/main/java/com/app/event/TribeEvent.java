/*
 * Carries a single position index, fixed at construction, with no setter.
 */
package com.app.event;

/**
 * 部落页“更多”：position 0 人气，1 推荐
 */
public class TribeEvent {

	private int position;

	public TribeEvent(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
