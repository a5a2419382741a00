package com.velnevio.coach.event;

/**
 * 刷新标签
 */
public class RefreshLabelEvent {
}
