package com.app.event;

/**
 * 显示超级推荐结果
 */
public class ShowSuperRecommendResultEvent {
}
