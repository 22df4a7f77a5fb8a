/*
 * Shows a list of tag strings in which the empty string marks a free slot, and addItem fills the
 * first free slot before it grows the list. The list is the caller's own object and is also handed
 * out by getChannnelLst, so changes made through it show after the next notifyDataSetChanged.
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
 * 已选标签：列表用空串补足格子，空串显示为空格
 */
public class DragAdapter extends BaseAdapter {

	private Context context;
	private List<String> channelList;

	public DragAdapter(Context context, List<String> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public String getItem(int position) {
		// A null or empty list returns null, which getView sets as the text.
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
		View view = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
		TextView item_text = (TextView) view.findViewById(R.id.text_item);
		String channel = getItem(position);
		item_text.setText(channel);
		return view;
	}

	/** 添加到第一个空格，没有空格时加在最后*/
	public void addItem(String channel) {
		// Example: ["a", "", "c"] plus "d" becomes ["a", "d", "c"], and ["a", "b"] plus "d"
		// becomes ["a", "b", "d"].
		int index = channelList.indexOf("");
		if (index >= 0) {
			channelList.set(index, channel);
		} else {
			channelList.add(channel);
		}
		notifyDataSetChanged();
	}

	public List<String> getChannnelLst() {
		return channelList;
	}
}
