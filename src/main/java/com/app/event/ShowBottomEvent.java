package com.app.event;

/**
 * 显示底部
 */
public class ShowBottomEvent {
}
