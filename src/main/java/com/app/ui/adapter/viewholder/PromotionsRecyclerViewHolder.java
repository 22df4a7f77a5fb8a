/*
 * Holds the content layout, image, title and description views of a promotion row, looked up only
 * when the item view is non-null; events are forwarded by the base holder.
 */
package com.app.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;

public class PromotionsRecyclerViewHolder extends BaseViewHolder{
	public LinearLayout content;
	public ImageView promImage;
	public TextView promTitle;
	public TextView promdDescribe;
	public PromotionsRecyclerViewHolder(View itemView) {
		super(itemView);
		if(itemView!=null){
			content = (LinearLayout) itemView.findViewById(R.id.id_ll_content);
			promImage = (ImageView) itemView.findViewById(R.id.id_ll_prom_image);
			promTitle = (TextView) itemView.findViewById(R.id.id_tv_prom_title);
			promdDescribe = (TextView) itemView.findViewById(R.id.id_tv_prom_describe);
		}
	}
}
