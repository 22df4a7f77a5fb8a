package com.app.event;

/**
 * 邀请入口显示
 */
public class InvitationFenEventIsShow {
}
