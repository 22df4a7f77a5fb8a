/*
 * Carries whether the user photo was uploaded; the flag is read-only after construction.
 */
package com.app.event;

/**
 * 用户照片已上传
 */
public class UploadUserImageEvent {

	private boolean isUpload;

	public UploadUserImageEvent(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public boolean isUpload() {
		return isUpload;
	}
}
