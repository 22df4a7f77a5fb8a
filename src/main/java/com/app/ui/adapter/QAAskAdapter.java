/*
 * Shows question-and-answer options as numbered rows. Each row's background depends on where it
 * sits in the list: alone, top, middle or bottom. The one row whose position equals selectPosition
 * is highlighted. Callers set the highlight with setCurrentPosition and the items with setData,
 * and neither call refreshes the list by itself.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.model.QaAnswer;

import java.util.ArrayList;

public class QAAskAdapter extends BaseAdapter {

	private Context context;

	ArrayList<QaAnswer> qaList;
	/**
	 * -1 means no row is highlighted, since positions start at 0.
	 */
	private int selectPosition = -1;

	public QAAskAdapter(Context context, ArrayList<QaAnswer> qaList) {
		super();
		this.context = context;
		this.qaList = qaList;
	}

	public void setCurrentPosition(int position) {
		selectPosition = position;
	}

	public int getCurrentPosition() {
		return selectPosition;
	}

	/**
	 * Replaces the list reference; callers must call notifyDataSetChanged to redraw.
	 */
	public void setData(ArrayList<QaAnswer> list) {
		this.qaList = list;

	}

	@Override
	public int getCount() {
		return qaList == null ? 0 : qaList.size();
	}

	@Override
	public QaAnswer getItem(int position) {
		// Returns null instead of throwing when the list is null or the position is past its end.
		return qaList != null && position < qaList.size() ? qaList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.qa_ask_item, null);
			holder = new ViewHolder();
			holder.settingItemIcon = (TextView) convertView.findViewById(R.id.setting_item_icon);
			holder.settingItemName = (TextView) convertView.findViewById(R.id.setting_item_name);
			holder.settingItemDivider = convertView.findViewById(R.id.setting_item_divider);
			holder.linearBg = (RelativeLayout) convertView.findViewById(R.id.question_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The number badge and the divider are reset on every call, because convertView may have
		// been used for another row.
		holder.settingItemIcon.setBackgroundResource(R.drawable.qa_select_q_nor_shape);
		// Labels are one-based, so position 0 shows "1".
		holder.settingItemIcon.setText(String.valueOf(position + 1));
		
		holder.settingItemDivider.setVisibility(View.GONE);
		
		// With one row the background is set on the whole row. With two rows, the first also shows
		// its divider and gets the top shape. With three or more, for example size 4, position 0
		// gets the top shape, positions 1 and 2 the centre shape, and position 3 the bottom shape.
		if (qaList.size() == 1) {
			convertView.setBackgroundResource(R.drawable.item_qa_view);
		} else if (qaList.size() == 2) {
			if (position == 0) {
				holder.settingItemDivider.setVisibility(View.VISIBLE);
				holder.linearBg.setBackgroundResource(R.drawable.qa_item_up_nor);
			} else if(position == qaList.size() - 1){
				holder.linearBg.setBackgroundResource(R.drawable.qa_item_buttom_nor);
			} 

		} else {
			if (position == 0) {
				holder.linearBg.setBackgroundResource(R.drawable.qa_item_up_nor);
			} else if (position == qaList.size() - 1) {
				holder.linearBg.setBackgroundResource(R.drawable.qa_item_buttom_nor);
			} else {

				holder.linearBg.setBackgroundResource(R.drawable.qa_item_creten_nor);
			}
		}

		// The selected row overrides those choices: its badge uses the pressed shape, and unless
		// it is the only row its background becomes the pressed centre shape wherever it sits.
		if (position == selectPosition) {
			holder.settingItemIcon.setBackgroundResource(R.drawable.qa_select_q_pre_shape);
			if (qaList.size() == 1) {
				holder.linearBg.setBackgroundResource(R.drawable.item_qa_view);
			} else if (qaList.size() == 2) {
				if (position == 0) {
					holder.settingItemDivider.setVisibility(View.VISIBLE);
					holder.linearBg.setBackgroundResource(R.drawable.qa_item_creten_pre_shape);
				} else if (position == qaList.size() - 1) {
					holder.linearBg.setBackgroundResource(R.drawable.qa_item_creten_pre_shape);
				}
			} else {
				if (position == 0) {
					holder.linearBg.setBackgroundResource(R.drawable.qa_item_creten_pre_shape);
				} else if (position == qaList.size() - 1) {
					holder.linearBg.setBackgroundResource(R.drawable.qa_item_creten_pre_shape);
				} else {
					holder.linearBg.setBackgroundResource(R.drawable.qa_item_creten_pre_shape);
				}
			}

		} else {
			holder.settingItemIcon.setBackgroundResource(R.drawable.qa_select_q_nor_shape);
		}

		// Reads qaList directly, relying on getCount having returned 0 when the list is null.
		QaAnswer mQaQuestion = qaList.get(position);
		if (mQaQuestion != null) {
			holder.settingItemName.setText(mQaQuestion.getText());
		}

		return convertView;
	}

	/**
	 * Stored as the tag of convertView, so the findViewById lookups run once per inflated row.
	 */
	public static class ViewHolder {
		private TextView settingItemIcon;
		private TextView settingItemName;
		private View settingItemDivider;
		private RelativeLayout linearBg;
	}

}
