/*
 * Shows a list of promotions, each with an image, an HTML-formatted title and description, and a
 * tap target that opens the promotion's URL through the owning PromotionsActivity. The list is
 * swapped in with setData, and getItemCount reports 0 until then.
 */
package com.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Promotion;
import com.app.ui.activity.PromotionsActivity;
import com.app.ui.adapter.viewholder.PromotionsRecyclerViewHolder;
import com.app.util.cache.YYPreferences;
import com.yy.util.image.VolleyUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;

public class PromotionsRecyclerAdapter extends BaseRecyclerAdapter{

	private ArrayList<Promotion> mPromotions;
	/**
	 * Owning activity, used both as the inflation context and to open the web view when a row is
	 * tapped.
	 */
	private PromotionsActivity mContext;
	
	
	
    public PromotionsRecyclerAdapter(PromotionsActivity context) {
    	mContext = context;
	}

	@Override
    public int getItemCount() {
        return mPromotions != null ? mPromotions.size() : 0;
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof PromotionsRecyclerViewHolder) {
        	PromotionsRecyclerViewHolder recyclerViewHolder = (PromotionsRecyclerViewHolder) holder;
        	if(mPromotions != null){
        		// A row with an empty image, title or description clears the recycled view's
        		// earlier content in the else branches.
        		Promotion promotion = mPromotions.get(position);
        		if(promotion != null){
        			final String url = promotion.getUrl();
        			String imgUrl = promotion.getImgUrl();
        			if(!StringUtils.isEmpty(imgUrl)){
        				// Loads through the UGC image loader with no placeholder or error image.
        				// It requests the screen width and height stored in YYPreferences.
        				YYApplication.getInstance().getUGCImageLoader()
                        .get(imgUrl,
                                VolleyUtil.getImageListener(recyclerViewHolder.promImage, null, null),
                                YYPreferences.getInstance().getScreenWidth(), YYPreferences.getInstance().getScreenHeight(), false);
        			}else{
        				recyclerViewHolder.promImage.setImageDrawable(null);
        			}
        			
        			// The listener captures this row's url. An empty url makes the tap do nothing,
        			// and otherwise the url is opened with an empty string as the second argument.
        			recyclerViewHolder.content.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(!StringUtils.isEmpty(url)){
								mContext.showWebViewActivity(url, "");
							}
							
						}
					});
        			
        			String title = promotion.getTitle();
        			if(!StringUtils.isEmpty(title)){
        				// The title and description are parsed as HTML, so markup such as <b> is
        				// rendered instead of being shown as text.
        				recyclerViewHolder.promTitle.setText(Html.fromHtml(title));
        			}else{
        				recyclerViewHolder.promTitle.setText("");
        			}
        			
        			String describe = promotion.getDescribe();
        			if(!StringUtils.isEmpty(describe)){
        				recyclerViewHolder.promdDescribe.setText(Html.fromHtml(describe));
        			}else{
        				recyclerViewHolder.promdDescribe.setText("");
        			}
        		}
        	}
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    	// Inflated with a null parent, so the layout_width and layout_height on the XML root are
    	// not turned into RecyclerView layout params.
    	View inflate = View.inflate(mContext, R.layout.promotions_pecycler_adapter_item_layout, null);
    	PromotionsRecyclerViewHolder promotionsRecyclerViewHolder = new PromotionsRecyclerViewHolder(inflate);
        return promotionsRecyclerViewHolder;
    }

    /**
     * Replaces the list by reference and calls no notify method.
     */
    public void setData(ArrayList<Promotion> listData){
    	mPromotions = listData;
    }
}
