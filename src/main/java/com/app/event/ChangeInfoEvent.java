/*
 * Signals a profile change with two flags: whether profile data changed, and whether the avatar
 * changed as well. The avatar flag stays false unless the three-argument constructor or
 * setUpdateUserIcon sets it. It is the only field that can change after construction.
 */
package com.app.event;

/**
 * 个人资料已修改；isUpdateUserIcon 表示头像也已更新
 */
public class ChangeInfoEvent {

	private boolean isChange;
	private boolean isUpdateUserIcon;

	/**
	 * 不带参数即表示资料已修改（上传头像/照片、录音之后）
	 */
	public ChangeInfoEvent() {
		this.isChange = true;
	}

	/**
	 * Leaves isUpdateUserIcon at its default of false.
	 */
	public ChangeInfoEvent(boolean isChange) {
		this.isChange = isChange;
	}

	public ChangeInfoEvent(boolean isChange, boolean isUpdateUserIcon) {
		this.isChange = isChange;
		this.isUpdateUserIcon = isUpdateUserIcon;
	}

	public boolean getIsChange() {
		return isChange;
	}

	public boolean isUpdateUserIcon() {
		return isUpdateUserIcon;
	}

	public void setUpdateUserIcon(boolean isUpdateUserIcon) {
		this.isUpdateUserIcon = isUpdateUserIcon;
	}
}
