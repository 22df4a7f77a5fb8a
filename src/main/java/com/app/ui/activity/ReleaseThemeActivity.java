/*
 * Lets the user write a text post, optionally with one image passed in as a file path, and
 * publishes it. With an image, sending takes two steps. imageUpLoad uploads the file, then
 * onSuccess for the upload endpoint collects the returned image and sends the post with its id.
 * onSuccess for the send endpoint saves the returned tweet locally before finishing. Without an
 * image the send request goes out directly. A loading dialog spans the exchange, and backing out
 * cancels this activity's pending requests through RequestApiData.
 */
package com.app.ui.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.api.RequestApiData;
import com.app.db.YouYuanDb;
import com.app.event.EventSendTweet;
import com.app.model.Image;
import com.app.model.Tweet;
import com.app.model.request.SendTweetRequest;
import com.app.model.request.UploadTweetImgRequest;
import com.app.model.response.SendTweetResponse;
import com.app.model.response.UploadTweetImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.BackgroundBitmapDrawable;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.util.DialogTools;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ReleaseThemeActivity extends YYBaseActivity implements
		NewHttpResponeCallBack {
	private EditText mEditText;
	private TextView btnSend;
	/**
	 * Taken from the "source" intent extra; it is logged on open and sent with each
	 * SendTweetRequest.
	 */
	private String source = "";
	/**
	 * Images returned by successful uploads, attached to the tweet from the send response before
	 * it is saved; created lazily and cleared in onDestroy.
	 */
	private ArrayList<Image> uploadTweetImags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_release_theme_layout);
		// Resize mode shrinks the window when the keyboard opens, so the editor stays above it.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		source = getIntent().getStringExtra("source");
		
		UmsAgent.onCBtn(mContext, "editReleaseThemeBtnClick",
				source);
		init();
	}

	private void init() {
		final String imagePath = getIntent().getStringExtra("imageUrl");
		btnSend = (TextView) findViewById(R.id.btn_send);
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Two checks run: an empty field, then trimmed length under two. So "  a " passes
				// the watcher below, being four characters, but is rejected here.
				if (StringUtils.isEmpty(mEditText.getText())) {
					Tools.showToast("未编辑任何内容");
				} else if (mEditText.getText().toString().trim().length() < 2) {
					Tools.showToast("动态内容必须在2个字符以上");
				} else {
					// Pressing back while the loading dialog shows cancels this activity's pending
					// requests, which stops the upload and send chain wherever it is.
					DialogTools.getInstance().setOnBackCancelListener(
							new LoadingDialog.IOnBackCancelListener() {

								@Override
								public void onBackCancel(DialogInterface dialog) {
									RequestApiData.getInstance().cancelAllTask(
											ReleaseThemeActivity.this);
								}
							});

					hideSoftInput();
					showLoadingDialog("发布中...");
					UmsAgent.onCBtn(mContext, "releaseThemeBtnClick");
					// Without an image path, imageUpLoad sends the text alone.
					imageUpLoad(imagePath);
				}
			}
		});

		mEditText = (EditText) findViewById(R.id.edit_text);
		// Enables the send button once the raw text has at least two characters; whitespace
		// counts, which is why the click handler checks again on trimmed text.
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				int countTmep = 0;
				if (s != null && s.length() > 0) {

					if (!StringUtils.isEmpty(s.toString())) {
						countTmep = s.length();
					}
				}

				if (countTmep > 1) {
					btnSend.setEnabled(true);
				} else {
					btnSend.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		// The image, if any, is decoded at reduced size and shown behind the editor; a failed
		// decode leaves the default background.
		if (!StringUtils.isEmpty(imagePath)) {
			Bitmap bitmap = ImageUtil.getSmallBitmap(imagePath);
			if (bitmap != null) {
				mainLayout.setBackgroundDrawable(new BackgroundBitmapDrawable(
						getResources(), bitmap));
			}
		}
		Tools.controlKeyboardLayout(mainLayout, mEditText);

		ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackShowDiaLog();
			}
		});

	}

	/**
	 * 图片上传
	 */
	private void imageUpLoad(String filePath) {
		if (StringUtils.isEmpty(filePath)) {
			// The image-id list is empty, and the reply arrives in onSuccess under the send
			// endpoint.
			RequestApiData.getInstance().sendTweet(new SendTweetRequest(source, mEditText.getText().toString(), "0",
					new ArrayList<String>(), "0"), SendTweetResponse.class, this);
			return;
		}
		// Takes the part after the last '/': "/sdcard/DCIM/a.jpg" gives "a.jpg"; with no slash,
		// lastIndexOf returns -1, so the whole path is used.
		String fileName = filePath.substring(filePath.lastIndexOf("/") + 1,
				filePath.length());

		UploadTweetImgRequest request = null;
		try {
			request = new UploadTweetImgRequest(new FileInputStream(new File(
					filePath)), fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing file ends the attempt here, and no request is sent.
			return;
		}
		RequestApiData.getInstance().uploadTweetImg(request,
				UploadTweetImgResponse.class, this);
	}

	@Override
	public void onResponeStart(String apiName) {
		// Only the tag-list endpoint opens a dialog here; the upload and send calls use the dialog
		// the send button already showed.
		if ("/ugc2/tagList".equals(apiName)) {
			showLoadingDialog("正在加载中...");
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onSuccess(String apiName, Object object) {
		// Upload step: the image id goes into a one-element list for the send request, and the
		// Image itself is kept in uploadTweetImags so it can be attached to the returned tweet.
		if ("/ugcTweet2/uploadImg".equals(apiName)) {
			if (object instanceof UploadTweetImgResponse) {
				UploadTweetImgResponse response = (UploadTweetImgResponse) object;
				if (response.getIsSucceed() == 1) {
					Image image = response.getImage();
					if (image != null) {
						ArrayList<String> uploadImges = new ArrayList<String>(1);
						uploadImges.add(image.getId());

						if (uploadTweetImags == null) {
							uploadTweetImags = new ArrayList<Image>();
						}
						uploadTweetImags.add(image);

						String text = mEditText.getText().toString();
						if (StringUtils.isEmpty(text)) {
							text = "";
						}


						SendTweetRequest request = new SendTweetRequest(source,
								text, "0", uploadImges, "0");

						RequestApiData.getInstance().sendTweet(request,
								SendTweetResponse.class, this);
					}
				} else {
					// Upload rejected: show the server message or a default, and cancel what is
					// still queued so no send follows.
					dismissLoadingDialog();
					String msg = response.getMsg();
					if (StringUtils.isEmpty(msg)) {
						msg = "上传失败";
					}
					Tools.showToast(msg);
					RequestApiData.getInstance().cancelAllTask(this);
				}
			}
		} else if ("/ugcTweet2/send".equals(apiName)) {
			if (object instanceof SendTweetResponse) {
				SendTweetResponse response = (SendTweetResponse) object;

				// Send step: a returned tweet gets the uploaded images and is saved
				// asynchronously; dismissing the dialog, the toast, EventSendTweet(1) and finish
				// all wait for the save callback. Without a tweet the activity closes at once.
				if (response.getIsSucceed() == 1) {
					Tweet tweet = response.getTweet();
					if (tweet != null) {
						tweet.setListImage(uploadTweetImags);
						YouYuanDb db = YouYuanDb.getInstance();
						db.saveMyTweetAsync(tweet,
								new YouYuanDb.ISaveOkListener() {
									public void onSaveOk() {
										dismissLoadingDialog();
										Tools.showToast("发布成功");
										EventBusHelper.getDefault().post(
												new EventSendTweet(1));
										finish();
									}
								});
					}else{
						Tools.showToast("发布成功!");
						finish();
					}
				} else {
					dismissLoadingDialog();
					Tools.showToast((!StringUtils.isEmpty(response.getMsg())) ? response
							.getMsg() : "发布失败");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled before teardown so their callbacks stop targeting this
		// activity.
		RequestApiData.getInstance().cancelAllTask(this);
		super.onDestroy();
		if (uploadTweetImags != null) {
			uploadTweetImags.clear();
			uploadTweetImags = null;
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Hides the keyboard once creation has finished, so the editor opens without it.
		Tools.hideSystemSoftInputKeyboard(mEditText);
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo,
                          String strMsg) {
		// Dismissed for every endpoint. Then the message depends on which call failed: the upload
		// shows a fixed text, the others the server's message.
		dismissLoadingDialog();

		if ("/ugcTweet2/uploadImg".equals(apiName)) {
			Tools.showToast("上传失败");
			RequestApiData.getInstance().cancelAllTask(this);
		} else if ("/ugcTweet2/send".equals(apiName)) {
			RequestApiData.getInstance().cancelAllTask(this);
			Tools.showToast(strMsg);
		} else {
			Tools.showToast(strMsg);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back cancels pending requests before asking, even if the user then keeps editing.
			// Returning true keeps the key from the superclass handler, so leaving by key goes
			// through onBackShowDiaLog.
			RequestApiData.getInstance().cancelAllTask(this);

			onBackShowDiaLog();

			handled = true;
			break;

		}

		return handled ? handled : super.onKeyDown(keyCode, event);
	}

	private void onBackShowDiaLog() {
		UmsAgent.onCBtn(mContext, "btnBack");
		String temp = mEditText.getText().toString();
		Tools.hideSystemSoftInputKeyboard(mEditText);

		// Empty text leaves straight away; any text asks for confirmation, and only OK leaves.
		if (StringUtils.isEmpty(temp)) {
			onBackPressed();
		} else {
			CommonDiaLog diaLog = CommonDiaLog.newInstance(15,
					new String[] { "编辑", "确定退出编辑吗？" },
					new CommonDiaLog.DialogListener() {

						@Override
						public void onClickOk() {
							onBackPressed();
							UmsAgent.onCBtn(mContext, "btnBack");
						}

						@Override
						public void onClickCancal() {
						}
					});
			diaLog.show(getSupportFragmentManager());
		}
	}

	private void hideSoftInput() {
		// Needs a focused view with a window token; otherwise nothing is hidden.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
