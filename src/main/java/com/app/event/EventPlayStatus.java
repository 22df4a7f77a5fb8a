/*
 * Carries, in a public field, the id of the recording whose playback ended.
 */
package com.app.event;

/**
 * 录音播放完毕
 */
public class EventPlayStatus {

	public String fileId;

	public EventPlayStatus(String fileId) {
		this.fileId = fileId;
	}
}
