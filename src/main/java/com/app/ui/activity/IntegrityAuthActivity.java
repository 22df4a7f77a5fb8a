/*
 * Shows the current user's trust rating as a summary row of five stars. The stars come from four
 * checks: identity verified, a mobile number on file, enough photos, and profile completeness.
 * Each unfinished check can be acted on from its own row. onCreate sets up the action bar and
 * calls init, which binds the views and calls initIntergrityLevel. That method runs the four
 * per-row methods, each of which redraws its row and returns whether its check counts as done,
 * then redraws the summary from those results. All status is read from the application's current
 * user each time, and bus events and a successful photo upload rerun parts of this chain.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.ChangeInfoEvent;
import com.app.event.EventIdentityAuth;
import com.app.event.EventPhoneAuth;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.EventBusHelper;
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
import java.util.ArrayList;
import java.util.List;

/**
 * View fields are bound only inside init and only when a current user exists, so the per-row
 * methods and event handlers, which use them without null checks, must run after such an init.
 */
public class IntegrityAuthActivity extends YYBaseActivity {

	/**
	 * Summary strip that always ends up holding five star images, two for identity and one for
	 * each other check.
	 */
	private LinearLayout intergrityLevelStar;
	/**
	 * Per-row star strips, each cleared and refilled by its own init method on every refresh.
	 */
	private LinearLayout identityAuthStar;
	private LinearLayout phoneAuthStar;
	private LinearLayout uploadPhotoStar;
	private LinearLayout informationStar;
	/**
	 * Row labels whose text switches between a prompt string and the completion text with a grey
	 * pill background.
	 */
	private TextView uploadPhotoTv;
	private TextView informationTv;
	private TextView phoneAuthTv;
	private TextView identityAuthTv;
	/**
	 * Clickable row containers; each is disabled once its check is done, so the row stops opening
	 * its flow.
	 */
	private RelativeLayout identityAuthButton;
	private RelativeLayout phoneAuthButton;
	private RelativeLayout uploadPhotoButton;
	private RelativeLayout informationButton;
	/**
	 * Row icons that are swapped to a completed image only when their check is done.
	 */
	private ImageView informationIcon;
	private ImageView photoIcon;
	private ImageView phoneAuthIcon;
	private ImageView identityAuthIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The menu flag is set before super.onCreate runs, so it is already in place during the
		// base class's creation.
		setIsInitViewShowMenu(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integrity_auth_layout);
		// Registration is needed for the three onEventMainThread handlers and is paired with the
		// unregister in onDestroy.
		EventBusHelper.getDefault().register(this);
		// The action bar fragment is declared in the layout, so this lookup only works after
		// setContentView.
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.action_bar_fragment);
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector,
				new ActionBarFragment.IActionBarLeftOnClickListener() {

					@Override
					public void onClick(View view) {
						// The back click is logged before the activity closes.
						UmsAgent.onCBtn(mContext,"btnBack");
						finish();
					}
				});

		// Only the exact value "mySpace" picks the literal title; a missing extra is null, which
		// equals() on the constant handles, and falls to the string resource.
		String from = getIntent().getStringExtra("from");
		if("mySpace".equals(from)){
			actionBarFragment.setTitleName("诚信等级");
		}else{
			actionBarFragment.setTitleName(R.string.setting_integity_auth);
		}


		// init runs last because it needs the inflated layout and the action bar already set up.
		init();
	}

	// Filled stars for finished items first, then empty stars for the rest.
	private void initIntergrityLevel() {
		// This method reruns on events and after uploads, so the strip is emptied first; otherwise
		// every refresh would append five more stars.
		intergrityLevelStar.removeAllViews();
		// Each init call both redraws its own row and returns that check's flag, so the rows are
		// always refreshed together with the summary.
		boolean identityAuthFlag = initIdentityAuth();


		boolean phoneAuthFlag = initPhoneAuth();

		boolean uploadAuthFlag = initUploadPhoto();
		boolean informationFlag = initInformation();

		// Example: identity and phone done, photos and profile not, gives filled, filled, filled,
		// then empty, empty, so the count of five holds.
		if (identityAuthFlag) {
			for (int i = 0; i < 2; i++) {
				ImageView imageView = new ImageView(IntegrityAuthActivity.this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = Tools.dp2px(3);
				imageView.setLayoutParams(layoutParams);
				imageView.setBackgroundResource(R.drawable.star_02);
				intergrityLevelStar.addView(imageView);
			}
		}

		if (phoneAuthFlag) {
			ImageView imageView = new ImageView(IntegrityAuthActivity.this);
			imageView.setBackgroundResource(R.drawable.star_02);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = Tools.dp2px(3);
			imageView.setLayoutParams(layoutParams);
			intergrityLevelStar.addView(imageView);
		}

		if (uploadAuthFlag) {
			ImageView imageView = new ImageView(IntegrityAuthActivity.this);
			imageView.setBackgroundResource(R.drawable.star_02);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = Tools.dp2px(3);
			imageView.setLayoutParams(layoutParams);
			intergrityLevelStar.addView(imageView);
		}

		if (informationFlag) {
			ImageView imageView = new ImageView(IntegrityAuthActivity.this);
			imageView.setBackgroundResource(R.drawable.star_02);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = Tools.dp2px(3);
			imageView.setLayoutParams(layoutParams);
			intergrityLevelStar.addView(imageView);
		}

		// Empty stars follow the same row order as the filled ones, so unfinished items always sit
		// to the right.
		if (!identityAuthFlag) {
			for (int i = 0; i < 2; i++) {
				ImageView imageView = new ImageView(IntegrityAuthActivity.this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = Tools.dp2px(3);
				imageView.setLayoutParams(layoutParams);
				imageView.setBackgroundResource(R.drawable.star_01);
				intergrityLevelStar.addView(imageView);
			}
		}

		if (!phoneAuthFlag) {
			ImageView imageView = new ImageView(IntegrityAuthActivity.this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = Tools.dp2px(3);
			imageView.setLayoutParams(layoutParams);
			imageView.setBackgroundResource(R.drawable.star_01);
			intergrityLevelStar.addView(imageView);
		}

		if (!uploadAuthFlag) {
			ImageView imageView = new ImageView(IntegrityAuthActivity.this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = Tools.dp2px(3);
			imageView.setLayoutParams(layoutParams);
			imageView.setBackgroundResource(R.drawable.star_01);
			intergrityLevelStar.addView(imageView);
		}

		if (!informationFlag) {
			ImageView imageView = new ImageView(IntegrityAuthActivity.this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = Tools.dp2px(3);
			imageView.setLayoutParams(layoutParams);
			imageView.setBackgroundResource(R.drawable.star_01);
			intergrityLevelStar.addView(imageView);
		}
	}

	/**
	 * Done only when isVerifyIdentity is exactly 1. A null user takes the else branch and shows
	 * two empty stars with the prompt text.
	 */
	private boolean initIdentityAuth() {
		boolean isVerifyIdentity = false;
		identityAuthStar.removeAllViews();
		User user = YYApplication.getInstance().getCurrentUser();
		if (user != null && user.getIsVerifyIdentity() == 1) {
			for (int i = 0; i < 2; i++) {
				ImageView imageView = new ImageView(IntegrityAuthActivity.this);
				imageView.setBackgroundResource(R.drawable.star_02);
				identityAuthStar.addView(imageView);
			}
			identityAuthTv.setText("已完成");
			// A fresh drawable is built for each label rather than sharing one instance between
			// views.
			GradientDrawable gradientDrawable = getGradientDrawable();
			identityAuthTv.setBackgroundDrawable(gradientDrawable);
			// Disabling the container also stops the identity click rule below from running for a
			// finished user.
			identityAuthButton.setEnabled(false);
			 identityAuthIcon
                     .setImageDrawable(mContext
                     .getResources()
                     .getDrawable(
                                     R.drawable.identity_auth_icon));
			isVerifyIdentity = true;
		} else {
			for (int i = 0; i < 2; i++) {
				ImageView imageView = new ImageView(IntegrityAuthActivity.this);
				imageView.setBackgroundResource(R.drawable.star_01);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = Tools.dp2px(3);
				imageView.setLayoutParams(layoutParams);
				identityAuthStar.addView(imageView);
			}
			identityAuthTv.setText(getResources().getString(R.string.setting_identity_go_to_the_certification));
		}
		return isVerifyIdentity;
	}

	@NonNull
	private GradientDrawable getGradientDrawable() {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setCornerRadius(Tools.dp2px(22.5f));
		gradientDrawable.setColor(Color.parseColor("#e0e0e0"));
		return gradientDrawable;
	}

	/**
	 * Phone counts as done when the user's mobile string is non-empty. The isVerifyMobile flag
	 * used in the identity click rule is not consulted here.
	 */
	private boolean initPhoneAuth() {
		boolean isVerifyMobile = false;
		phoneAuthStar.removeAllViews();
		User user = YYApplication.getInstance().getCurrentUser();
		if (user != null && !StringUtils.isEmpty(user.getMobile())) {
			ImageView imageView = new ImageView(IntegrityAuthActivity.this);
			imageView.setBackgroundResource(R.drawable.star_02);
			phoneAuthStar.addView(imageView);
			phoneAuthTv.setText("已完成");
			GradientDrawable gradientDrawable = getGradientDrawable();
			phoneAuthTv.setBackgroundDrawable(gradientDrawable);
			phoneAuthButton.setEnabled(false);
			  phoneAuthIcon
              .setImageDrawable(mContext
              .getResources()
              .getDrawable(
                              R.drawable.phone_auth_layout));
			isVerifyMobile = true;
		} else {
			ImageView imageView = new ImageView(IntegrityAuthActivity.this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = Tools.dp2px(3);
			imageView.setLayoutParams(layoutParams);
			imageView.setBackgroundResource(R.drawable.star_01);
			phoneAuthStar.addView(imageView);
			phoneAuthTv.setText(getResources().getString(R.string.setting_identity_go_to_the_certification));
		}

		return isVerifyMobile;
	}

	/**
	 * A null user leaves the strip empty and returns false, so the summary still adds an empty
	 * star for this check.
	 */
	private boolean initUploadPhoto() {
		boolean isUploadNum = false;
		uploadPhotoStar.removeAllViews();
		User user = YYApplication.getInstance().getCurrentUser();
		if (user != null) {
			// With fewer than three list entries, three counted photos are impossible, so the list
			// is not scanned.
			if (user.getListImage().size() < 3) {
				ImageView imageView = new ImageView(IntegrityAuthActivity.this);
				imageView.setBackgroundResource(R.drawable.star_01);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = Tools.dp2px(3);
				imageView.setLayoutParams(layoutParams);
				uploadPhotoStar.addView(imageView);
				uploadPhotoTv.setText(getResources().getString(R.string.setting_identity_go_to_update));
				int uploadNum = user.getListImage().size();
			} else {
				// Count uploaded photos that are not the main one and not empty placeholders.
				int uploadNum = 0;
				List<Image> listImage = user.getListImage();
				for(Image image:listImage){
					// Example: four images, one with isMain 10 and one whose thumbnail is "empty",
					// count as two, so the check stays unfinished.
					if(image.getIsMain() !=10){
						String thumbnailUrl = image.getThumbnailUrl();
						if(!"empty".equals(thumbnailUrl)){
							uploadNum++;
						}
					}
				}

				ImageView imageView = new ImageView(IntegrityAuthActivity.this);
				
				// Three or more counted photos completes the check, disables the row and returns
				// true.
				if(uploadNum >= 3){
					imageView.setBackgroundResource(R.drawable.star_02);
					uploadPhotoTv.setText("已完成");
					GradientDrawable gradientDrawable = getGradientDrawable();
					uploadPhotoTv.setBackgroundDrawable(gradientDrawable);
					uploadPhotoButton.setEnabled(false);
					photoIcon
					.setImageDrawable(mContext
							.getResources()
							.getDrawable(
									R.drawable.upload_photo_layout));
					isUploadNum = true;
				}else{
					imageView.setBackgroundResource(R.drawable.star_01);
					uploadPhotoTv.setText(getResources().getString(R.string.setting_identity_go_to_update));
				}
				// The single star is added only after its filled or empty image has been chosen
				// above.
				uploadPhotoStar.addView(imageView);
				int uploadNum2 = user.getListImage().size();
				int colorInt = getResources().getColor(R.color.color_f25e3d);
			}
		}

		return isUploadNum;
	}

	/**
	 * Example: infoLevel 95 takes the middle branch, which gives a filled star and a true return
	 * while the row stays enabled with the continue prompt. 100 or more marks the row completed
	 * and disables it, and below 90 gives an empty star.
	 */
	public boolean initInformation() {
		boolean informationIsFinish = false;
		informationStar.removeAllViews();
		User user = YYApplication.getInstance().getCurrentUser();
		if (user != null && user.getInfoLevel() >= 100) {

			ImageView imageView = new ImageView(IntegrityAuthActivity.this);
			imageView.setBackgroundResource(R.drawable.star_02);
			informationStar.addView(imageView);
			informationTv.setText("已完成");
			GradientDrawable gradientDrawable = getGradientDrawable();
			informationTv.setBackgroundDrawable(gradientDrawable);
			informationButton.setEnabled(false);
			 informationIcon
              .setImageDrawable(mContext
              .getResources()
              .getDrawable(
                              R.drawable.identity_auth_icon));
			informationIsFinish = true;
		} else if (user != null && user.getInfoLevel() >= 90) {
			ImageView imageView = new ImageView(IntegrityAuthActivity.this);
			imageView.setBackgroundResource(R.drawable.star_02);
			informationStar.addView(imageView);
			informationTv.setText(getResources().getString(R.string.setting_identity_perfect_continue));
			informationIsFinish = true;
		} else {
			ImageView imageView = new ImageView(IntegrityAuthActivity.this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = Tools.dp2px(3);
			imageView.setLayoutParams(layoutParams);
			imageView.setBackgroundResource(R.drawable.star_01);
			informationStar.addView(imageView);
			informationTv.setText(getResources().getString(R.string.setting_identity_go_to_perfect));
		}
		return informationIsFinish;
	}

	/**
	 * Called from onCreate and again after each successful upload. Each call re-finds the views,
	 * redraws every row and replaces the click listeners.
	 */
	private void init() {
		User user = YYApplication.getInstance().getCurrentUser();
		// Without a current user nothing is bound or drawn and no listeners are set.
		if (user != null) {
			intergrityLevelStar = (LinearLayout) this.findViewById(R.id.intergrity_level_star);
			identityAuthStar = (LinearLayout) this.findViewById(R.id.identity_auth_star);
			phoneAuthStar = (LinearLayout) this.findViewById(R.id.phone_auth_star);
			uploadPhotoStar = (LinearLayout) this.findViewById(R.id.upload_photo_star);
			informationStar = (LinearLayout) this.findViewById(R.id.information_star);
			uploadPhotoTv = (TextView) this.findViewById(R.id.upload_photo_button);
			informationTv = (TextView) this.findViewById(R.id.information_button);
			phoneAuthTv = (TextView) this.findViewById(R.id.phone_auth_button);
			identityAuthTv = (TextView) this.findViewById(R.id.identity_auth_button);
			identityAuthButton = (RelativeLayout) this.findViewById(R.id.identity_auth_layout);
			phoneAuthButton = (RelativeLayout) this.findViewById(R.id.phone_auth_layout);
			uploadPhotoButton = (RelativeLayout) this.findViewById(R.id.upload_photo_layout);
			informationButton = (RelativeLayout) this.findViewById(R.id.information_layout);
			informationIcon = (ImageView) this.findViewById(R.id.information_icon);
			photoIcon = (ImageView) this.findViewById(R.id.upload_photo_icon);
			phoneAuthIcon = (ImageView) this.findViewById(R.id.phone_auth_icon);
			identityAuthIcon = (ImageView) this.findViewById(R.id.identity_auth_icon);

			// Must follow the lookups above, because the row methods write into those views.
			initIntergrityLevel();

			user.getInfoLevel();
			int colorInt = getResources().getColor(R.color.color_f25e3d);

			identityAuthButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UmsAgent.onCBtn(mContext,"dentityAuthenticationClick");
					User userInfo = YYApplication.getInstance().getCurrentUser();

					// The full identity flow opens when gender is 1, or when the mobile is
					// verified, the main image has a non-null and non-empty thumbnail and
					// infoLevel is at least 80; any other user, including a null one, goes to the
					// before-auth screen.
					if (userInfo != null
							&& (1 == userInfo
									.getGender() || (userInfo
											.getIsVerifyMobile() == 1
											&& userInfo.getImage() != null
											&& (userInfo.getImage().getThumbnailUrl() != null && !""
													.equals(userInfo.getImage().getThumbnailUrl())) && userInfo
														.getInfoLevel() >= 80))) {
						Intent intent = new Intent(IntegrityAuthActivity.this.mContext, IdentityAuthActivity.class);
						startActivity(intent);

					} else {
						Intent intent = new Intent(IntegrityAuthActivity.this.mContext, IdtentityAuthBeforeActivity.class);
						startActivity(intent);
					}
				}
			});

			// Phone verification is handled by another screen, and its result comes back through
			// the EventPhoneAuth handler.
			phoneAuthButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), PhoneAuthActivity.class);
					startActivity(intent);
				}
			});

			// Picks one picture and uploads it straight away, then updates the local user from the
			// response.
			uploadPhotoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showInsertSinglePictureDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {
						@Override
						public void onAddImageFinish(String imagePath, Bitmap bitmap) {
							// The user is read again when the picture arrives, because it may have
							// changed while the dialog was open.
							final User user = YYApplication.getInstance().getCurrentUser();
							if (!StringUtils.isEmpty(imagePath) && user != null) {

								// The file name derived from the path becomes the request's last
								// argument.
								String imageSuffix = FileUtils.getFileName(imagePath);

								try {
									// The stream is opened here and handed to the request; a
									// missing file throws before any network call.
									InputStream is = new FileInputStream(new File(imagePath));

									RequestApiData.getInstance().uploadImg(
											new UploadImgRequest(
													2, is, imageSuffix),
													UploadImgResponse.class, new NewHttpResponeCallBack() {

												@Override
												public void onLoading(String httpApiName,
														long count, long current) {
												}

												@Override
												public void onFailure(String httpApiName,
														Throwable error, int errorNo, String strMsg) {
													// The server message is shown when present,
													// otherwise a fixed failure text, and the loading
													// dialog is closed in both cases.
													if (!StringUtils.isEmpty(strMsg)) {
														Tools.showToast(strMsg);
													} else {
														Tools.showToast("加载失败");
													}
													dismissLoadingDialog();
												}

												@Override
												public void onResponeStart(String httpHpiName) {
													// The loading dialog opened here is closed in
													// onFailure or at the end of onSuccess.
													showLoadingDialog("正在加载中...");
												}

												@Override
												public void onSuccess(String httpApiName,
														Object data) {
													// A null data object skips every branch and only
													// closes the dialog.
													if (data != null) {
														if (data instanceof UploadImgResponse) {
															UploadImgResponse uploadInfo = (UploadImgResponse) data;
															if (uploadInfo != null
																	&& uploadInfo.getImage() != null) {
																Image image = uploadInfo.getImage();
																User user = YYApplication.getInstance().getCurrentUser();
																if (user != null) {
																	List<Image> listImage = user.getListImage();
																	if (listImage != null) {
																		// Inserting at index 0 puts the new image first. The
																		// existing list is changed in place and set back,
																		// and a null list is replaced by a new one-item
																		// list.
																		listImage.add(0, image);
																		user.setListImage(listImage);
																	} else {
																		ArrayList<Image> list = new ArrayList<Image>();
																		list.add(0, image);
																		user.setListImage(list);
																	}
																	Tools.showToast("上传成功");

																	// The updated user is stored before init reruns,
																	// because the row methods read the stored current
																	// user.
																	YYApplication.getInstance().setCurrentUser(user);
																	init();
																}
															}else{
																Tools.showToast("上传失败");
															}
															// Posted whenever the response type matches, even if
															// no image came back. This activity's own
															// ChangeInfoEvent handler then redraws the profile
															// row and summary again.
															EventBusHelper.getDefault().post(new ChangeInfoEvent(true,true));
														} else {
															Tools.showToast("上传失败");
														}
													}
													// Placed after all branches so the dialog closes on
													// every success path.
													dismissLoadingDialog();
												}
											});


								} catch (FileNotFoundException e) {
									// A missing file only prints a stack trace. No request is sent
									// and the user sees no message.
									e.printStackTrace();
								}

							}
						}
					});
				}
			});
			// The current user is passed as the "userBase" extra, and nothing opens if no user is
			// set.
			informationButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					User user = YYApplication.getInstance().getCurrentUser();
					if(user != null){
						Intent intent = new Intent(IntegrityAuthActivity.this.mContext, CompleteInfoActivity.class);
						intent.putExtra("userBase",user);
						startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * Delivered by the event bus on the main thread while registered. An empty or null number is
	 * ignored.
	 */
	public void onEventMainThread(EventPhoneAuth item) {
		if (item.phoneNumber != null && !"".equals(item.phoneNumber)) {
			// The row is redrawn from the stored user, so it shows done only if the mobile has
			// already been saved there.
			initPhoneAuth();
			initIntergrityLevel();
			// Overrides the label that the row refresh just set, so this re-certify prompt is
			// always what is shown.
			phoneAuthTv.setText(getResources().getString(R.string.setting_identity_re_go_to_the_certification));
		}
	}

	/**
	 * Refreshes only when both the real name and the card number are non-empty.
	 */
	public void onEventMainThread(EventIdentityAuth item) {

		if (item.srealName != null && !"".equals(item.srealName) && item.cardNo != null && !"".equals(item.cardNo)) {
			initIdentityAuth();
			initIntergrityLevel();
			// As with the phone event, this text replaces whatever label the identity row refresh
			// chose.
			identityAuthTv.setText(getResources().getString(R.string.setting_identity_re_go_to_the_certification));
		}
	}

	/**
	 * Only a true change flag triggers a redraw, and only when a current user exists.
	 */
	public void onEventMainThread(ChangeInfoEvent item) {
		boolean change = item.getIsChange();
		if(change){
			User user = YYApplication.getInstance().getCurrentUser();
			if(user != null){
				initInformation();
				initIntergrityLevel();
			}
		}
	}

	@Override
	protected boolean canShowHeadMenu() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusHelper.getDefault().unregister(this);
	}
}
