/*
 * Maps voice recording ids to .amr files in a voice folder under the app's private files
 * directory, using one lazily created instance whose folder is fixed at construction.
 * createFilePath gives the path for a new recording, and isExistLocalVoiceFile finds an existing
 * one.
 */
package com.app.util.voice;

import com.yy.BaseApplication;

import java.io.File;

/**
 * 录音文件的存放位置：应用目录下的 voice/，文件名为 文件id.amr
 */
public class RecordFileOperator {

	private static final String VOICE_DIR = "voice";
	private static final String SUFFIX = ".amr";

	private static RecordFileOperator instance;

	private final File voiceDir;

	private RecordFileOperator() {
		voiceDir = new File(BaseApplication.getInstance().getFilesDir(), VOICE_DIR);
	}

	public static synchronized RecordFileOperator getInstance() {
		if (instance == null) {
			instance = new RecordFileOperator();
		}
		return instance;
	}

	/** 录音文件的路径，目录不存在时创建 */
	public String createFilePath(String fileId) {
		if (!voiceDir.exists()) {
			// The folder is made on demand, so callers can write to the returned path straight
			// away.
			voiceDir.mkdirs();
		}
		return new File(voiceDir, fileId + SUFFIX).getAbsolutePath();
	}

	/** 本地存在该名称的录音文件时返回其路径，否则返回null */
	public String isExistLocalVoiceFile(String fileName) {
		if (fileName == null) {
			return null;
		}
		File file = new File(voiceDir, fileName);
		// A name that misses as given and lacks the suffix is retried with it, so both "abc" and
		// "abc.amr" resolve to voice/abc.amr.
		if (!file.exists() && !fileName.endsWith(SUFFIX)) {
			file = new File(voiceDir, fileName + SUFFIX);
		}
		return file.exists() ? file.getAbsolutePath() : null;
	}
}
