package com.app.event;

/**
 * 缘分页设置发生改变，刷新数据
 */
public class RefreshYuanFenEvent {
}
