/*
 * Runs the registration step where the user picks a head photo, uploads it, and then moves on. The
 * upload button, or a tap on the photo, opens a pick-and-crop dialog. The chosen file is previewed
 * as a circle and streamed to the upload API, with this activity as the callback. A successful
 * upload switches the screen to a success state, records the new image on the cached current user
 * and leaves either after 3000 ms or on the confirm tap. Where it goes next depends on the stored
 * gender: 0 leads to MaleAsk4InfoActivity, and any other value leads to CompleteInfoActivity.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.util.file.FileUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RegUploadImageActivity extends YYBaseActivity implements
		NewHttpResponeCallBack {
	
	private Button btnUpload = null;
	private TextView btnSkip = null;
	/**
	 * Set only after a successful upload, when it holds the delayed auto-close. It is kept so that
	 * onDestroy and startCompleteInfoActivity can cancel that pending close.
	 */
	private Handler mHandler = null;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_photo_succeed_layout);
		
		final ImageView photo = (ImageView) findViewById(R.id.id_iv_photo);
		btnSkip = (TextView) findViewById(R.id.id_btn_skip);
		// For gender 1 the skip path is hidden, and onBackPressed also ignores back for that
		// gender, so such users leave this screen only through a finished upload.
		if (YYPreferences.getInstance().getGender() == 1) {
			btnSkip.setVisibility(View.GONE);
		}
		btnSkip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Skip goes through onBackPressed, so it follows the same gender-0 rule as the
				// back key.
				onBackPressed();
			}
		});
		btnUpload = (Button) findViewById(R.id.id_bt_upload);
		btnUpload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
					
					@Override
					public void onAddImageFinish(String imagePath, Bitmap pBitmap) {
						// An empty path means the dialog produced no file, so nothing is previewed
						// or uploaded.
						if (!StringUtils.isEmpty(imagePath)) {
							// If the dialog gave no bitmap, it is decoded from the path. If that
							// also yields null, the preview stays unchanged but the upload still
							// goes ahead.
							if (pBitmap == null) {
								pBitmap = ImageUtil.getPathToBitmap(imagePath);
							}
							
							if (pBitmap != null) {
								photo.setImageBitmap(ImageUtil.getCircleBitmap(pBitmap));
							}

							String imageSuffix = FileUtils.getFileExtName(imagePath);
							try {
								// If opening the file throws, the error is only logged: no request
								// starts and no loading dialog appears.
								InputStream is = new FileInputStream(new File(imagePath));
								RequestApiData.getInstance().uploadImg(
										new UploadImgRequest(1, is, imageSuffix),
										UploadImgResponse.class,
										RegUploadImageActivity.this);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}				
					}
				});
			}
		});
		photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the photo behaves exactly like tapping the upload button.
				btnUpload.performClick();
			}
		});
	}
	
	private void showUploadOk() {
		if (btnUpload != null) {
			btnUpload.setVisibility(View.GONE);
		}
		if (btnSkip != null) {
			btnSkip.setVisibility(View.GONE);
		}
		TextView photoHint = (TextView) findViewById(R.id.id_tv_photo_hint);
		photoHint.setVisibility(View.VISIBLE);
		TextView checkIcon = (TextView) findViewById(R.id.id_check_icon);
		checkIcon.setVisibility(View.VISIBLE);
		TextView photoText = (TextView) findViewById(R.id.id_tv_photo_text);
		photoText.setText(R.string.str_upload_img_success);
		TextView btnKnow = (TextView) findViewById(R.id.id_bt_photo_know);
		btnKnow.setVisibility(View.VISIBLE);
		btnKnow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closePage();
			}
		});
		// The delayed close is posted through this field so it can be removed before another
		// screen is started or the activity is destroyed; otherwise closePage could run after
		// finish.
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				closePage();
			}
		}, 3000);
	}
	
	private void closePage() {
		// For gender 0, the questionnaire screen opens only when registration Q&A data is already
		// cached on the application, and the page finishes in either case.
		if (YYPreferences.getInstance().getGender() == 0) {
			YYApplication application = YYApplication.getInstance();
			GetRegisterQAResponse resQA = application.getRegisterQA();
			if (resQA != null) {
				Intent intent = new Intent(this, MaleAsk4InfoActivity.class);
				intent.putExtra("isReg", true);
				startActivity(intent);
			}
			finish();
		}else {
			startCompleteInfoActivity();
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		// super is never called, so back never finishes the activity directly. For gender 0 it
		// runs closePage; for any other gender it does nothing.
		if (YYPreferences.getInstance().getGender() == 0) {
			closePage();
		}
	}
	
	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroy();
	}

	private void startCompleteInfoActivity() {
		// Cancels the pending 3000 ms close so that the runnable cannot call closePage again and
		// open CompleteInfoActivity a second time.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		Intent intent = new Intent(mContext, CompleteInfoActivity.class);
		intent.putExtra("from", "RegUploadImageActivity");
		startActivity(intent);
	}
	
	@Override
	public void onResponeStart(String apiName) {
		// This dialog is dismissed in onFailure, or in onSuccess once an UploadImgResponse
		// arrives.
		showLoadingDialog("正在上传");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onSuccess(String apiName, Object object) {
		if ("/photo/uploadImg".equals(apiName)) {
			if (object instanceof UploadImgResponse) {
				UploadImgResponse uploadInfo = (UploadImgResponse) object;
				// The success UI and user updates happen only when the response carries an Image.
				// Otherwise only the loading dialog is dismissed, and the user can try again.
				if (uploadInfo != null && uploadInfo.getImage() != null) {
					Image image = uploadInfo.getImage();
					if (image != null) {
						showUploadOk();
						YYApplication application = YYApplication.getInstance();
						// The thumbnail URL, not the full image, becomes the stored head URL.
						YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
						if (application != null) {
							User cUser = application.getCurrentUser();
							if (cUser != null) {
								cUser.setImage(image);
								// The new image is put at index 0 so it leads the list. A null
								// list is replaced with a new one, and the user is written back to
								// the application.
								List<Image> listImage =cUser.getListImage();
								if (listImage == null) {
									listImage = new ArrayList<Image>();
								}
								listImage.add(0, image);
								cUser.setListImage(listImage);
								application.setCurrentUser(cUser);
							}
						}
						Tools.showToast("上传成功");
					}
				}
				dismissLoadingDialog();
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorNo,
			String strMsg) {
		// Only the server message is shown; the screen stays in its upload state for another
		// attempt.
		Tools.showToast(strMsg);
		dismissLoadingDialog();
	}

}
