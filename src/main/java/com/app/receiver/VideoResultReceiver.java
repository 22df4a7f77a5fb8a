/*
 * Turns a video result broadcast into an event. When the intent's action matches
 * ACTION_RESTART_SERVICE, its two string extras are wrapped in a VideoResultEvent and posted on
 * the default event bus.
 */
package com.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.event.VideoResultEvent;
import com.app.util.EventBusHelper;
import com.yy.util.LogUtils;

public class VideoResultReceiver extends BroadcastReceiver {
	public final static String ACTION_RESTART_SERVICE = "com.video.sdk.result"; 
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent!=null) {
			String action = intent.getAction();
			if(LogUtils.DEBUG)
				LogUtils.e("VideoResultReceiver action "+ action);
            // Other actions are only logged. The extras are passed on as read, so an extra that is
            // absent reaches the event as null.
            if (ACTION_RESTART_SERVICE.equals(action)) {  
            	String resultVideoUrl = intent.getStringExtra("resultVideoUrl");
            	String resultPath = intent.getStringExtra("resultPath");
            	EventBusHelper.getDefault().post(new VideoResultEvent(resultVideoUrl, resultPath));
            	if(LogUtils.DEBUG)
            		LogUtils.e("VideoResultReceiver resultVideoUrl "+ resultVideoUrl+", resultVideoUrl "+resultPath);
            }  
		}
	}

}
