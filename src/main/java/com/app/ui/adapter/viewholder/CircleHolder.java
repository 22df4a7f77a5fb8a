/*
 * Holds the icon, background layout, title and count views of a circle item, looked up once when
 * the holder is built.
 */
package com.app.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;

public class CircleHolder extends BaseViewHolder {
	public ImageView idCircleIcon;
	public LinearLayout idCircleBg;
	public TextView idCircleTitle;
	public TextView circleGirlNum;
	public CircleHolder(View itemView) {
		super(itemView);
		assignViews(itemView);
	}
	
	private void assignViews(View itemView) {
		// A null item view leaves every field null.
		if (itemView != null) {
			idCircleIcon = (ImageView) itemView.findViewById(R.id.id_circle_icon);
			idCircleBg = (LinearLayout) itemView.findViewById(R.id.id_circle_bg);
			idCircleTitle = (TextView) itemView.findViewById(R.id.id_circle_title);
			circleGirlNum = (TextView) itemView.findViewById(R.id.id_circle_girlNum);
		}
	}
	
}
