/*
 * Shows a header panel of entries built from a list of DBHeadMenu records and slowly auto-scrolls
 * through them, one entry at a time. showHeadMenu fills the inner LinearLayout and starts
 * ScrollRunnable on msgHandler. The runnable reposts itself, so that handler's queue acts as the
 * one timer, and item clicks, refreshes and detaching all clear it. The application's
 * getIsShowNewSearch flag picks the layouts and icons and decides how visibility works: when it is
 * 1, visibility changes go to the inflated child, and showing it slides it in.
 */
package com.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.event.NearbyMenuClose;
import com.app.model.db.DBHeadMenu;
import com.app.util.EventBusHelper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.wbtech.ums.UmsAgent;
import com.yy.util.LogUtils;
import com.yy.util.string.StringUtils;

import java.util.List;

/**
 * @Title: 头部可点击的组ScrollView 
 */
public class HeadMenuView extends RelativeLayout {
	private Context mContext;
	/**
	 * Height of one entry in pixels. showHeadMenu replaces it with R.dimen.head_menu_height, and
	 * it sets both the pause positions and the starting scroll offset.
	 */
	private int itemH = 60;
	/**
	 * ScrollRunnable flips this between -1 (toward the top) and 1 (toward the bottom) when it
	 * reaches either end.
	 */
	private int dir = -1; // 方向向上
	private int speed = 1; // 可调节的移动速度
	private int ptime1 = 40; // 可调节的移动时间1
	private int ptime2 = 4000; // 可调节的移动时间2
	private Handler msgHandler = null;
	private float cx=-1;
	private LinearLayout mlayout;
	private ScrollView scrollView;
	private View mView;
	/**
	 * Each run moves the scroll view speed pixels in direction dir and posts itself again. The
	 * handler queue is the only thing that keeps it going, so removing callbacks stops it.
	 */
	private Runnable ScrollRunnable = new Runnable() {
		public void run() {
			// The scroll view may not be cached yet if this runs before showHeadMenu looked it up.
			if (scrollView == null) {// 防止timer执行在前
				scrollView = (ScrollView) findViewById(R.id.scroll_view);
			}
			if (mlayout == null || scrollView == null) {
				return;
			}
			if (msgHandler == null) {
				msgHandler = new Handler();
			}
			try {
				// 如果要敏感控制只需更改下面if语句条件
				if (dir == -1) {
					scrollView.scrollBy(0, (1 * speed * dir));
					// At the top, the movement turns downward.
					if (scrollView.getScrollY() == 0) {
						dir = 1;
					}
				} else {
					scrollView.scrollBy(0, (1 * speed * dir));
					// The bottom end is reached when the visible window's lower edge gets to the
					// last child's bottom edge, so this branch relies on the layout having at
					// least one child.
					if (scrollView.getScrollY() + scrollView.getHeight() >= (mlayout.getChildAt(mlayout.getChildCount() - 1).getBottom())) {
						dir = -1;
					}
				}
				// 设置控制滚动暂停时间和滚动速度
				if (scrollView.getScrollY() % itemH == 0) {
					msgHandler.postDelayed(this, ptime2);
				} else {
					msgHandler.postDelayed(this, ptime1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public HeadMenuView(Context context) {
		super(context);
		init(context);
	}

	public HeadMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeadMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflates one of two layouts, depending on the new-search flag, and adds it as the only
	 * direct child.
	 */
	private void init(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(YYApplication.getInstance().getIsShowNewSearch() == 1 ? R.layout.head_menu_male_layout : R.layout.head_menu_layout, null, false);
		if (YYApplication.getInstance().getIsShowNewSearch() == 1) {
			// In mode 1 only the inner view is hidden, so the later VISIBLE call can animate it
			// in.
			view.setVisibility(View.INVISIBLE);
		} else {
			// mView is still null here, so the override falls through to super and the whole
			// widget is hidden.
			setVisibility(View.GONE);
		}
		mView = view;
		addView(view);
	}

	/**
	 * In mode 1 with mView set on API 11 and above, this widget's own visibility never changes;
	 * only the inner view does. In every other case it behaves like the normal setter.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressWarnings("deprecation")
	@Override
	public void setVisibility(int visibility) {
		if (mView == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB || YYApplication.getInstance().getIsShowNewSearch() == 0) {
			super.setVisibility(visibility);
		} else {
			if (visibility == View.VISIBLE && mView.getVisibility() != View.VISIBLE) {
				float left = mView.getX();
				// Slides the inner view from one width to the right of its current x back to 0
				// over one second.
				ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mView, "x", left + mView.getWidth(), 0f);
				mAnimator.addListener(new Animator.AnimatorListener() {
					
					@Override
					public void onAnimationStart(Animator arg0) {
						if (mView != null) {
							// The view is made visible when the animation starts, so it does not
							// flash at its old position first.
							mView.setVisibility(View.VISIBLE);
						}
					}
					
					@Override
					public void onAnimationRepeat(Animator arg0) {
						
					}
					
					@Override
					public void onAnimationEnd(Animator arg0) {
						
					}
					
					@Override
					public void onAnimationCancel(Animator arg0) {
						
					}
				});
				mAnimator.setDuration(1000); 
				mAnimator.start();
			} else if (mView != null) {
				// Hiding in mode 1 is immediate and has no animation.
				mView.setVisibility(visibility);
			}
		}
	}

	// 显示绑定参数
	public void showHeadMenu(final int localUnreadNum, final List<DBHeadMenu> listHeadMeun) {
		// Rebuilds the entries from the list, skipping null or expired records and any record
		// whose final text is empty. If at least one entry remains, it starts the ticker and shows
		// the panel; otherwise it hides the panel.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (msgHandler == null) {
			msgHandler = new Handler();
		}
		if (LogUtils.DEBUG) {
			LogUtils.d("refreshHeadMenu listHeadMeun " + (listHeadMeun != null ? listHeadMeun.size() : "null"));
			LogUtils.d("refreshHeadMenu 未读消息数 " + localUnreadNum);
		}
		if (listHeadMeun != null) {
			final int size = listHeadMeun.size();
			if (size > 0) {
				itemH = (int) getResources().getDimension(R.dimen.head_menu_height); // 滚动的高度
				mlayout = (LinearLayout) findViewById(R.id.mbx_contnet);
				final ImageView close = (ImageView) findViewById(R.id.msg_close);
				// The close button stays hidden unless at least one entry is added below.
				close.setVisibility(View.GONE);
				// Clears the entries from an earlier call, so repeated calls do not duplicate
				// entries.
				mlayout.removeAllViews();
				for (int i = 0; i < size; i++) {
					DBHeadMenu headMeun = listHeadMeun.get(i);
					if (headMeun == null || headMeun.isExpire()) {
						continue;
					}
					LinearLayout item = (LinearLayout) inflater.inflate(YYApplication.getInstance().getIsShowNewSearch() == 1 ? R.layout.head_menu_male_item : R.layout.head_menu_item, null);
					item.setTag(headMeun);
					// The record is kept as the tag so the shared click listener knows which entry
					// was tapped.
					item.setOnClickListener(headMenuItemClickListener);
					TextView headMenuText = (TextView) item.findViewById(R.id.head_menu_text);
					ImageView headMennuIcon = (ImageView) item.findViewById(R.id.head_menu_icon);
					String text = headMeun.getText();
					SpannableString spannableString = null;
					int msgType = headMeun.getTypeInt();
					switch (msgType) {
					case 1: // type=1，显示系统消息，文本中带未读消息的个数
						if (YYApplication.getInstance().getIsShowNewSearch() == 0) {
							headMennuIcon.setBackgroundResource(R.drawable.head_menu_icon_message);
						}
						if (localUnreadNum > 0) {
							try {
								// The text is used as a format pattern for the unread count. If
								// formatting throws, the exception is caught and the raw text is
								// kept.
								text = String.format(text, localUnreadNum);
								if (YYApplication.getInstance().getIsShowNewSearch() == 1) {
									int startIndex = text.indexOf(String.valueOf(localUnreadNum));
									spannableString = new SpannableString(text);
									ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff2c76"));
									spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + 1 + String.valueOf(localUnreadNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// With no unread messages, the type-1 entry gets no text, so it is
							// left out of the panel.
							text = null;
						}
						break;
					case 2: // type=2，显示对我感兴趣的人
						if (YYApplication.getInstance().getIsShowNewSearch() == 0) {
							headMennuIcon.setBackgroundResource(R.drawable.head_menu_icon_visitor);
						}
						break;
					default:
						if (YYApplication.getInstance().getIsShowNewSearch() == 0) {
							headMennuIcon.setBackgroundResource(R.drawable.head_menu_icon_notification);
						}
						break;
					}
					if (!StringUtils.isEmpty(text)) {
						if (spannableString != null) {
							headMenuText.setText(spannableString);
						} else {
							// Plain entries are parsed as HTML, so markup in the text affects how
							// it looks.
							Spanned sp = Html.fromHtml(text);
							headMenuText.setText(sp);
						}
						mlayout.addView(item);
					}
				}
				final int itemCount = mlayout.getChildCount();
				if (itemCount > 0) {
					close.setVisibility(View.VISIBLE);
					close.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							UmsAgent.onCBtn(mContext, "deleteBtnClick");
							HeadMenuView.this.setVisibility(View.GONE);
							// Besides hiding the view, closing also calls DBHeadMenu.Tool.close
							// and posts a NearbyMenuClose event for other listeners.
							DBHeadMenu.Tool.close();
							EventBusHelper.getDefault().post(new NearbyMenuClose(true));
						}
					});
					scrollView = (ScrollView) findViewById(R.id.scroll_view);
					scrollView.setVerticalScrollBarEnabled(false);
					// This is posted so it runs after layout. Starting at (itemCount - 1) * itemH
					// shows the last entry first; for example, 3 entries at 60 px start at 120 and
					// then scroll upward.
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							int bottom = (itemCount - 1) * itemH;
							scrollView.scrollTo(0, bottom);
							if (msgHandler != null) {
								// Drops any earlier ticker so that only one ScrollRunnable chain
								// is running.
								msgHandler.removeCallbacksAndMessages(null);
								msgHandler.post(ScrollRunnable);
							}
						}
					});
					// A widget that was left INVISIBLE stays that way. Otherwise it is shown,
					// which in mode 1 slides the inner view in.
					if (getVisibility() != View.INVISIBLE) {
						setVisibility(View.VISIBLE);
					}
					return;
				}
			}
		}
		HeadMenuView.this.setVisibility(View.GONE);
	}

	/**
	 * Reports the tapped record to DBHeadMenu.Tool.click and removes its row. It stops the ticker
	 * before changing the layout, then restarts it if rows remain or hides the panel when none are
	 * left.
	 */
	private OnClickListener headMenuItemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Object object = v.getTag();
			if (object instanceof DBHeadMenu) {
				UmsAgent.onCBtn(mContext, "headMenuClick");
				DBHeadMenu.Tool.click(mContext, (DBHeadMenu) v.getTag());
				if (msgHandler == null) {
					msgHandler = new Handler();
				}
				if (mlayout == null) {
					mlayout = (LinearLayout) findViewById(R.id.mbx_contnet);
				}
				msgHandler.removeCallbacksAndMessages(null);
				mlayout.removeView(v);
				if (mlayout.getChildCount() == 0) {
					HeadMenuView.this.setVisibility(View.GONE);
				} else {
					msgHandler.post(ScrollRunnable);
				}
			}
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the ticker and drops the handler. showHeadMenu and item clicks create a new one if
		// needed.
		if (msgHandler != null) {
			msgHandler.removeCallbacksAndMessages(null);
			msgHandler = null;
		}
	}
}
