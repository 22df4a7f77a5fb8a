/*
 * Holds the praise time text and stacked list view of a praise date row, looked up only when the
 * item view is non-null.
 */
package com.app.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.app.R;
import com.app.widget.StackView;

public class PraiseDateViewHolder extends BaseViewHolder{
	public TextView praiseTime;
	public StackView svList;
	public PraiseDateViewHolder(View itemView) {
		super(itemView);
		if(itemView!=null) {
			praiseTime = (TextView) itemView.findViewById(R.id.id_tv_praise_time);
			svList = (StackView) itemView.findViewById(R.id.id_sv_list);
		}
	}
}
