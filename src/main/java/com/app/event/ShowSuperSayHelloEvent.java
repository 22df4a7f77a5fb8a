package com.app.event;

/**
 * 显示超级打招呼
 */
public class ShowSuperSayHelloEvent {
}
