package com.app.event;

/**
 * 本地动态已更新
 */
public class EventUpdateDBTweet {
}
