/*
 * Shows selectable tag strings, with two display rules applied in getView. The row at
 * remove_position is drawn with empty text, and so is the last row while isVisible is false.
 * Removal takes two steps: setRemove blanks the row, then remove deletes that same index and
 * resets the marker to -1.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.R;

import java.util.List;

/**
 * 可选标签：移走的标签先留空格(setRemove)，再由 remove 删除；新加的最后一项在 setVisible(true) 前不显示文字
 */
public class OtherAdapter extends BaseAdapter {

	private Context context;
	private List<String> channelList;
	/** 最后一项是否显示*/
	boolean isVisible = true;
	/** 要删除的位置*/
	public int remove_position = -1;

	public OtherAdapter(Context context, List<String> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public String getItem(int position) {
		if (channelList != null && channelList.size() != 0) {
			return channelList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.subscribe_other_item, null);
		TextView item_text = (TextView) view.findViewById(R.id.text_item);
		String channel = getItem(position);
		item_text.setText(channel);
		// Example: with five items and isVisible false, position 4 is blank, so a newly added last
		// item shows no text until setVisible(true) and a redraw.
		if (!isVisible && (position == -1 + channelList.size())) {
			item_text.setText("");
		}
		if (remove_position == position) {
			item_text.setText("");
		}
		return view;
	}

	public void addItem(String channel) {
		channelList.add(channel);
		notifyDataSetChanged();
	}

	/** 标记要删除的位置，先显示为空格*/
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	/** 删除 setRemove 标记的项*/
	public void remove() {
		// setRemove must have been called first. remove_position is an int, so this deletes by
		// index, not by value.
		channelList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}

	public void setVisible(boolean visible) {
		// This triggers no redraw; the change shows on the next notifyDataSetChanged.
		isVisible = visible;
	}
}
