package com.app.event;

/**
 * 自定义打招呼已设置
 */
public class SetCustomSayHelloEvent {
}
