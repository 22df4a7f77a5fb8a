/*
 * Holds the title text and fill layout of a personage dynamic row; it extends
 * RecyclerView.ViewHolder directly, so it has none of the base holder's listener forwarding.
 */
package com.app.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;

public class PersonageDynamicViewHolder extends RecyclerView.ViewHolder {
	
	public TextView mPersonageDynamicTitle;
	public RelativeLayout mPersonageDynamicFill;
	public PersonageDynamicViewHolder(View itemView) {
		super(itemView);
		assignViews(itemView);
	}

	/**
	 * Precondition: itemView is non-null, since each lookup calls it directly.
	 */
	private void assignViews(View itemView) {
		mPersonageDynamicTitle = (TextView) itemView.findViewById(R.id.personage_dynamic_title);
		mPersonageDynamicFill = (RelativeLayout) itemView.findViewById(R.id.personage_dynamic_fill);
	}

}
