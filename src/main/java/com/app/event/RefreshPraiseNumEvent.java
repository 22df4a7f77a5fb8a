package com.app.event;

/**
 * 刷新赞数
 */
public class RefreshPraiseNumEvent {
}
