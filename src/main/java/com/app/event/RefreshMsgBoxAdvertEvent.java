package com.app.event;

/**
 * 刷新信箱广告
 */
public class RefreshMsgBoxAdvertEvent {
}
