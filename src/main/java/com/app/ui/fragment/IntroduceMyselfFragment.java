/*
 * Lets the user pick a cropped head photo through the host YYBaseActivity's dialog, shows a
 * preview and uploads it as an image request. choosePhoto keeps the chosen path in mPhotoPath and
 * also hands it to a FemaleRegUploadImageActivity host. upload with no path shows a prompt and
 * reopens the picker. On a response carrying an image, the current user and the stored head URL
 * are updated. Then a host that implements InterceptWomanInfoListener moves to the next step, and
 * any other host goes back.
 */
package com.app.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.listener.InterceptWomanInfoListener;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.FemaleRegUploadImageActivity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 介绍自己：拍一张本人照片作为头像，upload 上传后进入下一步
 */
public class IntroduceMyselfFragment extends MyFragment implements NewHttpResponeCallBack {

	private YYBaseActivity mContext;
	private ImageView photoView;
	/** 选好的照片路径*/
	private String mPhotoPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached in onCreate; a host that is not a YYBaseActivity makes this cast throw.
		mContext = (YYBaseActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.introduce_myself_fragment_layout, container, false);
		photoView = (ImageView) view.findViewById(R.id.introduce_myself_photo);
		photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choosePhoto();
			}
		});
		view.findViewById(R.id.introduce_myself_upload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upload();
			}
		});
		return view;
	}

	private void choosePhoto() {
		mContext.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
			@Override
			public void onAddImageFinish(String imagePath, Bitmap bitmap) {
				// An empty path leaves the previous choice and preview as they were. A null bitmap
				// still records the path but leaves the preview unchanged.
				if (!StringUtils.isEmpty(imagePath)) {
					mPhotoPath = imagePath;
					if (bitmap != null) {
						photoView.setImageBitmap(bitmap);
					}
					if (mContext instanceof FemaleRegUploadImageActivity) {
						((FemaleRegUploadImageActivity) mContext).setCurrentPhotoPath(imagePath);
					}
				}
			}
		});
	}

	/** 上传选好的照片；还没选时先选照片*/
	public void upload() {
		if (StringUtils.isEmpty(mPhotoPath)) {
			Tools.showToast("请先上传一张本人照片");
			choosePhoto();
			return;
		}
		try {
			// The stream is opened here, so a file removed since it was picked fails with
			// FileNotFoundException before any request is sent.
			UploadImgRequest request = new UploadImgRequest(1, new FileInputStream(new File(mPhotoPath)), FileUtils.getFileExtName(mPhotoPath));
			RequestApiData.getInstance().uploadImg(request, UploadImgResponse.class, this);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Tools.showToast("照片不存在，请重新选择");
		}
	}

	@Override
	public void onResponeStart(String apiName) {
		// Only this API path shows the dialog, while onSuccess and onFailure dismiss it for any
		// API.
		if ("/photo/uploadImg".equals(apiName)) {
			mContext.showLoadingDialog("上传照片中...");
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		mContext.dismissLoadingDialog();
		if (object instanceof UploadImgResponse) {
			Image image = ((UploadImgResponse) object).getImage();
			// A response without an image closes the dialog but shows no toast and stays on the
			// page.
			if (image != null) {
				User user = YYApplication.getInstance().getCurrentUser();
				if (user != null) {
					user.setImage(image);
				}
				// The thumbnail URL, not the full image, is saved as the head URL.
				YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
				Tools.showToast("上传成功");
				// Inside the interception flow, the layout id serves as the step id; other hosts
				// just go back.
				if (mContext instanceof InterceptWomanInfoListener) {
					((InterceptWomanInfoListener) mContext).replaceFragment(R.layout.introduce_myself_fragment_layout);
				} else {
					mContext.onBackPressed();
				}
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		mContext.dismissLoadingDialog();
		if (!StringUtils.isEmpty(strMsg)) {
			Tools.showToast(strMsg);
		}
	}
}
