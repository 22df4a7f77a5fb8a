/*
 * Wraps the default EventBus in a singleton so that registering, unregistering and posting all go
 * through one place. postDelayed defers a post by scheduling it on a Handler bound to the main
 * Looper, so a delayed event is always posted from the main thread.
 */
package com.app.util;

import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;

/**
 * EventBus 的统一入口：注册、注销、发送事件，以及延时发送
 */
public class EventBusHelper {

	private static final EventBusHelper instance = new EventBusHelper();

	private final EventBus eventBus = EventBus.getDefault();

	private EventBusHelper() {
	}

	public static EventBusHelper getDefault() {
		return instance;
	}

	public void register(Object subscriber) {
		eventBus.register(subscriber);
	}

	public void unregister(Object subscriber) {
		eventBus.unregister(subscriber);
	}

	public void post(Object event) {
		eventBus.post(event);
	}

	/** 在主线程延时 delayMillis 毫秒后发送 */
	public void postDelayed(final Object event, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				eventBus.post(event);
			}
		}, delayMillis);
	}
}
