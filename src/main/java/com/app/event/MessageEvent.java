package com.app.event;

/**
 * 自己的消息推送
 */
public class MessageEvent {
}
