/*
 * Builds a row of equal-width tabs from a ViewPager's adapter, one per page, each with a title
 * text, a smaller caption text and a coloured underline. setViewPager must be called first. It
 * rebuilds the tabs and the three parallel lists that getBigTextView and getSmallTextView index by
 * page position. Tapping a tab only reports its position to the listener. The page changes only
 * when setCurrentState is called, which moves the pager and shows the underline for that position
 * alone.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 分页标题栏：每页一项(大字为页标题，小字为进度等说明)，当前页下方有指示线。
 * 点击一项只回调OnSwitchListener，由页面决定能否切换(setCurrentState)
 */
public class IndicatorLinearLayout extends LinearLayout {

    private static final int INDICATOR_COLOR = Color.parseColor("#F06976");

    private ViewPager mViewPager;
    private OnSwitchListener mOnSwitchListener;
    private int mCurrentItem;
    private final ArrayList<TextView> mBigTextViews = new ArrayList<TextView>();
    private final ArrayList<TextView> mSmallTextViews = new ArrayList<TextView>();
    private final ArrayList<View> mIndicatorViews = new ArrayList<View>();

    public IndicatorLinearLayout(Context context) {
        super(context);
    }

    public IndicatorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Clearing the views and all three lists first keeps list index equal to page position
        // when a pager is set again.
        removeAllViews();
        mBigTextViews.clear();
        mSmallTextViews.clear();
        mIndicatorViews.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gives zero tabs, but setCurrentState still runs below.
        int count = adapter == null ? 0 : adapter.getCount();
        // 6dp in pixels serves as the top padding and the underline's top margin, and half of it
        // as the underline's thickness; e.g. density 2 gives 12px and a 6px line.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, 0);

            TextView big = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            big.setText(title == null ? "" : title);
            big.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            big.setTextColor(Color.parseColor("#999999"));
            item.addView(big);

            TextView small = new TextView(getContext());
            small.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            small.setTextColor(Color.parseColor("#BBBBBB"));
            item.addView(small);

            View indicator = new View(getContext());
            indicator.setBackgroundColor(INDICATOR_COLOR);
            LayoutParams indicatorLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding / 2);
            indicatorLp.topMargin = padding;
            item.addView(indicator, indicatorLp);

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwitchListener != null) {
                        mOnSwitchListener.onSwitch(position);
                    }
                }
            });
            // Zero width with weight 1 splits the row equally; e.g. three pages get a third each.
            addView(item, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mBigTextViews.add(big);
            mSmallTextViews.add(small);
            mIndicatorViews.add(indicator);
        }
        // After a rebuild, this marks the tab of the page the pager is already showing.
        setCurrentState(viewPager.getCurrentItem());
    }

    /**
     * 切换到position页并标出
     */
    public void setCurrentState(int position) {
        mCurrentItem = position;
        // setCurrentItem is skipped when the pager is already on that page.
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
        }
        for (int i = 0; i < mIndicatorViews.size(); i++) {
            // INVISIBLE rather than GONE keeps each line's space, so tab heights stay the same
            // when the selection moves; a position outside the tab range hides every underline.
            mIndicatorViews.get(i).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public TextView getBigTextView(int position) {
        return mBigTextViews.get(position);
    }

    public TextView getSmallTextView(int position) {
        return mSmallTextViews.get(position);
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        mOnSwitchListener = onSwitchListener;
    }

    public interface OnSwitchListener {
        void onSwitch(int position);
    }
}
