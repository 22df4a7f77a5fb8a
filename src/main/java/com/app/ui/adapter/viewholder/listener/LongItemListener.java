/*
 * Long-press callback that receives the view and its position; BaseRecyclerAdapter hands it to
 * each BaseViewHolder on bind.
 */
package com.app.ui.adapter.viewholder.listener;

import android.view.View;

/**
 * 列表项长按
 */
public interface LongItemListener {

	void onItemLongClick(View view, int position);
}
