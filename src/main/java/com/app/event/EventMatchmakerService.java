/*
 * Carries the new matchmaker-service state in a public boolean field.
 */
package com.app.event;

/**
 * 红娘服务开关变化
 */
public class EventMatchmakerService {

	public boolean isMatchmakerUser;

	public EventMatchmakerService(boolean isMatchmakerUser) {
		this.isMatchmakerUser = isMatchmakerUser;
	}
}
