/*
 * Keeps one click, one long-press and one touch listener for a RecyclerView adapter and passes all
 * three to each BaseViewHolder as it is bound. Callers set the listeners through the three
 * setters, and subclasses get the wiring by calling super.onBindViewHolder.
 */
package com.app.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.ui.adapter.viewholder.listener.LongItemListener;
import com.app.ui.adapter.viewholder.listener.TouchListener;

/**
 * RecyclerView 适配器基类：子类在 onBindViewHolder 中先调 super，把点击、长按、触摸监听交给 BaseViewHolder
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private ItemListener itemListener;
	private LongItemListener longListener;
	private TouchListener touchListener;

	public void setOnItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setOnLongListener(LongItemListener longListener) {
		this.longListener = longListener;
	}

	public void setTouchListener(TouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Holders that are not BaseViewHolder get no listeners. The listeners are reassigned on
		// every bind, so a recycled holder carries the current ones, including null for any that
		// were never set.
		if (holder instanceof BaseViewHolder) {
			BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
			baseViewHolder.setItemListener(itemListener);
			baseViewHolder.setLongListener(longListener);
			baseViewHolder.setTouchListener(touchListener);
		}
	}
}
