/*
 * Builds and posts a status-bar notification for one PushMsg, choosing which extras the home page
 * receives from the message type, with a request code and notification id keyed to that type.
 */
package com.app.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.YYApplication;
import com.app.model.PushMsg;
import com.app.ui.activity.HomeActivity;
import com.yy.util.string.StringUtils;

/**
 * 轮询取到的推送显示到通知栏，点击进首页，由首页按 from 打开对应页面
 */
public class ShowNotification {

	private static final String CHANNEL_ID = "push";
	private static final int NOTIFICATION_ID = 1000;

	public static void bindPushInfo(PushMsg pushMsg) {
		// A null message or one with empty text posts nothing.
		if (pushMsg == null || StringUtils.isEmpty(pushMsg.getText())) {
			return;
		}
		Context context = YYApplication.getInstance();
		Intent intent = new Intent(context, HomeActivity.class);
		// The application context is not an Activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP drops any pages above an existing home page.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (pushMsg.getType() == 5) {// 运营消息
			intent.putExtra("from", "pushNotice");
			intent.putExtra("userBase", pushMsg.getUserBase());
		} else if ((pushMsg.getType() == 2 || pushMsg.getType() == 7) && pushMsg.getUserBase() != null) {// 匹配成功、看了我
			intent.putExtra("from", "pushUserSpace");
			intent.putExtra("userBase", pushMsg.getUserBase());
		} else {
			intent.putExtra("from", "pushNewMessage");
		}
		// Using the type as the request code with FLAG_UPDATE_CURRENT means a later message of the
		// same type overwrites the extras of the earlier pending intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, pushMsg.getType(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Android 8.0 and later require a channel; creating an existing channel again leaves it in
		// place.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		int icon = context.getApplicationInfo().icon;
		// Falls back to a system chat icon when the application declares no icon, which shows as
		// icon id 0.
		builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(context.getString(com.app.R.string.app_name))
				.setContentText(pushMsg.getText())
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		// The id is 1000 plus the type, so type 7 posts as 1007; a same-type message replaces the
		// older one, while different types stack.
		manager.notify(NOTIFICATION_ID + pushMsg.getType(), builder.build());
	}
}
