/*
 * Shows a list of text labels as rounded, colored chips in a RecyclerView. setData hands in the
 * list, and onBindViewHolder sets each label's text and a background built by createShapeDrawable.
 * The color comes from the shared colorIndex counter, which moves on per bind rather than per
 * position.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.R;
import com.app.ui.adapter.viewholder.BaseViewHolder;
import com.app.util.Tools;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 个人信息标签列表，标签背景色依次循环使用 colors 中的颜色
 */
public class PersonageInfoLableAdapter extends BaseRecyclerAdapter {

	private ArrayList<String> listLable;

	private Context mContext;

	/**
	 * Index of the next entry of colors to use; it moves on once per non-empty bind, so a row
	 * rebound while scrolling can get a different color.
	 */
	private int colorIndex;

	private String[] colors = { "#f7b95d", "#f39fbc", "#44afe0", "#f9977a", "#79c395", "#73c8cc" };

	public PersonageInfoLableAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getItemCount() {
		return listLable != null ? listLable.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		if (holder instanceof PersonageInfoLableViewHolder) {
			PersonageInfoLableViewHolder lableHolder = (PersonageInfoLableViewHolder) holder;
			String lable = listLable.get(position);
			// An empty label skips all binding, so the view keeps its earlier text and background
			// and colorIndex does not move.
			if (!StringUtils.isEmpty(lable)) {
				lableHolder.lableText.setText(lable);
				// Wraps after the last color: with six colors, the seventh bind finds colorIndex
				// 6, resets it to 0 and uses the first color again.
				if (colorIndex > colors.length - 1) {
					colorIndex = 0;
				}
				GradientDrawable gradientDrawable = createShapeDrawable(colors[colorIndex]);
				colorIndex++;
				lableHolder.lableText.setBackgroundDrawable(gradientDrawable);
			}
		}
	}

	private GradientDrawable createShapeDrawable(String colorDrawable) {
		// The corner radius is 5dp converted to pixels, and the hex string is turned into a color
		// int by Color.parseColor.
		int radius = Tools.dp2px(5.0F);
		int bgColor = Color.parseColor(colorDrawable);
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(bgColor);
		gd.setCornerRadius(radius);
		return gd;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
		View view = View.inflate(mContext, R.layout.personage_info_lable_layout, null);
		return new PersonageInfoLableViewHolder(view);
	}

	public void setData(ArrayList<String> str) {
		listLable = str;
	}

	class PersonageInfoLableViewHolder extends BaseViewHolder {

		public TextView lableText;

		public PersonageInfoLableViewHolder(View view) {
			super(view);
			lableText = (TextView) view.findViewById(R.id.personage_info_lable_text);
		}
	}
}
