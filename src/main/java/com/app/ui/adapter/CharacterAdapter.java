/*
 * Backs a grid of selectable labels in which each cell is a centred 14sp TextView built in code
 * and its colours come from the item's isCheck flag. setData only swaps the list, so the caller
 * must call notifyDataSetChanged to redraw.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.R;
import com.app.model.IdNamePair;
import com.yy.util.BaseTools;

import java.util.List;

/**
 * 性格/爱好格子：选中的项用主色填充
 */
public class CharacterAdapter extends BaseAdapter {

	private Context mContext;
	private List<IdNamePair> mDatas;

	public CharacterAdapter(Context context, List<IdNamePair> datas) {
		this.mContext = context;
		this.mDatas = datas;
	}

	public void setData(List<IdNamePair> datas) {
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		// A null list gives zero cells rather than an error.
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public IdNamePair getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is cast straight back, which holds because getView returns only the
		// TextView it built.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(14);
			textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseTools.dp2px(32)));
		}
		IdNamePair info = mDatas.get(position);
		textView.setText(info.getName());
		// Both branches set the background and the text colour, so a recycled cell never keeps the
		// colours of the item it showed before.
		if (info.isCheck()) {
			textView.setBackgroundColor(mContext.getResources().getColor(R.color.new_brand_primary_color));
			textView.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			textView.setBackgroundColor(mContext.getResources().getColor(R.color.characteradapter_fill));
			textView.setTextColor(mContext.getResources().getColor(R.color.characteradapter_text));
		}
		return textView;
	}
}
