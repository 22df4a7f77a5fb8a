/*
 * Describes one upload result for the chat page, and the constructor used decides the type code. A
 * single path gives 1, a path plus a length gives 2, and a path, a length and an output path give
 * 3. Fields a constructor does not set keep their defaults, so an image event has timeLength 0 and
 * videoPath null.
 */
package com.app.event;

/**
 * 签到/资料上传完成后发到聊天页：type 1 图片，2 语音，3 小视频
 */
public class EventUploadNewInfoComplete {

	private int type;
	private String filePath;
	private long timeLength;
	private String videoPath;

	/** 图片 */
	public EventUploadNewInfoComplete(String imagePath) {
		this.type = 1;
		this.filePath = imagePath;
	}

	/** 语音 */
	public EventUploadNewInfoComplete(String filePath, long timeLength) {
		this.type = 2;
		this.filePath = filePath;
		this.timeLength = timeLength;
	}

	/** 小视频：filePath 为录制的视频，videoPath 为处理后的输出路径 */
	public EventUploadNewInfoComplete(String filePath, long timeLength, String videoPath) {
		this.type = 3;
		this.filePath = filePath;
		this.timeLength = timeLength;
		this.videoPath = videoPath;
	}

	public int getType() {
		return type;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getTimeLength() {
		return timeLength;
	}

	public String getVideoPath() {
		return videoPath;
	}
}
