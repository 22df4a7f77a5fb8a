package com.app.event;

/**
 * 配对
 */
public class PairingEvent {
}
