/*
 * Wraps the legacy android.hardware.Camera behind one shared, lazily created instance. A caller
 * opens a camera by id, starts a portrait preview on a SurfaceHolder, takes a picture, restarts
 * the preview and finally releases. After a failed open or a release, mCamera is null, so preview,
 * takePicture, getParameters and restart do nothing or return null. Shutter, raw and JPEG results
 * are forwarded to the registered listener, and the JPEG result comes with the id of the camera
 * that took it.
 */
package com.app.widget.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.yy.util.LogUtils;

/**
 * 相机操作(单例)：打开、预览、拍照、释放；拍照结果交给onPhotographCompleteListener
 */
public class CameraOperationHelper {

    /**
     * Created on the first getInstance call. That method is synchronized, so two threads cannot
     * create two instances.
     */
    private static CameraOperationHelper instance;

    private Camera mCamera;
    /**
     * Remembered at open so the JPEG callback can report which camera took the shot.
     */
    private int mCameraId;
    private onPhotographCompleteListener mPhotographCompleteListener;

    private CameraOperationHelper() {
    }

    public static synchronized CameraOperationHelper getInstance() {
        if (instance == null) {
            instance = new CameraOperationHelper();
        }
        return instance;
    }

    public void setmPhotographCompleteListener(onPhotographCompleteListener listener) {
        this.mPhotographCompleteListener = listener;
    }

    /**
     * 打开相机(已打开的先释放)
     */
    public void openCamera(int cameraId) {
        // Releasing first keeps at most one camera open. Passing false keeps the listener, so a
        // caller can switch cameras without registering again.
        releaseCamera(false);
        try {
            mCamera = Camera.open(cameraId);
            mCameraId = cameraId;
        } catch (RuntimeException e) {
            LogUtils.e(e);
            mCamera = null;
        }
    }

    /**
     * 在holder上开始预览(竖屏)
     */
    public void staPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            // Rotating the preview by 90 degrees suits a portrait screen. It does not change the
            // orientation of the captured JPEG data.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public Camera.Parameters getParameters() {
        return mCamera == null ? null : mCamera.getParameters();
    }

    public void takePicture() {
        if (mCamera == null) {
            return;
        }
        // The camera calls these back in the order shutter, raw, JPEG. Preview stops after a
        // picture is taken, so restart must be called to show it again.
        mCamera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                if (mPhotographCompleteListener != null) {
                    mPhotographCompleteListener.oShutterCompleteCallback();
                }
            }
        }, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (mPhotographCompleteListener != null) {
                    mPhotographCompleteListener.onRawCompleteCallback(data);
                }
            }
        }, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (mPhotographCompleteListener != null) {
                    mPhotographCompleteListener.onJpegCompleteCallback(data, mCameraId);
                }
            }
        });
    }

    /**
     * 拍照后重新开始预览
     */
    public void restart() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    /**
     * 释放相机，clearListener为true时同时去掉回调
     */
    public void releaseCamera(boolean clearListener) {
        // Preview is stopped before the camera is released. mCamera is then nulled, so a second
        // release does nothing.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (clearListener) {
            mPhotographCompleteListener = null;
        }
    }

    public interface onPhotographCompleteListener {
        void onJpegCompleteCallback(byte[] data, int id);

        void onRawCompleteCallback(byte[] data);

        void oShutterCompleteCallback();
    }
}
