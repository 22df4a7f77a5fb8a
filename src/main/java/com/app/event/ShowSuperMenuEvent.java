package com.app.event;

/**
 * 显示超级页眉
 */
public class ShowSuperMenuEvent {
}
