/*
 * Draws its bitmap center-cropped: it picks the bitmap region whose shape matches the bounds and
 * scales it to fill them, so nothing is stretched.
 */
package com.app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

/**
 * 背景图：按比例铺满整个区域（居中裁剪），不拉伸变形
 */
public class BackgroundBitmapDrawable extends BitmapDrawable {

	/**
	 * Reused on every draw, so no Rect is allocated per frame.
	 */
	private final Rect src = new Rect();

	public BackgroundBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	@Override
	public void draw(Canvas canvas) {
		Bitmap bitmap = getBitmap();
		Rect bounds = getBounds();
		if (bitmap == null || bitmap.isRecycled() || bounds.isEmpty()) {
			return;
		}
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		// The larger ratio makes the bitmap cover both sides. For example, a 200x100 bitmap in
		// 100x100 bounds gives scale 1, a 100x100 source window, left 50 and top 0.
		float scale = Math.max((float) bounds.width() / bw, (float) bounds.height() / bh);
		int w = (int) (bounds.width() / scale);
		int h = (int) (bounds.height() / scale);
		int left = (bw - w) / 2;
		int top = (bh - h) / 2;
		src.set(left, top, left + w, top + h);
		canvas.drawBitmap(bitmap, src, bounds, getPaint());
	}
}
