/*
 * Shows the current user's photos in a three-column grid whose first cell is a placeholder that
 * opens a picture picker, while every other cell opens a full-screen preview. Picked files are
 * uploaded one at a time: loadUploadImg advances uploadIndex and sends the next path, and the
 * network callbacks onSuccess and onFailure call back into it until the selection is used up. Each
 * uploaded image is inserted right after the placeholder, and the grid is refreshed when the batch
 * ends. The activity registers with EventBusHelper in onCreate, reloads on DeleteImgEvent, and
 * posts ChangeInfoEvent when a batch ends.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.ChangeInfoEvent;
import com.app.event.DeleteImgEvent;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.MySpaceImageListAdapter;
import com.app.ui.adapter.viewholder.listener.ItemListener;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.HotFixRecyclerView;
import com.app.widget.recyclerview.DividerGridItemDecoration;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册
 */
public class PhotoAlbumActivity extends YYBaseActivity implements NewHttpResponeCallBack
{

	private HotFixRecyclerView hotFixRecyclerView;
	private MySpaceImageListAdapter myspaceImageListAdapter;
	/**
	 * Grid data backing the adapter; once getImage has found a user, index 0 holds the placeholder
	 * and real images start at index 1.
	 */
	private ArrayList<Image> images = new ArrayList<Image>();
	private int defaultWidth;
	private int defaultHeight;
	/**
	 * Number of files in the current selection; onSuccess compares uploadIndex against imageSize -
	 * 1 to detect the last upload.
	 */
	private int imageSize;

