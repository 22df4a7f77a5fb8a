/*
 * Draws concentric rings and places small images on the outer rings. A rotating sector view sweeps
 * the rings, and each image fades as the sweep reaches its angle. The centre view must be set
 * before the first measure, because onMeasure reads it without a check. The photo list must be
 * supplied before the first layout, because addCircleDotView returns early without it. onLayout
 * creates the image views once and later repositions them. The rotation animator's listener walks
 * each whole degree swept, maps it to an image through mAngleList and mapArrayList, and re-deals
 * positions and photos at 359°. onDetachedFromWindow drops these lists, after which layout passes
 * and angle lookups find no images.
 */
package com.app.widget.galaxy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.R;
import com.app.util.Tools;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

public class GalaxyView extends RelativeLayout {

    /**
     * One map per image-holding ring, in ring order; each maps an index in mAngleList to the image
     * placed at that angle.
     */
    private ArrayList<LinkedHashMap> mapArrayList;
    /**
     * Angle of each image in the order the images were added; its indexes are the keys of the maps
     * in mapArrayList, so both must be rebuilt in the same order.
     */
    private ArrayList<Integer> mAngleList;
    /**
     * Photo indexes already used in the current placement pass, so the ring images differ from one
     * another until every photo has been used.
     */
    private ArrayList<Integer> indexList;

    private int mSingleCircleNumber;
    private int mLastAngle = -1;
    /*默认设置三个圆环*/
    private int circleNumber = 3;
    /**
     * Ring radii in dp, innermost first; the innermost ring is drawn but gets no images.
     */
    private int[] mCircleRadius = {50, 70, 90};
    //圆环上View坐标角度
    private int[] one_two_circle_angle = {15, 70, 150};
    private int[] one_three_circle_angle = {235, 330};
    private int[] two_two_circle_angle = {100, 170, 300};
    private int[] two_three_circle_angle = {40, 230};
    private int[] three_two_circle_angle = {0, 80, 255};
    private int[] three_three_circle_angle = {130, 215};
    private int[][] circleGroupOne = {one_two_circle_angle, one_three_circle_angle};
    private int[][] circleGroupTwo = {two_two_circle_angle, two_three_circle_angle};
    private int[][] circleGroupThree = {three_two_circle_angle, three_three_circle_angle};
    /**
     * Preset angle layouts: in each, the first array holds three angles for the middle ring and
     * the second two for the outer ring. Degrees run clockwise from the right, because screen y
     * grows downward.
     */
    private int[][][] circles = {circleGroupOne, circleGroupTwo, circleGroupThree};
    /*默认设置画笔的宽度*/
    private float mStrokeWidth = 2;
    /*圆环颜色*/
    private int[] mColors;
    private Paint mSidePaint;
    /*外圆最大尺寸，此属性用于设置自身尺寸*/
    private float mCircleSize = mStrokeWidth + mCircleRadius[mCircleRadius.length - 1] * 2;
    /*设置中间显示的View对象*/
    private View mCenterView;
    private ObjectAnimator valueAnimator;
    private Context mContext;
    /*坐标中心位置*/
    private int centerX;
    /**
     * Centre of the square measured area in pixels, recomputed at the end of each onMeasure.
     */
    private int centerY;
    private int minViewSize;
    /**
     * Smaller of the screen width and height; choiceSize caps both measure sizes to it.
     */
    private int minWindowSize;

