/*
 * A ViewPager that ignores all touch input, so its pages change only when code sets the current
 * item.
 */
package com.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动切换的ViewPager，只能由指示器(IndicatorLinearLayout)切换页面
 */
public class InterceptSwitchViewPager extends ViewPager {

    public InterceptSwitchViewPager(Context context) {
        super(context);
    }

    public InterceptSwitchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch callbacks means swipes are neither intercepted nor
        // consumed, and they are left to child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
