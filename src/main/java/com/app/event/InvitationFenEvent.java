package com.app.event;

/**
 * 邀请上传页关闭
 */
public class InvitationFenEvent {
}