    /**
     * Each animation frame looks up the images whose angles lie in the whole degrees passed since
     * the last frame, and fades them. At 359° the images get new positions for the next turn.
     */
    private ValueAnimator.AnimatorUpdateListener animListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float result = (float) animation.getAnimatedValue();
            // The animator runs from 0 to 360, so 360 wraps to 0.
            int angle = (int) result % 360;
            if (mLastAngle < 0) {
                // On the first frame after a start, the loop below runs once, for the current
                // angle only.
                mLastAngle = angle - 1;
            }
            // Example: last angle 358 and current angle 2 visit 359, 0, 1 and 2; at 359 the images
            // are re-dealt before 0 is looked up.
            while (mLastAngle != angle) {
                mLastAngle = (mLastAngle + 1) % 360;
                if (mLastAngle >= 359) {
                    addCircleDotView(false);
                }
                View view = acquireCircleView(mLastAngle);
                startCircleRotateAnim(view);
            }
        }
    };
    private ArrayList<Integer> mRadiusResource;
    private View mSectorView;

    public GalaxyView(Context context) {
        this(context, null);
    }

    public GalaxyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalaxyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // A ViewGroup skips onDraw by default; without this the rings would not be drawn.
        setWillNotDraw(false);
        init();
    }

    private void init() {
        mSidePaint = new Paint();
        mSidePaint.setStrokeWidth(Tools.dp2px(mStrokeWidth));
        mSidePaint.setAntiAlias(true);
        mSidePaint.setColor(Color.RED);
        mSidePaint.setStyle(Paint.Style.STROKE);
        mapArrayList = new ArrayList<LinkedHashMap>();
        mAngleList = new ArrayList<>();
        indexList = new ArrayList<>();
        mSectorView = new ImageView(mContext);
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        minWindowSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        widthSize = choiceSize(widthSize);
        heightSize = choiceSize(heightSize);
        int minSize = Math.min(widthSize, heightSize);
        // If either spec is AT_MOST, the view is a square of the ring size; otherwise it is a
        // square of the smaller capped side.
        int defaultWith = Tools.dp2px(mCircleSize);
        // For wrap_content, the size is taken from the outermost radius set by setCircleRadius;
        // until that method is called the default radii are used.
        if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(defaultWith, defaultWith);
        } else {
            setMeasuredDimension(minSize, minSize);
        }
        // Centre and sector views are centred on centerX and centerY from the previous measure
        // pass, because those are updated only at the end of this method; a view not yet measured
        // is skipped.
        int measuredHeight = mCenterView.getMeasuredHeight();
        int measuredWidth = mCenterView.getMeasuredWidth();
        if (measuredHeight != 0 && measuredWidth != 0) {
            ViewCompat.setX(mCenterView, centerX - measuredWidth / 2);
            ViewCompat.setY(mCenterView, centerY - measuredHeight / 2);
        }
        int measuredHeight1 = mSectorView.getMeasuredHeight();
        int measuredWidth1 = mSectorView.getMeasuredWidth();
        if (measuredHeight1 != 0 && measuredWidth1 != 0) {
            ViewCompat.setX(mSectorView, centerX - measuredWidth1 / 2);
            ViewCompat.setY(mSectorView, centerY - measuredHeight1 / 2);
        }
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // Both branches set a square size, so centerX and centerY are equal.
        minViewSize = Math.min(height, width);
        centerX = minViewSize / 2;
        centerY = minViewSize / 2;
    }

    private int choiceSize(int size) {
        if (size > minWindowSize) {
            size = minWindowSize;
        }
        return size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircleSide(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Images are created when the bounds first change; later changes reposition the existing
        // images.
        if (changed) {
            // true only while no image has been created yet, so images are built once.
            addCircleDotView(mapArrayList != null && mapArrayList.isEmpty());
        }
    }

    /*添加圆盘内的图片*/
    private void addCircleDotView(boolean isInit) {
        View view;
        float vX;
        float vY;
        /*获取随机角度组*/
        Random randomNumber = new Random();
        // Picks a preset angle layout at random for this pass.
        int circleSize = randomNumber.nextInt(2);
        int[] oneCircle = null;
        int[] twoCircle = null;
        if (circleSize == 0) {
            int[][] circle = circles[0];
            oneCircle = circle[0];
            twoCircle = circle[1];
        } else if (circleSize == 1) {
            int[][] circle = circles[1];
            oneCircle = circle[0];
            twoCircle = circle[1];
        } else if (circleSize == 2) {
            int[][] circle = circles[2];
            oneCircle = circle[0];
            twoCircle = circle[1];
        }

        // Nothing is placed before setCircleRadiusPhotos supplies a list, or after detaching
        // clears these lists.
        if (mAngleList == null) return;
        if (indexList == null) return;
        if (mRadiusResource == null) return;
        // Both lists are rebuilt in this pass, and clearing indexList lets each pass draw distinct
        // photos again.
        mAngleList.clear();
        indexList.clear();
        if (isInit) {
            if (mSectorView != null) {
                // Removed and re-added so the sector view is a single child, added before the
                // images and so drawn beneath them.
                removeView(mSectorView);
                mSectorView.setVisibility(INVISIBLE);
                mSectorView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sector_view_bg));
                addView(mSectorView);
            }
            // With the default radii, ring index 1 gets three images and index 2 gets two.
            // Example: centre 300 px, dp2px(70) = 140 and angle 15° give a point near (435, 336).
            for (int i = 1; i < circleNumber; i++) {
                /*获取每一级圈的的随机角度*/
                int[] tempArray = null;
                if (i == 1) {
                    tempArray = oneCircle;
                } else if (i == 2) {
                    tempArray = twoCircle;
                }
                LinkedHashMap<Integer, View> map = new LinkedHashMap<>();
                for (int j = 0; j < (i == 1 ? 3 : 2); j++) {
                    int randomAngle = tempArray[j];
                    vX = (float) (centerX + Tools.dp2px(mCircleRadius[i]) * Math.cos((randomAngle * 3.14) / 180));
                    vY = (float) (centerY + Tools.dp2px(mCircleRadius[i]) * Math.sin((randomAngle * 3.14) / 180));
                    //寻找坐标点
                    int randomSize = Tools.getRandomInt(30, 50);
                    int px = Tools.dp2px(randomSize);
                    /*获取随机索引*/
                    int resourceIdIndex = acquireRandomResourceIdIndex();
                    Integer integer = mRadiusResource.get(resourceIdIndex);
                    view = createPhotoView(vX, vY, px, px, integer, null);
                    addView(view);
                    mAngleList.add(randomAngle);
                    // The key is the angle's position in mAngleList, counted across rings, so with
                    // the defaults the keys run from 0 to 4.
                    int indexInList = mAngleList.size() - 1;
                    map.put(indexInList, view);
                }
                mapArrayList.add(map);
            }
            if (mCenterView != null) {
                // Re-adding the centre view last draws it above the images.
                removeView(mCenterView);
                addView(mCenterView);
            }
        } else {
            // Repositioning keeps the existing views and map keys and changes only each image's
            // angle, size and photo.
            if (mapArrayList != null && mapArrayList.size() > 0) {
                for (int i = 0; i < mapArrayList.size(); i++) {
                    int[] tempArray = null;
                    if (i == 0) {
                        tempArray = oneCircle;
                    } else if (i == 1) {
                        tempArray = twoCircle;
                    }
                    /*获取每一级圈的的随机角度*/
                    HashMap<Integer, View> hashMap = mapArrayList.get(i);
                    if (hashMap != null && !hashMap.isEmpty() && tempArray != null) {
                        int j = 0;
                        // LinkedHashMap keeps insertion order, so the j-th key gets the j-th new
                        // angle and mAngleList is rebuilt with the same index for each key as at
                        // creation.
                        for (Integer angle : hashMap.keySet()) {
                            int randomAngle = tempArray[j];
                            mAngleList.add(randomAngle);
                            j++;
                            // i is a map index, and map i holds the images of ring i + 1.
                            vX = (float) (centerX + Tools.dp2px(mCircleRadius[i + 1]) * Math.cos((randomAngle * 3.14) / 180));
                            vY = (float) (centerY + Tools.dp2px(mCircleRadius[i + 1]) * Math.sin((randomAngle * 3.14) / 180));
                            //寻找坐标点
                            int randomSize = Tools.getRandomInt(30, 50);
                            int px = Tools.dp2px(randomSize);
                            view = hashMap.get(angle);
                            if (view != null) {
                                /*获取随机索引*/
                                int resourceIdIndex = acquireRandomResourceIdIndex();
                                Integer integer = mRadiusResource.get(resourceIdIndex);
                                createPhotoView(vX, vY, px, px, integer, view);
                            }
                        }
                    }
                }
            }
        }
    }

    /*获取随机索引对象*/
    public int acquireRandomResourceIdIndex() {
        // Draws indexes until it finds one not used in this pass. When every index is already
        // used, the used indexes are cleared so images may repeat.
        if (indexList.size() >= mRadiusResource.size()) {
            indexList.clear();
        }
        // Draws repeat through recursive calls until an index unused in this pass comes up.
        int resourceIdIndex = Tools.getRandomInt(0, mRadiusResource.size() - 1);
        if (indexList.contains(resourceIdIndex)) {
            resourceIdIndex = acquireRandomResourceIdIndex();
        } else {
            indexList.add(resourceIdIndex);
        }
        return resourceIdIndex;
    }

    @NonNull
    private View createPhotoView(float vX, float vY, int px, int px1, int integer, View view) {
        // The view passed in is reused, so repositioning changes an existing child instead of
        // adding a new one.
        if (view == null) {
            view = new ImageView(mContext);
        }
        view.clearAnimation();
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(px, px1);
        view.setBackgroundResource(integer);
        // Centres the image on its ring point.
        ViewCompat.setX(view, vX - px / 2);
        ViewCompat.setY(view, vY - px1 / 2);
        // Kept invisible until the sweep reaches its angle.
        view.setVisibility(INVISIBLE);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /*绘制圆盘*/
    private void drawCircleSide(Canvas canvas) {
        for (int i = 1; i <= circleNumber; i++) {
            // Colors are applied only when there is at least one per ring; otherwise the paint
            // keeps its previous color, red at first.
            if (mColors != null && mColors.length >= circleNumber) {
                int mColor = mColors[i - 1];
                mSidePaint.setColor(mColor);
            }
            int radius = Tools.dp2px(mCircleRadius[i - 1]);
            // The first ring larger than the view is not drawn, nor is any ring after it in the
            // array.
            if (radius > minViewSize) {
                break;
            }
            canvas.drawCircle(centerX, centerY, radius, mSidePaint);
        }
    }

    /**
     * 圆点离散动画
     */
    private void startCircleRotateAnim(final View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
            // Fades from fully opaque to clear over 1.5 s, faster toward the end, and hides the
            // image when the value reaches 0.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
            valueAnimator.setDuration(1500);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float result = (float) animation.getAnimatedValue();
                    ViewCompat.setAlpha(view, result);
                    if (result == 0f) {
                        view.setVisibility(INVISIBLE);
                    }
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * 设置圆环半径
     */
    public void setCircleRadius(int... circleRadius) {
        // The wrap_content size follows the last radius plus the stroke width; only an invalidate
        // is posted here, so the new size takes effect on the next measure pass.
        mCircleRadius = circleRadius;
        if (circleRadius != null && circleRadius.length > 0) {
            circleNumber = circleRadius.length;
            int index = circleNumber - 1;
            int i = circleRadius[index];
            mCircleSize = mStrokeWidth + i * 2;
        }
        postInvalidate();
    }

    /**
     * 根据角度获取圆点View
     */
    public View acquireCircleView(int angle) {
        if (mAngleList == null) {
            return null;
        }
        // An angle held by no image gives null, which startCircleRotateAnim ignores.
        int index = mAngleList.indexOf(angle);
        if (index < 0) return null;
        if (mapArrayList != null && mapArrayList.size() > 0) {
            for (int i = 0; i < mapArrayList.size(); i++) {
                HashMap hashMap = mapArrayList.get(i);
                if (hashMap != null && hashMap.containsKey(index)) {
                    return (View) hashMap.get(index);
                }
            }
        }
        return null;
    }

    /**
     * 设置中心布局
     */
    public void setCenterView(View view) {
        mCenterView = view;
    }

    /*设置单个圈环显示图片的个数*/
    public void setSingleCircleNumber(int circleNumber) {
        this.mSingleCircleNumber = circleNumber;
    }

    /*添加图片集合*/
    public void setCircleRadiusPhotos(ArrayList photos) {
        // The list is kept only when it has more entries than rings times images per ring, so
        // setSingleCircleNumber must be called first.
        if (photos != null && photos.size() > 0 && photos.size() > circleNumber * mSingleCircleNumber) {
            mRadiusResource = photos;
        }
    }

    /*启动圆环旋转动画*/
    public void startCircleRotateAnimation() {
        mSectorView.setVisibility(VISIBLE);
        // Reset so the first frame handles only its own angle instead of sweeping on from the
        // previous run.
        mLastAngle = -1;
        if (valueAnimator == null) {
            // Rotates the sector view one full turn every 5 seconds at constant speed, repeating
            // without end.
            valueAnimator = ObjectAnimator.ofFloat(mSectorView, "rotation", 0, 360);
            valueAnimator.setDuration(5000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setInterpolator(new LinearInterpolator());
        }
        // The listener is added on every start; stopCircleRotateAnimation removes all listeners,
        // so alternating start and stop calls keep a single listener.
        valueAnimator.addUpdateListener(animListener);
        valueAnimator.start();
    }

    /**
     * 停止圆环旋转动画
     */
    public void stopCircleRotateAnimation() {
        if (valueAnimator != null) {
            // Listeners are removed before end(), so ending does not pass a final frame to
            // animListener.
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.end();
        }
        if (mSectorView != null) {
            mSectorView.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears and drops each list, so later layout passes and angle lookups find no images.
        if (mRadiusResource != null) {
            mRadiusResource.clear();
            mRadiusResource = null;
        }
        if (indexList != null) {
            indexList.clear();
            indexList = null;
        }
        if (mAngleList != null) {
            mAngleList.clear();
            mAngleList = null;
        }
        if (mapArrayList != null && mapArrayList.size() > 0) {
            for (int i = 0; i < mapArrayList.size(); i++) {
                LinkedHashMap hashMap = mapArrayList.get(i);
                if (hashMap != null && !hashMap.isEmpty()) {
                    hashMap.clear();
                }
            }
        }
        mapArrayList = null;
        if (valueAnimator != null) {
            valueAnimator.end();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.removeAllListeners();
            valueAnimator = null;
        }
    }


    /**
     * 设置圆环颜色
     */
    public void setCircleRadiusColors(int... colors) {
        mColors = colors;
    }

    /**
     * 设置画笔宽度，单位默认为dp
     */
    public void setCircleStrokeWidth(float strokeWidth) {
        // mCircleSize is not changed here; it takes the stroke width into account on the next
        // setCircleRadius call.
        mStrokeWidth = strokeWidth;
        if (mSidePaint != null) {
            mSidePaint.setStrokeWidth(Tools.dp2px(mStrokeWidth));
        }
    }


}
