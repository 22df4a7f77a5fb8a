/*
 * Animates a translucent white path on a transparent surface that sits above the window. A worker
 * thread first grows a vertical line down the left side, then a horizontal line from its bottom,
 * then draws a dot and posts an UpdateFirstGuideAnimationDialog event. The surface callback starts
 * the thread. run() redraws the whole path each frame from the x and y offsets, which grow by 5
 * pixels per frame. The isStop flag ends the loop and is cleared afterwards, so a later surface
 * creation can play the animation again.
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

public class DrawLineView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private SurfaceHolder surfaceHolder;
    private Canvas canvas;

    private Paint paint;
    private Thread thread;

    private int x;  // x坐标偏移量
    private int y;  // y坐标偏移量

    private boolean isStop = false; // 是否完成动画
    private RelativeLayout parent;

    private GameObject obj;

    public DrawLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only this constructor sets up the holder and registers the surface callback, so only views
     * built through it start the animation thread.
     */
    public DrawLineView(Context context, final RelativeLayout parent) {
        super(context);
        this.parent = parent;
        setMinimumWidth(parent.getWidth());
        setMinimumHeight(parent.getHeight());
        // Keeping the surface on top with a transparent pixel format lets cleared pixels show what
        // lies beneath, so only the drawn line is visible.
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

        // A new thread starts on each surface creation; it sees isStop false again because run()
        // resets the flag when it finishes.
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
        // Any exception ends the thread silently, which skips the reset of isStop and, if it comes
        // before the last frame, the event.
        try {
            paint = new Paint();
            paint.setColor(Color.WHITE); // 画笔白色

            x = 0;  // 偏移初始化为0
            y = 0;

            while (!isStop) {

                // Every frame is drawn from scratch: the CLEAR pass wipes the previous frame, then
                // SRC is restored so the line replaces pixels instead of blending.
                canvas = surfaceHolder.lockCanvas();

                // 清除画布上之前画的内容
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint(paint); // 清除画布上之前画的内容
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

                paint.setStrokeWidth(3);
                paint.setAlpha(125);

                // Both limits use the view height. With height 100, the down phase runs for y = 0
                // to 85 (18 frames, y ends at 90). The across phase then runs for x = 0 to 85 (x
                // ends at 90). The last frame ends the line at (90, 90) and puts the dot at (85,
                // 90).
                if (x == 0 && y < getHeight() - 10) {
                    canvas.drawLine(10, 0, 10, y + 5, paint);
                    y += 5; // y方向偏移量增加
                } else if (x < getHeight() - 10 && y >= getHeight() - 10) {
                    // Reached once y has passed the limit; after the first step here x is no
                    // longer 0, so the first branch cannot come back.
                    canvas.drawLine(10, 0, 10, y, paint);
                    canvas.drawLine(10, y, x + 5, y, paint);
                    x += 5; // x方向偏移量增加
                } else {
                    // Final frame, drawn once: it redraws the full path, ends the horizontal line
                    // at x equal to y, and posts the event from this worker thread.
                    canvas.drawLine(10, 0, 10, y, paint);
                    canvas.drawLine(10, y, y, y, paint);
                    canvas.drawCircle(x - 5, y, 5, paint);  // 画白色小圆点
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
            // Lets a later run() animate again; x and y are reset at its start.
            isStop = false; // 重置标记
        } catch (Exception ex) {
        }
    }

    /**
     * Helper with its own float position and paint. It reads the outer view's height and
     * resources, and its stepping follows the same three branches as run().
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

            // Draws only the 5 pixel segment that starts at the current position, not the whole
            // path.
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
