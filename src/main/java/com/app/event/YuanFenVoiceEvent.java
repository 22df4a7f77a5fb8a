/*
 * Carries a voice clip for the fate page: its URL, the ImageView tied to it and the parent list
 * position, plus a mutable stop flag.
 */
package com.app.event;

import android.widget.ImageView;

/**
 * 缘分页语音播放：isStop 为 true 时停止播放
 */
public class YuanFenVoiceEvent {

	private String voiceUrl;
	private ImageView imageView;
	private int parentPosition;
	private boolean isStop;

	/**
	 * Leaves voiceUrl and imageView null and parentPosition 0; isStop stays false until setIsStop
	 * is called.
	 */
	public YuanFenVoiceEvent() {
	}

	/**
	 * isStop is not touched here, so it stays false.
	 */
	public YuanFenVoiceEvent(String voiceUrl, ImageView imageView, int parentPosition) {
		this.voiceUrl = voiceUrl;
		this.imageView = imageView;
		this.parentPosition = parentPosition;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public int getParentPosition() {
		return parentPosition;
	}

	public boolean getIsStop() {
		return isStop;
	}

	/**
	 * The only setter, so the stop flag is the one value that can change after construction.
	 */
	public void setIsStop(boolean isStop) {
		this.isStop = isStop;
	}
}
