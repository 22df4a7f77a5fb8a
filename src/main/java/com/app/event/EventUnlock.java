package com.app.event;

/**
 * 解锁后重新拉取动态
 */
public class EventUnlock {
}
