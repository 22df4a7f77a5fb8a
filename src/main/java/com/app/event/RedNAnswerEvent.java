package com.app.event;

/**
 * 红娘问题已作答
 */
public class RedNAnswerEvent {
}
