package com.app.event;

/**
 * 个人空间滑到底部
 */
public class PersonageSpaceEvent {
}
