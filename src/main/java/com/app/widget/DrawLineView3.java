/*
 * Animates a translucent white vertical line that grows down from the top of a transparent surface
 * layered above the window. When finished it adds a dot at the end of the line and posts an
 * UpdateFirstGuideAnimationDialog event. The surface callback starts a worker thread, and run()
 * redraws the line each frame from the offset y, which grows 5 pixels per frame. The isStop flag
 * stops the loop and is cleared afterwards, so a later surface creation plays it again.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.app.R;
import com.app.event.UpdateFirstGuideAnimationDialog;
import com.app.util.EventBusHelper;

public class DrawLineView3 extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private SurfaceHolder surfaceHolder;
    private Canvas canvas;

    private Paint paint;
    private Thread thread;

    private int x;  // x坐标偏移量
    private int y;  // y坐标偏移量

    private boolean isStop = false; // 是否完成动画
    private RelativeLayout parent;

    private GameObject obj;

    public DrawLineView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawLineView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawLineView3(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The holder and surface callback are set up only here, so views made by the other
     * constructors never start the animation thread.
     */
    public DrawLineView3(Context context, final RelativeLayout parent) {
        super(context);
        this.parent = parent;
        setMinimumWidth(parent.getWidth());
        setMinimumHeight(parent.getHeight());
        // With the surface on top and in a transparent format, cleared pixels show through,
        // leaving only the line visible.
        setZOrderOnTop(true);
        surfaceHolder = this.getHolder();

        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        surfaceHolder.addCallback(this);

        obj = new GameObject();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Shares the canvas field with run(), which replaces it with the locked surface canvas on
        // every frame.
        this.canvas = canvas;

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); //背景设置透明
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Each surface creation starts a fresh thread; isStop is false again because run() resets
        // it when it finishes.
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void run() {
        // An exception anywhere ends the thread without a message, skipping the isStop reset and
        // possibly the event.
        try {
            paint = new Paint();
            paint.setColor(Color.WHITE); // 画笔白色

            x = 0;  // 偏移初始化为0
            y = 0;

            while (!isStop) {

                // Each frame begins by clearing the whole canvas; SRC is then restored so the line
                // overwrites pixels.
                canvas = surfaceHolder.lockCanvas();

                // 清除画布上之前画的内容
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint(paint); // 清除画布上之前画的内容
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

                paint.setStrokeWidth(3);
                paint.setAlpha(125);

                // x stays 0 here, so only y decides the branch. For height 100, y runs 0 to 85
                // over 18 frames and ends at 90. The following frame draws the line to (10, 90)
                // with the dot at (11, 90).
                if (x == 0 && y < getHeight() - 10) {
                    canvas.drawLine(10, 0, 10, y + 5, paint);
                    y += 5; // y方向偏移量增加
                } else {
                    // Final frame, drawn once: the full line plus the dot, then the event is
                    // posted from this worker thread.
                    canvas.drawLine(10, 0, 10, y, paint);
                    canvas.drawCircle(11, y, 5, paint);  // 画白色小圆点
                    isStop = true;  // 标记需要停止动画
                    // 发送消息
                    EventBusHelper.getDefault().post(new UpdateFirstGuideAnimationDialog());
                }

                // Posting shows the frame; the sleep then makes each 5 pixel step take at least 10
                // ms.
                surfaceHolder.unlockCanvasAndPost(canvas);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Clearing the flag lets a later run() animate again; x and y are reset at its start.
            isStop = false; // 重置标记
        } catch (Exception ex) {
        }
    }

    /**
     * Helper holding its own float position and paint. It uses the outer view's height and
     * resources and walks a down, across and dot sequence.
     */
    class GameObject
    {
        private float x = 0; //坐标
        private float y = 0;
        private Paint paint = new Paint();
        private Bitmap img;  //图片

        //初始化函数
        public GameObject() {
            paint.setColor(Color.WHITE);

            // Decodes the drawable once, when the outer constructor builds this object.
            img = BitmapFactory.decodeResource(getResources(), R.drawable.tab_icon_1_default);

        }

        //绘制函数
        public void drawSelf(Canvas canvas) {
            paint.setStrokeWidth(2.5f);  // 画笔的宽度
            paint.setAlpha(125); // 透明度

            // Draws just the 5 pixel segment at the current position, not the path so far.
            if (x == 0 && y < getHeight() - 10) {
                canvas.drawLine(x, y, x, y + 5, paint);
            } else if (x < getHeight() - 10 && y >= getHeight() - 10) {
                canvas.drawLine(x, y, x + 5, y, paint);
            } else {
                canvas.drawCircle(x, y, 5, paint);  // 画白色小圆点
            }
        }

        // 获取下个位置
        public void getNextPos() {
            if (x == 0 && y < getHeight() - 10) {
                y += 5;
            } else if (x < getHeight() - 10 && y >= getHeight() - 10) {
                x += 5;
            } else {
                // Sets the outer view's flag, which also ends run()'s loop.
                isStop = true;
            }
        }
    }

}
