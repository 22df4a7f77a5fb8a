/*
 * Lays views out as a horizontal stack in which each view is shifted right by a fixed interval
 * from the one before it, so they overlap. Callers set the interval, an optional cap and an
 * optional trailing view, then pass the list to setViews. The next onLayout adds the views as
 * children, with left margins taken from the running mViewLeft counter, which is reset after each
 * pass. onMeasure sizes the container from the children's measured sizes when a dimension is not
 * exact.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class StackView extends RelativeLayout {

    /**
     * Horizontal step in pixels between the left edges of consecutive views.
     */
    private int mViewInterval;
    /**
     * Running left margin given to the next view that setView places.
     */
    private int mViewLeft;
    /**
     * Index at which adding stops and mLastView takes that slot.
     */
    private int mMaxShowView = -1;
    private ArrayList<View> views;
    private View mLastView;
    /**
     * Set by setViews so the next onLayout adds the views even when the bounds have not changed.
     */
    private boolean mViewsPending;

    public StackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StackView(Context context) {
        this(context, null);
    }

    public StackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * An exact dimension is kept. A non-exact height becomes the tallest child's height, and a
     * non-exact width becomes the stacked width from getViewWidthSum. With no children,
     * getMaxViewSize returns null, so the size super.onMeasure already set is kept.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.e("TAG", "onMeasure: ");
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();

        if (heightSpecMode == MeasureSpec.EXACTLY && widthSpecMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize);
        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
            Size size = getMaxViewSize(childCount);
            if (size != null) {
                int measuredHeight = size.height;
                setMeasuredDimension(widthSize, measuredHeight);
            }
        } else if (heightSpecMode == MeasureSpec.EXACTLY) {
            int viewWidthSum = getViewWidthSum(childCount);
            setMeasuredDimension(viewWidthSum, heightSize);
        } else {
            Size size = getMaxViewSize(childCount);
            if (size != null) {
                int viewWidthSum = getViewWidthSum(childCount);
                setMeasuredDimension(viewWidthSum, size.height);
            }
        }
    }

    /**
     * Returns the largest measured width and the largest measured height across the children,
     * which may come from different children, or null when there are none.
     */
    public Size getMaxViewSize(int childCount) {
        Size size = null;
        int maxWidth = 0;
        int maxHeight = 0;
        if (childCount > 0) {
            size = new Size();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt != null) {
                    int measuredWidth = childAt.getMeasuredWidth();
                    if (measuredWidth > maxWidth) {
                        maxWidth = measuredWidth;
                    }

                    int measuredHeight = childAt.getMeasuredHeight();
                    if (measuredHeight > maxHeight) {
                        maxHeight = measuredHeight;
                    }
                }
            }
            size.setWidth(maxWidth);
            size.setHeight(maxHeight);
        }
        return size;
    }


    /**
     * Adds mViewInterval for every child except the last, then adds the last child's full width.
     * For example, 3 children with interval 20 and a last width of 100 give 20 + 20 + 100 = 140.
     */
    public int getViewWidthSum(int childCount) {
        int sum = 0;
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                if (i == childCount - 1) {
                    View childAt = getChildAt(i);
                    if (childAt != null) {
                        int measuredWidth = childAt.getMeasuredWidth();
                        sum = sum + measuredWidth;
                    }
                } else {
                    sum = sum + mViewInterval;
                }
            }
        }
        return sum;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The existing children are placed first. Views added below come in through addView and
        // get measured and placed in a later layout pass.
        super.onLayout(changed, l, t, r, b);
        Log.e("TAG", "onLayout: ");
        // Children are added on a changed layout or after setViews, and only while views is
        // non-empty. The
        // index equal to mMaxShowView stops the loop, and mLastView is placed in its slot. With
        // the default of -1, every view is added and mLastView goes after them.
        if ((changed || mViewsPending) && views != null && views.size() > 0) {
            // The flag is cleared before adding, so the pass adds the views only once per setViews
            // call.
            mViewsPending = false;
            for (int i = 0; i < views.size(); i++) {
                if (i != mMaxShowView) {
                    View view = views.get(i);
                    if (view != null) {
                        setView(view);
                        addView(view);
                        view.requestLayout();
                        if (i == views.size() - 1 && mLastView != null) {
                            setView(mLastView);
                            addView(mLastView);
                        }
                    }
                } else {
                    if (mLastView != null) {
                        setView(mLastView);
                        addView(mLastView);
                    }
                    break;
                }
            }
            // Resetting the counter lets the next pass start stacking again from x = 0.
            mViewLeft = 0;
        }
    }

    /**
     * Detaches the view from any earlier parent so addView accepts it, then gives it the current
     * left margin and advances the counter by one interval.
     */
    private void setView(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.leftMargin = mViewLeft;
        mViewLeft += mViewInterval;
        view.setLayoutParams(layoutParams);
    }

    public void setLastView(View view) {
        mLastView = view;
    }

    /**
     * Keeps the list itself, not a copy, and forces a layout so onLayout adds the views.
     */
    public void setViews(ArrayList<View> views) {
        this.views = views;
        mViewsPending = true;
        requestLayout();
    }

    /**
     * This only takes effect at the next onLayout pass that adds views.
     */
    public void setMaxShowView(int maxShowView) {
        this.mMaxShowView = maxShowView;
    }

    public void setViewInterval(int viewInterval) {
        this.mViewInterval = viewInterval;
    }


    /**
     * The list given to setViews is the same object, so clearing it empties the caller's list too.
     * The interval also resets to 0 and must be set again before the next setViews.
     */
    public void clearData() {
        this.removeAllViews();
        if (views != null) {
            views.clear();
        }
        if (mLastView != null) {
            mLastView = null;
        }
        mViewInterval = 0;
        mViewLeft = 0;

    }


    /**
     * Mutable width-and-height pair returned by getMaxViewSize.
     */
    public static class Size {

        public int width;
        public int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * setView casts to this type, so a view arriving with another LayoutParams class fails the
     * cast.
     */
    public static class LayoutParams extends RelativeLayout.LayoutParams {

        public LayoutParams(int w, int h) {
            super(w, h);
        }

    }
}
