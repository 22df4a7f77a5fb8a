package com.app.ui.activity;

/**
 * 女生注册录制语音: the voice-introduction step after the help page; it is the voice recording
 * screen, which closes itself once the voice is uploaded.
 */
public class FemaleRegUploadVoiceActivity extends TranscribeVoiceActivity {
}
