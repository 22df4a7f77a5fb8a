package com.app.event;

/**
 * 显示页眉
 */
public class EventHeadMenuShow {
}
