/*
 * Holds the entrance icon of its item view; the field stays null when the view is null.
 */
package com.app.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.app.R;

public class ActivityEntranceHolder extends BaseViewHolder {

	public ImageView icon;
	
	public ActivityEntranceHolder(View itemView) {
		super(itemView);
		if (itemView != null) {
			icon = (ImageView) itemView.findViewById(R.id.id_activity_entrance_icon);
		}
	}

}
