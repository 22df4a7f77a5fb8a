package com.app.event;

/**
 * 关闭页面
 */
public class FinishActivityEvent {
}
