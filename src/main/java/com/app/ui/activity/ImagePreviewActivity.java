/*
 * Shows a swipeable full-screen preview of the image list passed in the intent, with a
 * "position/count" title. PicPageAdapter builds each page in two steps: it shows a cached
 * thumbnail or a placeholder, then loads the full image from the network or from a local file.
 * When opened from "MyPhotoAlbum", delete and set-as-head buttons send requests through
 * RequestApiData, with this activity as the callback. onSuccess then edits listImage, updates the
 * current user, rebuilds the pager and posts EventBus events. A short tap on the pager closes the
 * screen.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.ChangeInfoEvent;
import com.app.event.DeleteImgEvent;
import com.app.event.SayHelloEvent;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.DeleteImgRequest;
import com.app.model.request.SetHeadImgRequest;
import com.app.model.response.DeleteImgResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SetHeadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.BitmapTool;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.GalleryViewPager;
import com.app.widget.dialog.CommonDiaLog;
import com.yy.BasePreferences;
import com.yy.core.AsyncTask;
import com.yy.util.LogUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.image.VolleyUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ImagePreviewActivity extends YYBaseActivity implements NewHttpResponeCallBack {

	/**
	 * Tag for every full-size load started by the adapter, so onDestroy can cancel them all with
	 * cancelAlbumImgLoader.
	 */
	private static final String LOAD_IMG_TAG = "ImagePreviewActivity";

	private GalleryViewPager mPager;
	/**
	 * Starts as the intent's "imagePosition". Both dialog handlers re-read it from the pager
	 * before acting, so it always names the page being viewed.
	 */
	private int currentImagePosition = 0;

	private TextView title;

	private PicPageAdapter adapter;

	/**
	 * Thumbnail size passed with the URL to getBitmapFromCache. It comes from the intent, but
	 * instantiateItem overwrites it for "SelfdomSpaceGroup", and all pages share these fields.
	 */
	private int thumbnailImageWidth = 0;
	private int thumbnailImageHeight = 0;
	/**
	 * Target size for full images. It starts from dimension resources and is recomputed from the
	 * screen width in each page's onPostExecute.
	 */
	private int defaultWidth;
	private int defaultHeight;
	/**
	 * Read from the intent; a value above zero selects the rounded overload of getBitmapFromCache.
	 */
	private int roundAdius = 0;
	private Button settingPhoto;

	/**
	 * Never null, because it is initialised here. The adapter, the dialogs and onSuccess all read
	 * and change this one list directly.
	 */
	private List<Image> listImage = new ArrayList<Image>();
	
	private String memberId;
	private String mFormTag;
	
	// 是否删除过图片
	private boolean isDeleteImage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_space_image_prview_layout);

		// Restores saved state before any views are looked up, so the lookups below see the
		// restored state.
		onRestoreInstanceState(savedInstanceState);
		title = (TextView) findViewById(R.id.title_name);
		ImageView leftButton = (ImageView) findViewById(R.id.leftButton);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Same extra as mFormTag. This local copy only decides which end of the list may hold the
		// "empty" placeholder.
		String from = getIntent().getStringExtra("from");

		@SuppressWarnings("unchecked")
		List<Image> images = (List<Image>) (getIntent().getSerializableExtra("listImage"));
		if (images != null) {
			listImage.addAll(images);
			for (int i = 0; i < listImage.size(); i++) {
				Log.e("TAG", "onCreate: 状态:"+listImage.get(i).getState()  );
			}
		}

		currentImagePosition = getIntent().getIntExtra("imagePosition", 0);
		memberId=getIntent().getStringExtra("memberId");
		mFormTag = getIntent().getStringExtra("from");

		thumbnailImageWidth = getIntent().getIntExtra("imageWidth", 0);
		thumbnailImageHeight = getIntent().getIntExtra("imageHeight", 0);

		roundAdius = getIntent().getIntExtra("roundAdius", 0);

		defaultWidth = (int) getResources().getDimension(R.dimen.image_preview_big_img_width);
		defaultHeight = (int) getResources().getDimension(R.dimen.image_preview_big_img_height);

		settingPhoto = (Button) findViewById(R.id.setting_photo_bt);
		ImageView delete = (ImageView) findViewById(R.id.image_delete);
		// Only the owner's album shows the delete and set-as-head controls. In other cases
		// settingPhoto stays found but hidden, so setPhotoEnabled still changes it.
		if ("MyPhotoAlbum".equals(mFormTag)) {
			delete.setVisibility(View.VISIBLE);
			settingPhoto.setVisibility(View.VISIBLE);

			settingPhoto.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonDiaLog.newInstance(19, new String[] { getResources().getString(R.string.str_set_user_img), "确定要设置为头像吗?" }, new CommonDiaLog.DialogListener() {

						@Override
						public void onClickOk() {
							currentImagePosition = mPager.getCurrentItem();

							// Guards against the list having shrunk, for example after a delete,
							// since the page index was read.
							if (listImage == null || listImage.size() <= currentImagePosition) {
								return;
							}
							Image image = listImage.get(currentImagePosition);

							if (null == image)
								return;
							// Only states other than 3, 9 and 10 send the request; those three
							// just show a toast. setHead disables the button for the same states.
							int state = image.getIsMain();
							if (state == 3) // 已设置头像
								Tools.showToast("已设置头像");
							else if (state == 9) // 不允许设置头像
								Tools.showToast("不允许设置头像");
							else if (state == 10) // 审核中
								Tools.showToast("审核中");
							else
								RequestApiData.getInstance().setHeadImg(new SetHeadImgRequest(image.getId()), SetHeadImgResponse.class, ImagePreviewActivity.this);
						}

						@Override
						public void onClickCancal() {

						}
					}).show(getSupportFragmentManager());
				}
			});

			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonDiaLog.newInstance(20, new String[] { "删除照片", "确定要删除此照片吗?" }, new CommonDiaLog.DialogListener() {

						@Override
						public void onClickOk() {
							currentImagePosition = mPager.getCurrentItem();

							if (listImage == null || listImage.size() <= currentImagePosition) {
								return;
							}
							Image image = listImage.get(currentImagePosition);
							if (image != null) {
								RequestApiData.getInstance().deleteImg(new DeleteImgRequest(image.getId()), DeleteImgResponse.class, ImagePreviewActivity.this);
							}
						}

						@Override
						public void onClickCancal() {

						}
					}).show(getSupportFragmentManager());
				}
			});
		}

		mPager = (GalleryViewPager) findViewById(R.id.pager);

		// A list entry whose thumbnail URL is "empty" is a placeholder. For "mySpace" it is
		// expected first, otherwise last, and it is dropped so it never becomes a page.
		if (listImage != null) {
			int size = listImage.size();
			if (size > 0) {
				Image imageTemp = null;
				if ("mySpace".equals(from)) {
					imageTemp = listImage.get(0);
				} else {
					imageTemp = listImage.get(size - 1);
				}
				if ("empty".equals(imageTemp.getThumbnailUrl())) {
					listImage.remove(imageTemp);
				}
			}
		}

		adapter = new PicPageAdapter();
		mPager.setAdapter(adapter);
		// The page-change listener is attached after setCurrentItem, so it does not fire for the
		// first page. That is why the title and button state are set by hand just below.
		mPager.setCurrentItem(currentImagePosition);
		mPager.setOnPageChangeListener(new PicPageChangeListener());
		if (listImage != null) {
			if (listImage.size() > currentImagePosition) {
				Image image = listImage.get(currentImagePosition);
				title.setText((currentImagePosition + 1) + "/" + adapter.getCount());
				setHead(image);
			}
		}

		// Treats a press and release less than 8 px apart horizontally as a tap and closes the
		// activity. For example, down at x=300 and up at x=305 gives a distance of 5, so the
		// screen closes. Returning false lets the pager still handle swipes.
		mPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getX();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = x;
					break;
				case MotionEvent.ACTION_UP:
					int end = x - downX;
					if (Math.abs(end) < 8) {
						finish();
						break;
					}
					downX = x;
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * Enables the set-as-head button only when the image's state is not one of 3, 9 or 10. A null
	 * image leaves the button as it was.
	 */
	private void setHead(Image image){
		if(image!=null){
			int state = image.getIsMain();
			LogUtils.v("state ======= 图片状态===>>>>>>>>> " + state);
			if (state == 9) // 不允许设置头像
				setPhotoEnabled(false);
			else if (state == 3) // 已设置头像
				setPhotoEnabled(false);
			else if (state == 10) // 审核中
				setPhotoEnabled(false);
			else
				setPhotoEnabled(true);
		}
	}

	/**
	 * Besides the enabled flag, this swaps the background and text colour so a disabled button
	 * looks different.
	 */
	private void setPhotoEnabled(boolean isEnabled) {
		if (settingPhoto != null) {
			settingPhoto.setEnabled(isEnabled);
			settingPhoto.setBackgroundResource(isEnabled ? R.drawable.image_prview_set_img_bg : R.drawable.image_prview_del_img_bg);
			settingPhoto.setTextColor(isEnabled ? Color.parseColor("#838383") : Color.parseColor("#343434"));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// If any delete succeeded, a ChangeInfoEvent is posted once more on the way out, and the
		// flag is reset.
		if(isDeleteImage){
			EventBusHelper.getDefault().post(new ChangeInfoEvent(true));
			isDeleteImage = false;
		}
		// Cancels pending API requests and every full-image load tagged LOAD_IMG_TAG, so no
		// callback reaches this activity after it is destroyed.
		RequestApiData.getInstance().cancelAllTask();
		YYApplication.getInstance().getPhotoAlbumImgLoader().cancelAlbumImgLoader(LOAD_IMG_TAG);
		setContentView(R.layout.view_null);
		if (mPager != null) {
			mPager.removeAllViews();
			mPager = null;
		}
		adapter = null;
		title = null;
		memberId=null;
	}

	private class PicPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {

		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * Keeps the "n/count" title and the set-as-head button in step with the selected page.
		 */
		public void onPageSelected(int position) {
			title.setText((position + 1) + "/" + adapter.getCount());

			Image image = adapter.getItem(position);
			if(image!=null){
				setHead(image);
			}
		}

	}

	/**
	 * Reads listImage straight from the activity, so any change to that list shows up in getCount
	 * and getItem.
	 */
	public class PicPageAdapter extends PagerAdapter {

		/**
		 * Count of pages that should still be reported as changed after the latest
		 * notifyDataSetChanged.
		 */
		private int mChildCount = 0;

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
		}

		@Override
		public int getCount() {
			return listImage != null ? listImage.size() : 0;
		}

		@Override
		public void notifyDataSetChanged() {
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		/**
		 * Right after notifyDataSetChanged, the next getCount() calls return POSITION_NONE, which
		 * makes ViewPager destroy and rebuild those pages. With the default answer, pages made
		 * before a delete would keep showing the old image at their index.
		 */
		@Override
		public int getItemPosition(Object object) {
			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}

			return super.getItemPosition(object);
		}

		/**
		 * Returns null for an out-of-range position instead of throwing.
		 */
		public Image getItem(int position) {
			return listImage != null && position < listImage.size() ? listImage.get(position) : null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = View.inflate(mContext, R.layout.image_item, null);

			// For "SelfdomSpaceGroup", the thumbnail size picks which cached copy is looked up.
			// With 3 or more images, page 0 uses the left-image size and later pages use the small
			// size. With fewer than 3, every page uses the left-image size.
			if ("SelfdomSpaceGroup".equals(mFormTag)) {
				if (getCount() >= 3) {
					if (position > 0) {
						thumbnailImageWidth = (int) mContext.getResources().getDimension(R.dimen.image_smail_width);
						thumbnailImageHeight = (int) mContext.getResources().getDimension(R.dimen.image_smail_width);
					} else {
						thumbnailImageWidth = (int) mContext.getResources().getDimension(R.dimen.id_rl_left_image_width);
						thumbnailImageHeight = (int) mContext.getResources().getDimension(R.dimen.id_rl_left_image_height);
					}
				} else {
					thumbnailImageWidth = (int) mContext.getResources().getDimension(R.dimen.id_rl_left_image_width);
					thumbnailImageHeight = (int) mContext.getResources().getDimension(R.dimen.id_rl_left_image_height);
				}
			}

			final ImageView imageView = (ImageView)view.findViewById(R.id.image_view);
			final Image image = getItem(position);
			if (imageView != null && image != null) {
				final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();

				new AsyncTask<Void, Void, Bitmap>() {
					@Override
					protected Bitmap doInBackground(Void... unused) {
						
						String thumbnailUrl = image.getThumbnailUrl();

						Bitmap thumbnailBitmap = null;
						if (!StringUtils.isEmpty(thumbnailUrl)) {
							// Takes the rounded overload when roundAdius is positive. No lookup
							// happens when there is no thumbnail URL, so the result stays null.
							if (roundAdius > 0) {
								thumbnailBitmap = YYApplication.getInstance().getPhotoAlbumImgLoader().getBitmapFromCache(thumbnailUrl, thumbnailImageWidth, thumbnailImageHeight, roundAdius);
							} else {
								thumbnailBitmap = YYApplication.getInstance().getPhotoAlbumImgLoader().getBitmapFromCache(thumbnailUrl, thumbnailImageWidth, thumbnailImageHeight);
							}
							
							if(LogUtils.DEBUG){
								LogUtils.e("缓存中是否有该图片："+"position "+position+", thumbnailBitmap" +thumbnailBitmap + ", thumbnailUrl "+thumbnailUrl+", thumbnailImageWidth "+thumbnailImageWidth+", thumbnailImageHeight " + thumbnailImageHeight);
							}
						}
						return thumbnailBitmap;
					}

					@Override
					protected void onPostExecute(Bitmap thumbnailBitmap) {
						// Whatever ends up shown here is also handed to the full-image listener as
						// both its default and error image.
						Bitmap defaultBitmap = null;
						if (thumbnailBitmap != null) {
							defaultBitmap = thumbnailBitmap;
							imageView.setImageBitmap(thumbnailBitmap);
							if (null != params) {
								imageView.setMinimumHeight(thumbnailImageHeight);
								imageView.setMinimumWidth(thumbnailImageWidth);
							}
						} else {
							// 没有缓存的缩略图时显示默认占位图

							defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.download_image_bg_0);
							imageView.setImageBitmap(defaultBitmap);

							if (null != params) {
								imageView.setMinimumHeight(thumbnailImageHeight);
								imageView.setMinimumWidth(thumbnailImageWidth);
							}
						}
						
						// The full-image size comes from the screen width minus the side padding
						// on both sides. Width is rounded down to a multiple of 9, and height uses
						// a 9:11 ratio. For example, 1080 minus 2×20 gives 1040. 1040/9 is 115, so
						// the width becomes 1035 and the height 1265. If the result is not
						// positive, the previous values stay.
						int screenWidth = BasePreferences.getInstance().getScreenWidth();
						float padding = getResources().getDimension(R.dimen.image_preview_left_right_padding) * 2;
						int imageViewWidth = (int)(screenWidth - padding);

						if(LogUtils.DEBUG){
							LogUtils.e("screenWidth === " + screenWidth+", padding "+padding+imageViewWidth);
						}
						if (imageViewWidth > 0) {
							defaultWidth = (imageViewWidth / 9) * 9;
							defaultHeight = (imageViewWidth / 9) * 11;
						}
						if(LogUtils.DEBUG){
							LogUtils.e("imageViewWidth === " + imageView.getWidth() + "defaultWidth ==== "+defaultWidth+", defaultHeight ==== "+defaultHeight);
						}
						
						String url = image.getImageUrl();

						// The URL tag lets the listener check that a network response still
						// belongs to this view before setting it.
						imageView.setTag(url);
						if (!StringUtils.isEmpty(url)) {
							if (url.startsWith("http://") || url.startsWith("https://")) {
								YYApplication.getInstance().getPhotoAlbumImgLoader().get(url, LOAD_IMG_TAG, getImageListener(imageView, defaultBitmap, defaultBitmap), defaultWidth, defaultHeight);
							} else {
								try {
									if(url.startsWith("file://")) {
										url = url.replace("file://", "");
									}
									
									Bitmap b = ImageUtil.getBitmapFromFile(url, defaultWidth, defaultWidth);
									imageView.setImageBitmap(b);

									imageView.setMinimumHeight(defaultHeight);
									imageView.setMinimumWidth(defaultWidth);
									try {
										FrameLayout viewParent = (FrameLayout)imageView.getParent();
										viewParent.findViewById(R.id.image_progress).setVisibility(View.GONE);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}.execute();
			}

			// Each page view is added to the container and returned as its own key, which
			// isViewFromObject matches with equals.
			container.addView(view);
			return view;
		}

		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}
	}

	/**
	 * Builds the Volley listener for one page. On error it shows errorImage and hides the page's
	 * progress view. On a response with no bitmap yet it shows defaultImage.
	 */
	public ImageLoader.ImageListener getImageListener(final View view, final Bitmap defaultImage, final Bitmap errorImage) {
		return new ImageLoader.ImageListener() {

			public void onErrorResponse(VolleyError error) {
				if (null != errorImage) {
					setImage(view, errorImage);
				}
				
				try {
					FrameLayout viewParent = (FrameLayout)view.getParent();
					viewParent.findViewById(R.id.image_progress).setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				final Bitmap bitmap = response.getBitmap();
				// The bitmap goes to BitmapTool's cache before it is shown. The progress view is
				// hidden and the minimum size raised only when a real bitmap arrives.
				if (null != bitmap) {
					BitmapTool.addBitmapCache(bitmap);
					// 有标签时只在标签与请求地址一致时才设置图片
					final String imageUrlTag = (String) view.getTag();
					if (!StringUtils.isEmpty(imageUrlTag)) {
						// The tag is compared with the request URL through VolleyUtil.isEquals. A
						// mismatch means the view now expects another image, so the bitmap is not
						// set.
						if (VolleyUtil.isEquals(imageUrlTag, response.getRequestUrl())) {
							setImage(view, bitmap);
						}
					} else {
						setImage(view, bitmap);
					}
					
					try {
						FrameLayout viewParent = (FrameLayout)view.getParent();
						viewParent.findViewById(R.id.image_progress).setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					view.setMinimumHeight(defaultHeight);
					view.setMinimumWidth(defaultWidth);

				} else if (defaultImage != null) {
					setImage(view, defaultImage);
				}
			}

			// ImageViews get the bitmap as their content; any other view gets it as a background
			// drawable.
			private void setImage(View imageView, Bitmap bmp) {
				if (imageView instanceof ImageView) {
					((ImageView) imageView).setImageBitmap(bmp);
				} else {
					imageView.setBackgroundDrawable(new BitmapDrawable(bmp));
				}
			}
		};
	}
	
	// 触摸按下时的横坐标
	private int downX = 0;

	@Override
	public void onResponeStart(final String apiName) {
		// Each of the three endpoints gets its own loading message. Backing out of the dialog
		// removes the pending task for that endpoint.
		if ("/msg/sayHello".equals(apiName)) {
			this.showLoadingDialog("打招呼中...");
		} else if ("/photo/deleteImg".equals(apiName)) {
			this.showLoadingDialog("正在删除当前图片...");
		} else if("/photo/setHeadImg".equals(apiName)){
			this.showLoadingDialog("正设置头像...");
		}
		LoadingDialog loadingDialog = getLoadingDialog();
		if (null != loadingDialog) {
			loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dialog) {
					if ("/photo/deleteImg".equals(apiName) || "/photo/setHeadImg".equals(apiName) || "/msg/sayHello".equals(apiName)) {
						RequestApiData.getInstance().removeAsyncTask(ImagePreviewActivity.this, apiName);
					}
				}
			});
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onSuccess(final String apiName, final Object object) {
		// The say-hello result counts only with a non-empty memberId and isSucceed equal to 1. The
		// event also carries the intent's "position", or -1 if it is absent.
		if ("/msg/sayHello".equals(apiName)) {
			if(object instanceof SayHelloResponse) {
				final SayHelloResponse apiSayHello = (SayHelloResponse)object;
				if(!StringUtils.isEmpty(memberId) && 1 == apiSayHello.getIsSucceed()) {
					EventBusHelper.getDefault().post(new SayHelloEvent(true, memberId, getIntent().getIntExtra("position", -1)));
					onCompleteLoadingDialog(getResources().getString(R.string.str_sayed_hello_message), mContext.getResources().getDrawable(R.drawable.say_hello_completed_icon));
				} else {
					Tools.showToast(apiSayHello.getMsg());
					this.dismissLoadingDialog();
				}
			}
		} else if ("/photo/deleteImg".equals(apiName)) {
			if (object instanceof DeleteImgResponse) {
				final DeleteImgResponse apiSucceed = (DeleteImgResponse)object;
				Tools.showToast(apiSucceed.getMsg());
				// A ChangeInfoEvent is posted for any delete response, before the success flag is
				// checked.
				EventBusHelper.getDefault().post(new ChangeInfoEvent(true));
				if (1 == apiSucceed.getIsSucceed()) { // 删除图片成功
					if (null != adapter && null != mPager && null != listImage) {
						isDeleteImage = true;
						// The deleted entry is the page currently shown. The shortened list is
						// stored on the current user, and a DeleteImgEvent reports the old index.
						final int removePosition = mPager.getCurrentItem();
						if (listImage.size() > removePosition) {
							listImage.remove(removePosition);
							YYApplication application = YYApplication.getInstance();
							User member = application.getCurrentUser();
							if (null != member) {
								member.setListImage(listImage);
								application.setCurrentUser(member);
							}
							EventBusHelper.getDefault().post(new DeleteImgEvent(removePosition));

							// Closes the screen when no images are left or when the last page was
							// removed. Otherwise the adapter is set again and notified so every
							// page is rebuilt.
							if (0 == listImage.size() || listImage.size() == removePosition) {
								finish();
							} else {
								mPager.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								// After a delete, the page before the removed one is shown, or
								// page 0 if the first was removed. For example, removing index 2
								// of 5 leaves 4 images; the title reads "2/4" and item 1 is
								// selected.
								if (listImage.size() > 1) {
									if (0 == removePosition) {
										title.setText("1/" + listImage.size());
										mPager.setCurrentItem(0);
									} else {
										title.setText(removePosition + "/" + listImage.size());
										mPager.setCurrentItem(removePosition-1);
									}
								} else {
									title.setText("1/" + listImage.size());
									mPager.setCurrentItem(0);
								}
							}
						}
					}
				}
			}
			this.dismissLoadingDialog();
		} else if ("/photo/setHeadImg".equals(apiName)) {
			if (object instanceof SetHeadImgResponse) {
				final SetHeadImgResponse apiSucceed = (SetHeadImgResponse)object;
				Tools.showToast(apiSucceed.getMsg());
				if (1 == apiSucceed.getIsSucceed()) {
					int currentIndex = mPager.getCurrentItem();
					if (listImage != null && listImage.size() > currentIndex) {
						// tempArr is a new list holding the same Image objects. Setting state 3 on
						// the image therefore also changes the entry in listImage, and setHead
						// then disables the button.
						List<Image> tempArr = new ArrayList<Image>();
						tempArr.addAll(listImage);
						Image image = tempArr.get(currentIndex);
						YYApplication application = YYApplication.getInstance();
						User member = application.getCurrentUser();
						if (null != member && null != image) {
							image.setIsMain(3);
							member.setImage(image);
							member.setListImage(tempArr);
							application.setCurrentUser(member);

							setHead(image);
							
							EventBusHelper.getDefault().post(new ChangeInfoEvent(true));
						}
					}

				}
			}
			this.dismissLoadingDialog();
		}
		// Every response, whatever its endpoint, removes its task from RequestApiData.
		RequestApiData.getInstance().removeAsyncTask(this, apiName);
	}

	@Override
	public void onFailure(final String apiName, Throwable t, int errorNo, String strMsg) {
		if (!StringUtils.isEmpty(strMsg)) {
			Tools.showToast(strMsg);
		}
		RequestApiData.getInstance().removeAsyncTask(this, apiName);
		this.dismissLoadingDialog();
	}
}
