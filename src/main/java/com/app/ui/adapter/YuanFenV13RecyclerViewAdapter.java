/*
 * Binds a single RecyclerView cell whose layout is set by the type given to the constructor. Types
 * 0 to 3 show the first image of the list, with a more icon when the list holds several. Type 4
 * shows a voice clip with its play state and posts a voice event on click. Type 5 fills a row with
 * colored tag labels. getItemViewType returns that same type for every position, so the switches
 * in onCreateViewHolder and onBindViewHolder must stay in step. The voice case reads and writes
 * the static playback state held in Tools.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.event.YuanFenVoiceEvent;
import com.app.model.Image;
import com.app.ui.adapter.viewholder.YuanFenV13RecyclerViewHolder;
import com.app.ui.adapter.viewholder.YuanFenV13RecyclerViewTagHolder;
import com.app.ui.adapter.viewholder.YuanFenV13RecyclerVoiceHolder;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.util.image.ImageUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class YuanFenV13RecyclerViewAdapter extends BaseRecyclerAdapter {
	private final int TYPE_ITEM_0 = 0;
	private final int TYPE_ITEM_1 = 1;
	private final int TYPE_ITEM_2 = 2;
	private final int TYPE_ITEM_3 = 3;
	private final int TYPE_ITEM_4 = 4;
	private final int TYPE_ITEM_5 = 5;

	/**
	 * Fixed for the adapter's lifetime; it picks the layout and binding for every cell, and the
	 * default -1 matches no case.
	 */
	private int TYPE = -1;
	
	/**
	 * Only the first entry is bound; a size above one only decides whether the more icon shows.
	 */
	private List<Image> mList;
	/**
	 * Target size handed to the image loader: the screen width with the height of the
	 * str_dynamic_img_h dimen.
	 */
	private int defaultWidth;
	private int defaultHeight;
	private int image3Witdth ;
	/**
	 * Tag row spacing: a left inset on the first tag only, a right margin on each tag, and a fixed
	 * tag height.
	 */
	private int tagItemLeft;
	private int tagItemRight;
	private int tagItemHeight ;
	/**
	 * Placeholder shown before a load finishes, and when a load gives no bitmap or fails.
	 */
	private Bitmap defaultBitmap;
	
	public YuanFenV13RecyclerViewAdapter (int type,List<Image> list){
		this.TYPE = type;
		this.mList = list;
		image3Witdth = (int) ImageUtil.applyDimension(YYApplication.getInstance(), 1, 60);
		tagItemRight = (int) ImageUtil.applyDimension(YYApplication.getInstance(), 1, 5);
		tagItemLeft = (int) ImageUtil.applyDimension(YYApplication.getInstance(), 1, 10);
		tagItemHeight = (int) ImageUtil.applyDimension(YYApplication.getInstance(), 1, 28);
		defaultWidth = YYPreferences.getInstance().getScreenWidth();
		defaultHeight = (int) YYApplication.getInstance().getResources().getDimension(R.dimen.str_dynamic_img_h);
		defaultBitmap = ImageUtil.readDrawableBitmap(YYApplication.getInstance(), R.drawable.my_tweet_bg);
		moreImgIconDraw = YYApplication.getInstance().getResources().getDrawable(R.drawable.more_img_icon);
	}
	/**
	 * The null initializer runs before the constructor body, so this field keeps the drawable the
	 * constructor loads.
	 */
	private Drawable moreImgIconDraw = null;	
	/**
	 * Row of this adapter in the outer list. It is compared with Tools.parentPostion to tell
	 * whether the clip now playing belongs here, and it is sent with voice events. It stays -1
	 * until setParentPosition is called.
	 */
	private int parentPosition = -1;
	public void setParentPosition(int pPostion){
		this.parentPosition = pPostion;
	}
	
	public List<Image> getList() {
		return mList;
	}

	public void setList(List<Image> mList) {
		this.mList = mList;
	}
	
	// At most one cell is shown, built from the first entry of the list
	@Override
	public int getItemCount() {
		if(mList != null && mList.size() > 0){
			return 1;
		}else{
			return 0;
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		switch (TYPE) {
		
		case TYPE_ITEM_0:
		case TYPE_ITEM_1:
		case TYPE_ITEM_2:
		case TYPE_ITEM_3:{
			if(getItemCount() > 0 && holder instanceof YuanFenV13RecyclerViewHolder ){
				final YuanFenV13RecyclerViewHolder recyclerViewHolder = (YuanFenV13RecyclerViewHolder)holder;
				// A recycled holder may still show the icon and image from an earlier bind, so
				// both are hidden first and shown again only when this bind needs them.
				recyclerViewHolder.moreImage.setImageDrawable(null);
				recyclerViewHolder.moreImage.setVisibility(View.GONE);
				recyclerViewHolder.imageView.setVisibility(View.GONE);
				Image image = mList.get(position);
				if(image != null){
					final String requestUrl = image.getImageUrl();
					// The placeholder and tag are set before the request because ImageLoader.get
					// can call onResponse at once, before it returns, with a cached bitmap or with
					// a null one while the load runs; the null case keeps the placeholder.
					recyclerViewHolder.imageView.setImageBitmap(defaultBitmap);
					recyclerViewHolder.imageView.setTag(requestUrl);
					// The listener holds this holder; a response is drawn only while the view's
					// tag still holds the url it was requested for.
					YYApplication.getInstance().getImageLoader().get(requestUrl, new ImageLoader.ImageListener() {
					
						@Override
						public void onResponse(ImageLoader.ImageContainer response,boolean isImmediate) {
							if(recyclerViewHolder.imageView.getTag() != requestUrl){
								return;
							}
							Bitmap bitmap = response.getBitmap();
							if(bitmap!=null){
								recyclerViewHolder.imageView.setImageBitmap(bitmap);
							}else{
								recyclerViewHolder.imageView.setImageBitmap(defaultBitmap);
							}
						}
						
						@Override
						public void onErrorResponse(VolleyError error) {
							if(recyclerViewHolder.imageView.getTag() != requestUrl){
								return;
							}
							recyclerViewHolder.imageView.setImageBitmap(defaultBitmap);
						}
					},defaultWidth, defaultHeight);
					recyclerViewHolder.imageView.setVisibility(View.VISIBLE);	
				}	
				
				// For example, a list of three images shows the first one with the more icon,
				// while a single image shows no icon.
				if(mList.size() > 1){
					recyclerViewHolder.moreImage.setImageDrawable(moreImgIconDraw);
					recyclerViewHolder.moreImage.setVisibility(View.VISIBLE);
				}
			}
			
			break;
		}
		case TYPE_ITEM_4:{
			if(getItemCount() > 0 && holder instanceof YuanFenV13RecyclerVoiceHolder ){
				final YuanFenV13RecyclerVoiceHolder yuanFenV13RecyclerVoiceHolder = (YuanFenV13RecyclerVoiceHolder)holder;
				Image image = mList.get(position);
				if(image != null){
					// The thumbnail url is used as the clip url here; when it is empty, this bind
					// sets no text, icon or click listener.
					String voiceUrl = image.getThumbnailUrl();
					if(!StringUtils.isEmpty(voiceUrl)){
						String text = image.getText();
						yuanFenV13RecyclerVoiceHolder.timeTextView.setText(text);
						// When the clip now playing belongs to this adapter's row, the shared
						// animation is put back on the rebound button and Tools.currView points at
						// it, so playback reaches the visible view; otherwise the still icon is
						// shown.
						if(this.parentPosition == Tools.parentPostion && Tools.isPlaying()){
							yuanFenV13RecyclerVoiceHolder.userVoiceButton.setImageDrawable(Tools.mAnimationDrawable);
							Tools.mAnimationDrawable.start();
							Tools.currView = yuanFenV13RecyclerVoiceHolder.userVoiceButton;
						}else{
							yuanFenV13RecyclerVoiceHolder.userVoiceButton.setImageResource(R.drawable.dynamic_item_voice_3);
						}
						
						// The url is stored on the item view and read back at click time, so a
						// click sends the url from the latest bind that set it.
						yuanFenV13RecyclerVoiceHolder.itemView.setTag(voiceUrl);
						yuanFenV13RecyclerVoiceHolder.itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String voiceUrl = (String) yuanFenV13RecyclerVoiceHolder.itemView.getTag();
								EventBusHelper.getDefault().post(new YuanFenVoiceEvent(voiceUrl,yuanFenV13RecyclerVoiceHolder.userVoiceButton,parentPosition));
							}
						});
					}
					
				}
			}
			break;
		}
		case TYPE_ITEM_5:{
			if(getItemCount() > 0 && holder instanceof YuanFenV13RecyclerViewTagHolder ){
				YuanFenV13RecyclerViewTagHolder recyclerViewTagHolder = (YuanFenV13RecyclerViewTagHolder)holder;
				// Clearing first keeps a rebind from adding the same tags a second time.
				recyclerViewTagHolder.tagViewLayout.removeAllViews();
				Image item = mList.get(position);
				ArrayList<String> listTag = item.getListTag();
				if(listTag != null){
					int tagSize = listTag.size();
					for (int  i= 0; i < tagSize; i++) {
						String tagText = listTag.get(i);
						TextView textView = (TextView) View.inflate(YYApplication.getInstance().getApplicationContext(), R.layout.dynamic_tag_item, null);
						android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
								android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, tagItemHeight);
						textView.setText(tagText);
						int bgIds = 0;
						// Backgrounds cycle through four shapes; for example, the sixth tag, i =
						// 5, takes 5 % 4 = 1 and gets the second shape.
						switch (i % 4) {
						case 0:
							bgIds = R.drawable.dynamic_tag_bg_1_shape;
							break;
						case 1:
							bgIds = R.drawable.dynamic_tag_bg_2_shape;
							break;
						case 2:
							bgIds = R.drawable.dynamic_tag_bg_3_shape;
							break;
						case 3:
							bgIds = R.drawable.dynamic_tag_bg_4_shape;
							break;
						}
						textView.setBackgroundResource(bgIds);
						if (i == 0) {
							layoutParams.leftMargin = tagItemLeft;
						}
						layoutParams.rightMargin = tagItemRight;
						recyclerViewTagHolder.tagViewLayout.addView(textView, layoutParams);
					}
				}
			}
			break;
		}
		
		
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
		RecyclerView.ViewHolder holder = null;
		// Switches on TYPE, not itemType; the two are equal because getItemViewType returns TYPE.
		// For a TYPE outside 0 to 5 no case matches and null is returned.
		switch (TYPE) {
		case TYPE_ITEM_0:
		case TYPE_ITEM_1:
		case TYPE_ITEM_2:
		case TYPE_ITEM_3:{
			View	yuanFenV13RecyclerView1 = LayoutInflater.from(YYApplication.getInstance()).inflate(R.layout.my_new_thing_image_item_layout_1 , viewGroup, false);
			holder  = new YuanFenV13RecyclerViewHolder(yuanFenV13RecyclerView1);
			break;
		}
			
		case TYPE_ITEM_4:{
			View yuanFenV13RecyclerVoiceView = LayoutInflater.from(YYApplication.getInstance()).inflate(R.layout.yuanfen_list_item_voice_layout, viewGroup, false);
			holder = new YuanFenV13RecyclerVoiceHolder(yuanFenV13RecyclerVoiceView);
			break;
		}
		case TYPE_ITEM_5:{
			View yuanFenV13RecyclerTagView = LayoutInflater.from(YYApplication.getInstance()).inflate(R.layout.yuanfen_list_item_v13_tag_layout, viewGroup, false);
			holder = new YuanFenV13RecyclerViewTagHolder(yuanFenV13RecyclerTagView);
			break;
		}
		
		
		}
		return holder;
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not follow an item when the data changes.
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		return TYPE;
	}

	
	
	
}
