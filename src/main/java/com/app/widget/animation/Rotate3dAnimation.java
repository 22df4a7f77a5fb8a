/*
 * A view animation that rotates about the X or Y axis while moving along Z, giving a 3D flip. For
 * each frame it interpolates the angle and builds a matrix with an android.graphics.Camera. It
 * then shifts that matrix so the rotation pivots on the given centre. The camera is created in
 * initialize, so the framework must initialize the animation before any frame is applied.
 */
package com.app.widget.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕X轴或Y轴的3D翻转动画
 */
public class Rotate3dAnimation extends Animation {

    public enum ROTATE {
        ROTATE_X, ROTATE_Y
    }

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final boolean mReverse;
    /**
     * Defaults to a Y-axis flip. Change it with setmRotate before the animation starts.
     */
    private ROTATE mRotate = ROTATE.ROTATE_Y;
    private Camera mCamera;

    /**
     * @param reverse true时Z方向由近到远，否则由远到近
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ,
            boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mReverse = reverse;
    }

    public void setmRotate(ROTATE rotate) {
        mRotate = rotate;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation between the two angles. For example, 0 to 90 degrees at
        // interpolatedTime 0.5 gives 45.
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        mCamera.save();
        // With reverse the Z offset grows from 0 to depthZ over the animation. Otherwise it
        // shrinks from depthZ to 0.
        if (mReverse) {
            mCamera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
        } else {
            mCamera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
        }
        if (mRotate == ROTATE.ROTATE_X) {
            mCamera.rotateX(degrees);
        } else {
            mCamera.rotateY(degrees);
        }
        mCamera.getMatrix(matrix);
        // restore undoes this frame's translate and rotate, so the next frame starts from the
        // saved camera state.
        mCamera.restore();
        // Moving the centre to the origin before the camera matrix and back afterwards makes the
        // rotation pivot on (centerX, centerY) instead of the view's top-left corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
