package com.app.event;

/**
 * 退出寻缘
 */
public class ExitSearchYuanFenEvent {
}
