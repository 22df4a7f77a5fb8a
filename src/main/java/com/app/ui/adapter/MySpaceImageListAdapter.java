/*
 * Feeds a RecyclerView of photo-album thumbnails in which position 0 is always drawn as an add
 * tile and the other positions come from the image list. Each bound image view is tagged with its
 * thumbnail URL, so asynchronous Volley loads started through getBitmap only draw into a view
 * still showing that URL. Images flagged as main get a check drawable layered over the bitmap,
 * which is either decoded from a local file or downloaded. A failed download is retried once.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.model.Image;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.viewholder.SpaceImageListViewHolder;
import com.yy.util.LogUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的个人空间图片列表适配器
 */
public class MySpaceImageListAdapter extends BaseRecyclerAdapter {

	/**
	 * Written and read nowhere in this class.
	 */
	private boolean isUploadHead;
  //图片加载框架的bitmap宽高
	private int defaultWidth = 0;
	/**
	 * Set but not used for loading; decoding and requests use defaultWidth for both sides, giving
	 * square bitmaps.
	 */
	private int defaultHeight = 0;
	private YYBaseActivity mContext;
	private List<Image> listImage;
	private Drawable checkImg = null;
	/**
	 * Drawn at position 0 in place of whatever image sits at that index.
	 */
	private final Drawable addBg;

	/**
	 * The list field is always null at this point, so the caller's images are copied into a new
	 * list, and a null argument would throw.
	 */
	public MySpaceImageListAdapter(List<Image> images, YYBaseActivity context) {
		if (this.listImage == null) {
			this.listImage = new ArrayList<Image>();
		}
		this.listImage.addAll(images);
		defaultWidth = (int) context.getResources().getDimension(R.dimen.my_space_new_list_image_item_width);
		defaultHeight = (int) context.getResources().getDimension(R.dimen.my_space_new_list_image_item_width);
		this.mContext = context;
		checkImg = context.getResources().getDrawable(R.drawable.check_album_g);
		addBg = context.getResources().getDrawable(R.drawable.my_photo_album_add);
	}
	/**
	 * After clearing, the count is 0, so not even the add tile is drawn until items are added
	 * again.
	 */
	public void clearData() {
		if (listImage != null) {
			listImage.clear();
		}
	}

	/**
	 * New images go to the front of the list, just after the add tile at index 0.
	 */
	public void addListImage(Image image) {
		if (listImage == null) {
			listImage = new ArrayList<Image>();
		}
		if (image != null) {
			listImage.add(listImage.isEmpty() ? 0 : 1, image);
		}

	}
	/**
	 * Appends at the end, after any images already present, unlike the single-image overload.
	 */
	public void addListImage(List<Image> listImage) {
		if (this.listImage == null) {
			this.listImage = new ArrayList<Image>();
		}
		if (listImage != null) {
			this.listImage.addAll(listImage);
		}

	}

