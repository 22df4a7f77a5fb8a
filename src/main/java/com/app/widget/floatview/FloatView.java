/*
 * Shows a draggable image button in its own window through WindowManager and turns touches on it
 * into drags, clicks and an animated slide to the nearer side. Window x and y are offsets from the
 * bottom-right corner, because the window gravity is BOTTOM|RIGHT. After 2 seconds without touch a
 * first Timer darkens the image, and 150 ms later a second Timer swaps in a side image and blocks
 * clicks. Both Timers post to a main-looper Handler, which also runs the slide as a chain of
 * MOVE_SLOWLY messages 16 ms apart, sharing j, count, xStart and distance with the touch code.
 */
package com.app.widget.floatview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.R;
import com.app.listener.NoDoubleClickListener;

import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends ImageView {
	private WindowManager.LayoutParams windowManagerParams;
	private WindowManager windowManager;// 得到WindowManager

	private float mTouchX;
	private float mTouchY;
	/**
	 * Finger distances from the right and bottom screen edges, in the same frame as the window's x
	 * and y.
	 */
	private float x;
	private float y;
	/**
	 * Window x at release; the slide moves params.x from xStart to xStart minus distance.
	 */
	private float xStart;
	private boolean isMove = false;
	private boolean isRight = true;
	private boolean isTouch = false;
	private boolean isUp;
	private float distance;
	private int count;
	private int j;
	private Timer firstTimer;
	private TimerTask firstTimerTask;
	private Timer secondTimer;
	private TimerTask secondTimerTask;
	/**
	 * Set on cancel so that a task already inside run when its Timer is cancelled posts nothing.
	 */
	private boolean isCancel;
	private boolean isSecondCancel;

	private static final int KEEP_TO_SIDE = 0;
	private static final int HIDE = 1;
	private static final int MOVE_SLOWLY = 2;
	private static final int FREQUENCY = 16;
	private View image;
	private int screenWidth;
	/**
	 * Cleared by HIDE; a tap reaches the click listener only while this is true.
	 */
	private boolean canClick = true;
	private Context context;

	private int defaultImage;
	private int darkImage;
	private int leftImage;
	private int rightImage;
	private int step;

	private final int changeColorTime = 2000;
	private final int hideTime = 150;
	private final int floatViewWidth = 150;
	private final int floatViewHeight = 150;
	private int screenHeight;
	private int statusBarHeight;
	private NoDoubleClickListener mClickListener;

	/**
	 * Bound to the main looper so that messages from the Timer threads change the image and window
	 * on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case KEEP_TO_SIDE:
				setImageResource(darkImage);
				cancelTimerCount();
				startSecondTimerCount();
				break;

			case HIDE:
				cancelSecondTimerCount();
				if (isRight){
					setImageResource(rightImage);
				} else {
					setImageResource(leftImage);
				}
				canClick = false;
				break;

			case MOVE_SLOWLY:
				// One message after the last frame, j equals count + 1; clicks are allowed again
				// there and the chain ends.
				if (j == count + 1) {
					canClick = true;
				}

				// Step count grows with the slide distance: with step 15 and a distance of half a
				// 1080-pixel screen, count is 15 frames of 16 ms. When step stays 0 (not
				// portrait), count is 0 and the single frame places the view at the target.
				count = (int) (step * 2 * Math.abs(distance) / screenWidth);

				if (j <= count) {
					// Example: xStart 105, distance 105 and count 2 give x values 105, 52 and 0
					// over three frames.
					windowManagerParams.x = (int) (count == 0 ? xStart - distance : xStart - j * distance / count);
					windowManager.updateViewLayout(image,
							windowManagerParams);
					j++;

					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							handler.sendEmptyMessage(MOVE_SLOWLY);
						}
					}, FREQUENCY);
				}
				break;

			default:
				break;

			}
		}

	};

	public FloatView(Context context, WindowManager.LayoutParams windowManagerParams, WindowManager windowManager) {
		super(context);

		this.context = context;
		image = this;
		isMove = false;
		this.windowManager = windowManager;
		this.windowManagerParams = windowManagerParams;


		defaultImage = R.drawable.float_light;
		darkImage = R.drawable.float_dark;
		leftImage = R.drawable.float_dark_left;
		rightImage = R.drawable.float_dark_right;

		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			step = 15;
		}

		statusBarHeight = getStatusHeight(context);

		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;

		// Flags are OR'd in, so the caller's flags are kept; FLAG_NOT_TOUCH_MODAL lets touches
		// outside the 150 by 150 window reach the windows behind it.
		windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		windowManagerParams.format = PixelFormat.RGBA_8888;
		windowManagerParams.flags = windowManagerParams.flags
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		windowManagerParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		windowManagerParams.width = floatViewWidth;
		windowManagerParams.height = floatViewHeight;

		setImageResource(defaultImage);

		startTimerCount();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// isTouch stays true until ACTION_UP, so a first-timer task that fires mid-gesture does
		// not post KEEP_TO_SIDE.
		isTouch = true;
		isUp = false;
		xStart = 0;
		x = screenWidth - event.getRawX();
		y = screenHeight - event.getRawY();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isMove = false;
				// Finger position inside the view, used to keep the same point of the view under
				// the finger while dragging.
				mTouchX = event.getX();
				mTouchY = event.getY();
				cancelTimerCount();
				cancelSecondTimerCount();
				break;

			case MotionEvent.ACTION_MOVE:
				int xMove = Math.abs((int) (event.getX() - mTouchX));
				int yMove = Math.abs((int) (event.getY() - mTouchY));
				// Moves of 10 pixels or less from the down point are ignored, so a slightly shaky
				// tap still counts as a click.
				if (xMove > 10 || yMove > 10) {
					isMove = true;
					setImageResource(darkImage);
					updateViewPosition();
				}
				break;

			case MotionEvent.ACTION_UP:
				setImageResource(defaultImage);
				isTouch = false;
				float halfScreen = screenWidth / 2;
				if (isMove){
					isUp = true;
					isMove = false;
					// x is measured from the right edge, so x up to half the width means the right
					// half. Example: width 1080, rawX 900, mTouchX 75 and view width 150 give x
					// 180, the right side, xStart 105 and target 0.
					if (x <= halfScreen) {
						isRight = true;
						xStart = x - (getWidth() - mTouchX);
						x = 0;
					} else {
						isRight = false;
						xStart = x - (getWidth() - mTouchX);
						// For the left half, the target offset from the right edge exceeds the
						// screen width, so the slide heads past the left edge.
						x = screenWidth + mTouchX + image.getWidth();
					}
					updateViewPosition();
				} else {
					if (mClickListener != null && canClick){
						mClickListener.onClick(this);
					}
				}
				// ACTION_DOWN cancelled both timers, so the idle countdown restarts after every
				// release, drag or tap.
				startTimerCount();
				canClick = true;
				mTouchY = 0;
				mTouchX = 0;
				break;
			default:
				break;
		}
		// Consuming ACTION_DOWN is what makes the view receive the following MOVE and UP events.
		return true;
	}

	public void setNoDuplicateClickListener(NoDoubleClickListener listener){
		this.mClickListener = listener;
	}

	private void updateViewPosition() {
		// isUp is set only by a release after a drag; that case starts the animated slide with y
		// fixed instead of moving at once.
		if (isUp) {
			canClick = false;
			distance = xStart - x;
			j = 0;
			windowManagerParams.y = (int) (y - (getHeight() - mTouchY));

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					handler.sendEmptyMessage(MOVE_SLOWLY);
				}
			}, FREQUENCY);
		} else {
			// Subtracting the part of the view right of the finger keeps the touched point under
			// the finger.
			windowManagerParams.x = (int) (x - (getWidth() - mTouchX));
			windowManagerParams.y = (int) (y - (getHeight() - mTouchY));

			windowManager.updateViewLayout(this, windowManagerParams);
		}
	}

	public void startTimerCount() {
		isCancel = false;
		firstTimer = new Timer();
		firstTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (!isTouch && !isCancel) {
					handler.sendEmptyMessage(KEEP_TO_SIDE);
				}
			}
		};

		firstTimer.schedule(firstTimerTask, changeColorTime);

	}

	public void cancelTimerCount() {
		// The flag is set before cancelling so a task already in its run method still sees it.
		isCancel = true;
		if (firstTimer != null) {
			firstTimer.cancel();
			firstTimer = null;
		}
		if (firstTimerTask != null) {
			firstTimerTask.cancel();
			firstTimerTask = null;
		}
	}

	public void startSecondTimerCount() {
		isSecondCancel = false;
		secondTimer = new Timer();
		secondTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (!isSecondCancel) {
					handler.sendEmptyMessage(HIDE);
				}
			}
		};

		secondTimer.schedule(secondTimerTask, hideTime);

	}

	public void cancelSecondTimerCount() {
		isSecondCancel = true;
		if (secondTimer != null) {
			secondTimer.cancel();
			secondTimer = null;
		}
		if (secondTimerTask != null) {
			secondTimerTask.cancel();
			secondTimerTask = null;
		}
	}

	private int getStatusHeight(Context context) {

		// Returns -1 when any step of the reflective lookup throws.
		int statusHeight = -1;
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance();
			int height = Integer.parseInt(clazz.getField("status_bar_height")
					.get(object).toString());
			statusHeight = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}
}
