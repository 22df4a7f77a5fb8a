/*
 * The upload button opens the single-picture dialog, whose callback hands the chosen path and
 * bitmap to upload. upload shows the bitmap as a preview, opens a stream on the file and sends it,
 * with this activity receiving the result. The loading dialog opens when the request starts and
 * closes on success or failure; only a reply with isSucceed 1 closes the screen, and otherwise the
 * user can pick again.
 */
package com.app.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.request.UploadFileRequest;
import com.app.model.response.UploadFileResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 军人认证: the user picks a photo of the service certificate and uploads it as an image file
 * (upload type 1); the screen closes once the server accepts it.
 */
public class SoldierAuthActivity extends YYBaseActivity implements NewHttpResponeCallBack {

	private ImageView certificateImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soldier_auth);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setTitleName("军人认证");
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View view) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		certificateImage = (ImageView) findViewById(R.id.soldier_auth_image);
		findViewById(R.id.soldier_auth_upload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInsertSinglePictureDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
					@Override
					public void onAddImageFinish(String imagePath, Bitmap bitmap) {
						upload(imagePath, bitmap);
					}
				});
			}
		});
	}

	private void upload(String imagePath, Bitmap bitmap) {
		// Nothing is sent without a path or a logged-in user.
		if (StringUtils.isEmpty(imagePath) || YYApplication.getInstance().getCurrentUser() == null) {
			return;
		}
		// The preview is shown before the upload and stays even if the file cannot be opened or
		// the upload fails.
		if (bitmap != null) {
			certificateImage.setImageBitmap(bitmap);
		}
		try {
			InputStream is = new FileInputStream(new File(imagePath));
			RequestApiData.getInstance().uploadFile(new UploadFileRequest(1, is, FileUtils.getFileName(imagePath), 0L, 0L),
					UploadFileResponse.class, this);
		} catch (FileNotFoundException e) {
			// If the file cannot be opened, the error is only logged: no request starts, so no
			// dialog or toast appears.
			e.printStackTrace();
		}
	}

	@Override
	public void onResponeStart(String apiName) {
		showLoadingDialog("正在上传...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		dismissLoadingDialog();
		if (object instanceof UploadFileResponse) {
			UploadFileResponse response = (UploadFileResponse) object;
			// A server message is shown for success and failure alike.
			if (!StringUtils.isEmpty(response.getMsg())) {
				Tools.showToast(response.getMsg());
			}
			// Any other value keeps the screen open for another try.
			if (response.getIsSucceed() == 1) {
				finish();
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		dismissLoadingDialog();
		// A network failure leaves the screen open with its preview.
		Tools.showToast(StringUtils.isEmpty(strMsg) ? "上传失败" : strMsg);
	}
}
