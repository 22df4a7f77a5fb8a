/*
 * Lists the tasks a user completes before identity verification: finishing the profile, uploading
 * an avatar and verifying a phone number. Each row's click listener starts its task. The last
 * block of onCreate then hides rows, and their divider lines, that the current user has already
 * satisfied. The avatar row opens a crop dialog, streams the chosen file as upload type 1, and on
 * success stores the returned image in the cached user and its thumbnail URL in preferences before
 * closing the screen. Row visibility is computed once in onCreate, so finishing a task elsewhere
 * does not hide its row until the screen is created again.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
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
 * 身份认证前置条件界面
 */
public class IdtentityAuthBeforeActivity extends YYBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity_auth_before_layout);

        // 标题栏
        ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {

            @Override
            public void onClick(View v) {
                UmsAgent.onCBtn(mContext, "btnBack");
                IdtentityAuthBeforeActivity.this.finish();
            }
        });
        actionBarFragment.setTitleName(R.string.setting_integrity_auth_identity_auth);

        // 完善个人资料
        // 进入完善资料页面
        LinearLayout informationLayout = (LinearLayout) findViewById(R.id.setting_identity_auth_information_layout);
        informationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmsAgent.onCBtn(mContext, "perfectInfoClick");
                // Nothing happens without a current user; otherwise the whole user is passed as
                // the "userBase" extra and this screen stays open underneath.
                User user = YYApplication.getInstance().getCurrentUser();
                if (user != null) {
                    Intent intent = new Intent(mContext, CompleteInfoActivity.class);
                    intent.putExtra("userBase", user);
                    startActivity(intent);
                }
            }
        });
        // 上传头像
        LinearLayout uploadUerIconLayout = (LinearLayout) findViewById(R.id.setting_identity_auth_upload_user_icon_layout);
        uploadUerIconLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The listener runs once the dialog has produced an image path.
                showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {

                    @Override
                    public void onAddImageFinish(String imagePath, Bitmap bitmap) {
                        // The click is recorded whenever the dialog reports back, even with an
                        // empty path.
                        UmsAgent.onCBtn(mContext, "userIconUpLoadClick");
                        if (!StringUtils.isEmpty(imagePath)) {
                            // Without a logged-in user the chosen image is dropped silently.
                            if (YYApplication.getInstance().getCurrentUser() == null) {
                                return;
                            }
                            // The value from FileUtils.getFileName is what the request receives as
                            // its suffix argument.
                            String imageSuffix = FileUtils.getFileName(imagePath);
                            InputStream is;
                            try {
                                is = new FileInputStream(new File(imagePath));
                                // 上传类型1：头像
                                RequestApiData.getInstance().uploadImg(new UploadImgRequest(1, is, imageSuffix), UploadImgResponse.class, new NewHttpResponeCallBack() {

                                    @Override
                                    public void onSuccess(String apiName, Object object) {

                                        // Only an UploadImgResponse carrying an image counts as
                                        // success; anything else just closes the dialog and leaves
                                        // the screen open with no message.
                                        if (object != null && object instanceof UploadImgResponse) {
                                            UploadImgResponse uploadInfo = (UploadImgResponse) object;
                                            if (uploadInfo != null) {
                                                if (uploadInfo.getImage() != null) {

                                                    Image image = uploadInfo.getImage();

                                                    User user = YYApplication.getInstance().getCurrentUser();
                                                    if (user != null) {
                                                        // 更新本地缓存用户的头像
                                                        YYApplication.getInstance().getCurrentUser().setImage(image);
                                                    }
                                                    // The thumbnail URL is also saved as the stored head
                                                    // URL, apart from the in-memory user.
                                                    YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());

                                                    Tools.showToast("上传头像成功");
                                                    finish();
                                                }
                                            }
                                        }
                                        // This line runs for every success callback, even after
                                        // finish above, so the dialog is never left showing.
                                        dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onLoading(String apiName, long count, long current) {
                                    }

                                    @Override
                                    public void onResponeStart(String apiName) {
                                        // The dialog opened here is closed by both onSuccess and
                                        // onFailure.
                                        showLoadingDialog("正在加载中...");
                                    }

                                    @Override
                                    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
                                        // An empty server message falls back to a generic failure
                                        // toast.
                                        if (!StringUtils.isEmpty(strMsg)) {
                                            Tools.showToast(strMsg);
                                        } else {
                                            Tools.showToast("加载失败");
                                        }
                                        dismissLoadingDialog();
                                    }
                                }

                                );

                            } catch (FileNotFoundException e) {
                                // A missing file only prints a stack trace; no request is sent and
                                // the user sees no message.
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
        // 手机号验证
        // 进入手机认证页面
        LinearLayout checkPhoneNumberLayout = (LinearLayout) findViewById(R.id.setting_identity_auth_check_phone_number_layout);
        checkPhoneNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmsAgent.onCBtn(mContext, "phoneNumberIdentificationClick");
                Intent intent = new Intent(IdtentityAuthBeforeActivity.this.getApplicationContext(),
                        PhoneAuthActivity.class);
                startActivity(intent);
                // Unlike the profile row, the phone row closes this screen, so returning from
                // phone verification does not come back here.
                finish();
            }
        });

        User user = YYApplication.getInstance().getCurrentUser();
        // A profile level of 80 or more counts as complete; at 79 the row and its line1 divider
        // remain.
        if (user != null && user.getInfoLevel() >= 80) {
            informationLayout.setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
        }
        // The thumbnail URL, or an empty string when the user has no image, is what decides
        // whether a portrait exists.
        if (user != null && Tools.hasPortrait(user.getImage()!=null?user.getImage().getThumbnailUrl():"")) {
            uploadUerIconLayout.setVisibility(View.GONE);
            findViewById(R.id.line2).setVisibility(View.GONE);
        }
        if (user != null && user.getIsVerifyMobile() == 1) {
            checkPhoneNumberLayout.setVisibility(View.GONE);
            // line2 is shared: either an existing portrait or a verified phone (flag 1) hides it.
            findViewById(R.id.line2).setVisibility(View.GONE);
        }

    }
}
