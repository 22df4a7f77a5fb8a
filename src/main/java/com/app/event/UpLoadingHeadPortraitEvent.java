/*
 * Carries an avatar upload status code, fixed at construction and read through getType.
 */
package com.app.event;

/**
 * 头像上传状态
 */
public class UpLoadingHeadPortraitEvent {

	private int type;

	public UpLoadingHeadPortraitEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
