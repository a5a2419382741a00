package com.velnevio.coach.event;

/**
 * 只刷新 不编辑
 */
public class DynamicNotDateRefreshEvent {
}
