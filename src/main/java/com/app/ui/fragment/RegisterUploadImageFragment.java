/*
 * Registration step where the user sets an avatar, either by shooting with an embedded
 * front-camera view or by picking from the gallery. Both sources lead to startPhotoZoom, which
 * sets mCropUri and opens BaseClipImageActivity. The CROP_PICTURE result reads the cropped file,
 * shows it as a circle, and uploads it through upload. A successful upload stores the image on the
 * current user and in preferences, plays a frame animation, and then closes the screen.
 * mCurrentPhotoPath and mCropUri carry state between these steps, so the crop result can only be
 * used after startPhotoZoom has set mCropUri.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.RegisterFemaleV2Activity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.camera.TimelyPhotographView;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.ui.BaseClipImageActivity;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 注册选择头像页面
 *
 */
public class RegisterUploadImageFragment extends Fragment implements NewHttpResponeCallBack {

    /**
     * Request codes matched in onActivityResult; the three values (0, 1, 3) must stay distinct.
     */
    private final int TAKE_PICTURE = 0, LOCAL_PICTURE = 1;
    // 裁剪
    protected final int CROP_PICTURE = 3;

    /**
     * Host cast in onCreate; used for analytics, the loading dialog and back navigation.
     */
    private YYBaseActivity mActivity;

    /**
     * Source of the last preview, recycled in onDestroyView.
     */
    private Bitmap mBitmap;

    /****************************************
     * 拍照相关
     *********************************/
    private String mCurrentPhotoPath;

    private View rootView;

    // 上传类型
    private int uploadType = 4;

    // 是否已拍照
    private boolean isTakePicture = false;

    /**
     * Target file for the crop, set in startPhotoZoom and read when CROP_PICTURE returns.
     */
    private Uri mCropUri = null;

    private ImageView photoAnim;

    /**
     * Sum of the animation's frame times in milliseconds, used as the delay before the screen
     * closes.
     */
    private int duration;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        mActivity = (YYBaseActivity) getActivity();
        // Runs once the host activity is known, because the status-bar call needs the activity.
        Tools.setTranslucentStatusBar(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated fresh on each call; init runs from onViewCreated once the views exist.
        rootView = inflater.inflate(R.layout.timeyl_photograph_layout, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // Without a host or a view there is nothing to bind, so setup stops.
        if (mActivity == null || rootView == null)
            return;

        TextView btnSkip = (TextView) rootView.findViewById(R.id.btn_skip);
        // The skip button is hidden when the host is RegisterFemaleV2Activity; elsewhere skipping
        // just goes back.
        if (getActivity() instanceof RegisterFemaleV2Activity) {
            btnSkip.setVisibility(View.GONE);
        }
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });

        photoAnim = (ImageView) rootView.findViewById(R.id.iv_photo_anim);

        final TimelyPhotographView tpCamera = (TimelyPhotographView) rootView.findViewById(R.id.id_tp_camera);

        // CameraInfo exists from API 9, so older devices keep the view's default camera.
        if (Build.VERSION.SDK_INT >= 9) {
            tpCamera.setmCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        tpCamera.setmCompleteListener(new TimelyPhotographView.onPhotographCompleteListener.PhotographCompleteListenerAdapter() {
            @Override
            public void onJpegComplete(byte[] data, int degrees) {
                // An empty capture is ignored.
                if (data == null || data.length <= 0)
                    return;

                Bitmap bitmap = ImageUtil.bytes2Bimap(data);

                // The frame is rotated by the negative of the reported degrees before it is saved.
                Bitmap tempBitmap = ImageUtil.rotateBitmap(bitmap, -degrees, true);
                // A timestamped name gives each capture its own file under the app root's image
                // folder.
                File file = new File(FileUtils.getRootDir(YYApplication.getInstance()).getAbsolutePath() + "/image/", System.currentTimeMillis() + ".jpg");
                mCurrentPhotoPath = file.getAbsolutePath();
                ImageUtil.saveImage(tempBitmap, mCurrentPhotoPath, 100);
                // Both bitmaps are recycled after the save, since only the file path is used from
                // here on.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (!tempBitmap.isRecycled()) {
                    tempBitmap.recycle();
                }

                // The file is announced to the media scanner before cropping so the gallery lists
                // it.
                galleryAddPic(mCurrentPhotoPath);
                startPhotoZoom(Uri.fromFile(file));
            }
        });

