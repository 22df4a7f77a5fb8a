/*
 * Plain holder that keeps only its item view, with no child lookups or event forwarding.
 */
package com.app.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PersonageBottomViewHolder extends RecyclerView.ViewHolder {
	public PersonageBottomViewHolder(View itemView) {
		super(itemView);
	}
}
