/*
 * Implemented by a PagerAdapter to give IconPageIndicator one drawable per page instead of a dot.
 */
package com.app.widget.indicator;

/**
 * 给IconPageIndicator提供每页图标的PagerAdapter
 */
public interface IconPagerAdapter {
    /**
     * 第index页的指示图标
     */
    int getIconResId(int index);

    int getCount();
}
