/*
 * Shows up to three thumbnails of an image list in a RecyclerView, each sized from the screen
 * width. When the list has three or more images, the last visible cell is narrowed to a fixed 60dp
 * and shows the total image count. Sizes and the placeholder bitmap are computed once in
 * initialize, and both constructors call it. An optional object is attached to each inflated cell
 * view as a tag.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.ui.adapter.viewholder.NewThingImageItemViewHolder;
import com.app.util.cache.YYPreferences;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;

import java.util.List;

/**
 * 封装图片view
 */
public class ItemImageAdapter extends BaseRecyclerAdapter {

	/**
	 * Held without copying. Sizes beyond three are still read to show the total count.
	 */
	private List<Image> mlist;// 图片信息
	private int defaultWidth, defaultHeight;// 宽高
	/**
	 * Fixed 60dp width, converted to pixels, used for the count cell and the text view.
	 */
	private int image3Witdth;// 当超过三张时，宽度
	private Bitmap defaultBitmap;
	/**
	 * Stored on every cell view under R.id.tag_obj. It stays null when the one-argument
	 * constructor is used.
	 */
	private Object  object;

	public ItemImageAdapter(List<Image> mlist) {
		super();
		this.mlist = mlist;
		initialize();
	}
	
	public ItemImageAdapter(Object  object,List<Image> mlist) {
		super();
		this.mlist = mlist;
		this.object = object;
		initialize();
	}


	private void initialize() {
		// 当超过三张时，宽度
		image3Witdth = (int) ImageUtil.applyDimension(YYApplication.getInstance(), TypedValue.COMPLEX_UNIT_DIP, 60);

		// 默认宽高
		int screenWidth = YYPreferences.getInstance().getScreenWidth();
		// Cell side length. For example, a 1080px screen at density 3 gives 60dp = 180px and (1080
		// - 180) / 2 = 450px, a square because the height copies the width.
		defaultWidth = (screenWidth - image3Witdth) / 2;
		defaultHeight = defaultWidth;
		defaultBitmap = BitmapFactory.decodeResource(YYApplication.getInstance().getResources(), R.drawable.my_tweet_bg);
	}

	@Override
	public int getItemCount() {
		// Capped at three cells; a null list gives zero.
		return mlist == null ? 0 : (mlist.size() > 3 ? 3 : mlist.size());
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		if (mlist != null && mlist.size() > 0) {
			if (holder instanceof NewThingImageItemViewHolder) {
				NewThingImageItemViewHolder  itemViewHolder = (NewThingImageItemViewHolder )holder;
				if (itemViewHolder.textView != null) {
					// Both views start hidden, so a recycled cell does not show an old count or
					// image before this binding sets them.
					itemViewHolder.textView.setVisibility(View.INVISIBLE);
				}
				
				if (itemViewHolder.imageView != null) {
					itemViewHolder.imageView.setVisibility(View.INVISIBLE);
				}

				Image m = mlist.get(position);
				if (m != null) {
					String url = m.getThumbnailUrl();
					// The thumbnail is requested at the square default size, with the default
					// bitmap as both placeholder and error image.
					YYApplication
							.getInstance()
							.getUGCImageLoader()
							.get(url,VolleyUtil.getImageListener(itemViewHolder.imageView, defaultBitmap, defaultBitmap),	defaultWidth, defaultHeight);
					
					setImageViewSize(itemViewHolder.imageView);
					itemViewHolder.imageView.setVisibility(View.VISIBLE);
				}

				// 大于等于3张时在最后一张上显示总数量
				if (mlist.size() >= 3) {
					// Only the third cell, position getItemCount() - 1, gets the count. For five
					// images, three cells appear and the third shows "5".
					if (position == getItemCount() - 1) {
						if (itemViewHolder.imageView != null) {
							// Runs after setImageViewSize, so the last cell's image ends up 60dp
							// wide and defaultHeight tall. Other positions are reset to the full
							// square on each bind.
							setViewSize(itemViewHolder.imageView);
						}

						if (itemViewHolder.textView != null) {
							itemViewHolder.textView.setVisibility(View.VISIBLE);
							itemViewHolder.textView.setText(String.valueOf(mlist.size()));
						}
					}
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
		View view = View.inflate(YYApplication.getInstance(),R.layout.my_new_thing_image_item_layout_1, null);
		NewThingImageItemViewHolder holder = new NewThingImageItemViewHolder(view);
		// Every cell view carries the adapter's object under R.id.tag_obj, set once per inflated
		// view.
		view.setTag(R.id.tag_obj, object);
		
		// The count text is sized to the 60dp by defaultHeight cell once, at creation. Binding
		// only toggles its visibility and text.
		setViewSize(holder.textView);
		return holder;
	}

	private void setImageViewSize(ImageView imageView1) {
		if (imageView1 != null) {
			ViewGroup.LayoutParams lp1 = imageView1.getLayoutParams();
			if (lp1 == null) {
				lp1 = new ViewGroup.LayoutParams(defaultWidth, defaultHeight);
			} else {
				lp1.width = defaultWidth;
				lp1.height = defaultHeight;
			}
			imageView1.setLayoutParams(lp1);
		}
	}

	/**
	 * Keeps the existing LayoutParams type when present, so the parent's own params class is not
	 * replaced. A plain ViewGroup.LayoutParams is created only when none is set.
	 */
	private void setViewSize(View view) {
		if (view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params != null) {
				params.height = defaultHeight;
				params.width = image3Witdth;
			} else {
				params = new ViewGroup.LayoutParams(image3Witdth, defaultHeight);
			}
			view.setLayoutParams(params);
		}
	}

}
