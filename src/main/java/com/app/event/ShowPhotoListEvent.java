package com.app.event;

/**
 * 显示照片列表
 */
public class ShowPhotoListEvent {
}
