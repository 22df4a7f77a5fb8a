/*
 * Carries the path of the uploaded video, fixed at construction.
 */
package com.app.event;

/**
 * 视频上传完成
 */
public class EventVideoUser {

	private String path;

	public EventVideoUser(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
