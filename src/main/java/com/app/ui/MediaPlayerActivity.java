/*
 * Base activity that owns one PlaySound and tracks playback in audioStatus, which subclasses drive
 * through play, pause, reStart and stop. Audio focus is requested on every onStart and given up in
 * onDestroy, where playback is stopped and then released. Losing focus, even briefly, stops
 * playback rather than pausing it. audioStatus is set by these methods, not read from the player,
 * so it can differ from isPlaying.
 */
package com.app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.app.constants.ConfigConstants;
import com.yy.listener.PlayEventListener;
import com.yy.util.LogUtils;
import com.yy.util.PlaySound;
import com.yy.util.string.StringUtils;

/**
 * 播放音频
 */
public class MediaPlayerActivity extends YYBaseActivity implements AudioManager.OnAudioFocusChangeListener {

	public static final int AUDIO_PLAY = 1;// 播放

	public static final int AUDIO_PAUSE = 2;// 暂停

	public static final int AUDIO_STOP = 3;// 停止 默认
	
	private PlaySound playSound;

	/**
	 * Starts as AUDIO_STOP. play, reStart and pause set it even when playSound is null.
	 */
	private int audioStatus = AUDIO_STOP;
	private AudioManager mAudioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		playSound = new PlaySound();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (mAudioManager != null)
			mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAudioManager != null)
			mAudioManager.abandonAudioFocus(this);// 不再请求音频焦点
		// Stop comes before release so the player is halted before its resources are freed.
		stop();
		release();
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:

			break;

		case AudioManager.AUDIOFOCUS_LOSS:// 您已不幸失去音频焦点
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

			// A transient loss also stops playback. Because the AUDIOFOCUS_GAIN case is empty,
			// nothing resumes when focus returns.
			if (audioStatus != AUDIO_STOP) {
				stop();
			}
			break;

		default:
			break;
		}
	}

	public void play(String path) {
		// A relative path gets URL_HOST prefixed, so "a.mp3" becomes URL_HOST + "a.mp3". Paths
		// starting with file:, http (so https too) or /data are used as given, and an empty path
		// gets no prefix.
		if (!StringUtils.isEmpty(path) && !path.startsWith("file:") 
				 && !path.startsWith("http") && !path.startsWith("/data")) {
			path = ConfigConstants.URL_HOST + path;
		}
		if (LogUtils.DEBUG) {
			LogUtils.d("play 播放音频 path=" + path);
		}
		audioStatus = AUDIO_PLAY;
		if (playSound != null)
			playSound.start(path);
	}

	public void reStart() {
		audioStatus = AUDIO_PLAY;
		if (playSound != null)
			playSound.reStart();
	}

	public void pause() {
		audioStatus = AUDIO_PAUSE;
		if (playSound != null)
			playSound.pause();
	}

	/**
	 * Exceptions from playSound.stop are swallowed and printed only in debug builds, and
	 * audioStatus still becomes AUDIO_STOP. With no player, the status is left unchanged.
	 */
	public void stop() {
		if (playSound != null) {
			try {
				playSound.stop();
			} catch (Exception ex) {
				if (LogUtils.DEBUG) {
					ex.printStackTrace();
				}
			}
			audioStatus = AUDIO_STOP;
		}
	}

	public void release() {
		if (playSound != null) {
			playSound.release();
		}
	}

	public int getAudioStatus() {
		return audioStatus;
	}
	
	/**
	 * Asks the player directly, unlike getAudioStatus.
	 */
	public boolean isPlaying() {
		return (playSound != null) ? playSound.isPlaying() : false;
	}

	public void setPlaySoundListener(PlayEventListener playEventListener) {
		if (playSound != null)
			playSound.setEventListener(playEventListener);
	}

	
}
