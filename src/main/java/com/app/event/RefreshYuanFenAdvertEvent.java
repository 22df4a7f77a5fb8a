package com.app.event;

/**
 * 刷新缘分页广告
 */
public class RefreshYuanFenAdvertEvent {
}
