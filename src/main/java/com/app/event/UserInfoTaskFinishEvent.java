/*
 * Carries an int type and an isCheckImg flag that defaults to false.
 */
package com.app.event;

public class UserInfoTaskFinishEvent {
	private boolean isCheckImg = false;
	private int type = 0;

	/**
	 * Only sets type, so isCheckImg keeps its false default.
	 */
	public UserInfoTaskFinishEvent(int type) {
		this.type = type;
	}

	public UserInfoTaskFinishEvent(boolean isCheckImg, int type) {
		this.isCheckImg = isCheckImg;
		this.type = type;
	}
	public boolean isCheckImg() {
		return isCheckImg;
	}

	public void setCheckImg(boolean isCheckImg) {
		this.isCheckImg = isCheckImg;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
