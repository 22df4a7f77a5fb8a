/*
 * Lets the user pick and crop a head image, uploads it, and on success makes it the current user's
 * head image before closing. The upload button opens the crop dialog, whose callback streams the
 * chosen file to uploadImg. The result comes back through onSuccess or onFailure. The type read
 * from the intent is passed back unchanged in UpLoadingHeadPortraitEvent.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.ChangeInfoEvent;
import com.app.event.UpLoadingHeadPortraitEvent;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HeadPortraitStateActivity extends YYBaseActivity implements View.OnClickListener, NewHttpResponeCallBack {
	private Button headPortraitStateUpload;//上传
	private User mUser;
	/**
	 * Read from the intent extra "data", default 0; it is only echoed back in
	 * UpLoadingHeadPortraitEvent.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_portrait_state_layout);
		initData();
		assignViews();
	}
	private void initData() {
		// Captured once; the upload is skipped if there is no current user.
		mUser = YYApplication.getInstance().getCurrentUser();
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getIntExtra("data", 0);
		}
	}
	
	/**
	 *  assignViews
	 */
	private void assignViews() {
		
		headPortraitStateUpload=(Button) findViewById(R.id.head_portrait_state_upload);
		headPortraitStateUpload.setOnClickListener(this);
	}

	
	//onClick
	@Override
	public void onClick(View v) {
		
		int vId=v.getId();
		if (vId == R.id.head_portrait_state_upload) {
			showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {

				@Override
				public void onAddImageFinish(String imagePath, Bitmap bitmap) {
					// Nothing is uploaded without a file path or a current user.
					if (StringUtils.isEmpty(imagePath) || mUser == null) {
						return;
					}
					String imageSuffix = FileUtils.getFileExtName(imagePath);
					try {
						// If opening the file fails, the exception is printed and no request is
						// sent.
						InputStream is = new FileInputStream(new File(imagePath));
						RequestApiData.getInstance().uploadImg(
								new UploadImgRequest(1, is, imageSuffix),
								UploadImgResponse.class, HeadPortraitStateActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	//onDestroy
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onResponeStart(String apiName) {
		
		showLoadingDialog("正在上传...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {}

	@Override
	public void onSuccess(String apiName, Object object) {
		
		dismissLoadingDialog();
		// Only the uploadImg response is handled; a successful upload ends with finish().
		if("/photo/uploadImg".equals(apiName)&&object instanceof UploadImgResponse){
			UploadImgResponse uploadInfo=(UploadImgResponse) object;
			if (uploadInfo != null && uploadInfo.getImage() != null) {
				Image image=uploadInfo.getImage();
				if(image!=null){
					mUser.setImage(image);
					
					// The new image goes first in the user's image list, and a list is created
					// when the user has none.
					List<Image> listImage = mUser.getListImage();
					if (listImage == null) {
						listImage = new ArrayList<Image>();
					}
					listImage.add(0, image);
					// The thumbnail URL is also saved to preferences as the head image URL.
					YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
					Tools.showToast("上传成功");
					EventBusHelper.getDefault().post(new ChangeInfoEvent());
					if(mUser!=null){
						mUser.setListImage(listImage);
						try {
							// Errors here are printed and do not stop the event and finish()
							// below.
							YYApplication.getInstance().getCurrentUser().setListImage(listImage);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					EventBusHelper.getDefault().post(new UpLoadingHeadPortraitEvent(type));
					finish();
				}
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		
		dismissLoadingDialog();
		String hintInformation="上传失败！";
		// Shows the server message when there is one, otherwise the default text.
		hintInformation = StringUtils.isEmpty(strMsg) ? hintInformation : strMsg;
		Tools.showToast(hintInformation);
	}
	
}
