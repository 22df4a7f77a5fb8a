package com.app.event;

/**
 * 新手引导动画下一步
 */
public class UpdateFirstGuideAnimationDialog {
}
