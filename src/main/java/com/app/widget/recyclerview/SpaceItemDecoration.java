/*
 * Adds horizontal spacing around each RecyclerView item and an optional gap below it.
 */
package com.app.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的间距(像素)：左右各一半间距，下方为bottom
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private int bottom;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space / 2;
        // The right side takes the remainder so the halves add up to space: space 5 gives 2 and 3,
        // leaving neighbours 5px apart.
        outRect.right = space - space / 2;
        // Stays 0 until setBottom is called and applies to every item.
        outRect.bottom = bottom;
    }
}
