package com.velnevio.coach.event;

/**
 * 动态搜索下拉刷新
 */
public class DynamicRefreshEvent {
}