	private User mUser;
	private ArrayList<Image> arrayList;
	private ArrayList<String> tempImgUrls = null;
	/**
	 * Starts at -1 because loadUploadImg increments before reading, so the first call uploads
	 * index 0.
	 */
	private int uploadIndex = -1;
	/**
	 * Set per file when the user has no album images and no usable portrait, so that onSuccess
	 * stores the uploaded thumbnail as the head image.
	 */
	private boolean isUploadHead;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		EventBusHelper.getDefault().register(this);
		setContentView(R.layout.photo_album_layout);
		defaultWidth = (int) mContext.getResources().getDimension(R.dimen.member_space_list_image_item_width);
		defaultHeight = (int) mContext.getResources().getDimension(R.dimen.member_space_list_image_item_height);
		// getImage must fill images before initView hands that list to the adapter.
		getImage();
		initView();
	}

	/**
	 * Rebuilds images with the placeholder first: two album images give three entries, none gives
	 * only the placeholder. With no current user the list is left untouched.
	 */
	private void getImage()
	{
		YYApplication app = YYApplication.getInstance();
		mUser = app.getCurrentUser();
		if (mUser != null)
		{
			List<Image> listImage = mUser.getListImage();
			images.clear();
			if (listImage != null && listImage.size() > 0)
			{
				Image image = new Image();
				image.setText("image");
				images.add(0, image);
				images.addAll(listImage);
			} else
			{
				Image image = new Image();
				image.setText("image");
				images.add(image);
			}
		}
	}

	private void initView()
	{
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				UmsAgent.onCBtn(mContext,"btnBack");
				finish();
			}
		});
		actionBarFragment.setTitleName("我的相册");

		hotFixRecyclerView = (HotFixRecyclerView) findViewById(R.id.hr_photo_album);
		int colorId = Color.parseColor("#f3f3f3");
		GradientDrawable color = new GradientDrawable();//创建drawable
		color.setSize(Tools.dp2px(5), Tools.dp2px(5));
		color.setShape(GradientDrawable.RECTANGLE);
		color.setColor(colorId);
		hotFixRecyclerView.addItemDecoration(new DividerGridItemDecoration(color));
		hotFixRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		myspaceImageListAdapter = new MySpaceImageListAdapter(images, this);

		myspaceImageListAdapter.setOnItemListener(new ItemListener()
		{
			@Override
			public void onItemClick(View view, int position)
			{
				// Position 0 is the placeholder, so it opens the picker instead of a preview.
				if(position == 0){
					showInsertMultiplePictureDialog(1,new InsertPictureDialog.InsertionMultiplePictureOnFinishListener() {
						@Override
						public void onAddImageFinish(ArrayList<String> tempImgUrlList) {
							if(tempImgUrlList != null && tempImgUrlList.size() > 0){
								uploadIndex = -1;
								imageSize = tempImgUrlList.size();
								tempImgUrls = tempImgUrlList;
								loadUploadImg();
							}
						}
					});
				}else{
					showBigImagePreview(position);
				}
			}
		});
		hotFixRecyclerView.setAdapter(myspaceImageListAdapter);
	}

	private void loadUploadImg() {
		loadUploadImg(false);
	}
	/**
	 * isFailure only matters when the failed upload was the last path. With three paths: if the
	 * second fails, this call moves on to the third, and success there ends with the success
	 * toast; if the third fails, uploadIndex becomes 3 and the failure toast is shown with a grid
	 * refresh.
	 */
	private void loadUploadImg(boolean isFailure){
		if(tempImgUrls != null){
			uploadIndex++;

			if(uploadIndex >= tempImgUrls.size()){
				if(isFailure){
					dismissLoadingDialog();
					Tools.showToast("图片上传失败");
					setListImage();
					EventBusHelper.getDefault().post(new ChangeInfoEvent());
				}
			}else{
				String path = tempImgUrls.get(uploadIndex);
				if(!StringUtils.isEmpty(path)){
					String fileExtName = FileUtils.getFileExtName(path);

					try {
						isUploadHead = false;
						//无头像的情况下自动设置头像
						YYApplication application = YYApplication.getInstance();
						User user = application.getCurrentUser();
						String headUrl = null;
						if(user != null){
							Image image = user.getImage();
							// headUrl stays null when the main image's isMain is 10, and
							// Tools.hasPortrait then decides on null.
							if(image != null && image.getIsMain() != 10){
								headUrl = image.getThumbnailUrl();
							}
						}

						if((user.getListImage() == null || user.getListImage().size() == 0) && !Tools.hasPortrait(headUrl)){
							isUploadHead = true;
						}

						// Any failure opening the file or starting the request lands in the catch,
						// which skips to the next path with isFailure set.
						InputStream is = new FileInputStream(new File(path));
						RequestApiData.getInstance().uploadImg(new UploadImgRequest(2,is,fileExtName), UploadImgResponse.class,this);
					} catch (Exception e) {
						e.printStackTrace();
						loadUploadImg(true);
					}
				}
			}
		}
	}

	private void showBigImagePreview(int position)
	{
		// The preview gets the list without the placeholder, so the grid position is shifted by
		// one: tapping position 3 opens preview index 2.
		Intent intent = new Intent(getApplicationContext(), ImagePreviewActivity.class);
		intent.putExtra("extra_open_anim_in", R.anim.zoom_enter);
		intent.putExtra("extra_close_anim_out", R.anim.zoom_exit);
		intent.putExtra("from", "MyPhotoAlbum");
		intent.putExtra("imagePosition", position-1);
		intent.putExtra("imageWidth", defaultWidth);
		intent.putExtra("imageHeight", defaultHeight);
		if (mUser != null)
		{
			intent.putExtra("memberId", mUser.getId());
		}
		if (arrayList == null)
		{
			arrayList = new ArrayList<Image>();
		}
		arrayList.clear();
		arrayList.addAll(images);
		arrayList.remove(0);

		intent.putExtra("listImage", arrayList);
		startActivity(intent);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels tasks tied to this callback and drops the EventBus registration taken in
		// onCreate.
		RequestApiData.getInstance().cancelAllTask(this);
		EventBusHelper.getDefault().unregister(this);
	}

	@Override
	public void onResponeStart(String apiName)
	{
		// The loading dialog is shown once per batch, when the first file starts.
		if(uploadIndex == 0){
			showLoadingDialog("正在上传...");
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current)
	{

	}

	@Override
	public void onSuccess(String apiName, Object object)
	{
		if ("/photo/uploadImg".equals(apiName))
		{
			if (object instanceof UploadImgResponse)
			{
				UploadImgResponse uploadInfo = (UploadImgResponse) object;
				if (uploadInfo.getImage() != null)
				{
					Image image = uploadInfo.getImage();
					if(image != null){
						if(isUploadHead){
							YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
							ChangeInfoEvent changeInfoEvent = new ChangeInfoEvent();
							changeInfoEvent.setUpdateUserIcon(true);
							EventBusHelper.getDefault().post(changeInfoEvent);
						}
						// Index 1 places the new image right after the placeholder, so the latest
						// upload appears first.
						images.add(1, uploadInfo.getImage());
						if (LogUtils.DEBUG) {
							LogUtils.d("position ===" + imageSize + ", uploadIndex " + uploadIndex + " onSuccess: " + image.getThumbnailUrl() + ", isMain=" + image.getIsMain());
						}
						// More paths remain, so the next upload starts; otherwise the batch ends
						// with a refresh and ChangeInfoEvent.
						if (uploadIndex < imageSize-1) {
							loadUploadImg();
						} else{
							dismissLoadingDialog();
							Tools.showToast("上传成功");
							setListImage();
							RequestApiData.getInstance().removeAsyncTask(this,apiName);
							EventBusHelper.getDefault().post(new ChangeInfoEvent());
						}
					}
				}
			}
		}
	}


	/**
	 * Creates and attaches an adapter only if none exists; otherwise reloads the existing one from
	 * images.
	 */
	private void setListImage()
	{
		if (myspaceImageListAdapter == null)
		{
			myspaceImageListAdapter = new MySpaceImageListAdapter(images, this);
			hotFixRecyclerView.setAdapter(myspaceImageListAdapter);
		} else
		{
			myspaceImageListAdapter.clearData();
			myspaceImageListAdapter.addListImage(images);
			myspaceImageListAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * Main-thread EventBus handler: after a deletion, the list is rebuilt from the current user
	 * and shown again.
	 */
	public void onEventMainThread(DeleteImgEvent item)
	{
		if (item != null)
		{
			getImage();
			setListImage();
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo, String strMsg)
	{
		// An upload failure does not stop the batch; loadUploadImg(true) moves on to the next
		// path.
		if ("/photo/uploadImg".equals(apiName))
		{
			loadUploadImg(true);
		}else{
			dismissLoadingDialog();
			Tools.showToast(strMsg);
		}
	}

}
