/*
 * Draws a divider drawable along the right edge and the bottom of every item in a RecyclerView
 * grid. getItemOffsets reserves the drawable's intrinsic width to the right of each item and its
 * intrinsic height below it. onDraw paints each visible child's divider into that reserved space.
 */
package com.app.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 表格的分隔线：每项的右边和下边画一条divider(宽高取divider的固有尺寸)
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerGridItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, including those in the last column and row, gets the same gaps, e.g. a 2x2
        // drawable adds 2px on the right and 2px below.
        outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // The right strip runs down past the child to the bottom of the bottom strip, so the
            // corner square between neighbours is filled too.
            View child = parent.getChildAt(i);
            // 右边
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + divider.getIntrinsicWidth(),
                    child.getBottom() + divider.getIntrinsicHeight());
            divider.draw(c);
            // 下边
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(),
                    child.getBottom() + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
