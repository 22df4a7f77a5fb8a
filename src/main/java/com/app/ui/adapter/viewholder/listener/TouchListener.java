/*
 * Raw touch callback for list items; BaseRecyclerAdapter hands it to each BaseViewHolder on bind.
 */
package com.app.ui.adapter.viewholder.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * 列表项触摸；返回 true 表示已消费
 */
public interface TouchListener {

	boolean onTouch(View view, MotionEvent event);
}
