/*
 * Shares a web page to the app whose package is WX_PACKAGE by starting one of its share screens
 * with a send intent. downloadImage saves a thumbnail to the cache directory on a background
 * thread. sharePage attaches that file for the SHARE_TIMELINE_UI screen when it exists, so the
 * download has to finish before sharing for the image to be used.
 */
package com.renmevo.yyhl.wxapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.app.util.Tools;
import com.yy.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信分享：通过系统分享把网页发到微信好友或朋友圈
 */
public class WXTools {

	private static final String WX_PACKAGE = "com.tencent.mm";
	private static final String SHARE_FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";
	private static final String SHARE_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
	/**
	 * One cache file, written by downloadImage and read by sharePage; each download overwrites it.
	 */
	private static final String THUMB_FILE = "wx_share_thumb.jpg";

	/**
	 * 分享网页。isToSpace 为true时发给好友，false时发到朋友圈（有缩略图时带上图片）。
	 * 没装微信时提示并返回false。
	 */
	public static boolean sharePage(Context context, WxShareReponse share, boolean isToSpace) {
		if (!isWXInstalled(context)) {
			Tools.showToast("请先安装微信");
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		// isToSpace true targets SHARE_FRIEND_UI, false targets SHARE_TIMELINE_UI.
		intent.setComponent(new ComponentName(WX_PACKAGE, isToSpace ? SHARE_FRIEND_UI : SHARE_TIMELINE_UI));
		// E.g. title A, description B and url U become the three lines A, B and U.
		String text = share.getTitle() + "\n" + share.getDesc() + "\n" + share.getUrl();
		File thumb = new File(context.getCacheDir(), THUMB_FILE);
		// Only the timeline path with an existing thumbnail sends an image; every other case sends
		// plain text.
		if (!isToSpace && thumb.exists()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(thumb));
			intent.putExtra("Kdescription", text);
		} else {
			intent.setType("text/plain");
		}
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// Needed because context may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			LogUtils.e(e);
			return false;
		}
	}

	/** 在后台把分享缩略图下载到缓存目录 */
	public static void downloadImage(final Context context, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File thumb = new File(context.getCacheDir(), THUMB_FILE);
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(thumb);
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
				} catch (Exception e) {
					// A failed download removes the partial file, so sharePage falls back to text.
					thumb.delete();
					LogUtils.e(e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	private static boolean isWXInstalled(Context context) {
		try {
			// The package lookup throws when the app is absent, which counts as not installed.
			context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
