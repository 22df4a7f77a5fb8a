/*
 * Draws like a plain ImageView, except that a RuntimeException thrown while drawing, such as one
 * for a recycled bitmap, is logged and swallowed instead of crashing the app.
 */
package com.yy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yy.util.LogUtils;

/**
 * 页面销毁时图片会被回收，这个ImageView在图片(或背景)已回收时不再绘制，也不会因此崩溃
 */
public class CannotRecycledImageView extends ImageView {

    public CannotRecycledImageView(Context context) {
        super(context);
    }

    public CannotRecycledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CannotRecycledImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        // Any RuntimeException is caught, not only bitmap ones, and that frame may be left
        // part-drawn.
        try {
            super.draw(canvas);
        } catch (RuntimeException e) {
            // Canvas: trying to use a recycled bitmap
            LogUtils.e(e);
        }
    }
}
