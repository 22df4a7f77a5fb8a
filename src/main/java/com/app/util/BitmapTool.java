/*
 * Keeps a process-wide list of decoded bitmaps so they can all be recycled together. Adding skips
 * nulls and duplicates, and recycling empties the list afterwards.
 */
package com.app.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览时解码的位图缓存，离开页面时统一回收
 */
public class BitmapTool {

	private static final List<Bitmap> bitmapCache = new ArrayList<Bitmap>();

	public static synchronized void addBitmapCache(Bitmap bitmap) {
		if (bitmap != null && !bitmapCache.contains(bitmap)) {
			bitmapCache.add(bitmap);
		}
	}

	public static synchronized void recycleBitmapCache() {
		for (Bitmap bitmap : bitmapCache) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		bitmapCache.clear();
	}
}
