/*
 * Shows one view per ViewPager page in a centred horizontal row and marks the current page.
 * setViewPager registers the indicator as a page-change listener and builds the row through
 * notifyDataSetChanged. After that, a page selection reported by the pager, an icon tap without an
 * icon listener, or a direct call all end in setCurrentItem, which moves the pager if needed and
 * restyles the row. Every pager callback is passed on to the listener from
 * setOnPageChangeListener. notifyDataSetChanged must be called again whenever the adapter's page
 * count changes.
 */
package com.app.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * ViewPager的图标指示器：每页一个图标(adapter是IconPagerAdapter时用它的图标，否则画一个圆点)，当前页的图标为选中状态
 */
public class IconPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Rebuilt from scratch by notifyDataSetChanged, with child i standing for page i;
     * setCurrentItem relies on that index match.
     */
    private final LinearLayout mIconsLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private OnIconClickListener mIconClickListener;
    /**
     * Used as both the left and right margin of each icon, so neighbours sit 2 * mMargin apart;
     * the default is 4dp, e.g. 8px on each side and 16px between icons at density 2.
     */
    private int mMargin;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mIconsLayout = new LinearLayout(context);
        mIconsLayout.setGravity(Gravity.CENTER);
        // WRAP_CONTENT width lets the row grow past the view and scroll, while centre gravity
        // keeps a short row in the middle.
        addView(mIconsLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        mMargin = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /**
     * 图标之间的间距(像素)
     */
    public void setMargin(int margin) {
        mMargin = margin;
        // Rebuilds only once a pager is set, because notifyDataSetChanged reads mViewPager; before
        // that, the first build simply uses the new margin.
        if (mViewPager != null) {
            notifyDataSetChanged();
        }
    }

    public void setViewPager(ViewPager view) {
        // Setting the same pager again does nothing, so the listener is not added twice and the
        // row is not rebuilt.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Unhooks the old pager so its page changes stop driving this indicator.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mIconsLayout.removeAllViews();
        // Needs a pager from setViewPager; a pager without an adapter yields an empty row.
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int index = i;
            ImageView view = new ImageView(getContext());
            // Icon adapters give one drawable resource per page; any other adapter gets a plain
            // 6dp oval (18x18px at density 3), whose selected look comes only from the alpha set
            // in setCurrentItem.
            if (adapter instanceof IconPagerAdapter) {
                view.setImageResource(((IconPagerAdapter) adapter).getIconResId(i));
            } else {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(Color.WHITE);
                int size = (int) (6 * getResources().getDisplayMetrics().density);
                dot.setSize(size, size);
                view.setImageDrawable(dot);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A registered icon listener takes over the tap and the pager is not moved;
                    // without one, the tap selects that page.
                    if (mIconClickListener != null) {
                        mIconClickListener.onIconClick(index);
                    } else {
                        setCurrentItem(index);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = mMargin;
            lp.rightMargin = mMargin;
            mIconsLayout.addView(view, lp);
        }
        // Applies the selected state to the fresh views for the page the pager already shows.
        setCurrentItem(mViewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        // Skips the pager call when it already shows item, as when this runs from onPageSelected.
        if (mViewPager.getCurrentItem() != item) {
            mViewPager.setCurrentItem(item);
        }
        // Dots have no per-page drawable, so they are dimmed to 0.4 alpha unless selected; icon
        // views only get the selected flag and keep their alpha.
        boolean isDot = !(mViewPager.getAdapter() instanceof IconPagerAdapter);
        for (int i = 0; i < mIconsLayout.getChildCount(); i++) {
            View child = mIconsLayout.getChildAt(i);
            boolean selected = i == item;
            child.setSelected(selected);
            if (isDot) {
                child.setAlpha(selected ? 1f : 0.4f);
            }
        }
    }

    /**
     * Receives every pager callback after the indicator has handled it; only one is kept, and a
     * later call replaces it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        mIconClickListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the row before forwarding, so the outer listener already sees the new page
        // marked.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * 点击图标的回调(设置后点击不再自动翻页)
     */
    public interface OnIconClickListener {
        /**
         * position is the tapped icon's page index, from 0 to the page count minus one.
         */
        void onIconClick(int position);
    }
}
