package com.app.event;

/**
 * 刷新信箱列表
 */
public class RefreshMsgBoxTweetEvent {
}
