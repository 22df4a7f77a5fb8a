/*
 * Carries two result strings for a processed short video, a URL and a path, both set only by the
 * constructor.
 */
package com.app.event;

/**
 * 小视频处理结果
 */
public class VideoResultEvent {

	private String resultVideoUrl;
	private String resultPath;

	public VideoResultEvent(String resultVideoUrl, String resultPath) {
		this.resultVideoUrl = resultVideoUrl;
		this.resultPath = resultPath;
	}

	public String getResultVideoUrl() {
		return resultVideoUrl;
	}

	public String getResultPath() {
		return resultPath;
	}
}
