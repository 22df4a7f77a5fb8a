/*
 * An image-viewing ViewPager that turns an IllegalArgumentException thrown during the base touch
 * interception into "not intercepted".
 */
package com.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图的ViewPager；图片缩放时触摸事件可能越界，这里忽略由此抛出的异常
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        super(context);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // When the base class throws while deciding whether to intercept, false is returned,
            // so the event goes on to the child instead of crashing the app.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointerIndex out of range
            return false;
        }
    }
}
