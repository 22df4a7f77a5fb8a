package com.app.event;

/**
 * 显示任务拦截
 */
public class ShowTaskInterceptEvent {
}