        // 拍照
        View takePhotosView = rootView.findViewById(R.id.upload_user_icon_take_photos);
        takePhotosView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses within 500 ms are ignored.
                if (!Tools.isFastDoubleClick(500)) {

                    // A second press clears the preview and restarts the camera before the next
                    // capture.
                    if (isTakePicture) {
                        ImageView photoView = (ImageView) rootView.findViewById(R.id.iv_photo);
                        if (photoView != null) {
                            photoView.setImageDrawable(null);
                            photoView.setVisibility(View.GONE);
                        }
                        isTakePicture = false;
                        tpCamera.restart();
                    }
                    UmsAgent.onCBtn(mActivity, "registerClickPhotograph");
                    isTakePicture = true;
                    tpCamera.takePicture();
                }
            }
        });
        // 本地相册
        View localhostImagesView = rootView.findViewById(R.id.upload_user_icon_localhost_images);
        localhostImagesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries three pickers in turn: ACTION_PICK on the media store, then openable
                // GET_CONTENT, then a chooser, with a toast if all three fail. All use
                // LOCAL_PICTURE, so every picker returns to the same branch.
                try {
                    UmsAgent.onCBtn(mActivity, "registerClickUploadPhoto");
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, LOCAL_PICTURE);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                        getImage.addCategory(Intent.CATEGORY_OPENABLE);
                        getImage.setType("image/*");
                        startActivityForResult(getImage, LOCAL_PICTURE);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        try {
                            Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                            getImage.setType("image/*");
                            startActivityForResult(Intent.createChooser(getImage, "请选择相册"), LOCAL_PICTURE);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            BaseTools.showToast("抱歉！无法打开相册");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    if (LogUtils.DEBUG)
                        LogUtils.d("onActivityResult mCurrentPhotoPath--> " + mCurrentPhotoPath);

                    galleryAddPic(mCurrentPhotoPath);

                    // If no path was recorded, one is taken from the returned intent, which may be
                    // an empty string.
                    if (StringUtils.isEmpty(mCurrentPhotoPath)) {
                        mCurrentPhotoPath = getImgPath(data);
                    }
                    File f = new File(mCurrentPhotoPath);
                    startPhotoZoom(Uri.fromFile(f));
                    break;

                case LOCAL_PICTURE:
                    // The picked content URI goes straight to cropping.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            startPhotoZoom(uri);
                        }
                    }
                    break;

                case CROP_PICTURE:
                    if (mCropUri != null) {
                        // The cropped file's path is added to the gallery, and setPicToView then
                        // previews and uploads it.
                        String path = ImageUtil.getPicPathFromUri(mCropUri, mActivity);
                        galleryAddPic(path);
                        setPicToView(path, mCropUri, uploadType);
                    }
                    break;
            }
        }
    }

    /**
     * 进入裁剪界面
     *
     * @param uri
     *            进入图片裁剪的图片路径
     */
    public void startPhotoZoom(Uri uri) {

        if (LogUtils.DEBUG) {
            LogUtils.e("startPhotoZoom uri= " + uri);
        }

        // 裁剪照片
        File file = new File(FileUtils.getRootDir(mActivity).getAbsolutePath() + "/cropImage/", String.valueOf(System.currentTimeMillis()) + ".jpg");

        mCropUri = Uri.fromFile(file);

        Intent intent = new Intent(BaseApplication.getInstance(), BaseClipImageActivity.class);
        intent.putExtra("imagePath", uri);
        // Output size comes from dimension resources, truncated to whole pixels.
        intent.putExtra("outputX", (int) getResources().getDimension(R.dimen.img_w));
        intent.putExtra("outputY", (int) getResources().getDimension(R.dimen.img_h));
        intent.putExtra("imageOutput", mCropUri);
        startActivityForResult(intent, CROP_PICTURE);
    }

    private void galleryAddPic(String path) {
        // Exceptions are caught and logged, so a failed scan never stops the crop or the upload.
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(path);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            getActivity().sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getImgPath(Intent data) {

        // Returns an empty string when no image can be resolved.
        String path = "";

        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // Resolves a content URI through ImageUtil first, and falls back to the URI's raw
                // path if that gives nothing.
                path = ImageUtil.getPicPathFromUri(uri, getActivity());
                if (LogUtils.DEBUG)
                    LogUtils.e("PATH1: 从SDCARD获取图片" + path);
                if (StringUtils.isEmpty(path)) {
                    path = uri.getPath();
                    if (LogUtils.DEBUG)
                        LogUtils.e("PATH2: 从内存卡获取图片" + path);
                }
            } else {
                // With no URI, a thumbnail bitmap in the "data" extra is written to a private app
                // file, but only when checkSDCard reports false.
                Bundle extras = data.getExtras();
                if (extras != null) {
                    try {
                        Bitmap bmp = (Bitmap) extras.get("data");
                        if (!FileUtils.checkSDCard() && bmp != null) {
                            FileOutputStream outStream = getActivity().openFileOutput("paizhao.jpg", Context.MODE_WORLD_WRITEABLE);
                            BufferedOutputStream bos = new BufferedOutputStream(outStream);
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            bos.flush();
                            bos.close();

                            File file = getActivity().getFileStreamPath("paizhao.jpg");
                            if (file != null) {
                                path = file.getPath();
                                if (LogUtils.DEBUG)
                                    LogUtils.e("PATH3: 返回BMP，将其存入内存卡[data/data/]" + path);
                            }
                        }
                        // The bitmap is recycled once written, since only the path is returned.
                        if (bmp != null) {
                            if (!bmp.isRecycled()) {
                                bmp.recycle();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (LogUtils.DEBUG)
                            LogUtils.e("上传图片获取图片错误");
                    }
                }
            }
        }

        return path;
    }

    /**
     * 显示选中的图片并上传
     *
     * @param imagePath
     *            图片路径
     */
    private void setPicToView(String imagePath, Uri uri, int uploadType) {
        // Stored so upload reads the cropped file.
        mCurrentPhotoPath = imagePath;
        try {
            // Preview errors are logged and the upload still runs.
            mBitmap = ImageUtil.getSmallBitmap(imagePath);
            if (mBitmap != null && rootView != null) {
                ImageView photoView = (ImageView) rootView.findViewById(R.id.iv_photo);
                if (photoView != null) {
                    photoView.setImageBitmap(ImageUtil.getCircleBitmap(mBitmap));
                    photoView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (LogUtils.DEBUG)
            LogUtils.d("setPicToView -->imagePath " + imagePath + ", imageFileUri " + uri);
        upload();
    }

    private void upload() {
        // Nothing is sent when no path is known.
        if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
            String imageSuffix = FileUtils.getFileExtName(mCurrentPhotoPath);
            InputStream is;
            try {
                is = new FileInputStream(new File(mCurrentPhotoPath));
                RequestApiData.getInstance().uploadImg(new UploadImgRequest(1, is, imageSuffix), UploadImgResponse.class, this);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponeStart(String apiName) {
        // The dialog opens only for the upload API; onSuccess and onFailure dismiss it.
        if ("/photo/uploadImg".equals(apiName) && mActivity != null) {
            mActivity.showLoadingDialog("上传中...");
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Any response other than an upload with an image only dismisses the dialog.
        if (object != null && object instanceof UploadImgResponse) {
            UploadImgResponse uploadInfo = (UploadImgResponse) object;
            if (uploadInfo != null && uploadInfo.getImage() != null) {
                Image image = uploadInfo.getImage();
                if (image != null) {
                    UmsAgent.onCBtn(mActivity, "registerCompletePhone");
                    Tools.showToast("上传头像成功");

                    YYApplication application = YYApplication.getInstance();
                    // The thumbnail URL goes to preferences and the full image to the current
                    // user.
                    YYPreferences.getInstance().setHeadUrl(image.getThumbnailUrl());
                    if (application != null) {
                        User user = application.getCurrentUser();
                        if (user != null) {
                            user.setImage(image);
                            application.setCurrentUser(user);
                        }
                    }

                    // 照片闪动动画
                    photoAnim.setVisibility(View.VISIBLE);
                    AnimationDrawable animationDrawable = (AnimationDrawable) mActivity.getResources().getDrawable(R.drawable.skee_camera_turn_reverse_anim);
                    if (animationDrawable != null) {
                        photoAnim.setBackgroundDrawable(animationDrawable);

                        // Adds up every frame's time so the screen closes only after one full run;
                        // e.g. five 100 ms frames give a 500 ms delay.
                        int numberOfFrames = animationDrawable.getNumberOfFrames();
                        for (int i = 0; i < numberOfFrames; i++) {
                            duration += animationDrawable.getDuration(i);
                        }
                        animationDrawable.start();

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 上传成功一次就赋值为0，表示已经上传照片
                                YYApplication.getInstance().setIsSkipUploadImgV2(0);

                                // Hides the overlay and leaves the screen once the animation has
                                // run.
                                photoAnim.setVisibility(View.GONE);
                                mActivity.onBackPressed();
                            }
                        }, duration);
                    }
                }
            }
        }
        // Dismissed for every success callback, whatever its type.
        if (mActivity != null)
            mActivity.dismissLoadingDialog();
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        // Shows the server's failure message as given.
        Tools.showToast(strMsg);
        if (mActivity != null) {
            mActivity.dismissLoadingDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports entering this page to analytics; onDestroy reports leaving it.
        UmsAgent.onCome(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UmsAgent.onLeave(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The preview source is recycled and cleared when the view is torn down.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
