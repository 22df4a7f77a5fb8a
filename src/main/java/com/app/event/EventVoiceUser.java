package com.app.event;

/**
 * 语音上传完成
 */
public class EventVoiceUser {
}
