package com.app.event;

/**
 * 心动能量
 */
public class HeartEnergyEvent {
}