	@Override
	public int getItemCount() {
		return listImage != null ? listImage.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
		View itemView = View.inflate(YYApplication.getInstance(), R.layout.space_image_item, null);
		RecyclerView.ViewHolder holder = new SpaceImageListViewHolder(itemView);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);
		if(listImage!=null&&listImage.size()>0){
			if( holder instanceof SpaceImageListViewHolder){
				final	SpaceImageListViewHolder viewHolder = (SpaceImageListViewHolder) holder;
				// The tag is cleared so that a late load aimed at this recycled view fails the URL
				// check and cannot cover the add tile.
				if(0==position){
					viewHolder.imageView.setTag(null);
					viewHolder.imageView.setImageDrawable(addBg);
				}else{
					final Image image =	listImage.get(position);
					if(null!=image){
						final String thumbnailUrl = image.getThumbnailUrl();
						if(!StringUtils.isEmpty(thumbnailUrl)){
							
							if (LogUtils.DEBUG) {
								LogUtils.d("position === "+position + " >> image.getIsMain()============="+ image.getIsMain());
								LogUtils.d("position === "+position + " >> thumbnailUrl =========onBindViewHolder============="+ thumbnailUrl);
							}
							// This tag is what both callbacks in getBitmap compare against, so it
							// must be set before the load starts.
							viewHolder.imageView.setTag(thumbnailUrl);
							
							// A main flag of 10 selects the check overlay. A placeholder is shown
							// until the real image arrives.
							if (image.getIsMain() == 10) {
								viewHolder.imageView.setImageResource(R.drawable.check_album_g);
								if (thumbnailUrl.startsWith("http://") || thumbnailUrl.startsWith("https://")) {
									getBitmap(viewHolder.imageView,thumbnailUrl,true,true);
								} else {
									// Local paths are decoded at once on the calling thread and
									// layered under the check drawable.
									Bitmap b = ImageUtil.getBitmapFromFile(thumbnailUrl, defaultWidth, defaultWidth);
									Drawable[] layers={ new BitmapDrawable(b),checkImg };
									LayerDrawable layerDrawable = new LayerDrawable(layers);
									viewHolder.imageView.setImageDrawable(layerDrawable);
								}
							}else{
								// Non-main images get the default placeholder, then the plain
								// bitmap without an overlay.
								viewHolder.imageView.setImageResource(R.drawable.picture_default);
								getBitmap(viewHolder.imageView,thumbnailUrl,true,false);
									
									
							}
						}
					     
					}
					
				}
			}
		}
	
	}
	/**
	 * isAgain allows one retry on error. isCheck selects whether the check drawable is layered
	 * over the result.
	 */
	private void getBitmap(final ImageView imageView, final String thumbnailUrl,final boolean isAgain,final boolean isCheck) {
		 if (LogUtils.DEBUG) {
			LogUtils.d(" imageLoader.get = defaultWidth " + defaultWidth + ", defaultHeight " + defaultHeight);
		}
		YYApplication.getInstance().getPhotoAlbumImgLoader().get(thumbnailUrl, new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if(error!=null){
					String msg = error.getMessage();
					if (LogUtils.DEBUG) {
						LogUtils.d("msg ==onErrorResponse=== " + msg);
					}
					if(StringUtils.isEmpty(msg)){
						Throwable throwable = error.getCause();
						if(throwable!=null){
							throwable.printStackTrace();
						}else{
							error.printStackTrace();
						}
					}
				}
				if(!StringUtils.isEmpty(thumbnailUrl)&&null!=imageView){
					String tag2 = (String) imageView.getTag();
					boolean isEquals = false;
					if (LogUtils.DEBUG) {
						LogUtils.d("thumbnailUrl ==onErrorResponse===  " + thumbnailUrl+"tag ===== "+tag2);
					}
					// Retries only while the view still shows this URL. The retry passes false, so
					// a second failure stops.
					if(thumbnailUrl.equals(tag2)){
						isEquals = true;
					}
					if (LogUtils.DEBUG) {
						LogUtils.d("msg ==onErrorResponse=== 重复下载  " + isAgain+"isEquals ===== "+isEquals);
					}
					if(isAgain&&isEquals){
						getBitmap(imageView,thumbnailUrl,false,isCheck);
					}
				}
			}
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				  // Volley's ImageLoader may first call this immediately with a null bitmap; the
				  // null check below skips that call and waits for the real one.
				  if(null!=response&&null!=imageView){
					  String requestUrl = response.getRequestUrl();
					  String tag2 = (String) imageView.getTag();
					  boolean isEquals = false;
					  // Results are ignored when the view has since been rebound to another URL.
					  if(requestUrl.equals(tag2)){
						  isEquals = true;
					  }
					  if(isEquals){
						  Bitmap bitmap = response.getBitmap();
						  if(bitmap!=null){
								if (!isCheck) {
									imageView.setImageBitmap(bitmap);
								} else {
									Drawable[] layers={ new BitmapDrawable(bitmap),checkImg };
									LayerDrawable layerDrawable = new LayerDrawable(layers);
									imageView.setImageDrawable(layerDrawable);
								}
						  }
					  }
				
				}
			}

		}, defaultWidth, defaultWidth);
	}
}
