/*
 * Click callback that receives the clicked view and its position; BaseRecyclerAdapter hands it to
 * each BaseViewHolder on bind.
 */
package com.app.ui.adapter.viewholder.listener;

import android.view.View;

/**
 * 列表项点击
 */
public interface ItemListener {

	void onItemClick(View view, int position);
}
