/*
 * Bundles a finished recording's file path, file id, length and auto-stop flag. These are public
 * fields assigned by the constructor, and they remain writable afterwards.
 */
package com.app.event;

/**
 * 录音完成：文件路径、文件id、时长、是否到时自动结束
 */
public class EventRecordComplete {

	public String filePath;
	public String fileId;
	public int timeLength;
	public boolean auto;

	public EventRecordComplete(String filePath, String fileId, int timeLength, boolean auto) {
		this.filePath = filePath;
		this.fileId = fileId;
		this.timeLength = timeLength;
		this.auto = auto;
	}
}
