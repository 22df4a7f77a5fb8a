/*
 * Base holder that registers itself as the click, long-click and touch listener of its item view.
 * It forwards each event, with the holder's position, to whichever listener has been set. An unset
 * listener makes that event do nothing.
 */
package com.app.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.ui.adapter.viewholder.listener.LongItemListener;
import com.app.ui.adapter.viewholder.listener.TouchListener;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener,View.OnTouchListener{
    private ItemListener itemListener;
    private LongItemListener longListener;
    private TouchListener touchListener;
    
	public ItemListener getItemListener() {
		return itemListener;
	}
	public void setItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}
	
	public LongItemListener getLongListener() {
		return longListener;
	}
	public void setLongListener(LongItemListener longListener) {
		this.longListener = longListener;
	}
	
	public BaseViewHolder(View itemView) {
		super(itemView);
		if(itemView!=null){
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			itemView.setOnTouchListener(this);
		}
	}
	@Override
	public boolean onLongClick(View v) {
		if(getLongListener()!=null){
			longListener.onItemLongClick(v, getPosition());
		}
		// The long press is consumed even with no listener set, so no click follows it.
		return true;
	}
	@Override
	public void onClick(View v) {
		if(getItemListener()!=null){
			itemListener.onItemClick(v, getPosition());
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(touchListener!=null){
			return touchListener.onTouch(v, event);
		}
		// Returning false when no touch listener is set lets the view go on with its own click and
		// long-click detection.
		return false;
	}
	public TouchListener getTouchListener() {
		return touchListener;
	}
	public void setTouchListener(TouchListener touchListener) {
		this.touchListener = touchListener;
	}
	
}
