/*
 * A two-button prompt (type 5) asking the user to upload a portrait. show(manager, activity)
 * stores the hosting activity, and OK asks that activity to open its pick-and-crop dialog. The
 * chosen file is then streamed to the image upload API. The response callback shows and hides the
 * activity's loading dialog, stores the returned image on the current user and its thumbnail URL
 * in preferences, and toasts the outcome.
 */
package com.app.widget.dialog;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;

import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.util.file.FileUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.InsertPictureDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 男士未上传头像的提示：点“立即上传”选择并裁剪头像后上传
 */
public class ManUploadPortrait extends CommonDiaLog implements CommonDiaLog.DialogListener {

    /**
     * Set only by show(manager, activity). With the inherited show methods it stays null and OK
     * does nothing, and the upload callback relies on it being set.
     */
    private YYBaseActivity activity;

    public static ManUploadPortrait newInstance() {
        return new ManUploadPortrait();
    }

    public ManUploadPortrait() {
        setContents(5, "上传头像", "上传真实头像，会有更多女生关注你哦！", "", "立即上传", "暂不上传");
        setDialogListener(this);
    }

    /**
     * Use this overload, because the activity is needed for picking the image, for the loading
     * dialogs and for the upload callback.
     */
    public void show(FragmentManager manager, YYBaseActivity activity) {
        this.activity = activity;
        show(manager, "dialog");
    }

    @Override
    public void onClickOk() {
        if (activity == null) {
            return;
        }
        activity.showInsertCropHeadImageDialog(new InsertPictureDialog.InsertionPictureOnFinishListener() {

            @Override
            public void onAddImageFinish(String imagePath, Bitmap bitmap) {
                // An empty path means nothing was chosen, so no request is sent.
                if (StringUtils.isEmpty(imagePath)) {
                    return;
                }
                // The extension taken from the path is passed to the request together with the
                // stream.
                String imageSuffix = FileUtils.getFileExtName(imagePath);
                try {
                    InputStream is = new FileInputStream(new File(imagePath));
                    RequestApiData.getInstance().uploadImg(new UploadImgRequest(1, is, imageSuffix),
                            UploadImgResponse.class, uploadCallBack);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClickCancal() {
    }

    /**
     * One callback serves every upload from this dialog: onResponeStart opens the loading dialog,
     * and both onSuccess and onFailure close it.
     */
    private NewHttpResponeCallBack uploadCallBack = new NewHttpResponeCallBack() {

        @Override
        public void onResponeStart(String apiName) {
            activity.showLoadingDialog("上传头像中...");
        }

        @Override
        public void onSuccess(String apiName, Object object) {
            activity.dismissLoadingDialog();
            // A response without an image counts as a failure even though the request itself
            // succeeded.
            if (object instanceof UploadImgResponse && ((UploadImgResponse) object).getImage() != null) {
                Image image = ((UploadImgResponse) object).getImage();
                // 更新当前用户头像
                User user = YYApplication.getInstance().getCurrentUser();
                if (user != null) {
                    user.setImage(image);
                }
                // The thumbnail URL goes to preferences next to the image set on the in-memory
                // user, so both hold the new portrait.
                YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
                Tools.showToast("上传头像成功");
            } else {
                Tools.showToast("上传头像失败");
            }
        }

        @Override
        public void onLoading(String apiName, long count, long current) {
        }

        @Override
        public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
            activity.dismissLoadingDialog();
            // Shows the server message when there is one, otherwise a generic failure text.
            Tools.showToast(StringUtils.isEmpty(strMsg) ? "上传头像失败" : strMsg);
        }
    };
}
