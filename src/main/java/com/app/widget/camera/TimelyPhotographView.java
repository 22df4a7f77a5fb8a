/*
 * Shows a live camera preview on a SurfaceView and relays the photograph callbacks of the shared
 * CameraOperationHelper singleton to one listener supplied by the caller. The constructor
 * registers this view with the helper and reads its size attributes. When the surface is created,
 * the view opens the camera, starts the preview and then stretches its own height to match the
 * preview's aspect ratio. Detaching from the window releases the camera and drops the listener.
 * Callers should set the camera id before the surface is created, because it is read only at that
 * point.
 */
package com.app.widget.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.app.R;
import com.app.YYApplication;

public class TimelyPhotographView extends SurfaceView implements SurfaceHolder.Callback, CameraOperationHelper.onPhotographCompleteListener {
    private SurfaceHolder mSurfaceHolder;
    private onPhotographCompleteListener mCompleteListener;
    /**
     * Photograph height in pixels, taken from XML. When it is above zero, surfaceCreated uses it
     * as the base for the preview-shaped layout height.
     */
    private int height;
    private int width;
    /**
     * Defaults to 0. It is read only in surfaceCreated, so a later change has no effect until the
     * surface is created again.
     */
    private int mCameraId;

    public TimelyPhotographView(Context context) {
        this(context,null);
    }

    public TimelyPhotographView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TimelyPhotographView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceHolder=getHolder();
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(this);  //surfaceholder加入回调接口
        // Makes the helper's JPEG, raw and shutter callbacks arrive at this view, which forwards
        // them to mCompleteListener.
        CameraOperationHelper.getInstance().setmPhotographCompleteListener(this);
        obtainAttributeSet(attrs);
    }



    private void obtainAttributeSet(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray = YYApplication.getInstance().obtainStyledAttributes(attrs, R.styleable.TimelyPhotographView);
            // Falls back to 100 pixels when the attribute is missing. Without attrs, height stays
            // 0 and surfaceCreated keeps the layout height as given.
            height = (int) typedArray.getDimension(R.styleable.TimelyPhotographView_photograph_height, 100);
            width = (int) typedArray.getDimension(R.styleable.TimelyPhotographView_photograph_width, 100);
            typedArray.recycle();
        }
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // On API levels below GINGERBREAD no openCamera call is made here, but staPreview below
        // still runs.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            CameraOperationHelper.getInstance().openCamera(mCameraId);

        // Sets again, on API 10 and below, the push-buffer type already set in the constructor.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
            mSurfaceHolder.setType (SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        CameraOperationHelper.getInstance().staPreview(holder);
        Camera.Parameters parameters = CameraOperationHelper.getInstance().getParameters();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // All three conditions are needed: a laid-out view, camera parameters from the helper, and
        // a positive photograph height.
        if (layoutParams != null && parameters!=null && height > 0) {
            Camera.Size supportedPreviewSizes = parameters.getPreviewSize();
            // The ratio is preview width over preview height, in integer arithmetic. For example,
            // height 100 with a 640x480 preview gives 100 * 640 / 480 = 133 pixels.
            layoutParams.height = height * supportedPreviewSizes.width / supportedPreviewSizes.height;
            setLayoutParams(layoutParams);
            postInvalidate();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the shared camera when the view leaves the window, so that another screen can
        // open it.
        CameraOperationHelper.getInstance().releaseCamera(true);
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
        }
        // After detach, the three relay methods below find a null listener and do nothing.
        mCompleteListener=null;
    }
    
    public void takePicture() {
        CameraOperationHelper.getInstance().takePicture();
    }

    public void restart() {
        CameraOperationHelper.getInstance().restart();
    }

    public void setmCameraId(int mCameraId) {
        this.mCameraId = mCameraId;
    }

    public void setmCompleteListener(onPhotographCompleteListener mCompleteListener) {
        this.mCompleteListener = mCompleteListener;
    }

    @Override
    public void onJpegCompleteCallback(byte[] data, int id) {
        if (mCompleteListener != null) mCompleteListener.onJpegComplete(data,id);
    }

    @Override
    public void onRawCompleteCallback (byte[] data) {
        if (mCompleteListener != null) mCompleteListener.onRawComplete(data);
    }

    @Override
    public void oShutterCompleteCallback() {
        if (mCompleteListener != null) mCompleteListener.oShutterComplete();
    }

    /**
     * The callbacks the host receives when a picture is taken. Each one is relayed from the helper
     * callback of the matching name.
     */
    public interface onPhotographCompleteListener {

        void onJpegComplete(byte[] data, int id);

        void onRawComplete(byte[] data);

        void oShutterComplete();

        /**
         * Has empty bodies, so a caller can override only the callbacks it needs.
         */
        class PhotographCompleteListenerAdapter implements onPhotographCompleteListener {

            @Override
            public void onJpegComplete(byte[] data, int id) {

            }

            @Override
            public void onRawComplete(byte[] data) {
            }

            @Override
            public void oShutterComplete() {

            }
        }

    }

}
