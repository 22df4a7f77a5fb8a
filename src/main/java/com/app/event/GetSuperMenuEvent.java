package com.app.event;

/**
 * 领取超级页眉
 */
public class GetSuperMenuEvent {
}
