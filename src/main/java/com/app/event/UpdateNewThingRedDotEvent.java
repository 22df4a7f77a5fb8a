package com.app.event;

/**
 * 更新新鲜事红点
 */
public class UpdateNewThingRedDotEvent {
}
