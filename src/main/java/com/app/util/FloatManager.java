/*
 * Puts a floating button on the activity's window, and a click on it opens the online
 * customer-service page in the app's web view. createView adds the view only once. removeView
 * stops the view's two timers, takes it off the window and forgets it, after which createView can
 * add a new one. The page address carries the stored user id and, when known, the current user's
 * mobile number.
 */
package com.app.util;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.app.YYApplication;
import com.app.listener.NoDoubleClickListener;
import com.app.model.User;
import com.app.ui.YYBaseActivity;
import com.app.util.cache.YYPreferences;
import com.app.widget.floatview.FloatView;
import com.yy.util.string.StringUtils;

/**
 * 在线客服悬浮按钮：加到页面窗口上，点击打开在线客服网页
 */
public class FloatManager {

	private final YYBaseActivity activity;
	private final WindowManager windowManager;
	private FloatView floatView;

	public FloatManager(YYBaseActivity activity) {
		this.activity = activity;
		this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
	}

	public void createView() {
		// A second call does nothing, so the window never holds two buttons.
		if (floatView != null) {
			return;
		}
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		floatView = new FloatView(activity, params, windowManager);
		// The no-double-click listener keeps a quick second tap from opening a second page.
		floatView.setNoDuplicateClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				activity.showWebViewActivity(getOnlineServiceUrl(), "在线客服");
			}
		});
		windowManager.addView(floatView, params);
	}

	public void removeView() {
		if (floatView != null) {
			// Both timers are cancelled before removal.
			floatView.cancelTimerCount();
			floatView.cancelSecondTimerCount();
			windowManager.removeView(floatView);
			// Setting the field to null lets createView add the button again and turns a repeated
			// removeView into a no-op.
			floatView = null;
		}
	}

	private static String getOnlineServiceUrl() {
		StringBuilder urls = new StringBuilder("https://support.example/chat/api/robot.html");
		// Encoding keeps characters in the id from breaking the query string.
		urls.append("?u=").append(Uri.encode(YYPreferences.getInstance().getUserId()));
		urls.append("&s=4");
		User user = YYApplication.getInstance().getCurrentUser();
		// The m parameter is added only when there is a user with a non-empty mobile number.
		// Otherwise the query ends at "&s=4".
		if (user != null && !StringUtils.isEmpty(user.getMobile())) {
			urls.append("&m=").append(Uri.encode(user.getMobile()));
		}
		return urls.toString();
	}
}
