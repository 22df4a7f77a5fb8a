/*
 * Animates a translucent white vertical line that rises from the bottom of a transparent surface
 * sitting above the window. When the line is done it draws a dot at its top and posts an
 * UpdateFirstGuideAnimationDialog event. The surface callback starts a worker thread, and run()
 * redraws the line each frame from y, which starts at the view height and falls 5 pixels per
 * frame. The isStop flag ends the loop and is cleared afterwards, so a later surface creation
 * replays it.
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

public class DrawLineView4 extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private SurfaceHolder surfaceHolder;
    private Canvas canvas;

    private Paint paint;
    private Thread thread;

    private int x;  // x坐标
    private int y;  // y坐标

    private boolean isStop = false; // 是否完成动画
    private RelativeLayout parent;

    private GameObject obj;

    public DrawLineView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawLineView4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawLineView4(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only this constructor sets up the holder and registers the surface callback, so only views
     * built through it start the animation thread.
     */
    public DrawLineView4(Context context, final RelativeLayout parent) {
        super(context);
        this.parent = parent;
        setMinimumWidth(parent.getWidth());
        setMinimumHeight(parent.getHeight());
        // The on-top, transparent surface shows cleared pixels as see-through, so only the line
        // appears.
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

        // A new thread starts on each surface creation; it sees isStop false because run() resets
        // the flag when it finishes.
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
        // Any exception ends the thread silently, skipping the reset of isStop and possibly the
        // event.
        try {
            paint = new Paint();
            paint.setColor(Color.WHITE); // 画笔白色

            x = 0;  // 从0点开始
            // The height is read once at start; if it is 0, y fails the y > 10 test and the first
            // frame is already the final one.
            y = getHeight();

            while (!isStop) {

                // Each frame starts from a cleared canvas, then SRC is restored so the line
                // replaces pixels.
                canvas = surfaceHolder.lockCanvas();

                // 清除画布上之前画的内容
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint(paint); // 清除画布上之前画的内容
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

                paint.setStrokeWidth(3);
                paint.setAlpha(125);

                // x stays 0, so only y decides the branch. With height 100, the line runs from the
                // bottom up to y - 5 for y = 100 down to 15 (18 frames, y ends at 10). The next
                // frame draws it to (50, 10) with the dot there.
                if (x == 0 && y > 10) {
                    // The horizontal position is half the height with integer division, so a
                    // height of 101 puts the line at x = 50.
                    canvas.drawLine(getHeight() / 2, getHeight(), getHeight() / 2, y - 5, paint);
                    y -= 5; // 向上移动
                } else {
                    // Final frame, drawn once: it shows the full line with the dot and posts the
                    // event from this worker thread.
                    canvas.drawLine(getHeight() / 2, getHeight(), getHeight() / 2, y, paint);
                    canvas.drawCircle(getHeight() / 2, y, 5, paint);  // 画白色小圆点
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
            // Lets a later run() animate again; it reads the height afresh on start.
            isStop = false; // 重置标记
        } catch (Exception ex) {
        }
    }

    /**
     * Helper with its own float position and paint that reads the outer view's height and
     * resources. Its stepping moves down and across, not upward.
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

            // Decodes the drawable once, when the outer constructor creates this object.
            img = BitmapFactory.decodeResource(getResources(), R.drawable.tab_icon_1_default);

        }

        //绘制函数
        public void drawSelf(Canvas canvas) {
            paint.setStrokeWidth(2.5f);  // 画笔的宽度
            paint.setAlpha(125); // 透明度

            // Draws only the 5 pixel segment starting at the current position.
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
                // Writes the outer view's flag, which also ends run()'s loop.
                isStop = true;
            }
        }
    }

}
