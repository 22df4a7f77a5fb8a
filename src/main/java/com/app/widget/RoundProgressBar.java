/*
 * Draws a full grey ring with a coloured arc over it, running clockwise from the top, whose sweep
 * is progress/max of 360 degrees. setProgress clamps its value and redraws through postInvalidate;
 * setMax and setProgress are synchronized on the view.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条(录音、视频的进度)
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor = Color.parseColor("#DDDDDD");
    private int roundProgressColor = Color.parseColor("#F06976");
    private float roundWidth;
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        roundWidth = 3 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
    }

    public synchronized void setMax(int max) {
        this.max = max;
    }

    /**
     * 可在子线程调用
     */
    public synchronized void setProgress(int progress) {
        // Clamped to 0..max; e.g. with max 100, 150 becomes 100 and -5 becomes 0.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        // postInvalidate rather than invalidate lets this be called from a worker thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is pulled in by half the stroke so the stroke, centred on the circle, stays
        // inside the view; e.g. 100px wide with a 6px stroke gives radius 47.
        float radius = Math.min(getWidth(), getHeight()) / 2f - roundWidth / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(roundProgressColor);
        // No arc is drawn while max is zero or negative, so the sweep is never computed from such
        // a max.
        if (max > 0) {
            // -90 degrees starts the arc at the top; e.g. progress 25 of 100 sweeps 90 degrees,
            // ending at the right side.
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
    }
}
