package com.app.event;

/**
 * 页眉关闭
 */
public class EventHeadMenuClose {
}
