/*
 * Reports when the yuanfen cache file in the app's cache directory was last modified, formatted as
 * month-day hour:minute, or an empty string when the file does not exist.
 */
package com.app.util.cache;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 缓存目录里的文件缓存
 */
public class FileCache {

	private static final String YUANFEN_FILE = "yuanfen";

	/** 缘分列表缓存的保存时间（MM-dd HH:mm），没有缓存时为空串 */
	public static String getYuanFenSaveTime(Context context) {
		// Only the file's existence and timestamp are read here; its contents are not.
		File file = new File(context.getCacheDir(), YUANFEN_FILE);
		if (!file.exists()) {
			return "";
		}
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(file.lastModified()));
	}
}
