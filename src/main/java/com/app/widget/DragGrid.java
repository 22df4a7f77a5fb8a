/*
 * A grid that inherits OtherGridView's measuring, so it lays out at full height and shows every
 * item; no behaviour of its own is added here.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 我的标签(已选)的表格，展开显示全部标签；点击标签移到可选标签中
 */
public class DragGrid extends OtherGridView {

    public DragGrid(Context context) {
        super(context);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
