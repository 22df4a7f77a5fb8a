package com.app.event;

/**
 * 打开自定义打招呼
 */
public class CustomSayHelloEvent {
}
